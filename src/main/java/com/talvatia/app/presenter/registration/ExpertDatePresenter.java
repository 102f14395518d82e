/*
 * Drives the screen where a user first picks a date and then sees the experts available on it,
 * posting JSON bodies through the RestApi singleton and parsing replies with Gson. getDate fills
 * the date strip and getExpertInfo fills the expert list for one date. An empty reply, an empty or
 * null row list, a parse exception and onFail all end in showEmptyPage. A lost connection instead
 * hides the loading state and shows a toast. The latest date rows and expert rows are held in list
 * and list_expert, and each reply replaces them.
 */
package com.talvatia.app.presenter.registration;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTServiceManager;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.MovePathMapActivity;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.bean.registration.ExpertDateBean;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertDatePresenter extends BasePresenter<ExpertDateConstract.View> implements ExpertDateConstract {
    private ExpertDateConstract.View infoView;
    private    List<ExpertDateBean.RowsBean> list = new ArrayList<>();
    private    List<Expert_introduce_bean.RowsBean> list_expert = new ArrayList<>();
    private List<ExpertDateBean> listDate = new ArrayList<>();


    public ExpertDatePresenter(@NonNull ExpertDateConstract.View infoView ){
        this.infoView = infoView;
    }


    @Override
    public void getDate(String eaId, String depCode) {

        JSONObject object = new JSONObject();
        try {
            object.put("eaId",eaId);
            object.put("depCode",depCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660123", object.toString(), new OnRequestResult(){
            @Override
            public void onSuccess(String json) {
                if (json.isEmpty()){
                    infoView.showEmptyPage();

                    return;
                }
                try {
                    Gson gson = new Gson();
                    ExpertDateBean bean = gson.fromJson(json, ExpertDateBean.class);
                    list = bean.getRows();
                    // Rows are passed to the view only when at least one exists, and resetDate
                    // runs first so the first date starts out selected.
                    if (list != null && list.size() > 0) {
                        list = resetDate(list);
                        infoView.successDate(list);
                    }else {
                        infoView.showEmptyPage();
                    }
                } catch (Exception e) {
                    infoView.showEmptyPage();
                }
            }

            @Override
            public void onFail() {
                Log.e("失败","22222222222222");

                infoView.showEmptyPage();
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    @Override
    public void getExpertInfo(int page, int rows, String eaId, String registerDate, String dayOfWeek, String depCode, String registType) {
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
            object.put("registerDate",registerDate);
            object.put("dayOfWeek",dayOfWeek);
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
                    list_expert = expert_introduce_bean.getRows();
                    // A null or empty expert list shows the empty page rather than calling
                    // successinfo with nothing.
                    if (list_expert != null && list_expert.size() > 0) {
                          infoView.successinfo(list_expert);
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

    @Override
    public List<ExpertDateBean.RowsBean> resetDate(List<ExpertDateBean.RowsBean> list) {
        for (int i=0;i<list.size();i++){
            ExpertDateBean.RowsBean bean = list.get(i);
            if (i==0){
                bean.setSelect(true);
            }else {
                bean.setSelect(false);
            }

        }
        return  list;
    }
}
