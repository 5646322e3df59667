/*
 * Holds one device entry for a list of meters: serial and name, status and mode codes, balance,
 * check-in times, and nested electricity and water blocks, each typed by a static nested class.
 * The classes only store data. Setters keep the value or reference they are given, without checks
 * or conversion, and getters return that same value. Fields never set read as 0 (int and long),
 * false (boolean) or null (objects), so callers must test a nested bean for null before reading
 * through it.
 */
package com.yk.ammeter.biz.model;

import java.util.List;

public class EnergyListBean {

    /**
     * wipm_sn : 设备编号，用于lora通讯用
     * wipm_notes : 设备名称
     * wipm_status : 工作状态（0：未工作，1：正常工作，2：断网）
     * device_type : 设备类型(0:电表，1:水表，2:复合表）
     * paid_mode : 支付模式(0:后付费 ，1:预付费)
     * use_scenes : 使用场景(0:家庭，1:公寓 2:酒店 3:宿舍)
     * checkin_status : 入住状态
     * role_level : 当前用户权限等级 1w,2r,3rw,5rwx+ -1 用户已入住 但是没有权限访问
     */

    public WaterCurrentBean waterCurrent;
    /**
     * waterCurrent above, these three water fields and electricityGroup below are public, unlike
     * the private fields around them. They can be assigned directly or through their setters, and
     * both routes write the same field. Nothing ties them to device_type or to the other members.
     */
    public WaterStatsBean waterStats;
    public WaterGroupBean waterGroup;
    public WaterUnitBean waterUnit;
    /**
     * The int codes below follow the meanings listed above. An unset code reads 0, which already
     * means something in that list: wipm_status 0 is not working, device_type 0 is an electricity
     * meter, paid_mode 0 is post-paid and use_scenes 0 is home. A record whose codes were never
     * filled in therefore looks like a real device in those states.
     */
    private String wipm_sn;
    private String wipm_notes;
    private int wipm_status;
    private int device_type;
    private int paid_mode;
    private int use_scenes;
    private int checkin_status;
    /**
     * An unset role_level reads 0, which matches none of the listed levels (1, 2, 3, 5 or -1).
     * Code that branches on those values needs a case for 0.
     */
    private int role_level;
    /**
     * This is the outer EnergyListBean.EquipmentStatsBean. The stats inside each
     * EquipmentInfosBean use a different nested type with the same fields, so one cannot be
     * assigned to the other.
     */
    private EquipmentStatsBean equipmentStats;
    /**
     * The balance is stored as text, so any arithmetic needs parsing first. For example, new
     * BigDecimal("12.50") yields 12.50, but a null or non-numeric value throws, and the caller
     * must guard against that.
     */
    private String equipment_balance;
    /**
     * Holds nested device entries, each with its own serial, codes and stats. The getter returns
     * this same list, so adding or removing through it changes this bean. The list is null until a
     * setter stores one.
     */
    private List<EquipmentInfosBean> equipmentInfos;
    /**
     * checkInTime and balance_last_time are long, while the last_time fields in the stats beans
     * are int. Comparing them widens the int to long.
     */
    private long checkInTime;
    private long balance_last_time;
    /**
     * Defaults to false when unset. Its accessor follows the boolean "is" naming, isSumbillFlag,
     * so there is no getSumbillFlag.
     */
    private boolean sumbillFlag;
    /**
     * Unlike the water blocks, this field's type is the nested class ElectricityGroup, not a
     * ...Bean class.
     */
    public ElectricityGroup electricityGroup;

    public ElectricityGroup getElectricityGroup() {
        return electricityGroup;
    }

    public void setElectricityGroup(ElectricityGroup electricityGroup) {
        this.electricityGroup = electricityGroup;
    }

    /**
     * Its fields have no access modifier, so only classes in this package can read them directly;
     * everything else goes through the accessors. group_level and createtime are Strings here,
     * while WaterGroupBean below holds them as int and long, so code handling both kinds of group
     * must convert per type.
     */
    public static class ElectricityGroup {

        int group_id;
        int self_level;
        String group_name;
        String group_level;
        String createtime;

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

        public String getGroup_level() {
            return group_level;
        }

        public void setGroup_level(String group_level) {
            this.group_level = group_level;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }

    public int getRole_level() {
        return role_level;
    }

    /**
     * Stores any int without a range check, so values outside the documented set are kept
     * unchanged.
     */
    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public long getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(long checkInTime) {
        this.checkInTime = checkInTime;
    }

    public long getBalance_last_time () {
        return balance_last_time;
    }

    /**
     * Takes a long like checkInTime. Values are stored as given, with no unit conversion.
     */
    public void setBalance_last_time (long balance_last_time) {
        this.balance_last_time = balance_last_time;
    }

