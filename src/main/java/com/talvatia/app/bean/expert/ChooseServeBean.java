/*
 * Read-only service entry with five strings and getters only, so values can arrive only by
 * reflection. serviceMoney is text, so a price must be parsed before any sum or comparison.
 */
package com.talvatia.app.bean.expert;

/**
 * One service an expert offers, as the choose-service list shows it.
 */
public class ChooseServeBean {
    private String photo;
    private String serviceMoney;
    private String title;
    private String serviceName;
    private String serviceMethod;

    public String getPhoto() {
        return photo;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public String getTitle() {
        return title;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceMethod() {
        return serviceMethod;
    }
}
