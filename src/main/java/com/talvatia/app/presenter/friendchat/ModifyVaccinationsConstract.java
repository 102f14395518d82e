/*
 * Contract for the vaccination editing screen: loadData fetches vaccine rows for a user,
 * addVaccine records or updates one, deleteVaccine removes one, and View receives the rows, add
 * and delete outcomes and error or network states.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.friendchat.ModifyVaccineBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface ModifyVaccinationsConstract {
    void loadData(String userId, String sex, String age);

    void addVaccine(String userId, String dicId, String inoculationTime, String shouldTime, String cId,String vaccType);

    void deleteVaccine(String userId, String dicId);

    interface View extends BaseView {
        void gsonSuccess(List<ModifyVaccineBean.RowsBean> bean);

        void showErrMsg(String data);

        void showFirstNoData();

        void notNetwork();

        void noNetWork();

        /**
         * vaccType is passed back so the view receives the same value the presenter used to choose
         * between modify and add wording.
         */
        void addVaccineSuc(String message,String vaccType);

        void deleteVaccineSuc();
    }
}
