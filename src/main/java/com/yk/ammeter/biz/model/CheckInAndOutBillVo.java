/*
 * Collects one check-in period's bill: money totals, the stay's time window, and the personal,
 * shared and split sub-bills, all written by Java serialization. Two lists of bill numbers are
 * transient, so they ride along in memory but are dropped whenever the object is serialized.
 */
package com.yk.ammeter.biz.model;

import java.io.Serializable;
import java.util.List;

/**
* 入住账单;
*/
public class CheckInAndOutBillVo implements Serializable {
	/**
	 * 剩余费用
	 */
	private float remainingSum;
    /**
	 * 充值费用
	 */
	private Float rechargeSum;
    /**
	 * 账单号
	 */
	private String billNo;
    /**
	 * 入住用户id
	 */
	private Integer checkinUid;
    /**
	 * 开始时间 单位:毫秒
	 */
	private long startTime;
    /**
	 * 结束时间 单位:毫秒
	 */
	private long endTime;
    /**
	 * 实际支付费用 单位:元
	 */
	private Float actualPayMoney;
    /**
	 * 总消费费用 单位:元
	 */
	private Float consumeTotalMoney;
    /**
	 * 个人账目
	 */
	private PersonalBill personalBill;
    /**
	 * 共用账目
	 */
	private AssociatedBill associatedBill;
    /**
	 * 分摊账目
	 */
	private ApportionBill apportionBill;

	/**
	 * Transient: Java serialization skips this list, so a deserialized copy has null here.
	 */
	private transient List<Integer> associatedBillNo;

	private transient List<Integer> apportionBillNo;

	/**
	 * remainingSum is a primitive float and reads 0.0 when unset, whereas the boxed Float amounts
	 * read null, so callers must null-check those but not this one.
	 */
	public float getRemainingSum() {
		return remainingSum;
	}

	public void setRemainingSum(float remainingSum) {
		this.remainingSum = remainingSum;
	}

	public Float getRechargeSum() {
		return rechargeSum;
	}

	public void setRechargeSum(Float rechargeSum) {
		this.rechargeSum = rechargeSum;
	}

	/**
	 * The bill number is a String here, while the two lists below hold Integer bill numbers.
	 */
	public String getBillNo() {
		return billNo;
	}

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Integer getCheckinUid() {
        return checkinUid;
    }

    public void setCheckinUid(Integer checkinUid) {
        this.checkinUid = checkinUid;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Actual payment, total consumption, recharge and remaining sums are each stored as given; no
     * code here computes one from the others.
     */
    public Float getActualPayMoney() {
        return actualPayMoney;
    }

    public void setActualPayMoney(Float actualPayMoney) {
        this.actualPayMoney = actualPayMoney;
    }

    public Float getConsumeTotalMoney() {
        return consumeTotalMoney;
    }

    public void setConsumeTotalMoney(Float consumeTotalMoney) {
        this.consumeTotalMoney = consumeTotalMoney;
    }

    /**
     * The part bills are Serializable too and are written along with this object.
     */
    public PersonalBill getPersonalBill() {
        return personalBill;
    }

    public void setPersonalBill(PersonalBill personalBill) {
        this.personalBill = personalBill;
    }

    public AssociatedBill getAssociatedBill() {
        return associatedBill;
    }

    public void setAssociatedBill(AssociatedBill associatedBill) {
        this.associatedBill = associatedBill;
    }

    public ApportionBill getApportionBill() {
        return apportionBill;
    }

    public void setApportionBill(ApportionBill apportionBill) {
        this.apportionBill = apportionBill;
    }

    /**
     * Returns the stored list itself, so changes the caller makes are seen by this object; after
     * deserialization it is null until set again.
     */
    public List<Integer> getAssociatedBillNo() {
        return associatedBillNo;
    }

    public void setAssociatedBillNo(List<Integer> associatedBillNo) {
        this.associatedBillNo = associatedBillNo;
    }

    public List<Integer> getApportionBillNo() {
        return apportionBillNo;
    }

    public void setApportionBillNo(List<Integer> apportionBillNo) {
        this.apportionBillNo = apportionBillNo;
    }
}
