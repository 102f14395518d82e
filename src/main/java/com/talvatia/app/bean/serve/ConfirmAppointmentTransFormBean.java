/*
 * Gathers the values a confirmation step works with: customer and service ids, doctor schedule,
 * date, fee, department, doctor name, location and display text. Each value sits in a field with a
 * getter and setter. No method reads another field or computes anything, so the bean holds exactly
 * what callers set. Unlike TransFormDataBean, it does not implement Serializable.
 */
package com.talvatia.app.bean.serve;

public class ConfirmAppointmentTransFormBean {
    //判断患者是否处于实名认证的状态及界面
    private boolean isRegistration;
    /**
     * MaritalStateStr and customerMaritalState are separate fields. Setting one leaves the other
     * unchanged.
     */
    public void setMaritalStateStr(String maritalStateStr) {
        MaritalStateStr = maritalStateStr;
    }

    public String getMaritalStateStr() {
        return MaritalStateStr;
    }

    /**
     * The field starts with a capital letter, but its accessors make the bean property
     * maritalStateStr.
     */
    private String MaritalStateStr;
    //总的费用
    private double baseMoney;
    //科室名称
    private String registDep;
    /**
     * doctorScheduleId and unitType get their accessors further down, and no other member reads
     * them.
     */
    private String doctorScheduleId;
    private String unitType;
    //就诊的时间
    private String showTime;
    /**
     * isServiceFlag is a String rather than a boolean, so its getter is getIsServiceFlag. Nothing
     * here parses its value.
     */
    private String isServiceFlag;
    /**
     * serviceItemIds is held as one String, and nothing here splits or checks it.
     */
    private String serviceItemIds;
    //医生姓名
    private String registrationdocName;

    public void setRegistrationdocName(String registrationdocName) {
        this.registrationdocName = registrationdocName;
    }

    public String getRegistrationdocName() {
        return registrationdocName;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getShowTime() {
        return showTime;
    }

    /**
     * Latitude and longitude are kept as Strings, and nothing here parses or range-checks them.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    /**
     * The field is isRegistration, but the accessors are setRegistration and isRegistration, so by
     * bean naming the property is registration. It is false until set.
     */
    public void setRegistration(boolean registration) {
        isRegistration = registration;
    }

    public boolean isRegistration() {
        return isRegistration;
    }

    public String getCustomerCartNo() {
        return customerCartNo;
    }

    public String getCustomerMaritalState() {
        return customerMaritalState;
    }

    public String getServiceDictId() {
        return serviceDictId;
    }

    public String getServiceDoctorId() {
        return serviceDoctorId;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    private String customerCartNo;
    private String customerMaritalState;
    private String serviceDictId;
    private String serviceDoctorId;
    /**
     * registerDate is a String with no format check.
     */
    private String registerDate;

    public String getDoctorScheduleId() {
        return doctorScheduleId;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setCustomerCartNo(String customerCartNo) {
        this.customerCartNo = customerCartNo;
    }

    public void setCustomerMaritalState(String customerMaritalState) {
        this.customerMaritalState = customerMaritalState;
    }

    public void setServiceDictId(String serviceDictId) {
        this.serviceDictId = serviceDictId;
    }

    public void setServiceDoctorId(String serviceDoctorId) {
        this.serviceDoctorId = serviceDoctorId;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setDoctorScheduleId(String doctorScheduleId) {
        this.doctorScheduleId = doctorScheduleId;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    //纬度
    private String lat;
    //经度
    private String lon;
    /**
     * baseMoney is a double that defaults to 0.0, so an unset fee reads as zero.
     */
    public double getBaseMoney() {
        return baseMoney;
    }

    public void setBaseMoney(double baseMoney) {
        this.baseMoney = baseMoney;
    }

    public String getRegistDep() {
        return registDep;
    }

    public void setRegistDep(String registDep) {
        this.registDep = registDep;
    }

    public String getIsServiceFlag() {
        return isServiceFlag;
    }

    public void setIsServiceFlag(String isServiceFlag) {
        this.isServiceFlag = isServiceFlag;
    }

    public String getServiceItemIds() {
        return serviceItemIds;
    }

    public void setServiceItemIds(String serviceItemIds) {
        this.serviceItemIds = serviceItemIds;
    }


}
