/*
 * Lists the activities the user published and lets them disband one or leave one. Each call posts
 * a JSON body through RestApi's postElse with a numeric endpoint code and reports back to the
 * attached view. The disband and leave calls check connectivity first, then show a refresh dialog
 * held in myDialog. Each of their three callbacks dismisses that dialog before anything else. Both
 * calls report success through the same view method, onSuccessForDelAction. The list call shows no
 * dialog and instead drives the view's list, paging and empty-text methods.
 */
package com.talvatia.app.presenter.square.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.square.ActionBeans;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIssueActionPresenter extends BasePresenter<MyIssueActionConstract.View> implements MyIssueActionConstract{

    /**
     * Reassigned by each disband or leave call; a callback dismisses whatever dialog the field
     * holds when its reply arrives.
     */
    private Dialog myDialog;
    private MyIssueActionConstract.View view;
    private Activity mActivity;
    private Gson gson;

    /**
     * The view is attached to the base presenter and also kept in view, which every callback here
     * uses; the activity gives context for connectivity checks, dialogs and string resources.
     */
    public MyIssueActionPresenter(@NonNull MyIssueActionConstract.View View,Activity activity) {
        attachView(View);
        view = View;
        mActivity = activity;
        gson = new Gson();
    }

    @Override
    public void delAction(String str) {//解散活动接口
        if (!NetUtils.isNetworkconnected(mActivity)){
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("actionId", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog opens only once the body is built and the connectivity check has passed.
        myDialog = DialogUtils.showRefreshDialog(mActivity);
       RestApi.getInstance().postElse("211247", object.toString(), new OnRequestResult() {
           @Override
           public void onSuccess(String responese) {
               myDialog.dismiss();
               try {
                   JSONObject object=new JSONObject(responese);
                   // Only a "suc" state counts as success. Any other state fails, and so does a
                   // missing state key (getString throws) or a reply that is not JSON; all of
                   // these show the same failure toast.
                   if ("suc".equals(object.getString("state"))){
                       view.onSuccessForDelAction();
                       ToastUtils.popUpToast("解散成功");
                   }else {
                       ToastUtils.popUpToast("解散失败");
                   }
               } catch (Exception e) {
                   ToastUtils.popUpToast("解散失败");
               }
           }

           @Override
           public void onFail() {
               myDialog.dismiss();
               ToastUtils.popUpToast("解散失败");
           }

           @Override
           public void netUnlink() {
               myDialog.dismiss();
               ToastUtils.popUpToast("解散失败，请检查网络");
           }
       });
    }

    @Override
    public void signOutAction(String str) {//退出活动
        if (!NetUtils.isNetworkconnected(mActivity)){
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("infoId", str);
            object.put("typeInfo", "exitAct");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211203", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String responese) {
                myDialog.dismiss();
                try {
                    JSONObject object=new JSONObject(responese);
                    String state=object.getString("state");
                    if ("suc".equals(state)){
                        view.onSuccessForDelAction();
                        ToastUtils.popUpToast("退出成功");
                    }else if ("err_disTea_001".equals(state)){
                        ToastUtils.popUpToast("参数不全");
                    }else if ("err_disTea_002".equals(state)){
                        ToastUtils.popUpToast("参数异常");
                    }else {
                        ToastUtils.popUpToast("退出失败");
                    }
                } catch (Exception e) {
                    ToastUtils.popUpToast("退出失败");
                }
            }

            @Override
            public void onFail() {
                myDialog.dismiss();
                ToastUtils.popUpToast("退出失败");
            }

            @Override
            public void netUnlink() {
                myDialog.dismiss();
                ToastUtils.popUpToast("退出失败，请检查网络");
            }
        });
    }

    @Override
    public void getMyIssueAction(String page, String rows, String type, String userId) {//获取我发布的活动列表
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
            object.put("type", type);
            object.put("userId", userId==null? PrefUtilsData.getUserId():userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("211212", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String responese) {
                // A null or empty reply shows the server no-data text and leaves the current list
                // and adapter as they are.
                if (responese == null || responese.length() <= 0) {
                    view.setNoDataText(mActivity.getString(R.string.no_data_serve));
                    return;
                }
                try {
                    ActionBeans actionBeans = gson.fromJson(responese, ActionBeans.class);
                    // The list is cleared before rows are added, so each reply replaces the shown
                    // rows whatever page was asked for. A parse failure clears the list as well.
                    view.clearArrayList();
                    view.addArrayList(actionBeans.getActionListOfMe(), actionBeans.getTotal());
                    view.setPage();
                } catch (Exception e) {
                    e.printStackTrace();
                    view.clearArrayList();
                }
                // Both branches end here. The adapter is notified and the empty text becomes the
                // no-activity string, so an empty list reads as having no activities.
                view.notifyDataSetChanged();
                view.setNoDataText(mActivity.getString(R.string.square_no_activity));
            }

            @Override
            public void onFail() {
                view.setNoDataText(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                view.notNetwork(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }
}
