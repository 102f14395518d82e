/*
 * Implements the article-detail actions. Each method serialises its arguments to JSON, posts them
 * through the shared RestApi singleton with a fixed request code, and turns the reply into a View
 * callback. Replies arrive on OnRequestResult: onSuccess parses the body with Gson, while onFail
 * and netUnlink hide the loading indicator and toast a server or network error. The like toggle
 * keeps the requested state in a field so its callback can pick the matching message. The
 * constructor attaches the view to the base presenter and also stores it for direct use by every
 * callback.
 */
package com.talvatia.app.presenter.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.encourage.SucBean;
import com.talvatia.app.bean.message.EadDetailCommentListBean;
import com.talvatia.app.bean.message.EadDetailMessageBean;
import com.talvatia.app.bean.message.EadSendCommentBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONObject;

public class EadSubscribeDetailPresenter extends BasePresenter<EadSubscribeDetailConstract.View> implements EadSubscribeDetailConstract{
    private EadSubscribeDetailConstract.View infoView;
    private Context mActivity;

    /**
     * Holds the last like state sent by thumbsUpOrOut. The response callback reads it when the
     * reply arrives, so it holds the value from the most recent call, not necessarily the call
     * being answered.
     */
    private String mSupState;
    /**
     * Message text built in the like callback and handed to the view.
     */
    private String msg;

    public EadSubscribeDetailPresenter(@NonNull EadSubscribeDetailConstract.View infoView, Context activity){
        attachView(infoView);
        this.infoView = infoView;
        mActivity = activity;
    }

    @Override
    public void onClick(int id) {

    }

    //订阅文章
    @Override
    public void loadThumbsUpData(String knowId) {
        // org.json's put removes the key when the value is null, so a null knowId leaves the
        // request body empty.
        JSONObject object = new JSONObject();
        try {
            object.put("knowId", knowId);
        }catch (Exception e){
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("560007", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String results) {
                // An empty body ends the callback with no view call, so the screen gets neither
                // data nor an error toast.
                if(results.isEmpty()){
                    return;
                }
                // Any exception from parsing or from the view call is caught and dropped, so a
                // malformed body also leaves the view without a callback.
                try {
                    Gson gson = new Gson();
                    EadDetailMessageBean bean = gson.fromJson(results, EadDetailMessageBean.class);
                    infoView.loadThumbsUpDataSuc(bean);
                    Log.e("tag","22222222222222");
                }catch (Exception e){}
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });

    }

    //评论列表
    @Override
    public void loadCommentList(String page, String rows, String knowId) {
        JSONObject object = new JSONObject();
        try {
            // page and rows are sent as the strings given. The presenter does no paging arithmetic
            // of its own.
            object.put("page",page);
            object.put("rows",rows);
            object.put("knowId",knowId);
        }catch (Exception e){
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("211299", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String results) {
                if(results.isEmpty()){
                    return;
                }
                try {
                    Gson gson = new Gson();
                    EadDetailCommentListBean bean = gson.fromJson(results, EadDetailCommentListBean.class);
                    infoView.loadEadCommentsSuc(bean);
                    Log.e("tag","22222222222222");
                }catch (Exception e){}
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });

    }

    //发表评论
    @Override
    public void sendComment(String comment, String knowId) {
        // The loader is shown before posting. It is hidden first thing in onSuccess, onFail and
        // netUnlink, including on an empty reply, so any response clears it.
        infoView.showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("knowId",knowId);
            object.put("comment",comment);
        }catch (Exception e){
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("211298", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String results) {
                infoView.hideLoading();
                if(results.isEmpty()){
                    return;
                }
                try {
                    Gson gson = new Gson();
                    EadSendCommentBean bean = gson.fromJson(results, EadSendCommentBean.class);
                    String status = bean.getStatus();
                    // A status that StringUtils treats as empty is handled the same as any value
                    // other than suc: both produce the failure message.
                    if(!StringUtils.isEmpty(status)){
                        if("suc".equals(status)){
                            infoView.sendCommentSuc("评论成功");
                        }else{
                            infoView.sendCommentFail("评论失败");
                        }
                    }else{
                        infoView.sendCommentFail("评论失败");
                    }

                    Log.e("tag","22222222222222");
                }catch (Exception e){}
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    //点赞或取消点赞
    @Override
    public void thumbsUpOrOut(String knowId, String suppoutState, String suppoutType, String userId) {
        // Stored before posting because the anonymous callback runs later and needs the requested
        // state to word its message.
        mSupState = suppoutState;
        JSONObject object = new JSONObject();
        try {
            // The first parameter is sent under beSupId, although it is named knowId here.
            object.put("beSupId",knowId);
            object.put("supState",suppoutState);
            object.put("suppoutType",suppoutType);
            object.put("userId",userId);
        }catch (Exception e){
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("771027", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String results) {
                if(results.isEmpty()){
                    return;
                }
                try {
                    Gson gson = new Gson();
                    SucBean suc = gson.fromJson(results, SucBean.class);
                    // Trace: supState "1" with reply state suc gives the like-succeeded text.
                    // supState "0", or anything other than "1", with suc gives the
                    // unlike-succeeded text. Any other reply state picks the matching failure
                    // text.
                    if(suc.getState().equals("suc")){
                        if("1".equals(mSupState)){
                            msg = "点赞成功";
                        }else{
                            msg = "取消点赞成功";
                        }
                        infoView.thumbsUpOrOutSuc(msg);
                    }else{
                        if("1".equals(mSupState)){
                            msg = "点赞失败";
                        }else{
                            msg = "取消点赞失败";
                        }
                        infoView.thumbsUpOrOutFail(msg);
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }


}
