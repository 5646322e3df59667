/*
 * Holds a list of technical-support contacts. Each contact has a name and a phone number, both
 * kept as text.
 */
package com.yk.ammeter.ui.mine.modle;

import java.util.List;

/**
 * 技术支持联系人
 */
public class SupportInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String support_name;
        private String support_phone;

        public String getSupport_name() {
            return support_name;
        }

        public String getSupport_phone() {
            return support_phone;
        }
    }
}
