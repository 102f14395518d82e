/*
 * Declares the presenter requests: service list, dynamics, paths by type, doctor and health score
 * by userId, coupons, an action with keyMark, and a problem check by userId. It also declares the
 * View callbacks that report their results. Most results come as a success/error pair.
 * problemSuccess instead carries a flag and a message, and showPathAllSuc hands over raw JSON
 * text.
 */
package com.talvatia.app.presenter.homepage;

import com.talvatia.app.bean.homepage.HealthScoreBean;
import com.talvatia.app.bean.homepage.HomePageDocterBean;
import com.talvatia.app.bean.homepage.HomePageDynamicListBean;
import com.talvatia.app.bean.homepage.HomePageServiceBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface HomePageConstract {
    void getServiceData();
    void getDynamicData();
    void getAllPathData(String type);
    void getDoctorData(String userId);
    void getHealthScore(String userId);

    public interface View extends BaseView {
        public void showServiceSuc(List<HomePageServiceBean.RowsBean> rowsBeanList, int total);
        public void showServiceErr();
        public void showDynamicSuc(List<HomePageDynamicListBean.RowsBean> rowsBeanList, List<HomePageDynamicListBean.CouponsListBean> couponsListBeanList);
        public void showDynamicErr();
        public void showCheckSuc();
        public void showCheckErr();
        public void showDoctorSuc(HomePageDocterBean homepageDocterBean);
        public void showDoctorErr();
        public void showHealthScoreSuc(HealthScoreBean healthScoreBean);
        public void showHealthScoreErr();
        public void showPathAllSuc(String json);
        public void showPathAllErr();
        public void problemSuccess(boolean isSuccess,String message);
    }

    void loadCoupon();

    void btn(String userId, String eaId, String sourceType, String keyMark);

    void haveProblem(String userId);

}
