/*
 * Mutable holder for one group record, with an id, a name, two integer levels and a creation time,
 * each exposed through a plain getter and setter that store values unchecked.
 */
package com.yk.ammeter.biz.model;

public class AddGroupInfo {
    /**
     * Int and long fields start at 0, so an unset group_id reads the same as an id of 0.
     */
    private int group_id;
    private int self_level;
    private String group_name;
    private int group_level;
    private long createtime;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getSelf_level() {
        return self_level;
    }

    public void setSelf_level(int self_level) {
        this.self_level = self_level;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getGroup_level() {
        return group_level;
    }

    public void setGroup_level(int group_level) {
        this.group_level = group_level;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
