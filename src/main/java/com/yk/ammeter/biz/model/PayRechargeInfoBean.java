/*
 * Carries recharge details for one device: an amount, content, an order number, a title, device
 * notes and a serial. Every field is a String behind a plain getter and setter, so nothing is
 * parsed or checked here. Any numeric use of the amount needs explicit parsing by the caller.
 */
package com.yk.ammeter.biz.model;

public class PayRechargeInfoBean {

    /**
     * Text, so an amount such as "50.00" must be parsed before arithmetic; BigDecimal keeps it
     * exact where float would not.
     */
    private String recharge_amount;
    private String recharge_content;
    /**
     * An order number kept as a string, so leading zeros survive.
     */
    private String orders_no;
    private String recharge_title;
    /**
     * Uses the same wipm_notes and wipm_sn names as EquipmentDetailBean.DataBean.
     */
    private String wipm_notes;
    private String wipm_sn;

    public String getRecharge_title() {
        return recharge_title;
    }

    public void setRecharge_title(String recharge_title) {
        this.recharge_title = recharge_title;
    }

    public String getWipm_sn() {
        return wipm_sn;
    }

    public void setWipm_sn(String wipm_sn) {
        this.wipm_sn = wipm_sn;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public void setRecharge_amount(String recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public String getRecharge_content() {
        return recharge_content;
    }

    public void setRecharge_content(String recharge_content) {
        this.recharge_content = recharge_content;
    }

    public String getOrders_no() {
        return orders_no;
    }

    public void setOrders_no(String orders_no) {
        this.orders_no = orders_no;
    }

    public String getWipm_notes() {
        return wipm_notes;
    }

    public void setWipm_notes(String wipm_notes) {
        this.wipm_notes = wipm_notes;
    }
}
