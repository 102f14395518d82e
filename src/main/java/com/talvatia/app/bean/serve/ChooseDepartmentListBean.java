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
     * a class that is also static and Serializable.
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
     * A static nested class, so each instance stands alone and can be serialized with its row.
     */
    public static class DepSecondList implements Serializable{
        public String depCode;
        public String depId;
        public String depName;
        public String docNum;
        public String eaId;
    }
}
