/*
 * A group found by a group search, identified only by its id.
 */
package com.yk.ammeter.biz.model;

/**
 * 按分组搜索到的分组
 */
public class SearchGroupBean {
    private int groupId;

    public int getGroupId() {
        return groupId;
    }
}
