/*
 * Carries one health service package record as a serializable set of fields with plain getters and
 * setters and no logic, so every value comes back exactly as it was last set. Counts and prices
 * such as serviceMoney, serviceCount and serviceScore are kept as text, while serviceCheckState,
 * serviceReservation and serviceNum are ints, so callers must parse the text ones before doing
 * arithmetic. No serialVersionUID is declared, so Java derives one from the class shape. Adding,
 * removing or retyping a field therefore makes previously serialized copies unreadable.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;

/*健康服务包*/
public class Cl_HealthDoctorServerMoneyEntity implements Serializable {

    /**
     * Stored apart from serviceCheckState, and setting either one leaves the other untouched, so
     * callers keep the pair consistent themselves.
     */
    private String checkStateName;
    /**
     * An int rather than text, so an object whose state was never set reports 0, which callers
     * cannot tell apart from an explicit 0.
     */
    private int serviceCheckState;
    private String checkUserCode;
    private String serviceDictName;
    private String serviceIcon;
    private String serviceCode;
    private String dictServiceState;
    private String serviceState;
    private String serviceWay;
    /**
     * Kept independently of serviceWay; nothing here derives one from the other.
     */
    private String serviceWayStr;
    private String serviceAttention;
    /**
     * Primitive int, so it defaults to 0 when never set and can never be null.
     */
    private int serviceReservation;
    private String remark;
    private String serviceIntroduction;
    private String serviceScore;
    /**
     * createUserName and createUserCode are stored separately, so changing one leaves the other as
     * it was.
     */
    private String createUserName;
    private String checkName;
    /**
     * userCode, checkUserCode and createUserCode are three distinct text fields with nothing here
     * linking them.
     */
    private String userCode;
    private String checkUserName;
    private String serviceScope;
    private String serviceId;
    private String serviceRule;
    /**
     * Int counterpart to the text serviceCount; the two are separate fields and nothing keeps them
     * equal.
     */
    private int serviceNum;
    private String dictIsDel;
    private String createUserCode;
    private String serviceDictCode;
    private String serviceTime;
    /**
     * Independent of serviceRule, in the same way that serviceWayStr is independent of serviceWay.
     */
    private String serviceRuleStr;
    private String serviceCount;
    private String createTime;
    private String name;
    private String serviceCheckTime;
    /**
     * Price stored as text, for example "12.50", so using it as a number needs parsing.
     * Double.parseDouble("") throws NumberFormatException, so check for an empty value first. new
     * BigDecimal("12.50") keeps both decimals exactly, which a double may not.
     */
    private String serviceMoney;
    private String serviceCostCount;

    /**
     * Returns the text as stored with no default; it stays null until setServiceCostCount is
     * called.
     */
    public String getServiceCostCount() {
        return serviceCostCount;
    }

    public void setServiceCostCount(String serviceCostCount) {
        this.serviceCostCount = serviceCostCount;
    }

    /**
     * Sits among the accessors rather than with the other fields, and its position changes
     * nothing. It is kept separate from createUserName and checkName, and each is set on its own.
     */
    private String createName;

    public String getCheckStateName() {
        return checkStateName;
    }

    public void setCheckStateName(String checkStateName) {
        this.checkStateName = checkStateName;
    }

    public int getServiceCheckState() {
        return serviceCheckState;
    }

    public void setServiceCheckState(int serviceCheckState) {
        this.serviceCheckState = serviceCheckState;
    }

    public String getCheckUserCode() {
        return checkUserCode;
    }

    public void setCheckUserCode(String checkUserCode) {
        this.checkUserCode = checkUserCode;
    }

    public String getServiceDictName() {
        return serviceDictName;
    }

    public void setServiceDictName(String serviceDictName) {
        this.serviceDictName = serviceDictName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getDictServiceState() {
        return dictServiceState;
    }

    public void setDictServiceState(String dictServiceState) {
        this.dictServiceState = dictServiceState;
    }

    public String getServiceState() {
        return serviceState;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    public String getServiceWayStr() {
        return serviceWayStr;
    }

    public void setServiceWayStr(String serviceWayStr) {
        this.serviceWayStr = serviceWayStr;
    }

    public String getServiceAttention() {
        return serviceAttention;
    }

    public void setServiceAttention(String serviceAttention) {
        this.serviceAttention = serviceAttention;
    }

    public int getServiceReservation() {
        return serviceReservation;
    }

    public void setServiceReservation(int serviceReservation) {
        this.serviceReservation = serviceReservation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServiceIntroduction() {
        return serviceIntroduction;
    }

    public void setServiceIntroduction(String serviceIntroduction) {
        this.serviceIntroduction = serviceIntroduction;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getCheckUserName() {
        return checkUserName;
    }

    public void setCheckUserName(String checkUserName) {
        this.checkUserName = checkUserName;
    }

    public String getServiceScope() {
        return serviceScope;
    }

    public void setServiceScope(String serviceScope) {
        this.serviceScope = serviceScope;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceRule() {
        return serviceRule;
    }

    public void setServiceRule(String serviceRule) {
        this.serviceRule = serviceRule;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }

    public String getDictIsDel() {
        return dictIsDel;
    }

    public void setDictIsDel(String dictIsDel) {
        this.dictIsDel = dictIsDel;
    }

    public String getCreateUserCode() {
        return createUserCode;
    }

    public void setCreateUserCode(String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public String getServiceDictCode() {
        return serviceDictCode;
    }

    public void setServiceDictCode(String serviceDictCode) {
        this.serviceDictCode = serviceDictCode;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceRuleStr() {
        return serviceRuleStr;
    }

    public void setServiceRuleStr(String serviceRuleStr) {
        this.serviceRuleStr = serviceRuleStr;
    }

    public String getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(String serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceCheckTime() {
        return serviceCheckTime;
    }

    public void setServiceCheckTime(String serviceCheckTime) {
        this.serviceCheckTime = serviceCheckTime;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }
}
