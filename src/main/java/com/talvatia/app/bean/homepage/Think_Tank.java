/*
 * Carries one record's attributes in fifteen String fields, each with a getter and setter that
 * store and return the value unchanged. No field is parsed, checked or derived from another, so
 * counts, times, ids and flags all stay in whatever text form they were set. The class is
 * Serializable and declares no serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or renaming a field therefore makes copies serialized earlier fail to read
 * back.
 */
package com.talvatia.app.bean.homepage;

import java.io.Serializable;

public class Think_Tank implements Serializable{

    private  String knowName;

    private  String knowAbstract;
    private  String knowAuthor;
    /**
     * Kept as raw text; nothing here parses it as a date, so any time logic must parse it and
     * handle null or badly formed text.
     */
    private  String knowPublicTime;
    private  String typeName;

    /**
     * A String rather than a number, so a caller that needs arithmetic must parse it and deal with
     * null or non-numeric text itself.
     */
    private  String total;

    /**
     * Also numeric-looking data held as text, with the same parsing burden as total.
     */
    private  String knowTimes;

    private  String knowId;

    private  String knowSource;

    /**
     * A flag held as a String, so compare it with equals, not ==, and allow for null when it was
     * never set.
     */
    private  String isPublic;

    private  String typeId;

    private  String createUser;

    private  String eaName;

    private  String dictName;

    private  String checkUser;

    public String getKnowName() {
        return knowName;
    }

    public void setKnowName(String knowName) {
        this.knowName = knowName;
    }

    public String getKnowAbstract() {
        return knowAbstract;
    }

    public void setKnowAbstract(String knowAbstract) {
        this.knowAbstract = knowAbstract;
    }

    public String getKnowAuthor() {
        return knowAuthor;
    }

    public void setKnowAuthor(String knowAuthor) {
        this.knowAuthor = knowAuthor;
    }

    public String getKnowPublicTime() {
        return knowPublicTime;
    }

    public void setKnowPublicTime(String knowPublicTime) {
        this.knowPublicTime = knowPublicTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getKnowTimes() {
        return knowTimes;
    }

    public void setKnowTimes(String knowTimes) {
        this.knowTimes = knowTimes;
    }

    public String getKnowId() {
        return knowId;
    }

    public void setKnowId(String knowId) {
        this.knowId = knowId;
    }

    public String getKnowSource() {
        return knowSource;
    }

    public void setKnowSource(String knowSource) {
        this.knowSource = knowSource;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getEaName() {
        return eaName;
    }

    public void setEaName(String eaName) {
        this.eaName = eaName;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }
}
