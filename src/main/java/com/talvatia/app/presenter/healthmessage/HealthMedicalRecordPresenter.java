/*
 * Loads a user's medical-record list, deletes records, and handles the reload and edit buttons of
 * that screen. getInfo remembers the user id in mUserId, and onClick reuses it to reload page 1
 * and to open UpdateMedicalRecordActivity. getInfo therefore has to run before onClick for those
 * actions to carry a user id. Requests go through the RestApi singleton as JSON bodies under fixed
 * request codes, and results and error strings return through the attached view.
 */
package com.talvatia.app.presenter.healthmessage;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthmessage.UpdateMedicalRecordActivity;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordListEntity;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthMedicalRecordPresenter extends BasePresenter<HealthMedicalRecordConstract.View> implements HealthMedicalRecordConstract {
    private HealthMedicalRecordConstract.View infoView;
    private Activity mActivity;
    /**
     * Set only by getInfo, so it stays null until the first load.
     */
    private String mUserId;
    public HealthMedicalRecordPresenter(@NonNull HealthMedicalRecordConstract.View baseView, Activity mActivity) {
        attachView(baseView);
        this.infoView=baseView;
        this.mActivity=mActivity;
    }

    @Override
    public void getInfo(String type,String userId) {
        mUserId=userId;
        JSONObject object=new JSONObject();
        try {
            object.put("page",""+type);
            object.put("rows","10");
            object.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("530000", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject object=new JSONObject(string);
                    Type type=new TypeToken<List<Ly_HealthMedicationRecordListEntity>>(){}.getType();
                    // The records sit under listInfo rather than rows; getString returns that
                    // array as JSON text for Gson.
                    List<Ly_HealthMedicationRecordListEntity> list=new Gson().fromJson(object.getString("listInfo"),type);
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
    public void onClick(int id) {
        switch (id){
            case R.id.health_message_layout://加载
                // Reloads from the first page for the user remembered by the last getInfo call.
                getInfo("1",mUserId);
                break;
            case R.id.health_message_btn://编辑
                // The edit screen receives only the user id, not any selected record.
                Intent intent=new Intent(mActivity, UpdateMedicalRecordActivity.class);
                intent.putExtra("userId",mUserId);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void delete(String caseManageIds,String userId) {
        JSONObject object=new JSONObject();
        try {
            // caseManageIds is passed through unchanged as a single string.
            object.put("caseManageIds",caseManageIds);
            object.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("530004", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject object=new JSONObject(string);
                    // Only "suc" counts as success, and the toast shows before the view is told. A
                    // missing state key throws into the catch and reports data_error.
                    if(object.getString("state").equals("suc")){
                        ToastUtils.popUpToast("删除成功！");
                        infoView.deleteSuccess();
                    }else {
                        // Two known error states map to fixed messages; any other state value
                        // reaches no view callback.
                        if (object.getString("state").equals("err_delCase_001")){
                            infoView.errorInfo("系统异常");
                        }if (object.getString("state").equals("err_delCase_002")){
                        infoView.errorInfo("参数异常");
                        }
                    }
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
