/*
 * Holds one device's detail record: identity and status codes, plus electricity and water blocks
 * for consumption, live readings, group membership and unit prices, each typed by a static nested
 * class. Every field is public and also has a getter and setter, and both routes read and write
 * the same storage. Setters store what they receive without checks or conversion. Object fields
 * stay null and numeric fields 0 until set, so any of the eight nested blocks may be null and
 * readers must test each before use.
 */
package com.yk.ammeter.biz.model;

public class EqTlInfo extends BaseMo {

    /**
     * wipm_sn	String	  	设备序列号
     * wipm_status	Integer	  	设备工作状态 0：未工作，1：正常工作
     * wipm_notes	String	  	设备标注名称
     * device_type	Integer	  	设备类型 0：电表，1：水表
     * electricityStats	ElectricityStats	  	设备用电量信息
     * today_consume_electricity	String	  	 设备今日用电量
     * month_consume_electricity	String	  	设备当月用电量
     * last_time	Integer	  	 最后更新数据时间戳
     * waterStats	WaterStats	  	设备用水量信息
     * today_consume_hotwater	String	  	 设备今日热水用电量
     * today_consume_coldwater	String	  	设备今日冷水用电量
     * month_consume_hotwater	String	  	 设备当月热水用电量
     * month_consume_coldwater	String	  	设备当月冷水用电量
     * last_time	Integer	  	 最后更新数据时间戳
     * electricityCurrent	ElectricityCurrent	  	设备用电实时数据
     * current_energy	String	  	设备总电能
     * current_electric	String	  	设备总电流
     * current_power	String	  	设备总有功功率
     * syn_time	Long	  	更新数据时间戳
     * waterCurrent	WaterCurrent	  	设备用水实时数据
     * hotwater_pulse	String	  	设备热水实时脉冲
     * coldwater_pulse	String	  	设备冷水实时脉冲
     * syn_time	Long	  	更新数据时间戳
     * electricityGroup	ElectricityGroup	  	电表分组信息
     * group_id	Integer	  	组id
     * self_level	Integer	  	当前用户在当前分组的权限等级
     * group_name	String	  	组名称
     * group_level	Integer	  	分组等级
     * createtime	Long	  	分组创建时间
     * waterGroup	WaterGroup	  	水表分组信息
     * waterUnit	WaterUnit	  	水表成本价信息
     * unit_price_hotwater	String	  	热水成本价
     * unit_price_coldwater	String	  	冷水成本价
     * electricityUnit	ElectricityUnit	  	电表成本价信息
     * unit_price_electricity	String	  	电
     * role_level	Integer	  	 当前用户权限等级 1w,2r,3rw,5rwx
     * use_scenes	Integer	  	 使用场景(0:家庭，1:公寓 2:酒店 3:宿舍)
     * paid_mode	Integer	  	 支付模式(0:后付费 ，1:预付费)
     * checkin_status	Integer	  	 入住状态
     * permission_bit_operator	String	  	 设备权限:comment
     * electric_current_limit	String	  	  电表最大阈值
     * weight	String	  	 重量
     */

    public String wipm_sn;
    /**
     * When unset, this reads 0, which the documented list gives to "not working". A record missing
     * this value cannot be told apart from an idle device.
     */
    public int wipm_status;
    public String wipm_notes;
    /**
     * When unset, this reads 0, the documented code for an electricity meter, so a missing type
     * looks like an electricity meter.
     */
    public int device_type;
    /**
     * These nested types belong to EqTlInfo. EnergyListBean has classes with the same simple
     * names, such as WaterStatsBean, WaterCurrentBean, WaterGroupBean and WaterUnitBean, but they
     * are distinct types. Values move between the two models only field by field.
     */
    public ElectricityStatsBean electricityStats;
    public WaterStatsBean waterStats;
    public ElectricityCurrentBean electricityCurrent;
    public WaterCurrentBean waterCurrent;
    /**
     * The electricity and water groups use two separate classes with identical fields, so one
     * group object cannot be stored in the other field.
     */
    public ElectricityGroupBean electricityGroup;
    public WaterGroupBean waterGroup;
    public WaterUnitBean waterUnit;
    public ElectricityUnitBean electricityUnit;
    /**
     * When unset, this reads 0, which matches none of the documented levels 1, 2, 3 or 5. Code
     * that switches on those values needs a case for 0.
     */
    public int role_level;
    public int use_scenes;
    public int paid_mode;
    public int checkin_status;
    /**
     * No code here interprets this value, and readers receive the raw String as stored.
     */
    public String permission_bit_operator;//权限
    /**
     * The limit and weight are Strings, so comparing them directly is lexicographic. For example,
     * "32".compareTo("4") is negative even though 32 > 4, so parse both values before any numeric
     * check.
     */
    public String electric_current_limit;
    public String weight;

    /**
     * Each accessor reads or writes the public field of the same name. Code may use either route,
     * and neither validates.
     */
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

    /**
     * Stores any int without a range check.
     */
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

    /**
     * Returns null until set; the same holds for the other nested-block getters below.
     */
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
     * Today's and this month's electricity use, both as Strings, plus last_time as an int. The
     * current-reading beans use a long syn_time instead.
     */
    public static class ElectricityStatsBean {
        public String today_consume_electricity;
        public String month_consume_electricity;
        /**
         * An int tops out at 2147483647. The syn_time fields in the current-reading beans are
         * long, so comparing the two widens this value.
         */
        public int last_time;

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

    /**
     * Today's and this month's hot and cold water use as Strings, with the same int last_time as
     * ElectricityStatsBean. The two stats blocks are set independently, and either may be null.
     */
    public static class WaterStatsBean {

        public String today_consume_hotwater;
        public String today_consume_coldwater;
        public String month_consume_hotwater;
        public String month_consume_coldwater;
        public int last_time;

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
     * Live totals (energy, current, power) are held as Strings and must be parsed before any
     * arithmetic. A null or non-numeric value makes Double.parseDouble throw.
     */
    public static class ElectricityCurrentBean {
        public String current_energy;
        public String current_electric;
        public String current_power;
        public long syn_time;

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

        public String getCurrent_power() {
            return current_power;
        }

        public void setCurrent_power(String current_power) {
            this.current_power = current_power;
        }


    }

    /**
     * Live hot and cold pulse readings as Strings, with syn_time as a long, matching the layout of
     * ElectricityCurrentBean.
     */
    public static class WaterCurrentBean {

        public String hotwater_pulse;
        public String coldwater_pulse;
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
     * Here group_level is an int and createtime a long. EnergyListBean.ElectricityGroup holds both
     * as Strings, so converting between the two models needs parsing or formatting.
     */
    public static class ElectricityGroupBean {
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
     * It has the same five fields as ElectricityGroupBean but is a separate type, so a method
     * taking one does not accept the other.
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
     * Holds only the electricity unit price, as a String.
     */
    public static class ElectricityUnitBean {
        public String unit_price_electricity;

        public String getUnit_price_electricity() {
            return unit_price_electricity;
        }

        public void setUnit_price_electricity(String unit_price_electricity) {
            this.unit_price_electricity = unit_price_electricity;
        }


    }

    /**
     * Both prices are Strings. To combine one with a consumption figure, which is also a String,
     * parse both first: "3.5" and "10" give 35.0 as doubles.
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
