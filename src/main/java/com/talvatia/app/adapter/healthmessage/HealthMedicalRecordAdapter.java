/*
 * Lists visit records as a timeline grouped by day. Each row shows the case name and visit time,
 * plus a date header when its day differs from the previous row's, and the header is marked as
 * today when DateUtil says so. refreshList swaps in a new backing list and addList appends to it,
 * and each then calls notifyDataSetChanged. Delete and browse taps are not handled here: each
 * button's tag holds the row's entity, which is handed to the OnClickCallBack given through
 * setCallBack, so the callback must be set before the first tap.
 */
package com.talvatia.app.adapter.healthmessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordListEntity;
import com.talvatia.app.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 就诊记录 适配器
 */
public class HealthMedicalRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<Ly_HealthMedicationRecordListEntity> list;
    private OnClickCallBack callBack;

    public HealthMedicalRecordAdapter(Context context) {
        this.mContext = context;
        this.list = new ArrayList<>();
    }

    public void refreshList(List<Ly_HealthMedicationRecordListEntity> list) {
        // The list object held until now is emptied, then the caller's list becomes the backing
        // list, and later addList calls append to it.
        this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<Ly_HealthMedicationRecordListEntity> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        Helper helper = null;

        if (convertView == null) {
            helper = new Helper();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_health_message, null);

            helper.imgLine = (ImageView) convertView.findViewById(R.id.item_health_message_line);
            helper.imgLineElse = (ImageView) convertView.findViewById(R.id.item_health_message_lines);
            helper.textDate = (TextView) convertView.findViewById(R.id.item_health_message_date);
            helper.textTime = (TextView) convertView.findViewById(R.id.item_health_message_time);
            helper.textBrowse = (TextView) convertView.findViewById(R.id.item_health_message_browse);
            helper.textTitle = (TextView) convertView.findViewById(R.id.item_health_message_title);
            helper.textDelete = (TextView) convertView.findViewById(R.id.item_health_message_delect);
            helper.textUpdate = (TextView) convertView.findViewById(R.id.item_health_message_update);

            convertView.setTag(helper);
        } else {
            helper = (Helper) convertView.getTag();
        }

        // Tags are rewritten on each bind so that a recycled row's buttons report the entity now
        // at this position, not the one the row was first built for.
        helper.textBrowse.setTag(list.get(position));
        helper.textDelete.setTag(list.get(position));
        // In this list the delete button is always shown and the update button always hidden.
        helper.textDelete.setVisibility(View.VISIBLE);
        helper.textUpdate.setVisibility(View.GONE);

        // date stays empty when the referral time is missing; it is also compared with the
        // previous row's date further down.
        String date = "";
        try {
            String[] arr = null;
            String[] str = null;

            // For "2020-03-05T09:30:00", arr is ["09","30","00"] and str is ["2020","03","05"]; an
            // empty time leaves both null, so the next lines throw and the catch clears the row's
            // date and time texts.
            if (!TextUtils.isEmpty(list.get(position).getReferralTime())) {
                String[] array = list.get(position).getReferralTime().split("T");

                arr = array[1].split(":");
                date = array[0];
                str = date.split("-");
            }

            helper.textTitle.setText(list.get(position).getCaseName());
            // Only hours and minutes are shown, e.g. "就诊时间: 09:30".
            helper.textTime.setText("就诊时间: " + arr[0] + ":" + arr[1]);
            // Today's date gets the "今天" prefix in green, and other days use the plain dark color,
            // e.g. 2020年03月05日. The color is set in both branches because rows are recycled.
            if (DateUtil.isToday(date)) {
                helper.textDate.setText("今天（" + str[0] + "年" + str[1] + "月" + str[2] + "日)");
                helper.textDate.setTextColor(mContext.getResources().getColor(R.color.green_background));
            } else {
                helper.textDate.setText(str[0] + "年" + str[1] + "月" + str[2] + "日");
                helper.textDate.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }
        } catch (Exception e) {
            e.printStackTrace();
            helper.textTime.setText("");
            helper.textDate.setText("");
        }


        // A lone row hides both connector lines and leaves the date header's visibility as the
        // view already had it.
        if (list.size() == 1) {
            helper.imgLine.setVisibility(View.GONE);
            helper.imgLineElse.setVisibility(View.GONE);
        } else if (position == 0) {
            helper.imgLine.setVisibility(View.GONE);
            helper.imgLineElse.setVisibility(View.GONE);
            helper.textDate.setVisibility(View.VISIBLE);
        } else {
            // imgLineElse stays hidden on every row, and only imgLine is switched below.
            helper.imgLine.setVisibility(View.GONE);
            helper.imgLineElse.setVisibility(View.GONE);

            String lastDate = "";
            try {
                // If the previous row has no referral time, the exception is caught and lastDate
                // stays empty, so the header shows unless this row's date is empty too.
                lastDate = list.get(position - 1).getReferralTime().split("T")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A row on the same day as the previous one drops its header and line, so two visits
            // on 2020-03-05 show the date only above the first.
            if (date.equals(lastDate)) {
                helper.imgLine.setVisibility(View.GONE);
                helper.textDate.setVisibility(View.GONE);
            } else {
                helper.imgLine.setVisibility(View.VISIBLE);
                helper.textDate.setVisibility(View.VISIBLE);
            }
        }

        //删除
        helper.textDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The entity comes from the clicked view's tag rather than a captured position, so
                // it matches the row's latest bind.
                Ly_HealthMedicationRecordListEntity info = (Ly_HealthMedicationRecordListEntity) v.getTag();

                callBack.deleteInfo(info);
            }
        });

        //浏览
        helper.textBrowse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Ly_HealthMedicationRecordListEntity info = (Ly_HealthMedicationRecordListEntity) v.getTag();

                callBack.browseInfo(info);
            }
        });

        return convertView;
    }

    /**
     * Receives the delete and browse taps, so it is set before rows can be clicked.
     */
    public void setCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    class Helper {
        ImageView imgLine, imgLineElse;
        TextView textTitle, textDate, textTime, textUpdate, textDelete, textBrowse;
    }

    /**
     * Each method receives the entity of the tapped row; what delete and browse then do is left to
     * the implementer.
     */
    public interface OnClickCallBack {
        public void deleteInfo(Ly_HealthMedicationRecordListEntity list);

        public void browseInfo(Ly_HealthMedicationRecordListEntity list);
    }
}
