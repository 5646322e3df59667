/*
 * Holds a list of recharge records, one DataBean each, with the user name, amount, creation time
 * and payment type. Everything except the payment type is kept as the text it arrives as.
 */
package com.yk.ammeter.ui.mine.modle;

import java.util.List;

/**
 * 充值记录
 */
public class ChongZhiJLInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One recharge record; getPay_type returns the int code listed on the field, and any code not
     * listed there counts as offline recharge.
     */
    public static class DataBean {
        private String user_name;
        private String price;
        /**
         * The time stays text; anything that wants to show it formatted converts it first.
         */
        private String createtime;
        /**
         * 0:支付宝充值 1:微信充值 7:广告奖励 其他:线下充值
         */
        private int pay_type;

        public String getUser_name() {
            return user_name;
        }

        public String getPrice() {
            return price;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getPay_type() {
            return pay_type;
        }
    }
}
