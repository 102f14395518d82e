/*
 * A list adapter that shows one editable medication entry per row, backed by a list of
 * HealthRiskAssesssment beans that the caller also owns. getView fills each row from its bean and
 * turns the coded fields "1" to "7" into labels from the ApiConstants arrays. It stores the row
 * index in each control's tag so that the one shared onClick can report taps to an
 * OnClickCallBack, and MyTextWatcher writes typed name and dosage text straight back into the same
 * list. The type value sets the mode: 1 makes rows read-only and ignores taps, while 3 and 4 keep
 * the add button on a lone row. Any other type needs setCallBack to be called before the first
 * tap.
 */
package com.talvatia.app.adapter.healthmessage;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.api.ApiConstants;
import com.talvatia.app.view.ContainsEmojiEditText;

import java.util.List;

/**
 * One listener instance serves every row: the view id picks the control and the view tag picks the
 * row.
 */
public class AddMedicationRecordAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    /**
     * getList returns this same reference, so name and dosage edits made by MyTextWatcher are
     * visible to whoever reads it back.
     */
    private List<HealthRiskAssesssment> list;
    private OnClickCallBack callBack;

    public List<HealthRiskAssesssment> getList() {
        return list;
    }

    /**
     * Every position passed here is an index into list, read from the tapped view's tag.
     */
    public interface OnClickCallBack {
        /**
         * time is the bean's medicine time, with its date and time parts joined by a space when it
         * contains "T".
         */
        public void onClickDate(int position,String time);

        public void onClickUsage(int position);

        public void onClickTime(int position);

        public void onClickFrequency(int position);

        public void onClickNumber(int position);

        public void onClickCompany(int position);

        public void onClickAdd();

        public void delete(int position);
    }

    /**
     * 1 disables both text fields and all taps; 3 or 4 shows the add button when there is only one
     * row.
     */
    private int type = 0;

    public AddMedicationRecordAdapter(List<HealthRiskAssesssment> list, int type,Context mContext) {
        this.list = list;
        this.type = type;
        this.mContext=mContext;
    }

    @Override
    public int getCount() {
        // list must be non-null; its size is also the cap checked in getView.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddHelper helper;

        // A row's views are looked up once when it is inflated and then reused from the AddHelper
        // tag when the row is recycled.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_medication_record, null);
            helper = new AddHelper();
            helper.imgDelete = (ImageView) convertView.findViewById(R.id.item_add_medication_delete);
            helper.reUsage = (RelativeLayout) convertView.findViewById(R.id.item_add_medication_usage_re);
            helper.reTime = (RelativeLayout) convertView.findViewById(R.id.item_add_medication_usage_else);
            helper.reFrequency = (RelativeLayout) convertView.findViewById(R.id.item_add_medication_frequency_re);
            helper.reNumber = (RelativeLayout) convertView.findViewById(R.id.item_add_medication_frequency_else);
            helper.reCompany = (RelativeLayout) convertView.findViewById(R.id.item_add_medication_dose_else);
            helper.reAdd = (RelativeLayout) convertView.findViewById(R.id.item_add_medication_add);
            helper.textDate = (TextView) convertView.findViewById(R.id.item_add_medication_date);
            helper.textUsage = (TextView) convertView.findViewById(R.id.item_add_medication_usage);
            helper.textTime = (TextView) convertView.findViewById(R.id.item_add_medication_time);
            helper.textFrequency = (TextView) convertView.findViewById(R.id.item_add_medication_frequency);
            helper.textNumber = (TextView) convertView.findViewById(R.id.item_add_medication_number);
            helper.editDose = (ContainsEmojiEditText) convertView.findViewById(R.id.item_add_medication_dose);
            helper.textCompany = (TextView) convertView.findViewById(R.id.item_add_medication_dose_company);
            helper.medicineName = (ContainsEmojiEditText) convertView.findViewById(R.id.item_add_medication_name);
            helper.textDose = (TextView) convertView.findViewById(R.id.item_add_medication_dose_text);
            convertView.setTag(helper);
        } else {
            helper = (AddHelper) convertView.getTag();
        }
        // Tags are reset on every bind because a recycled row may have shown a different position;
        // onClick and MyTextWatcher read the position back from these tags.
        helper.reAdd.setTag(position);
        helper.imgDelete.setTag(position);
        helper.reUsage.setTag(position);
        helper.reTime.setTag(position);
        helper.reFrequency.setTag(position);
        helper.reNumber.setTag(position);
        helper.reCompany.setTag(position);
        helper.textDate.setTag(position);
        helper.medicineName.setTag(position);
        helper.editDose.setTag(position);

        helper.textDate.setOnClickListener(this);
        helper.reAdd.setOnClickListener(this);
        helper.imgDelete.setOnClickListener(this);
        helper.reUsage.setOnClickListener(this);
        helper.reTime.setOnClickListener(this);
        helper.reFrequency.setOnClickListener(this);
        helper.reNumber.setOnClickListener(this);
        helper.reCompany.setOnClickListener(this);

        if (type == 1) {
            helper.medicineName.setEnabled(false);
            helper.editDose.setEnabled(false);
        } else {
            helper.medicineName.setEnabled(true);
            helper.editDose.setEnabled(true);
        }

        // getUsageType, getUsageTime, getTimesType and getUnit must be non-null below, because
        // isNumeric and equals are called on them.
        helper.medicineName.setText(list.get(position).getMedicineName());
        helper.editDose.setText(list.get(position).getDosage());

        // A code n reads element n-1, so "3" shows yongfaArr[2]; any other string is shown as it
        // is.
        if(isNumeric(list.get(position).getUsageType())){
            helper.textUsage.setText(ApiConstants.yongfaArr[Integer.parseInt(list.get(position).getUsageType())-1]);
        }else{
            helper.textUsage.setText(list.get(position).getUsageType());
        }

        // "- -" or any non-code value is shown as stored in the lighter color_999; a code is
        // mapped through yongfaArr2 and shown in color_333.
        if (list.get(position).getUsageTime().equals("- -")||!isNumeric(list.get(position).getUsageTime())) {
            helper.textTime.setText(list.get(position).getUsageTime());
            helper.textTime.setTextColor(mContext.getResources().getColor(R.color.color_999));
        } else {
            helper.textTime.setText(ApiConstants.yongfaArr2[Integer.parseInt(list.get(position).getUsageTime())-1]);
            helper.textTime.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }

        if(isNumeric(list.get(position).getTimesType())){
            helper.textFrequency.setText(ApiConstants.pinlvArr[Integer.parseInt(list.get(position).getTimesType())-1]);
        }else{
            helper.textFrequency.setText(list.get(position).getTimesType());
        }

        if(isNumeric(list.get(position).getUnit())){
            helper.textCompany.setText(ApiConstants.unitArr[Integer.parseInt(list.get(position).getUnit())-1]);
        }else{
            helper.textCompany.setText(list.get(position).getUnit());
        }

        // An empty or null count clears the view, so a recycled row does not keep an old value.
        if (!TextUtils.isEmpty(list.get(position).getTimesDay())) {
            helper.textNumber.setText(list.get(position).getTimesDay() + "次");
        } else {
            helper.textNumber.setText("");
        }
        // A value shaped "D T hh:mm:ss" is shown as "D hh:mm", dropping the seconds; the part
        // after "T" must contain a colon or strTime[1] is out of range.
        if(!TextUtils.isEmpty(list.get(position).getMedicineTime())&&list.get(position).getMedicineTime().contains("T")){
            String[] strTimes = list.get(position).getMedicineTime().split("T");
            String[] strTime = strTimes[1].split(":");
            helper.textDate.setText(strTimes[0] + " " + strTime[0] + ":" + strTime[1]);
        }else{
            helper.textDate.setText(list.get(position).getMedicineTime());
        }

        // Ten rows means the add button is hidden on every row. One row hides delete with
        // INVISIBLE, which keeps its space. Otherwise only the last row shows add, and every row
        // shows delete.
        if (list.size() == 10) {
            helper.imgDelete.setVisibility(View.VISIBLE);
            helper.reAdd.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            helper.imgDelete.setVisibility(View.INVISIBLE);
            if (type == 4 || type == 3) {
                helper.reAdd.setVisibility(View.VISIBLE);
            } else {
                helper.reAdd.setVisibility(View.GONE);
            }

        } else {
            if(position==list.size()-1){
                helper.reAdd.setVisibility(View.VISIBLE);
                helper.imgDelete.setVisibility(View.VISIBLE);
            }else {
                helper.imgDelete.setVisibility(View.VISIBLE);
                helper.reAdd.setVisibility(View.GONE);
            }
        }
        // A watcher keeps the holder rather than the position, so it finds the row from the
        // EditText's tag when the text changes.
        helper.medicineName.addTextChangedListener(new MyTextWatcher(helper, helper.medicineName));
        helper.editDose.addTextChangedListener(new MyTextWatcher(helper, helper.editDose));
        return convertView;
    }

    /**
     * This must be set before any tap when type is not 1, since onClick calls callBack without a
     * null check.
     */
    public void setCallBack(OnClickCallBack call) {
        callBack = call;
    }

    @Override
    public void onClick(View view) {
        // Read-only mode drops every tap before the tag is read.
        if (type == 1) {
            return;
        }
        // This cast relies on getView having tagged every listened view with its Integer position.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.item_add_medication_date:
                //日期
                if(!TextUtils.isEmpty(list.get(position).getMedicineTime())&&list.get(position).getMedicineTime().contains("T")){
                    // Unlike the displayed text, this keeps the seconds: "D T hh:mm:ss" is passed
                    // as "D hh:mm:ss". Only the first two pieces of the split are used.
                    String[] str=list.get(position).getMedicineTime().split("T");
                    callBack.onClickDate(position,str[0]+" "+str[1]);
                }else{
                    callBack.onClickDate(position,list.get(position).getMedicineTime());
                }
                break;
            case R.id.item_add_medication_usage_re:
                //用法
                callBack.onClickUsage(position);
                break;
            case R.id.item_add_medication_usage_else:
                //具体时间
                if (list.get(position).getUsageType().equals("1")||list.get(position).getUsageType().equals("3")||list.get(position).getUsageType().equals("4")) {
                    callBack.onClickTime(position);
                }
                break;
            case R.id.item_add_medication_frequency_re:
                //频率
                callBack.onClickFrequency(position);
                break;
            case R.id.item_add_medication_frequency_else:
                //每天多少次
                if (list.get(position).getTimesType().equals("1")) {
                    callBack.onClickNumber(position);
                }
                break;
            case R.id.item_add_medication_dose_else:
                //单位
                callBack.onClickCompany(position);
                break;
            case R.id.item_add_medication_add:
                //添加
                callBack.onClickAdd();
                break;
            case R.id.item_add_medication_delete:
                //删除
                callBack.delete(position);
                break;
        }
    }
    /**
     * Returns true only for exactly "1" through "7", which are the 1-based codes indexed into the
     * ApiConstants arrays. "0", "8", "01" and " 1" give false, and a null argument throws.
     */
    public boolean isNumeric(String str){
        if(str.equals("1")){
            return true;
        }else if(str.equals("2")){
            return true;
        }else if(str.equals("3")){
            return true;
        }else if(str.equals("4")){
            return true;
        }else if(str.equals("5")){
            return true;
        }else if(str.equals("6")){
            return true;
        }else if(str.equals("7")){
            return true;
        }
        return false;
    }

    /**
     * Caches one row's child views so that rebinding skips findViewById.
     */
    class AddHelper {
        TextView textDate;
        TextView textUsage;
        TextView textTime;
        TextView textFrequency;
        TextView textNumber;
        TextView textDose;
        TextView textCompany;
        ContainsEmojiEditText editDose;
        ContainsEmojiEditText medicineName;
        ImageView imgDelete;
        RelativeLayout reUsage, reTime, reFrequency, reNumber, reCompany, reAdd;
    }

    /**
     * Bound to one holder and to one of its two EditTexts; afterTextChanged compares references to
     * decide whether to update the name or the dosage.
     */
    public class MyTextWatcher implements TextWatcher {
        private AddMedicationRecordAdapter.AddHelper mHolder;
        private EditText editId = null;

        public MyTextWatcher(AddMedicationRecordAdapter.AddHelper holder, EditText editId) {
            super();
            this.mHolder = holder;
            this.editId = editId;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        /**
         * Empty text is written back only over a non-empty value, so clearing a field clears the
         * name or dosage in the list while an unset one stays unset.
         */
        public void afterTextChanged(Editable s) {
            int position;
            // The comparison is by identity, so editId must be the same view object held in the
            // holder.
            if (editId == mHolder.medicineName) {
                position = (int) mHolder.medicineName.getTag();
                if (!TextUtils.isEmpty(s.toString()) || !TextUtils.isEmpty(list.get(position).getMedicineName())) {
                    list.get(position).setMedicineName(s.toString());
                }
            } else if (editId == mHolder.editDose) {
                position = (int) mHolder.editDose.getTag();
                if (!TextUtils.isEmpty(s.toString()) || !TextUtils.isEmpty(list.get(position).getDosage())) {
                    list.get(position).setDosage(s.toString());
                }
            }

        }

    }
}
