/*
 * Lets the user review a doctor-team agreement, sign it by hand and submit it. jumpTo stores the
 * agreement fields in static fields before launch, and onInitView fills in the date, team name and
 * phone from them. The user draws on an ElectronicSignature inside a bottom dialog, and confirming
 * turns the drawing into a bitmap and a saved file path. Tapping sign needs both a bitmap and a
 * phone number; startSign then posts the agreement, and an "add_suc" state makes uploadPicture
 * send the saved image with the returned protocol id. When the upload message reaches mHandler,
 * the screen returns result 2 and closes.
 */
package com.talvatia.app.activity.healthexpert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.igexin.sdk.GTServiceManager;
import com.talvatia.app.R;
import com.talvatia.app.bean.expert.DoctorSignBean;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.ElectronicSignature;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生签约申请
 */
public class DoctorSignProtocol extends BaseActivity implements View.OnClickListener {

    private TextView vSign;

    private TextView vDepartMent;

    private TextView vSignDate;
    private LinearLayout vSinContactLin;
    //底部弹框
    private Dialog bottomDialog;
    //布局
    private View bottomView;
    // 签名板
    private ElectronicSignature vSignView;

    private ImageView vImgSign;

    private LinearLayout vLinSign;

    private TextView vMobile;

    private TextView vSignTxt;

    private LinearLayout vSignTxtLin;

    private ImageView vRightArrow;

    /**
     * Static values set by jumpTo (mobile also by onActivityResult) and read by onInitView,
     * showSignText and startSign.
     */
    private static String mProName;

    private static String signatureOfPartyBDate;

    private static String eaName;

    private static String userId;
    private static String eaId;
    private static String familyContractTeamId;

    private static String mobile;

    private static String proFkIdString;

    /**
     * Last confirmed signature; null means nothing is signed, which blocks submission in onClick.
     */
    private Bitmap bitmap;
    /**
     * Passed to the upload call and matched in mHandler; the two must stay equal for the
     * completion branch to run.
     */
    private final  int    request_picture_what   = 0x17;

    /**
     * Filled from a successful sign reply and sent along with the image upload.
     */
    private String contractTeamProtocolId = "";

    /**
     * Holds at most one path, because the confirm branch clears it before adding the newest saved
     * signature.
     */
    private       ArrayList<String> listUrl      = new ArrayList<>();
    private Dialog myDialog = null;

    public static void jumpTo(Context context, String proName, String signatureOfPartyBDate, String userId,
                              String eaId, String familyContractTeamId, String eaName, String mobile, String proFkId) {
        mProName = proName;
        DoctorSignProtocol.signatureOfPartyBDate = signatureOfPartyBDate;
        DoctorSignProtocol.userId = userId;
        DoctorSignProtocol.eaId = eaId;
        DoctorSignProtocol.familyContractTeamId = familyContractTeamId;
        DoctorSignProtocol.eaName = eaName;
        DoctorSignProtocol.mobile = mobile;
        DoctorSignProtocol.proFkIdString = proFkId;
        UiHelper.openForResult(context, DoctorSignProtocol.class);
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("签约确认");
        initView();
        vSignDate.setText(signatureOfPartyBDate);
        vDepartMent.setText(eaName);
        vMobile.setText(mobile);
        vSign.setOnClickListener(this);
        vLinSign.setOnClickListener(this);
        showSignText();
    }

