/*
 * Runs a sign-up confirmation screen where the user checks identity details, adds ID card photos,
 * draws a signature and picks a current address before submitting a signing request. On load the
 * presenter returns stored identity data in loadDataSuc, which fills the photo lists and form
 * through initData. On submit, Authentication validates the form in a fixed order. It then either
 * calls startSign directly or, after a confirm dialog, uploads any local ID photos (front first,
 * then back) and saves identity through the presenter, which calls back gsonSuccess and then
 * startSign. The presenter's signSuc uploads the signature image, and mHandler closes the page
 * when that upload reports success.
 */
package com.talvatia.app.activity.healthexpert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.activity.mymapview.AddAddressActivity;
import com.talvatia.app.base.MyDialog;
import com.talvatia.app.bean.Ly_IsAuthentication;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.bean.service.HealthExpertsBean;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.presenter.healthexpert.DoctorSignConstract;
import com.talvatia.app.presenter.healthexpert.DoctorSignPresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.FileUtil;
import com.talvatia.app.utils.OcrUtil;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.app.view.ElectronicSignature;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the view side of DoctorSignConstract; the presenter reports back through loadDataSuc,
 * gsonSuccess, signSuc and showErrMsg, and uploads report back through mHandler.
 */
public class NewDoctorSignProtocol extends BaseActivity<DoctorSignPresenter> implements DoctorSignConstract.View, View.OnClickListener {

    /**
     * Created by DialogUtils on the first tap of the signature row and passed back in on later
     * taps; it shows bottomView, which holds the drawing canvas.
     */
    private Dialog bottomDialog;
    private View bottomView;
    private ElectronicSignature vSignView;

    private EditText vRealName;     //真实姓名
    private EditText vAddress;      //户籍地址
    private EditText vCardNum;      //身份证号码
    private ImageView vCardFront;
    private ImageView vCardReverse;
    private TextView vCardTv;
    private TextView vCardTv1;
    private TextView vSignDate;
    private TextView vSignHint;         //电子签名提示
    private ImageView vSignImg;         //电子签名
    private InputMethodManager mInputMethodManager;

    private LinearLayout linSign;

    private int color_333;

    /**
     * Launch parameters are kept in static fields so that jumpTo can hand them to the instance
     * opened by UiHelper.openForResult without intent extras; each later jumpTo call replaces them
     * for every instance.
     */
    private static String eaName;
    private static String proFkIdString;
    /**
     * ad_code, latlon and longitude are filled only from the AddAddressActivity result and stay
     * null until then, yet are still passed to startSign.
     */
    private String ad_code;//区县代码
    private String address;
    private String street;
    private String longitude;//经纬度
    private String latlon;//经纬度
    private ImageView vCloseImageFont;
    private ImageView vCloseRerveser;
    private TextView tvCurrentAddress;
    private String currentCity;
    private static String familyContractTeamId;
    /**
     * Entry 0 is either a server URL from the stored record or a local file path from OCR capture;
     * upload decisions tell these apart by whether it contains "http". Only the first entry is
     * ever read.
     */
    private ArrayList<String> listUrlFont = new ArrayList<>();//签证身份正面照片地址
    private ArrayList<String> listUrlReverser = new ArrayList<>();//签证身份反面照片地址
    private String mRenameText;   //签证人真实姓名
    private String mDetailAddressText;//户籍地址
    /**
     * Holds the local path of the last confirmed signature image; btn_yes clears it before adding,
     * so only the latest drawing is uploaded.
     */
    private List<String> listUrlSign = new ArrayList<>();

    private static  String mProName;
    /**
     * The last confirmed signature; null means not yet signed, which Authentication rejects, and
     * btn_no resets it to null.
     */
    private Bitmap bitmap;
    private static String doctorId;
    private static String eaId;
    /**
     * Defaults to empty; an empty or null value stops submission in Authentication with a date
     * toast.
     */
    private static String signatureOfPartyBDate="";
    /**
     * Empty means no bound phone; taps and submission then open SignExpertBindPhoneActivity with
     * request code 1, whose result 2 carries the new number in the "mobile" extra.
     */
    private static String mobile="";
    private String photoFont;
    private String photoRerver;
    /**
     * Server contract state; "1" sets isSign true, "0" sets it false, and any other value leaves
     * isSign unchanged.
     */
    private String contractState;
    /**
     * When "1", handleEditText disables each of the three identity fields so they cannot be
     * edited.
     */
    private String isAuth;
    private String id_card_text;

