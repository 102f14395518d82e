/*
 * Summary screen after a run, filled from the extras of the finished session. Both buttons pass
 * their view id to the presenter. btnBack builds two JSON bodies and starts sendInfo with the
 * summary and track lists. When callBack receives an info id, the sport record follows via
 * sendInfoElse, and successInfo opens the path screen for that id and closes this one, while
 * errorInfo only stops the loading state.
 */
package com.talvatia.app.activity.healthsquare;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.square.MoveMapBean;
import com.talvatia.app.bean.square.MoveMapKmBean;
import com.talvatia.app.presenter.healthsquare.RunEndConstract;
import com.talvatia.app.presenter.healthsquare.RunEndPresenter;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.SecondUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运动结束: the run's figures; upload sends the summary, then the track, then the sport record,
 * and opens the path.
 */
public class RunEndActivity extends BaseActivity<RunEndPresenter>
        implements RunEndConstract.View, RunEndPresenter.RunEndCallBack, View.OnClickListener {

    private List<MoveMapBean> valueList;
    private List<MoveMapKmBean> summary;
    private String actionId;
    private String endTime;
    /**
     * Built in btnBack and read later in callBack, so it must be set before the first upload
     * result arrives.
     */
    private JSONObject sportData;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_run_end;
    }

    @Override
    protected RunEndPresenter onInitLogicImpl() {
        RunEndPresenter presenter = new RunEndPresenter(this, this);
        presenter.setCallBack(this);
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onInitView() {
        setDefaultTitle("运动结束");
        Intent intent = getIntent();
        valueList = (List<MoveMapBean>) intent.getSerializableExtra("valuelist");
        summary = (List<MoveMapKmBean>) intent.getSerializableExtra("summary");
        // Missing lists become empty, so the uploads still receive a list.
        if (valueList == null) valueList = new ArrayList<>();
        if (summary == null) summary = new ArrayList<>();
        actionId = intent.getStringExtra("actionId");
        // The labels below treat the "time" extra as seconds, so 125 becomes 125000 for
        // SecondUtils.getTime; the pace label reads "paceStr", while the upload reads "pace".
        endTime = intent.getStringExtra("endTime");
        ((TextView) bindView(R.id.run_end_distance)).setText(intent.getStringExtra("allDistance"));
        ((TextView) bindView(R.id.run_end_time)).setText(SecondUtils.getTime(intent.getIntExtra("time", 0) * 1000));
        ((TextView) bindView(R.id.run_end_pace)).setText(intent.getStringExtra("paceStr"));
        ((TextView) bindView(R.id.run_end_speed)).setText(intent.getStringExtra("spend"));
        ((TextView) bindView(R.id.run_end_consume)).setText(intent.getStringExtra("consume"));
        ((TextView) bindView(R.id.run_end_steps)).setText(String.valueOf(intent.getIntExtra("steps", 0)));
        bindView(R.id.run_end_btn).setOnClickListener(this);
        bindView(R.id.run_end_giveup).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the view id is passed on; the presenter decides what the click does.
        mPresenter.onClick(v.getId());
    }

    @Override
    public void btnBack() {
        Intent intent = getIntent();
        // object is the activity record for sendInfo, tied to actionId with infoType act_comment;
        // sportData is the separate record sent once an info id exists.
        JSONObject object = new JSONObject();
        sportData = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a missing extra such as eaId
            // leaves that field out instead of sending null.
            object.put("userId", PrefUtilsData.getUserId());
            object.put("infoType", "act_comment");
            object.put("fkValue", actionId);
            object.put("eaId", intent.getStringExtra("eaId"));
            object.put("kilometre", intent.getStringExtra("allDistance"));
            object.put("timeLength", intent.getIntExtra("time", 0));
            object.put("pace", intent.getStringExtra("pace"));
            object.put("kcal", intent.getStringExtra("consume"));
            object.put("steps", intent.getIntExtra("steps", 0));
            object.put("endTime", endTime);
            sportData.put("sportType", "run");
            sportData.put("kcal", intent.getStringExtra("consume"));
            sportData.put("steps", intent.getIntExtra("steps", 0));
            sportData.put("timeLength", intent.getIntExtra("time", 0));
            sportData.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        // In this class the loading state set here is cleared only by successInfo or errorInfo.
        mPresenter.sendInfo(summary, object, valueList);
    }

    @Override
    public void callBack(String infoId) {
        // Second step: the id returned by the first upload links the sport record to it.
        mPresenter.sendInfoElse(sportData, infoId);
    }

    @Override
    public void giveUp() {
        finish();
    }

    @Override
    public void successInfo(String infoId) {
        hideLoading();
        // The path screen gets the same infoId, fkValue and infoType as the upload, plus endTime;
        // finish keeps the user from returning to this screen.
        Intent intent = new Intent(this, MovePathMainActivity.class);
        intent.putExtra("infoId", infoId);
        intent.putExtra("endTime", endTime);
        intent.putExtra("fkValue", actionId);
        intent.putExtra("infoType", "act_comment");
        startActivity(intent);
        finish();
    }

    @Override
    public void errorInfo(String info) {
        hideLoading();
        // The screen stays open with its data, so a later btnBack rebuilds both bodies and starts
        // again from sendInfo.
        ToastUtils.popUpToast(info);
    }
}
