/*
 * Version-2 login result, with uuid, token, uid, level, username and state as public fields.
 */
package com.yk.ammeter.biz.model;

/**
 * 登录(v2)返回的用户信息
 */
public class UserMoV2 {
    public String uuid;
    public String token;
    public String uid;
    public int level;
    public String username;
    public int state;
}
