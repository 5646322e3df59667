/*
 * Serializable summary bill for equipment. It holds an id and a bill number, the period and
 * creation time in milliseconds, four money totals in yuan and a description. The totals are boxed
 * Float, so a getter returns null when a total is absent. Unboxing that null into a float throws
 * NullPointerException, so callers must check first.
 */
package com.yk.ammeter.biz.model;

import java.io.Serializable;

/**
 * 汇总账单
 */
public class EquipmentSummaryBill implements Serializable {
    private int id;
    /**
     * 账单号
     */
    private String billNo;
    /**
     * 开始时间 结束时间 创建时间 单位:毫秒
     */
    private long startTime;
    private long endTime;
    private long createTime;
    /**
     * 消费总额 充值总额 分摊总额 共用总额 单位:元
     */
    private Float consumeSum;
    private Float rechargeSum;
    private Float apportionSum;
    private Float associatedSum;
    private String description;

    public int getId() {
        return id;
    }

    public String getBillNo() {
        return billNo;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Float getConsumeSum() {
        return consumeSum;
    }

    public Float getRechargeSum() {
        return rechargeSum;
    }

    public Float getApportionSum() {
        return apportionSum;
    }

    public Float getAssociatedSum() {
        return associatedSum;
    }

    public String getDescription() {
        return description;
    }
}
