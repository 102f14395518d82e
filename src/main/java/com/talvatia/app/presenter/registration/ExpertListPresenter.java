/*
 * Loads one page of experts for a department. It posts to request code 660124, the same code
 * ExpertDatePresenter.getExpertInfo uses, and sends empty registerDate and dayOfWeek so no date
 * filter is given. The reply is parsed with Gson into the list field, replacing the previous page,
 * and then passed to the view. An empty reply, an empty or null row list, a parse exception and
 * onFail all show the empty page. A lost connection hides the loading state and shows a toast.
 */
package com.talvatia.app.presenter.registration;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.igexin.sdk.GTServiceManager;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.MovePathMapActivity;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertListPresenter extends BasePresenter<ExpertListConstract.View> implements ExpertListConstract {

    private ExpertListConstract.View infoView;
    private    List<Expert_introduce_bean.RowsBean> list = new ArrayList<>();

    public ExpertListPresenter(@NonNull ExpertListConstract.View infoView ){
        this.infoView = infoView;
    }

    @Override
    public void getInfo(int page, int rows, String depCode, String eaId, String registType) {
        JSONObject object = new JSONObject();
        try {
            object.put("page",""+page);
            object.put("rows",""+rows);
            object.put("docType","");
            object.put("searchValue","");
            object.put("orderType","");
            object.put("lat", PrefUtils.getString(GTServiceManager.context, "SEVER_LAT",""));
            object.put("lon",PrefUtils.getString(MovePathMapActivity.mActivity, "SEVER_LON",""));
            object.put("serviceWay","");
            object.put("ignoreLogin",1);
            object.put("eaId",eaId);
            object.put("registerDate","");
            object.put("dayOfWeek","");
            object.put("depCode",depCode);
            object.put("registType",registType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660124", object.toString(), new OnRequestResult(){
            @Override
            public void onSuccess(String json) {
                if (json.isEmpty()){
                    infoView.showEmptyPage();
                    return;
                }
                try {
                    Gson gson = new Gson();
                    Expert_introduce_bean expert_introduce_bean = gson.fromJson(json, Expert_introduce_bean.class);
                    list = expert_introduce_bean.getRows();
                    // successinfo is called only with a non-empty list, so the view never has to
                    // handle zero rows on this path.
                    if (list != null && list.size() > 0) {
                        infoView.successinfo(list);
                    }else {
                        infoView.showEmptyPage();
                    }

                } catch (Exception e) {
                    infoView.showEmptyPage();

                }
            }

            @Override
            public void onFail() {
                infoView.showEmptyPage();

            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });

    }

}
