package com.talvatia.app.bean.service;

import java.util.List;

/**
 * Reply of the order flow request: one row per step the order went through.
 */
public class ServiceInfoElseBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private int flowState;
        private String flowContent;
        /**
         * The literal T separates date and time, so a SimpleDateFormat pattern needs it quoted:
         * "yyyy-MM-dd'T'HH:mm:ss".
         */
        private String createTime;//yyyy-MM-ddTHH:mm:ss
        private String remark;

        public int getFlowState() {
            return flowState;
        }

        public String getFlowContent() {
            return flowContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }
    }
}
