/*
 * A group that a device can be moved into, identified by its id and name.
 */
package com.yk.ammeter.biz.model;

/**
 * 可移入的分组
 */
public class EquipmentGroup_Edit_Bean {
    private int group_id;
    private String group_name;

    public int getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }
}
