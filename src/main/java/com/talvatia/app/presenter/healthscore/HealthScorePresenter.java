/*
 * Fetches the current user's health score, health data and recipe list, each through one RestApi
 * post keyed by the stored user id. Each success path discards empty bodies and any body
 * containing err, parses the rest with Gson and passes the result to its view callback. Server
 * failure or lost network only shows a toast. The three loads share no state and can run in any
 * order.
 */
package com.talvatia.app.presenter.healthscore;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Cl_HealthRecipeBean;
import com.talvatia.app.bean.health.Lcb_HealthTreeInfo;
import com.talvatia.app.bean.health.Lcb_LifeValueInfo;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthScorePresenter extends BasePresenter<HealthScoreConstract.View> implements HealthScoreConstract {

    /**
     * Keeps the most recently parsed score; it is replaced on each successful loadHealthScore.
     */
    private Lcb_HealthTreeInfo lcb_HealthTreeInfo;

    /**
     * The score and data callbacks deliver through this field, which holds the same view that
     * attachView registers.
     */
    private HealthScoreConstract.View view;
    private Activity mActivity;

    public HealthScorePresenter(@NonNull HealthScoreConstract.View view, Activity activity) {
        attachView(view);
        this.view = view;
        this.mActivity = activity;
    }

    @Override
    public void loadHealthScore() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("771001", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // Any occurrence of err in the body, not only an error field, drops the response
                // without a toast or callback.
                if (result.isEmpty() || result.contains("err")) {
                    return;
                }
                try {
                    lcb_HealthTreeInfo = new Gson().fromJson(result, Lcb_HealthTreeInfo.class);
                    // Gson can return null, so a null result is not passed on; a malformed body is
                    // caught below and also ends without a callback.
                    if(lcb_HealthTreeInfo != null){
                        view.loadHealthScoreSuc(lcb_HealthTreeInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // Server failure and lost network only toast, resolving the strings through the
                // activity passed to the constructor.
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void loadHealthData() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("771007", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (result.isEmpty() || result.contains("err")) {
                    return;
                }
                Lcb_LifeValueInfo ls = new Gson().fromJson(result, Lcb_LifeValueInfo.class);
                // The parsed value goes to the view without a null check.
                view.loadHealthDataSuc(ls);
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void loadRecipeList() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", PrefUtilsData.getUserId());
            // Requests only the first page of three recipes, filtered by prescState 1.
            object.put("page", "1");
            object.put("rows", "3");
            object.put("prescState", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("300011", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (result.isEmpty() || result.contains("err")) {
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // The list is read from the rows field; a missing field raises a JSONException
                    // that is caught, leaving the view without a callback. The result goes through
                    // the inherited mView rather than the view field.
                    String rows=jsonObject.getString("rows");
                    Type type=new TypeToken<List<Cl_HealthRecipeBean>>(){}.getType();
                    List<Cl_HealthRecipeBean> list= new Gson().fromJson(rows,type);
                    mView.loadRecipeListSuc(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(mActivity.getString(R.string.no_data_net));
            }
        });
    }
}
