/*
 * Contract for an expert's appointment-date screen: the presenter loads the expert's title details
 * and a page of dated rows, and the nested View receives each result or failure.
 */
package com.talvatia.app.presenter.registration;

import com.talvatia.app.bean.expert.Expert_detail_title;
import com.talvatia.app.bean.registration.AppointDetailsBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface AppointDateDetailConstract {
    interface View extends BaseView{
        void  loadDataSuccess(Expert_detail_title entity);
        void  successinfo(List<AppointDetailsBean.RowsBean> list, AppointDetailsBean detailsBean);
        void errorInfo(int type);
        void loadExpertDetailFail();
        void showEmptyPage();
    }
    void loadExpertDetailTitle(String userId);
    void getDate( int page, int rows,String doctorId,String eaId);
    void getExpertInfo();
    /**
     * Returns the given list after clearing the selection state of its rows.
     */
    List<AppointDetailsBean.RowsBean> resetDate(List<AppointDetailsBean.RowsBean> list);
}
