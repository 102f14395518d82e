/*
 * Contract between the expert list presenter and its screen: the presenter loads and sorts experts
 * by conditions, keywords, province, city, skill and page, and it drives the filter popups. The
 * view receives expert rows, sort options, selected conditions, error messages, and empty-page or
 * no-more-data states.
 */
package com.talvatia.app.presenter.healthexpert;

import android.widget.PopupWindow;

import com.talvatia.app.bean.expert.ExpertTypeBean;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface ServiceExpertConstract {

    void loadData(String condition1, String condition2, String keywords,String condition3);


    void initPopWindow();

    void loadExpertSort();

    void onClick(int position);

    void loadRemoteData(String sortType, String keywords, boolean fiftyEntity, String s_province, String s_city, int page,String s_skillId);

    interface View extends BaseView {
        void showErrMsg(String msg);
        void showEmptyPage();
        void dismissPop(int ProjectFiled);

        void updateClickUi(int type, PopupWindow view);

        void updateSelectCondition(int type, String content);

        void updateSortData(List<ExpertTypeBean.DataBean> dataBeans);

        void loadDataSuccess(List<Expert_introduce_bean.RowsBean> list);


        void showNoMoreData(List<Expert_introduce_bean.RowsBean> list);
    }

}
