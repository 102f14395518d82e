/*
 * Defines the contract for the family-doctor signing screen. The nested View receives signing,
 * authentication and certification outcomes, and the outer methods let the screen start a signing
 * request, check the user's authentication status and submit identity details.
 */
package com.talvatia.app.presenter.healthexpert;

import com.talvatia.app.bean.Ly_IsAuthentication;
import com.talvatia.app.bean.service.HealthExpertsBean;
import com.talvatia.basic.base.BaseView;

/**
 *
 * @Description: 家医签约
 */

public interface DoctorSignConstract {
    interface View extends BaseView {
        void signSuc(String orderId);
        void errorInfo(String jsonData);
        void successInfo(HealthExpertsBean bean);
        void gsonSuccess();
        void loadDataSuc(Ly_IsAuthentication.ReturnMap returnMap);
        void showErrMsg(String msg);

    }

    void startSign(String signDate, String orderId, String teamId, String doctorId,
                   String proId, String cityId, String address, String lat, String lon);

    void isAuthentication();

    void loadData(String userId, String reamName, String certNo, String address);
}
