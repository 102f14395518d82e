/*
 * Contract between the booking-time screen and its presenter. The presenter builds a run of days,
 * requests available times either for an expert or for a service, and turns the raw reply into
 * per-day slot lists. The view gets the raw reply first, then the processed days, an error message
 * or an empty page.
 */
package com.talvatia.app.presenter.healthservice;

import com.talvatia.app.bean.clouddoctor.Cl_Booking_ServerEntity;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface OrderTimeConstract {
    List<Cl_Booking_ServerEntity> initWeekTime();

    void loadData(String eaId, String now, String lastday);

    void onClick(int type);

    void onItemClick(int position, List<DetailFriendItemBean> doctorClinicBeans);

    void loadServeTimeFromExpert(String expertId, String flowId, String otherId, String eaId, int type);

    void handSelectTimeDada(String result, int mPosition, int mPosition2);

    void loadServeTimeFromService(String dictId, String longitude, String latitude, String eaId, int type, String serviceTypeNmae, String areaName);

    interface View extends BaseView {
        void loadTimeSuccess(String result);

        void handleOrderTimeSuc(List<Cl_Booking_ServerEntity> data);

        void showErrMsg(String msg);

        void showEmptyPage();

    }
}
