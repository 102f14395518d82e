/*
 * Plain mutable holder for a category, made of two name strings and a float kval, each read and
 * written through its matching getter and setter with no checks.
 */
package com.talvatia.app.bean.homepage;

public class CategoryEntity {
    private String mCategoryName;
    private String name;
    private float kval;

    public String getmCategoryName() {
        return mCategoryName;
    }

    public void setmCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getKval() {
        return kval;
    }

    public void setKval(float kval) {
        this.kval = kval;
    }
}
