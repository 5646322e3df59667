/*
 * Shared-cost bill: the total shared amount in yuan and a list of AssociatedBillDetail items, each
 * of which also carries a device type.
 */
package com.yk.ammeter.biz.model;

import java.io.Serializable;
import java.util.List;

/**
 * 共用账目
 */
public class AssociatedBill implements Serializable {
    /**
     * 共用总费用 单位:元
     */
    private float totalMoney;
    private List<AssociatedBillDetail> associatedBillDetailList;

    public float getTotalMoney() {
        return totalMoney;
    }

    public List<AssociatedBillDetail> getAssociatedBillDetailList() {
        return associatedBillDetailList;
    }
}
