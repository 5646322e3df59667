/*
 * Holds a group record (id, two level ints, a name, a creation time and a flag) and flattens it to
 * and from an Android Parcel. writeToParcel and the protected Parcel constructor must list the
 * fields in the same order: id, self level, name, group level, createtime, flag. The only declared
 * constructor takes a Parcel, so Java supplies no no-arg constructor.
 */
package com.yk.ammeter.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Unit_Price_GroupBean implements Parcelable {
    private int group_id;
    private int self_level;
    private String group_name;
    private int group_level;
    /**
     * 创建组时间
     */
    private long createtime;
    private boolean isHeadPingyin;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.group_id);
        dest.writeInt(this.self_level);
        dest.writeString(this.group_name);
        dest.writeInt(this.group_level);
        dest.writeLong(this.createtime);
        // The flag travels as a single byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.isHeadPingyin ? (byte) 1 : (byte) 0);
    }

    protected Unit_Price_GroupBean(Parcel in) {
        this.group_id = in.readInt();
        this.self_level = in.readInt();
        this.group_name = in.readString();
        this.group_level = in.readInt();
        this.createtime = in.readLong();
        this.isHeadPingyin = in.readByte() != 0;
    }

    public static final Creator<Unit_Price_GroupBean> CREATOR = new Creator<Unit_Price_GroupBean>() {
        @Override
        public Unit_Price_GroupBean createFromParcel(Parcel source) {
            return new Unit_Price_GroupBean(source);
        }

        @Override
        public Unit_Price_GroupBean[] newArray(int size) {
            return new Unit_Price_GroupBean[size];
        }
    };

    public boolean isHeadPingyin() {
        return isHeadPingyin;
    }

    /**
     * The setter and getter drop the is-prefix from the field name, so they are setHeadPingyin and
     * isHeadPingyin.
     */
    public void setHeadPingyin(boolean headPingyin) {
        isHeadPingyin = headPingyin;
    }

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
