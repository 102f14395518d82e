/*
 * Declares the presenter actions for an ead detail screen and the view callbacks each outcome
 * reaches. The actions are loading its header data and pages of its services, following and
 * unfollowing, and subscribing and unsubscribing. Each follow and subscribe action has a paired
 * success and failure callback.
 */
package com.talvatia.app.presenter.ead;

import com.talvatia.app.bean.Ead_Detail_Bean;
import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface EadDetailConstract {
    /**
     * 数据加载
     * @param eaId
     */
    void loadEadTitleData(String eaId);
    /**
     * In the presenter, pos is sent as the page number of the service list.
     */
    void loadEadServer(int pos ,String accountId,String eaId);

    /**
     * 关注
     * @param eaid
     */
    void attentionEad(String eaid);

    /**
     * 取消关注
     * @param eaId
     */
    void cancelAttentionEad(String eaId);

    /**
     * 订阅
     */
    void subscribeEad(String eaid);

    /**
     * 取消订阅
     */
    void cancelSubscribeEad(String subId);

    interface View extends BaseView{

        void updateEadUi(Ead_Detail_Bean eadDetailObject);

        void onSuccess(List<ServeListBean.RowList> rows,int total);

        void loadDataFail();

        void loadDataSuccess(Ead_Detail_Bean infoObject);

        void attentionSuc();
        void attentionFail();

        void cancelAttentionSuc();
        void cancelAttentionFail();

        void subscribeSuc();
        void subscribeFail();

        void cancelSubscribeSuc();
        void cancelSubscribeFail();

    }

    /**
     * Click handler by position; the shown presenter leaves it empty.
     */
    void onClick(int pos);

}
