/*
 * Runs a form screen for adding or editing a medical record that has a header (visit time,
 * outpatient number and record name) and seven sections, each with free text and up to five
 * pictures. Intent extras fill the header, and when a "caseDetail" list is passed, the section
 * text and image URLs fill the form and the screen switches to update mode. Each section's picture
 * strip is rebuilt through initLayoutPicture, which posts showLayoutPicture so the strip's
 * measured width can size five square tiles. Pictures come from the multi-image selector, are
 * compressed with Luban in onActivityResult, and replace the list of the section recorded in tags.
 * Submitting starts a callback chain driven by the shared state counter: sendInfo, then for each
 * section either sendImg followed by sendInfoElse, or sendInfoElse alone, with successInfoElse
 * re-sending sendInfo until section 6 finishes the activity.
 */
package com.talvatia.app.activity.healthmessage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.activity.dialog.Whn_TimePickDialog;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordCaseDetailEntity;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordDicInfoEntity;
import com.talvatia.app.presenter.healthmessage.UpdateMedicalRecordConstract;
import com.talvatia.app.presenter.healthmessage.UpdateMedicalRecordPresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

/**
 * Description 添加/修改病历
 */

public class UpdateMedicalRecordActivity extends BaseActivity<UpdateMedicalRecordPresenter> implements View.OnClickListener,
        UpdateMedicalRecordConstract.View {
    /**
     * Request code for the multi-image selector started by showPictureSelect; onActivityResult
     * compares against it to route the chosen files into a section list.
     */
    public static final int REQUEST_IMAGE = 50;
    /**
     * Request code for the time picker dialog; its result is read from the "value" extra and
     * written into textTime.
     */
    public static final int REQUEST_TIME = 60;
    /**
     * Section entries passed in through the "caseDetail" extra, or null in add mode. Indices 0 to
     * 6 are read as the sections History, Clinical, Inspect, InspectElse, Diagnosis, Cure and
     * Operation, so an edit launch needs at least seven entries, and each entry needs a non-empty
     * caseDetail list.
     */
    private ArrayList<Ly_HealthMedicationRecordDicInfoEntity> listInfo;
    private TextView titleText, textTime;
    /**
     * flagInfo is "add" or "up" and is sent with each section; successInfo sets it to "up" once
     * the header is saved. The dictCode constants tag each section in sendInfoElse in the same 0
     * to 6 order as the lists. The string fields hold the trimmed section text captured by
     * initData for the callback chain.
     */
    private String caseName, flagInfo = "",
            dictCodeHistory = "1394445686704128100001",
            dictCodeClinical = "1394481571072000100001",
            dictCodeInspect = "1394515479922688100001",
            dictCodeInspectElse = "1394530066663424100001",
            dictCodeDiagnosis = "1394543755823104100001",
            dictCodeCure = "1394557386262528100001",
            dictCodeOperation = "1394572228855808100001",
            number = "", date = "",
            stringHistory = "", stringClinical = "", stringInspect = "", stringInspectElse = "",
            stringDiagnosis = "", stringCure = "", stringOperation = "", mUserId;
    /**
     * Id of the record being managed. It stays empty in add mode until successInfo stores the
     * value returned by the server, is read from the first detail of listInfo in edit mode, and is
     * passed to every later sendInfo and sendInfoElse call.
     */
    private String caseManageId = "";
    /**
     * Side length in pixels of one picture tile, the strip width divided by five. It is shared by
     * all seven strips and recomputed on every posted render, so strips of different widths
     * overwrite each other's value.
     */
    private int eachWidth = 0;
    /**
     * Picture sources for the History section, either http URLs from an existing record or local
     * file paths. All seven lists stay null until the first initLayoutPicture call creates them
     * together.
     */
    private ArrayList<String> listHistory;
    private ArrayList<String> listClinical;
    private ArrayList<String> listInspect;
    private ArrayList<String> listInspectElse;
    private ArrayList<String> listDiagnosis;
    private ArrayList<String> listCure;
    private ArrayList<String> listOperation;
    /**
     * The seven picture strips in section order, so list.get(tags) maps a section index back to
     * its strip after compression. It is built in onLoadData2Remote and is null before then.
     */
    private List<LinearLayout> list;
    /**
     * Section index (0 to 6) of the strip that last opened the picker; onActivityResult uses it to
     * choose the list to replace and the strip to redraw.
     */
    int tags = 0;
    /**
     * Index of the section currently being submitted. successInfo and successImg dispatch on it,
     * and successInfoElse advances it by one after each section is saved.
     */
    private int state = 0;
    //选中的图片
    private ArrayList<File> mFileList;
    /**
     * Header inputs (number, name) and one text input per section; initData reads all of them at
     * submission time.
     */
    private EditText editHistory, editClinical, editInspect, editInspectElse, editDiagnosis,
            editCure, editOperation, editNumber, editName;
    /**
     * Collapsible containers, one per section. showLayoutPicture only draws a strip while its
     * container is VISIBLE, so collapsing a section empties its strip.
     */
    private RelativeLayout reHistory, reClinical, reInspect, reInspectElse, reDiagnosis, reCure,
            reOperation;
    /**
     * Horizontal strips that hold the picture tiles, the add tile and the empty-state hint for
     * each section.
     */
    private LinearLayout linHistory, linClinical, linInspect, linInspectElse, linDiagnosis, linCure,
            linOperation;
    /**
     * Arrow toggles for expanding and collapsing. They are rotated to -90 degrees when a section
     * opens and to 90 degrees when it closes.
     */
    private ImageView imgHistory, imgClinical, imgInspect, imgInspectElse, imgDiagnosis, imgCure,
            imgOperation;

    /**
     * Binds all views, registers this activity as the click listener for the time field, the seven
     * arrows and the confirm button, and seeds the header fields from intent extras. It runs
     * before onLoadData2Remote, which needs the strips bound here.
     */
    @Override
    protected void onInitView() {
        titleText = setDefaultTitle().setLeftTitle("修改病历");
        textTime = (TextView) findViewById(R.id.update_medical_time);
        editNumber = (EditText) findViewById(R.id.update_medical_number);
        editName = (EditText) findViewById(R.id.update_medical_name);
        editHistory = (EditText) findViewById(R.id.update_medical_history_edit);
        editClinical = (EditText) findViewById(R.id.update_medical_clinical_edit);
        editInspect = (EditText) findViewById(R.id.update_medical_inspect_edit);
        editInspectElse = (EditText) findViewById(R.id.update_medical_inspect_editelse);
        editDiagnosis = (EditText) findViewById(R.id.update_medical_diagnosis_edit);
        editCure = (EditText) findViewById(R.id.update_medical_cure_edit);
        editOperation = (EditText) findViewById(R.id.update_medical_operation_edit);
        reHistory = (RelativeLayout) findViewById(R.id.update_medical_history_re);
        reClinical = (RelativeLayout) findViewById(R.id.update_medical_clinical_re);
        reInspect = (RelativeLayout) findViewById(R.id.update_medical_inspect_re);
        reInspectElse = (RelativeLayout) findViewById(R.id.update_medical_inspect_reelse);
        reDiagnosis = (RelativeLayout) findViewById(R.id.update_medical_diagnosis_re);
        reCure = (RelativeLayout) findViewById(R.id.update_medical_cure_re);
        reOperation = (RelativeLayout) findViewById(R.id.update_medical_operation_re);
        linHistory = (LinearLayout) findViewById(R.id.update_medical_history_lin);
        linClinical = (LinearLayout) findViewById(R.id.update_medical_clinical_lin);
        linInspect = (LinearLayout) findViewById(R.id.update_medical_inspect_lin);
        linInspectElse = (LinearLayout) findViewById(R.id.update_medical_inspect_linelse);
        linDiagnosis = (LinearLayout) findViewById(R.id.update_medical_diagnosis_lin);
        linCure = (LinearLayout) findViewById(R.id.update_medical_cure_lin);
        linOperation = (LinearLayout) findViewById(R.id.update_medical_operation_lin);
        imgHistory = (ImageView) findViewById(R.id.update_medical_history_img);
        imgClinical = (ImageView) findViewById(R.id.update_medical_clinical_img);
        imgInspect = (ImageView) findViewById(R.id.update_medical_inspect_img);
        imgInspectElse = (ImageView) findViewById(R.id.update_medical_inspect_imgelse);
        imgDiagnosis = (ImageView) findViewById(R.id.update_medical_diagnosis_img);
        imgCure = (ImageView) findViewById(R.id.update_medical_cure_img);
        imgOperation = (ImageView) findViewById(R.id.update_medical_operation_img);
        textTime.setOnClickListener(this);
        imgHistory.setOnClickListener(this);
        imgClinical.setOnClickListener(this);
        imgInspect.setOnClickListener(this);
        imgInspectElse.setOnClickListener(this);
        imgDiagnosis.setOnClickListener(this);
        imgCure.setOnClickListener(this);
        imgOperation.setOnClickListener(this);
        findViewById(R.id.update_medical_okSelectBtn).setOnClickListener(this);
        // Unchecked cast of the serialized extra. A null result keeps the screen in add mode when
        // initLayoutPicture first runs.
        listInfo = (ArrayList<Ly_HealthMedicationRecordDicInfoEntity>) getIntent().getSerializableExtra("caseDetail");
        date = getIntent().getStringExtra("createTime");
        // Only a date string containing "T" is passed through TimeUtils.formatDateDeleteT. Any
        // other string, and null, is kept unchanged before being shown in textTime.
        if (date != null && date.contains("T")) {
            date = TimeUtils.formatDateDeleteT(date);
        }
        caseName = getIntent().getStringExtra("caseName");
        number = getIntent().getStringExtra("outpatientNum");
        mUserId = getIntent().getStringExtra("userId");
        textTime.setText(date);
        editNumber.setText(number);
        editName.setText(caseName);
    }

    /**
     * Collects the seven strips in section order and runs initLayoutPicture on each. The first
     * call also creates and fills the data lists, and the other six only schedule a render.
     */
    @Override
    protected void onLoadData2Remote() {
        list = new ArrayList<>();
        list.add(linHistory);
        list.add(linClinical);
        list.add(linInspect);
        list.add(linInspectElse);
        list.add(linDiagnosis);
        list.add(linCure);
        list.add(linOperation);
        for (int i = 0; i < list.size(); i++) {
            initLayoutPicture(list.get(i));
        }
    }

    /**
     * Supplies the presenter for the base activity, giving it this activity for both constructor
     * arguments. The sendInfo, sendImg and sendInfoElse calls below are made on it.
     */
    @Override
    protected UpdateMedicalRecordPresenter onInitLogicImpl() {
        return new UpdateMedicalRecordPresenter(this,this);
    }

    /**
     * Prepares the data lists on the first call and then schedules a redraw of the given strip. It
     * is called on first load, on every arrow toggle, after a picker result, and from some tile
     * close buttons.
     */
    private void initLayoutPicture(final LinearLayout pic) {
        // Acts as a one-time guard, because all seven lists are created together. Once listHistory
        // exists, later calls skip straight to the posted render and never reload from listInfo.
        if (listHistory == null) {
            listHistory = new ArrayList<>();
            listClinical = new ArrayList<>();
            listInspect = new ArrayList<>();
            listInspectElse = new ArrayList<>();
            listDiagnosis = new ArrayList<>();
            listCure = new ArrayList<>();
            listOperation = new ArrayList<>();
            // Edit mode: the title and flag switch to update, and the form is filled from the
            // seven section entries.
            if (listInfo != null) {
                titleText.setText("修改病历");
                flagInfo = "up";
                // The record id comes from the first detail of the first section. An empty
                // caseDetail list in entry 0 would throw here.
                caseManageId = listInfo.get(0).getCaseDetail().get(0).getCaseManageId();
                // Each section's text comes from the last detail in its caseDetail list. For
                // example, with three details the text at index 2 is used. An empty value leaves
                // the input as it was.
                if (!TextUtils.isEmpty(listInfo.get(0).getCaseDetail().get(listInfo.get(0).getCaseDetail().
                        size() - 1).getCaseInfoValue())) {
                    editHistory.setText(listInfo.get(0).getCaseDetail().get(listInfo.get(0).getCaseDetail().
                            size() - 1).getCaseInfoValue());
                }
                if (!TextUtils.isEmpty(listInfo.get(1).getCaseDetail().get(listInfo.get(1).getCaseDetail().
                        size() - 1).getCaseInfoValue())) {
                    editClinical.setText(listInfo.get(1).getCaseDetail().get(listInfo.get(1).getCaseDetail().
                            size() - 1).getCaseInfoValue());
                }
                if (!TextUtils.isEmpty(listInfo.get(2).getCaseDetail().get(listInfo.get(2).getCaseDetail().
                        size() - 1).getCaseInfoValue())) {
                    editInspect.setText(listInfo.get(2).getCaseDetail().get(listInfo.get(2).getCaseDetail().
                            size() - 1).getCaseInfoValue());
                }
                if (!TextUtils.isEmpty(listInfo.get(3).getCaseDetail().get(listInfo.get(3).getCaseDetail().
                        size() - 1).getCaseInfoValue())) {
                    editInspectElse.setText(listInfo.get(3).getCaseDetail().get(listInfo.get(3).getCaseDetail().
                            size() - 1).getCaseInfoValue());
                }
                if (!TextUtils.isEmpty(listInfo.get(4).getCaseDetail().get(listInfo.get(4).getCaseDetail().
                        size() - 1).getCaseInfoValue())) {
                    editDiagnosis.setText(listInfo.get(4).getCaseDetail().get(listInfo.get(4).getCaseDetail().
                            size() - 1).getCaseInfoValue());
                }
                if (!TextUtils.isEmpty(listInfo.get(5).getCaseDetail().get(listInfo.get(5).getCaseDetail().
                        size() - 1).getCaseInfoValue())) {
                    editCure.setText(listInfo.get(5).getCaseDetail().get(listInfo.get(5).getCaseDetail().
                            size() - 1).getCaseInfoValue());
                }
                if (!TextUtils.isEmpty(listInfo.get(6).getCaseDetail().get(listInfo.get(6).getCaseDetail().
                        size() - 1).getCaseInfoValue())) {
                    editOperation.setText(listInfo.get(6).getCaseDetail().get(listInfo.get(6).getCaseDetail().
                            size() - 1).getCaseInfoValue());
                }
                // Image URLs are collected only from detail indices 0 to 4, and details with an
                // empty imageUrl are skipped. For example, URLs at indices 0, 3 and 6 keep only
                // the first two, so no list starts with more than five entries.
                for (int i = 0; i < listInfo.get(0).getCaseDetail().size(); i++) {
                    if (!TextUtils.isEmpty(listInfo.get(0).getCaseDetail().get(i).getImageUrl()) && i < 5) {
                        listHistory.add(listInfo.get(0).getCaseDetail().get(i).getImageUrl());
                    }
                }
                // Same collection for the Clinical section (entry 1): only non-empty URLs at
                // detail indices below 5 are kept.
                for (int i = 0; i < listInfo.get(1).getCaseDetail().size(); i++) {
                    if (!TextUtils.isEmpty(listInfo.get(1).getCaseDetail().get(i).getImageUrl()) && i < 5) {
                        listClinical.add(listInfo.get(1).getCaseDetail().get(i).getImageUrl());
                    }
                }
                // Same collection for the Inspect section (entry 2).
                for (int i = 0; i < listInfo.get(2).getCaseDetail().size(); i++) {
                    if (!TextUtils.isEmpty(listInfo.get(2).getCaseDetail().get(i).getImageUrl()) && i < 5) {
                        listInspect.add(listInfo.get(2).getCaseDetail().get(i).getImageUrl());
                    }
                }
                // Same collection for the InspectElse section (entry 3).
                for (int i = 0; i < listInfo.get(3).getCaseDetail().size(); i++) {
                    if (!TextUtils.isEmpty(listInfo.get(3).getCaseDetail().get(i).getImageUrl()) && i < 5) {
                        listInspectElse.add(listInfo.get(3).getCaseDetail().get(i).getImageUrl());
                    }
                }
                // Same collection for the Diagnosis section (entry 4).
                for (int i = 0; i < listInfo.get(4).getCaseDetail().size(); i++) {
                    if (!TextUtils.isEmpty(listInfo.get(4).getCaseDetail().get(i).getImageUrl()) && i < 5) {
                        listDiagnosis.add(listInfo.get(4).getCaseDetail().get(i).getImageUrl());
                    }
                }
                // Same collection for the Cure section (entry 5).
                for (int i = 0; i < listInfo.get(5).getCaseDetail().size(); i++) {
                    if (!TextUtils.isEmpty(listInfo.get(5).getCaseDetail().get(i).getImageUrl()) && i < 5) {
                        listCure.add(listInfo.get(5).getCaseDetail().get(i).getImageUrl());
                    }
                }
                // Same collection for the Operation section (entry 6).
                for (int i = 0; i < listInfo.get(6).getCaseDetail().size(); i++) {
                    if (!TextUtils.isEmpty(listInfo.get(6).getCaseDetail().get(i).getImageUrl()) && i < 5) {
                        listOperation.add(listInfo.get(6).getCaseDetail().get(i).getImageUrl());
                    }
                }
            } else {
                // Add mode. flagInfo is "add" for the first section call, and successInfo changes
                // it to "up" before any section is sent.
                titleText.setText("添加病历");
                flagInfo = "add";
            }
        }
        // The render is posted to the view's queue so it runs after layout. Otherwise getWidth
        // could still be 0 on first load and every tile would have zero size.
        pic.post(new Runnable() {

            @Override
            public void run() {
                int width1 = pic.getWidth();
                // Integer division by five gives square tiles that fit five to a row. For example,
                // a 1003 px strip gives 200 px tiles, and the 3 px remainder is left unused.
                eachWidth = (width1) / 5;
                showLayoutPicture(pic);
            }
        });
    }

    /**
     * Each arrow toggles its section's container, rotates the arrow and redraws that strip. The
     * time field opens the picker dialog, and the confirm button starts submission through
     * initData.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_medical_clinical_img:
                // When a section is expanded, the redraw fills its strip. When it is collapsed,
                // showLayoutPicture clears the strip, and no branch matches because the container
                // is no longer VISIBLE.
                if (View.GONE == reClinical.getVisibility()) {
                    reClinical.setVisibility(View.VISIBLE);
                    imgClinical.setRotation(-90);
                } else {
                    reClinical.setVisibility(View.GONE);
                    imgClinical.setRotation(90);
                }
                initLayoutPicture(linClinical);
                break;
            case R.id.update_medical_cure_img:
                // Cure arrow: same toggle-and-redraw pattern as the Clinical case, redrawing
                // linCure.
                if (View.GONE == reCure.getVisibility()) {
                    reCure.setVisibility(View.VISIBLE);
                    imgCure.setRotation(-90);
                } else {
                    reCure.setVisibility(View.GONE);
                    imgCure.setRotation(90);
                }
                initLayoutPicture(linCure);
                break;
            case R.id.update_medical_diagnosis_img:
                // Diagnosis arrow: same toggle-and-redraw pattern, redrawing linDiagnosis.
                if (View.GONE == reDiagnosis.getVisibility()) {
                    reDiagnosis.setVisibility(View.VISIBLE);
                    imgDiagnosis.setRotation(-90);
                } else {
                    reDiagnosis.setVisibility(View.GONE);
                    imgDiagnosis.setRotation(90);
                }
                initLayoutPicture(linDiagnosis);
                break;
            case R.id.update_medical_history_img:
                // History arrow: same toggle-and-redraw pattern, redrawing linHistory.
                if (View.GONE == reHistory.getVisibility()) {
                    reHistory.setVisibility(View.VISIBLE);
                    imgHistory.setRotation(-90);
                } else {
                    reHistory.setVisibility(View.GONE);
                    imgHistory.setRotation(90);
                }
                initLayoutPicture(linHistory);
                break;
            case R.id.update_medical_inspect_img:
                // Inspect arrow: same toggle-and-redraw pattern, redrawing linInspect.
                if (View.GONE == reInspect.getVisibility()) {
                    reInspect.setVisibility(View.VISIBLE);
                    imgInspect.setRotation(-90);
                } else {
                    reInspect.setVisibility(View.GONE);
                    imgInspect.setRotation(90);
                }
                initLayoutPicture(linInspect);
                break;
            case R.id.update_medical_inspect_imgelse:
                // InspectElse arrow: same toggle-and-redraw pattern, redrawing linInspectElse.
                if (View.GONE == reInspectElse.getVisibility()) {
                    reInspectElse.setVisibility(View.VISIBLE);
                    imgInspectElse.setRotation(-90);
                } else {
                    reInspectElse.setVisibility(View.GONE);
                    imgInspectElse.setRotation(90);
                }
                initLayoutPicture(linInspectElse);
                break;
            case R.id.update_medical_okSelectBtn:
                // Validates the header and starts the submission chain; nothing is sent if a
                // required header field is empty.
                initData();
                break;
            case R.id.update_medical_operation_img:
                // Operation arrow: same toggle-and-redraw pattern, redrawing linOperation.
                if (View.GONE == reOperation.getVisibility()) {
                    reOperation.setVisibility(View.VISIBLE);
                    imgOperation.setRotation(-90);
                } else {
                    reOperation.setVisibility(View.GONE);
                    imgOperation.setRotation(90);
                }
                initLayoutPicture(linOperation);
                break;
            case R.id.update_medical_time:
                // The shown time is passed to the picker as "dateTime" with type 3 so the picker
                // can start from it; the chosen value returns through onActivityResult under
                // REQUEST_TIME.
                date = textTime.getText().toString().trim();
                Intent intent = new Intent(this, Whn_TimePickDialog.class);
                intent.putExtra("dateTime", date);
                intent.putExtra("type", 3);
                startActivityForResult(intent, REQUEST_TIME);
                break;
        }
    }

    /**
     * Opens the multi-image selector for one section, with the camera option, multi-select mode
     * and a limit of five. The tag is stored first so the result can be routed back to that
     * section.
     */
    public void showPictureSelect(ArrayList<String> picList, int tag) {
        this.tags = tag;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        /* 是否显示调用相机拍照 */
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        /* 最大图片选择数量 */
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 5);
        /* 设置选择模式 */
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        /* 默认选中的图片 */
        if (picList != null && picList.size() > 0) {
            // The section's current entries are passed as the default selection only when the list
            // is non-empty. They may include http URLs as well as local paths.
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, picList);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Wraps each string as the big-image URL of a new ImageInfo, keeping list order, so a tile's
     * index matches its position in the preview.
     */
    private List<ImageInfo> getImageInfos(List<String> datas) {
        List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
        for (String str : datas) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setBigImageUrl(str);
            imageInfos.add(imageInfo);
        }
        return imageInfos;
    }

    /**
     * 动态添加图片
     */

    private void showLayoutPicture(final LinearLayout picLayout_history) {
        //1.先清除所有
        picLayout_history.removeAllViews();
        //2.逐个添加进去
        if (picLayout_history == linHistory && View.VISIBLE == reHistory.getVisibility()) {
            //显示已有的
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachWidth,
                    eachWidth);
            // Each branch of showLayoutPicture matches the strip by reference and draws only while
            // its section is expanded. It adds one tile per entry, then an add tile while fewer
            // than five entries exist, then a text hint when the list is empty. All seven branches
            // follow this pattern and differ only in their list, container and section index.
            for (int i = 0; i < listHistory.size(); i++) {
                final int finalI = i;
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) view.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) view.findViewById(R.id.closeImageView);
                final String uri = listHistory.get(finalI);
                // Remote entries are loaded through TaskElse with this section's index, so the
                // downloaded copy can replace the URL in listHistory. Anything else is treated as
                // a file path and decoded on the UI thread.
                if (uri.startsWith("http")) {
                    new TaskElse(picImageView, uri, 0).execute();
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));
                }
                closeImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removal is by value and drops the first equal string, then goes through
                        // initLayoutPicture so the redraw is posted and the tile width is measured
                        // again.
                        listHistory.remove(uri);
                        initLayoutPicture(picLayout_history);
                    }
                });
                picImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The preview is built from the list as it is at click time, and finalI is
                        // the index captured when the tile was drawn. The two line up only while
                        // the list has not been reordered since that render.
                        List<ImageInfo> allImgUrl = getImageInfos(listHistory);
                        MainFeedPicPreViewActivity.jumpTo(UpdateMedicalRecordActivity.this, allImgUrl, finalI, "");
                    }
                });
                // Each tile gets the eachWidth-by-eachWidth params created above; with eachWidth
                // at 0 the tiles take no space.
                picLayout_history.addView(view, params);
            }
            //显示添加按钮
            if (listHistory.size() < 5) {//根据图片的数量判断是否需要显示添加按钮（五张后不显示添加按钮）
                //有添加按钮
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
                // The add tile opens the picker for section 0 with listHistory preselected.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showPictureSelect(listHistory, 0);//显示自定义打开该选择器的方法
                    }
                });
                picLayout_history.addView(view, params);
                //没有图片时显示提示
                if (listHistory.size() == 0) {
                    // With no pictures, the strip holds only the add tile plus this two-line hint;
                    // tapping the hint also opens the picker for this section.
                    LinearLayout layoutHint = new LinearLayout(this);
                    layoutHint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    layoutHint.setGravity(Gravity.CENTER_VERTICAL);
                    layoutHint.setOrientation(LinearLayout.VERTICAL);
                    TextView textHint = new TextView(this);
                    textHint.setText("上传图片");
                    textHint.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint.setTextSize(15);
                    layoutHint.addView(textHint);
                    TextView textHint1 = new TextView(this);
                    textHint1.setText("图片最多可以上传5张");
                    textHint1.setPadding(0, 5, 0, 0);
                    textHint1.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint1.setTextSize(13);
                    layoutHint.addView(textHint1);
                    layoutHint.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showPictureSelect(listHistory, 0);//显示自定义打开该选择器的方法
                        }
                    });
                    picLayout_history.addView(layoutHint);
                }
            }
        } else if (picLayout_history == linClinical && View.VISIBLE == reClinical.getVisibility()) {
            //显示已有的
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachWidth, eachWidth);
            // Clinical branch: same layout as History, with section index 1 passed to TaskElse and
            // the picker.
            for (int i = 0; i < listClinical.size(); i++) {
                final int finalI = i;
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) view.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) view.findViewById(R.id.closeImageView);
                final String uri = listClinical.get(i);
                if (uri.startsWith("http")) {
                    new TaskElse(picImageView, uri, 1).execute();
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));
                }
                closeImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes the Clinical entry by value and redraws through the posted path.
                        listClinical.remove(uri);
                        initLayoutPicture(picLayout_history);
                    }
                });
                picImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<ImageInfo> allImgUrl = getImageInfos(listClinical);
                        MainFeedPicPreViewActivity.jumpTo(UpdateMedicalRecordActivity.this, allImgUrl, finalI, "");
                    }
                });
                picLayout_history.addView(view, params);
            }
            //显示添加按钮
            if (listClinical.size() < 5) {//根据图片的数量判断是否需要显示添加按钮（五张后不显示添加按钮）
                //有添加按钮
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the picker for section 1 so the result replaces listClinical.
                        showPictureSelect(listClinical, 1);//显示自定义打开该选择器的方法
                    }
                });
                picLayout_history.addView(view, params);
                //没有图片时显示提示
                if (listClinical.size() == 0) {
                    LinearLayout layoutHint = new LinearLayout(this);
                    layoutHint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    layoutHint.setGravity(Gravity.CENTER_VERTICAL);
                    layoutHint.setOrientation(LinearLayout.VERTICAL);
                    TextView textHint = new TextView(this);
                    textHint.setText("上传图片");
                    textHint.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint.setTextSize(15);
                    layoutHint.addView(textHint);
                    TextView textHint1 = new TextView(this);
                    textHint1.setText("图片最多可以上传5张");
                    textHint1.setPadding(0, 5, 0, 0);
                    textHint1.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint1.setTextSize(13);
                    layoutHint.addView(textHint1);
                    layoutHint.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showPictureSelect(listClinical, 1);//显示自定义打开该选择器的方法
                        }
                    });
                    picLayout_history.addView(layoutHint);
                }
            }
        } else if (picLayout_history == linInspect && View.VISIBLE == reInspect.getVisibility()) {
            //显示已有的
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachWidth, eachWidth);
            // Inspect branch: same layout, with section index 2.
            for (int i = 0; i < listInspect.size(); i++) {
                final int finalI = i;
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) view.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) view.findViewById(R.id.closeImageView);
                final String uri = listInspect.get(i);
                if (uri.startsWith("http")) {
                    new TaskElse(picImageView, uri, 2).execute();
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));
                }
                closeImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes the Inspect entry by value and redraws through the posted path.
                        listInspect.remove(uri);
                        initLayoutPicture(picLayout_history);
                    }
                });
                picImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<ImageInfo> allImgUrl = getImageInfos(listInspect);
                        MainFeedPicPreViewActivity.jumpTo(UpdateMedicalRecordActivity.this, allImgUrl, finalI, "");
                    }
                });
                picLayout_history.addView(view, params);
            }
            //显示添加按钮
            if (listInspect.size() < 5) {//根据图片的数量判断是否需要显示添加按钮（五张后不显示添加按钮）
                //有添加按钮
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the picker for section 2 so the result replaces listInspect.
                        showPictureSelect(listInspect, 2);//显示自定义打开该选择器的方法
                    }
                });
                picLayout_history.addView(view, params);
                //没有图片时显示提示
                if (listInspect.size() == 0) {
                    LinearLayout layoutHint = new LinearLayout(this);
                    layoutHint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    layoutHint.setGravity(Gravity.CENTER_VERTICAL);
                    layoutHint.setOrientation(LinearLayout.VERTICAL);
                    TextView textHint = new TextView(this);
                    textHint.setText("上传图片");
                    textHint.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint.setTextSize(15);
                    layoutHint.addView(textHint);
                    TextView textHint1 = new TextView(this);
                    textHint1.setText("图片最多可以上传5张");
                    textHint1.setPadding(0, 5, 0, 0);
                    textHint1.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint1.setTextSize(13);
                    layoutHint.addView(textHint1);
                    layoutHint.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showPictureSelect(listInspect, 2);//显示自定义打开该选择器的方法
                        }
                    });
                    picLayout_history.addView(layoutHint);
                }
            }
        } else if (picLayout_history == linInspectElse && View.VISIBLE == reInspectElse.getVisibility()) {
            //显示已有的
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachWidth,
                    eachWidth);
            // InspectElse branch: same layout, with section index 3.
            for (int i = 0; i < listInspectElse.size(); i++) {
                final int finalI = i;
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) view.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) view.findViewById(R.id.closeImageView);
                final String uri = listInspectElse.get(i);
                if (uri.startsWith("http")) {
                    new TaskElse(picImageView, uri, 3).execute();
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));
                }
                closeImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This close handler redraws by calling showLayoutPicture directly. The
                        // strip is rebuilt at once with the current eachWidth instead of through a
                        // posted re-measure.
                        listInspectElse.remove(uri);
                        showLayoutPicture(picLayout_history);
                    }
                });
                picImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<ImageInfo> allImgUrl = getImageInfos(listInspectElse);
                        MainFeedPicPreViewActivity.jumpTo(UpdateMedicalRecordActivity.this, allImgUrl, finalI, "");
                    }
                });
                picLayout_history.addView(view, params);
            }
            //显示添加按钮
            if (listInspectElse.size() < 5) {//根据图片的数量判断是否需要显示添加按钮（五张后不显示添加按钮）
                //有添加按钮
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the picker for section 3 so the result replaces listInspectElse.
                        showPictureSelect(listInspectElse, 3);//显示自定义打开该选择器的方法
                    }
                });
                picLayout_history.addView(view, params);
                //没有图片时显示提示
                if (listInspectElse.size() == 0) {
                    LinearLayout layoutHint = new LinearLayout(this);
                    layoutHint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    layoutHint.setGravity(Gravity.CENTER_VERTICAL);
                    layoutHint.setOrientation(LinearLayout.VERTICAL);
                    TextView textHint = new TextView(this);
                    textHint.setText("上传图片");
                    textHint.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint.setTextSize(15);
                    layoutHint.addView(textHint);
                    TextView textHint1 = new TextView(this);
                    textHint1.setText("图片最多可以上传5张");
                    textHint1.setPadding(0, 5, 0, 0);
                    textHint1.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint1.setTextSize(13);
                    layoutHint.addView(textHint1);
                    layoutHint.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showPictureSelect(listInspectElse, 3);//显示自定义打开该选择器的方法
                        }
                    });
                    picLayout_history.addView(layoutHint);
                }
            }
        } else if (picLayout_history == linDiagnosis && View.VISIBLE == reDiagnosis.getVisibility()) {
            //显示已有的
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachWidth, eachWidth);
            // Diagnosis branch: same layout, with section index 4.
            for (int i = 0; i < listDiagnosis.size(); i++) {
                final int finalI = i;
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) view.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) view.findViewById(R.id.closeImageView);
                final String uri = listDiagnosis.get(i);
                if (uri.startsWith("http")) {
                    new TaskElse(picImageView, uri, 4).execute();
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));
                }
                closeImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes the Diagnosis entry by value and redraws immediately with the
                        // current eachWidth.
                        listDiagnosis.remove(uri);
                        showLayoutPicture(picLayout_history);
                    }
                });
                picImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<ImageInfo> allImgUrl = getImageInfos(listDiagnosis);
                        MainFeedPicPreViewActivity.jumpTo(UpdateMedicalRecordActivity.this, allImgUrl, finalI, "");
                    }
                });
                picLayout_history.addView(view, params);
            }
            //显示添加按钮
            if (listDiagnosis.size() < 5) {//根据图片的数量判断是否需要显示添加按钮（五张后不显示添加按钮）
                //有添加按钮
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the picker for section 4 so the result replaces listDiagnosis.
                        showPictureSelect(listDiagnosis, 4);//显示自定义打开该选择器的方法
                    }
                });
                picLayout_history.addView(view, params);
                //没有图片时显示提示
                if (listDiagnosis.size() == 0) {
                    LinearLayout layoutHint = new LinearLayout(this);
                    layoutHint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    layoutHint.setGravity(Gravity.CENTER_VERTICAL);
                    layoutHint.setOrientation(LinearLayout.VERTICAL);
                    TextView textHint = new TextView(this);
                    textHint.setText("上传图片");
                    textHint.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint.setTextSize(15);
                    layoutHint.addView(textHint);
                    TextView textHint1 = new TextView(this);
                    textHint1.setText("图片最多可以上传5张");
                    textHint1.setPadding(0, 5, 0, 0);
                    textHint1.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint1.setTextSize(13);
                    layoutHint.addView(textHint1);
                    layoutHint.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showPictureSelect(listDiagnosis, 4);//显示自定义打开该选择器的方法
                        }
                    });
                    picLayout_history.addView(layoutHint);
                }
            }
        } else if (picLayout_history == linCure && View.VISIBLE == reCure.getVisibility()) {
            //显示已有的
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachWidth,
                    eachWidth);
            // Cure branch: same layout, with section index 5.
            for (int i = 0; i < listCure.size(); i++) {
                final int finalI = i;
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) view.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) view.findViewById(R.id.closeImageView);
                final String uri = listCure.get(i);
                if (uri.startsWith("http")) {
                    new TaskElse(picImageView, uri, 5).execute();
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));
                }
                closeImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes the Cure entry by value and redraws immediately with the current
                        // eachWidth.
                        listCure.remove(uri);
                        showLayoutPicture(picLayout_history);
                    }
                });
                picImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<ImageInfo> allImgUrl = getImageInfos(listCure);
                        MainFeedPicPreViewActivity.jumpTo(UpdateMedicalRecordActivity.this, allImgUrl, finalI, "");
                    }
                });
                picLayout_history.addView(view, params);
            }
            //显示添加按钮
            if (listCure.size() < 5) {//根据图片的数量判断是否需要显示添加按钮（五张后不显示添加按钮）
                //有添加按钮
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the picker for section 5 so the result replaces listCure.
                        showPictureSelect(listCure, 5);//显示自定义打开该选择器的方法
                    }
                });
                picLayout_history.addView(view, params);
                //没有图片时显示提示
                if (listCure.size() == 0) {
                    LinearLayout layoutHint = new LinearLayout(this);
                    layoutHint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    layoutHint.setGravity(Gravity.CENTER_VERTICAL);
                    layoutHint.setOrientation(LinearLayout.VERTICAL);
                    TextView textHint = new TextView(this);
                    textHint.setText("上传图片");
                    textHint.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint.setTextSize(15);
                    layoutHint.addView(textHint);
                    TextView textHint1 = new TextView(this);
                    textHint1.setText("图片最多可以上传5张");
                    textHint1.setPadding(0, 5, 0, 0);
                    textHint1.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint1.setTextSize(13);
                    layoutHint.addView(textHint1);
                    layoutHint.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showPictureSelect(listCure, 5);//显示自定义打开该选择器的方法
                        }
                    });
                    picLayout_history.addView(layoutHint);
                }
            }
        } else if (picLayout_history == linOperation && View.VISIBLE == reOperation.getVisibility()) {
            //显示已有的
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachWidth,
                    eachWidth);
            // Operation branch: same layout, with section index 6.
            for (int i = 0; i < listOperation.size(); i++) {
                final int finalI = i;
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_item, null);
                final ImageView picImageView = (ImageView) view.findViewById(R.id.picImageView);
                ImageView closeImageView = (ImageView) view.findViewById(R.id.closeImageView);
                final String uri = listOperation.get(i);
                if (uri.startsWith("http")) {
                    new TaskElse(picImageView, uri, 6).execute();
                } else {
                    picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));
                }
                closeImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes the Operation entry by value and redraws immediately with the
                        // current eachWidth.
                        listOperation.remove(uri);
                        showLayoutPicture(picLayout_history);
                    }
                });
                picImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<ImageInfo> allImgUrl = getImageInfos(listOperation);
                        MainFeedPicPreViewActivity.jumpTo(UpdateMedicalRecordActivity.this, allImgUrl, finalI, "");
                    }
                });
                picLayout_history.addView(view, params);
            }
            //显示添加按钮
            if (listOperation.size() < 5) {//根据图片的数量判断是否需要显示添加按钮（五张后不显示添加按钮）
                //有添加按钮
                View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the picker for section 6 so the result replaces listOperation.
                        showPictureSelect(listOperation, 6);//显示自定义打开该选择器的方法
                    }
                });
                picLayout_history.addView(view, params);
                //没有图片时显示提示
                if (listOperation.size() == 0) {
                    LinearLayout layoutHint = new LinearLayout(this);
                    layoutHint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    layoutHint.setGravity(Gravity.CENTER_VERTICAL);
                    layoutHint.setOrientation(LinearLayout.VERTICAL);
                    TextView textHint = new TextView(this);
                    textHint.setText("上传图片");
                    textHint.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint.setTextSize(15);
                    layoutHint.addView(textHint);
                    TextView textHint1 = new TextView(this);
                    textHint1.setText("图片最多可以上传5张");
                    textHint1.setPadding(0, 5, 0, 0);
                    textHint1.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
                    textHint1.setTextSize(13);
                    layoutHint.addView(textHint1);
                    layoutHint.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showPictureSelect(listOperation, 6);//显示自定义打开该选择器的方法
                        }
                    });
                    picLayout_history.addView(layoutHint);
                }
            }
        }
    }


    /**
     * Handles the two launched screens. For pictures, it turns the chosen paths into files,
     * compresses them with Luban and writes the results into the section named by tags. For time,
     * it shows the returned value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The selector returns the full selection, including any preselected entries.
            // mFileList is reused and cleared, so only this selection is compressed.
            List<String> mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (mFileList == null) {
                mFileList = new ArrayList<>();
            } else {
                mFileList.clear();
            }
            for (int i = 0; i < mSelectPath.size(); i++) {
                mFileList.add(new File(mSelectPath.get(i)));
            }
            //图片压缩
            Luban.compress(UpdateMedicalRecordActivity.this, mFileList)
                    .putGear(3).launch(new OnMultiCompressListener() {
                        // The loading indicator covers the compression and is hidden in both the
                        // success and error callbacks.
                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onSuccess(List<File> files) {
                            hideLoading();
                            for (int i = 0; i < files.size(); i++) {
                                String path = files.get(i).getAbsolutePath();
                                // The first compressed file clears the target list, so the
                                // selection replaces the section's pictures instead of adding to
                                // them. For example, two existing entries plus a returned
                                // selection of three leave exactly the three compressed paths. An
                                // empty result leaves the list untouched.
                                if (tags == 0) {
                                    if (i == 0) {
                                        listHistory.clear();
                                    }
                                    listHistory.add(path);
                                } else if (tags == 1) {
                                    if (i == 0) {
                                        listClinical.clear();
                                    }
                                    listClinical.add(path);
                                } else if (tags == 2) {
                                    if (i == 0) {
                                        listInspect.clear();
                                    }
                                    listInspect.add(path);
                                } else if (tags == 3) {
                                    if (i == 0) {
                                        listInspectElse.clear();
                                    }
                                    listInspectElse.add(path);
                                } else if (tags == 4) {
                                    if (i == 0) {
                                        listDiagnosis.clear();
                                    }
                                    listDiagnosis.add(path);
                                } else if (tags == 5) {
                                    if (i == 0) {
                                        listCure.clear();
                                    }
                                    listCure.add(path);
                                } else if (tags == 6) {
                                    if (i == 0) {
                                        listOperation.clear();
                                    }
                                    listOperation.add(path);
                                }
                            }
                            // tags indexes the strip list built in onLoadData2Remote, so the
                            // redraw lands on the same section that opened the picker.
                            initLayoutPicture(list.get(tags));
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            hideLoading();
                            // On a compression failure the section list is left as it was; only
                            // the loading indicator is hidden and a toast is shown.
                            ToastUtils.popUpToast("手术图片压缩异常");
                        }
                    });
        } else if (requestCode == REQUEST_TIME && resultCode == RESULT_OK) {
            // The time picker returns its formatted choice under "value", and it is written
            // straight into the time field that initData reads later.
            String time = data.getStringExtra("value");
            textTime.setText(time);
        }
    }

    /**
     * 提交信息
     */
    private void initData() {
        // Captures all header and section text before validation. The string fields keep these
        // trimmed values for successInfo and successImg, which send them one section at a time.
        caseName = editName.getText().toString().trim();
        number = editNumber.getText().toString().trim();
        date = textTime.getText().toString().trim();
        stringHistory = editHistory.getText().toString().trim();
        stringClinical = editClinical.getText().toString().trim();
        stringInspect = editInspect.getText().toString().trim();
        stringInspectElse = editInspectElse.getText().toString().trim();
        stringDiagnosis = editDiagnosis.getText().toString().trim();
        stringCure = editCure.getText().toString().trim();
        stringOperation = editOperation.getText().toString().trim();
        // Checks run in the order number, date, name. The first empty field shows its toast and
        // stops submission before any request is made.
        if (StringUtils.isEmpty(number)) {
            ToastUtils.popUpToast("请输入门诊/病历号！");
            return;
        }
        if (StringUtils.isEmpty(date)) {
            ToastUtils.popUpToast("请选择就诊时间！");
            return;
        }
        if (StringUtils.isEmpty(caseName)) {
            ToastUtils.popUpToast("请输入病历名称！");
            return;
        }
        showLoading();
        // Starts the chain with the current state, which is 0 on a first submission. The header is
        // saved with caseManageId, which is empty in add mode and the record id in edit mode.
        mPresenter.sendInfo(date, number, caseName, caseManageId,mUserId);
    }

    /**
     * Called after each header save. It stores the returned id and flag for later calls, then
     * handles only the section at index state: sendImg when that section has pictures, otherwise
     * sendInfoElse with an empty image result. For example, with state 2 and an empty listInspect,
     * it sends dictCodeInspect with stringInspect directly.
     */
    @Override
    public void successInfo(String result, String value) {
        caseManageId = value;
        flagInfo = "up";
        // Each pair of checks is exclusive on state, so exactly one request is made per call for
        // states 0 to 6. A state outside that range makes no call.
        if (state == 0 && listHistory.size() > 0) {
            mPresenter.sendImg(result, value, listHistory,mUserId);
        } else if (state == 0) {
            mPresenter.sendInfoElse("", dictCodeHistory, caseManageId, stringHistory, flagInfo,mUserId);
        }
        if (state == 1 && listClinical.size() > 0) {
            mPresenter.sendImg(result, value, listClinical,mUserId);
        } else if (state == 1) {
            mPresenter.sendInfoElse("", dictCodeClinical, caseManageId, stringClinical, flagInfo,mUserId);
        }
        if (state == 2 && listInspect.size() > 0) {
            mPresenter.sendImg(result, value, listInspect,mUserId);
        } else if (state == 2) {
            mPresenter.sendInfoElse("", dictCodeInspect, caseManageId, stringInspect, flagInfo,mUserId);
        }
        if (state == 3 && listInspectElse.size() > 0) {
            mPresenter.sendImg(result, value, listInspectElse,mUserId);
        } else if (state == 3) {
            mPresenter.sendInfoElse("", dictCodeInspectElse, caseManageId, stringInspectElse, flagInfo,mUserId);
        }
        if (state == 4 && listDiagnosis.size() > 0) {
            mPresenter.sendImg(result, value, listDiagnosis,mUserId);
        } else if (state == 4) {
            mPresenter.sendInfoElse("", dictCodeDiagnosis, caseManageId, stringDiagnosis, flagInfo,mUserId);
        }
        if (state == 5 && listCure.size() > 0) {
            mPresenter.sendImg(result, value, listCure,mUserId);
        } else if (state == 5) {
            mPresenter.sendInfoElse("", dictCodeCure, caseManageId, stringCure, flagInfo,mUserId);
        }
        if (state == 6 && listOperation.size() > 0) {
            mPresenter.sendImg(result, value, listOperation,mUserId);
        } else if (state == 6) {
            mPresenter.sendInfoElse("", dictCodeOperation, caseManageId, stringOperation, flagInfo,mUserId);
        }
    }

    /**
     * Runs after a section is saved. At section 6 it reports success using the current title,
     * returns RESULT_OK and finishes. Otherwise it saves the header again to move to the next
     * section, so a full submission makes seven sendInfo calls and seven sendInfoElse calls.
     */
    @Override
    public void successInfoElse() {
        if (state == 6) {
            hideLoading();
            ToastUtils.popUpToast(titleText.getText().toString() + "成功！");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            mPresenter.sendInfo(date, number, caseName, caseManageId,mUserId);
        }
        // state advances after the next sendInfo has been issued. The following successInfo sees
        // the new index only because it runs after this method returns.
        state++;
    }


    /**
     * Receives the image upload result for the current section and sends it with that section's
     * code, text, record id and flag; successInfoElse then moves the chain on.
     */
    @Override
    public void successImg(String result) {
        if (state == 0) {
            mPresenter.sendInfoElse(result, dictCodeHistory, caseManageId, stringHistory, flagInfo,mUserId);
        } else if (state == 1) {
            mPresenter.sendInfoElse(result, dictCodeClinical, caseManageId, stringClinical, flagInfo,mUserId);
        } else if (state == 2) {
            mPresenter.sendInfoElse(result, dictCodeInspect, caseManageId, stringInspect, flagInfo,mUserId);
        } else if (state == 3) {
            mPresenter.sendInfoElse(result, dictCodeInspectElse, caseManageId, stringInspectElse, flagInfo,mUserId);
        } else if (state == 4) {
            mPresenter.sendInfoElse(result, dictCodeDiagnosis, caseManageId, stringDiagnosis, flagInfo,mUserId);
        } else if (state == 5) {
            mPresenter.sendInfoElse(result, dictCodeCure, caseManageId, stringCure, flagInfo,mUserId);
        } else if (state == 6) {
            mPresenter.sendInfoElse(result, dictCodeOperation, caseManageId, stringOperation, flagInfo,mUserId);
        }
    }

    /**
     * Hides loading and shows the message. state is not reset, so pressing confirm again resumes
     * from the section that failed, after a fresh header save.
     */
    @Override
    public void errorInfo(String msg) {
        hideLoading();
        ToastUtils.popUpToast(msg);
    }

    /**
     * Downloads one remote picture as bytes through ImageControl, shows it in its tile, saves it
     * locally and, when saving returns a path, swaps the URL for that path in the section list
     * named by state.
     */
    private class TaskElse {
        private String mUrl = "";
        /**
         * Section index 0 to 6 chosen by the branch that created this task. It hides the
         * activity's submission counter inside this class.
         */
        private int state = 0;
        private ImageView picImageView;

        public TaskElse(ImageView picImageView, String url, int state) {
            this.mUrl = url;
            this.state = state;
            this.picImageView = picImageView;
        }

        public void execute() {
            ImageControl.getInstance().useSimpleTarget(getContext(), new SimpleTarget<byte[]>() {
                @Override
                public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                    // The bytes are decoded for display before saving, so the tile shows the
                    // picture even when saving returns an empty path.
                    Bitmap bitmap = AppUtils.getPicFromBytes(resource, null);
                    picImageView.setImageBitmap(bitmap);
                    String path = AppUtils.savePictureBitmap(resource);
                    // An empty path leaves the URL in the list. A non-empty path replaces it
                    // through remove-then-add, which moves the entry to the end: [url1, url2]
                    // becomes [url2, path1] once url1 finishes first.
                    if (!"".equals(path)) {
                        if (state == 0) {
                            // remove returns false when the URL is already gone, for example after
                            // its tile was closed or a picker result replaced the list; the saved
                            // path is then not added.
                            if (listHistory.remove(mUrl)) {
                                listHistory.add(path);
                            }
                        } else if (state == 1) {
                            if (listClinical.remove(mUrl)) {
                                listClinical.add(path);
                            }
                        } else if (state == 2) {
                            if (listInspect.remove(mUrl)) {
                                listInspect.add(path);
                            }
                        } else if (state == 3) {
                            if (listInspectElse.remove(mUrl)) {
                                listInspectElse.add(path);
                            }
                        } else if (state == 4) {
                            if (listDiagnosis.remove(mUrl)) {
                                listDiagnosis.add(path);
                            }
                        } else if (state == 5) {
                            if (listCure.remove(mUrl)) {
                                listCure.add(path);
                            }
                        } else if (state == 6) {
                            if (listOperation.remove(mUrl)) {
                                listOperation.add(path);
                            }
                        }
                    }
                }
            }, mUrl);
        }
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_update_medical;
    }


}