    private String userId;
    /**
     * Stored identity values from the server; isShowDialog compares them with what is typed to
     * decide whether identity must be resubmitted.
     */
    private String realName="";
    private String detailAddress="";
    private String idCard;


    private TextView vSignState;
    private TextView vSignStateTitle;
    private TextView vSignMobile;

    /**
     * True when the contract is already signed; it then hides the photo close buttons and keeps
     * the identity fields unfocused.
     */
    private boolean isSign;


    /**
     * What-codes for upload results; each upload passes one to DoctorCmd, and mHandler switches on
     * it to pick the next step.
     */
    private final int request_picture_what = 13;
    private final int request_picture_behind_what = 14;
    private final int request_picture_what_sign = 0x17;

    private static final int REQUEST_CODE_CURRENT_CITY = 0x85;


    /**
     * Stores all arguments in the static fields before opening the screen for a result, so they
     * must be set here before onInitView and initData read them.
     */
    public static void jumpTo(Context mContext,String proName,String signatureOfPartyBDate,String doctorId,String eaId,String familyContractTeamId,String eaName,String mobile,String proFkIdString){
        mProName =proName;
        NewDoctorSignProtocol.signatureOfPartyBDate=signatureOfPartyBDate;
        NewDoctorSignProtocol.doctorId=doctorId;
        NewDoctorSignProtocol.eaId=eaId;
        NewDoctorSignProtocol.familyContractTeamId=familyContractTeamId;
        NewDoctorSignProtocol.eaName=eaName;
        NewDoctorSignProtocol.mobile=mobile;
        NewDoctorSignProtocol.proFkIdString=proFkIdString;
        UiHelper.openForResult(mContext, NewDoctorSignProtocol.class);
    }

    @Override
    public int setLayoutResource() {
        // The pan mode is set before the layout is inflated so the focused field shifts into view
        // instead of the window resizing around the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_new_doctor_sign_protocol;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("签约确认");
        color_333 = getResources().getColor(R.color.color_333);
        // Inflated once and reused by every dialog showing, so strokes on the canvas persist
        // between openings until btn_no clears them.
        bottomView = LayoutInflater.from(this).inflate(R.layout.inflate_pop_item, null);

        // The dialog buttons live in bottomView rather than the activity layout, so they are wired
        // here and handled in onClick like the page views.
        bottomView.findViewById(R.id.btn_no).setOnClickListener(this);
        bottomView.findViewById(R.id.btn_yes).setOnClickListener(this);

        vRealName = (EditText) bindView(R.id.et_real_name);
        vAddress = (EditText) bindView(R.id.et_detail_address);
        vCardNum = (EditText) bindView(R.id.et_card_num);  //身份证号码
        vCardFront = (ImageView) bindView(R.id.iv_card_front);
        vCardReverse = (ImageView) bindView(R.id.iv_card_revers);
        vCardTv = (TextView) bindView(R.id.tv_card1);
        RelativeLayout rePic=(RelativeLayout) bindView(R.id.re_pic);
        RelativeLayout rePic_reverse=(RelativeLayout) bindView(R.id.re_pic_reverse);
        vCardTv1 = (TextView) bindView(R.id.tv_card2);
        TextView vSign = (TextView) bindView(R.id.tv_sign);
        vSignState = (TextView) bindView(R.id.tv_sign_state);
        vSignStateTitle = (TextView) bindView(R.id.tv_sign_state_title);
        vSignHint = (TextView) bindView(R.id.tv_sign_hint);
        vSignImg = (ImageView) bindView(R.id.img_sign);
        linSign = (LinearLayout) bindView(R.id.lin_sign);

        // Looked up in bottomView because the canvas belongs to the dialog content, not the
        // activity layout.
        vSignView = (ElectronicSignature) bottomView.findViewById(R.id.sign_view);
        vSignDate = (TextView) bindView(R.id.tv_sign_date);
        vSignMobile = (TextView) bindView(R.id.tv_mobile);

        vCloseImageFont = (ImageView) bindView(R.id.closeImageViewFont);
        vCloseRerveser = (ImageView) bindView(R.id.closeImageViewReverse);
        vCloseImageFont.setOnClickListener(this);
        vCloseRerveser.setOnClickListener(this);


        linSign.setOnClickListener(this);
        vSign.setOnClickListener(this);
        rePic.setOnClickListener(this);
        rePic_reverse.setOnClickListener(this);
        vSignStateTitle.setOnClickListener(this);
        vSignMobile.setOnClickListener(this);
        vSignState.setOnClickListener(this);

        tvCurrentAddress = (TextView) bindView(R.id.tv_current_address);
        bindView(R.id.ll_current_address).setOnClickListener(this);

        // Kept for getFocusForEdit and loseFocusForEdit, which show and hide the keyboard for a
        // given field.
        mInputMethodManager = ((InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE));

    }

