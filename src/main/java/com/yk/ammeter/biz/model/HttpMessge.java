/*
 * Basic server reply without a payload: a status code and a message. isSuccess is true only when
 * code equals CODE_SUCCESS, and BaseEntity extends this class with data.
 */
package com.yk.ammeter.biz.model;

/**
 * 服务器返回的基本消息(无 data): code 和 msg. 200 表示成功.
 */
public class HttpMessge {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
