/*
 * Shows medical record entries as rows with a creation month-day, a time and a case name, plus
 * delete and details buttons. Button taps are forwarded to the CallBack with the row position, so
 * setOnButtonClickListener must be called before any tap. The list passed in stays the backing
 * store, and getView reads it by index.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordListEntity;
import com.talvatia.app.utils.StringUtils;

import java.util.ArrayList;

public class MyMedicationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Ly_HealthMedicationRecordListEntity> healthMedicationList;
    private CallBack callBack;

    public MyMedicationAdapter(Context mContext,ArrayList<Ly_HealthMedicationRecordListEntity> healthMedicationList){
        this.healthMedicationList = healthMedicationList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return healthMedicationList.size();
    }

    @Override
    public Ly_HealthMedicationRecordListEntity getItem(int position) {
        return healthMedicationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if(view == null){
            view = inflater.inflate(R.layout.ly_medication_item,null);
            holder = new ViewHolder();
            holder.tv_monthText = (TextView)view.findViewById(R.id.tv_monthText);
            holder.tv_time = (TextView)view.findViewById(R.id.tv_time);
            holder.tv_medical_record_type_name = (TextView)view.findViewById(R.id.tv_medical_record_type_name);
            holder.btn_delete_case = (Button)view.findViewById(R.id.btn_delete_case);
            holder.chakan_details = (Button) view.findViewById(R.id.chakan_details);
            view.setTag(holder);
        } else{
            holder = (ViewHolder)view.getTag();
        }
        Ly_HealthMedicationRecordListEntity entity = getItem(position);
        // The creation time is split at "T" into a date and a time: a value shaped like
        // yyyy-MM-ddTHH:mm:ss shows MM-dd and HH:mm. The value must contain a "T", at least three
        // dash-separated date parts and two colon-separated time parts.
        if (!StringUtils.isEmpty(entity.getCreateTime())) {
            String[] strs = entity.getCreateTime().split("T")[0].split("-");
            holder.tv_monthText.setText(strs[1] + "-" + strs[2]);
            String[] strs2 = entity.getCreateTime().split("T")[1].split(":");
            holder.tv_time.setText(strs2[0] + ":" + strs2[1]);
        }
        holder.tv_medical_record_type_name.setText(entity.getCaseName());
        // Listeners are set again on every bind so a recycled row reports its current position.
        holder.btn_delete_case.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callBack.onDeleteButtonClick(position);
            }
        });
        holder.chakan_details.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callBack.onLookDetialsButtonClick(position);
            }
        });

        return view;
    }

    class ViewHolder{
        TextView tv_monthText;
        TextView tv_time;
        TextView tv_medical_record_type_name;
        Button btn_delete_case;
        Button chakan_details;
    }

    /**
     * Row actions for delete and view details, each given the adapter position of the row.
     */
    public static interface CallBack{
        void onDeleteButtonClick(int position);
        void onLookDetialsButtonClick(int position);
    }

    public void setOnButtonClickListener(CallBack call) {
        this.callBack = call;
    }
}
