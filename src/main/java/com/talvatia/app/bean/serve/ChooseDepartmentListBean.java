package com.talvatia.app.bean.serve;

import java.io.Serializable;
import java.util.List;

/**
 * 选择科室bean
 */

public class ChooseDepartmentListBean {





    /**
     * Left null until filled; code that iterates rows must handle null.
     */
    public List<RowList> rows;
    /**
     * Static and Serializable, so a row can be passed on by itself; its nested depSecond list uses
     * a class that is not Serializable.
     */
    public static class RowList implements Serializable{
        public String createTime;
        public String depCode;
        public String depFromCode;
        public String depId;
        public String depName;
        public List<DepSecondList> depSecond;
        public String docNum;
        /**
         * Selection state for the list, starting unchecked.
         */
        public boolean isChecked=false;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ChooseDepartmentListBean
     * instance.
     */
    public class DepSecondList{
        public String depCode;
        public String depId;
        public String depName;
        public String docNum;
        public String eaId;
    }
}
