package com.talvatia.app.bean.friendchat;

import java.util.List;

/**
 * Paged list of the vaccines still to be given (second class vaccines).
 */
public class SecondVaccineBean {

    private int total;
    private List<RowsBean> rows;

    /**
     * One page of rows only; null until filled, as nothing here assigns it.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One vaccine of the dictionary.
     */
    public static class RowsBean {
        private String dicId;
        private String dicName;

        public String getDicId() {
            return dicId;
        }

        public String getDicName() {
            return dicName;
        }
    }
}
