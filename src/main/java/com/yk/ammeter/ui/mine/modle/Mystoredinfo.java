/*
 * Holds the wallet figures: balance, pending, withdrawable, withdrawn and ad reward. All are in
 * yuan and all are kept as strings, so any sum or comparison has to parse them first.
 */
package com.yk.ammeter.ui.mine.modle;

/**
 * 钱包信息 单位:元
 */
public class Mystoredinfo {
    /**
     * 余额
     */
    private String balance;
    /**
     * 待提现
     */
    private String later;
    /**
     * 可提现
     */
    private String earning;
    /**
     * 已提现
     */
    private String cash;
    /**
     * 广告奖励
     */
    private String adBalance;

    public String getBalance() {
        return balance;
    }

    public String getLater() {
        return later;
    }

    public String getEarning() {
        return earning;
    }

    public String getCash() {
        return cash;
    }

    public String getAdBalance() {
        return adBalance;
    }
}
