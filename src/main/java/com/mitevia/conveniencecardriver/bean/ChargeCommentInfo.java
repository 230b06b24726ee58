/*
 * Holds a wallet top-up discount rate and its remark as two plain strings with getters and
 * setters.
 */
package com.mitevia.conveniencecardriver.bean;

/**
 * Function:
 * 钱包充值折扣率及说明
 */
public class ChargeCommentInfo {


    /**
     * Stored as text, so it must be parsed before any arithmetic; no format check happens here.
     */
    private String walletRechargeDiscountRate;

    private String walletRechargeDiscountRateRemark;

    public String getWalletRechargeDiscountRate() {
        return walletRechargeDiscountRate;
    }

    public void setWalletRechargeDiscountRate(String walletRechargeDiscountRate) {
        this.walletRechargeDiscountRate = walletRechargeDiscountRate;
    }

    public String getWalletRechargeDiscountRateRemark() {
        return walletRechargeDiscountRateRemark;
    }

    public void setWalletRechargeDiscountRateRemark(String walletRechargeDiscountRateRemark) {
        this.walletRechargeDiscountRateRemark = walletRechargeDiscountRateRemark;
    }
}
