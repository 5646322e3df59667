/*
 * Describes one device group as a Serializable record: id, name, level, creation time and an
 * optional nested block of counts. Alongside the stored data it carries the boolean flags isOpen,
 * isChecked, isAd and isHeadPingyin, which only their own setters change. The nested stats class
 * is Serializable too, which writing the group needs whenever the stats are present.
 */
package com.yk.ammeter.biz.model;

import java.io.Serializable;

public class EnergyGroupBean implements Serializable {

    private int group_id;
    private boolean is_self;
    private String group_name;
    private int group_level;
    private long createtime;
    private boolean isOpen;
    private boolean isChecked;
    /**
     * Explicitly false, the same as the default for a boolean field.
     */
    private boolean isAd = false;
    private boolean isHeadPingyin;
    private EquipmentGroupStatsBean equipmentGroupStats;

    public boolean isHeadPingyin() {
        return isHeadPingyin;
    }

    /**
     * Boolean accessors drop the field's is prefix, so bean introspection sees properties named
     * headPingyin, checked, open and ad while the fields keep the is names.
     */
    public void setHeadPingyin(boolean headPingyin) {
        isHeadPingyin = headPingyin;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Two getters, is_self() and isIs_self(), return the same field; only setIs_self changes it.
     */
    public boolean is_self() {
        return is_self;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public boolean isIs_self() {
        return is_self;
    }

    public void setIs_self(boolean is_self) {
        this.is_self = is_self;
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

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    /**
     * Null until set; callers reading counts must check for that.
     */
    public EquipmentGroupStatsBean getEquipmentGroupStats() {
        return equipmentGroupStats;
    }

    public void setEquipmentGroupStats(EquipmentGroupStatsBean equipmentGroupStats) {
        this.equipmentGroupStats = equipmentGroupStats;
    }

    /**
     * Must stay Serializable: the outer group holds an instance, and Java serialization throws
     * NotSerializableException on a non-serializable field value.
     */
    public static class EquipmentGroupStatsBean implements Serializable {
        /**
         * checkin_amount : 登记人数
         * online_amount : 在线人数
         * devices_total : 设备总数
         */

        private int checkin_amount;
        /**
         * last_time is a long, stored and returned unchanged, and is not among the fields
         * described above.
         */
        private long last_time;
        private int online_amount;
        private int devices_total;



        public int getCheckin_amount() {
            return checkin_amount;
        }

        public void setCheckin_amount(int checkin_amount) {
            this.checkin_amount = checkin_amount;
        }

        public long getLast_time() {
            return last_time;
        }

        public void setLast_time(long last_time) {
            this.last_time = last_time;
        }

        public int getOnline_amount() {
            return online_amount;
        }

        public void setOnline_amount(int online_amount) {
            this.online_amount = online_amount;
        }

        public int getDevices_total() {
            return devices_total;
        }

        public void setDevices_total(int devices_total) {
            this.devices_total = devices_total;
        }
    }
}
