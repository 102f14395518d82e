/*
 * Contract for picking an expert's date: getDate loads the date rows, getExpertInfo loads the
 * experts for a chosen date, and the View gets lists or an empty page.
 */
package com.talvatia.app.presenter.registration;

import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.bean.registration.ExpertDateBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface ExpertDateConstract {

    interface  View extends BaseView{
        void successDate(List<ExpertDateBean.RowsBean> list);
        void  successinfo(List<Expert_introduce_bean.RowsBean> list);
        void errorInfo(int type);
        void showEmptyPage();
    }

    void getDate(String eaId, String depCode);
    void  getExpertInfo(int page , int rows  ,String eaId,String registerDate,String dayOfWeek,String depCode,String registType);

    /**
     * Returns the list with only its first row marked as selected.
     */
    List<ExpertDateBean.RowsBean> resetDate(List<ExpertDateBean.RowsBean> list);

}
