/*
 * Contract for a screen showing one action's details and its interactions. The presenter side
 * covers picking a picture, clearing the chosen picture path, and handling an activity result
 * given a LinearLayout and a click listener. It also covers fetching details, posting comments and
 * replies, paging the interaction list, liking and deleting items. The View side reports outcomes
 * back, mostly through one success callback per request, plus onFild and notNetwork.
 */
package com.talvatia.app.presenter.friendcircle;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvatia.app.bean.FriendCricleBean;
import com.talvatia.app.bean.square.ActionDetailsBean;
import com.talvatia.basic.base.BaseView;

import java.util.ArrayList;

public interface FriendCircleConstract {
    /**
     * 编辑的时间使用
     *
     * @param v
     */
    void selectPric(ImageView v);

    void clearPicPath();

    void onActivityResult(int requestCode, int resultCode, Intent data, LinearLayout addView, android.view.View.OnClickListener clickListener);

    /**
     * 获取广场详情
     *
     * @param actionId
     */
    void getActionDetailsById(String actionId);

    /**
     * 发送广场互动
     *
     * @param actionId
     * @param content
     */
    void sendActiveInterchange(String actionId, String content);

    /**
     * 发送回复广场互动
     *
     * @param actionId
     * @param content
     * @param replyId
     */
    void sendActiveInterchangeHuiFu(String actionId, String content, String replyId);

    /**
     * @param actionId
     */
    void getActiveActionExchange(int page, String actionId);

    /**
     * 点赞或取消点赞
     *
     * @param actId
     * @param eaId
     * @param fabulous
     * @param deaId
     */
    void saveFabulous(String actId, String eaId, String fabulous, String deaId);


    /**
     * 删除评论item
     *
     * @param id
     */
    void removeInterChargeItem(String id);

    /**
     * 删除点赞item
     *
     * @param id
     */
    void removeCommentItem(String id);

    interface View extends BaseView {


        void toRefreshView();

        void setVisibility(boolean isGone);

        /**
         * Takes eaId as an int, while saveFabulous sends eaId as a String.
         */
        void onSuccessForSaveFabulous(int eaId);

        void onSuccessForGetActiveActionExchange(FriendCricleBean bean);

        /**
         * Comment and reply successes pass back the raw reply, the action id and a list of picture
         * strings.
         */
        void onSuccessForSendActiveInterchange(String result, String eactId, ArrayList<String> picList);

        void onSuccessForSendActiveInterchangeHuiFu(String result, String eactId, ArrayList<String> picList);

        void ononSuccessAcation(ActionDetailsBean bean);

        void onFild();

        void notNetwork();

        void onSuccessForRemoveInterChargeItem();
    }
}
