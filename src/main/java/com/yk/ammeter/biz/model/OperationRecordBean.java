/*
 * One recorded operation: the operand id, the kind of operation, its time, a description and
 * details of the phone that performed it. It implements Parcelable, so writeToParcel and the
 * Parcel constructor must handle the nine fields in the same order and with the same types.
 * CREATOR rebuilds instances on the receiving side.
 */
package com.yk.ammeter.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备操作记录. Parcelable: 详情页通过 Intent 传递.
 */
public class OperationRecordBean implements Parcelable {
    private String operand_id;
    /**
     * 操作类型 0:断电 1:通电 2:余额转移-转入 3:余额转移-转出 4:入住 5:退房 6:删除
     */
    private int operation_type;
    /**
     * 操作时间 单位:毫秒
     */
    private long operate_time;
    private String description;
    /**
     * 操作手机的号码, 名称, 品牌, MAC 地址, IMEI
     */
    private String mobile;
    private String mobile_name;
    private String brand;
    private String mac_address;
    private String imei;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other shifts every later value into the wrong field.
     */
    protected OperationRecordBean(Parcel in) {
        operand_id = in.readString();
        operation_type = in.readInt();
        operate_time = in.readLong();
        description = in.readString();
        mobile = in.readString();
        mobile_name = in.readString();
        brand = in.readString();
        mac_address = in.readString();
        imei = in.readString();
    }

    /**
     * The order is the format: two strings would come first, then an int, a long and six strings,
     * and any added field must go in the same slot on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operand_id);
        dest.writeInt(operation_type);
        dest.writeLong(operate_time);
        dest.writeString(description);
        dest.writeString(mobile);
        dest.writeString(mobile_name);
        dest.writeString(brand);
        dest.writeString(mac_address);
        dest.writeString(imei);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<OperationRecordBean> CREATOR = new Creator<OperationRecordBean>() {
        @Override
        public OperationRecordBean createFromParcel(Parcel in) {
            return new OperationRecordBean(in);
        }

        @Override
        public OperationRecordBean[] newArray(int size) {
            return new OperationRecordBean[size];
        }
    };

    public String getOperand_id() {
        return operand_id;
    }

    public int getOperation_type() {
        return operation_type;
    }

    public long getOperate_time() {
        return operate_time;
    }

    public String getDescription() {
        return description;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile_name() {
        return mobile_name;
    }

    public String getBrand() {
        return brand;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getImei() {
        return imei;
    }
}
