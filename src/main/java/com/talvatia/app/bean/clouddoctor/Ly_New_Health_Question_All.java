/*
 * Carries one question of a health questionnaire: its id, name, answer type, page number, its
 * answer options in valuelist, and flags for jumping and multiple choice. It only stores values
 * set by callers. Nothing checks that answer_type, isMultiple and multiple agree, so callers must
 * keep them consistent.
 */
package com.talvatia.app.bean.clouddoctor;

import com.talvatia.app.bean.NewHealthAnswerAll;

import java.io.Serializable;
import java.util.List;

/**
 * 用于处理号码的 选择题还是多选题
 */
public class Ly_New_Health_Question_All  implements Serializable {

    //  问题号码
    private int topic_id;

    private String topic_name;
    //    题目的选项类型
    private int answer_type;
    //    题目的页数
    private int page_num;
    //    内容的集合
    private List<NewHealthAnswerAll> valuelist;
    //判断跳转的类型
    private String jumpType;
    //判断第一页题目能否多选
    private boolean isMultiple;
    //题目数量
    private int pagination;
    //多选题号
    private int multiple;



    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public int getAnswer_type() {
        return answer_type;
    }

    public void setAnswer_type(int answer_type) {
        this.answer_type = answer_type;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public List<NewHealthAnswerAll> getValuelist() {
        return valuelist;
    }

    public void setValuelist(List<NewHealthAnswerAll> valuelist) {
        this.valuelist = valuelist;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    /**
     * Overloaded with setMultiple(int): a boolean argument sets isMultiple and an int argument
     * sets multiple, so setMultiple(true) and setMultiple(2) touch different fields.
     */
    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }

    public int getPagination() {
        return pagination;
    }

    public void setPagination(int pagination) {
        this.pagination = pagination;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
}
