/*
 * Describes one doctor entry: ids, names, a photo, two contract time values and two status values
 * (state and proState). Each has a plain getter and setter with no checks or derived values.
 */
package com.talvatia.app.bean.homepage;

/**
 * 医生bean
 */

public class HomePageDocterBean {



    /**
     * state : 1 绿色（当前系统时间 < contractTimeB）   2 黄色（当前系统时间 = contractTimeB）   3 红色（当前系统时间 > contractTimeB）   4 表示被动签署
     */

    private String contractTimeA;
    /**
     * Both contract times are raw strings, and no parsing or comparison happens in this class. The
     * colour-coded state described above must be worked out or supplied elsewhere, and it is not
     * kept in step with contractTimeB.
     */
    private String contractTimeB;
    private String docUserId;
    private String name;
    private String eaName;
    private String state;
    private String photomiddle;
    /**
     * proState is an int, so it reads 0 until set, unlike the String state, which reads null.
     */
    private int proState;

    public String getContractTimeB() {
        return contractTimeB;
    }

    public void setContractTimeB(String contractTimeB) {
        this.contractTimeB = contractTimeB;
    }

    public String getContractTimeA() {
        return contractTimeA;
    }

    public void setContractTimeA(String contractTimeA) {
        this.contractTimeA = contractTimeA;
    }

    public String getDocUserId() {
        return docUserId;
    }

    public void setDocUserId(String docUserId) {
        this.docUserId = docUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEaName() {
        return eaName;
    }

    public void setEaName(String eaName) {
        this.eaName = eaName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPhotomiddle() {
        return photomiddle;
    }

    public void setPhotomiddle(String photomiddle) {
        this.photomiddle = photomiddle;
    }

    public int getProState() {
        return proState;
    }

    public void setProState(int proState) {
        this.proState = proState;
    }
}
