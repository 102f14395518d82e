/*
 * Contract for submitting a user's name, certificate number and address, with view callbacks that
 * report the outcome.
 */
package com.talvatia.app.presenter.homepage;

import com.talvatia.basic.base.BaseView;

public interface RealNameConstract {
    interface View extends BaseView{
        void gsonSuccess();
        void showErrMsg(String msg);
        void showFirstNoData();
    }

    void loadData(String userId,String name,String certNo,String address);

}
