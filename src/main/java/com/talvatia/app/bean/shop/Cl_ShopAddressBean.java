/*
 * Stores the same three nested name lists as Cl_AddressBean, field for field, but as a separate
 * class. Each setter keeps the passed list reference as it is, so a null passed in is returned as
 * null and later edits to a passed list are visible through the getter.
 */
package com.talvatia.app.bean.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class Cl_ShopAddressBean implements Serializable {

    private ArrayList<String> provinceList;
    private ArrayList<ArrayList<String>> cityList;
    private ArrayList<ArrayList<ArrayList<String>>> nodeList;//三级联动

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
