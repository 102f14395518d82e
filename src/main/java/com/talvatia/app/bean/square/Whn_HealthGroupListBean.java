/*
 * Holds one list entry as text properties, each with a get/set pair that only stores or returns
 * the value. Most fields are declared at the top, but productId, joinNum, nodeSname and examineNum
 * sit between the methods. Java allows this because methods can use any field of the class
 * regardless of where it is declared. Every value, including those named as numbers, is a String
 * that starts as null.
 */
package com.talvatia.app.bean.square;

public class Whn_HealthGroupListBean {
    private String accessRights;

    private String actionCreateNum;

    private String actionKcal;

    private String checkType;

    private String circleCity;

    private String countTeam;
    private String circleDistrict;

    private String circleName;

    private String circleRemark;

    private String relationId;

    private String createTime;

    private String createUser;

    private String userName;

    /**
     * The underscore carries into getP_relationId and setP_relationId, so introspection derives
     * the property name p_relationId. A mapper that matches keys by name expects that exact
     * spelling.
     */
    private String p_relationId;

    private String circleThemeFile;

    private String circleDepth;

    private String joinType;

    /**
     * circleProvice and provice, like circleCity and city, are independent fields; nothing here
     * keeps each pair equal.
     */
    private String circleProvice;

    private String userRole;

    private String city;

    private String provice;
    /**
     * Stored as text. Integer.parseInt throws NumberFormatException on null or on an empty string,
     * so callers that need a number must handle both cases.
     */
    private String total;

    /**
     * Reads examineNum, which is declared further down. The forward reference compiles because a
     * method body can refer to a field declared later in the class.
     */
    public String getExamineNum() {
        return examineNum;
    }

    public void setExamineNum(String examineNum) {
        this.examineNum = examineNum;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCircleDistrict() {
        return circleDistrict;
    }

    public void setCircleDistrict(String circleDistrict) {
        this.circleDistrict = circleDistrict;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    /**
     * Returned as text, so totalling values across entries needs parsing first. For example, "120"
     * + "80" concatenates to "12080" rather than summing to 200.
     */
    public String getActionKcal() {
        return actionKcal;
    }

    public void setActionKcal(String actionKcal) {
        this.actionKcal = actionKcal;
    }

    /**
     * Declared among the methods instead of with the others at the top. It behaves exactly like
     * those fields and starts as null.
     */
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    private String joinNum;
    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    private String nodeSname;

    public String getNodeSname() {
        return nodeSname;
    }

    public void setNodeSname(String nodeSname) {
        this.nodeSname = nodeSname;
    }

    private String examineNum;

    public String getActionCreateNum() {
        return actionCreateNum;
    }

    public void setActionCreateNum(String actionCreateNum) {
        this.actionCreateNum = actionCreateNum;
    }

    public void setAccessRights(String accessRights){
        this.accessRights = accessRights;
    }
    public String getAccessRights(){
        return this.accessRights;
    }
    public void setCircleCity(String circleCity){
        this.circleCity = circleCity;
    }
    public String getCircleCity(){
        return this.circleCity;
    }
    public void setCountTeam(String countTeam){
        this.countTeam = countTeam;
    }
    public String getCountTeam(){
        return this.countTeam;
    }
    public void setCircleName(String circleName){
        this.circleName = circleName;
    }
    public String getCircleName(){
        return this.circleName;
    }
    public void setCircleRemark(String circleRemark){
        this.circleRemark = circleRemark;
    }
    public String getCircleRemark(){
        return this.circleRemark;
    }
    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }
    public String getCreateTime(){
        return this.createTime;
    }
    public void setCreateUser(String createUser){
        this.createUser = createUser;
    }
    public String getCreateUser(){
        return this.createUser;
    }
    public void setUserName(String userName){
        this.userName = userName;
    }
    public String getUserName(){
        return this.userName;
    }
    public void setP_relationId(String p_relationId){
        this.p_relationId = p_relationId;
    }
    public String getP_relationId(){
        return this.p_relationId;
    }
    public void setCircleThemeFile(String circleThemeFile){
        this.circleThemeFile = circleThemeFile;
    }
    public String getCircleThemeFile(){
        return this.circleThemeFile;
    }
    public void setCircleDepth(String circleDepth){
        this.circleDepth = circleDepth;
    }
    public String getCircleDepth(){
        return this.circleDepth;
    }
    public void setJoinType(String joinType){
        this.joinType = joinType;
    }
    public String getJoinType(){
        return this.joinType;
    }
    public void setCircleProvice(String circleProvice){
        this.circleProvice = circleProvice;
    }
    public String getCircleProvice(){
        return this.circleProvice;
    }
}
