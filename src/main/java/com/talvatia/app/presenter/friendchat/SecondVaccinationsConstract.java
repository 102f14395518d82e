/*
 * Pairs paged loading of SecondVaccineBean rows, by user id, page number and page-size string,
 * with view callbacks for rows, errors, an empty first page and the end of the list, which here
 * carries the last rows.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.friendchat.SecondVaccineBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface SecondVaccinationsConstract {
    void loadData(String mUserId,int page,String mRows);

    interface View extends BaseView {

        void gsonSuccess(List<SecondVaccineBean.RowsBean> rows);


        void showErrMsg(String msg);



        void showNoMoreData(List<SecondVaccineBean.RowsBean> rows);

        void showFirstNoData();

        void noNetWork();


        void notNetwork();
    }
}
