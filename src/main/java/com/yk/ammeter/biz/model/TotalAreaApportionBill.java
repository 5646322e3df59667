package com.yk.ammeter.biz.model;

import java.util.List;

/**
 * 面积总和分摊
 */
public class TotalAreaApportionBill {
    private List<ApportionBillDetail> totalAreaApportionBillList;

    public List<ApportionBillDetail> getTotalAreaApportionBillList() {
        return totalAreaApportionBillList;
    }
}
