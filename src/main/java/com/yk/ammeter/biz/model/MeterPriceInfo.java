/*
 * Describes one purchase-amount option: amount text, a count, a checked state, display text, a sum
 * and a unit price.
 */
package com.yk.ammeter.biz.model;

public class MeterPriceInfo {
    private String priceNum;//购电金额
    private int num;

    /**
     * A Boolean wrapper that is null until set, so if (info.getChecked()) throws
     * NullPointerException on an unset option; compare with Boolean.TRUE.equals instead.
     */
    private Boolean isChecked;

    private String textcontent;

    /**
     * sumPrice and price are separate floats. Nothing here derives sumPrice from price and num, so
     * callers must keep them in step.
     */
    private float sumPrice;

    private float price;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(float sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getTextcontent() {
        return textcontent;
    }

    public void setTextcontent(String textcontent) {
        this.textcontent = textcontent;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public String getPriceNum() {
        return priceNum;
    }

    public void setPriceNum(String priceNum) {
        this.priceNum = priceNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }



}
