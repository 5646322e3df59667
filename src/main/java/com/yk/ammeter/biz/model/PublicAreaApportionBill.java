package com.yk.ammeter.biz.model;

import java.util.List;

/**
 * 公共区域分摊
 */
public class PublicAreaApportionBill {
    private List<ApportionBillDetail> publicApportionBillList;

    public List<ApportionBillDetail> getPublicApportionBillList() {
        return publicApportionBillList;
    }
}
