/*
 * Pairs paged loading of FirstVaccineBean rows, by user id, page number and page-size string, with
 * view callbacks for rows, errors, end of list and an empty first page.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.friendchat.FirstVaccineBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface VaccinationsConstract {
    void loadData(String userId,int page,String mRows);

    interface View extends BaseView {

        void gsonSuccess(List<FirstVaccineBean.RowsBean> rows);

        void showErrMsg(String msg);

        void showNoMoreData();

        void showFirstNoData();

        void noNetWork();


        void notNetwork();
    }
}
