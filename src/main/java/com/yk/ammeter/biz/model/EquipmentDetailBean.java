/*
 * Holds a status code, a message and a DataBean payload for one device, all as private fields
 * behind plain getters and setters. DataBean keeps the device's serial, notes and several integer
 * codes, and four nested beans: current readings, consumption stats, group membership and unit
 * price. Nothing is computed or checked here, so callers decide every value. Object fields stay
 * null until set and numeric fields stay zero, so a reader must null-check each nested bean before
 * walking into it.
 */
package com.yk.ammeter.biz.model;

public class EquipmentDetailBean {

    /**
     * A plain int, so a missing code reads as 0 and cannot be told apart from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called; getData hands back the stored reference itself.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The same wipm_sn field name recurs in PayRechargeInfoBean and EquipmentShareWeight in
         * this package, and the bill beans use wipmSn.
         */
        private String wipm_sn;
        private ElectricityCurrentBean electricityCurrent;
        private ElectricityStatsBean electricityStats;
        /**
         * These int codes have no meaning defined in this class; an absent value reads as 0.
         */
        private int role_level;
        private int checkin_status;
        private String wipm_notes;
        private int device_type;
        private ElectricityGroupBean electricityGroup;
        private int use_scenes;
        private int paid_mode;
        private ElectricityUnitBean electricityUnit;
        private int wipm_status;
        /**
         * Kept as text; JurisdictionBean holds a field with the same name in camelCase.
         */
        private String permission_bit_operator;
        /**
         * A String here, while EquipmentShareWeight and EquipmentShareWeightRecord hold weights as
         * int, so moving a value between them needs parsing, and parsing fails on null or
         * non-numeric text.
         */
        private String weight;
        /**
         * Stored as text, so it must be parsed before any numeric comparison; compared as strings,
         * "10" sorts before "9".
         */
        private String electric_current_limit;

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

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getRole_level() {
            return role_level;
        }

        public void setRole_level(int role_level) {
            this.role_level = role_level;
        }

        public String getPermission_bit_operator() {
            return permission_bit_operator;
        }

        public void setPermission_bit_operator(String permission_bit_operator) {
            this.permission_bit_operator = permission_bit_operator;
        }

        public String getElectric_current_limit() {
            return electric_current_limit;
        }

        public void setElectric_current_limit(String electric_current_limit) {
            this.electric_current_limit = electric_current_limit;
        }

        public ElectricityStatsBean getElectricityStats() {
            return electricityStats;
        }

        public void setElectricityStats(ElectricityStatsBean electricityStats) {
            this.electricityStats = electricityStats;
        }

        public ElectricityCurrentBean getElectricityCurrent() {
            return electricityCurrent;
        }

        public void setElectricityCurrent(ElectricityCurrentBean electricityCurrent) {
            this.electricityCurrent = electricityCurrent;
        }

        public ElectricityGroupBean getElectricityGroup() {
            return electricityGroup;
        }

        public void setElectricityGroup(ElectricityGroupBean electricityGroup) {
            this.electricityGroup = electricityGroup;
        }

        public ElectricityUnitBean getElectricityUnit() {
            return electricityUnit;
        }

        public void setElectricityUnit(ElectricityUnitBean electricityUnit) {
            this.electricityUnit = electricityUnit;
        }


        /**
         * Wraps one price string; the holder's getter returns null until a unit bean is set.
         */
        public static class ElectricityUnitBean {

            private String unit_price_electricity;

            public String getUnit_price_electricity() {
                return unit_price_electricity;
            }

            public void setUnit_price_electricity(String unit_price_electricity) {
                this.unit_price_electricity = unit_price_electricity;
            }
        }
        /**
         * Carries a group's id, name, two separate level ints and a creation time; group_level and
         * self_level are independent fields and nothing here relates them.
         */
        public static class ElectricityGroupBean {

            private int group_id;
            private String group_name;
            private int group_level;
            private int self_level;
            /**
             * A long, wide enough for epoch milliseconds; the unit is not fixed by this class.
             */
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

        /**
         * The latest reading: a long sync time plus energy and current values kept as strings,
         * which must be parsed for arithmetic.
         */
        public static class ElectricityCurrentBean {

            /**
             * A long, unlike ElectricityStatsBean.last_time, which is an int.
             */
            private long syn_time;
            private String current_energy;
            private String current_electric;

            public long getSyn_time() {
                return syn_time;
            }

            public void setSyn_time(long syn_time) {
                this.syn_time = syn_time;
            }

            public String getCurrent_energy() {
                return current_energy;
            }

            public void setCurrent_energy(String current_energy) {
                this.current_energy = current_energy;
            }

            public String getCurrent_electric() {
                return current_electric;
            }

            public void setCurrent_electric(String current_electric) {
                this.current_electric = current_electric;
            }
        }

        /**
         * Today's and this month's consumption as strings, plus last_time.
         */
        public static class ElectricityStatsBean {

            /**
             * An int tops out at 2147483647, which is enough for epoch seconds but not for
             * milliseconds, which are around 1.7e12 today; the unit is not fixed here.
             */
            private int last_time;
            /**
             * Text, like the month value, so a sum such as today plus month needs parsing first;
             * concatenating "1.5" and "2" would give "1.52".
             */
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
