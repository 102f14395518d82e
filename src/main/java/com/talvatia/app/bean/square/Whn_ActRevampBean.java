/*
 * Holds one record as a flat set of text properties, with the implicit public no-argument
 * constructor and a get/set pair for each field, a shape that reflection-based binders can fill
 * and read. Every field is a String, including those named for times, counts, ids and flags, so
 * nothing here parses, validates or defaults a value; callers get back exactly the text that was
 * stored, or null if nothing was. Instances are mutable and do not override equals or hashCode, so
 * two beans holding the same values are still distinct objects.
 */
package com.talvatia.app.bean.square;

public class Whn_ActRevampBean {
    /**
     * Starts as null, like every field in this class, until its setter runs. A time kept as text
     * keeps whatever format the source supplied, so sorting or comparing two values as strings is
     * only correct for a fixed-width format; for example, "9:00" sorts after "10:00" as text.
     */
    private String actionTime;

    private String fileName;

    private String actionTitle;

    private String actionState;

    private String checkMark;

    private String upActionStateUser;

    private String actionRemark;

    private String retLimitTime;

    private String retType;

    private String readyTime;

    /**
     * Held as text, so leading zeros survive. Equality checks must use equals rather than ==,
     * because two identical id strings can be different objects.
     */
    private String insId;

    private String actionContent;

    /**
     * Stored independently of actionTime, with no check that it falls after it. Any ordering rule
     * between the two has to be enforced by the code that sets them.
     */
    private String actionTimeEnd;

    private String actionTypeParent;

    private String actionCity;

    private String startTime;

    /**
     * state and actionState are separate fields with no link in this class, so setting one leaves
     * the other unchanged.
     */
    private String state;

    private String actionThemeFile;

    private String checkType;

    private String dateCheck;

    private String startPlace;

    private String rankMethod;

    private String relationId;

    private String readyPlace;

    private String returnTime;

    /**
     * Kept as text, so a numeric limit must be parsed before use. Integer.parseInt throws
     * NumberFormatException on null, on an empty string, or on a value such as "10 people".
     */
    private String actionLimit;

    private String actionDistrict;

    private String actionType;

    private String upTime;

    private String checkUser;

    private String regTime;

    private String checkTime;

    private String createTime;

    private String eaId;

    /**
     * The accessors use the same spelling as the field, so introspection derives the property name
     * actionProvice, and a mapper that matches keys by name expects that exact key.
     */
    private String actionProvice;

    private String actionId;

    private String createUser;

    private String accessRights;

    /**
     * A String, not a boolean, so checks must compare text. Boolean.parseBoolean reads anything
     * other than a case-insensitive "true" as false, including "1". Because the getter is
     * getIsDel, the derived bean property name is isDel.
     */
    private String isDel;

    private String actionPlace;

    private String upUser;

