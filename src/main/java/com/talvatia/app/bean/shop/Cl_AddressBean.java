/*
 * Holds three levels of names as nested ArrayLists whose depth grows by one per level:
 * provinceList is flat, cityList a list of lists, and nodeList a list of lists of lists. Setters
 * keep the caller's list objects and getters return those same objects, so changes through either
 * side show in the bean.
 */
package com.talvatia.app.bean.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class Cl_AddressBean implements Serializable {

    private ArrayList<String> provinceList;
    private ArrayList<ArrayList<String>> cityList;
    private ArrayList<ArrayList<ArrayList<String>>> nodeList;

    public ArrayList<String> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(ArrayList<String> provinceList) {
        this.provinceList = provinceList;
    }

    public ArrayList<ArrayList<String>> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<ArrayList<String>> cityList) {
        this.cityList = cityList;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getNodeList() {
        return nodeList;
    }

    public void setNodeList(ArrayList<ArrayList<ArrayList<String>>> nodeList) {
        this.nodeList = nodeList;
    }
}
