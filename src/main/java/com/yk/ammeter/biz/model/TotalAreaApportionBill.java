/*
 * Serializable holder of the total-area apportionment, given as a list of ApportionBillDetail
 * entries with a getter only.
 */
package com.yk.ammeter.biz.model;

import java.io.Serializable;
import java.util.List;

/**
 * 面积总和分摊
 */
public class TotalAreaApportionBill implements Serializable {
    private List<ApportionBillDetail> totalAreaApportionBillList;

    public List<ApportionBillDetail> getTotalAreaApportionBillList() {
        return totalAreaApportionBillList;
    }
}
