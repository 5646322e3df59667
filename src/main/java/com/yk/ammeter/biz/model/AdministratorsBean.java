/*
 * One administrator: role id, phone number, user name and a role alias that serves as a remark.
 * All values are read through getters only.
 */
package com.yk.ammeter.biz.model;

/**
 * 管理员
 */
public class AdministratorsBean {
    private int role_id;
    private String user_phone;
    private String user_name;
    /**
     * 备注
     */
    private String role_alias;

    public int getRole_id() {
        return role_id;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getRole_alias() {
        return role_alias;
    }
}
