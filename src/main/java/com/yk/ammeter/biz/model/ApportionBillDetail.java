/*
 * One line of a split bill, keyed by device serial and bill number, holding the unit price,
 * consumption and charge for a start-to-end time window.
 */
package com.yk.ammeter.biz.model;

import java.io.Serializable;

/**
* 分摊账单明细项
*/
public class ApportionBillDetail implements Serializable {
    /**
     * 设备编号
     */
    private String deviceSn;
    /**
     * 账单号
     */
    private Integer billNo;
    /**
     * 单价 单位:元/度
     */
    private Float unitPrice;
    /**
     * 开始时间 单位 毫秒
     */
    private long startTime;
    /**
     * 结束时间 单位 毫秒
     */
    private long endTime;
    /**
     * 用电量 单位 度
     */
    private Float consumption;
    /**
     * 费用 单位 元
     */
    private Float price;
    /**
     * 创建时间 单位 毫秒
     */
    private long createTime;

    /**
     * The three times are primitive longs and read 0 when unset, while the boxed Float and Integer
     * fields read null instead.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public Integer getBillNo() {
        return billNo;
    }

    public void setBillNo(Integer billNo) {
        this.billNo = billNo;
    }

    /**
     * Price is not derived from these: a consumption of 12.5 at a unit price of 0.8 gives 10.0
     * only if the caller sets it so.
     */
    public Float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * No check keeps endTime at or after startTime.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Float getConsumption() {
        return consumption;
    }

    public void setConsumption(Float consumption) {
        this.consumption = consumption;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }
}
