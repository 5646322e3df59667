/*
 * Holds a grouped device listing. A result code, message and id sit at the top with a list of
 * groups. Each group carries its own counters and a list of device records, and each device record
 * can hold a view_array of readings and a list of linked sub-device entries. Every getter and
 * setter reads or writes one field with no checks, conversion or copying, so what a caller stores
 * is exactly what the next caller reads. Nothing is computed between levels: a group's counters
 * and its device list are set separately. Ints start at 0, and Strings, lists and nested objects
 * start at null.
 */
package com.yk.ammeter.biz.model;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so every field keeps its default until its setter
 * runs. The device, sub-device and view classes below are non-static inner classes, so code that
 * creates one needs an existing Userwipmlist instance, as in outer.new wipmlist().
 */
public class Userwipmlist{

                /**
                 * Status value kept with the payload; as an int it reads 0 when never set, which
                 * cannot be told apart from an explicit 0.
                 */
                private int code;
                private String msg;
                /**
                 * The field and its element type are both named data; Java tells them apart by
                 * context, so here the bare name in an expression means this field and in a type
                 * position means the nested class.
                 */
                private List<data> data;
                /**
                 * Identifier text stored as given; nothing here checks its format or that it is
                 * unique.
                 */
                private String uuid;

                /**
                 * Returns the stored list object itself, not a copy, so adding or removing groups
                 * through the result changes this holder. It is null until setData runs, so
                 * callers that loop over it must check first.
                 */
                public List<data> getData() {
                                return data;
                }

                /**
                 * Keeps the caller's reference as is: null and an empty list are both accepted,
                 * and later changes the caller makes to that list show up through getData.
                 */
                public void setData(List<data> data) {
                                this.data = data;
                }


                public String getUuid() {
                                return uuid;
                }

                public void setUuid(String uuid) {
                                this.uuid = uuid;
                }

                public int getCode() {
                                return code;
                }

                /**
                 * Overwrites the previous code with no range check; any int, negative included, is
                 * stored.
                 */
                public void setCode(int code) {
                                this.code = code;
                }

                public String getMsg() {
                                return msg;
                }

                public void setMsg(String msg) {
                                this.msg = msg;
                }

                /**
                 * Static nested class, unlike the device classes below, so a group can be built
                 * with new Userwipmlist.data() without an outer instance. Its counters are
                 * independent of its device list: nothing recomputes size or online_size from
                 * wipmlist, so they agree only if whoever fills the object keeps them in step.
                 */
                public static class data {

                                /**
                                 * Count stored as given; nothing here derives it from the check-in
                                 * state of the devices in wipmlist.
                                 */
                                private int checkin_size;
                                private int group_id;
                                private String group_name;
                                /**
                                 * Level of the group, stored with no range check.
                                 */
                                private int group_level;
                                /**
                                 * Total set by the caller. For example, a group with size 3 may
                                 * still hold an empty or null wipmlist, since nothing links the
                                 * two.
                                 */
                                private int size;
                                /**
                                 * Online count, also independent of wipmlist; nothing stops it
                                 * from exceeding size.
                                 */
                                private int online_size;
                                /**
                                 * The element type is a non-static inner class of Userwipmlist
                                 * while data itself is static, so the elements for this list must
                                 * be created through an outer Userwipmlist instance.
                                 */
                                private List<wipmlist> wipmlist;

                                public int getCheckin_size() {
                                                return checkin_size;
                                }

                                public void setCheckin_size(int checkin_size) {
                                                this.checkin_size = checkin_size;
                                }

                                public int getGroup_id() {
                                                return group_id;
                                }

                                public void setGroup_id(int group_id) {
                                                this.group_id = group_id;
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

                                public int getSize() {
                                                return size;
                                }

                                public void setSize(int size) {
                                                this.size = size;
                                }

                                public int getOnline_size() {
                                                return online_size;
                                }

                                public void setOnline_size(int online_size) {
                                                this.online_size = online_size;
                                }

                                /**
                                 * Returns the live list reference, so changes made through it
                                 * change this group; it is null until setWipmlist runs.
                                 */
                                public List<wipmlist> getWipmlist() {
                                                return wipmlist;
                                }

                                public void setWipmlist(List<wipmlist> wipmlist) {
                                                this.wipmlist = wipmlist;
                                }
                }