    private void showSignText() {
        // Html.fromHtml renders the tags, so the team name shows bold and underlined and the
        // agreement name bold inside book-title brackets.
        vSignTxt.setText(Html.fromHtml("提示：您即将与<b><u>" + eaName + "</b></u>签约<b>《" + mProName + "》</b>," +
                "在您签字完成并提交申请通过后，待家庭医生签字确认，此协议方可生效。"));
        // The arrow shows only when no phone is known, matching onClick, where the contact row
        // opens the phone-binding screen only if the shown number is empty.
        if (StringUtils.isEmpty(mobile)) {
            vRightArrow.setVisibility(View.VISIBLE);
        } else {
            vRightArrow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    private void initView() {
        // Inflated once; this same view, and so the same signature pad, is handed to every bottom
        // dialog.
        bottomView = LayoutInflater.from(this).inflate(R.layout.inflate_pop_item, null);
        vSign = (TextView) findViewById(R.id.tv_sign);
        vLinSign = (LinearLayout) findViewById(R.id.lin_sin);
        vImgSign = (ImageView) findViewById(R.id.img_sign);
        vRightArrow = (ImageView) findViewById(R.id.iv_arrow);

        vLinSign.setOnClickListener(this);
        bottomView.findViewById(R.id.btn_no).setOnClickListener(this);
        bottomView.findViewById(R.id.btn_yes).setOnClickListener(this);
        vSign.setOnClickListener(this);
        vSignDate = (TextView) findViewById(R.id.sign_date);
        vMobile = (TextView) findViewById(R.id.tv_mobile);
        vMobile.setOnClickListener(this);
        vSignView = (ElectronicSignature) bottomView.findViewById(R.id.sign_view);
        vDepartMent = (TextView) findViewById(R.id.tv_department);
        vSignTxt = (TextView) findViewById(R.id.tv_sign2);
        vSinContactLin = (LinearLayout) findViewById(R.id.contact_lin);
        vSinContactLin.setOnClickListener(this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_doctor_sign_protocol1;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lin_sin) {//手写面板
            // The returned dialog is kept so the confirm branch can dismiss it.
            bottomDialog = DialogUtils.showBottomWindowDialog(this, bottomDialog, bottomView);
        } else if (id == R.id.btn_yes) {//完成
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
            //将画板的绘制内容转换为bitmap
            bitmap = vSignView.save();
            String path = AppUtils.savePictureBitmap(bitmap);
            Log.e("图片地址1111111111      ", path+"     444444444444");
            vImgSign.setImageBitmap(bitmap);
            listUrl.clear();
            listUrl.add(path);
        } else if (id == R.id.btn_no) {//清除签名
            // Clears the pad and forgets the bitmap, so sign is refused until a new signature is
            // confirmed; the preview image and listUrl still hold the older one.
            vSignView.clearCanvas();
            bitmap = null;
        } else if (id == R.id.tv_sign) {//签名
            // Checks run in order, signature first and then phone number; only when both pass is
            // the request sent.
            if (bitmap == null) {
                ToastUtils.popUpToast("还没有签字");
            } else {
                if (!StringUtils.isEmpty(mobile)) {
                    startSign();

                } else {
                    ToastUtils.popUpToast("手机号不能为空");
                }
            }
        } else if (id == R.id.contact_lin) {
            // Tests the shown text rather than the mobile field; the reply comes back in
            // onActivityResult with request code 1.
            if (StringUtils.isEmpty(vMobile.getText().toString())) {
                Intent intent = new Intent(this, SignExpertBindPhoneActivity.class);
                startActivityForResult(intent, 1);
            }

        }
    }

    /**
     * Posts the agreement fields under request code "660201" with flag "user", sending the stored
     * userId as doctorId. Every callback dismisses the loading dialog. On "add_suc" the returned
     * protocol id is stored and the image upload starts; "add_err" shows a failure toast; another
     * state does nothing visible, and a null state throws inside the try and shows the data-error
     * toast.
     */
    private void startSign() {
        myDialog = DialogUtils.showRefreshDialog(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("signatureOfPartyBDate", signatureOfPartyBDate);
            jsonObject.put("familyContractTeamId", familyContractTeamId);
            jsonObject.put("flag", "user");
            jsonObject.put("eaId", eaId);
            jsonObject.put("doctorId", userId);
            jsonObject.put("proFkId", proFkIdString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660201", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (result.isEmpty()) {
                    ToastUtils.popUpToast("签约失败");
                } else {
                    try {
                        Gson gson = new Gson();
                        DoctorSignBean bean = gson.fromJson(result, DoctorSignBean.class);
                        if (bean != null) {

                            String state = bean.getState();//add_suc添加成功，add_err添加失败
                            if (state.equals("add_suc")) {
                                contractTeamProtocolId = bean.getContractTeamProtocolId();
                                uploadPicture();
                            } else if (state.equals("add_err")) {
                                ToastUtils.popUpToast("签约失败");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.popUpToast("数据异常");
                    }
                }
            }

            @Override
            public void onFail() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(GTServiceManager.context.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(GTServiceManager.context.getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * Shows a new loading dialog and uploads the paths in listUrl with the label "userFont" for
     * contractTeamProtocolId; completion is reported to mHandler with request_picture_what.
     */
    private void uploadPicture() {

        myDialog = DialogUtils.showRefreshDialog(this);
        DoctorCmd.INSTANCE.uploadPictureConsulation(this,"userFont",contractTeamProtocolId,listUrl,mHandler,request_picture_what);

    }

    /**
     * Acts only on the upload's message: it sets result 2, which DoctorSignBookActivity1 passes on
     * as 3, then closes this screen. Returning false lets the Handler's own handleMessage run as
     * well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case request_picture_what:
                    try {
                        setResult(2);
                        finish();

                        ToastUtils.popUpToast("已提交签约申请");
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (myDialog != null){
                            myDialog.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }

            return false;
        }
    });


    // 将bitmap保存图片 需要权限

    private void saveBitmap(Bitmap bitmap) {

        // Writes the bitmap as a quality-100 JPEG under a fixed file name in a fixed directory,
        // creating the directory when it is missing; any error is only logged.
        File file = new File("/sdcard/song/");

        if (!file.exists()) {

            file.mkdirs();

        }

        try {

            FileOutputStream out = new FileOutputStream(file.getPath() + "/xuanzhuan.jpg");

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.close();

            System.out.println("saveBmp is here");

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Request 1 is the phone-binding screen; result 2 with data replaces the static mobile and its
     * display, which lets the sign check in onClick pass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 2) {
                if (data != null) {
                    mobile = data.getStringExtra("mobile");
                    vMobile.setText(mobile);
                }


            }
        }
    }


}
