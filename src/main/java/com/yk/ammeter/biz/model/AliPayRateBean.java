/*
 * Carries a transfer rate, a withdrawal type code and a latest time, stored and returned unchanged
 * by its accessors.
 */
package com.yk.ammeter.biz.model;

public class AliPayRateBean {

    private float transfer_rate;
    private int withdrawals_type;
    /**
     * Kept as a String, so no parsing or format check happens here.
     */
    private String latest_time;

    public float getTransfer_rate() {
        return transfer_rate;
    }

    public void setTransfer_rate(float transfer_rate) {
        this.transfer_rate = transfer_rate;
    }

    public int getWithdrawals_type() {
        return withdrawals_type;
    }

    public void setWithdrawals_type(int withdrawals_type) {
        this.withdrawals_type = withdrawals_type;
    }

    public String getLatest_time() {
        return latest_time;
    }

    public void setLatest_time(String latest_time) {
        this.latest_time = latest_time;
    }
}
