/*
 * Declares the actions for an article detail screen: loading the article by knowId, paging its
 * comments, posting a comment and toggling a like. It also declares the View callbacks that return
 * each outcome.
 */
package com.talvatia.app.presenter.message;

import com.talvatia.app.bean.message.EadDetailCommentListBean;
import com.talvatia.app.bean.message.EadDetailMessageBean;
import com.talvatia.basic.base.BaseView;

public interface EadSubscribeDetailConstract {

    void onClick(int position);

    //订阅文章
    void loadThumbsUpData(String knowId);

    //评论列表
    void loadCommentList(String page, String rows,String knowId);

    //发表评论
    void sendComment(String comment, String knowId);

    //点赞或取消点赞
    void thumbsUpOrOut(String beSupId, String supState,String suppoutType,String userId);


    /**
     * The success and fail callbacks take a display message picked by the presenter, not a raw
     * server status.
     */
    interface View extends BaseView{

        //文章成功
        void loadThumbsUpDataSuc(EadDetailMessageBean bean);

        //评论列表
        void loadEadCommentsSuc(EadDetailCommentListBean bean);

        //发表评论成功
        void sendCommentSuc(String string);
        //发表评论失败
        void sendCommentFail(String string);

        //点赞或取消点赞成功
        void thumbsUpOrOutSuc(String string);
        //点赞或取消点赞失败
        void thumbsUpOrOutFail(String string);

    }
}
