/*
 * Collects a real name and an ID number in a dialog and submits them for identity verification.
 * The commit button runs the local checks in order, then posts request 660208. On success it marks
 * identity as checked and refetches user info with request 600039. Only after that info parses
 * does it run the caller's Runnable and dismiss; every other outcome just shows a toast and leaves
 * the dialog open.
 */
package com.talvatia.app.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.homesquare.SucBean;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.CommonRequestResult;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.utils.vedioutils.UpperCaseTransform;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证弹框
 */

public class RealNameAuthenticationDialog extends Dialog implements View.OnClickListener{
    private EditText mRealName, mIdCard;
    /**
     * Caller's callback, run only after the user-info refresh has parsed.
     */
    private Runnable mRunnable = null;
    public RealNameAuthenticationDialog(@NonNull Context context, Runnable runnable) {
        super(context);
        mRunnable = runnable;
        initView();

    }

    /**
     * Zero padding and a transparent window background let the layout's own shape fill the dialog;
     * a touch outside cancels it.
     */
    private void initView() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_real_name_authentication);

        mIdCard = (EditText) findViewById(R.id.id_card);
        mRealName = (EditText) findViewById(R.id.real_name);
        // A TransformationMethod changes only how the text is displayed, so the ID shows in upper
        // case while the typed text stays as entered.
        mIdCard.setTransformationMethod(new UpperCaseTransform());

        // When the stored name equals "M" plus the user code, ignoring the case of the name, the
        // field starts empty (user code 123 with name "m123" gives an empty field). Otherwise the
        // stored name is prefilled.
        if (PrefUtilsData.getName().toUpperCase().equals("M" + PrefUtilsData.getUserCode())) {
            mRealName.setText("");
        } else {
            mRealName.setText(PrefUtilsData.getName());
        }
        // Puts the cursor at the end of any prefilled name.
        mRealName.setSelection(StringUtils.getText(mRealName).length());
        findViewById(R.id.closeImg).setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeImg:
                dismiss();
                break;
            case R.id.commit:
                // The checks run in this order (name present, name all Chinese, ID present, ID
                // valid); the first one that fails shows a toast and returns before any request is
                // sent.
                if (StringUtils.isEmpty(StringUtils.getText(mRealName))) {
                    ToastUtils.popUpToast("请输入您的真实姓名");
                    return;
                }
                if (!AppUtils.checkChinese(StringUtils.getText(mRealName))) {
                    ToastUtils.popUpToast("真实姓名只能输入汉字");
                    return;
                }
                if (StringUtils.isEmpty(StringUtils.getText(mIdCard))) {
                    ToastUtils.popUpToast("请输入您的身份证号");
                    return;
                }
                if (!AppUtils.isValidatedAllIdcard(StringUtils.getText(mIdCard))) {
                    ToastUtils.popUpToast("请填写有效身份证");
                    return;
                }
                JSONObject obj = new JSONObject();
                try {
                    obj.put("userId", PrefUtilsData.getUserId());
                    obj.put("name", StringUtils.getText(mRealName));
                    obj.put("certNo", StringUtils.getText(mIdCard));
                    obj.put("address", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RestApi.getInstance().postElse("660208", obj.toString(), new OnRequestResult() {
                    @Override
                    public void onSuccess(String result) {
                        SucBean bean = new Gson().fromJson(result,SucBean.class);
                        if(bean!= null){
                            // Only these four states are handled; any other state string does
                            // nothing and the dialog stays open.
                            switch (bean.getState()){
                                case "certficationd_suc":
                                    // The flag is set before the refresh, so it stays true even if
                                    // the refresh later fails.
                                    PrefUtilsData.setCheckUserIdentityInformation(true);
                                    getUserInfo();
                                    break;
                                case "certficationd_illegal":
                                    showErrMsg("身份证输入不合法");
                                    break;
                                case "certficationd_err":
                                    showErrMsg("认证失败");
                                    break;
                                case "certficationd_repeat":
                                    showErrMsg("身份证已存在");
                                    break;
                            }

                        }else{
                            // A null parse result is reported as a submit failure.
                            showErrMsg("提交失败");}
                    }

                    // Refetches user info by user name. Only when resolveUserinfoJson succeeds
                    // does it run the callback and then dismiss; a JSONException leaves the dialog
                    // open.
                    private void getUserInfo(){
                        JSONObject obj0 = new JSONObject();
                        try {
                            obj0.put("userName", PrefUtilsData.getUser());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RestApi.getInstance().postElse("600039", obj0.toString(), new CommonRequestResult() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    UserCmd.INSTANCE.resolveUserinfoJson(result);
                                    mRunnable.run();
                                    dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        showErrMsg("提交失败");
                    }

                    @Override
                    public void netUnlink() {
                        showErrMsg("网络错误");
                    }
                });
                break;
        }
    }

    private void showErrMsg(String msg) {
        ToastUtils.popUpToast(msg);
    }
}