    public boolean isSumbillFlag() {
        return sumbillFlag;
    }

    public void setSumbillFlag(boolean sumbillFlag) {
        this.sumbillFlag = sumbillFlag;
    }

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

    /**
     * Returns null until setEquipmentStats has been called, so guard before reading its
     * consumption fields.
     */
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

    /**
     * Returns the stored list itself, not a copy, and null if none was set.
     */
    public List<EquipmentInfosBean> getEquipmentInfos() {
        return equipmentInfos;
    }

    public void setEquipmentInfos(List<EquipmentInfosBean> equipmentInfos) {
        this.equipmentInfos = equipmentInfos;
    }

    public WaterStatsBean getWaterStats() {
        return waterStats;
    }

    public void setWaterStats(WaterStatsBean waterStats) {
        this.waterStats = waterStats;
    }

    public WaterCurrentBean getWaterCurrent() {
        return waterCurrent;
    }

    public void setWaterCurrent(WaterCurrentBean waterCurrent) {
        this.waterCurrent = waterCurrent;
    }

    public WaterGroupBean getWaterGroup() {
        return waterGroup;
    }

    public void setWaterGroup(WaterGroupBean waterGroup) {
        this.waterGroup = waterGroup;
    }

    public WaterUnitBean getWaterUnit() {
        return waterUnit;
    }

    public void setWaterUnit(WaterUnitBean waterUnit) {
        this.waterUnit = waterUnit;
    }

    /**
     * Today and month consumption for hot water, cold water and electricity, all as Strings, plus
     * an int timestamp. Any of these may stay null in a given record, so a reader of electricity
     * figures cannot assume the water ones are present, or the reverse.
     */
    public static class EquipmentStatsBean {

        /**
         * An int, so its largest value is 2147483647. The outer time fields are long.
         */
        private int last_time;
        private String today_consume_hotwater;
        private String today_consume_coldwater;
        private String month_consume_hotwater;
        private String month_consume_coldwater;
        private String today_consume_electricity;
        private String month_consume_electricity;

        public String getMonth_consume_electricity() {
            return month_consume_electricity;
        }

        public void setMonth_consume_electricity(String month_consume_electricity) {
            this.month_consume_electricity = month_consume_electricity;
        }

        public String getToday_consume_electricity() {
            return today_consume_electricity;
        }

        public void setToday_consume_electricity(String today_consume_electricity) {
            this.today_consume_electricity = today_consume_electricity;
        }

        public int getLast_time() {
            return last_time;
        }

        public void setLast_time(int last_time) {
            this.last_time = last_time;
        }

        public String getToday_consume_hotwater() {
            return today_consume_hotwater;
        }

        public void setToday_consume_hotwater(String today_consume_hotwater) {
            this.today_consume_hotwater = today_consume_hotwater;
        }

        public String getToday_consume_coldwater() {
            return today_consume_coldwater;
        }

        public void setToday_consume_coldwater(String today_consume_coldwater) {
            this.today_consume_coldwater = today_consume_coldwater;
        }

        public String getMonth_consume_hotwater() {
            return month_consume_hotwater;
        }

        public void setMonth_consume_hotwater(String month_consume_hotwater) {
            this.month_consume_hotwater = month_consume_hotwater;
        }

        public String getMonth_consume_coldwater() {
            return month_consume_coldwater;
        }

        public void setMonth_consume_coldwater(String month_consume_coldwater) {
            this.month_consume_coldwater = month_consume_coldwater;
        }
    }

    /**
     * Repeats the outer bean's identity and status fields for one nested entry. It has no
     * role_level, balance, check-in or time fields, and no water or electricity group, so those
     * exist only on the outer record.
     */
    public static class EquipmentInfosBean {

        private String wipm_sn;
        private String wipm_notes;
        private int wipm_status;
        private int device_type;
        private int paid_mode;
        private int use_scenes;
        private int checkin_status;
        /**
         * Inside this class, the simple name EquipmentStatsBean means the member class declared
         * below, which shadows the outer class of the same name. Passing the outer bean's stats
         * object here does not compile.
         */
        private EquipmentStatsBean equipmentStats;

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

        /**
         * It has the same seven fields as the outer EquipmentStatsBean but is a separate type.
         * Moving values between the two means copying each field by hand.
         */
        public static class EquipmentStatsBean {

            private int last_time;
            private String today_consume_electricity;
            private String today_consume_hotwater;
            private String today_consume_coldwater;
            private String month_consume_electricity;
            private String month_consume_hotwater;
            private String month_consume_coldwater;