    /**
     * Its accessor pair comes first below, ahead of the others, and declaration order has no
     * effect on behaviour. A count such as 25 arrives as the string "25" and needs parsing before
     * arithmetic; a null here makes Integer.parseInt throw.
     */
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Every setter stores the given reference as is, with no trimming or null check. Passing null
     * clears the value, and an empty string stays empty rather than becoming null.
     */
    public void setActionTime(String actionTime){
        this.actionTime = actionTime;
    }
    public String getActionTime(){
        return this.actionTime;
    }
    public void setFileName(String fileName){
        this.fileName = fileName;
    }
    public String getFileName(){
        return this.fileName;
    }
    public void setActionTitle(String actionTitle){
        this.actionTitle = actionTitle;
    }
    public String getActionTitle(){
        return this.actionTitle;
    }
    public void setActionState(String actionState){
        this.actionState = actionState;
    }
    public String getActionState(){
        return this.actionState;
    }
    public void setCheckMark(String checkMark){
        this.checkMark = checkMark;
    }
    public String getCheckMark(){
        return this.checkMark;
    }
    public void setUpActionStateUser(String upActionStateUser){
        this.upActionStateUser = upActionStateUser;
    }
    public String getUpActionStateUser(){
        return this.upActionStateUser;
    }
    public void setActionRemark(String actionRemark){
        this.actionRemark = actionRemark;
    }
    public String getActionRemark(){
        return this.actionRemark;
    }
    public void setRetLimitTime(String retLimitTime){
        this.retLimitTime = retLimitTime;
    }
    public String getRetLimitTime(){
        return this.retLimitTime;
    }
    public void setRetType(String retType){
        this.retType = retType;
    }
    public String getRetType(){
        return this.retType;
    }
    public void setReadyTime(String readyTime){
        this.readyTime = readyTime;
    }
    public String getReadyTime(){
        return this.readyTime;
    }
    public void setInsId(String insId){
        this.insId = insId;
    }
    public String getInsId(){
        return this.insId;
    }
    public void setActionContent(String actionContent){
        this.actionContent = actionContent;
    }
    public String getActionContent(){
        return this.actionContent;
    }
    public void setActionTimeEnd(String actionTimeEnd){
        this.actionTimeEnd = actionTimeEnd;
    }
    public String getActionTimeEnd(){
        return this.actionTimeEnd;
    }
    public void setActionTypeParent(String actionTypeParent){
        this.actionTypeParent = actionTypeParent;
    }
    public String getActionTypeParent(){
        return this.actionTypeParent;
    }
    public void setActionCity(String actionCity){
        this.actionCity = actionCity;
    }
    public String getActionCity(){
        return this.actionCity;
    }
    public void setStartTime(String startTime){
        this.startTime = startTime;
    }
    public String getStartTime(){
        return this.startTime;
    }
    public void setState(String state){
        this.state = state;
    }
    public String getState(){
        return this.state;
    }
    public void setActionThemeFile(String actionThemeFile){
        this.actionThemeFile = actionThemeFile;
    }
    public String getActionThemeFile(){
        return this.actionThemeFile;
    }
    public void setCheckType(String checkType){
        this.checkType = checkType;
    }
    public String getCheckType(){
        return this.checkType;
    }
    public void setDateCheck(String dateCheck){
        this.dateCheck = dateCheck;
    }
    public String getDateCheck(){
        return this.dateCheck;
    }
    public void setStartPlace(String startPlace){
        this.startPlace = startPlace;
    }
    public String getStartPlace(){
        return this.startPlace;
    }
    public void setRankMethod(String rankMethod){
        this.rankMethod = rankMethod;
    }
    public String getRankMethod(){
        return this.rankMethod;
    }
    public void setRelationId(String relationId){
        this.relationId = relationId;
    }
    public String getRelationId(){
        return this.relationId;
    }
    public void setReadyPlace(String readyPlace){
        this.readyPlace = readyPlace;
    }
    public String getReadyPlace(){
        return this.readyPlace;
    }
    public void setReturnTime(String returnTime){
        this.returnTime = returnTime;
    }
    public String getReturnTime(){
        return this.returnTime;
    }
    public void setActionLimit(String actionLimit){
        this.actionLimit = actionLimit;
    }
    public String getActionLimit(){
        return this.actionLimit;
    }
    public void setActionDistrict(String actionDistrict){
        this.actionDistrict = actionDistrict;
    }
    public String getActionDistrict(){
        return this.actionDistrict;
    }
    /**
     * actionType and actionTypeParent are set separately, and nothing here checks that they agree
     * with each other.
     */
    public void setActionType(String actionType){
        this.actionType = actionType;
    }
    public String getActionType(){
        return this.actionType;
    }
    public void setUpTime(String upTime){
        this.upTime = upTime;
    }
    public String getUpTime(){
        return this.upTime;
    }
    public void setCheckUser(String checkUser){
        this.checkUser = checkUser;
    }
    public String getCheckUser(){
        return this.checkUser;
    }
    public void setRegTime(String regTime){
        this.regTime = regTime;
    }
    public String getRegTime(){
        return this.regTime;
    }
    public void setCheckTime(String checkTime){
        this.checkTime = checkTime;
    }
    public String getCheckTime(){
        return this.checkTime;
    }
    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }
    public String getCreateTime(){
        return this.createTime;
    }
    public void setEaId(String eaId){
        this.eaId = eaId;
    }
    public String getEaId(){
        return this.eaId;
    }
    /**
     * The getter returns whatever was last set, or null. Callers that build text from it, for
     * example by concatenating "city, province", will print the word "null" unless they check for
     * it first.
     */
    public void setActionProvice(String actionProvice){
        this.actionProvice = actionProvice;
    }
    public String getActionProvice(){
        return this.actionProvice;
    }
    public void setActionId(String actionId){
        this.actionId = actionId;
    }
    public String getActionId(){
        return this.actionId;
    }
    public void setCreateUser(String createUser){
        this.createUser = createUser;
    }
    public String getCreateUser(){
        return this.createUser;
    }
    public void setAccessRights(String accessRights){
        this.accessRights = accessRights;
    }
    public String getAccessRights(){
        return this.accessRights;
    }
    public void setIsDel(String isDel){
        this.isDel = isDel;
    }
    public String getIsDel(){
        return this.isDel;
    }
    public void setActionPlace(String actionPlace){
        this.actionPlace = actionPlace;
    }
    public String getActionPlace(){
        return this.actionPlace;
    }
    public void setUpUser(String upUser){
        this.upUser = upUser;
    }
    public String getUpUser(){
        return this.upUser;
    }

}
