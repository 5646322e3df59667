/*
 * Serializable holder of the public-area apportionment, given as a list of ApportionBillDetail
 * entries.
 */
package com.yk.ammeter.biz.model;

import java.io.Serializable;
import java.util.List;

/**
 * 公共区域分摊
 */
public class PublicAreaApportionBill implements Serializable {
    private List<ApportionBillDetail> publicApportionBillList;

    public List<ApportionBillDetail> getPublicApportionBillList() {
        return publicApportionBillList;
    }
}
