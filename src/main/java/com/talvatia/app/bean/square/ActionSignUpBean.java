package com.talvatia.app.bean.square;

/**
 * One field of an activity's sign-up form: its label, what the user filled in, and its key
 * (1 name and 8 a fixed value show no picker icon).
 */
public class ActionSignUpBean {
    private String lableName;
    private String content;
    private int key;

    public String getLableName() {
        return lableName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getKey() {
        return key;
    }
}
