/*
 * Shows the signed-in user beside a doctor and lets the user choose which services the doctor is
 * authorized for, then submits or deletes that authorization. onInitView reads the intent extras,
 * binds the views and starts a fetch whose reply reaches mHandler under request_what; showDatas
 * then fills names and photos and ticks checkboxes from the remark codes. Checkbox clicks keep the
 * "all" box and the text colours in step. The confirm button turns the ticked boxes' tags into the
 * attention string and submits it; that reply comes back under request_hold_what. The title-bar
 * delete button posts the relation id directly through RestApi.
 */
package com.talvatia.app.activity.healthexpert;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.igexin.sdk.GTServiceManager;
import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Whn_DoctorAccreditBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each checkbox and the confirm button use this activity as their click listener, so every click
 * is routed through the single onClick switch by view id.
 */
public class AccreditActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_checkbox;
    private ScrollView scrollView;
    private CircleImageView iv_userImage,iv_doctorImage;
    private TextView tv_content,tv_userName,tv_doctorName;
    private CheckBox checkbox_all,checkbox_health_assess,checkbox_mentality_assess,checkbox_china_doctor
            ,checkbox_health_file,checkbox_health_monitor;
    private TextView user_id_name,user_doc_name;
    private String userId;
    private String protitle;

    private TextView mAffirm_btn;
    /**
     * Underscore-joined tags of the ticked checkboxes, rebuilt by setCheckbox just before each
     * submit; it is empty when nothing is ticked.
     */
    private String attention = "";

    /**
     * Message codes passed to DoctorCmd so that mHandler can tell the initial accredit fetch (10)
     * from the submit reply (11).
     */
    private final int request_what = 10;
    private final int request_hold_what = 11;

    private Dialog myDialog;
    private Whn_DoctorAccreditBean accreditBean;
    private Gson gson = new Gson();

    /**
     * Receives both network replies on the main thread; in either branch the loading dialog is
     * dismissed, even when the reply is null or cannot be parsed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (request_what == msg.what) {
                if (msg.obj != null) {
                    try {
                        // The reply is first parsed as a JSONObject, so a reply that is not valid
                        // JSON throws here and showDatas is skipped, leaving the screen unfilled.
                        JSONObject json = new JSONObject(msg.obj.toString());
                        accreditBean = gson.fromJson(json.toString(),Whn_DoctorAccreditBean.class);
                        showDatas();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            } else if (request_hold_what == msg.what) {
                if(msg.obj != null){
                    // The outcome is judged by substring, and the checks run in order add_full,
                    // add_suc, add_err; a reply that matches none of them shows no toast at all.
                    String result = msg.obj.toString();
                    if(result.contains("add_full")){
                        ToastUtils.popUpToast("医生授权客户已满!");
                    }else if(result.contains("add_suc")){
                        // Success closes the screen and then shows the toast; the toast still
                        // appears after finish.
                        finish();
                        ToastUtils.popUpToast("授权成功，请等待确认!");
                    }else if(result.contains("add_err")){
                        ToastUtils.popUpToast("系统异常,请稍候重试!");
                    }
                }else{
                    // A null reply is read as a connection timeout.
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        }
    };
    private TextView vDeleteAccredit;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_accredit;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        // The delete button starts hidden and becomes visible only when showDatas finds a
        // non-empty remark, that is, when an authorization already exists.
        vDeleteAccredit = setDefaultTitle("授权").addRightTextButton("删除授权", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAccredit();
            }
        });
         vDeleteAccredit.setVisibility(View.GONE);
        // initData must run before the request below, because it reads the userId extra that the
        // request sends; it also binds the views that the reply will fill.
        initViews();
        initData();
        myDialog = DialogUtils.showRefreshDialog(this);
        DoctorCmd.INSTANCE.userMyDoctorAccredit(userId,AccreditActivity.this,mHandler,request_what);
    }

    @Override
    protected void onLoadData2Remote() {

    }

    private void initData() {
        userId = getIntent().getStringExtra("userId");
        protitle = getIntent().getStringExtra("protitle");

        rl_checkbox = (RelativeLayout) findViewById(R.id.rl_checkbox);
        iv_userImage = (CircleImageView) findViewById(R.id.circleImageView);
        iv_doctorImage = (CircleImageView) findViewById(R.id.circleImageView_right);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_doctorName = (TextView) findViewById(R.id.tv_doctorName);
        checkbox_all = (CheckBox) findViewById(R.id.checkbox_all);
        checkbox_health_assess = (CheckBox) findViewById(R.id.checkbox_health_assess);
        checkbox_mentality_assess = (CheckBox) findViewById(R.id.checkbox_mentality_assess);
        checkbox_china_doctor = (CheckBox) findViewById(R.id.checkbox_china_doctor);
        checkbox_health_file = (CheckBox) findViewById(R.id.checkbox_health_file);
        checkbox_health_monitor = (CheckBox) findViewById(R.id.checkbox_health_monitor);

        mAffirm_btn = (TextView) findViewById(R.id.accredit_btn);
        user_id_name = (TextView) findViewById(R.id.user_id_name);
        user_doc_name = (TextView) findViewById(R.id.user_doc_name);

        mAffirm_btn.setOnClickListener(this);
        checkbox_all.setOnClickListener(this);
        checkbox_health_assess.setOnClickListener(this);
        checkbox_mentality_assess.setOnClickListener(this);
        checkbox_china_doctor.setOnClickListener(this);
        checkbox_health_file.setOnClickListener(this);
        checkbox_health_monitor.setOnClickListener(this);
    }

    private void initViews(){
        scrollView = (ScrollView) findViewById(R.id.accredit_scrol_view);
        // Scrolls back to the top so that the screen opens at the beginning of its content.
        scrollView.smoothScrollTo(0,0);
    }

    private void showDatas(){
        String userName = PrefUtilsData.getUserName();
            String proTitle = accreditBean.getProTitle();
            String doctor = "";
            // Only the first comma-separated part of the professional title is shown; for example
            // "A,B" gives "A", and a title with no comma is shown whole.
            if (proTitle.contains(",")) {
                String[] split = proTitle.split(",");
                doctor = split[0];
            } else {
                doctor = proTitle;
            }

        user_doc_name.setText(doctor+"");
        user_id_name.setText("UID:"+ PrefUtilsData.getUserCode());
        tv_userName.setText(userName);

        if(accreditBean != null){
            ImageControl.getInstance().showImage(iv_userImage,R.mipmap.head_pic,accreditBean.getUserPhotosmall());
            ImageControl.getInstance().showImage(iv_doctorImage,accreditBean.getDocPhotosmall());
            tv_doctorName.setText(accreditBean.getDocName());
            String docName = accreditBean.getDocName();
            // The doctor name is read as HTML here, so any markup it contains is rendered instead
            // of being shown as raw text.
            tv_content.setText(Html.fromHtml(docName));

            String remark = accreditBean.getRemark();//授权的信息

            // An empty remark means no services are authorized yet, so all boxes are cleared and
            // deleting is not offered.
            if(StringUtils.isEmpty(remark)){
                vDeleteAccredit.setVisibility(View.GONE);
                checkbox_health_assess.setChecked(false);
                checkbox_mentality_assess.setChecked(false);
                checkbox_china_doctor.setChecked(false);
                checkbox_health_file.setChecked(false);
                checkbox_health_monitor.setChecked(false);
                checkbox_all.setChecked(false);
            }

            if(!StringUtils.isEmpty(remark)){
                vDeleteAccredit.setVisibility(View.VISIBLE);
                // Each code UA005 to UA009 ticks one service box; the method only ever ticks these
                // boxes and never unticks them, so a box whose code is missing keeps whatever
                // state it already had.
                if(remark.contains("UA005")){
                    checkbox_health_assess.setChecked(true);
                }
                if(remark.contains("UA006")){
                    checkbox_mentality_assess.setChecked(true);
                }
                if(remark.contains("UA007")){
                    checkbox_china_doctor.setChecked(true);
                }
                if(remark.contains("UA008")){
                    checkbox_health_file.setChecked(true);
                }
                if(remark.contains("UA009")){
                    checkbox_health_monitor.setChecked(true);
                }
                // The "all" box is ticked only when the remark contains this exact comma-separated
                // run of codes in this order; any other order or separator leaves it unticked.
                if(remark.contains("UA001,UA002,UA003,UA004,UA005,UA006,UA007,UA008,UA009")){
                    checkbox_all.setChecked(true);
                }else{
                    checkbox_all.setChecked(false);
                }
            }

         }
        }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accredit_btn:
                // The attention string is rebuilt from the current ticks just before the request
                // that sends it, so the submit always carries what is on screen.
                setCheckbox();
                myDialog = DialogUtils.showRefreshDialog(this);
                DoctorCmd.INSTANCE.userDoctorAccreditHold(userId, "1", attention,
                        AccreditActivity.this, mHandler, request_hold_what);
                break;
            case R.id.checkbox_all:
                // The "all" box has already toggled when this listener runs, so its new state is
                // copied onto every service box; ticked text uses #606060 and unticked text uses
                // #999999.
                if (checkbox_all.isChecked()) {
                    checkbox_health_assess.setChecked(true);
                    checkbox_mentality_assess.setChecked(true);
                    checkbox_china_doctor.setChecked(true);
                    checkbox_health_file.setChecked(true);
                    checkbox_health_monitor.setChecked(true);

                        checkbox_all.setTextColor(Color.parseColor("#606060"));
                        checkbox_all.setTextColor(Color.parseColor("#606060"));
                        checkbox_all.setTextColor(Color.parseColor("#606060"));
                        checkbox_health_assess.setTextColor(Color.parseColor("#606060"));
                        checkbox_mentality_assess.setTextColor(Color.parseColor("#606060"));
                        checkbox_china_doctor.setTextColor(Color.parseColor("#606060"));
                        checkbox_health_file.setTextColor(Color.parseColor("#606060"));
                        checkbox_health_monitor.setTextColor(Color.parseColor("#606060"));

                } else {
                    checkbox_all.setChecked(false);
                    checkbox_health_assess.setChecked(false);
                    checkbox_mentality_assess.setChecked(false);
                    checkbox_china_doctor.setChecked(false);
                    checkbox_health_file.setChecked(false);
                    checkbox_health_monitor.setChecked(false);

                        checkbox_all.setTextColor(Color.parseColor("#999999"));
                        checkbox_all.setTextColor(Color.parseColor("#999999"));
                        checkbox_health_assess.setTextColor(Color.parseColor("#999999"));
                        checkbox_mentality_assess.setTextColor(Color.parseColor("#999999"));
                        checkbox_china_doctor.setTextColor(Color.parseColor("#999999"));
                        checkbox_health_file.setTextColor(Color.parseColor("#999999"));
                        checkbox_health_monitor.setTextColor(Color.parseColor("#999999"));
                }
                break;
            case R.id.checkbox_health_assess:
                // Unticking any single service also clears "all"; setCheckboxAll then recomputes
                // "all" from the five service boxes, so ticking the last missing one ticks "all"
                // again.
                if (!checkbox_health_assess.isChecked()) {
                    checkbox_all.setChecked(false);
                        checkbox_health_assess.setTextColor(Color.parseColor("#999999"));
                } else {
                    checkbox_health_assess.setTextColor(Color.parseColor("#606060"));
                }
                setCheckboxAll();
                break;
            case R.id.checkbox_mentality_assess:
                if (!checkbox_mentality_assess.isChecked()) {
                    checkbox_all.setChecked(false);
                    checkbox_mentality_assess.setTextColor(Color.parseColor("#999999"));
                } else {
                    checkbox_mentality_assess.setTextColor(Color.parseColor("#606060"));
                }
                setCheckboxAll();
                break;
            case R.id.checkbox_china_doctor:
                if (!checkbox_china_doctor.isChecked()) {
                    checkbox_all.setChecked(false);
                    checkbox_china_doctor.setTextColor(Color.parseColor("#999999"));
                } else {
                    checkbox_china_doctor.setTextColor(Color.parseColor("#606060"));
                }
                setCheckboxAll();
                break;
            case R.id.checkbox_health_file:
                if (!checkbox_health_file.isChecked()) {
                    checkbox_all.setChecked(false);
                    checkbox_health_file.setTextColor(Color.parseColor("#999999"));
                } else {
                    checkbox_health_file.setTextColor(Color.parseColor("#606060"));
                }
                setCheckboxAll();
                break;
            case R.id.checkbox_health_monitor:
                if (!checkbox_health_monitor.isChecked()) {
                    checkbox_all.setChecked(false);
                    checkbox_health_monitor.setTextColor(Color.parseColor("#999999"));
                } else {
                    checkbox_health_monitor.setTextColor(Color.parseColor("#606060"));
                }
                setCheckboxAll();
                break;
        }
    }

    private void deleteAccredit() {
        JSONObject object=new JSONObject();
        try {
            // When no accredit data has loaded yet, an empty relationId is sent.
            object.put("relationId",accreditBean==null?"":accreditBean.getRelationId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660035", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Any reply that contains "suc" counts as a successful delete, which closes
                    // the screen; any other reply shows a failure toast.
                    if (result.contains("suc")) {
                        AccreditActivity.this.finish();
                        ToastUtils.popUpToast("删除授权成功");
                    }else{
                        ToastUtils.popUpToast("删除授权失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("解除授权失败");
                }
            }

            @Override
            public void onFail() {
                // Error text comes from resources through GTServiceManager.context instead of from
                // this activity.
                ToastUtils.popUpToast(GTServiceManager.context.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(GTServiceManager.context.getResources().getString(R.string.no_data_net));
            }
        });

    }

    /**
     * "All" is ticked exactly when all five service boxes are ticked, and its text colour follows
     * the same rule.
     */
    private void setCheckboxAll(){
            if (checkbox_health_assess.isChecked() && checkbox_mentality_assess.isChecked()
                    && checkbox_china_doctor.isChecked() && checkbox_health_file.isChecked()
                    && checkbox_health_monitor.isChecked()) {
                checkbox_all.setChecked(true);
                    checkbox_all.setTextColor(Color.parseColor("#606060"));
            } else {
                checkbox_all.setChecked(false);
                    checkbox_all.setTextColor(Color.parseColor("#999999"));
            }
        }

    private void setCheckbox(){
        StringBuffer sb = new StringBuffer();
        String code = "";
        // Only the direct children of rl_checkbox are scanned, so a checkbox nested deeper in the
        // layout adds nothing; "all" adds its own tag whenever it is a direct child and is ticked.
        for(int i=0; i<rl_checkbox.getChildCount(); i++){
            View v = rl_checkbox.getChildAt(i);
            if(v instanceof CheckBox){
                CheckBox cb = (CheckBox)v;
                if(cb.isChecked()){
                    // Each ticked box adds its tag and a trailing underscore; for example, tags A
                    // and B give "A_B_", and the last underscore is removed below to give "A_B".
                    sb.append((String) cb.getTag()+"_");
                    code = String.valueOf(sb);
                }
            }
        }
        if (!StringUtils.isEmpty(code)) {
            code = code.substring(0, code.length() - 1);
            attention = code;
        }else{
            attention = "";
        }
    }

}
