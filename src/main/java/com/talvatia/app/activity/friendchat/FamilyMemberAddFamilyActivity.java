/*
 * Lets the user find a family member by phone number for the relation chosen earlier. The relation
 * name and code arrive through static fields set by jumpTo. The number is typed or taken from the
 * contacts picker, checked locally, then sent to the presenter. The presenter answers in
 * phoneSuccess, which either shows an already-linked dialog or opens the apply screen, or in
 * noPhoneSuccess, which opens the verification-code screen with the same number. The "无手机号添加" link
 * goes to the ID-card screen instead. The screen registers on EventBus when data loads and closes
 * itself when a later step posts "add_family_member".
 */
package com.talvatia.app.activity.friendchat;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.bean.friendchat.FamilyCheckPhoneBean;
import com.talvatia.app.presenter.friendchat.FamilyCheckPhoneConstract;
import com.talvatia.app.presenter.friendchat.FamilyCheckPhonePresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 家庭成员 登记手机号
 */

public class FamilyMemberAddFamilyActivity extends BaseActivity<FamilyCheckPhonePresenter> implements FamilyCheckPhoneConstract.View, View.OnClickListener {

    //未登记手机号
    private TextView noPhoneText;
    //联系人姓名
    private TextView nameText;
    //登记手机
    private TextView phoneText;
    //电话本图标
    private ImageView phoneImg;
    //手机号码输入框
    private EditText phoneEdit;
    //联系人信息
    private FamilyCheckPhoneBean mBean;
    //手机号码
    private String mPhone;
    //联系人id 识别码
    private static String mDictCode;
    //联系人姓名
    private static String mDictValue;


    /**
     * 跳转
     *
     * @param context
     */
    public static void jumpTo(Context context, String strName, String strId) {
        // The relation name and code are kept in static fields rather than intent extras. Each
        // call overwrites them, and onLoadData2Remote and onClick read whatever the latest jumpTo
        // stored.
        UiHelper.open(context, FamilyMemberAddFamilyActivity.class);
        mDictValue = strName;
        mDictCode = strId;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_family_member_add_family;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("添加家人");
        noPhoneText = bindView(R.id.activity_family_member_add_family_no_phone_text);
        nameText = bindView(R.id.activity_family_member_add_family_name);
        phoneText = bindView(R.id.activity_family_member_add_family_phone_text);
        phoneImg = bindView(R.id.activity_family_member_add_family_phone_img);
        phoneEdit = bindView(R.id.activity_family_member_add_family_phone_edit);
        //下划线设置
        noPhoneText.setText(Html.fromHtml("<u>无手机号添加</u>"));
        setClick();
    }

    /**
     * 点击事件
     */
    private void setClick() {
        noPhoneText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        phoneImg.setOnClickListener(this);
    }


    @Override
    protected void onLoadData2Remote() {
        // Registration is undone in onDestroy. While registered, onEventMainThread finishes this
        // screen when the apply, ID-card or verification screen posts "add_family_member" after a
        // successful add.
        EventBus.getDefault().register(this);
        nameText.setText(mDictValue);

    }

    @Override
    protected FamilyCheckPhonePresenter onInitLogicImpl() {
        return new FamilyCheckPhonePresenter(this, this);
    }

    @Override
    public void showErrMsg(String strMsg) {
        hideLoading();
        ToastUtils.popUpToast(strMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //无手机
            case R.id.activity_family_member_add_family_no_phone_text:
                // Arguments go code first, then name, matching that activity's jumpTo(context,
                // strId, strName) order.
                FamilyMemberAddFamilyNoPhoneActivity.jumpTo(FamilyMemberAddFamilyActivity.this, mDictCode, mDictValue);
                break;
            //电话本
            case R.id.activity_family_member_add_family_phone_img:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is the value onActivityResult checks to recognise the
                // contact-pick result.
                startActivityForResult(intent, 1);
                break;
            //搜索验证
            case R.id.activity_family_member_add_family_phone_text:
                // Stored in a field rather than a local because noPhoneSuccess later forwards this
                // same number to the verification-code screen.
                mPhone = phoneEdit.getText().toString().trim();
                //判断是否为空
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtils.popUpToast("请输入手机号");
                    return;
                }
                //判断是否符合规则
                if (!AppUtils.checkMobile(mPhone)) {
                    ToastUtils.popUpToast("请输入正确的手机号");
                    return;
                }
                //网络请求
                showLoading();
                // showLoading is paired with hideLoading in phoneSuccess, noPhoneSuccess and
                // showErrMsg.
                mPresenter.loadData(mPhone);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a pick that returns null data, leaves the input untouched.
        if (requestCode == 1) {
            if (data != null) {
                String phoneNumber = "";
                Uri contactData = data.getData();
                Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                // Each row of the picked contact's cursor overwrites phoneNumber, so the input
                // gets the value from the last row. A contact without a phone row leaves it "" and
                // the input is cleared.
                while (cursor.moveToNext()) {
                    String _ID = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));
                    // The phone rows of the picked contact are queried. Only the first matching
                    // row is read.
                    Cursor cursor_phone = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{_ID}, null);
                    if (cursor_phone.moveToFirst()) {
                        phoneNumber = cursor_phone
                                .getString(cursor_phone
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Spaces and hyphens are removed, e.g. "12 34-56" becomes "123456", so the
                        // input holds bare digits for the later checkMobile test.
                        phoneNumber = phoneNumber.replace(" ", "");
                        phoneNumber = phoneNumber.replace("-", "");
                    }
                    cursor_phone.close();
                }
                cursor.close();
                phoneEdit.setText(phoneNumber);
            }
        }
    }

    @Override
    public void phoneSuccess(FamilyCheckPhoneBean bean) {
        hideLoading();
        mBean = bean;
        //判断是否是同意状态
        if (mBean.getRelationState().equals("3")) {
            DialogUtils.showTipsSelectDialog(this, "您与对方已经建立成员关系，快去家庭成员查看吧！", "取消", "确认",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(FamilyMemberAddFamilyActivity.this, MainActivity.class));
                        }
                    }, true);
        } else {
            //跳转
            FamilyMemberAddFamilyApplyActivity.jumpTo(this, mBean, mDictCode, mDictValue);
        }

    }

    @Override
    public void noPhoneSuccess() {
        // Reached when the presenter finds no match for the number. The verification screen
        // receives the relation code and name plus the mPhone saved in onClick.
        hideLoading();
        //跳转
        FamilyMemberAddFamilyPhoneActivity.jumpTo(this, mDictCode, mDictValue, mPhone);
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Only the "add_family_member" message is handled; any other message is ignored.
        switch (event.getMsg()) {
            //跳转申请
            case "add_family_member":
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