                /**
                 * Per-device record inside a group; each instance holds a hidden reference to the
                 * Userwipmlist it was created from. Most fields are private behind a getter and
                 * setter, but view_array and minimum_power have package access, so other classes
                 * in this package can also read and write them directly.
                 */
                public class wipmlist {


                                /**
                                 * 用电设备SN
                                 */
                                private String sn;
                                /**
                                 * 用电设别名
                                 */
                                private String nicename;
                                /**
                                 * 所属用户UID
                                 */
                                private int uid;
                                /**
                                 * 所属用户等级
                                 */
                                private int user_level;
                                /**
                                 * 所属分组
                                 */
                                private int parentid;
                                /**
                                 * 用电设别电力方式 0.单相 1.高压 2.三相
                                 */
                                private int wipm_level;
                                /**
                                 * 用电故障状态 0.正常 1.故障
                                 */
                                private int fault_state;
                                /**
                                 * Check-in flag for the device, with no values described here;
                                 * like the other int flags it reads 0 until set.
                                 */
                                private int checkin_state;
                                /**
                                 * 扫码拍照支付 0.关闭 1.开启
                                 */
                                private int snpay_state;
                                /**
                                 * 预留金额
                                 */
                                private float stored_price;
                                /**
                                 * 充值金额
                                 */
                                private double stored_number;
                                /**
                                 * 补差价
                                 */
                                private float play_price;
                                /**
                                 * 设备状态 0.离线 1.在线 2.删除
                                 */
                                private int wipm_state;
                                /**
                                 * 需要显示在主页的数据profile
                                 */
                                view_array view_array;

                                /**
                                 * The setter accepts any int, so a code outside the ones in the
                                 * trailing note, such as 5, is stored without complaint.
                                 */
                                private int device_type;//0：普通电表，1：三相四线电表 2:电动单车车充


                                /**
                                 * Kept as a String rather than a number, so arithmetic on it needs
                                 * a parse first, and the value comes back exactly as stored,
                                 * formatting included.
                                 */
                                private String todayConsumption;//今日耗电量
                                /**
                                 * Set independently of todayConsumption, so nothing enforces that
                                 * the monthly figure is at least the daily one.
                                 */
                                private String tomonthConsumption;//本月耗电量

                                /**
                                 * 0:享受电相，电表等级，是否可以看到三相四线图表  1:显示只有单相拉闸信息，无告警功能 2：告警信息
                                 */
                                private int view_mode;
                                /**
                                 * maximum_power three_phase 0:代表享受电相，最大电流阈值     1：代表可说当相，最大电流阈值    2：代表可上当相视之前电流告警阈值
                                 */
                                private String maximum_power;
                                /**
                                 * minimum_power  0：最小电流阈值
                                 */
                                String minimum_power;
                                //当前设备绑定的二级设备列表
                                private List<Rela_Wipm_List> rela_wipm_list;


                                public int getUser_level() {
                                                return user_level;
                                }

                                public void setUser_level(int user_level) {
                                                this.user_level = user_level;
                                }

                                public int getDevice_type() {
                                                return device_type;
                                }

                                public void setDevice_type(int device_type) {
                                                this.device_type = device_type;
                                }

                                public String getSn() {
                                                return sn;
                                }

                                public void setSn(String sn) {
                                                this.sn = sn;
                                }

                                public String getNicename() {
                                                return nicename;
                                }

                                public void setNicename(String nicename) {
                                                this.nicename = nicename;
                                }

                                public int getParentid() {
                                                return parentid;
                                }

                                public void setParentid(int parentid) {
                                                this.parentid = parentid;
                                }

                                public int getUid() {
                                                return uid;
                                }

                                public void setUid(int uid) {
                                                this.uid = uid;
                                }

                                public int getWipm_level() {
                                                return wipm_level;
                                }

                                public void setWipm_level(int wipm_level) {
                                                this.wipm_level = wipm_level;
                                }

                                /**
                                 * Returns the raw int flag; values other than the two noted on the
                                 * field pass through unchanged, because the setter has no check.
                                 */
                                public int getFault_state() {
                                                return fault_state;
                                }

