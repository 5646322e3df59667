/*
 * Device record with public serial, name, amount and state fields on top of BaseMo; the amounts
 * mix float and double precision.
 */
package com.yk.ammeter.biz.model;

public class WipmMo extends BaseMo {
				/**
				 * 设备SN
				 */
				public String sn;
				/**
				 * 设别名
				 */
				public String nicename;
				/**
				 * 预留金额
				 */
				public float stored_price;
				/**
				 * 充值金额
				 */
				public double stored_number;
				/**
				 * 补差价
				 */
				public float play_price;
				/**
				 * 设别状态
				 */
				public int wipm_state;
				/**
				 * 扫码拍照支付是否可用
				 */
				public int snpay_state;

}
