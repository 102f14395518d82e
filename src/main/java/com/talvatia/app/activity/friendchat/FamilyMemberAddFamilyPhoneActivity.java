/*
 * Adds a family member whose phone number found no match. The user requests an SMS code for the
 * number passed from the search screen, then submits that code together with the member's ID card.
 * getRegistCode, CodeSuc and CodeErr drive the send button and its 60-second countdown. loadData's
 * answer arrives in manSuccess, which branches like the other search screens, or in noManSuccess,
 * which returns to MainActivity and posts "add_family_member". The relation code, relation name
 * and phone are static fields filled by jumpTo.
 */
package com.talvatia.app.activity.friendchat;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.bean.friendchat.FamilyCheckPhoneBean;
import com.talvatia.app.presenter.friendchat.FamilyCheckCodeConstract;
import com.talvatia.app.presenter.friendchat.FamilyCheckCodePresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加家庭成员
 */

public class FamilyMemberAddFamilyPhoneActivity extends BaseActivity<FamilyCheckCodePresenter> implements FamilyCheckCodeConstract.View, View.OnClickListener {

    //确认
    private TextView btn;
    //身份证号码
    private EditText codeEdit;

    //手机接收到的验证码输入框
    private EditText phoneCodeEdit;
    //获取验证码
    private TextView codeText;
    //接收到的身份信息
    private FamilyCheckPhoneBean mBean;
    //关系id
    private static String mDictCode;
    //关系名称
    private static String mDictValue;
    //添加家庭成员的手机号码 上页传递
    private static String mPhone;

    /**
     * 跳转
     *
     * @param context
     */
    public static void jumpTo(Context context, String strCode, String strValue, String strPhone) {
        // Parameters go code, name, phone. mPhone is used both for the code request and for the
        // final submit.
        UiHelper.open(context, FamilyMemberAddFamilyPhoneActivity.class);
        mDictCode = strCode;
        mDictValue = strValue;
        mPhone = strPhone;

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_family_member_add_family_phone;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("添加家人");
        btn = bindView(R.id.activity_family_member_add_family_phone_ok_text);
        codeText = bindView(R.id.activity_family_member_add_family_code);
        phoneCodeEdit = bindView(R.id.activity_family_member_add_family_phone_code_edit);
        codeEdit = bindView(R.id.activity_family_member_add_family_code_edit);
        SpannableString ss = new SpannableString("输入" + mDictValue + "的身份证号");
        codeEdit.setHint(ss);

        setClick();

    }

    /**
     * 点击事件
     */
    private void setClick() {
        btn.setOnClickListener(this);
        codeText.setOnClickListener(this);
    }


    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected FamilyCheckCodePresenter onInitLogicImpl() {
        return new FamilyCheckCodePresenter(this, this);
    }

    @Override
    public void showErrMsg(String strMsg) {
        ToastUtils.popUpToast(strMsg);
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        String idCard;
        String phoneCode;
        switch (v.getId()) {
            //确认
            case R.id.activity_family_member_add_family_phone_ok_text:
                // Non-empty ID text is written back trimmed and upper-cased, e.g. "12x" becomes
                // "12X", before it is read and validated.
                if (!StringUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    codeEdit.setText(codeEdit.getText().toString().trim().toUpperCase());
                }
                idCard = codeEdit.getText().toString().trim();
                // Checks run in the order verification code, ID empty, ID format, and only the
                // first failure is shown.
                phoneCode = phoneCodeEdit.getText().toString().trim();
                //非空校验
                //验证码
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.popUpToast("验证码不能为空");
                    return;
                }
                //身份证
                else if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.popUpToast("身份证不能为空");
                    return;
                }else if (!AppUtils.isValidatedAllIdcard(idCard)) {//证件验证
                    ToastUtils.popUpToast("请输入有效身份证号");
                    return;
                }
                //网络请求 验证身份信息

                showLoading();
                // Submits the phone from the previous screen, the typed code, the ID card and the
                // relation code.
                mPresenter.loadData(mPhone, phoneCode, idCard, mDictCode);
                break;
            // Disabling the button blocks repeat requests until CodeSuc's timer ends or CodeErr
            // re-enables it.
            case R.id.activity_family_member_add_family_code:
                //获取验证码
                mPresenter.getRegistCode(mPhone);
                showLoading();
                //不允许再次点击
                codeText.setClickable(false);

                break;
        }
    }

    @Override
    public void manSuccess(FamilyCheckPhoneBean bean) {
        hideLoading();
        mBean = bean;
        //判断是否是同意状态
        if (mBean.getRelationState().equals("3")) {
            DialogUtils.showTipsSelectDialog(this, "您与对方已经建立成员关系，快去家庭成员查看吧！", "取消", "确认",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(FamilyMemberAddFamilyPhoneActivity.this, MainActivity.class));
                        }
                    }, true);
        } else {
            //跳转
            FamilyMemberAddFamilyApplyActivity.jumpTo(this, mBean, mDictCode, mDictValue);
        }

    }

    @Override
    public void noManSuccess() {
        ToastUtils.popUpToast("添加家人成功");
        hideLoading();
        // Reached when the member was added from the code and ID alone. The posted event finishes
        // the phone search screen.
        startActivity(new Intent(this, MainActivity.class));
        EventBus.getDefault().post(new FirstEvent("add_family_member"));

    }

    @Override//发送验证码成功 倒计时
    public void CodeSuc() {
        hideLoading();
        ToastUtils.popUpToast("验证码发送成功");
        // Counts 60 seconds in one-second ticks. The label shows whole seconds left by integer
        // division, e.g. 42700 ms gives "42s后重新发送". onTick keeps the button disabled and grey;
        // onFinish re-enables it but leaves the grey colour.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeText.setText(millisUntilFinished / 1000 + "s后重新发送");
                codeText.setTextColor(getResources().getColor(R.color.color_b4));
                codeText.setClickable(false);
            }

            @Override
            public void onFinish() {
                codeText.setText("重新发送");
                codeText.setClickable(true);
            }
        }.start();

    }

    @Override
    public void CodeErr() {
        // A failed send restores the button as clickable in the green colour, so another code
        // request can be made.
        codeText.setTextColor(getResources().getColor(R.color.green_background));
        codeText.setClickable(true);
    }
}
