/*
 * Bill record with public String amount fields, a paid flag, a payment-state code and a creation
 * time, plus whatever BaseMo supplies.
 */
package com.yk.ammeter.biz.model;

public class WipmBillMo extends BaseMo {
				/**
				 * 本地号
				 */
				public String billNo;
				/**
				 * 账单名称
				 */
				public String order_name;
				public String price;
				/**
				 * 充值
				 */
				public String tored_price;

				public String bill_tored_price;
				public boolean ispay;
				public int snpay_state;
				public long Createtime;
}
