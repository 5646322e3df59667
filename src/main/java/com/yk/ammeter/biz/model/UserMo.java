/*
 * Logged-in user profile: id, phone, name, level, state and token. The three identity fields are
 * public and also have getters and setters. The class does no checks, so an empty token or id is
 * stored exactly as given.
 */
package com.yk.ammeter.biz.model;

/**
 * 登录用户信息, 保存在 PrefAppStore 的 BaseEntity<UserMo> 中
 */
public class UserMo {
    public String user_id;
    public String user_phone;
    public String user_name;
    /**
     * 用户等级 8:运营账号
     */
    private int user_level;
    private int user_state;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public void setUser_state(int user_state) {
        this.user_state = user_state;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
