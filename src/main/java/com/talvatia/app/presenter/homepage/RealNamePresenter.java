/*
 * Submits a real-name certification and maps the server's state to the view, as either one success
 * callback or a fixed error message. loadData builds the JSON body from its four arguments, posts
 * it, and the callback compares the returned state with four known values. The view is kept in its
 * own field as well as passed to attachView. netUnlink reports through getView(), while every
 * other path uses the field.
 */
package com.talvatia.app.presenter.homepage;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talvatia.app.bean.encourage.SucBean;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNamePresenter extends BasePresenter<RealNameConstract.View> implements RealNameConstract {
    private int page;
    private Activity mActivity;
    private String mContent;
    private List<HomeSquareTeamListBean.RowListBean> mList;
    private RealNameConstract.View view;

    public RealNamePresenter(RealNameConstract.View view, Activity mActivity) {
        attachView(view);
        this.view = view;
        this.mActivity = mActivity;
    }

    @Override
    public void loadData(String userId, String name, String certNo, String address) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);
            object.put("name",name);
            object.put("certNo",certNo);
            object.put("address",address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660208",object.toString(),  new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // A malformed response or a missing state is treated as a failed submission.
                SucBean bean;
                try {
                    // Gson returns null for an empty or null body, which then falls to the else
                    // branch below.
                    bean = new Gson().fromJson(result, SucBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                // A state outside the four listed values matches no branch, so the view gets no
                // callback for it.
                if (bean != null && bean.getState() != null){
                    if (bean.getState().equals("certficationd_suc")){
                        // Only this state counts as success; the other three each show their own
                        // message.
                        view.gsonSuccess();
                    }else if (bean.getState().equals("certficationd_illegal")){
                        view.showErrMsg("身份证输入不合法");
                    }else if (bean.getState().equals("certficationd_repeat")){
                        view.showErrMsg("身份证已存在");
                    }else if (bean.getState().equals("certficationd_err")){
                        view.showErrMsg("认证失败");
                    }
                }else {
                    view.showErrMsg("提交失败");
                }
            }

            @Override
            public void onFail() {
                view.showErrMsg("提交失败");
            }

            @Override
            public void netUnlink() {
                // No network gets its own message, separate from the submission failure text used
                // by onFail.
                getView().showErrMsg("网络错误");
            }
        });
    }
}
