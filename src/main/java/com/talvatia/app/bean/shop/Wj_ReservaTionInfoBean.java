/*
 * Holds one reservation entry's strings plus a JSONArray of items, and customizes Java
 * serialization so the items are carried across it. The array is marked transient, written as its
 * JSON text after the default fields, then parsed back on read. writeObject and readObject must
 * keep the same order: default fields first, then one string or null.
 */
package com.talvatia.app.bean.shop;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class Wj_ReservaTionInfoBean implements Serializable {
    public String getExTime() {
        return exTime;
    }

    public void setExTime(String exTime) {
        this.exTime = exTime;
    }

    public String getExDay() {
        return exDay;
    }

    public void setExDay(String exDay) {
        this.exDay = exDay;
    }

    private String exTime;
    private String exDay;
    private String indexNum;
    private String confingId;
    private String skuId;
    private String timeId;
    private String remark;
    private transient JSONArray items;

    public String getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(String indexNum) {
        this.indexNum = indexNum;
    }

    public String getConfingId() {
        return confingId;
    }

    public void setConfingId(String confingId) {
        this.confingId = confingId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public JSONArray getItems() {
        return items;
    }

    public void setItems(JSONArray items) {
        this.items = items;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A null array is written as a null object, so readObject can tell it apart from an empty
        // array, which is written as "[]".
        out.writeObject(items == null ? null : items.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            // Parses the text back into a new JSONArray, so "[1,2]" becomes a two-element array. A
            // malformed string raises JSONException, which is rethrown as an IOException carrying
            // only its message, so the stream reader sees an ordinary I/O failure.
            items = json == null ? null : new JSONArray(json);
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }
    @Override
    public String toString() {
        return "Wj_ReservaTionInfoBean{" +
                "exTime='" + exTime + '\'' +
                ", exDay='" + exDay + '\'' +
                ", indexNum='" + indexNum + '\'' +
                ", confingId='" + confingId + '\'' +
                ", skuId='" + skuId + '\'' +
                ", timeId='" + timeId + '\'' +
                ", remark='" + remark + '\'' +
                ", items=" + items +
                '}';
    }
}
