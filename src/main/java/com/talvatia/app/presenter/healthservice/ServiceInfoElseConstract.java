/*
 * Contract for a secondary order-detail screen: getData requests data by order id, and the view
 * receives either successInfo with the parsed bean or errorInfo.
 */
package com.talvatia.app.presenter.healthservice;

import com.talvatia.app.bean.service.ServiceInfoElseBean;
import com.talvatia.basic.base.BaseView;

public interface ServiceInfoElseConstract {

    interface View extends BaseView {
        void errorInfo(String msg);

        void successInfo(ServiceInfoElseBean serviceInfoElseBean);

    }

    void onClick(int id);

    void getData(String orderId);
}
