/*
 * Announcement reply: a status code and a DataBean holding the notice's id, title, content and
 * creation time in milliseconds. Unlike HttpMessge replies, it has no message field, only code and
 * data.
 */
package com.yk.ammeter.biz.model;

/**
 * 公告
 */
public class NotiveDean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        /**
         * 内容, "|" 表示换行
         */
        private String content;
        /**
         * 创建时间 单位:毫秒
         */
        private long createtime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreatetime() {
            return createtime;
        }
    }
}
