/*
 * Implements the subscription screen's actions. Each method builds a small JSON body, posts it
 * through the RestApi singleton with its own request code, and answers through the View. Article
 * and detail replies are parsed with Gson into beans handed straight to the view. Cancel and renew
 * parse a state field and choose a success or failure message. The like toggle mirrors the detail
 * presenter and remembers the requested state in a field for its callback. Server errors and lost
 * connections surface as toasts.
 */
package com.talvatia.app.presenter.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.encourage.SucBean;
import com.talvatia.app.bean.message.CancleSubBean;
import com.talvatia.app.bean.message.MessageArticlesBean;
import com.talvatia.app.bean.message.MessageEadDetailBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONObject;

public class EadSubscribePresenter extends BasePresenter<EadSubscribeConstract.View> implements EadSubscribeConstract{
    private EadSubscribeConstract.View infoView;
    private Context mActivity;

    /**
     * Written by thumbsUpOrOut just before posting and read in its reply handler. A second toggle
     * sent before the first reply arrives overwrites it.
     */
    private String mSupState;
    private String msg;

    /**
     * The view is attached to the base presenter and also stored in infoView, which every callback
     * in this class uses directly.
     */
    public EadSubscribePresenter(@NonNull EadSubscribeConstract.View infoView, Context activity){
        attachView(infoView);
        this.infoView = infoView;
        mActivity = activity;
    }

    @Override
    public void onClick(int id) {

    }

    //订阅文章
    @Override
    public void loadEadArticles(String page, String rows, String eaId) {
        JSONObject object = new JSONObject();
        try {
            // page, rows and eaId are sent as given. A null value is left out of the body, because
            // org.json's put removes the key.
            object.put("page", page);
            object.put("rows", rows);
            object.put("eaId", eaId);
        }catch (Exception e){
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("560001", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String results) {
                // An empty reply stops here silently, and no loading or error feedback reaches the
                // view.
                if(results.isEmpty()){
                    return;
                }
                // Only this handler prints the stack trace of a parse failure. The other success
                // handlers in this class discard it.
                try {
                    Gson gson = new Gson();
                    MessageArticlesBean bean = gson.fromJson(results, MessageArticlesBean.class);
                    infoView.loadArticlesDataSuc(bean);
                    Log.e("tag","22222222222222");
                }catch (Exception e){
                    e.printStackTrace();
                }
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

    /**
     * Loads the entity detail for eaId. The parsed bean is passed on without checks, so any field
     * the server omits arrives with Gson's default value.
     */
    @Override
    public void loadEadMeaasge(String eaId) {
        JSONObject object = new JSONObject();
        try {
            object.put("eaId", eaId);
        }catch (Exception e){
            e.printStackTrace();
        }

        // As with the article load, no loader is shown or hidden on success.
        RestApi.getInstance().postElse("560006", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String results) {
                if(results.isEmpty()){
                    return;
                }
                try {
                    Gson gson = new Gson();
                    MessageEadDetailBean bean = gson.fromJson(results, MessageEadDetailBean.class);
                    infoView.loadEadMessageSuc(bean);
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


    @Override
    public void thumbsUpOrOut(String knowId, String suppoutState, String suppoutType, String userId) {
        mSupState = suppoutState;
        JSONObject object = new JSONObject();
        try {
            // The knowId parameter fills the beSupId field declared by the interface.
            object.put("beSupId",knowId);
            object.put("supState",suppoutState);
            object.put("suppoutType",suppoutType);
            object.put("userId",userId);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Uses the same request code and body as the detail presenter's like toggle, so both
        // screens share one server action.
        RestApi.getInstance().postElse("771027", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String results) {
                if(results.isEmpty()){
                    return;
                }
                try {
                    Gson gson = new Gson();
                    SucBean suc = gson.fromJson(results, SucBean.class);
                    // For example, supState "1" with reply state suc gives the like-succeeded
                    // message. "0" with a reply state of fail gives the unlike-failed message.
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

    //取消订阅
    @Override
    public void cancelSubscribe(String eaId) {
        // cancelSubscribe and againSubscrible send the same one-field body and parse the same
        // CancleSubBean. Only the request code and the view callbacks differ.
        JSONObject object = new JSONObject();
        try {
            object.put("eaId",eaId);
        }catch (Exception e){
            e.printStackTrace();
        }

        // A successful reply produces loadSubscribleSuc with fixed cancellation text. The view
        // never receives the bean itself.
        RestApi.getInstance().postElse("560003", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String results) {
                if(results.isEmpty()){
                    return;
                }
                try {
                    Gson gson = new Gson();
                    CancleSubBean bean = gson.fromJson(results, CancleSubBean.class);
                    // Putting the literal first means a null state falls to the failure branch
                    // instead of throwing.
                    if("suc".equals(bean.getState())){
                        infoView.loadSubscribleSuc("取消订阅成功");
                    }else{
                        infoView.loadSubscribleFail("取消订阅失败");
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    //再次订阅
    @Override
    public void againSubscrible(String eaId) {
        JSONObject object = new JSONObject();
        try {
            object.put("eaId", eaId);
        }catch (Exception e){
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("560004", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String results) {
                if(results.isEmpty()){
                    return;
                }
                try {
                    Gson gson = new Gson();
                    CancleSubBean bean = gson.fromJson(results, CancleSubBean.class);
                    // A state of suc calls againSubscribleSuc. Any other value, including null,
                    // calls againSubscribleFail.
                    if("suc".equals(bean.getState())){
                        infoView.againSubscribleSuc("订阅成功");
                    }else{
                        infoView.againSubscribleFail("订阅失败");
                    }
                    Log.e("tag","22222222222222");
                }catch (Exception e){}
            }

            @Override
            public void onFail() {
                // A server failure here is reported through againSubscribleFail, and loading
                // is hidden.
                infoView.hideLoading();
                infoView.againSubscribleFail("订阅失败");
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                // A lost connection only hides the loader and shows a toast. Unlike onFail, it
                // does not call againSubscribleFail.
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }



}
