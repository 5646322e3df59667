/*
 * A payment row with a balance, a type code, an amount and a time.
 */
package com.yk.ammeter.biz.model;

/**
 * 付款记录
 */

public class PaymentRecord {

    /**
     * The balance is text while trade_amount is a double, so comparing the two needs parsing
     * first.
     */
    private String current_balance;
    /**
     * An int code whose values are not defined here; it is 0 when unset.
     */
    private int info_type;
    private double trade_amount;
    /**
     * A long, enough for epoch milliseconds; the unit is not fixed here.
     */
    private long trade_time;

    public String getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }

    public int getInfo_type() {
        return info_type;
    }

    public void setInfo_type(int info_type) {
        this.info_type = info_type;
    }

    public double getTrade_amount() {
        return trade_amount;
    }

    public void setTrade_amount(double trade_amount) {
        this.trade_amount = trade_amount;
    }

    public long getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(long trade_time) {
        this.trade_time = trade_time;
    }
}
