/*
 * Shows the member found by the phone or ID-card search and offers the action that fits the
 * relation state in the bean: apply, agree, refuse or nothing. The bean, relation code and name
 * come through static fields set by jumpTo. setRelationState sets button labels and visibility
 * from the state, and onClick reads the same stored state to choose a presenter call. Success
 * callbacks close the screen or, after an application, return to MainActivity and post
 * "add_family_member" so the phone search screen finishes.
 */
package com.talvatia.app.activity.friendchat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.bean.friendchat.FamilyCheckPhoneBean;
import com.talvatia.app.presenter.friendchat.FamilyAddMemberConstract;
import com.talvatia.app.presenter.friendchat.FamilyAddMemberPresenter;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.app.view.RoundImageView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加家庭成员 申请页
 */

public class FamilyMemberAddFamilyApplyActivity extends BaseActivity<FamilyAddMemberPresenter> implements FamilyAddMemberConstract.View, View.OnClickListener {

    //联系人名字
    private static String mDictValue;
    //关系id
    private static String mDictCode;
    //搜索到家庭成员信息
    private static FamilyCheckPhoneBean mBean;
    //取消按钮
    private TextView cancleText;
    //申请添加按钮
    private TextView addText;
    //按钮布局
    private LinearLayout btnLayout;
    //关系状态
    private String relationState;

    /**
     * 跳转
     *
     * @param context
     */
    public static void jumpTo(Context context, FamilyCheckPhoneBean bean, String strId, String strName) {
        // mBean has to be set before onInitView runs, since every view setup reads it. The static
        // fields carry it, and each jumpTo replaces the previous values.
        UiHelper.open(context, FamilyMemberAddFamilyApplyActivity.class);
        mBean = bean;
        mDictValue = strName;
        mDictCode = strId;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_family_member_add_family_apply;
    }

    @Override
    protected void onInitView() {
        // The title falls back to the relation name chosen on the first screen when the bean has
        // no relation name of its own.
        if (TextUtils.isEmpty(mBean.getRelationName())) {
            setDefaultTitle("添加" + mDictValue);
        } else {
            setDefaultTitle("添加" + mBean.getRelationName());
        }

        //头像
        RoundImageView headerImg = bindView(R.id.activity_family_member_add_family_apply_icon);
        //名字
        TextView nameText = bindView(R.id.activity_family_member_add_family_apply_name);
        //性别
        TextView sexText = bindView(R.id.activity_family_member_add_family_apply_sex);
        cancleText = bindView(R.id.activity_family_member_add_family_apply_cancel);
        addText = bindView(R.id.activity_family_member_add_family_apply_add);
        btnLayout = bindView(R.id.activity_family_member_add_family_apply_btn_ll);
        ImageControl.getInstance().showImage(headerImg, mBean.getPhoto());
        nameText.setText(mBean.getUserName());
        // Only "1" maps to 男; any other gender value, including an empty one, shows 女.
        sexText.setText(mBean.getGender().equals("1") ? "男" : "女");

        setRelationState();

        setClick();

    }

    /**
     * 获取关系状态
     */
    private void setRelationState() {
        //拿到关系状态
        relationState = mBean.getRelationState();
        // A state outside "1" to "4" leaves the layout's default labels and visibility unchanged.
        switch (relationState) {
            //已申请
            case "1":
                addText.setVisibility(View.GONE);
                cancleText.setText("请等待对方同意您的申请");
                cancleText.setClickable(false);
                break;
            //待同意
            case "2":
                cancleText.setText("拒绝");
                addText.setText("同意");
                break;
            //已同意
            case "3":
                btnLayout.setVisibility(View.GONE);
                break;
            //未申请
            case "4":
                break;
        }
    }

    /**
     * 点击事件
     */
    private void setClick() {
        cancleText.setOnClickListener(this);
        addText.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected FamilyAddMemberPresenter onInitLogicImpl() {
        return new FamilyAddMemberPresenter(this, this);
    }

    @Override
    public void showErrMsg(String strMsg) {
        ToastUtils.popUpToast(strMsg);
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //1 同意/申请
            case R.id.activity_family_member_add_family_apply_add:
                //同意
                if (relationState.equals("2")) {
                    showLoading();
                    mPresenter.agreeData(mBean.getUserId());
                }
                //申请
                else if (relationState.equals("4")) {
                    // Compares the stored login user id with the found member, so an application
                    // to oneself is stopped before any request is sent.
                    if (PrefUtilsData.getUserId().equals(mBean.getUserId())) {
                        ToastUtils.popUpToast("请勿添加自己");
                        return;
                    }
                    showLoading();
                    // Sends the member's id with the relation code picked on the first screen.
                    mPresenter.loadData(mBean.getUserId(), mDictCode);
                }
                break;
            // In state "2" this refuses the request and in "4" it just closes the screen. In "1"
            // the cancel text holds the waiting message, and a tap matches no branch and does
            // nothing.
            case R.id.activity_family_member_add_family_apply_cancel:
                //拒绝
                if (relationState.equals("2")) {
                    showLoading();
                    mPresenter.refuseData(mBean.getUserId());
                }else if (relationState.equals("4")) {
                    finish();
                }

                break;
        }
    }

    @Override
    public void gsonSuccess() {
        ToastUtils.popUpToast("申请成功");
        // Returns to MainActivity and posts the event that makes FamilyMemberAddFamilyActivity
        // finish itself.
        startActivity(new Intent(this,MainActivity.class));
        EventBus.getDefault().post(new FirstEvent("add_family_member"));
    }

    @Override
    public void agerrSuccess() {
        ToastUtils.popUpToast("同意成功");
        finish();
        hideLoading();
    }

    @Override
    public void refuseSuccess() {
        ToastUtils.popUpToast("拒绝成功");
        finish();
        hideLoading();
    }
}
