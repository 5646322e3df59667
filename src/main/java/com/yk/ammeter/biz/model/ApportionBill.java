/*
 * Bundles a shared-cost bill: a stored total plus optional public area, total area and air
 * conditioning parts, all of which stay null until set.
 */
package com.yk.ammeter.biz.model;

import java.io.Serializable;

/**
* 分摊账单
*/
public class ApportionBill implements Serializable {
    /**
     * 分摊总费用
     */
    private Float apportionTotalMoney;
    /**
     * 公共区域账单
     */
    private PublicAreaApportionBill publicAreaApportionBill;
    /**
     * 面积总和分摊
     */
    private TotalAreaApportionBill totalAreaApportionBill;
    /**
     * 空调分摊
     */
    private AirApportionBill airApportionBill;

    /**
     * The total is kept on its own; no code here sums the three parts into it, so callers must
     * keep them consistent.
     */
    public Float getApportionTotalMoney() {
        return apportionTotalMoney;
    }

    public void setApportionTotalMoney(Float apportionTotalMoney) {
        this.apportionTotalMoney = apportionTotalMoney;
    }

    /**
     * Java serialization writes each non-null part with this bill, so every part type must itself
     * be Serializable or writing throws NotSerializableException.
     */
    public AirApportionBill getAirApportionBill() {
        return airApportionBill;
    }

    public void setAirApportionBill(AirApportionBill airApportionBill) {
        this.airApportionBill = airApportionBill;
    }

    public TotalAreaApportionBill getTotalAreaApportionBill() {
        return totalAreaApportionBill;
    }

    public void setTotalAreaApportionBill(TotalAreaApportionBill totalAreaApportionBill) {
        this.totalAreaApportionBill = totalAreaApportionBill;
    }

    public PublicAreaApportionBill getPublicAreaApportionBill() {
        return publicAreaApportionBill;
    }

    public void setPublicAreaApportionBill(PublicAreaApportionBill publicAreaApportionBill) {
        this.publicAreaApportionBill = publicAreaApportionBill;
    }
}
