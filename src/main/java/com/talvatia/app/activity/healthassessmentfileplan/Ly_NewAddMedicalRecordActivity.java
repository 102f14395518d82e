/*
 * Collects a new medical record made of a header and seven history sections, and submits it one
 * section at a time. Each section pairs a text field with a picture strip: initLayoutPicture
 * creates the section's path list and fixed dictionary code, showLayoutPicture draws up to five
 * square thumbnails plus an add tile, and onActivityResult refills the list with pictures picked
 * in MultiImageSelectorActivity after Luban compresses them. initData checks the header fields and
 * sends the header through MedicineCmd. mHandler then works on the section held in tag: it uploads
 * that section's pictures first when its list is not empty, saves its text with the returned file
 * ids, then increments tag and sends the header again. The caseManageId from each header reply is
 * carried into every later call, and the activity finishes with RESULT_OK once section 6 is saved.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.activity.dialog.Whn_TimePickDialog;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.net.MedicineCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @deprecated 已废弃
 */
@Deprecated
public class Ly_NewAddMedicalRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Submit button; its click checks connectivity and then calls initData, which starts the
     * header, picture and text chain.
     */
    private Button okSelectBtn;

    /**
     * Back arrow; its click finishes the activity without setting a result, so typed text and
     * selected pictures are not sent.
     */
    private ImageView backImg;

    /**
     * Message code for the reply to getuploadMedicalRecordOne. mHandler reads "state",
     * "casePicType" and "caseManageId" from it, then starts either the current section's picture
     * upload or its text save.
     */
    private static final int UPLOAD_WHAT_STATE = 11;

    /**
     * Message code for the reply to getuploadMedicalRecordTwo; on "add_suc" the handler passes the
     * returned "fileIds" string unchanged to the section's text save.
     */
    private static final int UPLOAD_PIC_STATE = 22;

    /**
     * Message code for the reply to getuploadMedicalRecordThress. A "suc" reply either finishes
     * the activity at the last section or advances tag and restarts the chain with a new header
     * call.
     */
    private static final int QUEST_THRESS_WHTA = 33;
    /**
     * Progress dialog shared by the submit chain and by picture compression. Each
     * showRefreshDialog call overwrites the field, so only the dialog shown most recently can be
     * dismissed through it. Every handler branch checks it for null before dismissing.
     */
    private Dialog myDialog;

    /**
     * Dictionary codes for the sections, in the same order as the picture lists: dictCode belongs
     * to section 0 and dictCode6 to section 6. Each stays empty until initLayoutPicture first runs
     * for that index, then holds the fixed value sent with that section's text save.
     */
    private String dictCode = "", dictCode1 = "", dictCode2 = "", dictCode3 = "", dictCode4 = "",
            dictCode5 = "", dictCode6 = "";

    private String outpatientNum;//门诊号/病历號
    private String referralTime;//就诊时间
    private String caseName;//病例名称
    /**
     * Starts empty, so the first header call carries an empty id. Each header reply overwrites it
     * with the server's "caseManageId", and that value is then sent with the picture upload, the
     * text save and the next section's header call.
     */
    private String caseManageId = "";//病例编码

    /**
     * Side length in pixels of each square thumbnail, set to one fifth of a container's width in
     * initLayoutPicture. One field serves all seven sections, so the width measured most recently
     * applies to whichever section is drawn next. For a 1000 px container it is 200, so five tiles
     * exactly fill the row.
     */
    private int eachWidth = 0;
    /**
     * Trimmed text of the seven history fields, copied in initData on every submit. textArea1 is
     * saved with section 0 and dictCode, and textArea7 with section 6 and dictCode6, so these
     * names are offset by one from the list and code names.
     */
    private String textArea1 = "", textArea2 = "", textArea3 = "",
            textArea4 = "", textArea5 = "", textArea6 = "", textArea7 = "";

    /**
     * History text fields for the seven sections; initView looks them up and casts each to
     * ContainsEmojiEditText.
     */
    private EditText edit_medical_record_history_01,
            edit_medical_record_history_02, edit_medical_record_history_03, edit_medical_record_history_04,
            edit_medical_record_history_05, edit_medical_record_history_06, edit_medical_record_history_07;

    /**
     * Header inputs that initData reads as outpatientNum and caseName; both must be non-empty
     * after trimming before anything is sent.
     */
    private EditText edit_outpatient_department, edit_medical_record_name;
    /**
     * Shows the visit time returned by the time picker. initData reads its text as referralTime,
     * and tapping it opens the picker with the current text.
     */
    private TextView tv_select_time;
    private TextView dateTimeText;

    /**
     * Picture path lists for the sections in order: listUrl for section 0, listUrl1 for section 1,
     * up to listUrl6 for section 6. Entries are file paths or strings starting with "http". Each
     * list is created in initLayoutPicture and replaced as a whole after every accepted picker
     * result.
     */
    private ArrayList<String> listUrl, listUrl1, listUrl2, listUrl3, listUrl4, listUrl5, listUrl6 , listUrlUpdate;
    /**
     * Files handed to Luban for the latest picker result. It is rebuilt from the returned paths
     * each time, so it never holds pictures from an earlier selection.
     */
    private List<File> mFileList;

    private ImageView iv_arrow_01, iv_arrow_02, iv_arrow_03, iv_arrow_04, iv_arrow_05, iv_arrow_06, iv_arrow_07;
    /**
     * Containers for the seven thumbnail strips. showLayoutPicture compares the layout it receives
     * against these fields by reference to decide which list to draw and which section index the
     * add tile passes to the picker.
     */
    private LinearLayout picLayout_history_01, picLayout_history_02, picLayout_history_03,
            picLayout_history_04 , picLayout_history_05 , picLayout_history_06, picLayout_history_07 ,ll_01 , ll_02 , ll_03 , ll_04
            , ll_05 , ll_06 , ll_07;

    /**
     * Request code for the multi-image picker; onActivityResult routes its result by tags.
     */
    private static final int REQUEST_IMAGE = 50;
    /**
     * Request code for the time picker; its result text goes straight into tv_select_time.
     */
    private static final int REQUEST_TIME = 60;
    /**
     * Visit time text. It is taken from the "createTime" extra at start and refreshed from
     * tv_select_time just before the time picker opens, which receives it as the "dateTime" extra.
     */
    private String dateTime = "";
    /**
     * The seven picture containers at positions 0 to 6, so each position equals the section index
     * used for the list, the dictionary code and the picker.
     */
    private List<LinearLayout> list = new ArrayList<>();

    /**
     * Index, from 0 to 6, of the section currently being submitted. It rises by one only when a
     * section's text save reports "suc", and each handler step reads it to choose that section's
     * list, code and text. Failure replies leave it unchanged.
     */
    private int tag = 0;
    /**
     * Section whose picker was opened last, set in showPictureSelect. It is -1 until then, and
     * onActivityResult ignores a picker result whenever this holds a value outside 0 to 6.
     */
    private int tags = -1;

    @Override
    protected void onInitView() {
        setDefaultTitle("添加病历");
        dateTime = (getIntent().getStringExtra("createTime"));
        // getStringExtra returns null when the extra is absent, which is why the null check comes
        // first. replace swaps every "T", so a value shaped like "yyyy-MM-ddTHH:mm" becomes
        // "yyyy-MM-dd HH:mm".
        if (null != dateTime && dateTime.contains("T")) {
            dateTime = dateTime.replace("T", " ");
        }
        caseName = (getIntent().getStringExtra("caseName"));
        outpatientNum = (getIntent().getStringExtra("outpatientNum"));
        initView();
    }


    /**
     * Binds the views and registers this activity as the click handler for the back arrow, the
     * time field, the seven section headers and the submit button. It then calls initLayoutPicture
     * once per container, which creates each section's empty list and code and schedules its first
     * draw.
     */
    private void initView(){
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setOnClickListener(this);

        tv_select_time = (TextView) findViewById(R.id.tv_select_time);


        tv_select_time.setOnClickListener(this);

        edit_outpatient_department = (EditText) findViewById(R.id.edit_outpatient_department);
        edit_medical_record_name = (EditText) findViewById(R.id.edit_medical_record_name);
        // These casts require the layout to declare the history fields as ContainsEmojiEditText;
        // any other EditText type would throw ClassCastException when the activity starts.
        edit_medical_record_history_01 = (ContainsEmojiEditText) findViewById(R.id.edit_medical_record_history_01);
        edit_medical_record_history_02 = (ContainsEmojiEditText) findViewById(R.id.edit_medical_record_history_02);
        edit_medical_record_history_03 = (ContainsEmojiEditText) findViewById(R.id.edit_medical_record_history_03);
        edit_medical_record_history_04 = (ContainsEmojiEditText) findViewById(R.id.edit_medical_record_history_04);
        edit_medical_record_history_05 = (ContainsEmojiEditText) findViewById(R.id.edit_medical_record_history_05);
        edit_medical_record_history_06 = (ContainsEmojiEditText) findViewById(R.id.edit_medical_record_history_06);
        edit_medical_record_history_07 = (ContainsEmojiEditText) findViewById(R.id.edit_medical_record_history_07);

        picLayout_history_01 = (LinearLayout) findViewById(R.id.picLayout_history_01);
        picLayout_history_02 = (LinearLayout) findViewById(R.id.picLayout_history_02);
        picLayout_history_03 = (LinearLayout) findViewById(R.id.picLayout_history_03);
        picLayout_history_04 = (LinearLayout) findViewById(R.id.picLayout_history_04);
        picLayout_history_05 = (LinearLayout) findViewById(R.id.picLayout_history_05);
        picLayout_history_06 = (LinearLayout) findViewById(R.id.picLayout_history_06);
        picLayout_history_07 = (LinearLayout) findViewById(R.id.picLayout_history_07);

        // Only click listeners are attached here; onClick looks up the matching detail panel and
        // arrow by id each time a header is tapped.
        findViewById(R.id.ll_01).setOnClickListener(this);
        findViewById(R.id.ll_02).setOnClickListener(this);
        findViewById(R.id.ll_03).setOnClickListener(this);
        findViewById(R.id.ll_04).setOnClickListener(this);
        findViewById(R.id.ll_05).setOnClickListener(this);
        findViewById(R.id.ll_06).setOnClickListener(this);
        findViewById(R.id.ll_07).setOnClickListener(this);

        // Explicit positions keep the list order equal to the section order that the loop below
        // relies on.
        list.add(0 , picLayout_history_01);
        list.add(1 , picLayout_history_02);
        list.add(2 , picLayout_history_03);
        list.add(3 , picLayout_history_04);
        list.add(4 , picLayout_history_05);
        list.add(5 , picLayout_history_06);
        list.add(6 , picLayout_history_07);

        // Each container is passed with its index i, so initLayoutPicture sets up the list and
        // code for that same section.
        for (int i=0 ; i < list.size() ; i++){
            initLayoutPicture(i , list.get(i));
        }

        okSelectBtn = (Button) findViewById(R.id.okSelectBtn);
        okSelectBtn.setOnClickListener(this);
    }

    /**
     * Receives every MedicineCmd reply, reading msg.obj as a JSON string; a null obj is reported
     * as a connection timeout. It is created with the no-argument constructor while the activity
     * is being constructed, so it is bound to the main thread's Looper. Its toasts, dialog calls
     * and finish therefore run on the UI thread. For each section the replies come in this order:
     * header, then the optional picture upload, then the text save.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Header step. Only the if pair whose index equals tag runs. If that section's list
            // has pictures, it uploads them; otherwise it saves the text at once with an empty
            // file-id string. Example: with tag 2 and three paths in listUrl2, it calls
            // getuploadMedicalRecordTwo with listUrl2; with listUrl2 empty, it calls
            // getuploadMedicalRecordThress with "", dictCode2 and textArea3.
            if (msg.what == UPLOAD_WHAT_STATE) {//提交病例及现病史
                if (msg.obj != null) {
                    try {
                        // getString throws JSONException when a key is missing; that case is
                        // caught below and only closes the dialog.
                        JSONObject json = new JSONObject(msg.obj.toString());
                        String casePicType = json.getString("casePicType");//图片是哪个病史的分类
                        String state = json.getString("state");
                        // Assigned before state is checked, so whenever the key is present the
                        // returned id replaces the stored one, on failure replies too.
                        caseManageId = json.getString("caseManageId");
                        if (state.equals("suc")) {//病例主表信息添加成功

                            // Section 0 passes the mode "add" to the text save, while sections 1
                            // to 6 pass "up"; the picture-reply branch below keeps the same split.
                            if (tag == 0 && null != listUrl && listUrl.size() != 0) {
                                // casePicType is taken from the header reply itself, not from the
                                // section index, and is passed through to the picture upload.
                                MedicineCmd.INSTANCE.getuploadMedicalRecordTwo(Ly_NewAddMedicalRecordActivity.this, casePicType, caseManageId, listUrl, mHandler, UPLOAD_PIC_STATE);
                            } else if (tag == 0) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress("", dictCode, caseManageId, textArea1, "add", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            }

                            // Each later if pair is tested on its own, but because tag holds a
                            // single value, at most one pair makes a call.
                            if (tag == 1 && null != listUrl1 && listUrl1.size() != 0) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordTwo(Ly_NewAddMedicalRecordActivity.this, casePicType, caseManageId, listUrl1, mHandler, UPLOAD_PIC_STATE);
                            } else if (tag == 1) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress("", dictCode1, caseManageId, textArea2, "up", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            }

                            if (tag == 2 && null != listUrl2 && listUrl2.size() != 0) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordTwo(Ly_NewAddMedicalRecordActivity.this, casePicType, caseManageId, listUrl2, mHandler, UPLOAD_PIC_STATE);
                            } else if (tag == 2) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress("", dictCode2, caseManageId, textArea3, "up", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            }

                            if (tag == 3 && null != listUrl3 && listUrl3.size() != 0) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordTwo(Ly_NewAddMedicalRecordActivity.this, casePicType, caseManageId, listUrl3, mHandler, UPLOAD_PIC_STATE);
                            } else if (tag == 3) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress("", dictCode3, caseManageId, textArea4, "up", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            }

                            if (tag == 4 && null != listUrl4 && listUrl4.size() != 0) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordTwo(Ly_NewAddMedicalRecordActivity.this, casePicType, caseManageId, listUrl4, mHandler, UPLOAD_PIC_STATE);
                            } else if (tag == 4) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress("", dictCode4, caseManageId, textArea5, "up", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            }

                            if (tag == 5 && null != listUrl5 && listUrl5.size() != 0) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordTwo(Ly_NewAddMedicalRecordActivity.this, casePicType, caseManageId, listUrl5, mHandler, UPLOAD_PIC_STATE);
                            } else if (tag == 5) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress("", dictCode5, caseManageId, textArea6, "up", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            }

                            if (tag == 6 && null != listUrl6 && listUrl6.size() != 0) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordTwo(Ly_NewAddMedicalRecordActivity.this, casePicType, caseManageId, listUrl6, mHandler, UPLOAD_PIC_STATE);
                            } else if (tag == 6) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress("", dictCode6, caseManageId, textArea7, "up", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            }

                        } else if (state.equals("err_saveCaseFir_001")) {
                            // Each known failure state gets its own toast, and the final else
                            // covers any other state string. All three close the dialog and start
                            // no further call.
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
                        // A malformed reply or a missing key ends the chain with no toast; only
                        // the dialog closes.
                        e.printStackTrace();
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                    }
                } else {
                    // A null reply ends the chain here with tag unchanged.
                    ToastUtils.popUpToast(R.string.time_out_connection);
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            } else if (msg.what == UPLOAD_PIC_STATE) {//上传图片
                if (msg.obj != null) {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // Both keys are read before the state test, so a failure reply that lacks
                        // "fileIds" lands in the JSONException branch rather than the "add_err"
                        // toast.
                        String picUploadState = json.getString("picUploadState");
                        String fileIds = json.getString("fileIds");

                        // Same index mapping as the header branch: tag k uses the dictCode with
                        // suffix k (no suffix for 0) and textArea k+1.
                        if (picUploadState.equals("add_suc")) {

                            if (tag == 0) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress(fileIds, dictCode, caseManageId, textArea1, "add", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            } else if (tag == 1) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress(fileIds, dictCode1, caseManageId, textArea2, "up", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            } else if (tag == 2) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress(fileIds, dictCode2, caseManageId, textArea3, "up", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            } else if (tag == 3) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress(fileIds, dictCode3, caseManageId, textArea4, "up", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            } else if (tag == 4) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress(fileIds, dictCode4, caseManageId, textArea5, "up", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            } else if (tag == 5) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress(fileIds, dictCode5, caseManageId, textArea6, "up", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            } else if (tag == 6) {
                                MedicineCmd.INSTANCE.getuploadMedicalRecordThress(fileIds, dictCode6, caseManageId, textArea7, "up", Ly_NewAddMedicalRecordActivity.this, mHandler, QUEST_THRESS_WHTA);
                            }

                        } else if (picUploadState.equals("add_err")) {
                            // An upload failure and any unrecognised state both end the chain
                            // after closing the dialog.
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
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                    }
                } else {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            } else if (msg.what == QUEST_THRESS_WHTA) {//现病症据主表现病史
                if (msg.obj != null) {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        String state = json.getString("state");

                        if (state.equals("suc")) {
                            // 6 is the index of the last section, and RESULT_OK tells the caller
                            // the record was saved.
                            if (tag == 6) {

                                ToastUtils.popUpToast("上传成功！");
                                setResult(RESULT_OK);
                                finish();
                            } else {

                                tag++;
                                Log.i("tag", tag + "");
                                // These header values are the ones captured by initData on the
                                // last submit, so changing the inputs mid-chain has no effect
                                // unless submit is tapped again.
                                MedicineCmd.INSTANCE.getuploadMedicalRecordOne(outpatientNum, referralTime, caseName, caseManageId, Ly_NewAddMedicalRecordActivity.this, mHandler, UPLOAD_WHAT_STATE);

                            }
                        } else if (state.equals("err_saveCaseThi_001")) {
                            // The failure branches return so that the shared dismissal at the end
                            // of this method does not run again after they have closed the dialog.
                            ToastUtils.popUpToast("系统异常");
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                            return;
                        } else if (state.equals("err_saveCaseThi_002")) {
                            ToastUtils.popUpToast("参数异常");
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                            return;
                        } else {
                            ToastUtils.popUpToast("Third未知异常!");
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                            return;
                        }

                    } catch (JSONException e) {
                        // A parse failure shows no toast and falls through to the dismissal below,
                        // leaving tag unchanged.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
                // Also reached from both success paths, so the dialog closes once a section is
                // saved even while the next header request is still pending.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        }
    };

    /**
     * Prepares section i if needed and schedules a redraw. The list and its dictionary code are
     * created only while the list is still null, so calls from header taps keep existing pictures
     * and only re-measure and redraw. The post delays the width read until the container has been
     * laid out. If the container has no width at that point, eachWidth becomes 0 and the tiles
     * have no size until a later call measures again.
     */
    private void initLayoutPicture(int i , LinearLayout picLayout) {
        if (null == listUrl && i == 0) {
            listUrl = new ArrayList<String>();
            // Each section gets its own fixed code, set only together with its list and used
            // exactly as written.
            dictCode = "1394445686704128100001";
        }
        if (null == listUrl1 && i == 1) {
            listUrl1 = new ArrayList<String>();
            dictCode1 = "1394481571072000100001";
        }
        if (null == listUrl2 && i == 2) {
            listUrl2 = new ArrayList<String>();
            dictCode2 = "1394515479922688100001";
        }
        if (null == listUrl3 && i == 3) {
            listUrl3 = new ArrayList<String>();
            dictCode3 = "1394530066663424100001";
        }
        if (null == listUrl4 && i == 4) {
            listUrl4 = new ArrayList<String>();
            dictCode4 = "1394543755823104100001";
        }
        if (null == listUrl5 && i == 5) {
            listUrl5 = new ArrayList<String>();
            dictCode5 = "1394557386262528100001";
        }
        if (null == listUrl6 && i == 6) {
            listUrl6 = new ArrayList<String>();
            dictCode6 = "1394572228855808100001";
        }

        picLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = picLayout.getWidth();
                // Integer division: a 1083 px container gives 216 px tiles, and the 3 px left over
                // stay empty after five tiles.
                eachWidth = width / 5;
                showLayoutPicture(picLayout);
            }
        });
    }


    /**
     * Wraps each path or URL in an ImageInfo as its big image URL, keeping the order so the
     * preview opens at the index of the tapped tile. An empty input gives an empty list.
     */
    private List<ImageInfo> getImageInfos(List<String> urls) {

        List<ImageInfo> mImageInfo = new ArrayList<>();

        for (String item : urls) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(item);
            mImageInfo.add(info);
        }
        return mImageInfo;
    }

    /**
     * Redraws one section's strip from scratch. It removes every child and inflates one tile per
     * list entry, then adds an add tile while the list holds fewer than five entries, with a
     * two-line hint beside it when the list is empty. The container reference selects the list and
     * the picker index. Close buttons and picker results change the list and then call this method
     * again, so the views follow the list.
     */
    private void showLayoutPicture(LinearLayout picLayout_history) {
        final LinearLayout picLayout = picLayout_history;
        picLayout.removeAllViews();
        if (picLayout == picLayout_history_01) {
            // Square tiles of eachWidth on each side; the add tile reuses the same size.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(eachWidth, eachWidth);
            for (int i = 0; i < listUrl.size(); i++) {
                // Inflated with a null parent, so the item layout's own root size is ignored and
                // the params given to addView apply instead.
                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) itemView.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) itemView.findViewById(R.id.closeImageView);
                final String uri = listUrl.get(i);
                // Any entry starting with "http", which includes "https", is fetched as bytes
                // through ImageControl instead of being decoded from disk.
                if (uri.startsWith("http")) {
                    ImageControl.getInstance().useSimpleTarget(getContext(), new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            picImageView.setImageBitmap(AppUtils.getPicFromBytes(resource, null));
                            // For section 0 the downloaded bytes are saved to a file, and the URL
                            // in listUrl is replaced by the saved path, so the redraw finds a
                            // local file and decodes it directly. An empty savePath leaves the
                            // list as it is and starts no redraw.
                            String savePath = AppUtils.
                                    savePictureBitmap(resource);
                            if (!"".equals(savePath)) {
                                listUrl.remove(uri);
                                listUrl.add(savePath);
                                showLayoutPicture(picLayout_history);
                            }
                        }
                    }, uri);
                    // Returning here stops this pass at the first URL. Its tile and every later
                    // tile, including the add tile, are built only by the redraw that the download
                    // callback starts.
                    return;
                } else {
                    // BitmapFactory.decodeFile returns null when the path cannot be decoded; the
                    // tile is then blank but can still be removed or previewed.
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));
                    closeImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // remove(Object) drops only the first equal string, so a path listed
                            // twice needs two taps to disappear.
                            listUrl.remove(uri);
                            showLayoutPicture(picLayout);
                        }
                    });
                    // The index is fixed when the tile is drawn. It stays correct because every
                    // removal redraws the strip and renumbers the tiles.
                    final int finalI = i;
                    picImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainFeedPicPreViewActivity.jumpTo(Ly_NewAddMedicalRecordActivity.this, getImageInfos(listUrl), finalI, "");
                        }
                    });
                }

                picLayout.addView(itemView, layoutParams);
            }
            // Five matches the picker's selection limit. Example: three entries draw three picture
            // tiles plus the add tile, while five entries draw no add tile.
            if (listUrl.size() < 5) {
                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_add_item, null);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPictureSelect(listUrl, 0);
                    }
                });
                picLayout.addView(itemView, layoutParams);
                // When the list is empty, a hint block sits beside the add tile, and tapping
                // either one opens the picker for section 0. Values passed to setTextSize are in
                // sp.
                if (listUrl.size() == 0) {
                    // This local variable shadows the ll_02 field; it is a new view built only to
                    // hold the hint.
                    LinearLayout ll_02 = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ll_02.setLayoutParams(layoutParams2);
                    ll_02.setGravity(Gravity.CENTER_VERTICAL);
                    ll_02.setOrientation(LinearLayout.VERTICAL);

                    TextView tv_title = new TextView(this);
                    tv_title.setText("上传图片");
                    tv_title.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_title.setTextSize(15);
                    ll_02.addView(tv_title);

                    TextView tv_02 = new TextView(this);
                    tv_02.setText("图片最多可以上传5张");
                    tv_02.setPadding(0, 5, 0, 0);
                    tv_02.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_02.setTextSize(13);
                    ll_02.addView(tv_02);

                    ll_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPictureSelect(listUrl, 0);
                        }
                    });
                    picLayout.addView(ll_02);
                }
            }
        } else if (picLayout == picLayout_history_02) {
            // Section 1 follows the same drawing steps as section 0, backed by listUrl1 and
            // opening the picker with index 1.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(eachWidth, eachWidth);
            for (int i = 0; i < listUrl1.size(); i++) {
                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) itemView.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) itemView.findViewById(R.id.closeImageView);

                final String uri = listUrl1.get(i);
                if (uri.startsWith("http")) {
                    ImageControl.getInstance().useSimpleTarget(getContext(), new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            picImageView.setImageBitmap(AppUtils.getPicFromBytes(resource, null));
                            String savePath = AppUtils.
                                    savePictureBitmap(resource);
                            if (!"".equals(savePath)) {
                                listUrl.remove(uri);
                                listUrl.add(savePath);
                                showLayoutPicture(picLayout_history);
                            }
                        }
                    }, uri);
                    return;
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));

                    closeImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removing from listUrl1 keeps this section's tiles in step with its
                            // own list.
                            listUrl1.remove(uri);
                            showLayoutPicture(picLayout);
                        }
                    });
                    final int finalI = i;
                    picImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainFeedPicPreViewActivity.jumpTo(Ly_NewAddMedicalRecordActivity.this, getImageInfos(listUrl1), finalI, "");
                        }
                    });
                }
                picLayout.addView(itemView, layoutParams);
            }
            if (listUrl1.size() < 5) {
                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_add_item, null);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPictureSelect(listUrl1, 1);
                    }
                });
                picLayout.addView(itemView, layoutParams);
                if (listUrl1.size() == 0) {

                    LinearLayout ll_02 = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ll_02.setLayoutParams(layoutParams2);
                    ll_02.setGravity(Gravity.CENTER_VERTICAL);
                    ll_02.setOrientation(LinearLayout.VERTICAL);

                    TextView tv_title = new TextView(this);
                    tv_title.setText("上传图片");
                    tv_title.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_title.setTextSize(15);
                    ll_02.addView(tv_title);

                    TextView tv_02 = new TextView(this);
                    tv_02.setText("图片最多可以上传5张");
                    tv_02.setPadding(0, 5, 0, 0);
                    tv_02.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_02.setTextSize(13);
                    ll_02.addView(tv_02);

                    ll_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPictureSelect(listUrl1, 1);
                        }
                    });
                    picLayout.addView(ll_02);
                }
            }
        } else if (picLayout == picLayout_history_03) {

            // Section 2, backed by listUrl2 and picker index 2.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(eachWidth, eachWidth);
            for (int i = 0; i < listUrl2.size(); i++) {
                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) itemView.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) itemView.findViewById(R.id.closeImageView);

                final String uri = listUrl2.get(i);
                if (uri.startsWith("http")) {
                    ImageControl.getInstance().useSimpleTarget(getContext(), new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            picImageView.setImageBitmap(AppUtils.getPicFromBytes(resource, null));
                            String savePath = AppUtils.
                                    savePictureBitmap(resource);
                            if (!"".equals(savePath)) {
                                listUrl.remove(uri);
                                listUrl.add(savePath);
                                showLayoutPicture(picLayout_history);
                            }
                        }
                    }, uri);
                    return;
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));
                    closeImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listUrl2.remove(uri);
                            showLayoutPicture(picLayout);
                        }
                    });
                    final int finalI = i;
                    picImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainFeedPicPreViewActivity.jumpTo(Ly_NewAddMedicalRecordActivity.this, getImageInfos(listUrl2), finalI, "");
                        }
                    });
                }

                picLayout.addView(itemView, layoutParams);
            }
            if (listUrl2.size() < 5) {
                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_add_item, null);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPictureSelect(listUrl2, 2);
                    }
                });
                picLayout.addView(itemView, layoutParams);
                if (listUrl2.size() == 0) {
                    LinearLayout ll_02 = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ll_02.setLayoutParams(layoutParams2);
                    ll_02.setGravity(Gravity.CENTER_VERTICAL);
                    ll_02.setOrientation(LinearLayout.VERTICAL);

                    TextView tv_title = new TextView(this);
                    tv_title.setText("上传图片");
                    tv_title.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_title.setTextSize(15);
                    ll_02.addView(tv_title);

                    TextView tv_02 = new TextView(this);
                    tv_02.setText("图片最多可以上传5张");
                    tv_02.setPadding(0, 5, 0, 0);
                    tv_02.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_02.setTextSize(13);
                    ll_02.addView(tv_02);

                    ll_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPictureSelect(listUrl2, 2);
                        }
                    });
                    picLayout.addView(ll_02);
                }
            }
        } else if (picLayout == picLayout_history_04) {

            // Section 3, backed by listUrl3 and picker index 3.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(eachWidth, eachWidth);
            for (int i = 0; i < listUrl3.size(); i++) {
                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) itemView.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) itemView.findViewById(R.id.closeImageView);

                final String uri = listUrl3.get(i);
                if (uri.startsWith("http")) {
                    ImageControl.getInstance().useSimpleTarget(getContext(), new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            picImageView.setImageBitmap(AppUtils.getPicFromBytes(resource, null));
                            String savePath = AppUtils.
                                    savePictureBitmap(resource);
                            if (!"".equals(savePath)) {
                                listUrl.remove(uri);
                                listUrl.add(savePath);
                                showLayoutPicture(picLayout_history);
                            }
                        }
                    }, uri);
                    return;
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));

                    closeImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listUrl3.remove(uri);
                            showLayoutPicture(picLayout);
                        }
                    });
                    final int finalI = i;
                    picImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainFeedPicPreViewActivity.jumpTo(Ly_NewAddMedicalRecordActivity.this, getImageInfos(listUrl3), finalI, "");
                        }
                    });
                }

                picLayout.addView(itemView, layoutParams);
            }
            if (listUrl3.size() < 5) {
                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_add_item, null);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPictureSelect(listUrl3, 3);
                    }
                });
                picLayout.addView(itemView, layoutParams);
                if (listUrl3.size() == 0) {
                    LinearLayout ll_02 = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ll_02.setLayoutParams(layoutParams2);
                    ll_02.setGravity(Gravity.CENTER_VERTICAL);
                    ll_02.setOrientation(LinearLayout.VERTICAL);
                    TextView tv_title = new TextView(this);
                    tv_title.setText("上传图片");
                    tv_title.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_title.setTextSize(15);
                    ll_02.addView(tv_title);
                    TextView tv_02 = new TextView(this);
                    tv_02.setText("图片最多可以上传5张");
                    tv_02.setPadding(0, 5, 0, 0);
                    tv_02.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_02.setTextSize(13);
                    ll_02.addView(tv_02);
                    ll_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPictureSelect(listUrl3, 3);
                        }
                    });
                    picLayout.addView(ll_02);
                }
            }
        } else if (picLayout == picLayout_history_05) {

            // Section 4, backed by listUrl4 and picker index 4.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(eachWidth, eachWidth);
            for (int i = 0; i < listUrl4.size(); i++) {

                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) itemView.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) itemView.findViewById(R.id.closeImageView);


                final String uri = listUrl4.get(i);
                if (uri.startsWith("http")) {
                    ImageControl.getInstance().useSimpleTarget(getContext(), new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            picImageView.setImageBitmap(AppUtils.getPicFromBytes(resource, null));
                            String savePath = AppUtils.
                                    savePictureBitmap(resource);
                            if (!"".equals(savePath)) {
                                listUrl.remove(uri);
                                listUrl.add(savePath);
                                showLayoutPicture(picLayout_history);
                            }
                        }
                    }, uri);
                    return;
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));

                    closeImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listUrl4.remove(uri);
                            showLayoutPicture(picLayout);
                        }
                    });
                    final int finalI = i;
                    picImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainFeedPicPreViewActivity.jumpTo(Ly_NewAddMedicalRecordActivity.this, getImageInfos(listUrl4), finalI, "");
                        }
                    });
                }

                picLayout.addView(itemView, layoutParams);
            }
            if (listUrl4.size() < 5) {
                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_add_item, null);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPictureSelect(listUrl4, 4);
                    }
                });
                picLayout.addView(itemView, layoutParams);
                if (listUrl4.size() == 0) {
                    LinearLayout ll_02 = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ll_02.setLayoutParams(layoutParams2);
                    ll_02.setGravity(Gravity.CENTER_VERTICAL);
                    ll_02.setOrientation(LinearLayout.VERTICAL);
                    TextView tv_title = new TextView(this);
                    tv_title.setText("上传图片");
                    tv_title.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_title.setTextSize(15);
                    ll_02.addView(tv_title);
                    TextView tv_02 = new TextView(this);
                    tv_02.setText("图片最多可以上传5张");
                    tv_02.setPadding(0, 5, 0, 0);
                    tv_02.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_02.setTextSize(13);
                    ll_02.addView(tv_02);
                    ll_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPictureSelect(listUrl4, 4);
                        }
                    });
                    picLayout.addView(ll_02);
                }
            }
        } else if (picLayout == picLayout_history_06) {

            // Section 5, backed by listUrl5 and picker index 5.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(eachWidth, eachWidth);
            for (int i = 0; i < listUrl5.size(); i++) {

                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) itemView.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) itemView.findViewById(R.id.closeImageView);

                final String uri = listUrl5.get(i);
                if (uri.startsWith("http")) {
                    ImageControl.getInstance().useSimpleTarget(getContext(), new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            picImageView.setImageBitmap(AppUtils.getPicFromBytes(resource, null));
                            String savePath = AppUtils.
                                    savePictureBitmap(resource);
                            if (!"".equals(savePath)) {
                                listUrl.remove(uri);
                                listUrl.add(savePath);
                                showLayoutPicture(picLayout_history);
                            }
                        }
                    }, uri);
                    return;
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));

                    closeImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listUrl5.remove(uri);
                            showLayoutPicture(picLayout);
                        }
                    });
                    final int finalI = i;
                    picImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainFeedPicPreViewActivity.jumpTo(Ly_NewAddMedicalRecordActivity.this, getImageInfos(listUrl5), finalI, "");
                        }
                    });
                }

                picLayout.addView(itemView, layoutParams);
            }
            if (listUrl5.size() < 5) {
                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_add_item, null);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPictureSelect(listUrl5, 5);
                    }
                });
                picLayout.addView(itemView, layoutParams);
                if (listUrl5.size() == 0) {
                    LinearLayout ll_02 = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ll_02.setLayoutParams(layoutParams2);
                    ll_02.setGravity(Gravity.CENTER_VERTICAL);
                    ll_02.setOrientation(LinearLayout.VERTICAL);
                    TextView tv_title = new TextView(this);
                    tv_title.setText("上传图片");
                    tv_title.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_title.setTextSize(15);
                    ll_02.addView(tv_title);
                    TextView tv_02 = new TextView(this);
                    tv_02.setText("图片最多可以上传5张");
                    tv_02.setPadding(0, 5, 0, 0);
                    tv_02.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_02.setTextSize(13);
                    ll_02.addView(tv_02);
                    ll_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPictureSelect(listUrl5, 5);
                        }
                    });
                    picLayout.addView(ll_02);
                }
            }
        } else if (picLayout == picLayout_history_07) {

            // Section 6, the last section submitted, backed by listUrl6 and picker index 6.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(eachWidth, eachWidth);
            for (int i = 0; i < listUrl6.size(); i++) {

                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) itemView.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) itemView.findViewById(R.id.closeImageView);


                final String uri = listUrl6.get(i);

                if (uri.startsWith("http")) {
                    ImageControl.getInstance().useSimpleTarget(getContext(), new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            picImageView.setImageBitmap(AppUtils.getPicFromBytes(resource, null));
                            String savePath = AppUtils.
                                    savePictureBitmap(resource);
                            if (!"".equals(savePath)) {
                                listUrl.remove(uri);
                                listUrl.add(savePath);
                                showLayoutPicture(picLayout_history);
                            }
                        }
                    }, uri);
                    return;
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));
                    closeImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listUrl6.remove(uri);
                            showLayoutPicture(picLayout);
                        }
                    });
                    final int finalI = i;
                    picImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainFeedPicPreViewActivity.jumpTo(Ly_NewAddMedicalRecordActivity.this, getImageInfos(listUrl6), finalI, "");
                        }
                    });
                }

                picLayout.addView(itemView, layoutParams);
            }
            if (listUrl6.size() < 5) {
                View itemView = LayoutInflater.from(Ly_NewAddMedicalRecordActivity.this).inflate(R.layout.cl_pic_layout_add_item, null);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPictureSelect(listUrl6, 6);
                    }
                });
                picLayout.addView(itemView, layoutParams);
                if (listUrl6.size() == 0) {
                    LinearLayout ll_02 = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ll_02.setLayoutParams(layoutParams2);
                    ll_02.setGravity(Gravity.CENTER_VERTICAL);
                    ll_02.setOrientation(LinearLayout.VERTICAL);
                    TextView tv_title = new TextView(this);
                    tv_title.setText("上传图片");
                    tv_title.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_title.setTextSize(15);
                    ll_02.addView(tv_title);
                    TextView tv_02 = new TextView(this);
                    tv_02.setText("图片最多可以上传5张");
                    tv_02.setPadding(0, 5, 0, 0);
                    tv_02.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    tv_02.setTextSize(13);
                    ll_02.addView(tv_02);
                    ll_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPictureSelect(listUrl6, 6);
                        }
                    });
                    picLayout.addView(ll_02);
                }
            }
        }
    }


    /**
     * Routes taps by view id. A header tap toggles its detail panel and arrow, then calls
     * initLayoutPicture for that section, which re-measures the container after the new visibility
     * has been laid out and redraws it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.ll_01:
                // Only GONE counts as hidden. A GONE panel is shown with the arrow at -90 degrees,
                // and a panel in any other state is hidden with the arrow at 90 degrees.
                if (View.GONE == findViewById(R.id.rl_xiangqing_01).getVisibility()) {
                    findViewById(R.id.iv_arrow_01).setRotation(-90);
                    findViewById(R.id.rl_xiangqing_01).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_arrow_01).setRotation(90);
                    findViewById(R.id.rl_xiangqing_01).setVisibility(View.GONE);
                }
                // Called after the visibility change so that the posted width read sees the
                // panel's new layout.
                initLayoutPicture(0, picLayout_history_01);
                break;
            case R.id.ll_02:
                if (View.GONE == findViewById(R.id.rl_xiangqing_02).getVisibility()) {
                    findViewById(R.id.iv_arrow_02).setRotation(-90);
                    findViewById(R.id.rl_xiangqing_02).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_arrow_02).setRotation(90);
                    findViewById(R.id.rl_xiangqing_02).setVisibility(View.GONE);
                }
                initLayoutPicture(1 , picLayout_history_02);
                break;
            case R.id.ll_03:
                if (View.GONE == findViewById(R.id.rl_xiangqing_03).getVisibility()) {
                    findViewById(R.id.iv_arrow_03).setRotation(-90);
                    findViewById(R.id.rl_xiangqing_03).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_arrow_03).setRotation(90);
                    findViewById(R.id.rl_xiangqing_03).setVisibility(View.GONE);
                }
                initLayoutPicture( 2 , picLayout_history_03);
                break;
            case R.id.ll_04:
                if (View.GONE == findViewById(R.id.rl_xiangqing_04).getVisibility()) {
                    findViewById(R.id.iv_arrow_04).setRotation(-90);
                    findViewById(R.id.rl_xiangqing_04).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_arrow_04).setRotation(90);
                    findViewById(R.id.rl_xiangqing_04).setVisibility(View.GONE);
                }
                initLayoutPicture( 3 , picLayout_history_04);
                break;
            case R.id.ll_05:
                if (View.GONE == findViewById(R.id.rl_xiangqing_05).getVisibility()) {
                    findViewById(R.id.iv_arrow_05).setRotation(-90);
                    findViewById(R.id.rl_xiangqing_05).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_arrow_05).setRotation(90);
                    findViewById(R.id.rl_xiangqing_05).setVisibility(View.GONE);
                }
                initLayoutPicture( 4 , picLayout_history_05);
                break;
            case R.id.ll_06:
                if (View.GONE == findViewById(R.id.rl_xiangqing_06).getVisibility()) {
                    findViewById(R.id.iv_arrow_06).setRotation(-90);
                    findViewById(R.id.rl_xiangqing_06).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_arrow_06).setRotation(90);
                    findViewById(R.id.rl_xiangqing_06).setVisibility(View.GONE);
                }
                initLayoutPicture( 5 , picLayout_history_06);
                break;
            case R.id.ll_07:
                if (View.GONE == findViewById(R.id.rl_xiangqing_07).getVisibility()) {
                    findViewById(R.id.iv_arrow_07).setRotation(-90);
                    findViewById(R.id.rl_xiangqing_07).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_arrow_07).setRotation(90);
                    findViewById(R.id.rl_xiangqing_07).setVisibility(View.GONE);
                }
                initLayoutPicture( 6 , picLayout_history_07);
                break;
            case R.id.okSelectBtn://添加
                // Without a connection nothing is sent and no dialog appears; the user has to tap
                // submit again.
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                // initData can still stop on an empty header field before any request goes out.
                initData();
                break;
            case R.id.tv_select_time:
                //处理就诊时间
                dateTime = tv_select_time.getText().toString().trim();

                // The text read just above goes in as "dateTime" together with type 3. The chosen
                // value comes back in onActivityResult under "value".
                Intent intent2 = new Intent(this, Whn_TimePickDialog.class);
                intent2.putExtra("dateTime", dateTime);
                intent2.putExtra("type", 3);
                startActivityForResult(intent2, REQUEST_TIME);
                break;
        }
    }

    /**
     * Takes a copy of every input and starts the submit chain. Values are trimmed first, so input
     * made only of spaces reaches the checks as an empty string. The checks run in the order
     * outpatient number, visit time, record name, and the first empty one shows a toast and stops;
     * the seven history texts may be empty. Pictures are not copied here: the handler reads each
     * list later, when it reaches that section.
     */
    private void initData() {
        outpatientNum = (edit_outpatient_department.getText().toString().trim());
        referralTime = (tv_select_time.getText().toString().trim());
        caseName = (edit_medical_record_name.getText().toString().trim());

        textArea1 = (edit_medical_record_history_01.getText().toString().trim());
        textArea2 = (edit_medical_record_history_02.getText().toString().trim());
        textArea3 = (edit_medical_record_history_03.getText().toString().trim());
        textArea4 = (edit_medical_record_history_04.getText().toString().trim());
        textArea5 = (edit_medical_record_history_05.getText().toString().trim());
        textArea6 = (edit_medical_record_history_06.getText().toString().trim());
        textArea7 = (edit_medical_record_history_07.getText().toString().trim());

        if (StringUtils.isEmpty(outpatientNum)) {
            ToastUtils.popUpToast("请输入门诊/病历号！");
            return;
        }
        if (StringUtils.isEmpty(referralTime)) {
            ToastUtils.popUpToast("请选择就诊时间！");
            return;
        }
        if (StringUtils.isEmpty(caseName)) {
            ToastUtils.popUpToast("请输入病历名称！");
            return;
        }
        // The dialog opens before the request, so it stays on screen until a handler branch closes
        // it.
        myDialog = DialogUtils.showRefreshDialog(this);
        // The chain starts at the current tag. Once a round has moved past section 0, tapping the
        // button again resumes from the section that has not yet been saved.
        MedicineCmd.INSTANCE.getuploadMedicalRecordOne(outpatientNum, referralTime, caseName, caseManageId, this, mHandler, UPLOAD_WHAT_STATE);
    }


    /**
     * Opens the multi-image picker with the camera enabled, multi mode and a limit of five, and
     * records section i in tags so onActivityResult knows which list to refill. A non-empty list
     * is passed as the preselection, so the picker returns the section's complete new set rather
     * than additions. The parameter shadows the listUrl field and holds the list of whichever
     * section called.
     */
    public void showPictureSelect(ArrayList<String> listUrl, int i) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 5);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        tags = i;
        if (listUrl != null && listUrl.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, listUrl);
        }
        Log.i("list", listUrl.size() + "" + listUrl);
        startActivityForResult(intent, REQUEST_IMAGE);

    }


    /**
     * Layout that holds every id looked up in initView and onClick.
     */
    @Override
    public int setLayoutResource() {
        return R.layout.ly_new_add_medical_record_activity;
    }


    /**
     * A picker result refills the section held in tags, and a time result updates the visit time.
     * A result with any other request code, or without RESULT_OK, changes nothing, and the
     * existing lists are kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            int i = 0;
            // Paths chosen in the picker, including any preselected ones the user kept.
            ArrayList<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (tags == 0) {
                // The list is replaced rather than appended to, because the picker returns the
                // full selection. Example: with two pictures kept and one added, path holds three
                // entries and the new list ends up with three compressed paths.
                listUrl = new ArrayList<>();
                mFileList = new ArrayList<File>();
                for (i = 0; i < path.size(); i++) {
                    mFileList.add(new File(path.get(i)));
                }
                // Luban compresses the files at THIRD_GEAR and reports back through the listener:
                // onStart shows the dialog, and onSuccess or onError closes it.
                Luban.compress(this, mFileList)
                        .putGear(Luban.THIRD_GEAR)
                        .launch(new OnMultiCompressListener() {

                            @Override
                            public void onStart() {
                                // This overwrites myDialog, so from here on the field refers to
                                // the compression dialog.
                                myDialog = DialogUtils.showRefreshDialog(Ly_NewAddMedicalRecordActivity.this);
                            }

                            @Override
                            public void onSuccess(List<File> fileList) {
                                // Closes the dialog shown in onStart, through the shared field.
                                myDialog.dismiss();

                                // Compressed files are added in the order Luban returns them, as
                                // absolute paths that showLayoutPicture decodes from disk.
                                for (int i = 0; i < fileList.size(); i++) {
                                    String filePath = fileList.get(i).getAbsolutePath();
                                    listUrl.add(filePath);

                                }
                                // The list already exists, so initLayoutPicture only schedules a
                                // re-measured redraw, while the direct call draws at once with the
                                // current eachWidth.
                                initLayoutPicture(0 , picLayout_history_01);
                                showLayoutPicture(picLayout_history_01);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Compression failure prints the stack trace, closes the dialog
                                // and shows a toast for this section.
                                e.printStackTrace();
                                myDialog.dismiss();
                                ToastUtils.popUpToast("现病史图片压缩异常");
                                // Redraws section 0 with whatever its new list holds, which after
                                // a failure is nothing.
                                showLayoutPicture(picLayout_history_01);
                            }
                        });


            } else if (tags == 1) {
                // Section 1 follows the same steps as section 0, with its own toast text.
                listUrl1 = new ArrayList<>();
                mFileList = new ArrayList<File>();
                for (i = 0; i < path.size(); i++) {
                    mFileList.add(new File(path.get(i)));
                }
                Luban.compress(this, mFileList)
                        .putGear(Luban.THIRD_GEAR)
                        .launch(new OnMultiCompressListener() {

                            @Override
                            public void onStart() {
                                myDialog = DialogUtils.showRefreshDialog(Ly_NewAddMedicalRecordActivity.this);
                            }

                            @Override
                            public void onSuccess(List<File> fileList) {
                                myDialog.dismiss();
                                for (int i = 0; i < fileList.size(); i++) {
                                    String filePath = fileList.get(i).getAbsolutePath();
                                    listUrl1.add(filePath);

                                }
                                showLayoutPicture(picLayout_history_02);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                myDialog.dismiss();
                                ToastUtils.popUpToast("临床图片压缩异常");
                            }
                        });
                // Runs right after launch returns. Until onSuccess redraws the strip with the
                // compressed pictures, it shows the emptied list with its add tile and hint, and
                // after onError it stays that way.
                showLayoutPicture(picLayout_history_02);
            } else if (tags == 2) {
                // Section 2, same flow with listUrl2 and its strip.
                listUrl2 = new ArrayList<>();
                mFileList = new ArrayList<File>();
                for (i = 0; i < path.size(); i++) {
                    mFileList.add(new File(path.get(i)));
                }
                Luban.compress(this, mFileList)
                        .putGear(Luban.THIRD_GEAR)
                        .launch(new OnMultiCompressListener() {

                            @Override
                            public void onStart() {
                                myDialog = DialogUtils.showRefreshDialog(Ly_NewAddMedicalRecordActivity.this);
                            }

                            @Override
                            public void onSuccess(List<File> fileList) {
                                myDialog.dismiss();
                                for (int i = 0; i < fileList.size(); i++) {
                                    String filePath = fileList.get(i).getAbsolutePath();
                                    listUrl2.add(filePath);
                                }
                                showLayoutPicture(picLayout_history_03);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                myDialog.dismiss();
                                ToastUtils.popUpToast("辅助检查图片压缩异常");
                            }
                        });
                showLayoutPicture(picLayout_history_03);
            } else if (tags == 3) {
                // Section 3, same flow with listUrl3 and its strip.
                listUrl3 = new ArrayList<>();
                mFileList = new ArrayList<File>();
                for (i = 0; i < path.size(); i++) {
                    mFileList.add(new File(path.get(i)));
                }
                Luban.compress(this, mFileList)
                        .putGear(Luban.THIRD_GEAR)
                        .launch(new OnMultiCompressListener() {

                            @Override
                            public void onStart() {
                                myDialog = DialogUtils.showRefreshDialog(Ly_NewAddMedicalRecordActivity.this);
                            }

                            @Override
                            public void onSuccess(List<File> fileList) {
                                myDialog.dismiss();
                                for (int i = 0; i < fileList.size(); i++) {
                                    String filePath = fileList.get(i).getAbsolutePath();
                                    listUrl3.add(filePath);
                                }
                                showLayoutPicture(picLayout_history_04);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                myDialog.dismiss();
                                ToastUtils.popUpToast("特殊检查图片压缩异常");
                            }
                        });
                showLayoutPicture(picLayout_history_04);
            } else if (tags == 4) {
                // Section 4, same flow with listUrl4 and its strip.
                listUrl4 = new ArrayList<>();
                mFileList = new ArrayList<File>();
                for (i = 0; i < path.size(); i++) {
                    mFileList.add(new File(path.get(i)));
                }
                Luban.compress(this, mFileList)
                        .putGear(Luban.THIRD_GEAR)
                        .launch(new OnMultiCompressListener() {

                            @Override
                            public void onStart() {
                                myDialog = DialogUtils.showRefreshDialog(Ly_NewAddMedicalRecordActivity.this);
                            }

                            @Override
                            public void onSuccess(List<File> fileList) {
                                myDialog.dismiss();
                                for (int i = 0; i < fileList.size(); i++) {
                                    String filePath = fileList.get(i).getAbsolutePath();
                                    listUrl4.add(filePath);
                                }
                                showLayoutPicture(picLayout_history_05);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                myDialog.dismiss();
                                ToastUtils.popUpToast("诊断图片压缩异常");
                            }
                        });
                showLayoutPicture(picLayout_history_05);
            } else if (tags == 5) {
                // Section 5, same flow with listUrl5 and its strip.
                listUrl5 = new ArrayList<>();
                mFileList = new ArrayList<File>();
                for (i = 0; i < path.size(); i++) {
                    mFileList.add(new File(path.get(i)));
                }
                Luban.compress(this, mFileList)
                        .putGear(Luban.THIRD_GEAR)
                        .launch(new OnMultiCompressListener() {

                            @Override
                            public void onStart() {
                                myDialog = DialogUtils.showRefreshDialog(Ly_NewAddMedicalRecordActivity.this);
                            }

                            @Override
                            public void onSuccess(List<File> fileList) {
                                myDialog.dismiss();
                                for (int i = 0; i < fileList.size(); i++) {
                                    String filePath = fileList.get(i).getAbsolutePath();
                                    listUrl5.add(filePath);
                                }
                                showLayoutPicture(picLayout_history_06);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                myDialog.dismiss();
                                ToastUtils.popUpToast("治疗图片压缩异常");
                            }
                        });
                showLayoutPicture(picLayout_history_06);
            } else if (tags == 6) {
                // Section 6, same flow with listUrl6 and its strip.
                listUrl6 = new ArrayList<>();
                mFileList = new ArrayList<File>();
                for (i = 0; i < path.size(); i++) {
                    mFileList.add(new File(path.get(i)));
                }
                Luban.compress(this, mFileList)
                        .putGear(Luban.THIRD_GEAR)
                        .launch(new OnMultiCompressListener() {

                            @Override
                            public void onStart() {
                                myDialog = DialogUtils.showRefreshDialog(Ly_NewAddMedicalRecordActivity.this);
                            }

                            @Override
                            public void onSuccess(List<File> fileList) {
                                myDialog.dismiss();
                                for (int i = 0; i < fileList.size(); i++) {
                                    String filePath = fileList.get(i).getAbsolutePath();
                                    listUrl6.add(filePath);
                                }
                                showLayoutPicture(picLayout_history_07);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                myDialog.dismiss();
                                ToastUtils.popUpToast("手术图片压缩异常");
                            }
                        });
                showLayoutPicture(picLayout_history_07);
            }
        } else if (requestCode == REQUEST_TIME && resultCode == RESULT_OK) {
            // The picked value is shown as it is, and initData reads it back from this view as
            // referralTime.
            tv_select_time.setText(data.getStringExtra("value"));
        }
    }

    /**
     * Nothing is loaded when the screen opens; all network work starts from submit.
     */
    @Override
    protected void onLoadData2Remote() {

    }

    /**
     * Returns no presenter; requests go straight through MedicineCmd, with mHandler receiving the
     * replies.
     */
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

}
