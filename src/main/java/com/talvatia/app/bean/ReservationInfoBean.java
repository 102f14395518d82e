/*
 * Holds one booking as plain strings. name, mobile, certNo, doctorScheduleId and outpatienTime
 * have setters, so app code can fill in the patient and the chosen slot. The doctor, hospital,
 * department, title, type, photo and cost fields have only getters, so they stay null unless
 * something outside sets them by reflection. No field is checked or converted, and every getter
 * returns exactly what was stored, null included.
 */
package com.talvatia.app.bean;

/**
 * A registration booking: doctor, schedule and the patient's details.
 */
public class ReservationInfoBean {

    private String name;
    private String mobile;
    private String certNo;
    private String doctorId;
    private String doctorName;
    private String doctorScheduleId;
    private String outpatienTime;
    private String hospitalName;
    private String department;
    private String departmentInfo;
    private String proTitle;
    private String typeName;
    private String photosmall;
    /**
     * costMoney is kept as a String, so any arithmetic on the price must parse it first, and a
     * null or non-numeric value reaches the caller unchanged.
     */
    private String costMoney;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorScheduleId() {
        return doctorScheduleId;
    }

    public void setDoctorScheduleId(String doctorScheduleId) {
        this.doctorScheduleId = doctorScheduleId;
    }

    public String getOutpatienTime() {
        return outpatienTime;
    }

    public void setOutpatienTime(String outpatienTime) {
        this.outpatienTime = outpatienTime;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartment() {
        return department;
    }

    public String getDepartmentInfo() {
        return departmentInfo;
    }

    public String getProTitle() {
        return proTitle;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getPhotosmall() {
        return photosmall;
    }

    public String getCostMoney() {
        return costMoney;
    }
}
