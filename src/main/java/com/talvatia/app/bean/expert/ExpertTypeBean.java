package com.talvatia.app.bean.expert;

import java.util.List;

/**
 * The dictionary of experts' fields (擅长领域): name and code of each.
 */
public class ExpertTypeBean {
    private List<DataBean> data;

    /**
     * The list itself is returned, so callers share it and can change it.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dictName;
        private String dictCode;

        public String getDictName() {
            return dictName;
        }

        public String getDictCode() {
            return dictCode;
        }
    }
}
