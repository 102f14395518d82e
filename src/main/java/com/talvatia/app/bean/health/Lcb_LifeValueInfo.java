/*
 * Gathers one user's health readings into one object. Single measurements such as glucose, heart
 * rate, weight and temperature are each a LifeValueBean, while blood pressure and blood fat hold
 * lists of them. Alongside them sit an int health score, four HealthEstimate results, and records
 * of other types: medical, medicine, case, hospital, intervention, prescription, sport and vaccine
 * info. Every member is a plain getter or setter with no validation. Any field left unset
 * therefore reads null, except the health score, which reads 0.
 */
package com.talvatia.app.bean.health;

import java.util.List;

public class Lcb_LifeValueInfo {

    private LifeValueBean bmiInfo; // 身高体重指数
    /**
     * The only primitive field, so a missing score cannot be told apart from a score of 0.
     */
    private int healthScore;
    private MedicalInfo medicalInfo; // 医嘱
    private HealthInfo healthInfo; //接受健康管理
    private SportInfoBean sportInfo; //运动
    private LifeValueBean bloodGlu; //血糖
    private LifeValueBean fatInfo;//脂肪
    private LifeValueBean spo2Info;//血氧
    private LifeValueBean heartRate; //心率
    private MedicineRecordInfo medicineRecordInfo;
    /**
     * Kept as a list, unlike most readings here, so several LifeValueBean entries can sit under
     * one heading, and a null list is not the same as an empty one.
     */
    private List<LifeValueBean> bloodFat; //血脂
    private LifeValueBean dietInfo;//饮食
    private LifeValueBean smokeInfo;//是否吸烟
    private LifeValueBean drinkInfo;//是否饮酒
    private LifeValueBean temperatureInfo;//体温
    /**
     * A list like bloodFat, so callers must handle null, empty and multi-entry cases rather than a
     * single reading.
     */
    private List<LifeValueBean> bloodPressureInfo;//血压
    private LifeValueBean weightInfo;//体重
    private LifeValueBean waistInfo;//腰围
    /**
     * Vaccine, height and the fields below have no inline note; each is stored and returned
     * exactly as set.
     */
    private VaccinInfoBean vaccinInfo;
    private LifeValueBean heightInfo;

    /**
     * Four separate HealthEstimate results share one type; the field a result lands in is chosen
     * only by which setter the caller uses.
     */
    private HealthEstimate evaluatePaper;
    private HealthEstimate pressurePaper;
    private HealthEstimate tcmPaper;
    private HealthEstimate ACharacterPaper;

    private CaseInfo caseInfo;//住院信息

    /**
     * These three records, like the others, are stored as given and never built or checked by this
     * class.
     */
    private HospitalInfo hospitalInfo;
    private InterveneInfo interveneInfo;
    private PrescInfo prescInfo;

    public VaccinInfoBean getVaccinInfo() {
        return vaccinInfo;
    }

    public void setVaccinInfo(VaccinInfoBean vaccinInfo) {
        this.vaccinInfo = vaccinInfo;
    }

    public LifeValueBean getHeightInfo() {
        return heightInfo;
    }

    public void setHeightInfo(LifeValueBean heightInfo) {
        this.heightInfo = heightInfo;
    }

    public CaseInfo getCaseInfo() {
        return caseInfo;
    }

    public void setCaseInfo(CaseInfo caseInfo) {
        this.caseInfo = caseInfo;
    }

    public HealthInfo getHealthInfo() {
        return healthInfo;
    }

    public void setHealthInfo(HealthInfo healthInfo) {
        this.healthInfo = healthInfo;
    }

    public HospitalInfo getHospitalInfo() {
        return hospitalInfo;
    }

    public void setHospitalInfo(HospitalInfo hospitalInfo) {
        this.hospitalInfo = hospitalInfo;
    }

    public InterveneInfo getInterveneInfo() {
        return interveneInfo;
    }

    public void setInterveneInfo(InterveneInfo interveneInfo) {
        this.interveneInfo = interveneInfo;
    }

    public MedicalInfo getMedicalInfo() {
        return medicalInfo;
    }

    public void setMedicalInfo(MedicalInfo medicalInfo) {
        this.medicalInfo = medicalInfo;
    }

    public MedicineRecordInfo getMedicineRecordInfo() {
        return medicineRecordInfo;
    }

