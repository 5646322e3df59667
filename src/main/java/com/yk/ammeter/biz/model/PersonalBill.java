package com.yk.ammeter.biz.model;

/**
 * 个人账目: 与分摊明细项同样的字段
 */
public class PersonalBill extends ApportionBillDetail {
}
