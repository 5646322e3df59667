/*
 * One news item: id, title, summary, cover image URL, read count and update time in milliseconds.
 * Values are exposed through getters only, and the field names are in snake_case.
 */
package com.yk.ammeter.biz.model;

/**
 * 资讯
 */
public class News {
    private int id;
    private String title;
    private String summary;
    private String cover_url;
    /**
     * 阅读量
     */
    private int reading;
    /**
     * 更新时间 单位:毫秒
     */
    private long update_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCover_url() {
        return cover_url;
    }

    public int getReading() {
        return reading;
    }

    public long getUpdate_time() {
        return update_time;
    }
}