                                public void setFault_state(int fault_state) {
                                                this.fault_state = fault_state;
                                }

                                public int getCheckin_state() {
                                                return checkin_state;
                                }

                                public void setCheckin_state(int checkin_state) {
                                                this.checkin_state = checkin_state;
                                }

                                public int getSnpay_state() {
                                                return snpay_state;
                                }

                                public void setSnpay_state(int snpay_state) {
                                                this.snpay_state = snpay_state;
                                }

                                public float getStored_price() {
                                                return stored_price;
                                }

                                /**
                                 * Takes a float, so a double amount needs an explicit cast first.
                                 * At this precision 1234567.89 is stored as 1234567.875, while the
                                 * double stored_number keeps about fifteen significant digits.
                                 */
                                public void setStored_price(float stored_price) {
                                                this.stored_price = stored_price;
                                }

                                /**
                                 * Double precision, unlike the two float amounts beside it; adding
                                 * a float amount to this widens it to double without restoring
                                 * digits already lost.
                                 */
                                public double getStored_number() {
                                                return stored_number;
                                }

                                public void setStored_number(double stored_number) {
                                                this.stored_number = stored_number;
                                }

                                public float getPlay_price() {
                                                return play_price;
                                }

                                /**
                                 * Same float precision limit as stored_price; zero and negative
                                 * values are stored, since nothing checks them.
                                 */
                                public void setPlay_price(float play_price) {
                                                this.play_price = play_price;
                                }

                                public int getWipm_state() {
                                                return wipm_state;
                                }

                                public void setWipm_state(int wipm_state) {
                                                this.wipm_state = wipm_state;
                                }

                                /**
                                 * Returns the nested readings object, null until setView_array
                                 * runs, so a chain such as getView_array().getCurrent_i() must
                                 * check for null first.
                                 */
                                public view_array getView_array() {
                                                return view_array;
                                }

                                /**
                                 * Stores the given reference itself, so later changes to that
                                 * view_array object are seen here; because view_array is an inner
                                 * class, the argument must have been created from some
                                 * Userwipmlist instance.
                                 */
                                public void setView_array(view_array view_array) {
                                                this.view_array = view_array;
                                }

                                public int getView_mode() {
                                                return view_mode;
                                }

                                /**
                                 * Stores any int, including values outside the three described on
                                 * the field.
                                 */
                                public void setView_mode(int view_mode) {
                                                this.view_mode = view_mode;
                                }

                                /**
                                 * The threshold is kept as text, so comparing it to a reading
                                 * needs a parse, and a non-numeric or null value only shows up at
                                 * that point.
                                 */
                                public String getMaximum_power() {
                                                return maximum_power;
                                }

                                public void setMaximum_power(String maximum_power) {
                                                this.maximum_power = maximum_power;
                                }

                                /**
                                 * The field has package access, so code in the same package that
                                 * writes minimum_power directly bypasses this pair but changes the
                                 * same value this returns.
                                 */
                                public String getMinimum_power() {
                                                return minimum_power;
                                }

                                public void setMinimum_power(String minimum_power) {
                                                this.minimum_power = minimum_power;
                                }

                                /**
                                 * Returns the live list of linked entries, null until set.
                                 */
                                public List<Rela_Wipm_List> getRela_wipm_list() {
                                                return rela_wipm_list;
                                }

                                public void setRela_wipm_list(List<Rela_Wipm_List> rela_wipm_list) {
                                                this.rela_wipm_list = rela_wipm_list;
                                }

                                public String getTodayConsumption() {
                                                return todayConsumption;
                                }

                                public void setTodayConsumption(String todayConsumption) {
                                                this.todayConsumption = todayConsumption;
                                }

                                public String getTomonthConsumption() {
                                                return tomonthConsumption;
                                }

                                public void setTomonthConsumption(String tomonthConsumption) {
                                                this.tomonthConsumption = tomonthConsumption;
                                }
                }

                /**
                 * Entry for one linked sub-device in a device record: its serial text plus a type
                 * code and a state code. Nothing here ties rela_equip_sn back to the parent
                 * record's sn.
                 */
                public class Rela_Wipm_List {
                                private String rela_equip_sn;
                                /**
                                 * Type code with no meaning defined here; any int is stored.
                                 */
                                private int rela_equip_type;
                                private int rela_equip_state;

