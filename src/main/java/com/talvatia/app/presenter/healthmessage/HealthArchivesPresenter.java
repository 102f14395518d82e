/*
 * Fetches health-archive data for a user and reports it to the attached view. Each of the two
 * requests builds a JSON body of page, row count and user id. It posts that body through the
 * RestApi singleton under a fixed request code and is answered asynchronously through
 * OnRequestResult. A parse failure, a server failure and a lost connection each become an
 * errorInfo call with its own string resource, so every outcome RestApi reports reaches the view
 * as successInfo, successInfoElse or errorInfo.
 */
package com.talvatia.app.presenter.healthmessage;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.bean.clouddoctor.TestArchivesBean;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthArchivesPresenter extends BasePresenter<HealthArchivesConstract.View> implements HealthArchivesConstract {
    /**
     * Kept beside the view passed to attachView; every callback in this class goes to this field.
     */
    private HealthArchivesConstract.View infoView;
    /**
     * Used only to look up the error strings shown to the view.
     */
    private Activity mActivity;
    public HealthArchivesPresenter(@NonNull HealthArchivesConstract.View baseView, Activity mActivity) {
        attachView(baseView);
        this.infoView=baseView;
        this.mActivity=mActivity;
    }

    @Override
    public void getInfo(String page,String userId) {
        JSONObject object=new JSONObject();
        try {
            // The empty-string concatenation sends page as text; a null page becomes the text
            // "null".
            object.put("page",""+page);
            // This request sends a row count of 100 per page, against the 10 that getInfoElse
            // sends.
            object.put("rows","100");
            object.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("500003", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject object=new JSONObject(string);
                    // The anonymous TypeToken subclass keeps the generic element type that erasure
                    // would drop, so Gson builds HealthRiskAssesssment items instead of plain
                    // maps.
                    Type type=new TypeToken<List<HealthRiskAssesssment>>(){}.getType();
                    // getString hands back the rows array as JSON text for Gson. A missing rows
                    // key throws and lands in the catch, which reports data_error.
                    List<HealthRiskAssesssment> list=new Gson().fromJson(object.getString("rows"),type);
                    infoView.successInfo(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    infoView.errorInfo(mActivity.getResources().getString(R.string.data_error));
                }
            }

            @Override
            public void onFail() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void getInfoElse(String page,String userId) {
        JSONObject object=new JSONObject();
        try {
            object.put("page",""+page);
            object.put("rows","10");
            object.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("500010", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String string) {
                try {
                    // Unlike getInfo, the whole response body maps onto TestArchivesBean, so no
                    // rows key is required.
                    TestArchivesBean bean=new Gson().fromJson(string,TestArchivesBean.class);
                    infoView.successInfoElse(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    infoView.errorInfo(mActivity.getResources().getString(R.string.data_error));
                }
            }

            @Override
            public void onFail() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }
}
