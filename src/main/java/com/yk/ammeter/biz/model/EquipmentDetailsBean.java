/*
 * Wraps a code, a message, a uuid and a DataBean of string series: a title plus lists of time,
 * power, electricity, money, flow, hot and cold values. Every field has a plain getter and setter,
 * with no derived values.
 */
package com.yk.ammeter.biz.model;

import java.util.List;

public class EquipmentDetailsBean {

    private int code;
    private String msg;
    private DataBean data;
    /**
     * Unlike EquipmentDetailBean, this envelope also carries a uuid string.
     */
    private String uuid;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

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

    /**
     * Declared as a non-static inner class, so every instance is bound to an EquipmentDetailsBean;
     * code outside the class creates one with outer.new DataBean(), unlike the static nested beans
     * elsewhere in this package.
     */
    public class DataBean {

        private String title;
        /**
         * Nothing ties these lists together. Any of them may be null or differ in length, so code
         * that reads them index by index against current_time should check sizes first.
         */
        private List<String> current_time;
        /**
         * The values are strings and must be parsed before plotting or summing.
         */
        private List<String> current_power;
        private List<String> current_electricity;
        private List<String> current_money;
        private List<String> current_flow;
        private List<String> current_hot;
        private List<String> current_cold;
        public List<String> getCurrent_power() {
            return current_power;
        }

        public void setCurrent_power(List<String> current_power) {
            this.current_power = current_power;
        }
        public List<String> getCurrent_hot() {
            return current_hot;
        }

        public void setCurrent_hot(List<String> current_hot) {
            this.current_hot = current_hot;
        }
        public List<String> getCurrent_cold() {
            return current_cold;
        }

        public void setCurrent_cold(List<String> current_cold) {
            this.current_cold = current_cold;
        }
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getCurrent_time() {
            return current_time;
        }

        public void setCurrent_time(List<String> current_time) {
            this.current_time = current_time;
        }

        public List<String> getCurrent_electricity() {
            return current_electricity;
        }

        public void setCurrent_electricity(List<String> current_electricity) {
            this.current_electricity = current_electricity;
        }

        public List<String> getCurrent_money() {
            return current_money;
        }

        public void setCurrent_money(List<String> current_money) {
            this.current_money = current_money;
        }

        public List<String> getCurrent_flow() {
            return current_flow;
        }

        public void setCurrent_flow(List<String> current_flow) {
            this.current_flow = current_flow;
        }
    }
}
