/*
 * Sends a family-member add request to endpoint 111320, keyed by certificate number, relation code
 * and the current user as sender. The response's state and isNew fields are then mapped onto view
 * callbacks or error messages.
 */
package com.talvatia.app.presenter.friendchat;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.app.bean.friendchat.FamilyAddListBean;
import com.talvatia.app.bean.friendchat.FamilyCheckPhoneBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyAddMemberCertNoPresenter extends BasePresenter<FamilyAddMemberCertNoConstract.View> implements FamilyAddMemberCertNoConstract {

    private List<FamilyAddListBean.ListInfoBean> mList;
    private Activity mActivity;

    public FamilyAddMemberCertNoPresenter(FamilyAddMemberCertNoConstract.View view, Activity activity) {
        attachView(view);
        mActivity = activity;
    }

    @Override
    public void addFamily(String certNo, String dictCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("certNo", certNo);
            // The dictCode argument is sent under the key relationCode.
            params.put("relationCode", dictCode);
            params.put("sendUserId", PrefUtilsData.getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111320", params.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();

                FamilyCheckPhoneBean sucBean = gson.fromJson(result, FamilyCheckPhoneBean.class);
                // On suc the outcome depends on isNew: 0 passes the parsed bean to checkCertSuc, 1
                // calls noCheckCertSuc, and any other value leaves the view without a callback.
                if (sucBean.getState().equals("suc")) {
                    if ("0".equals(sucBean.getIsNew())) {
                        mView.checkCertSuc(sucBean);
                    } else if ("1".equals(sucBean.getIsNew())) {
                        mView.noCheckCertSuc();
                    }
                } else if (sucBean.getState().equals("err_3")) {
                    mView.showErrMsg("身份证号有误，请重新填写");
                } else if (sucBean.getState().equals("err_6")) {
                    mView.showErrMsg("家庭成员信息有误");
                } else {
                    mView.showErrMsg("系统错误");
                }
            }

            @Override
            public void onFail() {
                mView.showErrMsg("服务器返回错误");
            }

            @Override
            public void netUnlink() {
                mView.showErrMsg("网络异常，请查看网络");
            }
        });
    }
}
