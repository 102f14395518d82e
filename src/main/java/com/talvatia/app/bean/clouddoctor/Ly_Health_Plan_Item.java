/*
 * Holds one dictionary-style item as a serializable bean: an id, a name, a parent id and name, a
 * unit, a control type, entered text and a list of string maps. Only getDicId has logic. It turns
 * an empty id into "0" and stores that, so reading the id can change the object.
 */
package com.talvatia.app.bean.clouddoctor;

import com.talvatia.app.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Ly_Health_Plan_Item implements Serializable {
    private String dicId;
    private String dicName;
    /*父键码*/
    private String pDicId;
    private String pDicName;
    private String dicUnit;
    private String controlType;
    private String valueText;

    public List<HashMap<String, String>> getMaps() {
        return maps;
    }

    public void setMaps(List<HashMap<String, String>> maps) {
        this.maps = maps;
    }

    /**
     * Starts as an empty ArrayList, so callers can add entries without a null check, but setMaps
     * can replace it with null. The default ArrayList and its HashMap entries are serializable.
     */
    private List<HashMap<String,String>> maps = new ArrayList<>();


    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getDicUnit() {
        return dicUnit;
    }

    public void setDicUnit(String dicUnit) {
        this.dicUnit = dicUnit;
    }

    public String getpDicId() {
        return pDicId;
    }

    public void setpDicId(String pDicId) {
        this.pDicId = pDicId;
    }

    public String getpDicName() {
        return pDicName;
    }

    public void setpDicName(String pDicName) {
        this.pDicName = pDicName;
    }



    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public String getDicId() {
        // When StringUtils.isEmpty reports the id empty, the field itself is overwritten. After
        // setDicId(""), getDicId() returns "0", and later reads keep returning "0" until setDicId
        // is called again.
        if(StringUtils.isEmpty(dicId)){
          dicId = "0";
        }

        return dicId;
    }

    public void setDicId(String dicId) {
        this.dicId = dicId;
    }
    /**
     * Separate from pDicId, and neither field's accessors read or write the other.
     */
    private String parentDicId;

    public String getParentDicId() {
        return parentDicId;
    }

    public void setParentDicId(String parentDicId) {
        this.parentDicId = parentDicId;
    }
}
