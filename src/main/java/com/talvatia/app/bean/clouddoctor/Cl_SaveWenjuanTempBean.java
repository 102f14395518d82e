/*
 * Immutable name–value pair: the constructor sets both strings once, and they are only read
 * afterwards, null included.
 */
package com.talvatia.app.bean.clouddoctor;

/**
 * 问卷答案的临时存储：字段名和值
 */
public class Cl_SaveWenjuanTempBean {
    private String name;
    private String value;

    public Cl_SaveWenjuanTempBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