    /**
     * Seeds the photo lists from server URLs; a non-empty URL makes its list non-empty, which
     * handlePhoto and onClick treat as an existing photo to show or preview.
     */
    private void isInformationAll() {
        if (!StringUtils.isEmpty(photoFont)){
            listUrlFont.add(photoFont);
        }
        if (!StringUtils.isEmpty(photoRerver)){
            listUrlReverser.add(photoRerver);
        }
    }

    private void initData(){
        // The HTML markup bolds and underlines the counterpart name and bolds the program title.
        vSignStateTitle.setText(Html.fromHtml("您即将与<b><u>"+eaName+"</b></u>签约<b>《"+mProName+"》"));
        vSignState.setText(Html.fromHtml("签约表示同意<font color='#64b551'>签约须知</font>，期限为一年"));
        if (!StringUtils.isEmpty(mobile)){
            vSignMobile.setText(mobile);
        }
        // Must run before handlePhoto and handleEditText, since both read isSign.
        if (!StringUtils.isEmpty(contractState)){
            if (contractState.equals("1")){
                isSign=true;
            }else if (contractState.equals("0")){
                isSign=false;
            }
        }
        // The date comes from jumpTo and is shown as given; it is not entered on this screen.
        vSignDate.setText(signatureOfPartyBDate);
        tvCurrentAddress.setText(currentCity);
        // Photos are drawn before the text fields so that handleEditText's focus calls run last.
        handlePhoto();
        handleEditText(vRealName,realName);
        handleEditText(vAddress,detailAddress);
        handleEditText(vCardNum,idCard);
    }
    /**
     * An empty list shows the placeholder text and hides the image; otherwise the image loads with
     * the loading icon as placeholder and error image. Close buttons are hidden once signed; if
     * not signed, their visibility is left unchanged.
     */
    private void handlePhoto(){
        if (listUrlFont.size()==0) {
            vCloseImageFont.setVisibility(View.GONE);
            vCardTv.setVisibility(View.VISIBLE);
            vCardFront.setVisibility(View.GONE);
        } else {
            vCardTv.setVisibility(View.GONE);
            vCardFront.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(photoFont)
                    .placeholder(R.mipmap.icon_loading_img_online)
                    .error(R.mipmap.icon_loading_img_online)
                    .into(vCardFront);
            if (isSign){
                vCloseImageFont.setVisibility(View.GONE);
            }
        }
        if (listUrlReverser.size()==0) {
            vCloseRerveser.setVisibility(View.GONE);
            vCardTv1.setVisibility(View.VISIBLE);
            vCardReverse.setVisibility(View.GONE);
        } else {
            vCardTv1.setVisibility(View.GONE);
            vCardReverse.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(photoRerver)
                    .placeholder(R.mipmap.icon_loading_img_online)
                    .error(R.mipmap.icon_loading_img_online)
                    .into(vCardReverse);
            if (isSign){
                vCloseRerveser.setVisibility(View.GONE);
            }
        }

    }


    @Override
    protected void onLoadData2Remote() {
        // Read before the request because the photo uploads and presenter.loadData later send it
        // as the user key.
        userId= PrefUtilsData.getUserId();
        showLoading();
        // The loading indicator shown here is hidden in loadDataSuc when the stored record
        // arrives.
        mPresenter.isAuthentication();
    }

