package com.yk.ammeter.biz.model;

/**
 * 共用账目明细项: 分摊明细项的字段加上设备类型
 */
public class AssociatedBillDetail extends ApportionBillDetail {
    /**
     * 设备类型 1:水表 其他:电表
     */
    private int deviceType;

    public int getDeviceType() {
        return deviceType;
    }
}
