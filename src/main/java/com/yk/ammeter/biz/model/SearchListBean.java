/*
 * Carries a search result envelope: an int code, a message string and a list of DataBean records,
 * each with nested EquipmentStatsBean figures. The types hold values only; every getter returns
 * the stored field and every setter overwrites it, with no validation in between. Unset int fields
 * read as 0 and unset references as null, so a caller cannot tell a missing number from a real
 * zero.
 */
package com.yk.ammeter.biz.model;

import java.util.List;

public class SearchListBean {
    private int code;
    private String msg;
    /**
     * Stored by reference: setData keeps the caller's list and getData hands back that same list,
     * so changes on either side are shared; it stays null until set.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the list; it is a static nested class, so it can be built without a
     * SearchListBean instance.
     */
    public static class DataBean {
        private String wipm_sn;
        private String wipm_notes;
        private int wipm_status;
        private int device_type;
        private int paid_mode;
        private int use_scenes;
        private int checkin_status;
        /**
         * Null when no statistics object was set, so callers must check it before reaching into
         * it.
         */
        private EquipmentStatsBean equipmentStats;
        /**
         * Kept as text rather than a number, so any arithmetic needs the caller to parse it and
         * handle a null or non-numeric value.
         */
        private String equipment_balance;
        private int balance_last_time;
        /**
         * Declared as Object, so whatever is stored comes back untyped and callers must check its
         * type before casting.
         */
        private Object equipmentInfos;

        public String getWipm_sn() {
            return wipm_sn;
        }

        public void setWipm_sn(String wipm_sn) {
            this.wipm_sn = wipm_sn;
        }

        public String getWipm_notes() {
            return wipm_notes;
        }

        public void setWipm_notes(String wipm_notes) {
            this.wipm_notes = wipm_notes;
        }

        public int getWipm_status() {
            return wipm_status;
        }

        public void setWipm_status(int wipm_status) {
            this.wipm_status = wipm_status;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public int getPaid_mode() {
            return paid_mode;
        }

        public void setPaid_mode(int paid_mode) {
            this.paid_mode = paid_mode;
        }

        public int getUse_scenes() {
            return use_scenes;
        }

        public void setUse_scenes(int use_scenes) {
            this.use_scenes = use_scenes;
        }

        public int getCheckin_status() {
            return checkin_status;
        }

        public void setCheckin_status(int checkin_status) {
            this.checkin_status = checkin_status;
        }

        public EquipmentStatsBean getEquipmentStats() {
            return equipmentStats;
        }

        public void setEquipmentStats(EquipmentStatsBean equipmentStats) {
            this.equipmentStats = equipmentStats;
        }

        public String getEquipment_balance() {
            return equipment_balance;
        }

        public void setEquipment_balance(String equipment_balance) {
            this.equipment_balance = equipment_balance;
        }

        public int getBalance_last_time() {
            return balance_last_time;
        }

        public void setBalance_last_time(int balance_last_time) {
            this.balance_last_time = balance_last_time;
        }

        public Object getEquipmentInfos() {
            return equipmentInfos;
        }

        public void setEquipmentInfos(Object equipmentInfos) {
            this.equipmentInfos = equipmentInfos;
        }

        /**
         * Nested statistics record; its two consumption figures are Strings like the balance
         * above, while last_time is an int.
         */
        public static class EquipmentStatsBean {
            private int last_time;
            private String today_consume_electricity;
            private String month_consume_electricity;

            public int getLast_time() {
                return last_time;
            }

            public void setLast_time(int last_time) {
                this.last_time = last_time;
            }

            public String getToday_consume_electricity() {
                return today_consume_electricity;
            }

            public void setToday_consume_electricity(String today_consume_electricity) {
                this.today_consume_electricity = today_consume_electricity;
            }

            public String getMonth_consume_electricity() {
                return month_consume_electricity;
            }

            public void setMonth_consume_electricity(String month_consume_electricity) {
                this.month_consume_electricity = month_consume_electricity;
            }
        }
    }
}
