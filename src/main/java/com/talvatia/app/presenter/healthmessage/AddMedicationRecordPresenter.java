/*
 * Validates, saves, updates and deletes a user's medication records, and prepares a loaded record
 * before it is shown. saveInfo checks every entry in order and stops at the first missing field.
 * It then flattens all entries into one JSON body whose keys carry a 1-based suffix, such as
 * medicineName_1 and dosage_1, and posts it. updateInfo posts the same shape without validation,
 * and deleteInfo posts only marId and userId; after a success state each of the three finishes the
 * host Activity. getDate turns label text into 1-based codes through relativeIndex, and a
 * number-picker dialog hands a count from 1 to 10 back to the view.
 */
package com.talvatia.app.presenter.healthmessage;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.utils.api.ApiConstants;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.Jq_AbDialogUtil;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMedicationRecordPresenter extends BasePresenter<AddMedicationRecordConstract.View> implements AddMedicationRecordConstract {
    /**
     * Receives validation messages, the prepared record and the picked count.
     */
    private AddMedicationRecordConstract.View infoView;
    /**
     * Host screen: it is finished after a successful save, update or delete, and it is also used
     * for resource strings and dialog inflation.
     */
    private Activity mActivity;
    //药名
    private String medicineName;
    // 用药时间
    private String medicineTime;
    // 用药方式
    private String usageType;
    //用法时间
    private String usageTime;
    //频率次数
    private String timesDay;
    // 使用频率
    private String timesType;
    //用量
    private String dosage;
    // marId
    private String marId;
    // 单位
    private String unit;


    public AddMedicationRecordPresenter(@NonNull AddMedicationRecordConstract.View infoView, Activity mActivity) {
        attachView(infoView);
        this.infoView = infoView;
        this.mActivity=mActivity;
    }

    @Override
    public void onClick(int viewId) {
        // Only the save button is handled, and it just delegates to the view's own saveInfo.
        switch (viewId) {
            // 保存
            case R.id.add_medication_record_saveBtn:
                infoView.saveInfo();
                break;
            default:
                break;
        }
    }


    @Override
    public void saveInfo(List<HealthRiskAssesssment> medicineNumber_List, String userId) {
        // Validation pass over every entry before anything is sent. The first missing field stops
        // the loop with a message naming the entry's 1-based position, so a blank name in the
        // second entry reports 第2个, and no request is made.
        for (int i = 0; i < medicineNumber_List.size(); i++) {
            HealthRiskAssesssment healthRiskAssesssment = medicineNumber_List.get(i);
            if (StringUtils.isEmpty(healthRiskAssesssment.getMedicineName())) {
                infoView.errorInfo("请输入第" + (i + 1) + "个的药品名称！");
                return;
            }

            if (StringUtils.isEmpty(healthRiskAssesssment.getMedicineTime())) {
                infoView.errorInfo("请选择第" + (i + 1) + "个的用药时间！");
                return;
            }

            if (StringUtils.isEmpty(healthRiskAssesssment.getUsageType())) {
                infoView.errorInfo("请选择第" + (i + 1) + "个的用药方式！");
                return;
            }

            // A usage time is required only when the usage type code is 1; other types skip it
            // here and in the request body.
            if (healthRiskAssesssment.getUsageType().equals("1")) {
                if (StringUtils.isEmpty(healthRiskAssesssment.getUsageTime())) {
                    infoView.errorInfo("请选择第" + (i + 1) + "个的用法时间！");
                    return;
                }
            }

            if (StringUtils.isEmpty(healthRiskAssesssment.getTimesType())) {
                infoView.errorInfo("请选择第" + (i + 1) + "个的频率时间段！");
                return;
            }
            if (StringUtils.isEmpty(healthRiskAssesssment.getTimesDay())) {
                infoView.errorInfo("请选择第" + (i + 1) + "个的频率次数！");
                return;
            }
            if (StringUtils.isEmpty(healthRiskAssesssment.getDosage())) {
                infoView.errorInfo("请输入第" + (i + 1) + "个每次剂量值！");
                return;
            }
            if (StringUtils.isEmpty(healthRiskAssesssment.getUnit())) {
                infoView.errorInfo("请输入第" + (i + 1) + "个每次剂量值！");
                return;
            }
        }

        // Entries are flattened into one object with keys suffixed by position, so three entries
        // produce medicineName_1 through medicineName_3, and likewise for the other fields.
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < medicineNumber_List.size(); i++) {
                HealthRiskAssesssment healthRiskAssesssment = medicineNumber_List.get(i);
                object.put("medicineName_" + String.valueOf(i + 1), healthRiskAssesssment.getMedicineName());
                object.put("dosage_" + String.valueOf(i + 1), healthRiskAssesssment.getDosage());
                object.put("medicineTime_" + String.valueOf(i + 1), healthRiskAssesssment.getMedicineTime());
                object.put("usageType_" + String.valueOf(i + 1), healthRiskAssesssment.getUsageType());
                if (healthRiskAssesssment.getUsageType().equals("1")) {
                    object.put("usageTime_" + String.valueOf(i + 1), healthRiskAssesssment.getUsageTime());
                }
                object.put("timesDay_" + String.valueOf(i + 1), healthRiskAssesssment.getTimesDay());
                object.put("timesType_" + String.valueOf(i + 1), healthRiskAssesssment.getTimesType());
                object.put("unit_" + String.valueOf(i + 1), healthRiskAssesssment.getUnit());
                // Overwritten on each pass, so it ends as the number of entries, for example 3 for
                // three entries.
                object.put("divindex", i + 1);
            }
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A state of suc reports success through errorInfo and closes the screen. Any other state
        // does nothing, while a missing state or unparsable body reports 数据异常.
        RestApi.getInstance().postElse("510001", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // Loading is hidden only in this success callback, not on failure or when there is
                // no network.
                infoView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String state = jsonObject.getString("state");
                    if (state.equals("suc")) {
                        infoView.errorInfo("保存成功");
                        mActivity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    infoView.errorInfo("数据异常");
                }
            }

            @Override
            public void onFail() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * 修改
     */
    @Override
    public void updateInfo(List<HealthRiskAssesssment> medicineNumber_List, String userId) {
        // Sends the entries without the checks saveInfo makes, using the same suffixed keys but no
        // divindex. Each pass overwrites marId, so the body carries the marId of the last entry.
        JSONObject object = new JSONObject();

        try {
            for (int i = 0; i < medicineNumber_List.size(); i++) {
                HealthRiskAssesssment healthRiskAssesssment = medicineNumber_List.get(i);
                object.put("marId",medicineNumber_List.get(i).getMarId());
                object.put("medicineName_" + String.valueOf(i + 1), healthRiskAssesssment.getMedicineName());
                object.put("dosage_" + String.valueOf(i + 1), healthRiskAssesssment.getDosage());
                object.put("medicineTime_" + String.valueOf(i + 1), healthRiskAssesssment.getMedicineTime());
                object.put("usageType_" + String.valueOf(i + 1), healthRiskAssesssment.getUsageType());
                if (healthRiskAssesssment.getUsageType().equals("1")) {
                    object.put("usageTime_" + String.valueOf(i + 1), healthRiskAssesssment.getUsageTime());
                }
                object.put("timesDay_" + String.valueOf(i + 1), healthRiskAssesssment.getTimesDay());
                object.put("timesType_" + String.valueOf(i + 1), healthRiskAssesssment.getTimesType());
                object.put("unit_" + String.valueOf(i + 1), healthRiskAssesssment.getUnit());
            }
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike saveInfo, a state other than suc shows a toast. A JSON error is only printed,
        // which leaves the screen open with nothing shown.
        RestApi.getInstance().postElse("510002", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                infoView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String state = jsonObject.getString("state");
                    if (state.equals("suc")) {
                        ToastUtils.popUpToast("修改成功!");
                        mActivity.finish();
                    }else{
                        ToastUtils.popUpToast("服务器返回异常!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void deleteInfo(String marId,String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("marId", marId);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Success here is any state that contains suc, not only an exact match; the screen
        // finishes after the message.
        RestApi.getInstance().postElse("510003", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String state = jsonObject.getString("state");
                    if (state.contains("suc")) {
                        infoView.errorInfo("删除成功!");
                        mActivity.finish();
                    }else{
                        infoView.errorInfo("服务器返回异常!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                infoView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * Prepares a record for the editing view. A null record becomes a blank one whose fields are
     * all empty strings. Otherwise the record is changed in place: what == 3 stamps the current
     * time, a T-separated time is shortened, and the four choice fields are turned into codes
     * before the view receives the record.
     */
    @Override
    public void getDate(HealthRiskAssesssment healthRiskAssesssment, int what) {
        if (healthRiskAssesssment == null) {
            healthRiskAssesssment = new HealthRiskAssesssment();
            healthRiskAssesssment.setDosage("");
            healthRiskAssesssment.setMarId("");
            healthRiskAssesssment.setMedicineTime("");
            healthRiskAssesssment.setUsageTime("");
            healthRiskAssesssment.setTimesType("");
            healthRiskAssesssment.setTimesDay("");
            healthRiskAssesssment.setMedicineName("");
            healthRiskAssesssment.setUsageType("");
            healthRiskAssesssment.setUnit("");
            infoView.getDate(healthRiskAssesssment);
        } else {
            if (what == 3){
                healthRiskAssesssment.setMedicineTime(TimeUtils.getTimeNow());
            }
            // Splits on T and then on colons, keeping the part before T plus hours and minutes
            // joined by a space, so a time part of 08:30:15 becomes 08:30.
            if (!TextUtils.isEmpty(healthRiskAssesssment.getMedicineTime())) {
                if (healthRiskAssesssment.getMedicineTime().contains("T")) {
                    String medicineTime = healthRiskAssesssment.getMedicineTime();
                    String[] split = medicineTime.split("T");
                    String time = split[1];
                    String[] split1 = time.split(":");
                    healthRiskAssesssment.setMedicineTime(split[0] + " " + split1[0] + ":" + split1[1]);
                }
            }
            // Values already holding a code from 1 to 7 are kept. Other text is looked up by label
            // and replaced with its 1-based position, so a label at index 2 becomes 3. An unknown
            // or empty label becomes 0, because the int addition -1 + 1 happens before the string
            // concatenation. These four fields must be non-null, since isNumeric calls equals on
            // them.
            if (!isNumeric(healthRiskAssesssment.getUsageType())) {
                healthRiskAssesssment.setUsageType(relativeIndex(healthRiskAssesssment.getUsageType(), 1) + 1 + "");
            }
            if (!isNumeric(healthRiskAssesssment.getUsageTime())) {
                healthRiskAssesssment.setUsageTime(relativeIndex(healthRiskAssesssment.getUsageTime(), 2) + 1 + "");
            }
            if (!isNumeric(healthRiskAssesssment.getTimesType())) {
                healthRiskAssesssment.setTimesType(relativeIndex(healthRiskAssesssment.getTimesType(), 3) + 1 + "");
            }
            if (!isNumeric(healthRiskAssesssment.getUnit())) {
                healthRiskAssesssment.setUnit(relativeIndex(healthRiskAssesssment.getUnit(), 4) + 1 + "");
            }
            infoView.getDate(healthRiskAssesssment);
        }
    }

    /**
     * 是不是 1 到 7 之间的数字
     */
    public boolean isNumeric(String str) {
        // Only the exact strings 1 through 7 count; 0, 8 or padded text such as 01 return false.
        // str must not be null, since equals is called on it.
        if (str.equals("1")) {
            return true;
        } else if (str.equals("2")) {
            return true;
        } else if (str.equals("3")) {
            return true;
        } else if (str.equals("4")) {
            return true;
        } else if (str.equals("5")) {
            return true;
        } else if (str.equals("6")) {
            return true;
        } else if (str.equals("7")) {
            return true;
        } else return false;
    }

    /**
     * Returns the 0-based position of the first exact match of character in the array chosen by
     * whatArr. It returns -1 when the text is empty, nothing matches, or whatArr is outside 1 to
     * 4. 1 selects yongfaArr for usage type, 2 selects yongfaArr2 for usage time, 3 selects
     * pinlvArr for frequency type and 4 selects unitArr for unit, matching the calls in getDate.
     */
    private int relativeIndex(String character, int whatArr) {
        if (!StringUtils.isEmpty(character)) {
            if (whatArr == 1) {
                for (int i = 0; i < ApiConstants.yongfaArr.length; i++) {
                    if (character.equals(ApiConstants.yongfaArr[i])) {
                        return i;
                    }
                }
            } else if (whatArr == 2) {
                for (int i = 0; i < ApiConstants.yongfaArr2.length; i++) {
                    if (character.equals(ApiConstants.yongfaArr2[i])) {
                        return i;
                    }
                }
            } else if (whatArr == 3) {
                for (int i = 0; i < ApiConstants.pinlvArr.length; i++) {
                    if (character.equals(ApiConstants.pinlvArr[i])) {
                        return i;
                    }
                }
            } else if (whatArr == 4) {
                for (int i = 0; i < ApiConstants.unitArr.length; i++) {
                    if (character.equals(ApiConstants.unitArr[i])) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Shows a single number picker limited to 1 to 10 and starting at 1. Confirming passes the
     * chosen value to the view's getNumber and closes the dialog; the close icon dismisses it
     * without a callback.
     */
    public void showSelectMedicationNumberDialog() {
        android.view.View view = android.view.View.inflate(mActivity, R.layout.jq_show_select_dialog, null);
        Jq_AbDialogUtil.showDialog(view);
        NumberPicker numberPicker3 = (NumberPicker) view.findViewById(R.id.numberPicker3);
        numberPicker3.setFocusableInTouchMode(true);
        // Keeps the picker's inner text field from taking focus, so the count is chosen by
        // scrolling rather than by typing.
        numberPicker3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        android.view.View numberPicker4 = view.findViewById(R.id.numberPicker4);
        // The second picker and the xiaoshudian view are hidden, leaving a single whole-number
        // picker.
        numberPicker4.setVisibility(android.view.View.GONE);
        android.view.View radio = view.findViewById(R.id.xiaoshudian);
        radio.setVisibility(android.view.View.GONE);
        TextView titleText = (TextView) view.findViewById(R.id.titleText);
        Button btn_ok2 = (Button) view.findViewById(R.id.btn_ok2);
        ImageView iv_health_close = (ImageView) view.findViewById(R.id.iv_health_close);
        titleText.setText("请选择次数");
        numberPicker3.setMaxValue(10);
        numberPicker3.setMinValue(1);
        numberPicker3.setValue(1);
        btn_ok2.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                int value = numberPicker3.getValue();
                infoView.getNumber(value);
                // The dialog is removed only after the view has received the value.
                Jq_AbDialogUtil.removeDialog(mActivity);
            }
        });
        iv_health_close.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                Jq_AbDialogUtil.removeDialog(mActivity);
            }
        });
    }
}
