/*
 * Shows an identity record that has already been verified, in read-only form, from values passed
 * in the starting Intent. The name and ID number are masked, the address is shown only as a
 * status, and the card images are shown blurred. Depending on cancelState, a sentence with a
 * clickable word is shown. Tapping that word opens a confirm dialog, and confirming calls the
 * presenter's delData with the stored user id. The presenter answers through showDelData, which
 * opens RealNameOcrNewActivity and closes this screen, or through showErrMsg, which hides the
 * loading view.
 */
package com.talvatia.app.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.realname.RealNameOcrNewActivity;
import com.talvatia.app.presenter.homepage.RealNameSucConstract;
import com.talvatia.app.presenter.homepage.RealNameSucPresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

public class RealNameSucOcrActivity extends BaseActivity<RealNameSucPresenter> implements RealNameSucConstract.View {
    private EditText realNameEdit;//实名
    private EditText shenfenzhengEdit;//身份证号
    private EditText siteEdit;//地址
    private String userId;
    //视图
    private TextView msTxt;
    /**
     * A string code from the Intent. showDelMsg matches it against "0" through "3".
     */
    private String cancelState;
    private String name;
    private ImageView frontImg;
    private ImageView reversImg;
    private String certNo;
    private String certNoFileId;
    private String certNoSideFile;
    private String registeredAddress;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("实名认证");
        msTxt = (TextView) bindView(R.id.real_name_txt);
        msgTxt();
        realNameEdit = (EditText) bindView(R.id.et_real_name);
        shenfenzhengEdit = (EditText) bindView(R.id.et_shenfenzheng);
        siteEdit = (EditText) bindView(R.id.et_site);
        frontImg = (ImageView) bindView(R.id.iv_card_front);
        reversImg = (ImageView) bindView(R.id.iv_card_revers);
    }

    private void msgTxt() {

        String message = "注销";
        SpannableString content = new SpannableString(message);
        ClickableSpan clickableSpan = new MyClickableSpan(this, message);
        // The span covers the whole word, so a tap anywhere on it goes to MyClickableSpan.onClick.
        content.setSpan(clickableSpan, 0, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        msTxt.setText("如果您的实名认证信息并非您本人，请先");
        msTxt.append(content);
        msTxt.append("实名信息，再重新填写，您只有1次注销机会！");
        msTxt.setMovementMethod(LinkMovementMethod.getInstance()); // 必须设置，否则点击无效
    }

    /**
     * This is a non-static inner class, so it reads the activity's resources and mPresenter
     * directly. Its updateDrawState does not call super, so the default link colour and underline
     * are not applied.
     */
    class MyClickableSpan extends ClickableSpan {
        private Context context;
        private String text;

        public MyClickableSpan(Context context, String text) {
            this.context = context;
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 设置链接文字颜色和背景色
            ds.setColor(getResources().getColor(R.color.orange_color_text));
            // Sets a grey background behind the word, in addition to the orange text colour set
            // above.
            ds.bgColor = getResources().getColor(R.color.gray_background_color);
        }

        @Override
        public void onClick(View v) {
            DialogUtils.delRenZhengTipsDialog(RealNameSucOcrActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading view is shown before the request. showErrMsg hides it on
                    // failure, and on success the screen finishes.
                    showLoading();
                    mPresenter.delData(userId);
                }
            },false);
        }

    }

    @Override
    protected void onLoadData2Remote() {
        cancelState = getIntent().getStringExtra("cancelState");//实名注销//1注销，0 未注销
        name = getIntent().getStringExtra("name");//姓名
        certNo = getIntent().getStringExtra("certNo");//身份证号
        certNoFileId = getIntent().getStringExtra("certNoFileId");//身份证正面
        certNoSideFile = getIntent().getStringExtra("certNoSideFile");//身份证背面
        registeredAddress = getIntent().getStringExtra("registeredAddress");//户口地址信息（已完善或未完善）
        // When a name was passed, the field is locked and shows only the masked form from getName.
        if (!TextUtils.isEmpty(name)) {
            realNameEdit.setFocusable(false);
            realNameEdit.setFocusableInTouchMode(false);
            realNameEdit.setText(getName());//用户姓名
        }
        if (!TextUtils.isEmpty(certNo)) {
            // Keeps the first character and everything from index 17 on, with 16 stars between
            // them; an 18-digit number shows as 1 + 16 stars + 1. Anything of 17 characters or
            // fewer shows only its first character before the mask.
            String shenfenzheng = certNo.substring(0, 1) + "****************" + certNo.substring(Math.min(17, certNo.length()));
            shenfenzhengEdit.setText(shenfenzheng);
            shenfenzhengEdit.setFocusable(false);
            shenfenzhengEdit.setFocusableInTouchMode(false);
        }
        if (!TextUtils.isEmpty(registeredAddress)) {
            // The address itself is never shown; any non-empty value is displayed as the fixed
            // completed label.
            siteEdit.setText("已完善");
            siteEdit.setFocusable(false);
            siteEdit.setFocusableInTouchMode(false);
        }
        if (!TextUtils.isEmpty(certNoFileId)) {
            // Loads a blurred version of the image with a loading placeholder. The image view is
            // made visible only when an id was passed.
            ImageControl.getInstance().showBlurTransformation(frontImg, R.mipmap.icon_loading_img_online, certNoFileId);
            frontImg.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(certNoSideFile)) {
            ImageControl.getInstance().showBlurTransformation(reversImg, R.mipmap.icon_loading_img_online, certNoSideFile);
            reversImg.setVisibility(View.VISIBLE);
        }
        // Read here rather than at click time, so the delete request uses the id present when the
        // screen loaded.
        userId = PrefUtilsData.getUserId();
        showDelMsg(cancelState);
    }

    /* 显示隐藏注销字体
 */
    private void showDelMsg(String cancelState) {
        // "0" shows the cancel sentence and "1" to "3" hide it; any other value leaves the
        // visibility as the layout defines it.
        switch (cancelState) {
            case "0":
                msTxt.setVisibility(View.VISIBLE);
                break;
            case "1":
            case "2":
            case "3":
                msTxt.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected RealNameSucPresenter onInitLogicImpl() {
        return new RealNameSucPresenter(this, this);
    }

    @Override
    public void showFirstNoData() {

    }


    /**
     * Keeps only the last character and replaces the rest with up to three stars. For example,
     * "AB" becomes "*B", "ABC" becomes "**C", and "ABCDE" becomes "***E". A single character is
     * returned unchanged, and an empty name returns "".
     */
    private String getName() {
        if (name == null) {
            return "";
        }
        if (name.length() == 1) {
            return name;
        } else if (name.length() == 2) {
            return "*" + name.substring(1, 2);
        } else if (name.length() == 3) {
            return "**" + name.substring(2, 3);
        } else if (name.length() > 3) {
            return "***" + name.substring(name.length() - 1, name.length());
        }
        return "";
    }

    @Override
    public void gsonSuccess() {

    }

    @Override
    public void showErrMsg(String errMsg) {
        ToastUtils.popUpToast(errMsg);
        hideLoading();
    }

    @Override
    public void showDelData() {
        ToastUtils.popUpToast("注销成功");
        // Marks the record as cancelled before moving on to the new verification screen and
        // finishing this one.
        cancelState = "1";
        startActivity(new Intent(this, RealNameOcrNewActivity.class));
        finish();
    }
}
