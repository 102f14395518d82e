/*
 * Carries department numbers, department names, a department code, a registration type, a jump
 * type and an eaid as plain Strings, each with a getter and setter and no logic. Every field is a
 * String and the class implements Serializable, so the whole object can go through Java
 * serialization as is.
 */
package com.talvatia.app.bean.registration;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure.
 */
public class TransFormDataBean implements Serializable {
    //挂号号传值
    private String firstDepNum;
    private String secondDepNum;
    /**
     * The field name starts with a capital letter, but its accessors are setDepNum and getDepNum,
     * so by bean naming the property is depNum.
     */
    private String DepNum;
    private String firstDepartMentName;
    private String secondDepartMentName;
    private String registType;

    public String getRegistType() {
        return registType;
    }

    public void setRegistType(String registType) {
        this.registType = registType;
    }
    //跳转类型字段
    private String mJumpType;
    /**
     * The accessor keeps the field's lower-case m prefix, so by bean naming the property reads
     * mJumpType.
     */
    public String getmJumpType() {
        return mJumpType;
    }

    public void setmJumpType(String mJumpType) {
        this.mJumpType = mJumpType;
    }

    public void setFirstDepNum(String firstDepNum) {
        this.firstDepNum = firstDepNum;
    }

    public void setSecondDepNum(String secondDepNum) {
        this.secondDepNum = secondDepNum;
    }

    public String getFirstDepNum() {
        return firstDepNum;
    }

    public String getSecondDepNum() {
        return secondDepNum;
    }

    public void setDepNum(String depNum) {
        DepNum = depNum;
    }

    public String getDepNum() {
        return DepNum;
    }

    public String getFirstDepartMentName() {
        return firstDepartMentName;
    }

    public void setFirstDepartMentName(String firstDepartMentName) {
        this.firstDepartMentName = firstDepartMentName;
    }

    public String getSecondDepartMentName() {
        return secondDepartMentName;
    }

    public void setSecondDepartMentName(String secondDepartMentName) {
        this.secondDepartMentName = secondDepartMentName;
    }

    public String getDepCode() {
        return depCode;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    /**
     * Declared after its accessors, which Java allows. It stays null until setDepCode is called.
     */
    private String depCode;

    public String getEaid() {
        return eaid;
    }

    public void setEaid(String eaid) {
        this.eaid = eaid;
    }

    private String eaid;

}
