/*
 * Declares loading reservation details, submitting a registration and cancelling one. View
 * receives the loaded ReservationInfoBean, success and failure notices, and a callback after a
 * cancel.
 */
package com.talvatia.app.presenter.mechanism;

import com.talvatia.app.bean.ReservationInfoBean;
import com.talvatia.basic.base.BaseView;

public interface IReservationInfo {

    void loadServer(String doctorScheduleId, String source, String unitType, String userAppointId);

    /**
     * All seven values are sent as strings in the body of a single submit request.
     */
    void onSubmit(String certNo, String doctorId, String doctorScheduleId, String mobile, String name, String registerDate, String unitType);

    void cancelMake(String uId);

    interface View extends BaseView {

        void loadDataSuccess(ReservationInfoBean info);

        void loadDataFail();

        void onSuccess();

        void updateEadUi();

    }

}
