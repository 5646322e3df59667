/*
 * Version-update reply: a message plus a DataBean telling whether the upgrade is forced, the
 * change notes and the download URL of the install package.
 */
package com.yk.ammeter.biz.model;

/**
 * 版本更新信息; data 为空表示没有新版本
 */
public class AppInfoMo {
    private String msg;
    public DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 是否强制升级
         */
        public boolean forceupgrade;
        /**
         * 更新说明
         */
        public String desc;
        /**
         * 安装包下载地址
         */
        public String downurl;
    }
}
