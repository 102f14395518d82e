/*
 * Drives a multi-step ID-card verification screen by switching a ViewFlipper between an initial
 * page (child 0), a front-side form (1), a back-side upload page (2) and a masked success page
 * (3). Card photos come back from the camera flow through onActivityResult and are sent to Baidu
 * OCR in recIDCard, which fills the name, ID number and address fields from the front side.
 * onClick validates those fields and caches them, with both photo paths, for startFaceIntent to
 * pass on to FaceOnlineVerifyActivity. EventBus events, registered in onLoadData2Remote and
 * unregistered in onDestroy, either return to the form or show the success page, where the stored
 * photos are blurred by a RenderScript Picasso transformation.
 */
package com.talvatia.app.activity.realname;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.FileUtil;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.OcrUtil;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * 名称 ：实名2
 * 用途 ：自己填写姓名
 */
public class RealNameOcrNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pages are chosen by index 0 to 3 in onLoadData2Remote, onClick, the OCR callbacks and the
     * event handler, so reordering the flipper's children changes every one of those calls.
     */
    private ViewFlipper viewFlipper;

    private FrameLayout tabBacklayout;
    private LinearLayout tabFrontlayout;

    private EditText nameEdit, siteEdit;
    private TextView idText;
    /**
     * Snapshot of the form taken when the front page is confirmed or the back tab is tapped;
     * startFaceIntent and showSuc read these copies, not the live views.
     */
    private String mName, mIdCard, mSite;

    private ImageView idFrontImg, idBackImg;
    /**
     * Absolute paths of the saved card photos, set in onActivityResult before recognition and
     * reset to an empty string when OCR fails, so an empty value means no usable photo throughout
     * onClick.
     */
    private String filePathFront, filePathBack;

    private TextView restartUploadText, okText;

    private TextView okBackTxt;

    private LinearLayout frontLayout;
    private ImageView nameImg, siteImg;

    private String userId;
    private String flag;

    /**
     * One request code serves both card sides; onActivityResult tells them apart by the
     * contentType extra.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    /**
     * Becomes true only after the front page passes the confirm-button checks; until then taps on
     * the back tab are ignored.
     */
    private boolean isTabSelect = false;//点击tab按钮进行切换

    /**
     * Set only once the back-page confirm button has launched face verification, after which the
     * live tab may relaunch it.
     */
    private boolean isFace = false;//面部识别按钮是否可用

    /**
     * Widgets of the success page, filled only by showSuc.
     */
    private EditText realName;
    private EditText realIdCard;
    private EditText realSite;
    private ImageView realFrontImg;
    private ImageView realBackImg;


    @Override
    protected BasePresenter onInitLogicImpl() {

        // No presenter is created; this screen calls OCR, views and navigation directly.
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("实名认证");

        viewFlipper = (ViewFlipper) bindView(R.id.view_flipper);
        tabFrontlayout = (LinearLayout) bindView(R.id.ocr_tab_front_ll);
        tabBacklayout = (FrameLayout) bindView(R.id.ocr_tab_back_fl);

        nameEdit = (EditText) bindView(R.id.ocr_name_ed);
        siteEdit = (EditText) bindView(R.id.ocr_site_ed);
        idText = (TextView) bindView(R.id.ocr_idcard_txt);

        idFrontImg = (ImageView) bindView(R.id.ocr_idcard_img);
        idBackImg = (ImageView) bindView(R.id.ocr_idcard_back_img);

        restartUploadText = (TextView) bindView(R.id.ocr_restart_upload_txt);
        okText = (TextView) bindView(R.id.ocr_ok_txt);

        okBackTxt = (TextView) bindView(R.id.ocr_back_ok_txt);

        frontLayout = (LinearLayout) bindView(R.id.ocr_front_ll);
        nameImg = (ImageView) bindView(R.id.ocr_change_name_img);
        siteImg = (ImageView) bindView(R.id.ocr_change_site_img);

        setClick();


        // The OCR-filled name and address start read-only; the edit icons handled in onClick make
        // each one focusable and editable.
        nameEdit.setFocusable(false);
        nameEdit.setFocusableInTouchMode(false);
        siteEdit.setFocusable(false);
        siteEdit.setFocusableInTouchMode(false);


        realName = (EditText) bindView(R.id.et_real_name);
        realIdCard = (EditText) bindView(R.id.et_shenfenzheng);
        realSite = (EditText) bindView(R.id.et_site);
        realFrontImg = (ImageView) bindView(R.id.iv_card_front);
        realBackImg = (ImageView) bindView(R.id.iv_card_revers);
    }

    private void setClick() {
        tabBacklayout.setOnClickListener(this);
        tabFrontlayout.setOnClickListener(this);
        idFrontImg.setOnClickListener(this);
        idBackImg.setOnClickListener(this);
        frontLayout.setOnClickListener(this);
        nameImg.setOnClickListener(this);
        siteImg.setOnClickListener(this);
        restartUploadText.setOnClickListener(this);
        okText.setOnClickListener(this);
        okBackTxt.setOnClickListener(this);
        findViewById(R.id.ocr_live_fl).setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {

        // Values passed in by the caller; if any one of the three is non-empty, the screen opens
        // directly on the front form page.
        String getFrontName = getIntent().getStringExtra("name");
        String getidNo = getIntent().getStringExtra("certNo");
        String getsiteNo = getIntent().getStringExtra("registeredAddress");
        flag = getIntent().getStringExtra("flag");
        userId = getIntent().getStringExtra("userId");

        nameEdit.setText(getFrontName);
        idText.setText(getidNo);
        siteEdit.setText(getsiteNo);

        if (
                (!TextUtils.isEmpty(getFrontName) ||
                        !TextUtils.isEmpty(getidNo) ||
                        !TextUtils.isEmpty(getsiteNo))
                ) {
            viewFlipper.setDisplayedChild(1);
        }

        // Registration here is paired with unregister in onDestroy; events then switch pages
        // through onEventMainThread.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ocr_ok_txt:

                // Reads whatever the fields show now, whether filled by OCR, by the caller's
                // extras or by the user's edits.
                mName = nameEdit.getText().toString().trim();
                mIdCard = idText.getText().toString().trim();
                mSite = siteEdit.getText().toString().trim();

                if (TextUtils.isEmpty(mName)) {
                    ToastUtils.popUpToast("请填写您的真实姓名");
                    return;
                }

                // Checks run in order and stop at the first failure with a toast; for example, a
                // six-character all-Chinese name passes checkChinese and is then rejected by the
                // length check.
                if(!AppUtils.checkChinese(mName)){
                    ToastUtils.popUpToast("亲！真实姓名只能输入汉字");
                    return;
                }

                if(mName.length() > 5){
                    ToastUtils.popUpToast("亲！真实姓名最多5位");
                    return;
                }

                if (TextUtils.isEmpty(mIdCard)) {
                    ToastUtils.popUpToast("请填写您的身份证号");
                    return;
                }

                if (TextUtils.isEmpty(mSite)) {
                    ToastUtils.popUpToast("请填写您的户籍地址");
                    return;
                }

                // Only the front photo is required here; the back photo is captured on the next
                // page.
                if (TextUtils.isEmpty(filePathFront)) {
                    ToastUtils.popUpToast("请上传身份证反面照片");
                    return;
                }

                // Moving to the back page also hides its default placeholder and unlocks the back
                // tab through isTabSelect.
                viewFlipper.setDisplayedChild(2);
                findViewById(R.id.ocr_back_default_ll).setVisibility(View.GONE);
                isTabSelect = true;
                break;

            case R.id.ocr_idcard_img:
                // Tapping the front image only previews it; capture of the front side starts from
                // ocr_front_ll or the re-upload text.
                if (!TextUtils.isEmpty(filePathFront)) {
                    MainFeedPicPreViewActivity.jumpTo(this, getImageInfosFront(), 0, "");
                }
                break;

            case R.id.ocr_idcard_back_img:
                // The first tap starts back-side capture; once a back path exists, later taps open
                // the preview instead.
                if (TextUtils.isEmpty(filePathBack)) {
                    new OcrUtil().openUpdateIdCardActivity(this, "IDCardBack", REQUEST_CODE_CAMERA);
                } else {
                    MainFeedPicPreViewActivity.jumpTo(this, getImageInfosBack(), 0, "");
                }
                break;

            case R.id.ocr_restart_upload_txt:
                new OcrUtil().openUpdateIdCardActivity(this, "IDCardFront", REQUEST_CODE_CAMERA);
                break;

            case R.id.ocr_live_fl:
                // The live tab acts only when a back photo exists and face verification was
                // already started from the back-page confirm button.
                if (TextUtils.isEmpty(filePathBack)) {
                    return;
                }

                if (!isFace) {
                    return;
                }

                startFaceIntent();
                break;

            case R.id.ocr_front_ll:
                new OcrUtil().openUpdateIdCardActivity(this, "IDCardFront", REQUEST_CODE_CAMERA);
                break;

            case R.id.ocr_change_site_img:
                // The field must be made focusable before requestFocus can take effect, and the
                // soft keyboard is then toggled open for it.
                siteEdit.setFocusable(true);
                siteEdit.setFocusableInTouchMode(true);
                siteEdit.requestFocus();
                InputMethodManager ims = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                ims.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.ocr_change_name_img:
                nameEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);
                nameEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.ocr_tab_front_ll:
                // The front tab returns to the form only once a front photo has been recognized or
                // kept.
                if (!TextUtils.isEmpty(filePathFront)) {
                    viewFlipper.setDisplayedChild(1);
                }
                break;

            case R.id.ocr_tab_back_fl:
                // Repeats the confirm-button validation so the cached fields are fresh, but unlike
                // that button it leaves the placeholder and flags as they are.
                if (!isTabSelect) {
                    return;
                }

                mName = nameEdit.getText().toString().trim();
                mIdCard = idText.getText().toString().trim();
                mSite = siteEdit.getText().toString().trim();

                if (TextUtils.isEmpty(mName)) {
                    ToastUtils.popUpToast("请填写您的真实姓名");
                    return;
                }

                if(!AppUtils.checkChinese(mName)){
                    ToastUtils.popUpToast("亲！真实姓名只能输入汉字");
                    return;
                }

                if(mName.length() > 5){
                    ToastUtils.popUpToast("亲！真实姓名最多5位");
                    return;
                }

                if (TextUtils.isEmpty(mIdCard)) {
                    ToastUtils.popUpToast("请填写您的身份证号");
                    return;
                }

                if (TextUtils.isEmpty(mSite)) {
                    ToastUtils.popUpToast("请填写您的户籍地址");
                    return;
                }

                if (TextUtils.isEmpty(filePathFront)) {
                    ToastUtils.popUpToast("请上传身份证反面照片");
                    return;
                }

                viewFlipper.setDisplayedChild(2);
                break;

            case R.id.ocr_back_ok_txt:

                // Starting verification also hides the live tab's placeholder and divider and
                // enables the live tab for later relaunches.
                if(!TextUtils.isEmpty(filePathBack)) {
                    startFaceIntent();
                    findViewById(R.id.ocr_live_default_ll).setVisibility(View.GONE);
                    findViewById(R.id.right_line_img).setVisibility(View.GONE);
                    isFace = true;
                } else {
                    ToastUtils.popUpToast("请上传身份证反面照片");
                }

                break;

            default:
                break;
        }

    }

    private void startFaceIntent() {
        //跳转到人脸识别，并传递身份信息和证件照片
        Intent intent = new Intent(this, FaceOnlineVerifyActivity.class);
        // These extra keys are what the face verification activity receives; the values are the
        // cached fields, not the live views.
        intent.putExtra("username", mName);
        intent.putExtra("idnumber", mIdCard);
        intent.putExtra("site", mSite);
        intent.putExtra("filePathFront", filePathFront);
        intent.putExtra("filePathBack", filePathBack);
        intent.putExtra("flag", flag);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_real_name_ocr_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful camera results are handled; a cancelled capture or a null intent leaves
        // the current state unchanged.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            if (null != data) {
                // The loading indicator shown here is hidden by either OCR callback in recIDCard.
                showLoading();
                String contentType = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        // The path is not read from the result intent; it is rebuilt by
                        // FileUtil.getSaveFile from the same side name that the capture was opened
                        // with.
                        filePathFront = FileUtil.getSaveFile(getApplicationContext(), "IDCardFront").getAbsolutePath();
                        recIDCard("front", filePathFront);
                    } else if ("IDCardBack".equals(contentType)) {
                        filePathBack = FileUtil.getSaveFile(getApplicationContext(), "IDCardBack").getAbsolutePath();
                        recIDCard("back", filePathBack);
                    }
                }
            }
        }

    }

    /**
     * 大图预览
     */
    private List<ImageInfo> getImageInfosFront() {
        // Wraps the single front path in a one-item list, which the preview activity opens at
        // index 0.
        List<ImageInfo> imageInfos = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setBigImageUrl(filePathFront);
        imageInfos.add(imageInfo);
        return imageInfos;
    }

    private List<ImageInfo> getImageInfosBack() {
        List<ImageInfo> imageInfos = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setBigImageUrl(filePathBack);
        imageInfos.add(imageInfo);
        return imageInfos;
    }

    // 身份证识别
    private void recIDCard(final String idCardSide, final String filePath) {
        // The side string, either front or back, comes from onActivityResult and also decides
        // which branch the callbacks take.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        // Recognition is asynchronous; the listener updates pages and fields when the result or
        // error arrives.
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {

                    try {
                        // A front result opens the form and fills it; a back result only shows the
                        // photo and reveals the back-page confirm button.
                        if (idCardSide.equals("front")) {
                            viewFlipper.setDisplayedChild(1);
                            // If any recognized field is missing, the exception is caught below
                            // and a toast asks for another picture; fields set before the failure
                            // keep their values.
                            nameEdit.setText(result.getName().toString());
                            idText.setText(result.getIdNumber().toString());
                            siteEdit.setText(result.getAddress().toString());

                            ImageControl.getInstance().showLocalImageOutCache(idFrontImg, filePath);

                        } else {

                            viewFlipper.setDisplayedChild(2);
                            okBackTxt.setVisibility(View.VISIBLE);
                            findViewById(R.id.ocr_idcard_back_v_img).setVisibility(View.VISIBLE);
                            ImageControl.getInstance().showLocalImageOutCache(idBackImg, filePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.popUpToast("选择图片错误，请重新选择");
                    }

                    // Runs after both branches and after a caught exception, so the indicator is
                    // cleared whenever a result is delivered.
                    hideLoading();

                }
            }

            @Override
            public void onError(OCRError error) {
                ToastUtils.popUpToast("身份证不正确");
                // Clearing the path on failure makes the later emptiness checks treat that side as
                // not uploaded.
                if (idCardSide.equals("front")) {
                    filePathFront = "";
                } else {
                    filePathBack = "";
                }
                hideLoading();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Only two messages are acted on; any other message is ignored.
        String msg = event.getMsg();

        if (msg.equals("real_name")) {
            viewFlipper.setDisplayedChild(1);
        } else if (msg.equals("real_name_suc")) {
            showSuc();
        }
    }

    private void showSuc() {
        // The success page hides the tab bar and shows masked, read-only copies of the cached
        // values.
        viewFlipper.setDisplayedChild(3);
        findViewById(R.id.realnameocr_new_tab).setVisibility(View.GONE);

        // getName masks all but the last character, for example a three-character name becomes two
        // asterisks and its last character.
        realName.setText(getName(mName));
        // Keeps the first character and everything from index 17 on, with 16 asterisks between
        // them; an 18-character number shows as its first and last character around the mask, and
        // a number of 17 characters or fewer shows only its first character before the mask.
        realIdCard.setText(mIdCard.substring(0, 1) + "****************" + mIdCard.substring(Math.min(17, mIdCard.length())));
        realSite.setText("已完善");

        realName.setFocusable(false);
        realName.setFocusableInTouchMode(false);

        realIdCard.setFocusable(false);
        realIdCard.setFocusableInTouchMode(false);

        realSite.setFocusable(false);
        realSite.setFocusableInTouchMode(false);

        realFrontImg.setVisibility(View.VISIBLE);
        realBackImg.setVisibility(View.VISIBLE);

        // The stored value is a plain absolute path, so the file scheme is added; NO_CACHE skips
        // the memory cache on read and write.
        Picasso.with(this).load("file://" + filePathFront)
                .transform(new BlurTransformation(this))
                .fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.mipmap.icon_loading_img_online)
                .error(R.mipmap.icon_loading_img_online)
                .into(realFrontImg);

        Picasso.with(this).load("file://" + filePathBack)
                .transform(new BlurTransformation(this))
                .fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.mipmap.icon_loading_img_online)
                .error(R.mipmap.icon_loading_img_online)
                .into(realBackImg);

    }


    /**
     * Picasso transformation that returns a blurred copy of each loaded bitmap, using a
     * RenderScript context created once per instance.
     */
    public class BlurTransformation implements Transformation {
        RenderScript rs;

        public BlurTransformation(Context context) {
            super();
            rs = RenderScript.create(context);
        }

        @SuppressLint("NewApi")
        @Override
        public Bitmap transform(Bitmap bitmap) {
            // A mutable ARGB_8888 copy is needed so the blurred pixels can be written back into it
            // and returned in place of the source.
            Bitmap blurredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Allocation input = Allocation.createFromBitmap(rs, blurredBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
            Allocation output = Allocation.createTyped(rs, input.getType());
            // U8_4 matches the four bytes per pixel of the ARGB_8888 copy, so input and output
            // allocations share one element type.
            ScriptIntrinsicBlur blurnessScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            blurnessScript.setInput(input);
            // A radius of 10 lies inside the range ScriptIntrinsicBlur accepts, above 0 and up to
            // 25.
            blurnessScript.setRadius(10f);
            blurnessScript.forEach(output);

            output.copyTo(blurredBitmap);
            // Picasso expects the source to be recycled when a transformation returns a different
            // bitmap.
            bitmap.recycle();

            return blurredBitmap;

        }

        @Override
        public String key() {
            // Picasso adds this key to the request's cache key so the blurred result is kept apart
            // from unblurred loads of the same file.
            return "blur";
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Masks a name down to its last character: null or empty gives an empty string, one character
     * is returned unchanged, AB gives *B, ABC gives **C, and any longer name such as ABCDE gives
     * ***E.
     */
    private String getName(String fullName) {
        if (fullName == null) {
            return "";
        }

        if (fullName.length() == 1) {
            return fullName;
        } else if (fullName.length() == 2) {
            return "*" + fullName.substring(1, 2);
        } else if (fullName.length() == 3) {
            return "**" + fullName.substring(2, 3);
        } else if (fullName.length() > 3) {
            return "***" + fullName.substring(fullName.length() - 1, fullName.length());
        }
        return "";
    }


}