    public void setMedicineRecordInfo(MedicineRecordInfo medicineRecordInfo) {
        this.medicineRecordInfo = medicineRecordInfo;
    }

    public PrescInfo getPrescInfo() {
        return prescInfo;
    }

    public void setPrescInfo(PrescInfo prescInfo) {
        this.prescInfo = prescInfo;
    }

    public LifeValueBean getBloodGlu() {
        return bloodGlu;
    }

    public void setBloodGlu(LifeValueBean bloodGlu) {
        this.bloodGlu = bloodGlu;
    }

    public LifeValueBean getFatInfo() {
        return fatInfo;
    }

    public void setFatInfo(LifeValueBean fatInfo) {
        this.fatInfo = fatInfo;
    }

    public LifeValueBean getSpo2Info() {
        return spo2Info;
    }

    public void setSpo2Info(LifeValueBean spo2Info) {
        this.spo2Info = spo2Info;
    }

    public LifeValueBean getDietInfo() {
        return dietInfo;
    }

    public void setDietInfo(LifeValueBean dietInfo) {
        this.dietInfo = dietInfo;
    }

    public SportInfoBean getSportInfo() {
        return sportInfo;
    }

    public void setSportInfo(SportInfoBean sportInfo) {
        this.sportInfo = sportInfo;
    }

    public LifeValueBean getTemperatureInfo() {
        return temperatureInfo;
    }

    public void setTemperatureInfo(LifeValueBean temperatureInfo) {
        this.temperatureInfo = temperatureInfo;
    }

    public LifeValueBean getSmokeInfo() {
        return smokeInfo;
    }

    public void setSmokeInfo(LifeValueBean smokeInfo) {
        this.smokeInfo = smokeInfo;
    }

    public int getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(int healthScore) {
        this.healthScore = healthScore;
    }

    public LifeValueBean getDrinkInfo() {
        return drinkInfo;
    }

    public void setDrinkInfo(LifeValueBean drinkInfo) {
        this.drinkInfo = drinkInfo;
    }

    public LifeValueBean getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(LifeValueBean heartRate) {
        this.heartRate = heartRate;
    }

    public LifeValueBean getWeightInfo() {
        return weightInfo;
    }

    public void setWeightInfo(LifeValueBean weightInfo) {
        this.weightInfo = weightInfo;
    }

    public LifeValueBean getWaistInfo() {
        return waistInfo;
    }

    public void setWaistInfo(LifeValueBean waistInfo) {
        this.waistInfo = waistInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it is seen
     * through this object later.
     */
    public List<LifeValueBean> getBloodPressureInfo() {
        return bloodPressureInfo;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list by the caller also show up
     * here.
     */
    public void setBloodPressureInfo(List<LifeValueBean> bloodPressureInfo) {
        this.bloodPressureInfo = bloodPressureInfo;
    }

    public List<LifeValueBean> getBloodFat() {
        return bloodFat;
    }

    public void setBloodFat(List<LifeValueBean> bloodFat) {
        this.bloodFat = bloodFat;
    }

    /**
     * Setters for the four estimate fields come before their getters, but each pair reads and
     * writes the same field.
     */
    public void setEvaluatePaper(HealthEstimate evaluatePaper) {
        this.evaluatePaper = evaluatePaper;
    }

    public void setPressurePaper(HealthEstimate pressurePaper) {
        this.pressurePaper = pressurePaper;
    }

    public void setTcmPaper(HealthEstimate tcmPaper) {
        this.tcmPaper = tcmPaper;
    }

    public void setACharacterPaper(HealthEstimate ACharacterPaper) {
        this.ACharacterPaper = ACharacterPaper;
    }

    public HealthEstimate getEvaluatePaper() {
        return evaluatePaper;
    }

    public HealthEstimate getACharacterPaper() {
        return ACharacterPaper;
    }

    public HealthEstimate getTcmPaper() {
        return tcmPaper;
    }

    public HealthEstimate getPressurePaper() {
        return pressurePaper;
    }

    /**
     * The BMI reading is held like any other LifeValueBean; nothing here derives it from the
     * height or weight fields.
     */
    public LifeValueBean getBmiInfo() {
        return bmiInfo;
    }

    public void setBmiInfo(LifeValueBean bmiInfo) {
        this.bmiInfo = bmiInfo;
    }
}
