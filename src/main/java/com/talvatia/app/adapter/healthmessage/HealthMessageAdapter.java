/*
 * Lists either medication records or hospital admissions, chosen once by the type passed to the
 * constructor: 7 reads the medicine name and time, and 8 reads the hospital name and admission
 * date. Rows are grouped by day like a timeline, with a date header that is hidden when a row
 * falls on the same day as the row before it and highlighted when DateUtil reports today.
 * refreshList and addList change the backing list, then call notifyDataSetChanged. The update,
 * browse and copy buttons keep the row's record in their tag and pass it to the OnClickCallBack
 * given to setCallBack.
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
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 用药记录、住院记录 适配器
 */
public class HealthMessageAdapter extends BaseAdapter {

    private Context mContext;
    private List<HealthRiskAssesssment> list;
    /**
     * Fixed for the adapter's life. Only 7 and 8 fill in the title and time, and only 7 shows the
     * copy button.
     */
    private int type;
    private OnClickCallBack callBack;

    public HealthMessageAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
        this.list = new ArrayList<>();
    }

    /**
     * The new list replaces the field itself, so later addList calls append to the caller's list;
     * clear() runs first and empties the previous list object when it is a different instance.
     */
    public void refreshList(List<HealthRiskAssesssment> list) {
        // The identity check stops a refresh with the list already held from emptying that list.
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<HealthRiskAssesssment> list) {
        // Rows go after the current ones. Grouping compares each row only with the row before it,
        // so a header appears wherever the date changes between the old last row and the first
        // appended one.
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
            helper.textUpdate = (TextView) convertView.findViewById(R.id.item_health_message_update);
            helper.textCoby = (TextView) convertView.findViewById(R.id.item_health_message_coby);

            convertView.setTag(helper);
        } else {
            helper = (Helper) convertView.getTag();
        }

        // All three tags are rewritten on each bind, so a recycled row's buttons report the record
        // now at this position.
        helper.textBrowse.setTag(list.get(position));
        helper.textUpdate.setTag(list.get(position));
        helper.textCoby.setTag(list.get(position));
        // Update is always visible, while copy is made visible only in the type 7 branch below.
        helper.textUpdate.setVisibility(View.VISIBLE);

        // date feeds both the header text and the comparison with the previous row; it stays empty
        // when the chosen time field is empty.
        String date = "";
        try {
            String[] arr = null;
            String[] str = null;

            if (type == 7) {
                helper.textCoby.setVisibility(View.VISIBLE);

                // For "2020-03-05T09:30:00", arr is ["09","30","00"] and str is
                // ["2020","03","05"]; an empty time leaves both null, so the time text throws and
                // the catch clears the time and date text.
                if (!TextUtils.isEmpty(list.get(position).getMedicineTime())) {
                    String[] array = list.get(position).getMedicineTime().split("T");

                    arr = array[1].split(":");
                    date = array[0];
                    str = date.split("-");
                }

                helper.textTitle.setText(list.get(position).getMedicineName());
                // The hour and minute parts give e.g. "用药时间: 09:30".
                helper.textTime.setText("用药时间: " + arr[0] + ":" + arr[1]);
            } else if (type == 8) {
                // Admissions are split the same way from getAdmissionDate, e.g.
                // "2020-03-05T14:10:00" gives "入院时间: 14:10".
                if (!TextUtils.isEmpty(list.get(position).getAdmissionDate())) {
                    String[] array = list.get(position).getAdmissionDate().split("T");

                    arr = array[1].split(":");
                    date = array[0];
                    str = date.split("-");
                }

                helper.textTitle.setText(list.get(position).getHosName());
                helper.textTime.setText("入院时间: " + arr[0] + ":" + arr[1]);
            }

            // The text color is set in both branches because a recycled row may still carry the
            // green of an earlier today row.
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


        // A lone row hides both lines and leaves the date header's visibility as the view already
        // had it.
        if (list.size() == 1) {
            helper.imgLine.setVisibility(View.GONE);
            helper.imgLineElse.setVisibility(View.GONE);
        } else if (position == 0) {
            helper.imgLine.setVisibility(View.GONE);
            helper.imgLineElse.setVisibility(View.GONE);
            helper.textDate.setVisibility(View.VISIBLE);
        } else {
            helper.imgLine.setVisibility(View.GONE);
            helper.imgLineElse.setVisibility(View.GONE);

            String lastDate = "";
            try {
                // The previous row's date comes from the same field as this row's; any type other
                // than 7 reads the admission date.
                if (type == 7) {
                    lastDate = list.get(position - 1).getMedicineTime().split("T")[0];
                } else {
                    lastDate = list.get(position - 1).getAdmissionDate().split("T")[0];
                }
            } catch (Exception e) {
                // A missing previous date leaves lastDate empty, so the header shows unless this
                // row's date is empty as well.
                e.printStackTrace();
            }

            // Same-day rows drop the header and connector line, e.g. two medicines taken on
            // 2020-03-05 show the date only above the first.
            if (date.equals(lastDate)) {
                helper.imgLine.setVisibility(View.GONE);
                helper.textDate.setVisibility(View.GONE);
            } else {
                helper.imgLine.setVisibility(View.VISIBLE);
                helper.textDate.setVisibility(View.VISIBLE);
            }
        }

        //更新
        helper.textUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each listener reads the record from its view's tag rather than a captured
                // position, so it matches the latest bind.
                HealthRiskAssesssment info = (HealthRiskAssesssment) v.getTag();

                callBack.updateInfo(info);
            }
        });

        //浏览
        helper.textBrowse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HealthRiskAssesssment info = (HealthRiskAssesssment) v.getTag();

                callBack.browseInfo(info);
            }
        });

        //复制
        helper.textCoby.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HealthRiskAssesssment info = (HealthRiskAssesssment) v.getTag();

                callBack.cobyInfo(info);
            }
        });

        return convertView;
    }

    /**
     * Must be set before the update, browse or copy buttons can be tapped.
     */
    public void setCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Holder stored in the row's tag, so findViewById runs only on first inflation.
     */
    class Helper {
        ImageView imgLine, imgLineElse;
        TextView textTitle, textDate, textTime, textUpdate, textCoby, textBrowse;
    }

    /**
     * Each method receives the record of the tapped row; cobyInfo is reached only through the copy
     * button, which only type 7 makes visible.
     */
    public interface OnClickCallBack {
        public void updateInfo(HealthRiskAssesssment list);

        public void browseInfo(HealthRiskAssesssment list);

        public void cobyInfo(HealthRiskAssesssment list);
    }
}