    @Override
    protected DoctorSignPresenter onInitLogicImpl() {
        return new DoctorSignPresenter(this, this);
    }



    @Override
    public void signSuc(String jsonPhotoPaths) {
        showLoading();
        DoctorCmd.INSTANCE.uploadPictureConsulation(this, "userFont", jsonPhotoPaths, listUrlSign, mHandler, request_picture_what_sign);
    }

    @Override
    public void showErrMsg(String msg) {
        ToastUtils.popUpToast(msg);
    }

    @Override
    public void gsonSuccess() {
        startSign();
    }

    @Override
    public void loadDataSuc(Ly_IsAuthentication.ReturnMap returnMap) {
        hideLoading();
        realName=returnMap.getName();
        idCard=returnMap.getCertNo();
        detailAddress=returnMap.getRegisteredAddress();
        photoFont=returnMap.getCertNoFile();
        photoRerver=returnMap.getCertNoSideFile();
        contractState=returnMap.getContractState();
        isAuth=returnMap.getIsAuth();
        currentCity=returnMap.getAddress();

        isInformationAll();
        initData();
    }

    @Override
    public void errorInfo(String msg) {

    }

    @Override
    public void successInfo(HealthExpertsBean healthExpertsBean) {

    }

    /**
     * Shared by both ID sides; onActivityResult tells them apart by the "contentType" extra, which
     * echoes the side name passed to openUpdateIdCardActivity.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With a photo present, a tap previews it starting at index 0; otherwise the OCR capture
        // screen opens for the front side.
        if (id == R.id.re_pic) {
            if (listUrlFont.size()>0){
                MainFeedPicPreViewActivity.jumpTo(this, getImageInfos(listUrlFont), 0, "预览图片");
            }else{

                OcrUtil ocrUtil = new OcrUtil();
                ocrUtil.openUpdateIdCardActivity(this, "IDCardFront",REQUEST_CODE_CAMERA);
            }
        } else if (id == R.id.re_pic_reverse) {
            if (listUrlReverser.size()>0){
                MainFeedPicPreViewActivity.jumpTo(this, getImageInfos(listUrlReverser), 0, "预览图片");
            }else{

                OcrUtil ocrUtil = new OcrUtil();
                ocrUtil.openUpdateIdCardActivity(this, "IDCardBack",REQUEST_CODE_CAMERA);
            }
        } else if (id == R.id.tv_sign) {
            Authentication();
        } else if (id == R.id.lin_sign) {
            // The returned dialog is kept so the same instance is reused and can be dismissed by
            // btn_yes.
            bottomDialog = DialogUtils.showBottomWindowDialog(this, bottomDialog, bottomView);
        } else if (id == R.id.btn_yes) {
           if (bottomDialog!=null){
               bottomDialog.dismiss();
           }
            // The drawn bitmap is written to a file, and its path becomes the single entry of
            // listUrlSign for signSuc to upload.
            bitmap = vSignView.save();
            String savePictureBitmap = AppUtils.savePictureBitmap(bitmap);
            listUrlSign.clear();
            listUrlSign.add(savePictureBitmap);
            Log.e("图片地址1111111111      ",savePictureBitmap+"     444444444444");
            vSignHint.setVisibility(View.GONE);
            vSignImg.setVisibility(View.VISIBLE);
            vSignImg.setImageBitmap(bitmap);
        } else if (id == R.id.btn_no) {
            // Clears the canvas and drops the saved bitmap, so submission again asks for a
            // signature until btn_yes is pressed.
            vSignView.clearCanvas();
            bitmap=null;
        } else if (id == R.id.closeImageViewFont) {
            // Clearing the list makes the next tap open the camera again and makes Authentication
            // demand a new front photo.
            listUrlFont.clear();
            vCloseImageFont.setVisibility(View.GONE);
            vCardTv.setVisibility(View.VISIBLE);
            vCardFront.setVisibility(View.GONE);
        } else if (id == R.id.closeImageViewReverse) {
            listUrlReverser.clear();
            vCloseRerveser.setVisibility(View.GONE);
            vCardTv1.setVisibility(View.VISIBLE);
            vCardReverse.setVisibility(View.GONE);
        } else if (id == R.id.tv_sign_state) {
            startActivity(new Intent(this, DoctorSignNoticeActivity.class));
        } else if (id == R.id.tv_mobile) {
            // Only opens binding when no number is bound; a bound number is not editable here.
            if (StringUtils.isEmpty(mobile)){
                startActivityForResult(new Intent(this, SignExpertBindPhoneActivity.class),1);
            }
        } else if (id == R.id.ll_current_address) {
            Intent currentIntent=new Intent(this, AddAddressActivity.class);
            // The type 2 extra is handed to AddAddressActivity, whose result returns the address
            // parts read in onActivityResult.
            currentIntent.putExtra("type", 2);
            startActivityForResult(currentIntent, REQUEST_CODE_CURRENT_CITY);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows loading before OCR starts; recIDCard's callbacks hide it when recognition succeeds
        // or fails.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            if (data != null) {
                showLoading();
                String contentType = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        // The list is cleared before recognition, so a failed OCR leaves the side
                        // empty and Authentication will ask for it again.
                        listUrlFont.clear();
                        // The file name matches the side name given to openUpdateIdCardActivity,
                        // so this reads the image the capture screen just saved.
                        recIDCard("front", FileUtil.getSaveFile(getApplicationContext(), "IDCardFront").getAbsolutePath());
                    } else if ("IDCardBack".equals(contentType)) {
                        listUrlReverser.clear();
                        recIDCard("back", FileUtil.getSaveFile(getApplicationContext(), "IDCardBack").getAbsolutePath());
                    }

                }
            }
        }
        // Result code 2 is the bind phone screen's success result; the new number is shown and
        // used by later submissions.
        if (requestCode == 1 &&resultCode==2){
            if (data!=null){
                mobile = data.getStringExtra("mobile");
                vSignMobile.setText(mobile);
            }
        }
        if (requestCode == REQUEST_CODE_CURRENT_CITY&&resultCode==RESULT_OK) {
            // Each extra is read with toString, and only address plus street is shown; that text
            // is what Authentication checks and startSign sends.
            address=data.getStringExtra("address").toString();
            street=data.getStringExtra("street").toString();
            ad_code=data.getStringExtra("ad_code").toString();
            latlon=data.getStringExtra("latlon").toString();
            longitude=data.getStringExtra("longitude").toString();

            tvCurrentAddress.setText(address+street);
        }
    }
    /**
     * Makes the field focusable again after loseFocusForEdit, focuses it and forces the keyboard
     * open.
     */
    public void getFocusForEdit(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Making the field unfocusable drops its focus; the keyboard is hidden only when the input
     * method is active.
     */
    public void loseFocusForEdit(EditText editText) {
        editText.setFocusable(false);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * A filled field first loses focus and, if unsigned, regains it with the keyboard; an empty
     * field always gets focus. Because initData calls this for name, address, then ID number, the
     * last field that requests focus keeps it. Example: unsigned with all three stored, each
     * requests focus in turn, and the ID number field ends focused.
     */
    public void handleEditText(EditText view, String str) {
        if (!StringUtils.isEmpty(str)) {
            view.setText(str);
            loseFocusForEdit(view);
            if (isSign) {
                loseFocusForEdit(view);
            }else{
                getFocusForEdit(view);
            }
        }else{
            getFocusForEdit(view);
        }
        if (isAuth.equals("1")){
            view.setEnabled(false);
        }
    }

    /**
     * Wraps each path as the large image URL of an ImageInfo, in order, for the preview screen.
     */
    private List<ImageInfo> getImageInfos(List<String> listUrl) {
        List<ImageInfo> imageInfos = new ArrayList<>();
        for (String urlStr : listUrl) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setBigImageUrl(urlStr);
            imageInfos.add(imageInfo);
        }
        return imageInfos;
    }

    /**
     * Checks run in order and the first failure toasts and returns. The name must be non-empty,
     * pass AppUtils.checkChinese and be at most 5 characters, so a 6-character name fails at the
     * length check. Then come the ID number, the household address, the current address, the
     * signature, the phone (opening binding instead of a toast), the date, and the front and back
     * photos.
     */
    private void Authentication(){
        mRenameText = vRealName.getText().toString().trim();
        mDetailAddressText = vAddress.getText().toString().trim();
        id_card_text = vCardNum.getText().toString().trim();
        if (StringUtils.isEmpty(mRenameText)) {
            ToastUtils.popUpToast("请输入您的真实姓名");
            return;
        } else if (!AppUtils.checkChinese(mRenameText)) {
            ToastUtils.popUpToast("真实姓名只能输入汉字");
            return;
        } else if (mRenameText.length() > 5){
            ToastUtils.popUpToast("真实姓名最多5位");
            return;
        }else if (StringUtils.isEmpty(id_card_text)) {
            ToastUtils.popUpToast("请输入您的身份证号");
            return;
        } else if (!AppUtils.isValidatedAllIdcard(id_card_text)) {
            ToastUtils.popUpToast("请输入有效身份证");
            return;
        }else if (StringUtils.isEmpty(mDetailAddressText)) {
            ToastUtils.popUpToast("请输入您的户籍地址");
            return;
        }else if (StringUtils.isEmpty(tvCurrentAddress.getText().toString())) {
            ToastUtils.popUpToast("请输入您的现居住地址");
            return;
        }
        if (bitmap==null){
            ToastUtils.popUpToast("请您签名");
            return ;
        }
        if (StringUtils.isEmpty(mobile)){
            startActivityForResult(new Intent(this, SignExpertBindPhoneActivity.class),1);
            return;
        }
        if (StringUtils.isEmpty(signatureOfPartyBDate)){
            ToastUtils.popUpToast("日期不能为空");
            return ;
        }
        if (listUrlFont.size() == 0) {
            ToastUtils.popUpToast("请上传身份证正面照片");
            return;
        }else{
            if (listUrlReverser.size() == 0) {
                ToastUtils.popUpToast("请上传身份证反面照片");
                return;
            }else {
                //全部都已经验证通过了,上传图片
                if (isShowDialog()){
                    MyDialog myDialog = new MyDialog(this, 2);
                    myDialog.showRefreshDialogs();
                    myDialog.setContent("请确保您的实名信息与身份证一致");
                    myDialog.setSureBt("提交");
                    myDialog.setCancleBt("取消");
                    myDialog.show();
                    myDialog.setCallBack(new MyDialog.DialogCallBack() {
                        @Override
                        public void sure() {
                            if (listUrlFont.get(0).contains("http")) {
                                if (listUrlReverser.get(0).contains("http"))
                                    aAthInformation();
                                else
                                    uploadReverserImage();
                            }else {
                                uploadFontImage();
                            }
                        }
                    });
                }else {
                    startSign();
                }

            }
        }
    }

    /**
     * Uploads the front photo under "card1" keyed by userId; mHandler continues with the back
     * photo or identity save on success.
     */
    public void uploadFontImage() {
        showLoading();
        DoctorCmd.INSTANCE.uploadPictureConsulation(this, "card1", userId, listUrlFont, mHandler, request_picture_what);
    }

    public void uploadReverserImage() {
        showLoading();
        DoctorCmd.INSTANCE.uploadPictureConsulation(this, "card2", userId, listUrlReverser, mHandler, request_picture_behind_what);
    }

    /**
     * Re-reads the fields rather than using the values captured in Authentication; success leads
     * to gsonSuccess and then startSign.
     */
    public void aAthInformation(){
        showLoading();
        mPresenter.loadData(userId,vRealName.getText().toString().trim(),vCardNum.getText().toString().trim(),vAddress.getText().toString().trim());
    }


    /**
     * Sends the visible current address text; ad_code, latlon and longitude are whatever the
     * address picker last returned, or null if none was picked.
     */
    public void startSign(){
        mPresenter.startSign(signatureOfPartyBDate,familyContractTeamId,eaId,doctorId,proFkIdString,ad_code,tvCurrentAddress.getText().toString(),latlon,longitude);
    }

    /**
     * Returns true when any stored identity value is empty or differs from the typed one, or when
     * either photo is a local path. It is reached only after Authentication found both photo lists
     * non-empty, so get(0) has an entry. Example: unchanged stored name, address and ID with both
     * photos as URLs gives false.
     */
    public boolean isShowDialog(){
        if (StringUtils.isEmpty(realName)){
            return true;
        }else if (StringUtils.isEmpty(detailAddress)){
            return true;
        }
        else if (StringUtils.isEmpty(idCard)){
            return true;
        }
        else if (!mRenameText.equals(realName)){
            return true;
        }
        else if (!mDetailAddressText.equals(detailAddress)){
            return true;
        }
        else if (!id_card_text.equals(idCard)){
            return true;
        }
        if (!listUrlFont.get(0).contains("http")){
            return true;
        }
        if (!listUrlReverser.get(0).contains("http")){
            return true;
        }
        return false;
    }

    /**
     * Uses the no-argument Handler, so messages run on the thread that builds the activity,
     * letting results update views. Each message obj is JSON whose "picUploadState" equals
     * "add_suc" on success; a null obj is treated as a connection timeout.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
               case request_picture_what:
                    try {
                        if (msg.obj != null) {
                            String picUploadState = new JSONObject(msg.obj.toString())
                                    .getString("picUploadState");
                            // After the front succeeds, the back is uploaded only if it is still a
                            // local path; otherwise identity is saved directly.
                            if (picUploadState.equals("add_suc")) {
                                if (listUrlReverser.get(0).contains("http"))
                                    aAthInformation();
                                else
                                    uploadReverserImage();
                            } else {
                                ToastUtils.popUpToast("正面图片上传失败!");
                                hideLoading();
                                return;
                            }
                        } else {
                            hideLoading();
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case request_picture_behind_what:
                    try {
                        if (msg.obj != null) {
                            String picUploadState = new JSONObject(msg.obj.toString())
                                    .getString("picUploadState");
                            if (picUploadState.equals("add_suc")) {
                                // Both photos are now on the server, so identity is saved next.
                                aAthInformation();
                            } else {
                                ToastUtils.popUpToast("反面图片上传失败!");
                                hideLoading();
                                return;
                            }
                        } else {
                            ToastUtils.popUpToast(R.string.time_out_connection);
                            hideLoading();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Only a successful signature upload closes the page. Result 2 lets the
                // caller know that a signing request was submitted.
                case request_picture_what_sign:
                    try {
                        // Loading is hidden first so that every outcome of the signature upload
                        // clears it.
                        hideLoading();
                        if (msg.obj != null) {
                            String picUploadState = new JSONObject(msg.obj.toString())
                                    .getString("picUploadState");
                            if (picUploadState.equals("add_suc")) {
                                NewDoctorSignProtocol.this.setResult(2);
                                finish();
                                ToastUtils.popUpToast("已提交签约申请");
                            } else {
                                ToastUtils.popUpToast("签名图片上传失败!");
                            }
                        } else {
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Recognizes the captured ID image asynchronously through the OCR SDK; the listener fills the
     * form and photo list on success or toasts on error.
     */
    private void recIDCard(final String idCardSide, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);

        // 设置方向检测
        param.setDetectDirection(true);

        // 设置图像压缩质量
        param.setImageQuality(20);

        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    //背面及正面信息显示
                    if (idCardSide.equals("front")) {
                        vRealName.setText(result.getName().toString());
                        vCardNum.setText(result.getIdNumber().toString());
                        vAddress.setText(result.getAddress().toString());
                        vCloseImageFont.setVisibility(View.VISIBLE);
                        vCardTv.setVisibility(View.GONE);
                        vCardFront.setVisibility(View.VISIBLE);
                        listUrlFont.add(filePath);
                        Bitmap bitmapFront = BitmapFactory.decodeFile(listUrlFont.get(0));
                        vCardFront.setImageBitmap(bitmapFront);
                    } else {
                        vCardTv1.setVisibility(View.GONE);
                        vCardReverse.setVisibility(View.VISIBLE);
                        vCloseRerveser.setVisibility(View.VISIBLE);
                        listUrlReverser.add(filePath);
                        Bitmap bitmapReserver = BitmapFactory.decodeFile(listUrlReverser.get(0));
                        vCardReverse.setImageBitmap(bitmapReserver);
                        vCardTv1.setVisibility(View.GONE);
                        vCardReverse.setVisibility(View.VISIBLE);
                    }
                    hideLoading();
                }
            }

            @Override
            public void onError(OCRError error) {
                ToastUtils.popUpToast("身份证不正确");
                hideLoading();
            }
        });
    }

}
