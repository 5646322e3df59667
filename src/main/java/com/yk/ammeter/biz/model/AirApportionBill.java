package com.yk.ammeter.biz.model;

import java.util.List;

/**
 * 空调分摊
 */
public class AirApportionBill {
    private List<ApportionBillDetail> airApportionBillList;

    public List<ApportionBillDetail> getAirApportionBillList() {
        return airApportionBillList;
    }
}
