/*
 * Generic response envelope that adds a typed payload, a uuid and a timestamp to the code and
 * message inherited from HttpMessge. isSuccessAd and isLoginError compare that inherited code with
 * this class's constants, alongside the inherited isSuccess check.
 */
package com.yk.ammeter.api.bean;

import com.yk.ammeter.biz.model.HttpMessge;

/**
 * 接口返回的统一结构: code, msg (见 HttpMessge), data, uuid, timestamp.
 */
public class BaseEntity<T> extends HttpMessge {
    /**
     * 广告接口成功的 code
     */
    public static final int CODE_SUCCESS_AD = 0;
    /**
     * 登录失效的 code
     */
    public static final int CODE_LOGIN_ERROR = 401;

    private T data;
    private String uuid;
    private long timestamp;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Ad responses count 0 as success, not the value that isSuccess tests for.
     */
    public boolean isSuccessAd() {
        return getCode() == CODE_SUCCESS_AD;
    }

    public boolean isLoginError() {
        return getCode() == CODE_LOGIN_ERROR;
    }
}
