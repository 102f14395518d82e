/*
 * Shows one medication record passed in the launching intent and lets the user edit it and send
 * the change, or delete it. It returns RESULT_OK to the caller when the server reports success.
 * onInitView reads the record and the mode, then initView fills the form from the record's display
 * strings and rewrites four of its fields into 1-based option codes before placing it at index 0
 * of addMedicationList. Picker dialogs from DialogUtils receive that list, the row position and
 * the target views, and the save button copies the typed name, time and dosage into the same
 * object before sending the list. Replies for both edit and delete come back through mHandler,
 * told apart by their what codes.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.Whn_TimePickDialog;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.net.MedicineCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Jq_AlterMedicationRecordActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_yongfa1,rl_yongfa2,rl_pinlv1,rl_pinlv2,rl_unit;
    private TextView tv_yongfa1,tv_yongfa2,tv_pinlv1,tv_pinlv2,tv_jiliang2;
    private EditText ed_jiliang1;
    private EditText ed_time;
    private Drawable down_icon;
    private Button addBtn;
    private ImageView iv_del;
    private ContainsEmojiEditText ed_input;
    private Dialog myDialog;

    /**
     * Option indices preselected when each picker opens. The click handlers overwrite them from
     * the view's tag or from the record before every dialog. DEFAULT_YONGFA_TWO starts at -1, the
     * same value relativeIndex returns when nothing matches.
     */
    private int DEFAULT_YONGFA_ONE = 0;
    private int DEFAULT_YONGFA_TWO = -1;
    private int DEFAULT_PINGLV_ONE = 0;
    private int DEFAULT_PINGLV_TWO = 1;
    private int DEFAULT_JILIANG_TWO = 0;

    /**
     * The order of these option lists defines the indices relativeIndex returns and the 1-based
     * codes written into the record in initView, so reordering them changes the codes that are
     * sent.
     */
    private String[] yongfaArr = {"口服","外用","吸入","肌肉注射","静脉点滴"};
    private String[] yongfaArr2 = {"饭前","饭后","饭时","晨起","睡前"};
    private String[] pinlvArr = {"每日","每2小时","每4小时","每晨","每晚"};
    private String[] unitArr = {"毫克", "毫升", "克"};
    private int mPosition = 0;
    /**
     * Holds only the record being edited, at index 0, so setters called through the list change
     * bean itself. Both DialogUtils and MedicineCmd take this list.
     */
    private List<HealthRiskAssesssment> addMedicationList = new ArrayList<>();
    private String dateTime = "";
    /**
     * Message codes that mHandler uses to tell an edit reply from a delete reply. Each is passed
     * to MedicineCmd with its request.
     */
    private final int alter_what = 10;
    private final int delete_what = 23;
    private HealthRiskAssesssment bean;
    /**
     * Mode read from the intent extra type, defaulting to 1. The value 2 makes the form read-only
     * in initView.
     */
    private int alter_tyep;
    private boolean clickStates;
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        // This delete button is never disabled, including in read-only mode. It asks for
        // confirmation, keeps the progress dialog in myDialog, and sends the record's marId with
        // delete_what.
        setDefaultTitle("用药记录").addRightTextButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showTipsSelectDialog(Jq_AlterMedicationRecordActivity.this, "您确定删除吗？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog = DialogUtils.showRefreshDialog(Jq_AlterMedicationRecordActivity.this);
                        MedicineCmd.INSTANCE.deleteMedicationRecord(bean.getMarId(),Jq_AlterMedicationRecordActivity.this,mHandler,delete_what);
                    }
                },true);
            }
        });
        // The launching intent must carry a serialized HealthRiskAssesssment under entity, because
        // initView dereferences bean straight away.
        bean = (HealthRiskAssesssment) getIntent().getSerializableExtra("entity");
        alter_tyep = getIntent().getIntExtra("type",1);
        initView();
    }
    /**
     * Created as a field on the thread that builds the activity, so handleMessage runs on that
     * thread's looper, where the views are touched. A null obj is treated as a connection timeout.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == alter_what) {
                if (msg.obj != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // An edit succeeds only when state equals suc exactly. A missing state key
                        // throws JSONException, which is only printed, so no toast appears.
                        if (jsonObject.getString("state").equals("suc")) {
                            ToastUtils.popUpToast("修改成功!");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.popUpToast("服务器返回异常!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
                // On an edit reply the progress dialog is dismissed after parsing, whatever the
                // result. On a delete reply it is dismissed too, whether or not obj is null.
                if(myDialog != null){myDialog.dismiss();}
            }
            if(msg.what == delete_what){
                if (msg.obj != null) {
                    try {
                        if(myDialog != null){myDialog.dismiss();}
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A delete is accepted when state merely contains suc, unlike the exact
                        // match used for edits.
                        if (jsonObject.getString("state").contains("suc")) {
                            ToastUtils.popUpToast("删除成功!");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.popUpToast("服务器返回异常!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if(myDialog != null){myDialog.dismiss();}
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
            }
        }
    };

    private void initView() {
        addBtn = (Button) findViewById(R.id.addBtn);
        View view = findViewById(R.id.main);
        iv_del = (ImageView) view.findViewById(R.id.iv_del);
        ed_input = (ContainsEmojiEditText) view.findViewById(R.id.inputEdit);
        ed_time = (EditText) view.findViewById(R.id.tv_intime);
        rl_yongfa1 = (RelativeLayout) view.findViewById(R.id.rl_yongfa1);
        rl_yongfa2 = (RelativeLayout) view.findViewById(R.id.rl_yongfa2);
        rl_pinlv1 = (RelativeLayout) view.findViewById(R.id.rl_pinlv1);
        rl_pinlv2 = (RelativeLayout) view.findViewById(R.id.rl_pinlv2);
        rl_unit = (RelativeLayout) view.findViewById(R.id.rl_jiliang2);
        tv_yongfa1 = (TextView) view.findViewById(R.id.tv_yongfa1);
        tv_yongfa2 = (TextView) view.findViewById(R.id.tv_yongfa2);
        tv_pinlv1 = (TextView) view.findViewById(R.id.tv_pinlv1);
        tv_pinlv2 = (TextView) view.findViewById(R.id.tv_pinlv2);
        ed_jiliang1 = (EditText) view.findViewById(R.id.tv_jiliang1);
        tv_jiliang2 = (TextView) view.findViewById(R.id.tv_jiliang2);

        // setCompoundDrawables draws nothing unless bounds are set. Here the arrow is scaled to
        // half its intrinsic size, so a 40x40 image shows as 20x20.
        down_icon = getResources().getDrawable(R.mipmap.medication_down);
        down_icon.setBounds(0, 0, down_icon.getIntrinsicWidth() / 2, down_icon.getIntrinsicHeight() / 2);
        tv_yongfa1.setCompoundDrawables(null, null, down_icon, null);
        tv_yongfa2.setCompoundDrawables(null, null, down_icon, null);
        tv_pinlv1.setCompoundDrawables(null, null, down_icon, null);
        tv_pinlv2.setCompoundDrawables(null, null, down_icon, null);
        tv_jiliang2.setCompoundDrawables(null, null, down_icon, null);

        iv_del.setOnClickListener(this);
        ed_time.setOnClickListener(this);
        rl_yongfa1.setOnClickListener(this);
        rl_yongfa2.setOnClickListener(this);
        rl_pinlv1.setOnClickListener(this);
        rl_pinlv2.setOnClickListener(this);
        rl_unit.setOnClickListener(this);
        addBtn.setOnClickListener(this);

        iv_del.setVisibility(View.GONE);
        ed_input.setText(bean.getMedicineName());
        ed_time.setText(TimeUtils.formatDateYYYYMMDDHHMM(bean.getMedicineTime()));
        tv_yongfa1.setText(bean.getUsageType());
        // Only the oral usage offers a usage time. For any other usage, the second field is
        // disabled, greyed and shows the placeholder instead of the stored time. getUsageType must
        // be non-null here.
        if(bean.getUsageType().equals("口服")){

            tv_yongfa2.setText(bean.getUsageTime());
        }else{
            tv_yongfa2.setEnabled(false);
            tv_yongfa2.setText("请选择");
            tv_yongfa2.setTextColor(getResources().getColor(R.color.color_health_square_gray));
        }
        tv_pinlv1.setText(bean.getTimesType());
        // The times-per-day value is shown with the suffix 次, so 3 becomes 3次.
        tv_pinlv2.setText(bean.getTimesDay() + "次");

        ed_jiliang1.setText(bean.getDosage());
        tv_jiliang2.setText(bean.getUnit());

        // Type 2 opens the record read-only. Inputs and pickers are disabled, and the save button
        // is hidden but keeps its space because it is INVISIBLE rather than GONE.
        if(alter_tyep == 2){
            ed_input.setEnabled(false);
            iv_del.setVisibility(View.INVISIBLE);
            ed_time.setEnabled(false);
            rl_yongfa1.setEnabled(false);
            rl_yongfa2.setEnabled(false);
            rl_unit.setEnabled(false);
            rl_pinlv1.setEnabled(false);
            rl_pinlv2.setEnabled(false);
            ed_jiliang1.setEnabled(false);
            addBtn.setVisibility(View.INVISIBLE);
        }
        // This must run after the views are filled, since it replaces the display strings with
        // 1-based codes. For example, 外用 is index 1 in yongfaArr, so the usage type becomes "2".
        // An empty or unknown value gives -1 and becomes "0".
        bean.setUsageType((relativeIndex(bean.getUsageType(),1) + 1) + "");
        bean.setUsageTime((relativeIndex(bean.getUsageTime(),2) + 1) + "");
        bean.setTimesType((relativeIndex(bean.getTimesType(),3) + 1) + "");
        bean.setUnit((relativeIndex(bean.getUnit(),4) + 1) + "");
        // Inserted at index 0, which matches itemPosition, so the dialogs and the save path
        // address this record.
        addMedicationList.add(0,bean);
    }

    /**
     * Maps a display string to its position in the array chosen by type: 1 for usage, 2 for usage
     * time, 3 for frequency and 4 for unit. Comparison is exact. Empty input, an unknown string or
     * a type outside 1 to 4 returns -1.
     */
    private int relativeIndex(String string,int type){
        if (!StringUtils.isEmpty(string)) {
            if(type == 1) {
                for (int i = 0; i < yongfaArr.length; i++) {
                    if (string.equals(yongfaArr[i])) {
                        return i;
                    }
                }
            }else if(type == 2){
                for (int i = 0; i < yongfaArr2.length; i++) {
                    if (string.equals(yongfaArr2[i])) {
                        return i;
                    }
                }
            }else if(type == 3){
                for (int i = 0; i < pinlvArr.length; i++) {
                    if (string.equals(pinlvArr[i])) {
                        return i;
                    }
                }
            }else if(type == 4){
                for (int i = 0; i < unitArr.length; i++) {
                    if (string.equals(unitArr[i])) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * type records which text picker was opened last and is passed to showCustomTextSmallDialog.
     * itemPosition stays 0, the only slot in addMedicationList.
     */
    private int type = 1;
    private int itemPosition = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_intime:
                // Passes the field's current text as the picker's starting value unless it still
                // holds the 请选择 placeholder. In that case the last kept dateTime is sent, which
                // starts empty.
                if (ed_time.getText().toString() != null && !ed_time.getText().toString().contains("请选择")) {
                    dateTime = ed_time.getText().toString();
                }
                Intent intent = new Intent(Jq_AlterMedicationRecordActivity.this, Whn_TimePickDialog.class);
                intent.putExtra("dateTime", dateTime);
                intent.putExtra("type", 1);
                // The chosen time comes back in onActivityResult under REQUEST.
                startActivityForResult(intent, REQUEST);
                break;

            case R.id.rl_yongfa1:
                type = 1;
                // When the text view carries a tag, it is parsed as the preselected index and must
                // be an integer string. Otherwise the index comes from relativeIndex on the
                // record's current usage-type value.
                if(tv_yongfa1.getTag() != null){
                    DEFAULT_YONGFA_ONE = Integer.parseInt(tv_yongfa1.getTag().toString());
                }else{
                    DEFAULT_YONGFA_ONE = relativeIndex(bean.getUsageType(),type);
                }
                // This is the only text picker that is also handed the usage-time row and its text
                // view.
                DialogUtils.showCustomTextSmallDialog(this, addMedicationList, itemPosition, type,
                        rl_yongfa2, tv_yongfa2, tv_yongfa1, "请选择用法", yongfaArr, DEFAULT_YONGFA_ONE);
                break;

            case R.id.rl_yongfa2:
                type = 2;
                if(tv_yongfa2.getTag() != null){
                    DEFAULT_YONGFA_TWO = Integer.parseInt(tv_yongfa2.getTag().toString());
                }else{
                    DEFAULT_YONGFA_TWO = relativeIndex(bean.getUsageTime(),type);
                }
                DialogUtils.showCustomTextSmallDialog(this, addMedicationList, itemPosition, type,
                        null, null, tv_yongfa2, "请选择用药时间", yongfaArr2, DEFAULT_YONGFA_TWO);
                break;

            case R.id.rl_pinlv1:
                type = 3;
                if(tv_pinlv1.getTag() != null){
                    DEFAULT_PINGLV_ONE = Integer.parseInt(tv_pinlv1.getTag().toString());
                }else{
                    DEFAULT_PINGLV_ONE = relativeIndex(bean.getTimesType(),type);
                }
                DialogUtils.showCustomTextSmallDialog(this, addMedicationList, itemPosition, type,
                        null, null, tv_pinlv1, "请选择用量", pinlvArr, DEFAULT_PINGLV_ONE);
                break;

            case R.id.rl_pinlv2:
                // The count picker leaves type unchanged and preselects 1 when the view has no
                // tag.
                if(tv_pinlv2.getTag() != null){
                    DEFAULT_PINGLV_TWO = Integer.parseInt(tv_pinlv2.getTag().toString());
                }else{
                    DEFAULT_PINGLV_TWO = 1;
                }
                DialogUtils.showSelectMedicationNumberDialog(this, addMedicationList, itemPosition,
                        tv_pinlv2, "请选择次数", 10, 1, DEFAULT_PINGLV_TWO, "次");
                break;

            case R.id.rl_jiliang2:
                type = 4;
                if(tv_jiliang2.getTag() != null){
                    DEFAULT_JILIANG_TWO = Integer.parseInt(tv_jiliang2.getTag().toString());
                }else{
                    DEFAULT_JILIANG_TWO = relativeIndex(bean.getUnit(),type);
                }
                DialogUtils.showCustomTextSmallDialog(this, addMedicationList, itemPosition, type,
                        null, null, tv_jiliang2, "请选择单位", unitArr, DEFAULT_JILIANG_TWO);
                break;

            case R.id.addBtn:
                // Checks run in this order and stop at the first failure with a toast: network,
                // name, time, then dosage. Each passing value is written into the list's record
                // before the next check, so a failed check can leave earlier fields already
                // changed on bean.
                if(!NetUtils.isNetworkconnected(this)){
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                if(!StringUtils.isEmpty(ed_input.getText().toString())){
                    addMedicationList.get(0).setMedicineName(ed_input.getText().toString());
                }else {
                    ToastUtils.popUpToast("请输入药品名称！");
                    return;
                }
                if(!StringUtils.isEmpty(ed_time.getText().toString())){
                    addMedicationList.get(0).setMedicineTime(ed_time.getText().toString());
                }else {
                    ToastUtils.popUpToast("请选择用药时间！");
                    return;
                }
                if(!StringUtils.isEmpty(ed_jiliang1.getText().toString())){
                    addMedicationList.get(0).setDosage(ed_jiliang1.getText().toString());
                }else {
                    ToastUtils.popUpToast("请输入第剂量次数！");
                    return;
                }
                // The progress dialog is kept in myDialog so mHandler can dismiss it when the
                // reply arrives. The request carries the whole list plus the record's marId.
                myDialog = DialogUtils.showRefreshDialog(this);
                MedicineCmd.INSTANCE.alterMedicationRecord(addMedicationList, bean.getMarId(), Jq_AlterMedicationRecordActivity.this, mHandler, alter_what);
                break;

        }
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the time picker updates anything, so cancelling leaves the field
        // and the record unchanged. The returned value goes both to the field and to the record at
        // itemPosition, and the save step later copies the same text again.
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            ed_time.setText(data.getStringExtra("value"));
            addMedicationList.get(itemPosition).setMedicineTime(data.getStringExtra("value"));
        }
    }

    /**
     * Request code for the time picker. As an instance field, it is set at construction, before
     * any click can use it, even though it is declared below onClick.
     */
    private int REQUEST = 21;

    @Override
    public int setLayoutResource() {
        return R.layout.jq_atler_medication_activity;
    }
}
