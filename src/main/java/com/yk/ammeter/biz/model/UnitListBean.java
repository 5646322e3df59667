/*
 * Holds one price entry (five price strings, a remark, a type, a pid and a default flag) and lets
 * it travel through an Android Parcel. writeToParcel flattens the fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Because the only declared constructor takes a Parcel, Java gives the class no no-arg
 * constructor.
 */
package com.yk.ammeter.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 价格列表
 */

public class UnitListBean implements Parcelable {

    private String unit_price_electricity;
    private String unit_price_hotwater;
    private String unit_price_coldwater;
    private String air_conditioning_price;
    private String charging_price;
    private boolean default_unit;
    private int unit_type;
    private String unit_price_remark;
    private int unit_price_pid;

    public int getUnit_price_pid() {
        return unit_price_pid;
    }

    public void setUnit_price_pid(int unit_price_pid) {
        this.unit_price_pid = unit_price_pid;
    }

    public String getUnit_price_remark() {
        return unit_price_remark;
    }

    public void setUnit_price_remark(String unit_price_remark) {
        this.unit_price_remark = unit_price_remark;
    }

    public boolean isDefault_unit() {
        return default_unit;
    }

    public void setDefault_unit(boolean default_unit) {
        this.default_unit = default_unit;
    }

    public int getUnit_type() {
        return unit_type;
    }

    public void setUnit_type(int unit_type) {
        this.unit_type = unit_type;
    }

    public String getUnit_price_electricity() {
        return unit_price_electricity;
    }

    public void setUnit_price_electricity(String unit_price_electricity) {
        this.unit_price_electricity = unit_price_electricity;
    }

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

    public String getAir_conditioning_price() {
        return air_conditioning_price;
    }

    public void setAir_conditioning_price(String air_conditioning_price) {
        this.air_conditioning_price = air_conditioning_price;
    }

    public String getCharging_price() {
        return charging_price;
    }

    public void setCharging_price(String charging_price) {
        this.charging_price = charging_price;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the flattened data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unit_price_pid);
        // Parcel.writeString accepts null, so an unset remark or price survives the round trip as
        // null.
        dest.writeString(this.unit_price_remark);
        // The boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.default_unit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unit_type);
        dest.writeString(this.unit_price_electricity);
        dest.writeString(this.unit_price_hotwater);
        dest.writeString(this.unit_price_coldwater);
        dest.writeString(this.air_conditioning_price);
        dest.writeString(this.charging_price);
    }

    protected UnitListBean(Parcel in) {
        this.unit_price_pid = in.readInt();
        this.unit_price_remark = in.readString();
        this.default_unit = in.readByte() != 0;
        this.unit_type = in.readInt();
        this.unit_price_electricity = in.readString();
        this.unit_price_hotwater = in.readString();
        this.unit_price_coldwater = in.readString();
        this.air_conditioning_price = in.readString();
        this.charging_price = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances, so it must
     * keep that name and type.
     */
    public static final Parcelable.Creator<UnitListBean> CREATOR = new Parcelable.Creator<UnitListBean>() {
        @Override
        public UnitListBean createFromParcel(Parcel source) {
            return new UnitListBean(source);
        }

        @Override
        public UnitListBean[] newArray(int size) {
            return new UnitListBean[size];
        }
    };
}
