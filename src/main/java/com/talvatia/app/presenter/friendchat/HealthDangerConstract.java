/*
 * Contract for loading the health-danger list: loadData takes no arguments, and View receives the
 * parsed HealthDangerListBean or no-data, error and network states.
 */
package com.talvatia.app.presenter.friendchat;

import com.talvatia.app.bean.health.HealthDangerListBean;
import com.talvatia.basic.base.BaseView;

public interface HealthDangerConstract {
    void loadData();

    interface View extends BaseView {
        void gsonSuccess(HealthDangerListBean bean);

        void showErrMsg(String data);

        void showFirstNoData();

        void noNetWork();
    }
}
