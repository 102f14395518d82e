/*
 * Carries one public text field, content, used directly without accessors.
 */
package com.talvatia.app.bean.clouddoctor;

public class Jq_MedicineQuestionInfo {

    public String content;

}
