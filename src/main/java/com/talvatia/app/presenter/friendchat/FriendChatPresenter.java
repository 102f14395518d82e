/*
 * Fetches the display data for a chat between the logged-in user and a friend. getInfo posts both
 * ids, and the callback checks the reply's state field. On "suc" it parses FriendChatBean and
 * reads the first two entries of its object list: entry 0 supplies frName and frPhotosmall, and
 * entry 1 supplies frLoginUserName. Any other state reports false with empty strings, while parse
 * errors, server failure and lost network are only logged.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.bean.friendchat.FriendChatBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendChatPresenter extends BasePresenter<FriendChatConstract.View> implements FriendChatConstract {
    private Activity mActivity;
    private FriendChatConstract.View infoView;
    public FriendChatPresenter(@NonNull FriendChatConstract.View view, Activity activity){
        this.attachView(view);
        this.infoView=view;
        this.mActivity=activity;
    }
    @Override
    public void getInfo(String userId,String loginUserId) {
        // frUserId carries the friend's id and userId the logged-in user's id, matching the two
        // getInfo parameters in order.
        JSONObject obj=new JSONObject();
        try {
            obj.put("frUserId",userId);
            obj.put("userId",loginUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771032", obj.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj=new JSONObject(result);
                    // getString throws when state is missing, which lands in the catch below, so
                    // no view method is called.
                    if(obj.getString("state").equals("suc")){
                        FriendChatBean friendChatBean=new Gson().fromJson(result,FriendChatBean.class);
                        // aliasType "0" uses getName, while "1" or any other value uses
                        // getAliasName; for example, aliasType "2" still yields the alias name. A
                        // null aliasType throws into the catch, so no callback follows.
                        String name = "";
                        if(friendChatBean.getObjectList().get(0).getAliasType().equals("0")){
                            name =friendChatBean.getObjectList().get(0).getName();
                        }else if(friendChatBean.getObjectList().get(0).getAliasType().equals("1")){
                            name = friendChatBean.getObjectList().get(0).getAliasName();
                        }else {
                            name=friendChatBean.getObjectList().get(0).getAliasName();
                        }

                        String frLoginUserName = "";
                        // Entry 1 follows the same rule; a list with fewer than two entries throws
                        // IndexOutOfBoundsException here, and the catch only logs it.
                        if(friendChatBean.getObjectList().get(1).getAliasType().equals("0")){
                            frLoginUserName =friendChatBean.getObjectList().get(1).getName();
                        }else if(friendChatBean.getObjectList().get(1).getAliasType().equals("1")){
                            frLoginUserName = friendChatBean.getObjectList().get(1).getAliasName();
                        }else {
                            frLoginUserName=friendChatBean.getObjectList().get(1).getAliasName();
                        }
                        String photo=friendChatBean.getObjectList().get(0).getPhotosmall();
                        infoView.successInfo(true,name,photo,frLoginUserName);
                    }else {
                        infoView.successInfo(false,"","","");
                    }
                } catch (Exception e) {
                    // Every exception inside onSuccess ends here, logged under the chat_info tag,
                    // and successInfo is not called.
                    MLog.i("chat_info","----------->"+e.getMessage());
                }
            }

            @Override
            public void onFail() {
                // Unlike a non-"suc" state, server failure and network loss never reach the view;
                // they only write to the log.
                MLog.i("chat_info","----------->获取信息失败");
            }

            @Override
            public void netUnlink() {
                MLog.i("chat_info","----------->获取信息失败，请检查网络");
            }
        });
    }
}
