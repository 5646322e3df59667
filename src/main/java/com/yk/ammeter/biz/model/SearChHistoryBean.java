/*
 * Holds a single string, data, with a plain getter and setter.
 */
package com.yk.ammeter.biz.model;

public class SearChHistoryBean {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
