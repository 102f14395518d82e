/*
 * Drives a shared health-record list screen whose kind is picked by an int type code: 9 for
 * medical records, 8 for hospitalization history, 7 for medication records. The same code sets the
 * title through setTitle and picks the add screen through getIntent. getInfo takes its request
 * code from the caller, so one presenter serves several record lists. Button clicks are handed
 * back to the view rather than handled here.
 */
package com.talvatia.app.presenter.healthmessage;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthassessmentfileplan.Jq_AddHospitalRecordActivity;
import com.talvatia.app.activity.healthmessage.AddMedicationRecordActivity;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthMessagePresnter extends BasePresenter<HealthMessageConstract.View> implements HealthMessageConstract {
    private HealthMessageConstract.View infoView;
    private Activity mActivity;
    public HealthMessagePresnter(@NonNull HealthMessageConstract.View baseView, Activity mActivity) {
        attachView(baseView);
        this.infoView=baseView;
        this.mActivity=mActivity;
    }

    @Override
    public void onClick(int id) {
        // Both buttons only call back into the view, which decides what loading and adding mean.
        switch (id){
            case R.id.health_message_layout:
                infoView.getInfoElse();
                break;
            case R.id.health_message_btn:
                infoView.button();
                break;
            default:
                break;

        }
    }

    @Override
    public void getInfo(int type, String requestCode,String userId) {
        JSONObject object=new JSONObject();
        try {
            object.put("page",""+type);
            object.put("rows","10");
            object.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Which list is fetched depends on the caller's request code, and the reply must carry its
        // items under rows or the view gets data_error.
        RestApi.getInstance().postElse(requestCode, object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject object=new JSONObject(string);
                    Type type=new TypeToken<List<HealthRiskAssesssment>>(){}.getType();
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
    public void setTitle(TextView title, int type) {
        // Types other than 7, 8 and 9 leave the title text as it was.
        switch (type){
            case 9:
                title.setText(R.string.health_medical_record);
                break;
            case 8:
                title.setText(R.string.health_history_hospitalization);
                break;
            case 7:
                title.setText(R.string.health_medication_record);
                break;
            default:
                break;
        }
    }

    @Override
    public void getIntent(int type,String userId) {
        Intent intent;
        // Type 9 has a title but no add screen, so it falls to default and opens nothing.
        switch (type){
            case 8:
                intent=new Intent(mActivity, Jq_AddHospitalRecordActivity.class);
                intent.putExtra("userId",userId);
                mActivity.startActivity(intent);
                break;
            case 7:
                intent=new Intent(mActivity, AddMedicationRecordActivity.class);
                // The medication screen gets a fixed type extra of 4 besides the user id.
                intent.putExtra("type",4);
                intent.putExtra("userId",userId);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
