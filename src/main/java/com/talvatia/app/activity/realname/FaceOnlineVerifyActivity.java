/*
 * Shows the name and ID number passed in by the previous real-name step. A tap on the verify text
 * sends them with the site and a user id to RealNamePresenter. Either outcome closes the screen
 * and posts an EventBus event for earlier screens: REAL_NAME_SUC with a success toast, or
 * REAL_NAME with the returned message.
 */
package com.talvatia.app.activity.realname;

import android.view.View;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.presenter.homepage.RealNameConstract;
import com.talvatia.app.presenter.homepage.RealNamePresenter;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 名称 ：实名3
 * 用途 ：核对身份信息后提交实名认证（flag 为 "1" 时为家庭成员 userId 认证）
 */
public class FaceOnlineVerifyActivity extends BaseActivity<RealNamePresenter> implements RealNameConstract.View, View.OnClickListener {

    private String mName, mIdCard, mSite, userId;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_face_online_verify;
    }

    @Override
    protected RealNamePresenter onInitLogicImpl() {
        return new RealNamePresenter(this, this);
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("人脸识别");
        mName = getIntent().getStringExtra("username");
        mIdCard = getIntent().getStringExtra("idnumber");
        mSite = getIntent().getStringExtra("site");
        // Only a flag of exactly "1" uses the intent's userId; any other value, null included,
        // uses the stored login user id.
        userId = "1".equals(getIntent().getStringExtra("flag")) ? getIntent().getStringExtra("userId") : PrefUtilsData.getUserId();
        ((TextView) bindView(R.id.face_name_txt)).setText(mName);
        ((TextView) bindView(R.id.face_idcard_txt)).setText(mIdCard);
        bindView(R.id.face_verify_txt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.face_verify_txt) {
            // The loading indicator shown here is hidden in both gsonSuccess and showErrMsg,
            // whichever answers.
            showLoading();
            mPresenter.loadData(userId, mName, mIdCard, mSite);
        }
    }

    @Override
    public void gsonSuccess() {
        hideLoading();
        ToastUtils.popUpToast("实名认证成功");
        EventBus.getDefault().post(new FirstEvent(EventBusContants.REAL_NAME_SUC));
        finish();
    }

    @Override
    public void showErrMsg(String msg) {
        hideLoading();
        ToastUtils.popUpToast(msg);
        EventBus.getDefault().post(new FirstEvent(EventBusContants.REAL_NAME));
        finish();
    }

    @Override
    public void showFirstNoData() {
    }
}
