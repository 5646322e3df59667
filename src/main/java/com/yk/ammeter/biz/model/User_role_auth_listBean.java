/*
 * Holds a group record (creation time, name, two level ints, id and a flag) and carries it through
 * an Android Parcel. writeToParcel and the protected Parcel constructor share one field order:
 * createtime, name, self level, group level, id, flag. It has the same fields as
 * Unit_Price_GroupBean but a different Parcel order, so the two byte layouts cannot be read as
 * each other.
 */
package com.yk.ammeter.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 权限控制
 */

public class User_role_auth_listBean implements Parcelable {

    private long createtime;
    private String group_name;
    private int self_level;
    private int group_level;
    private int group_id;
    private boolean isHeadPingyin;

    /**
     * The getter for the boolean flag uses the get-prefix, getHeadPingyin, unlike the is-prefix
     * form used by Unit_Price_GroupBean.
     */
    public boolean getHeadPingyin() {
        return this.isHeadPingyin;
    }

    public void setHeadPingyin(boolean headPingyin) {
        isHeadPingyin = headPingyin;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getSelf_level() {
        return self_level;
    }

    public void setSelf_level(int self_level) {
        this.self_level = self_level;
    }

    public int getGroup_level() {
        return group_level;
    }

    public void setGroup_level(int group_level) {
        this.group_level = group_level;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createtime);
        dest.writeString(this.group_name);
        dest.writeInt(this.self_level);
        dest.writeInt(this.group_level);
        dest.writeInt(this.group_id);
        // Written as byte 1 or 0; any non-zero byte reads back as true.
        dest.writeByte(this.isHeadPingyin ? (byte) 1 : (byte) 0);
    }

    protected User_role_auth_listBean(Parcel in) {
        this.createtime = in.readLong();
        this.group_name = in.readString();
        this.self_level = in.readInt();
        this.group_level = in.readInt();
        this.group_id = in.readInt();
        this.isHeadPingyin = in.readByte() != 0;
    }

    public static final Parcelable.Creator<User_role_auth_listBean> CREATOR = new Parcelable.Creator<User_role_auth_listBean>() {
        @Override
        public User_role_auth_listBean createFromParcel(Parcel source) {
            return new User_role_auth_listBean(source);
        }

        @Override
        public User_role_auth_listBean[] newArray(int size) {
            return new User_role_auth_listBean[size];
        }
    };
}
