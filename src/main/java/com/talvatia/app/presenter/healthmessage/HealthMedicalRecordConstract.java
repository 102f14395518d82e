package com.talvatia.app.presenter.healthmessage;

import com.talvatia.app.bean.health.Ly_HealthMedicationRecordListEntity;
import com.talvatia.basic.base.BaseView;

import java.util.List;

/**
 * Contract for the medical record list screen, which supports paging, reloading, editing and
 * deleting records.
 */
public interface HealthMedicalRecordConstract {
    interface View extends BaseView {
        /**
         * 请求信息成功
         * @param list
         */
        void successInfo(List<Ly_HealthMedicationRecordListEntity> list);

        /**
         * 请求信息失败
         */
        void errorInfo(String info);

        /**
         * 删除成功
         */
        void deleteSuccess();
    }

    /**
     * 获取列表---》列表
     * @param page
     * @param userId
     */
    void getInfo(String page,String userId);

    /**
     * 点击事件
     * @param id
     */
    void onClick(int id);

    /**
     * 删除
     * @param caseManageIds
     * @param userId
     */
    void delete(String caseManageIds,String userId);
}
