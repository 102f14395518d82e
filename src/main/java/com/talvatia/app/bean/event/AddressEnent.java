/*
 * A mutable holder for three name strings: shengName, cityName and quName. All three are supplied
 * together through the constructor. Each can later be replaced through its own setter, and
 * toString prints all three in one line.
 */
package com.talvatia.app.bean.event;

public class AddressEnent {
    private String shengName;
    private String cityName;
    private String quName;

    public String getShengName() {
        return shengName;
    }

    public void setShengName(String shengName) {
        this.shengName = shengName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getQuName() {
        return quName;
    }

    public void setQuName(String quName) {
        this.quName = quName;
    }

    /**
     * This is the only constructor, so every instance must be given all three values at once. Any
     * of them may be null; a null is stored as is and prints as null in toString.
     */
    public AddressEnent(String shengName, String cityName, String quName) {
        this.shengName = shengName;
        this.cityName = cityName;
        this.quName = quName;
    }

    @Override
    public String toString() {
        return "AddressEnent{" +
                "shengName='" + shengName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", quName='" + quName + '\'' +
                '}';
    }
}
