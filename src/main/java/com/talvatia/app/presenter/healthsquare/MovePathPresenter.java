/*
 * Loads a page of movement records by posting userId, infoType, fkValue, page and rows to service
 * "211276". It parses the reply into a MovePathBean with Gson and passes it to the view. A parse
 * error shows a fixed text, while server failure and no network show the matching string
 * resources. onClick takes ids but does nothing with them.
 */
package com.talvatia.app.presenter.healthsquare;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.square.MovePathBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运动完成时界面数据 的逻辑处理
 */

public class MovePathPresenter extends BasePresenter<MovePathConstract.View> implements MovePathConstract {

    private MovePathConstract.View thisView;
    private Activity mActivity;
    public MovePathPresenter(@NonNull MovePathConstract.View view ,Activity activity) {
        attachView(view);
        this.thisView = view;
        this.mActivity = activity;
    }

    @Override
    public void onClick(@IdRes int id) {

    }

    @Override
    public void getInfoList(String userId, String infoType, String fkValue, int page, int rows) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId" ,userId);
            json.put("infoType" ,infoType);
            json.put("fkValue" ,fkValue);
            // page and rows go out as JSON numbers.
            json.put("page" ,page);
            json.put("rows" ,rows);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("211276", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {

                try {
                    Gson gson = new Gson();
                    // Gson returns null for an empty reply, and that null reaches successInfo
                    // unchanged, so the view receives it.
                    MovePathBean bean = gson.fromJson(result ,MovePathBean.class);


                    thisView.successInfo(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // This text is a literal, unlike the resource strings used by the other two
                    // branches.
                    thisView.errorInfo("数据请求失败");
                }
            }

            @Override
            public void onFail() {
                thisView.errorInfo((mActivity.getResources().getString(R.string.no_data_serve)));
            }

            @Override
            public void netUnlink() {
                thisView.errorInfo((mActivity.getResources().getString(R.string.no_data_net)));
            }
        });
    }
}
