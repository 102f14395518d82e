/*
 * Contract for the consultation list: the presenter fetches a number of rows, and the view gets
 * the parsed bean or an error text.
 */
package com.talvatia.app.presenter.healthservice;

import com.talvatia.app.bean.consult.ConsultListBean;
import com.talvatia.basic.base.BaseView;

/**
 * 图文问诊列表
 */
public interface NewConsultListConstract {
    void getInfo(int rows);

    interface View extends BaseView{
        void successInfo(ConsultListBean bean);
        void errorInfo(String error);
    }
}
