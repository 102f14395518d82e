/*
 * Presenter that loads one user's profile and their first page of posts, sends an add-contact
 * request, removes a contact, and resolves two display names, reporting each result to the
 * attached View. Every method builds a small JSON body and posts it through RestApi.postElse with
 * its own command code. The anonymous OnRequestResult callback then parses the reply and calls the
 * View. The profile and add requests show a blocking refresh dialog, and every callback path of
 * those requests dismisses it. The shared Gson, View and Activity are set once in the constructor,
 * so any method can be called on its own after construction.
 */
package com.talvatia.app.presenter.square.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.FriendCricleBean;
import com.talvatia.app.bean.friendchat.FriendChatBean;
import com.talvatia.app.bean.square.HomeSquareUserInfoBean;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSquareUserInfoPresenter extends BasePresenter<HomeSquareUserInfoConstract.View> implements HomeSquareUserInfoConstract{

    /**
     * Kept next to attachView so the anonymous callbacks can call the View directly.
     */
    private HomeSquareUserInfoConstract.View view;
    /**
     * One parser reused by the profile and posts callbacks; getNickName builds its own instead.
     */
    private Gson gson;
    private Activity mActivity;
    /**
     * The Activity is only used as the host for the refresh dialogs.
     */
    public HomeSquareUserInfoPresenter(@NonNull HomeSquareUserInfoConstract.View view,Activity activity) {
        attachView(view);
        this.view = view;
        this.mActivity = activity;
        gson = new Gson();
    }

    @Override
    public void getHomeSquareUserInfoByUserId(String userId) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed, so the request still goes out with whatever fields
        // were set.
        try {
            jsonObject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before the request starts; each of the three callbacks below dismisses it.
        final Dialog myDialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211283", jsonObject.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String response) {
                        myDialog.dismiss();
                        // A null or empty reply shows a toast instead of parsing, so the View gets
                        // no callback in that case.
                        if (response != null && response.length() > 0) {
                            HomeSquareUserInfoBean homeSquareUserInfoBean = gson.fromJson(response, HomeSquareUserInfoBean.class);
                            view.onSuccessForGetHomeSquareUserInfoByUserId(homeSquareUserInfoBean);
                        } else {
                            ToastUtils.popUpToast("无信息");
                        }
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.popUpToast("获取信息失败");
                        myDialog.dismiss();
                    }

                    @Override
                    public void netUnlink() {
                        ToastUtils.popUpToast("获取信息失败，请检查网络");
                        myDialog.dismiss();
                    }
                });
    }

    @Override
    public void getDynamicByUserId(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Always asks for the first page of 10 rows, with both sent as strings rather than
            // numbers.
            jsonObject.put("page", "1");
            jsonObject.put("rows", "10");
            jsonObject.put("searchUser", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No dialog is shown for this request, so failures only produce a toast.
        RestApi.getInstance().postElse("211291", jsonObject.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String response) {
                        if (response != null && response.length() > 0) {
                            FriendCricleBean bean = gson.fromJson(response, FriendCricleBean.class);
                            // Only a non-empty row list reaches the success callback; a parsed
                            // reply with zero rows is reported as view.onFail().
                            if (bean.getRow().size()>0){
                                view.onSuccessForGetDynamicByUserId(bean);
                            }else{
                                view.onFail();
                            }
                        } else {
                            // A null or empty reply ends silently, with no View call and no toast.
                            return;
                        }
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.popUpToast("获取信息失败");
                    }

                    @Override
                    public void netUnlink() {
                        ToastUtils.popUpToast("获取信息失败，请检查网络");
                    }
                });
    }

    @Override
    public void addFriends(final int isCheck, String frUserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isCheck", ""+isCheck);
            jsonObject.put("frUserId", frUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog dialog = DialogUtils.showRefreshDialog(mActivity);
        RestApi.getInstance().postElse("211233", jsonObject.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String response) {
                        // Dismissed first, so the dialog closes whichever branch or exception
                        // follows.
                        dialog.dismiss();
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // Each state code maps to a View call: "suc" gives isUnEnabled
                                // plus a toast, "1" gives isUnEnabled only, "2" fills in the
                                // contact's name, and "4" gives isEnabled; any other state does
                                // nothing.
                                String state = obj.getString("state");
                                if (state.equals("suc")) {
                                    view.isUnEnabled();
                                    ToastUtils.popUpToast("发送请求成功");
                                } else if (state.equals("1")) {
                                    view.isUnEnabled();
                                } else if (state.equals("2")) {
                                    view.isAdd();
                                    String aliasName = obj.getString("aliasName");

                                    String frNickName = obj.getString("frNickName");
                                    String frUserId = obj.getString("frUserId");//获取用户ID
                                    // 判断是否有备注
                                    if (!TextUtils.isEmpty(aliasName)) {
                                        view.isFriend(aliasName);
                                    } else {
                                        view.isFriend(frNickName);
                                    }
                                    // The returned user id reaches the View only when the request
                                    // was made with isCheck 1.
                                    if(isCheck==1){
                                        view.setFrUserId(frUserId);
                                    }
                                } else if (state.equals("4")) {
                                    view.isEnabled();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.popUpToast("无信息");
                            return;
                        }
                    }

                    @Override
                    public void onFail() {
                        dialog.dismiss();
                        ToastUtils.popUpToast("获取信息失败");
                    }

                    @Override
                    public void netUnlink() {
                        dialog.dismiss();
                        ToastUtils.popUpToast("获取信息失败，请检查网络");
                    }
                });

    }

    @Override
    public void delFriend(String frUserId, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("frUserId",frUserId);
            jsonObject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No dialog is used, and onFail and netUnlink are empty, so server or network failures
        // produce no feedback.
        RestApi.getInstance().postElse("211206", jsonObject.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String response) {
                        // Only null is filtered out. An empty reply makes the JSONObject
                        // constructor throw, which is caught and printed without calling the View.
                        if (response != null) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(response);
                                String state = jsonObject1.getString("state");
                                // Any state other than "suc" is reported as delFail.
                                if(state.equals("suc")){
                                    view.delSuccess();
                                }else{
                                    view.delFail();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void netUnlink() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    @Override
    public void getNickName(final String frUserId, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("frUserId", frUserId);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("771032", jsonObject.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            String state = jsonObject1.getString("state");
                            if(state.equals("suc")){
                                // A fresh Gson is built here instead of reusing the shared field.
                                FriendChatBean friendChatBean = new Gson().fromJson(response, FriendChatBean.class);
                                String titleOne;
                                // aliasType "0" uses the plain name, and every other value, "1" or
                                // not, uses the alias name; for example aliasType "2" picks
                                // getAliasName.
                                if (friendChatBean.getObjectList().get(0).getAliasType().equals("0")) {
                                    titleOne = friendChatBean.getObjectList().get(0).getName();
                                }else if (friendChatBean.getObjectList().get(0).getAliasType().equals("1")){
                                    titleOne = friendChatBean.getObjectList().get(0).getAliasName();
                                }else{
                                    titleOne = friendChatBean.getObjectList().get(0).getAliasName();
                                }

                                String titleTwo;
                                // Reads the second entry the same way, so the reply must hold at
                                // least two objects. With fewer, get(1) throws and the catch below
                                // reports data_error.
                                if (friendChatBean.getObjectList().get(1).getAliasType().equals("0")) {
                                    titleTwo = friendChatBean.getObjectList().get(1).getName();
                                }else if (friendChatBean.getObjectList().get(1).getAliasType().equals("1")){
                                    titleTwo = friendChatBean.getObjectList().get(1).getAliasName();
                                }else{
                                    titleTwo = friendChatBean.getObjectList().get(1).getAliasName();
                                }
                                // The second entry's title is passed first and the first entry's
                                // title second.
                                view.userInfo(titleTwo,titleOne);
                            }
                        } catch (Exception e) {
                            view.errorInfo(R.string.data_error);
                        }
                    }

                    @Override
                    public void onFail() {
                        // Server failure and lost network map to different string resources, so
                        // the View can tell them apart.
                        view.errorInfo(R.string.no_data_serve);
                    }

                    @Override
                    public void netUnlink() {
                        view.errorInfo(R.string.no_data_net);
                    }
                });
    }
}
