/*
 * Contract for a paged expert list filtered by department, eaId and registration type. The View
 * receives the rows, an error type or an empty page.
 */
package com.talvatia.app.presenter.registration;

import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface ExpertListConstract {
    interface  View extends BaseView{
        void  successinfo(List<Expert_introduce_bean.RowsBean> list);
        void errorInfo(int type);
        void showEmptyPage();



    }
    void  getInfo(int page , int rows  ,String depCode,String eaId,String registType);

}