            public String getMonth_consume_electricity() {
                return month_consume_electricity;
            }

            public void setMonth_consume_electricity(String month_consume_electricity) {
                this.month_consume_electricity = month_consume_electricity;
            }

            public String getToday_consume_electricity() {
                return today_consume_electricity;
            }

            public void setToday_consume_electricity(String today_consume_electricity) {
                this.today_consume_electricity = today_consume_electricity;
            }

            public int getLast_time() {
                return last_time;
            }

            public void setLast_time(int last_time) {
                this.last_time = last_time;
            }

            public String getToday_consume_hotwater() {
                return today_consume_hotwater;
            }

            public void setToday_consume_hotwater(String today_consume_hotwater) {
                this.today_consume_hotwater = today_consume_hotwater;
            }

            public String getToday_consume_coldwater() {
                return today_consume_coldwater;
            }

            public void setToday_consume_coldwater(String today_consume_coldwater) {
                this.today_consume_coldwater = today_consume_coldwater;
            }

            public String getMonth_consume_hotwater() {
                return month_consume_hotwater;
            }

            public void setMonth_consume_hotwater(String month_consume_hotwater) {
                this.month_consume_hotwater = month_consume_hotwater;
            }

            public String getMonth_consume_coldwater() {
                return month_consume_coldwater;
            }

            public void setMonth_consume_coldwater(String month_consume_coldwater) {
                this.month_consume_coldwater = month_consume_coldwater;
            }
        }
    }

    /**
     * Live pulse counts stored as Strings, with syn_time as a long. The fields are public and also
     * have accessors, and both reach the same storage.
     */
    public static class WaterCurrentBean {

        public String coldwater_pulse;
        public String hotwater_pulse;
        public long syn_time;

        public long getSyn_time() {
            return syn_time;
        }

        public void setSyn_time(long syn_time) {
            this.syn_time = syn_time;
        }

        public String getHotwater_pulse() {
            return hotwater_pulse;
        }

        public void setHotwater_pulse(String hotwater_pulse) {
            this.hotwater_pulse = hotwater_pulse;
        }

        public String getColdwater_pulse() {
            return coldwater_pulse;
        }

        public void setColdwater_pulse(String coldwater_pulse) {
            this.coldwater_pulse = coldwater_pulse;
        }
    }

    /**
     * Holds only the water half of EquipmentStatsBean's fields and is a separate type, so an
     * EquipmentStatsBean cannot be used where this is expected.
     */
    public static class WaterStatsBean {

        public int last_time;
        public String today_consume_hotwater;
        public String today_consume_coldwater;
        public String month_consume_hotwater;
        public String month_consume_coldwater;

        public int getLast_time() {
            return last_time;
        }

        public void setLast_time(int last_time) {
            this.last_time = last_time;
        }

        public String getToday_consume_hotwater() {
            return today_consume_hotwater;
        }

        public void setToday_consume_hotwater(String today_consume_hotwater) {
            this.today_consume_hotwater = today_consume_hotwater;
        }

        public String getToday_consume_coldwater() {
            return today_consume_coldwater;
        }

        public void setToday_consume_coldwater(String today_consume_coldwater) {
            this.today_consume_coldwater = today_consume_coldwater;
        }

        public String getMonth_consume_hotwater() {
            return month_consume_hotwater;
        }

        public void setMonth_consume_hotwater(String month_consume_hotwater) {
            this.month_consume_hotwater = month_consume_hotwater;
        }

        public String getMonth_consume_coldwater() {
            return month_consume_coldwater;
        }

        public void setMonth_consume_coldwater(String month_consume_coldwater) {
            this.month_consume_coldwater = month_consume_coldwater;
        }
    }

    /**
     * Here group_level is an int and createtime a long. In ElectricityGroup they are Strings, so
     * the same value read from both needs different handling.
     */
    public static class WaterGroupBean {

        public int group_id;
        public int self_level;
        public String group_name;
        public int group_level;
        public long createtime;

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
     * Both prices are Strings. To combine one with a consumption figure, which is also a String,
     * parse both first: "2.5" and "4" give 10.0 as doubles.
     */
    public static class WaterUnitBean {

        public String unit_price_hotwater;
        public String unit_price_coldwater;

        public String getUnit_price_hotwater() {
            return unit_price_hotwater;
        }

        public void setUnit_price_hotwater(String unit_price_hotwater) {
            this.unit_price_hotwater = unit_price_hotwater;
        }

        public String getUnit_price_coldwater() {
            return unit_price_coldwater;
        }

        public void setUnit_price_coldwater(String unit_price_coldwater) {
            this.unit_price_coldwater = unit_price_coldwater;
        }
    }
}
