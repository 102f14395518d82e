/*
 * Adds a family member who has no phone number, using the ID card instead. The card number is
 * upper-cased and validated locally, then sent with the relation code to the presenter. A found
 * account comes back in checkCertSuc, which either reports an existing link or hands the bean to
 * the apply screen. noCheckCertSuc means the member was added directly, so the app returns to
 * MainActivity and posts "add_family_member" to close the phone search screen. The relation code
 * and name arrive through static fields set by jumpTo.
 */
package com.talvatia.app.activity.friendchat;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.bean.friendchat.FamilyCheckPhoneBean;
import com.talvatia.app.presenter.friendchat.FamilyAddMemberCertNoConstract;
import com.talvatia.app.presenter.friendchat.FamilyAddMemberCertNoPresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加无手机家庭成员
 */

public class FamilyMemberAddFamilyNoPhoneActivity extends BaseActivity<FamilyAddMemberCertNoPresenter> implements FamilyAddMemberCertNoConstract.View, View.OnClickListener {

    //返回当前家人信息
    private FamilyCheckPhoneBean mBean;
    //提示 确认
    private TextView btn;
    //身份证输入
    private EditText certEdit;

    //家庭成员关系id
    private static String mDictCode;
    //家庭成员名称
    private static String mDictValue;

    /**
     * 跳转
     *
     * @param context
     */
    public static void jumpTo(Context context, String strId, String strName) {
        // Parameters go code first, then name; both static fields are replaced on every call.
        UiHelper.open(context, FamilyMemberAddFamilyNoPhoneActivity.class);
        mDictCode = strId;
        mDictValue = strName;

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_family_member_add_family_no_phone;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("添加家人");
        btn = bindView(R.id.activity_family_member_add_family_no_phone_ok_text);
        certEdit = bindView(R.id.activity_family_member_add_family_no_phone_cert_edit);
        // The hint embeds the relation name, e.g. a name "X" gives "输入X的身份证号".
        SpannableString ss = new SpannableString("输入" + mDictValue + "的身份证号");
        certEdit.setHint(ss);

        setClick();

    }

    /**
     * 点击事件
     */
    private void setClick() {
        btn.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected FamilyAddMemberCertNoPresenter onInitLogicImpl() {
        return new FamilyAddMemberCertNoPresenter(this, this);
    }

    @Override
    public void showErrMsg(String strMsg) {
        hideLoading();
        ToastUtils.popUpToast(strMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_family_member_add_family_no_phone_ok_text:
                // When the trimmed text is non-empty it is written back upper-cased. A lowercase
                // "x" typed in the entry thus becomes "X" both on screen and in the idCard value
                // read next.
                if (!StringUtils.isEmpty(certEdit.getText().toString().trim())) {
                    certEdit.setText(certEdit.getText().toString().trim().toUpperCase());
                }
                String idCard = certEdit.getText().toString().trim();
                //非空验证
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.popUpToast("身份证不能为空");
                    return;
                }
                //证件验证
                if (!AppUtils.isValidatedAllIdcard(idCard)) {
                    ToastUtils.popUpToast("请输入有效身份证号");
                    return;
                }
                //网络请求
                showLoading();
                mPresenter.addFamily(idCard, mDictCode);
                break;
        }
    }

    @Override
    public void checkCertSuc(FamilyCheckPhoneBean bean) {
        hideLoading();

        mBean = bean;
        //判断是否是同意状态
        if (mBean.getRelationState().equals("3")) {
            DialogUtils.showTipsSelectDialog(this, "您与对方已经建立成员关系，快去家庭成员查看吧！", "取消", "确认",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(FamilyMemberAddFamilyNoPhoneActivity.this, MainActivity.class));
                        }
                    }, true);
        } else {
            //跳转
            FamilyMemberAddFamilyApplyActivity.jumpTo(this, mBean, mDictCode, mDictValue);

        }

    }

    @Override
    public void noCheckCertSuc() {
        // Reached when the member was added from the ID card alone. The posted event finishes the
        // phone search screen left underneath.
        ToastUtils.popUpToast("添加家人成功");
        hideLoading();
        startActivity(new Intent(this, MainActivity.class));
        EventBus.getDefault().post(new FirstEvent("add_family_member"));
    }


}
