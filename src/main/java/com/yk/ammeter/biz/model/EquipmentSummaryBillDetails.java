/*
 * Holds a personal bill, one apportion bill and a list of associated bills, all of the nested
 * BillListBean type. Unlike EquipmentSummaryBillDetail, the apportion entry is a single bean and
 * several bill fields are typed Object, so the runtime type of those fields is whatever was set.
 * consumption and unitPrice are ints and price is a double. Only plain accessors are present, with
 * nothing derived or checked.
 */
package com.yk.ammeter.biz.model;

import java.util.List;

public class EquipmentSummaryBillDetails {

    private BillListBean personalBill;
    /**
     * Holds one BillListBean, not a list; its getter returns it typed Object.
     */
    private BillListBean apportionBillList;
    private List<BillListBean> associatedBillList;


    public BillListBean getPersonalBill() {
        return personalBill;
    }

    public void setPersonalBill(BillListBean personalBill) {
        this.personalBill = personalBill;
    }

    /**
     * Returns Object, so callers must cast to BillListBean, and the result is null when nothing
     * was set.
     */
    public Object getApportionBillList() {
        return apportionBillList;
    }

    public void setApportionBillList(BillListBean apportionBillList) {
        this.apportionBillList = apportionBillList;
    }

    public List<BillListBean> getAssociatedBillList() {
        return associatedBillList;
    }

    public void setAssociatedBillList(List<BillListBean> associatedBillList) {
        this.associatedBillList = associatedBillList;
    }

    public static class BillListBean {

        private int id;
        private int uid;
        private int startE;
        /**
         * Object-typed fields (startId, endId, payTime, apportionMoney, apportionE) accept any
         * value. A cast at read time throws ClassCastException if the stored type differs, for
         * example casting a Double to Integer.
         */
        private Object startId;
        private int endE;
        private Object endId;
        private long startTime;
        private long endTime;
        /**
         * An int, so any fractional consumption is lost; EquipmentSummaryBillDetail keeps the same
         * name as a Float.
         */
        private int consumption;
        /**
         * A double, wider than the Float price in EquipmentSummaryBillDetail.
         */
        private double price;
        /**
         * An int, so a unit price such as 0.56 cannot be held here.
         */
        private int unitPrice;
        private String billDetailed;
        private int billUid;
        private int billType;
        private int billBalance;
        /**
         * An Object here, where EquipmentSummaryBillDetail uses a long, so it may be null or of
         * any type.
         */
        private Object payTime;
        private long createtime;
        private int wipmGroupSize;
        private Object apportionMoney;
        private Object apportionE;
        private String wipmSn;
        /**
         * Defaults to false; read through isBillIspay.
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

        public Object getStartId() {
            return startId;
        }

        public void setStartId(Object startId) {
            this.startId = startId;
        }

        public int getEndE() {
            return endE;
        }

        public void setEndE(int endE) {
            this.endE = endE;
        }

        public Object getEndId() {
            return endId;
        }

        public void setEndId(Object endId) {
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

        public int getConsumption() {
            return consumption;
        }

        public void setConsumption(int consumption) {
            this.consumption = consumption;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(int unitPrice) {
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

        public Object getPayTime() {
            return payTime;
        }

        public void setPayTime(Object payTime) {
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

        public Object getApportionMoney() {
            return apportionMoney;
        }

        public void setApportionMoney(Object apportionMoney) {
            this.apportionMoney = apportionMoney;
        }

        public Object getApportionE() {
            return apportionE;
        }

        public void setApportionE(Object apportionE) {
            this.apportionE = apportionE;
        }

    }
}