                                public String getRela_equip_sn() {
                                                return rela_equip_sn;
                                }

                                public void setRela_equip_sn(String rela_equip_sn) {
                                                this.rela_equip_sn = rela_equip_sn;
                                }

                                public int getRela_equip_type() {
                                                return rela_equip_type;
                                }

                                public void setRela_equip_type(int rela_equip_type) {
                                                this.rela_equip_type = rela_equip_type;
                                }

                                public int getRela_equip_state() {
                                                return rela_equip_state;
                                }

                                public void setRela_equip_state(int rela_equip_state) {
                                                this.rela_equip_state = rela_equip_state;
                                }
                }

                /**
                 * Readings shown for a device, all held as Strings, so numbers keep whatever
                 * formatting they arrived with and must be parsed before any math. The daily and
                 * monthly fields for electricity, cold water and hot water are each set on their
                 * own; no method sums them or checks them against each other.
                 */
                public class view_array {
                                private String current_i;
                                /**
                                 * Paired with current_i in use, but each is set on its own, so one
                                 * can be updated while the other still holds an older value.
                                 */
                                private String current_p;

                                private String current_coldwater;   //冷水脉冲数
                                private String current_hotwater;    //热水脉冲数

                                /**
                                 * Daily figure stored as given; nothing here derives it from the
                                 * pulse counts above.
                                 */
                                private String today_electricity;       //今日用电量
                                private String tomonth_electricity;     //本月用电量
                                private String today_coldwater;         //今日冷水总量
                                private String tomonth_coldwater;       //本月冷水总量
                                private String today_hotwater;          //今日热水总量
                                /**
                                 * Has package access and a capital W in hotWater, unlike its
                                 * siblings; the getter and setter below use that exact spelling,
                                 * so any lookup by name must match it.
                                 */
                                String tomonth_hotWater;                             //本月热水总量

                                /**
                                 * Placed first in the class but works like the other getters here:
                                 * returns the field as stored, null if unset.
                                 */
                                public String getTomonth_hotWater() {
                                                return tomonth_hotWater;
                                }

                                public void setTomonth_hotWater(String tomonth_hotWater) {
                                                this.tomonth_hotWater = tomonth_hotWater;
                                }

                                public String getCurrent_i() {
                                                return current_i;
                                }

                                public void setCurrent_i(String current_i) {
                                                this.current_i = current_i;
                                }

                                public String getCurrent_p() {
                                                return current_p;
                                }

                                public void setCurrent_p(String current_p) {
                                                this.current_p = current_p;
                                }

                                public String getCurrent_coldwater() {
                                                return current_coldwater;
                                }

                                public void setCurrent_coldwater(String current_coldwater) {
                                                this.current_coldwater = current_coldwater;
                                }

                                public String getCurrent_hotwater() {
                                                return current_hotwater;
                                }

                                public void setCurrent_hotwater(String current_hotwater) {
                                                this.current_hotwater = current_hotwater;
                                }

                                public String getToday_electricity() {
                                                return today_electricity;
                                }

                                public void setToday_electricity(String today_electricity) {
                                                this.today_electricity = today_electricity;
                                }

                                public String getTomonth_electricity() {
                                                return tomonth_electricity;
                                }

                                public void setTomonth_electricity(String tomonth_electricity) {
                                                this.tomonth_electricity = tomonth_electricity;
                                }

                                public String getToday_coldwater() {
                                                return today_coldwater;
                                }

                                public void setToday_coldwater(String today_coldwater) {
                                                this.today_coldwater = today_coldwater;
                                }

                                public String getTomonth_coldwater() {
                                                return tomonth_coldwater;
                                }

                                public void setTomonth_coldwater(String tomonth_coldwater) {
                                                this.tomonth_coldwater = tomonth_coldwater;
                                }

                                public String getToday_hotwater() {
                                                return today_hotwater;
                                }

                                /**
                                 * Sets only the daily hot water figure; tomonth_hotWater is a
                                 * separate field and stays unchanged.
                                 */
                                public void setToday_hotwater(String today_hotwater) {
                                                this.today_hotwater = today_hotwater;
                                }
                }

}
