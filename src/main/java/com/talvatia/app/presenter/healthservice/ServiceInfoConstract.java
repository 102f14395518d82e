/*
 * Contract between an order-detail screen and its presenter. The presenter fetches order info,
 * cancels, deletes or finishes orders and opens a video room, then reports back through the View's
 * success and error callbacks. The head and tail callbacks let the presenter send button actions
 * back to the view.
 */
package com.talvatia.app.presenter.healthservice;

import com.talvatia.app.bean.health.Ly_HealthVideoRoom;
import com.talvatia.app.bean.service.ServiceInfoBean;
import com.talvatia.basic.base.BaseView;

public interface ServiceInfoConstract {

    interface View extends BaseView {
        void errorInfo(String msg);

        void errorVideo(String msg);

        void successInfo(ServiceInfoBean serviceInfoBean);

        void successOrder(String orderId);  //取消订单成功

        void videoSuccess(Ly_HealthVideoRoom videoRoom);

        // 头部回调
        void doctorCallBack();

        void serviceCallBack();

        void ordersCallBack();

        // 尾部回调

        void cancelOrder();  //取消订单、

        void deleteOrder();  //删除订单操作

        void payBack();

        void refundCallBack();

        void callBackComplaint();

        void againCallBack();

        void callBackFinish();

        void callBackElse();

        void consultationIntent();

        void evaluateIntent();

        void describeIntent();
    }

    void onClick(int id);

    void getInfo(String id);

    void cancelOrder(String info,boolean isWeChat);

    void deleteOrder();

    void openVideo(String id);

    void cancelOrderState(String remark,String orderState);

    void finishOrder(ServiceInfoBean infoBean);
}
