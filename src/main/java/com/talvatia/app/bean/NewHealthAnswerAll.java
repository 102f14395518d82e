/*
 * Carries one answer to a questionnaire item: the answer text and value, the item's number and
 * title, an upload id, jump and edit-rule strings, and a selection flag. It is a plain
 * Serializable holder with one getter and setter per field and no logic.
 */
package com.talvatia.app.bean;

import java.io.Serializable;

public class NewHealthAnswerAll implements Serializable {

    private String answer;
    private String bean_name;
    private int upload_id;
    private int itemNumbers;
    private String itemTitle;
    private String answerValue;
    /**
     * jumpCount is kept as a String, so any arithmetic on it needs parsing first, and it is null
     * until set.
     */
    private String jumpCount;
    private String editRule;
    /**
     * Exposed as isSelect and setSelect. It starts false and the int fields start at 0, so an
     * unset item reads as unselected with number 0.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getBean_name() {
        return bean_name;
    }

    public void setBean_name(String bean_name) {
        this.bean_name = bean_name;
    }

    public int getUpload_id() {
        return upload_id;
    }

    public void setUpload_id(int upload_id) {
        this.upload_id = upload_id;
    }

    public int getItemNumbers() {
        return itemNumbers;
    }

    public void setItemNumbers(int itemNumbers) {
        this.itemNumbers = itemNumbers;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public String getJumpCount() {
        return jumpCount;
    }

    public void setJumpCount(String jumpCount) {
        this.jumpCount = jumpCount;
    }

    public String getEditRule() {
        return editRule;
    }

    public void setEditRule(String editRule) {
        this.editRule = editRule;
    }
}
