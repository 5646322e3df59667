/*
 * Holds one bill as public fields and carries it between Android components as a Parcelable.
 * writeToParcel writes every field in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists must change together. Most money
 * and reading values are strings, while times, states and the balance are numbers; nothing here
 * parses or checks them.
 */
package com.yk.ammeter.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BillInfoMo extends BaseMo implements Parcelable{

    public String billNo;
    public String uid;
    public String user_name;
    public String user_phone;
    /**
     * Consumption, price and the other amount fields are held as text; the only numeric amount is
     * bill_balance, a float.
     */
    public String consumption;
    public String price;
    public long createtime;
    public boolean ispay;
    public long start_time;
    public long end_time;
    public String bill_detailed;
    public String bill_title;
    public String bill_content;
    public String unit_price;
    public String bill_createtime;
    public String order_name;
    public String play_peak;
    public String play_valley;
    public String stored_price;
    public String pay_price;
    public int pay_type;
    public String pay_uid;
    public int pay_state;
    public long pay_time;
    public int snpay_state;
    public int user_level;
    public String bill_price;
    public String start_e;
    public String end_e;

    /**
     * 这个账单的所属人，有可能是通用版管理员，也有可能是物联网网关的所有者，机主，泊车主~
     */
    public String nicename;
    
    /**
     * 这个设备，如果是泊车主的话，他还有多少个车位.
     */
    public int wipm_group_size;

    /**
     * 设备类型- 100通用版，101网关，102充电桩，103停车，104驻车，105信息推送账单. 0代表不属于以上类型
     */
    public int device_type;

    /**
     * 余额
     */
    public float bill_balance;

    /**
     * The only constructor, so instances come from a Parcel through CREATOR or from a subclass.
     * Each read must follow writeToParcel's order and type exactly; reading one field out of turn
     * shifts every later value.
     */
    protected BillInfoMo(Parcel in) {
        billNo = in.readString();
        uid = in.readString();
        user_name = in.readString();
        user_phone = in.readString();
        consumption = in.readString();
        price = in.readString();
        createtime = in.readLong();
        // The boolean travels as one byte: 1 for true, 0 for false, and any nonzero byte reads
        // back as true.
        ispay = in.readByte() != 0;
        start_time = in.readLong();
        end_time = in.readLong();
        bill_detailed = in.readString();
        bill_title = in.readString();
        bill_content = in.readString();
        unit_price = in.readString();
        bill_createtime = in.readString();
        order_name = in.readString();
        play_peak = in.readString();
        play_valley = in.readString();
        stored_price = in.readString();
        pay_price = in.readString();
        pay_type = in.readInt();
        pay_uid = in.readString();
        pay_state = in.readInt();
        pay_time = in.readLong();
        snpay_state = in.readInt();
        user_level = in.readInt();
        bill_price = in.readString();
        start_e = in.readString();
        end_e = in.readString();
        nicename = in.readString();
        wipm_group_size = in.readInt();
        device_type = in.readInt();
        bill_balance = in.readFloat();
    }

    /**
     * Strings may be null here, since Parcel.writeString accepts null and readString returns it;
     * primitive fields always carry their value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billNo);
        dest.writeString(uid);
        dest.writeString(user_name);
        dest.writeString(user_phone);
        dest.writeString(consumption);
        dest.writeString(price);
        dest.writeLong(createtime);
        dest.writeByte((byte) (ispay ? 1 : 0));
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeString(bill_detailed);
        dest.writeString(bill_title);
        dest.writeString(bill_content);
        dest.writeString(unit_price);
        dest.writeString(bill_createtime);
        dest.writeString(order_name);
        dest.writeString(play_peak);
        dest.writeString(play_valley);
        dest.writeString(stored_price);
        dest.writeString(pay_price);
        dest.writeInt(pay_type);
        dest.writeString(pay_uid);
        dest.writeInt(pay_state);
        dest.writeLong(pay_time);
        dest.writeInt(snpay_state);
        dest.writeInt(user_level);
        dest.writeString(bill_price);
        dest.writeString(start_e);
        dest.writeString(end_e);
        dest.writeString(nicename);
        dest.writeInt(wipm_group_size);
        dest.writeInt(device_type);
        dest.writeFloat(bill_balance);
    }

    /**
     * 0 tells Android the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when unparceling, so renaming it or
     * changing its type stops BillInfoMo from being read back.
     */
    public static final Creator<BillInfoMo> CREATOR = new Creator<BillInfoMo>() {
        @Override
        public BillInfoMo createFromParcel(Parcel in) {
            return new BillInfoMo(in);
        }

        @Override
        public BillInfoMo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new BillInfoMo[size];
        }
    };
}
