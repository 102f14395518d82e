/*
 * Carries one user's score and reward figures in a mix of int, double and String fields. Each
 * member is a direct getter or setter, except getYellowLeaves, which substitutes a default.
 * Primitive fields read 0 or 0.0 until they are set, while String fields read null.
 */
package com.talvatia.app.bean.homepage;

import com.talvatia.app.utils.StringUtils;

/**
 * 健康积分
 */

public class HealthScoreBean {

    private int DISTHeaSco;


    private String yellowLeaves;

    // 为空时按 "0" 返回
    public String getYellowLeaves() {
        // The fallback applies only when reading, because setYellowLeaves stores its argument
        // unchanged. The field keeps whatever was set, and only this getter swaps an empty value
        // for the string "0", not for a number.
        return StringUtils.isEmpty(yellowLeaves) ? "0" : yellowLeaves;
    }

    public void setYellowLeaves(String yellowLeaves) {
        this.yellowLeaves = yellowLeaves;
    }

    private String paStatus;
    private String LDTime;

    public String getPaStatus() {
        return paStatus;
    }

    public void setPaStatus(String paStatus) {
        this.paStatus = paStatus;
    }

    public String getLDTime() {
        return LDTime;
    }

    public void setLDTime(String LDTime) {
        this.LDTime = LDTime;
    }

    private double heaScoAmount;       //健康绿叶兑换的现金
    private String userRedpackageId;

    public double getHeaScoAmount() {
        return heaScoAmount;
    }

    public void setHeaScoAmount(double heaScoAmount) {
        this.heaScoAmount = heaScoAmount;
    }

    public String getUserRedpackageId() {
        return userRedpackageId;
    }

    public void setUserRedpackageId(String userRedpackageId) {
        this.userRedpackageId = userRedpackageId;
    }

    private double IWB;
    /**
     * heaScoValue is a String, while TMScore and DISTHeaSco are ints. An int field that was never
     * set reads 0 and cannot be told apart from a real zero score, whereas an unset heaScoValue
     * reads null.
     */
    private String heaScoValue;
    private int TMScore;                // 团队积分
    private String redPackageRules;
    private String state;

    public double getIWB() {
        return IWB;
    }

    public void setIWB(double IWB) {
        this.IWB = IWB;
    }

    public String getHeaScoValue() {
        return heaScoValue;
    }

    public void setHeaScoValue(String heaScoValue) {
        this.heaScoValue = heaScoValue;
    }

    public int getTMScore() {
        return TMScore;
    }

    public void setTMScore(int TMScore) {
        this.TMScore = TMScore;
    }

    public String getRedPackageRules() {
        return redPackageRules;
    }

    public void setRedPackageRules(String redPackageRules) {
        this.redPackageRules = redPackageRules;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public int getDISTHeaSco() {
        return DISTHeaSco;
    }

    public void setDISTHeaSco(int DISTHeaSco) {
        this.DISTHeaSco = DISTHeaSco;
    }
}
