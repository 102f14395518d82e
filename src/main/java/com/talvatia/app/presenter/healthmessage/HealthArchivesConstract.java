/*
 * Declares the contract between a health-archives screen and its presenter. The presenter makes
 * two list requests by page and user. The View callbacks receive a list of risk assessments, a
 * single archive bean, or an error message.
 */
package com.talvatia.app.presenter.healthmessage;

import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.bean.clouddoctor.TestArchivesBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface HealthArchivesConstract {
    interface View extends BaseView {
        /**
         * 请求信息成功
         * @param list
         */
        void successInfo(List<HealthRiskAssesssment> list);
        /**
         * 请求信息成功
         */
        void successInfoElse(TestArchivesBean list);
        /**
         * 请求信息失败
         */
        void errorInfo(String info);
    }

    /**
     * 获取列表---》列表
     * @param page
     * @param userId
     */
    void getInfo(String page,String userId);
    /**
     * 获取列表---》列表
     * @param page
     * @param userId
     */
    void getInfoElse(String page,String userId);
}
