/*
 * Holds two role flags, a meter count and a refund flag as public boxed fields that start at false
 * and 0. Getters and setters read and write these same fields; a setter given null stores null,
 * and unboxing that value later throws a NullPointerException.
 */
package com.yk.ammeter.biz.model;

/**
 * 当前用户的属性
 */

public class UserProperty {
    public Boolean  isLandlord=false;
    public Boolean  isHousekeeper=false;
    public Integer  numberOfMeters=0;
    public Boolean  enableBalanceRefund=false;

    public Boolean  getHousekeeper() {
        return isHousekeeper;
    }

    public Boolean  getLandlord() {
        return isLandlord;
    }

    public void setHousekeeper(Boolean  housekeeper) {
        isHousekeeper = housekeeper;
    }

    public void setLandlord(Boolean  landlord) {
        isLandlord = landlord;
    }

    public void setNumberOfMeters(Integer  numberOfMeters) {
        this.numberOfMeters = numberOfMeters;
    }

    public Integer  getNumberOfMeters() {
        return this.numberOfMeters;
    }

    public Boolean  getEnableBalanceRefund() {
        return enableBalanceRefund;
    }

    public void setEnableBalanceRefund(Boolean  enableBalanceRefund) {
        this.enableBalanceRefund = enableBalanceRefund;
    }
}
