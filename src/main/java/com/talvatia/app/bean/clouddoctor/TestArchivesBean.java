/*
 * Physical-exam archive list: rows holds RowsBean entries, each with only getters for its id,
 * doctor and creation time, and getRows returns the stored list reference, or null when absent.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;
import java.util.List;

/**
 * 体检档案列表
 */
public class TestArchivesBean implements Serializable {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {
        private String infoId;
        private String docName;
        private String createTime;

        public String getInfoId() {
            return infoId;
        }

        public String getDocName() {
            return docName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
