/*
 * Screen for adding or editing one medical record section. The user enters an outpatient number, a
 * visit time, a record name and a description, and can attach up to five pictures. Saving runs a
 * chain of calls through mHandler: step one sends the header fields and gets back a caseManageId.
 * Step two runs only when pictures are listed; it uploads them and gets back file ids. Step three
 * sends the description and those ids, tagged "add" or "up". The listUrl field is shared by the
 * picture strip, the picker and the upload.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.activity.dialog.Whn_TimePickDialog;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordCaseDetailEntity;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordDicInfoEntity;
import com.talvatia.app.net.MedicineCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener; onClick tells the save button and the time field apart
 * by view id.
 */
public class Ly_AddMedicalRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImg;

    private TextView titleText;
    /**
     * Values 10 to 16 pick the title and dictCode in initView; the default 0 leaves both unset.
     */
    private int type = 0;//历史类型
    /**
     * Sent in step three; in edit mode initView replaces it with the entity's dict code.
     */
    private String dictCode = "";//历史模块id
    /**
     * onInitView overwrites this with the "caseDetail" extra. From then on, null means add mode
     * and non-null means edit mode, both in initView and in the handler.
     */
    private Ly_HealthMedicationRecordDicInfoEntity healthMedicationDicInfoBean = new Ly_HealthMedicationRecordDicInfoEntity();
    private String outpatientNum;
    private String caseName;
    private String mUserId;
    /**
     * Starts as the "createTime" extra with its T removed; onClick refreshes it from the time
     * field before opening the picker.
     */
    private String dateTime = "";
    /**
     * Empty for a new record and taken from the first case detail in edit mode. After step one it
     * holds the id the server returned, and steps two and three use that id.
     */
    private String caseManageId = "";

    private static final int UPLOAD_WHAT_STATE = 0x0b;
    private static final int UPLOAD_PIC_STATE = 0x16;
    private static final int QUEST_THRESS_WHTA = 0x21;
    /**
     * Progress dialog opened by initData and by picture compression; the handler's end branches
     * dismiss it so the screen is not left blocked.
     */
    private Dialog myDialog;
    /**
     * Created as a field of the activity, so it runs on the main thread. It receives the three
     * MedicineCmd results and the redraw code 100, and each step's success branch starts the next
     * step.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Step one result: a JSON string with casePicType, state and caseManageId.
            if (msg.what == UPLOAD_WHAT_STATE) {
                if (msg.obj != null) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(msg.obj.toString());
                        String casePicType = obj.getString("casePicType");
                        String state = obj.getString("state");
                        // Stored before state is checked, so the later steps reuse the server's
                        // id.
                        caseManageId = obj.getString("caseManageId");
                        if (state.equals("suc")) {
                            if (healthMedicationDicInfoBean == null) {//添加
                                // With pictures, go to step two; without any, go straight to step
                                // three with an empty file id string.
                                if (listUrl != null && listUrl.size() != 0) {
                                    MedicineCmd.INSTANCE.getuploadMedicalRecordTwo(Ly_AddMedicalRecordActivity.this, casePicType, caseManageId, listUrl, mHandler, UPLOAD_PIC_STATE);//上传图片
                                } else {
                                    MedicineCmd.INSTANCE.getuploadMedicalRecordThress("", dictCode, caseManageId, textArea, "add", Ly_AddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                                }
                            } else {//编辑
                                if (listUrl != null && listUrl.size() != 0) {
                                    MedicineCmd.INSTANCE.getuploadMedicalRecordTwo(Ly_AddMedicalRecordActivity.this, casePicType, caseManageId, listUrl, mHandler, UPLOAD_PIC_STATE);//上传图片
                                } else {
                                    // Same as the add branch but tagged "up", so the server
                                    // updates the existing record.
                                    MedicineCmd.INSTANCE.getuploadMedicalRecordThress("", dictCode, caseManageId, textArea, "up", Ly_AddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                                }
                            }
                        } else if (state.equals("err_saveCaseFir_001")) {
                            ToastUtils.popUpToast("系统异常");
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        } else if (state.equals("err_saveCaseFir_002")) {
                            ToastUtils.popUpToast("参数异常");
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        } else {
                            ToastUtils.popUpToast("First未知异常！");
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.popUpToast(com.talvatia.app.R.string.time_out_connection);
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            } else if (msg.what == UPLOAD_PIC_STATE) {
                if (msg.obj != null) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(msg.obj.toString());
                        String picUploadState = obj.getString("picUploadState");
                        String fileIds = obj.getString("fileIds");
                        if (picUploadState.equals("add_suc")) {//图片上传成功
                            if (healthMedicationDicInfoBean == null) {//添加
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress(fileIds, dictCode, caseManageId, textArea, "add", Ly_AddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            } else {//编辑
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress(fileIds, dictCode, caseManageId, textArea, "up", Ly_AddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            }
                        } else if (picUploadState.equals("add_err")) {
                            ToastUtils.popUpToast("图片上传失败！");
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        } else {
                            ToastUtils.popUpToast("Second未知异常！");
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.popUpToast(com.talvatia.app.R.string.time_out_connection);
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            } else if (msg.what == QUEST_THRESS_WHTA) {
                if (msg.obj != null) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(msg.obj.toString());
                        String state = obj.getString("state");
                        if (state.equals("suc")) {
                            ToastUtils.popUpToast("上传成功！");
                            setResult(RESULT_OK);
                            finish();
                        } else if (state.equals("err_saveCaseThi_001")) {
                            ToastUtils.popUpToast("系统异常");
                        } else if (state.equals("err_saveCaseThi_002")) {
                            ToastUtils.popUpToast("参数异常");
                        } else {
                            ToastUtils.popUpToast("Third未知异常!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.popUpToast(com.talvatia.app.R.string.time_out_connection);
                }
                // Sits outside the try, so the dialog closes after every step three outcome,
                // including a JSON parse error.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            } else if (msg.what == 100) {
                showLayoutPicture();
            }
        }
    };

    private ContainsEmojiEditText edit_medical_record_name, edit_medical_record_history;
    private EditText edit_outpatient_department;
    private TextView tv_select_time;

    /**
     * Both are read from the fields in initData; textArea is also filled from the text entry in
     * edit mode.
     */
    private String referralTime, textArea;


    private static final int REQUEST_IMAGE = 0x32;
    private static final int REQUEST_TIME = 0x3c;
    private LinearLayout picLayout_history;

    @Override
    public int setLayoutResource() {
        return com.talvatia.app.R.layout.ly_add_medical_record_activity;
    }

    @Override
    protected void onInitView() {
        // Keeps the returned title view so initView can set its text later.
        titleText = setDefaultTitle().setLeftTitle("");

        type = getIntent().getIntExtra("type", 0);
        mUserId = getIntent().getStringExtra("userId");
        // Null when the caller passes no "caseDetail" extra, which puts the screen in add mode.
        healthMedicationDicInfoBean = (Ly_HealthMedicationRecordDicInfoEntity) getIntent().getSerializableExtra("caseDetail");
        dateTime = getIntent().getStringExtra("createTime");
        // A createTime value containing a T is reformatted by TimeUtils before it is shown.
        if (dateTime != null && dateTime.contains("T")) {
            dateTime = TimeUtils.formatDateDeleteT(dateTime);
        }
        caseName = getIntent().getStringExtra("caseName");
        outpatientNum = getIntent().getStringExtra("outpatientNum");

        // Must come before initLayoutPicture, because initView finds picLayout_history and fills
        // listUrl in edit mode.
        initView();
        initLayoutPicture();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter; network calls go through MedicineCmd directly.
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    private void initView() {
        backImg = findViewById(com.talvatia.app.R.id.backImg);
        backImg.setOnClickListener(this);

        tv_select_time = findViewById(com.talvatia.app.R.id.tv_select_time);
        tv_select_time.setOnClickListener(this);
        edit_outpatient_department = findViewById(com.talvatia.app.R.id.edit_outpatient_department);
        edit_medical_record_name = findViewById(com.talvatia.app.R.id.edit_medical_record_name);
        edit_medical_record_history = findViewById(com.talvatia.app.R.id.edit_medical_record_history);
        picLayout_history = findViewById(com.talvatia.app.R.id.picLayout_history);
        okSelectBtn = findViewById(com.talvatia.app.R.id.okSelectBtn);
        okSelectBtn.setOnClickListener(this);

        // A type outside 10–16 leaves the default title and an empty dictCode.
        if (type != 0) {
            switch (type) {
                case 10: // 现病史
                    titleText.setText(com.talvatia.app.R.string.title_history_of_present_illness);
                    dictCode = "1394445686704128100001";
                    break;
                case 11: // 临床表现
                    titleText.setText(com.talvatia.app.R.string.title_clinical_manifestation);
                    dictCode = "1394481571072000100001";
                    break;
                case 12: // 补充检查
                    titleText.setText(com.talvatia.app.R.string.title_supplementary_examination);
                    dictCode = "1394515479922688100001";
                    break;
                case 13: // 专科检查
                    titleText.setText(com.talvatia.app.R.string.title_special_inspection);
                    dictCode = "1394530066663424100001";
                    break;
                case 14: // 诊断
                    titleText.setText(com.talvatia.app.R.string.title_diagnosis);
                    dictCode = "1394543755823104100001";
                    break;
                case 15: // 治疗
                    titleText.setText(com.talvatia.app.R.string.title_treatment);
                    dictCode = "1394557386262528100001";
                    break;
                case 16: // 手术
                    titleText.setText(com.talvatia.app.R.string.title_operation);
                    dictCode = "1394572228855808100001";
                    break;
            }
        }

        // In edit mode, the entity's dict code and name override whatever type chose above.
        if (healthMedicationDicInfoBean != null) {
            dictCode = healthMedicationDicInfoBean.getDictCode();
            tv_select_time.setText(dateTime);
            edit_outpatient_department.setText(outpatientNum);
            edit_medical_record_name.setText(caseName);
            titleText.setText(healthMedicationDicInfoBean.getDictName());

            ArrayList<Ly_HealthMedicationRecordCaseDetailEntity> caseDetailBeenList = healthMedicationDicInfoBean.getCaseDetail();
            // Needs at least one case detail entry, because get(0) is used for the record id.
            caseManageId = caseDetailBeenList.get(0).getCaseManageId();
            listUrl = new ArrayList<>();
            for (int j = 0; j < healthMedicationDicInfoBean.getCaseDetail().size(); j++) {
                Ly_HealthMedicationRecordCaseDetailEntity caseDetailBean = healthMedicationDicInfoBean.getCaseDetail().get(j);
                // Type "2" entries give picture URLs and type "1" entries give the description; if
                // several "1" entries exist, the last one wins.
                if (caseDetailBean.getCaseInfoType().equals("2")) {
                    //图片类型
                    String url = caseDetailBean.getImageUrl();
                    if (url != null && !"".equals(url)) {
                        listUrl.add(url);
                    }
                } else if (caseDetailBean.getCaseInfoType().equals("1")) {
                    textArea = caseDetailBean.getCaseInfoValue();
                    edit_medical_record_history.setText(textArea);
                }
            }
        }
    }

    /**
     * At most five entries, each either an http URL or a local file path; edit mode starts it with
     * server URLs.
     */
    private ArrayList<String> listUrl;
    private Button okSelectBtn;
    /**
     * Picker results wrapped as files for Luban compression.
     */
    private List<File> mFileList;
    private String nowtime;
    private String monthOfYear1;
    private String dayOfMonth1;
    private String year1;

    /**
     * 初始化图片布局
     */
    private void initLayoutPicture() {
        // In add mode initView never creates the list, so it is created here.
        if (listUrl == null) {
            listUrl = new ArrayList<>();
        }

        // post runs after layout, so getWidth gives the real width. Dividing by 5 fits five square
        // tiles in a row: a width of 1000 px gives 200 px tiles. The thread only sends code 100
        // back to the handler, so the redraw happens on the main thread.
        picLayout_history.post(new Runnable() {
            @Override
            public void run() {
                int ll_width = picLayout_history.getWidth();
                eachWidth = ll_width / 5;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(100);
                    }
                }).start();
            }
        });

    }

    /**
     * Stays 0 until the strip has been measured.
     */
    private int eachWidth = 0;

    /**
     * 上传的图片布局显示
     */
    private void showLayoutPicture() {
        // The strip is rebuilt from listUrl on every call; each change to the list calls this
        // again.
        picLayout_history.removeAllViews();
        // One square size used by every picture tile and by the add tile.
        LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(eachWidth, eachWidth);
        for (int i = 0; i < listUrl.size(); i++) {
            // Index captured so the preview opens on the tapped picture.
            final int finalI = i;
            View view = LayoutInflater.from(this).inflate(com.talvatia.app.R.layout.cl_pic_layout_item, null);
            final ImageView picImageView = view.findViewById(com.talvatia.app.R.id.picImageView);
            ImageView closeImageView = view.findViewById(com.talvatia.app.R.id.closeImageView);
            final String uri = listUrl.get(i);
            // The http prefix is the only thing that tells a remote URL from a local path.
            if (uri.startsWith("http")) {//加载网络图片
                Glide.with(getContext()).load(uri).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                        picImageView.setImageBitmap(AppUtils.getPicFromBytes(bytes, null));
                        //保存图片
                        String filePath = AppUtils.savePictureBitmap(bytes);
                        // The URL is swapped for the saved local file, which moves it to the end
                        // of the list. An empty filePath means saving failed, and the picture is
                        // dropped.
                        listUrl.remove(uri);
                        if (!"".equals(filePath)) {
                            listUrl.add(filePath);
                        }
                        showLayoutPicture();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed download removes the URL, so the picture is dropped and not
                        // retried.
                        listUrl.remove(uri);
                        showLayoutPicture();
                    }
                });
                // Drawing stops at the first remote picture. Later tiles appear when the rebuild
                // after its download completes or fails, one remote picture per pass.
                return;
            } else {//本地图片
                // Local paths are decoded on the main thread.
                picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));
            }
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value, so if a path appears twice only the first copy goes.
                    listUrl.remove(uri);
                    showLayoutPicture();
                }
            });
            picImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview gets every entry in listUrl, plus the tapped index as its start
                    // position.
                    MainFeedPicPreViewActivity.jumpTo(Ly_AddMedicalRecordActivity.this, getImageInfos(), finalI, "");
                }
            });
            picLayout_history.addView(view, lP);
        }
        // With five pictures there is no add tile; with four there is one.
        if (listUrl.size() < 5) {//显示新增添图片图片按钮
            View view = LayoutInflater.from(this).inflate(com.talvatia.app.R.layout.cl_pic_layout_add_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPictureSelect();
                }
            });
            picLayout_history.addView(view, lP);
            // An empty list also shows a clickable hint beside the add tile.
            if (listUrl.size() == 0) {//显示文字图片增加文字提示
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                TextView textView = new TextView(this);
                textView.setText("上传图片");
                textView.setTextColor(getResources().getColor(com.talvatia.app.R.color.doctor_team_gray_color));
                textView.setTextSize(15);
                linearLayout.addView(textView);

                textView = new TextView(this);
                textView.setText("图片最多可以上传5张");
                textView.setPadding(0, 5, 0, 0);
                textView.setTextColor(getResources().getColor(com.talvatia.app.R.color.doctor_team_gray_color));
                textView.setTextSize(13);
                linearLayout.addView(textView);

                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPictureSelect();
                    }
                });

                picLayout_history.addView(linearLayout);
            }
        }
    }


    /**
     * Wraps each listUrl entry in list order, so preview positions match tile indexes.
     */
    private List<ImageInfo> getImageInfos() {
        List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();

        for (String url : listUrl) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(url);
            imageInfos.add(info);
        }
        return imageInfos;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.talvatia.app.R.id.okSelectBtn:
                // Checked before validation, so an offline user gets no field messages.
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(com.talvatia.app.R.string.app_connection_failed);
                    return;
                }
                initData();
                break;
            case com.talvatia.app.R.id.tv_select_time:
                // The current text is passed so the time picker opens on the shown value.
                dateTime = tv_select_time.getText().toString().trim();
                Intent intent2 = new Intent(this, Whn_TimePickDialog.class);
                intent2.putExtra("dateTime", dateTime);
                intent2.putExtra("type", 3);
                startActivityForResult(intent2, REQUEST_TIME);
                break;
        }
    }


    /**
     * Reads the four fields and checks them in order; the first empty one shows its message and
     * stops. If all are filled, it opens the dialog and starts step one with the current
     * caseManageId, which is empty for a new record.
     */
    private void initData() {
        outpatientNum = edit_outpatient_department.getText().toString().trim();
        referralTime = tv_select_time.getText().toString().trim();
        caseName = edit_medical_record_name.getText().toString().trim();
        textArea = edit_medical_record_history.getText().toString().trim();

        if (outpatientNum.isEmpty()) {
            ToastUtils.popUpToast("请输入门诊/病历号！");
            return;
        }
        if (referralTime.isEmpty()) {
            ToastUtils.popUpToast("请选择就诊时间！");
            return;
        }
        if (caseName.isEmpty()) {
            ToastUtils.popUpToast("请输入病历名称！");
            return;
        }
        if (textArea.isEmpty()) {
            ToastUtils.popUpToast("请输入详情描述！");
            return;
        }
        // Opened before the request; the handler closes it when the chain ends or fails.
        myDialog = DialogUtils.showRefreshDialog(this);
        // 请求网络
        MedicineCmd.INSTANCE.getuploadMedicalRecordOne(outpatientNum, referralTime, caseName, caseManageId, this, mHandler, UPLOAD_WHAT_STATE);
    }

    /**
     * 选择上传图片
     */
    public void showPictureSelect() {
        // Camera allowed, up to five pictures, multi-select; the current list is sent as the
        // pre-selected set.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true); // Whether show camera.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 5); // Max select image size.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI); // Select mode.
        if (listUrl != null && listUrl.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, listUrl); // A list of selected images.
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // image picker
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker returns the whole selection, so listUrl is replaced, not appended to.
            ArrayList<String> resultImage = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            listUrl = new ArrayList<>();
            mFileList = new ArrayList<>();
            for (int i = 0; i < resultImage.size(); i++) {
                mFileList.add(new File(resultImage.get(i)));
            }

            // Luban compresses each file; on success the compressed paths become the new listUrl.
            Luban.compress(this, mFileList).putGear(Luban.THIRD_GEAR).launch(new OnMultiCompressListener() {
                @Override
                public void onStart() {
                    myDialog = DialogUtils.showRefreshDialog(Ly_AddMedicalRecordActivity.this);
                }

                @Override
                public void onSuccess(List<File> fileList) {
                    myDialog.dismiss();
                    for (int i = 0; i < fileList.size(); i++) {
                        String path = fileList.get(i).getAbsolutePath();
                        listUrl.add(path);
                    }
                    showLayoutPicture();
                }

                @Override
                public void onError(Throwable e) {
                    // listUrl was already reset above, so after a compression error the strip
                    // shows no pictures.
                    e.printStackTrace();
                    myDialog.dismiss();
                    ToastUtils.popUpToast("图片压缩异常");
                    showLayoutPicture();
                }
            });
        } else if (requestCode == REQUEST_TIME && resultCode == RESULT_OK) {
            // The picker's "value" extra goes into the time field, where initData reads it as
            // referralTime.
            tv_select_time.setText(data.getStringExtra("value"));
        }
    }

    /**
     * Formats the chosen date as year-month-day with two-digit month and day: monthOfYear 2
     * becomes "03" and day 5 becomes "05".
     */
    private DatePickerDialog.OnDateSetListener dplistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            year1 = year + "";
            // DatePicker months are zero-based, so one is added before padding.
            int month = monthOfYear + 1;
            if (month < 10) {
                monthOfYear1 = "0" + month;
            } else {
                monthOfYear1 = month + "";
            }
            if (dayOfMonth < 10) {
                dayOfMonth1 = "0" + dayOfMonth;
            } else {
                dayOfMonth1 = dayOfMonth + "";
            }

            nowtime = year1 + "-" + monthOfYear1 + "-" + dayOfMonth1;


            Date selectDate = TimeUtils.parseDateYYYYMMDD2(year1 + monthOfYear1 + dayOfMonth1);
            long nowDocTime = selectDate.getTime();
            long differ = new Date().getTime() - nowDocTime;
            // Milliseconds divided by 86,400,000 gives whole days, truncated: 36 hours gives 1.
            long result = differ / (1000 * 60 * 60 * 24); // 获取天数

            tv_select_time.setText(nowtime);
        }
    };


}
