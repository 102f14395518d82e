/*
 * Holds one first-level entry of a health plan: text fields for title, date, content and status
 * strings, display flags, and a list of second-level ResultBean items. The object owns its list
 * field. setList copies into it and isExpand reads its size, so the expanded state follows the
 * children present.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一级目录
 */
public class Wyw_Health_Plan implements Serializable {

    /**
     * Created empty at construction and never replaced, so getList never returns null.
     */
    private List<Wyw_Health_Plan1.ResultBean> list = new ArrayList<>();
    //    标题和内容
    private String othernd;
    //    隐藏的id
    private String ids;
    //    日期和副标题
    private String messagedone;
    //   内容
    private String content;
    private String rq;
    //    失败注册的材料
    private String ndexpird;
    private String otherdone;
    //判断是否执行标红
    private boolean IsTitleAcuur;

    private boolean isExpand = false;
    private boolean isShowLine;


    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public boolean isTitleAcuur() {
        return IsTitleAcuur;
    }

    public void setTitleAcuur(boolean titleAcuur) {
        IsTitleAcuur = titleAcuur;
    }


    public String getOthernd() {
        return othernd;
    }

    public void setOthernd(String othernd) {
        this.othernd = othernd;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getNdexpird() {
        return ndexpird;
    }

    public void setNdexpird(String ndexpird) {
        this.ndexpird = ndexpird;
    }




    public String getMessagedone() {
        return messagedone;
    }

    public void setMessagedone(String messagedone) {
        this.messagedone = messagedone;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getOtherdone() {
        return otherdone;
    }

    public void setOtherdone(String otherdone) {
        this.otherdone = otherdone;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Returns the internal list itself, so changes made by callers alter this object's children
     * and its isExpand result.
     */
    public List<Wyw_Health_Plan1.ResultBean> getList() {
        return list;
    }

    /**
     * Clears the existing list and then copies the given items into it. A null argument just
     * leaves the list empty: for example, setList(null) after three children gives size 0.
     */
    public void setList(List<Wyw_Health_Plan1.ResultBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * True exactly when the list has at least one child.
     */
    public boolean isExpand() {
        return list.size() > 0;
    }

    public void setIsExpand(boolean expand) {
        isExpand = expand;
    }
}
