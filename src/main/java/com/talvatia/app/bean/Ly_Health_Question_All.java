package com.talvatia.app.bean;

/**
 * One question of the chronic-disease questionnaire with the user's answer.
 */
public class Ly_Health_Question_All {

    private int id;
    /**
     * Only the answer can change after parsing; id stays as received.
     */
    private String answer;

    public int getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
