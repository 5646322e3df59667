/*
 * Holds a list of withdrawal records. Each one has the payee name, amount, state code and three
 * time texts: created, expected arrival and processed. Only a state of 1 or 2 is a named outcome,
 * and every other value is failure.
 */
package com.yk.ammeter.ui.mine.modle;

import java.util.List;

/**
 * 提现记录
 */
public class Mywithdrawallog {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One withdrawal record; money and all three times stay as text.
     */
    public static class Data {
        private String pay_name;
        private String money;
        /**
         * 1:处理中 2:提现成功 其他:失败
         */
        private int pay_state;
        /**
         * 创建时间, 预计到账时间, 处理时间
         */
        private String createtime;
        private String latest_time;
        private String overtime;

        public String getPay_name() {
            return pay_name;
        }

        public String getMoney() {
            return money;
        }

        public int getPay_state() {
            return pay_state;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getLatest_time() {
            return latest_time;
        }

        public String getOvertime() {
            return overtime;
        }
    }
}
