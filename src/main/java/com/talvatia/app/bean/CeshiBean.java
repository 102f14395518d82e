/*
 * Holds one expandable row: text fields, two display flags, a total, and a list of
 * Wyw_Health_Plan1.ResultBean entries. Whether the row counts as expanded depends on whether that
 * list has entries. setList copies entries into a list the bean owns, and isExpand reads that
 * list. The expanded state therefore follows the last setList call and any later edits made
 * through getList.
 */
package com.talvatia.app.bean;

import com.talvatia.app.bean.clouddoctor.Wyw_Health_Plan1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CeshiBean implements Serializable {

    private String content;
    private boolean isExpand = false;
    /**
     * Created once and never reassigned; getList hands out this same instance, so adding or
     * removing through it changes what isExpand returns.
     */
    private List<Wyw_Health_Plan1.ResultBean> list = new ArrayList<>();
    private String rq;
    private String othernd;
    private boolean IsTitleAcuur;
    private String ndexpird;
    private String messagedone;
    private String ids;
    private String otherdone;
    private boolean isShowLine;

    private String total;

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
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

    public List<Wyw_Health_Plan1.ResultBean> getList() {
        return list;
    }

    public void setList(List<Wyw_Health_Plan1.ResultBean> list) {
        // Clearing first means each call replaces the entries rather than appending to them; a
        // null argument leaves the list empty, and later changes to the caller's list do not reach
        // this one.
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

    public boolean isExpand() {

        // The answer comes from the list alone, not from the flag written by setExpand or
        // setIsExpand: after setList with two entries this returns true, and after setList(null)
        // it returns false.
        return list.size() > 0 ? true : false;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }
}
