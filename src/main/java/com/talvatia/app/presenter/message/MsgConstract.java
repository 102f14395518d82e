/*
 * Declares the message-centre actions: reading messages, clearing system or consulting messages by
 * type and id, paging subscription news and cancelling a subscription. Its View callbacks cover
 * the loaded lists, a read acknowledgement, an error message and cancellation success.
 */
package com.talvatia.app.presenter.message;

import com.talvatia.app.bean.message.MessageNewsBean;
import com.talvatia.app.bean.personalcenter.NewMsgEntity;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface MsgConstract {

    void onClick(int position);

    /**
     * 读取消息
     */
    void loadSystemMsg();

    /**
     * 清楚系统消息或者咨询消息用来更新展示
     */
    void cancelMechanismRodDot(String type, String id);

    //订阅消息列表
    void loadMessageNews(String page,String rows);

    //取消订阅
    void cancelSubscribe(String eaId);

    interface View extends BaseView{

        /**
         * 读取消息成功
         */
        void loadMsgSuccess(List<NewMsgEntity.NewMsg> results);

        void loadMessageNewsSuc(List<MessageNewsBean.RowsBean> list);

        void readSuccess();

        void showErrMsg(String errMsg);

        void loadSubscribleSuc(String string);
    }
}
