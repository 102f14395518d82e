/*
 * Contract for a department list: the presenter's getInfo reports either a DepartmentListBean or
 * an error message to the View.
 */
package com.talvatia.app.presenter.registration;

import com.talvatia.app.bean.registration.DepartmentListBean;
import com.talvatia.basic.base.BaseView;

public interface DepartmentListConstract {
    interface View extends BaseView{
        void successInfo(DepartmentListBean list);
        void errorInfo(String msg);
    }
    void getInfo();

}
