/*
 * Second-level health plan reply: returnState is kept as raw text beside the result list. Each
 * ResultBean exposes content, ndexpird, taskState and type only through getters, and getResult
 * returns the stored list reference, null when absent.
 */
package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;
import java.util.List;

/**
 * 健康计划二级目录
 */
public class Wyw_Health_Plan1 implements Serializable {
    private String returnState;
    private List<ResultBean> result;

    public String getReturnState() {
        return returnState;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * 二级目录
     */
    public static class ResultBean implements Serializable {
        private String content;
        private String ndexpird;
        private String taskState;
        private String type;

        public String getContent() {
            return content;
        }

        public String getNdexpird() {
            return ndexpird;
        }

        public String getTaskState() {
            return taskState;
        }

        public String getType() {
            return type;
        }
    }
}
