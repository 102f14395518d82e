/*
 * Contract for the refund screen: the presenter loads an order, cancels it with a reason, and
 * checks two checkboxes and two text fields against service and order ids. The view gets success,
 * error, button and check-state callbacks.
 */
package com.talvatia.app.presenter.healthservice;

import android.widget.CheckBox;
import android.widget.EditText;

import com.talvatia.basic.base.BaseView;

public interface RefundConstract {
    void getOrderInfo(String orderId);

    void cancelOrder(String orderId, String userId, String serviceId,String reason);

    void onClick(int type);

    void checkInfo(CheckBox checkbox, CheckBox checkbox2, EditText editRefund, EditText editTextRemark, String healthServiceId, String refundOrderId);

    interface View extends BaseView {
        void successInfo();

        void errorInfo(String error);

        void buttonInfo();

        void checkState(boolean checked);

    }
}
