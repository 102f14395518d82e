/*
 * Turns a list of appointment records into list rows, each showing the booking code, a state
 * label, patient name and phone, hospital, department, clinic type, doctor with title, and visit
 * date with weekday and half-day. Callers replace the rows with notifyDataChanged; the ListView
 * then calls getCount and getView for each position. Each row view is inflated once, and its child
 * views are cached in a ViewHolder kept as the view's tag, so recycled rows skip the lookups. Taps
 * go to the listener set through setOnButtionClickListener: a row tap goes to onItemClick, and the
 * cancel button, shown only for state 1, goes to onBtnClick, each with the row position.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.RegistrationRecordBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RegistrationRecordAdapter extends BaseAdapter {
    /**
     * The adapter's own list: notifyDataChanged copies the caller's elements into it, so later
     * edits to the caller's list show only after another call.
     */
    private List<RegistrationRecordBean.RowsBean> mList = new ArrayList<>();
    private Context mContext;

    public OnButtionClickListener mCallbacks = null;

    public interface OnButtionClickListener {
        void onBtnClick(int pos);        //回调接口

        void onItemClick(int pos);
    }

    public void setOnButtionClickListener(OnButtionClickListener callbacks) {
        this.mCallbacks = callbacks;
    }

    public RegistrationRecordAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Clears the old rows, adds every element of the given list, and then asks the ListView to
     * redraw; passing an empty list leaves zero rows.
     */
    public void notifyDataChanged(List<RegistrationRecordBean.RowsBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no view to reuse, so the layout is inflated and each
        // child is looked up once; a reused view already carries its holder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.registration_record_item, parent, false);
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
            viewHolder.tvMakeState = (TextView) convertView.findViewById(R.id.tvMakeState);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.tvPhoneNumber);
            viewHolder.tvVisitingHospital = (TextView) convertView.findViewById(R.id.tvVisitingHospital);
            viewHolder.tvDepartment = (TextView) convertView.findViewById(R.id.tvDepartment);
            viewHolder.tvOutpatien = (TextView) convertView.findViewById(R.id.tvOutpatien);
            viewHolder.tvDoctor = (TextView) convertView.findViewById(R.id.tvDoctor);
            viewHolder.tvDiagnosisTime = (TextView) convertView.findViewById(R.id.tvDiagnosisTime);
            viewHolder.tvDoctorTitle = (TextView) convertView.findViewById(R.id.tvDoctorTitle);
            viewHolder.btCancel = (Button) convertView.findViewById(R.id.btCancel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When the code is empty, the label is shown with its trailing space and no number.
        if (!StringUtils.isEmpty(mList.get(position).getCode()))
            viewHolder.tvNumber.setText("预约编号 " + mList.get(position).getCode());
        else
            viewHolder.tvNumber.setText("预约编号 ");

        final int state = mList.get(position).getState();
        // Views are recycled, so each branch sets the state text, both colours and the button's
        // visibility, and a row reused from the other state keeps no stale look; any state other
        // than 1 is shown as cancelled.
        if (state==1){
            viewHolder.tvMakeState.setText("预约成功");
            viewHolder.tvMakeState.setTextColor(mContext.getResources().getColor(R.color.yellow_home));
            viewHolder.tvDiagnosisTime.setTextColor(mContext.getResources().getColor(R.color.yellow_home));
            viewHolder.btCancel.setVisibility(View.VISIBLE);
            viewHolder.btCancel.setBackgroundResource(R.drawable.user_green_btn_color_shape);
            viewHolder.btCancel.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            viewHolder.tvMakeState.setText("已取消");
            viewHolder.tvMakeState.setTextColor(mContext.getResources().getColor(R.color.color_999));
            viewHolder.tvDiagnosisTime.setTextColor(mContext.getResources().getColor(R.color.color_999));
            viewHolder.btCancel.setVisibility(View.GONE);
        }


        viewHolder.tvName.setText(mList.get(position).getName());
        viewHolder.tvPhoneNumber.setText("(" + mList.get(position).getMobile() + ")");
        viewHolder.tvVisitingHospital.setText(mList.get(position).getHospitalName());

         String department =mList.get(position).getDepartment();
         String departmentInfo =mList.get(position).getDepartmentInfo();
        // Department and department detail are joined with a dash, so "A" and "B" give "A-B"; when
        // only one is non-empty it is shown alone, and when both are empty the text is empty.
        String  depart      ="";
        if(!TextUtils.isEmpty(department)){
            depart           = department;
        }
        if(!TextUtils.isEmpty(departmentInfo)){
            if(!TextUtils.isEmpty(depart)){
                depart+="-"+departmentInfo;
            } else {
                depart = departmentInfo;
            }
        }
        viewHolder.tvDepartment.setText(depart);


        viewHolder.tvOutpatien.setText(mList.get(position).getTypeName());
        viewHolder.tvDoctor.setText(mList.get(position).getDocName());
        viewHolder.tvDoctorTitle.setText("(" + mList.get(position).getProTitle() + ")");
        //就诊时间
        String uintType = "";
        // A unitType of 1 shows the morning label; every other value shows the afternoon label.
        if (mList.get(position).getUnitType() == 1) {
            uintType = "上午";
        } else {
            uintType = "下午";
        }

        String mTime = mList.get(position).getRegisterDate();

        //将年月日中的汉字去掉
        mTime = mTime.replace("年", "").replace("月", "").replace("日", "");
        final String showWeek = TimeUtils.showWeek(mTime);
        final String registerDate = mList.get(position).getRegisterDate();
        viewHolder.tvDiagnosisTime.setText(registerDate + " " + showWeek + " " + uintType);

        // The listeners are set again on every bind so that they capture this row's position and
        // state, replacing those left from the row the view showed before.
        viewHolder.btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state==1) {
                    mCallbacks.onBtnClick(position);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onItemClick(position);
            }
        });
        return convertView;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Holds the child views found once at inflation, so rebinding a recycled row does no
     * findViewById calls.
     */
    public class ViewHolder {
        private TextView tvNumber;
        private TextView tvMakeState;
        private TextView tvName;
        private TextView tvPhoneNumber;
        private TextView tvVisitingHospital;
        private TextView tvDepartment;
        private TextView tvOutpatien;
        private TextView tvDoctor;
        private TextView tvDiagnosisTime;
        private TextView tvDoctorTitle;
        private Button btCancel;
    }
}
