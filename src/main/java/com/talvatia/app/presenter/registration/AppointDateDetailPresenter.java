/*
 * Loads the header details and a page of bookable date rows for one expert's appointment screen.
 * Each load posts a JSON body through the RestApi singleton, parses the reply with Gson and passes
 * the result to the view given to the constructor. Every request ends in one of three ways: parsed
 * data goes to a View success method; onFail calls showEmptyPage or loadExpertDetailFail;
 * netUnlink hides the loading state and shows the no-network toast. The rows from the latest date
 * reply replace those held in the list field.
 */
package com.talvatia.app.presenter.registration;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTServiceManager;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.MovePathMapActivity;
import com.talvatia.app.bean.expert.Expert_detail_title;
import com.talvatia.app.bean.registration.AppointDetailsBean;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointDateDetailPresenter extends BasePresenter<AppointDateDetailConstract.View> implements AppointDateDetailConstract {
    private AppointDateDetailConstract.View infoView;
    private List<AppointDetailsBean.RowsBean> list = new ArrayList<>();
    private List<AppointDetailsBean> listDate = new ArrayList<>();
    private  Expert_detail_title entity;
    private String mUserId;

    public AppointDateDetailPresenter(@NonNull AppointDateDetailConstract.View infoView ){
        this.infoView = infoView;
    }


    @Override
    public void getDate(int page, int rows,String doctorId,String eaId ) {
        Log.e("TAG","111111111111111");
        JSONObject object = new JSONObject();
        try {
            object.put("doctorId", doctorId);
            object.put("eaId", eaId);
            object.put("showValid", "1");
            object.put("page", "" + page);
            object.put("rows", rows);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660122", object.toString(), new OnRequestResult(){
            @Override
            public void onSuccess(String json) {
                // An empty reply returns at once and makes no view call, so the view gets neither
                // data nor the empty page.
                if (json.isEmpty()){
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // If parsing throws, the exception is only printed and the view gets no
                    // callback. Whatever getRows returns, null included, is passed to successinfo
                    // together with the whole bean.
                    AppointDetailsBean bean = gson.fromJson(json, AppointDetailsBean.class);
                    list = bean.getRows();

                     infoView.successinfo(list,bean);
                    } catch (Exception e) {
                    e.printStackTrace();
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
    public void getExpertInfo() {

    }
    /**
     * 获取专家详情标题信息
     */
    @Override
    public void loadExpertDetailTitle(String userId){

        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);  //专家id
            object.put("ignoreLogin",1);
            object.put("lat",PrefUtils.getString(GTServiceManager.context, "SEVER_LAT",""));
            object.put("lon",PrefUtils.getString(MovePathMapActivity.mActivity, "SEVER_LON",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660101", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String json) {
                MLog.i("660101获得的数据",json);
                if (json.isEmpty()) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    entity = gson.fromJson(json,Expert_detail_title.class);
                    infoView.loadDataSuccess(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // On a server failure the view is told first, and then the server-error toast is
                // shown.
                infoView.loadExpertDetailFail();
                ToastUtils.popUpToast(R.string.no_data_serve);

            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });

    }

    @Override
    public List<AppointDetailsBean.RowsBean> resetDate(List<AppointDetailsBean.RowsBean> list) {
        for (int i = 0; i< list.size();i++){
            AppointDetailsBean.RowsBean bean = list.get(i);
            bean.setSelectMorning(false);
            bean.setSelectAfternoon(false);
        }
        return list;
    }

}
