package com.talvatia.app.presenter.healthmessage;

import com.talvatia.basic.base.BaseView;

import java.util.ArrayList;

/**
 * Contract for saving a medical record in three steps: the base info, then the image upload, then
 * the final save.
 */
public interface UpdateMedicalRecordConstract {
    interface View extends BaseView {
        /**
         * 发送信息成功
         */
        void successInfo(String type, String caseManageId);

        /**
         * 请求信息失败
         */
        void errorInfo(String info);

        /**
         * 请求信息成功
         */
        void successImg(String fileIds);
        /**
         * 最后一个接口请求成功
         */
        void successInfoElse();
    }

    /**
     * 最后一个接口
     * @param fileIds
     * @param dictCode
     * @param caseManageId
     * @param textArea
     * @param flagInfo
     * @param userId
     */
    void sendInfoElse(String fileIds,String dictCode,String caseManageId,String textArea,String flagInfo,String userId);

    /**
     * 发送信息
     * @param referralTime
     * @param outpatientNum
     * @param caseName
     * @param caseManageId
     */
    void sendInfo(String referralTime, String outpatientNum, String caseName, String caseManageId,String userId);
    /**
     * 上传文件
     * @param type
     * @param moduletypeId
     * @param list
     * @param userId
     */
    void sendImg(String type, String moduletypeId, ArrayList<String> list,String userId);
}
