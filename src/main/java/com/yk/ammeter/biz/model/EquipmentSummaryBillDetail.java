/*
 * Groups one personal bill with two lists of bills, associated and apportioned, all of the nested
 * ApportionBillListBean type. Each bill carries ids, start and end meter values and times, a
 * consumption, prices, bill flags and apportion amounts. Only the nested bean implements
 * Serializable, so a single bill can go through Java serialization but this holder cannot. Some
 * getters return Object for primitive fields, which boxes the value, and callers cast it back.
 */
package com.yk.ammeter.biz.model;

import java.io.Serializable;
import java.util.List;

public class EquipmentSummaryBillDetail {

    /**
     * Null until set; both lists are also null until set, not empty.
     */
    private ApportionBillListBean personalBill;
    private List<ApportionBillListBean> associatedBillList;
    private List<ApportionBillListBean> apportionBillList;


    public ApportionBillListBean getPersonalBill() {
        return personalBill;
    }

    public void setPersonalBill(ApportionBillListBean personalBill) {
        this.personalBill = personalBill;
    }

    public List<ApportionBillListBean> getAssociatedBillList() {
        return associatedBillList;
    }

    public void setAssociatedBillList(List<ApportionBillListBean> associatedBillList) {
        this.associatedBillList = associatedBillList;
    }

    public List<ApportionBillListBean> getApportionBillList() {
        return apportionBillList;
    }

    public void setApportionBillList(List<ApportionBillListBean> apportionBillList) {
        this.apportionBillList = apportionBillList;
    }

    /**
     * Serializable with no explicit serialVersionUID, so the JVM derives one from the class shape
     * and adding or removing a field breaks reading bills serialized before the change.
     */
    public static class ApportionBillListBean implements Serializable {

        private int id;
        private int uid;
        private int startE;
        private int startId;
        private int endE;
        private int endId;
        private long startTime;
        private long endTime;
        /**
         * Float wrappers can hold null. Unboxing a null Float, for example float c =
         * bill.getConsumption(), throws NullPointerException.
         */
        private Float consumption;
        private Float price;
        private Float unitPrice;
        private String billDetailed;
        private int billUid;
        private int billType;
        /**
         * An int, unlike the Float amounts above, so it holds whole numbers only.
         */
        private int billBalance;
        private long payTime;
        private long createtime;
        private int wipmGroupSize;
        /**
         * A primitive float, so it reads 0.0 rather than null when unset.
         */
        private float apportionMoney;
        private int apportionE;
        private String wipmSn;
        /**
         * Read through isBillIspay, the boolean getter style.
         */
        private boolean billIspay;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWipmSn() {
            return wipmSn;
        }

        public void setWipmSn(String wipmSn) {
            this.wipmSn = wipmSn;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getStartE() {
            return startE;
        }

        public void setStartE(int startE) {
            this.startE = startE;
        }

        /**
         * Returns the int field boxed as an Integer but typed Object, while the setter takes an
         * int, so callers cast, for example (Integer) bill.getStartId().
         */
        public Object getStartId() {
            return startId;
        }

        public void setStartId(int startId) {
            this.startId = startId;
        }

        public int getEndE() {
            return endE;
        }

        public void setEndE(int endE) {
            this.endE = endE;
        }

        public int getEndId() {
            return endId;
        }

        public void setEndId(int endId) {
            this.endId = endId;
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

        public Float getConsumption() {
            return consumption;
        }

        public void setConsumption(Float consumption) {
            this.consumption = consumption;
        }

        public Float getPrice() {
            return price;
        }

        public void setPrice(Float price) {
            this.price = price;
        }

        public Float getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(Float unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getBillDetailed() {
            return billDetailed;
        }

        public void setBillDetailed(String billDetailed) {
            this.billDetailed = billDetailed;
        }

        public int getBillUid() {
            return billUid;
        }

        public void setBillUid(int billUid) {
            this.billUid = billUid;
        }

        public boolean isBillIspay() {
            return billIspay;
        }

        public void setBillIspay(boolean billIspay) {
            this.billIspay = billIspay;
        }

        public int getBillType() {
            return billType;
        }

        public void setBillType(int billType) {
            this.billType = billType;
        }

        public int getBillBalance() {
            return billBalance;
        }

        public void setBillBalance(int billBalance) {
            this.billBalance = billBalance;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public int getWipmGroupSize() {
            return wipmGroupSize;
        }

        public void setWipmGroupSize(int wipmGroupSize) {
            this.wipmGroupSize = wipmGroupSize;
        }

        /**
         * Boxes the float field into a Float typed as Object, so the value is never null and
         * casting it to Integer throws ClassCastException.
         */
        public Object getApportionMoney() {
            return apportionMoney;
        }

        public void setApportionMoney(float apportionMoney) {
            this.apportionMoney = apportionMoney;
        }

        /**
         * Boxes the int field into an Integer typed as Object.
         */
        public Object getApportionE() {
            return apportionE;
        }

        public void setApportionE(int apportionE) {
            this.apportionE = apportionE;
        }


    }
}
