/*
 * Feeds a timeline list of health-monitor history records, one row per record, formatting each
 * value by its dictionary code and grouping rows under shared day and year labels. Records arrive
 * through updateList, which appends to an internal list and refreshes. clear empties that list
 * without refreshing, so clear followed by updateList replaces the content with a single redraw.
 * getView reads the current record and, for rows after the first, the previous one, so the day and
 * year labels depend on list order. Row taps reach the OnItemButtonClickListener only for two
 * record codes.
 */
package com.talvatia.app.adapter.monitor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.utils.resources.ResUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthMonitorHistoryAdapter extends BaseAdapter {

    /**
     * Receives taps on viewable rows and is called from the row listener, so it has to be set
     * before such a row is tapped.
     */
    private OnItemButtonClickListener mOnItemButtonClickListener;

    private Context mContext;
    private List<Cl_HealthMonitorHistoryEntity> mList;
    /**
     * The monitor this screen shows; its dictionary code, not the row's, selects the child height
     * and weight display.
     */
    private MonitorEntity mMonitorEntity;
    private DecimalFormat df;
    private DecimalFormat df1;

    public HealthMonitorHistoryAdapter(Context context, MonitorEntity monitorEntity) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        this.mMonitorEntity = monitorEntity;
        // df gives one decimal place and df1 gives two, so 72.456 shows as 72.5 and as 72.46.
        df = new DecimalFormat("0.0");
        df1 = new DecimalFormat("0.00");
        Drawable ls = ResUtils.getDrawable(R.mipmap.monitor_xinlv_look);
        ls.setBounds(0, 0, ls.getIntrinsicWidth() / 4 * 3, ls.getIntrinsicHeight() / 4 * 3);

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Cl_HealthMonitorHistoryEntity getItem(int position) {
        // Returns null for any position at or past the end instead of throwing.
        if (mList != null && mList.size() > 0 && mList.size() > position)
            return mList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //跟新数据
    public void updateList(List<Cl_HealthMonitorHistoryEntity> list) {
        if (list != null) {
            // Appends rather than replaces, so repeated calls extend the history.
            this.mList.addAll(list);
            //更新界面
            notifyDataSetChanged();
        }
    }

    //清空list中的数据（但是不更新）
    public void clear() {
        this.mList.clear();
    }

    //设置回调
    public void setOnItemButtonClickListener(OnItemButtonClickListener mOnItemButtonClickListener) {
        this.mOnItemButtonClickListener = mOnItemButtonClickListener;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.timelineitems_head, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep their old texts, so the value and unit fields are blanked before this
        // record fills the ones it uses.
        viewHolder.resetView();
        // Only the first row shows the head space and the gray point views.
        viewHolder.headSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.ivGrayPoint.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        final Cl_HealthMonitorHistoryEntity item = getItem(position);
        if (!StringUtils.isEmpty(item.getBmiStr())) {
            viewHolder.tvTypeLookRecord.setText(String.format(" %s", (item.getBmiStr())));
        }

        // Code 11143 uses a percent sign as its unit; every other code shows the record's own
        // unit, which the branches below may overwrite.
        viewHolder.tvCompanyLookRecord.setText("11143".equals(item.getDicCode()) ? "%" : item.getDicUnit());
        String valueNumber = item.getValueNumber();
        // Multi-part values are separated by ';'. The first part is shown unless it holds a ',',
        // in which case the second part is used: "120,80;75" shows 75, while "65;170" shows 65.
        if (valueNumber.contains(";")) {
            String[] values = valueNumber.split(";");
            valueNumber = values[0];
            if (valueNumber.contains(","))
                valueNumber = values[1];
        }
        // For a child record under monitor code 10004, the raw value is split on ';', with index 1
        // read as height and index 2 as weight, and both are shown in green with one decimal. If a
        // part is missing or is not a number, the exception is printed and that figure stays 0.0.
        if ("10004".equals(mMonitorEntity.getDicCode()) && "0".equals(mList.get(position).getIsAdult())) {//儿童
            float weightFloat = 0;
            float heightFloat = 0;
            try {
                String[] values = item.getValueNumber().split(";");
                heightFloat = Float.valueOf(values[1]);
                weightFloat = Float.valueOf(values[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.tvValueLookRecord.setTextColor(ResUtils.getColor(R.color.green_background));
            viewHolder.tvValueLookRecord2.setTextColor(ResUtils.getColor(R.color.green_background));
            viewHolder.tvValueLookRecord2.setText(String.format("%s", df.format(heightFloat)));
            viewHolder.tvCompanyLookRecord2.setText(String.valueOf("Cm/"));
            viewHolder.tvValueLookRecord.setText(String.format("%s", df.format(weightFloat)));
            viewHolder.tvCompanyLookRecord.setText(String.valueOf("Kg"));
        } else if (("10001".equals(item.getDicCode())
                || "10003".equals(item.getDicCode())
                || "10004".equals(item.getDicCode())) && "1".equals(mList.get(position).getIsAdult())) {
            // Adult records for 10001, 10003 or 10004 show one decimal place. When a BMI status
            // value is present, the number is green for status "2" and color_FC585D for any other
            // status.
            viewHolder.tvValueLookRecord.setText(df.format(Float.parseFloat(valueNumber)));
            if (!com.talvatia.basic.utils.string.StringUtils.isEmpty(item.getBmiStrVlaue())) {
                if (!"2".equals(item.getBmiStrVlaue())) {
                    viewHolder.tvValueLookRecord.setTextColor(ResUtils.getColor(R.color.color_FC585D));
                } else {
                    viewHolder.tvValueLookRecord.setTextColor(ResUtils.getColor(R.color.green_background));
                }
            }
        } else if ("10147".equals(item.getDicCode())
                || "10148".equals(item.getDicCode())
                || "10149".equals(item.getDicCode())
                || "10151".equals(item.getDicCode())) {//小数点保留两位
            // Codes 10147, 10148, 10149 and 10151 reach this branch first and show two decimals,
            // so 3.14159 shows as 3.14.
            viewHolder.tvValueLookRecord.setText(df1.format(Float.parseFloat(valueNumber)));
        } else if ("10001".equals(item.getDicCode())
                || "10003".equals(item.getDicCode())
                || "10004".equals(item.getDicCode())
                || "10769".equals(item.getDicCode())
                || "10770".equals(item.getDicCode())
                || "10003".equals(item.getDicCode())
                || "10010".equals(item.getDicCode())
                || "10002".equals(item.getDicCode())
                || "10144".equals(item.getDicCode())
                || "10145".equals(item.getDicCode())
                || "10142".equals(item.getDicCode())
                || "10147".equals(item.getDicCode())
                || "10148".equals(item.getDicCode())
                || "10149".equals(item.getDicCode())
                || "10151".equals(item.getDicCode())
                || "10767".equals(item.getDicCode())) {//小数点保留一位
            // Shows one decimal for the listed codes that no earlier branch took, so 36.66 shows
            // as 36.7; a value that is not a number makes parseFloat throw here.
            viewHolder.tvValueLookRecord.setText(df.format(Float.parseFloat(valueNumber)));
        } else {
            // Any other code shows the chosen value text unchanged.
            viewHolder.tvValueLookRecord.setText(valueNumber);
        }

        // Takes the hour and minute from the text after 'T' in the measure time, so "...T08:30:00"
        // gives "08:30"; this expects a 'T' followed by at least five characters.
        viewHolder.tvTimeLookRecord.setText(item.getMeasureTime().split("T")[1].substring(0, 5));
        viewHolder.tv_data_entry_staff.setText(item.getDescription());

        // The formatted date is split into year, month and day parts. The label reads 今天 when the
        // rebuilt date equals today's formatted date, and otherwise shows the month and day joined
        // by '-'.
        String[] time = TimeUtils.formatDateYYYYMMDD4(item.getMeasureTime()).split("-");
        if ((time[0] + "-" + time[1] + "-" + time[2]).equals(TimeUtils.formatDateMonitorRequestendTime(new Date()))) {
            viewHolder.tvTimeMonthNumber.setText("今天");
        } else
            viewHolder.tvTimeMonthNumber.setText(String.format("%s-%s", time[1], time[2]));

        viewHolder.tvTimeYear.setText(time[0]);
        //是否显示年信息
        if (position == 0) {
            viewHolder.tvTimeMonthNumber.setVisibility(View.VISIBLE);
            // The first row hides the year row when its year matches the current year.
            String year = TimeUtils.formatDateYYYYMMDD2(new Date()).split("-")[0];
            if (time[0].equals(year)) {
                viewHolder.llYear.setVisibility(View.GONE);
            } else {
                viewHolder.llYear.setVisibility(View.VISIBLE);
            }
        } else {
            // Later rows are compared with the previous record. The day label is hidden when year,
            // month and day all match it, and the year row appears only when the year changes, so
            // records of the same day have to sit next to each other to share a label.
            String upTime = getItem(position - 1).getMeasureTime();
            upTime = TimeUtils.formatDateYYYYMMDD4(upTime);
            String upTime2[] = upTime.split("-");
            if (time[0].equals(upTime2[0]) && com.talvatia.basic.utils.string.StringUtils.isEquals(time[1], upTime2[1]) && com.talvatia.basic.utils.string.StringUtils.isEquals(time[2], upTime2[2])) {
                viewHolder.tvTimeMonthNumber.setVisibility(View.GONE);
            } else {
                viewHolder.tvTimeMonthNumber.setVisibility(View.VISIBLE);
            }

            if (time[0].equals(upTime2[0])) {
                viewHolder.llYear.setVisibility(View.GONE);
            } else {
                viewHolder.llYear.setVisibility(View.VISIBLE);
            }
        }
        // Only these two codes get a click listener. Other rows have any earlier listener
        // cleared.
        if ("10244".equals(item.getDicCode()) || "10769".equals(item.getDicCode())) {//只有这两类记录可以查看
            //查看
            viewHolder.llContentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //10244 只有监测设备的记录可以查看
                    if ("10244".equals(item.getDicCode())) {
                        // Records from any other source get a toast built from the source name and
                        // are not passed on to the listener.
                        if ("监测设备".equals(item.getSourceName()))
                            mOnItemButtonClickListener.onItemButtonClickListener(item, position);
                        else
                            ToastUtils.popUpToast(item.getSourceName() + "记录不可查看");
                    } else {
                        // Code 10769 always goes to the listener, with the record and its row
                        // position.
                        mOnItemButtonClickListener.onItemButtonClickListener(item, position);
                    }
                }
            });
        } else {
            viewHolder.llContentItem.setOnClickListener(null);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tvTimeLookRecord;
        TextView tvTypeLookRecord;
        TextView tvTimeYear;
        TextView tvTimeMonthNumber;
        TextView tvValueLookRecord;
        TextView tvValueLookRecord2;
        TextView tvCompanyLookRecord;
        TextView tvCompanyLookRecord2;
        TextView tv_data_entry_staff;
        ImageView ivGrayPoint;
        ImageView ivLogo;
        View llYear;
        View llContentItem;
        View headSpace;
        View view;

        /**
         * Looks up every child view once per inflated row. headSpace, llYear and llContentItem are
         * held as plain Views, so the layout may use any view type for them.
         */
        private ViewHolder(View view) {
            this.view = view;
            tvTimeLookRecord = (TextView) view.findViewById(R.id.tv_time_lookrecord);
            tvTypeLookRecord = (TextView) view.findViewById(R.id.tv_type_lookrecord);
            tvTimeYear = (TextView) view.findViewById(R.id.tv_time_year);
            tvTimeMonthNumber = (TextView) view.findViewById(R.id.tv_time_month_number);
            tvValueLookRecord = (TextView) view.findViewById(R.id.tv_value_look_record);
            tvValueLookRecord2 = (TextView) view.findViewById(R.id.tv_value_look_record2);
            tvCompanyLookRecord = (TextView) view.findViewById(R.id.tv_company_look_record);
            tvCompanyLookRecord2 = (TextView) view.findViewById(R.id.tv_company_look_record2);
            tv_data_entry_staff = (TextView) view.findViewById(R.id.tv_data_entry_staff);
            ivGrayPoint = (ImageView) view.findViewById(R.id.iv_gray_point);
            ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
            llYear = view.findViewById(R.id.ll_year);
            llContentItem = view.findViewById(R.id.ll_content_item);
            headSpace = view.findViewById(R.id.head_space);
        }

        /**
         * Blanks the type text, both values and both units; colors and visibility are not reset
         * here.
         */
        private void resetView() {
            tvTypeLookRecord.setText("");
            tvValueLookRecord.setText("");
            tvCompanyLookRecord.setText("");
            tvValueLookRecord2.setText("");
            tvCompanyLookRecord2.setText("");
        }
    }

    public interface OnItemButtonClickListener {
        void onItemButtonClickListener(final Cl_HealthMonitorHistoryEntity item, int position);
    }

}
