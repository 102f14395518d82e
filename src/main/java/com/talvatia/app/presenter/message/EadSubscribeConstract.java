/*
 * Declares the actions for the screen of the entity identified by eaId: paging its articles,
 * loading its detail, toggling a like, and cancelling or renewing the subscription. It also
 * declares the View callbacks that report each result. Every action is answered later, through the
 * matching View method.
 */
package com.talvatia.app.presenter.message;

import com.talvatia.app.bean.message.MessageArticlesBean;
import com.talvatia.app.bean.message.MessageEadDetailBean;
import com.talvatia.basic.base.BaseView;

public interface EadSubscribeConstract {

    void onClick(int position);

    //订阅详情列表
    void loadEadArticles(String page, String rows,String eaId);

    //机构详情
    void loadEadMeaasge(String eaId);

    //点赞或取消点赞
    void thumbsUpOrOut(String beSupId, String supState,String suppoutType,String userId);

    //取消订阅
    void cancelSubscribe(String eaId);

    //再次订阅
    void againSubscrible(String eaId);


    /**
     * Implemented by the screen. Each success/fail pair receives message text the presenter has
     * already chosen, so the view only has to display it.
     */
    interface View extends BaseView{

        //获取订阅文章列表成功
        void loadArticlesDataSuc(MessageArticlesBean bean);

        //机构信息成功
        void loadEadMessageSuc(MessageEadDetailBean bean);

        //点赞或取消点赞成功
        void thumbsUpOrOutSuc(String string);

        //点赞或取消点赞失败
        void thumbsUpOrOutFail(String string);
        //取消订阅
        void loadSubscribleSuc(String string);
        //取消订阅
        void loadSubscribleFail(String string);
        //再次订阅
        void againSubscribleSuc(String string);
        //再次订阅
        void againSubscribleFail(String string);

    }
}
