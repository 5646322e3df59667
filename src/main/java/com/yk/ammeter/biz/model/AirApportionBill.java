/*
 * Serializable holder of the air-conditioning apportionment, given as a list of
 * ApportionBillDetail entries.
 */
package com.yk.ammeter.biz.model;

import java.io.Serializable;
import java.util.List;

/**
 * 空调分摊
 */
public class AirApportionBill implements Serializable {
    private List<ApportionBillDetail> airApportionBillList;

    public List<ApportionBillDetail> getAirApportionBillList() {
        return airApportionBillList;
    }
}
