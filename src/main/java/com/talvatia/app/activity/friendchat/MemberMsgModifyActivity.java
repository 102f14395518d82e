/*
 * Edits one member field, selected by the "type" extra: "1" nickname, "2" ID card number, "3" sex,
 * "4" remark (alias). onLoadData2Remote reads the extras, prefills the input and shows either the
 * text row or the sex radio row. The title's "保存" button runs saveUserInfo, which checks the input
 * for the current type and calls MemberMsgModifyPresenter. Either success callback closes the
 * screen.
 */
package com.talvatia.app.activity.friendchat;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.presenter.friendchat.MemberMsgModifyConstract;
import com.talvatia.app.presenter.friendchat.MemberMsgModifyPresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

public class MemberMsgModifyActivity extends BaseActivity<MemberMsgModifyPresenter> implements MemberMsgModifyConstract.View {
    private ContainsEmojiEditText editText;
    private RadioButton mRbMan, mRbWoman;
    private RelativeLayout vReSex;
    private String info, type, userId, userInfoId;
    private TextView vModifyName;
    /**
     * Sent to the presenter as text: 1 for man, 2 for woman.
     */
    private int sex;
    private RelativeLayout vReReplane;
    private TextView title;

    @Override
    protected void onInitView() {
        vReSex = (RelativeLayout) bindView(R.id.relativelayout_sex);
        vReReplane = (RelativeLayout) bindView(R.id.layout_old_replane);
        vModifyName = (TextView) bindView(R.id.tv_user_info_name);
        editText = (ContainsEmojiEditText) bindView(R.id.et_user_info_name);
        mRbMan = (RadioButton) bindView(R.id.rb_sex_man);
        mRbWoman = (RadioButton) bindView(R.id.rb_sex_woman);
        BaseTitleView baseTitleView = setDefaultTitle();
        // The title starts empty; onLoadData2Remote fills it in once the type is known.
        title = baseTitleView.setLeftTitle("");
        baseTitleView.addRightTextButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserInfo();
            }
        });
    }

    private void saveUserInfo() {
        // A nickname is rejected when it is empty, contains special symbols or is all digits (for
        // example "12345"). It is sent as the fifth argument of modifyBirthday, with the other
        // fields left empty.
        if ("1".equals(type)) {
            String edit = StringUtils.getText(editText);
            if (StringUtils.isEmpty(edit)) {
                ToastUtils.popUpToast("请填写您的昵称");
                return;
            } else {
                if (!StringUtils.isEmpty(edit)) {
                    if (AppUtils.checkSpecialSymbol(edit)) {
                        ToastUtils.popUpToast("昵称不允许输入特殊符号");
                        return;
                    } else if (AppUtils.checkAllNumber(edit)) {
                        ToastUtils.popUpToast("昵称不能全数字");
                        return;
                    }
                }
            }
            mPresenter.modifyBirthday(userId, userInfoId, "", "", edit, "", "");
        } else if ("2".equals(type)) {
            if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.popUpToast("请输入身份证号");
                return;
            }
            // The trimmed ID number must pass AppUtils.isValidatedAllIdcard; it is sent as the
            // sixth argument, with "1" as the seventh.
            boolean idcard = AppUtils.isValidatedAllIdcard(editText.getText().toString().trim());
            if (idcard) {
                mPresenter.modifyBirthday(userId, userInfoId, "", "", "", editText.getText().toString().trim(), "1");
            } else {
                ToastUtils.popUpToast("请输入有效身份证");
                return;
            }
        } else if ("3".equals(type)) {
            // Saving is blocked until one of the two radio buttons is checked, which matters when
            // the preset value was neither 男 nor 女.
            if (!mRbWoman.isChecked() && !mRbMan.isChecked()) {
                ToastUtils.popUpToast("请选择您的性别");
                return;
            }
            sex = mRbMan.isChecked() ? 1 : 2;
            mPresenter.modifyBirthday(userId, userInfoId, sex + "", "", "", "", "");
        } else if ("4".equals(type)) {
            if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.popUpToast("请输入昵称");
                return;
            }
            // The remark goes through modifyAliasName with only userId; userInfoId is not sent for
            // this type. Any type other than "1" to "4" makes the save button do nothing.
            mPresenter.modifyAliasName(userId, editText.getText().toString().trim());
        }
    }

    @Override
    protected void onLoadData2Remote() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        info = intent.getStringExtra("info");
        userId = intent.getStringExtra("userId");
        userInfoId = intent.getStringExtra("userInfoId");
        // The text field is prefilled even for type "3", where its row is hidden and its value is
        // never read.
        editText.setText(info);
        if (!StringUtils.isEmpty(type)) {
            if ("1".equals(type) || "2".equals(type) || "4".equals(type)) {
                vReSex.setVisibility(View.GONE);
                vReReplane.setVisibility(View.VISIBLE);
                if ("1".equals(type)) {
                    vModifyName.setText("昵称");
                    title.setText("昵称");
                } else if ("2".equals(type)) {
                    vModifyName.setText("身份证号");
                    title.setText("身份证号");
                } else if ("4".equals(type)) {
                    vModifyName.setText("备注");
                    title.setText("昵称");
                }
            } else if ("3".equals(type)) {
                vReSex.setVisibility(View.VISIBLE);
                vReReplane.setVisibility(View.GONE);
                title.setText("性别");
                // A preset value of "男" or "女" checks the matching radio button; any other value
                // leaves both unchecked, so the user must choose before saving.
                if ("男".equals(info)) {
                    mRbMan.setChecked(true);
                } else if ("女".equals(info)) {
                    mRbWoman.setChecked(true);
                } else {
                    mRbMan.setChecked(false);
                    mRbWoman.setChecked(false);
                }
            }
        }
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_member_msg_modify;
    }

    @Override
    protected MemberMsgModifyPresenter onInitLogicImpl() {
        return new MemberMsgModifyPresenter(this, this);
    }

    /**
     * This callback and the other empty view callbacks below do nothing, so those presenter
     * outcomes leave the screen as it is and keep the user's input.
     */
    @Override
    public void showErrMsg(String msg) {

    }

    /**
     * 暂无数据
     */
    @Override
    public void showFirstNoData() {

    }

    /**
     * 网络异常
     */
    @Override
    public void notNetwork() {

    }

    /**
     * A successful save closes the screen without setting a result, so the caller must reload the
     * data itself to see the change.
     */
    @Override
    public void gsonSuccess() {
        finish();
    }

    @Override
    public void aliasNameSuccess() {
        finish();
    }

    @Override
    public void noNetWork() {

    }

    /**
     * The loaded team data is not used by this screen.
     */
    @Override
    public void loadFamilyMemberSuc(HomeSquareTeamListBean bean) {

    }

}
