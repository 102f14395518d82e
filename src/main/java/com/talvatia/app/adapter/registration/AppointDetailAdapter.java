/*
 * Lists appointment days, each with a date label and buttons for the morning and afternoon slots.
 * Each button's text, colour and background come from the day's morningFull and afternoonFull
 * codes and its two selection flags. Tapping an open slot calls solveDataList, which clears every
 * day's flags, marks the chosen half of one day and redraws. The tap then reports the position and
 * slot label through the CallBackData set by setCallBackLisner, which must be set before any tap.
 * showNoData and showData switch mStatus between a single placeholder row and the list.
 */
package com.talvatia.app.adapter.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.registration.AppointDetailsBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.util.List;

/**
 * @Description : 预约明细界面AdAPTER
 */

public class AppointDetailAdapter extends BaseAdapter {
    private List<AppointDetailsBean.RowsBean> listBean;
    private Context mContext;
    /**
     * Colours are resolved once in the constructor, so getView does not look them up for every
     * row.
     */
    private int mGrayColor;
    private int mWhiteColor;
    private int mGreenColor;
    /**
     * Half-day type last chosen through the morning button: "1" for morning, "2" for afternoon.
     */
    private String mType = "1";
    /**
     * Display states held in mStatus. In any state other than HAS_DATA, getCount reports exactly
     * one row.
     */
    public static final int NO_DATA = 0;
    public static final int HAS_DATA = 1;
    public static final int NO_NET = 2;
    private int mStatus = HAS_DATA;
    private CallBackData callBackData;

    public AppointDetailAdapter(Context context, List<AppointDetailsBean.RowsBean> list) {
        listBean = list;
        mContext = context;
        mGrayColor = mContext.getResources().getColor(R.color.color_999);
        mWhiteColor = mContext.getResources().getColor(R.color.white);
        mGreenColor = mContext.getResources().getColor(R.color.green_background);
    }

    @Override
    public int getCount() {
        return mStatus == HAS_DATA ? listBean.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup root) {
        // In NO_DATA the single row is a freshly inflated placeholder at full size with a white
        // background. It is returned without a tag.
        if (mStatus == NO_DATA) {
            View noDataView = View.inflate(mContext, R.layout.no_data_layout, null);
            noDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setBackgroundResource(R.color.white);
            TextView tv_no_data_text = (TextView) noDataView.findViewById(R.id.no_data_text);
            tv_no_data_text.setText("暂无相关数据");
            return noDataView;
        }
        final AppointDateHolder holder;
        View view = convertView;
        // A recycled placeholder carries no AppointDateHolder tag, so this check tests the tag
        // type and inflates a new row instead of casting.
        if (convertView == null || !(convertView.getTag() instanceof AppointDateHolder)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_appoint_detail, null);
            holder = new AppointDateHolder();
            holder.vAppointDate = (TextView) view.findViewById(R.id.tv_appoint_date);
            holder.vAppointMorning = (TextView) view.findViewById(R.id.tv_appoint_morning);
            holder.vAppointAfternoon = (TextView) view.findViewById(R.id.tv_appoint_afternoon);
            view.setTag(holder);
        } else {
            holder = (AppointDateHolder) view.getTag();
        }
        final AppointDetailsBean.RowsBean bean = listBean.get(position);
        final String registerDate = bean.getRegisterDate();
        bean.getDayOfWeekName();
        final String morningFull = bean.getMorningFull();
        final String afternoonFull = bean.getAfternoonFull();
        boolean selectMorning = bean.isSelectMorning();
        boolean selectAfternoon = bean.isSelectAfternoon();
        // Slot styling runs only when both codes are non-empty. When neither half is "-1", each
        // half gets its own button.
        if (!StringUtils.isEmpty(morningFull) && !StringUtils.isEmpty(afternoonFull)) {
            if (!"-1".equals(morningFull) && !"-1".equals(afternoonFull)) {//都不是休息
                holder.vAppointMorning.setVisibility(View.VISIBLE);
                holder.vAppointAfternoon.setVisibility(View.VISIBLE);
                if ("1".equals(morningFull)) {//上午已经约满
                    holder.vAppointMorning.setBackgroundResource(R.drawable.inflate_resg_detail_bg_gray);
                    holder.vAppointMorning.setText("上午约满");
                    holder.vAppointMorning.setTextColor(mGrayColor);
                } else if ("0".equals(morningFull)) {//可以预约上午
                    holder.vAppointMorning.setBackgroundResource(R.drawable.inflate_resg_detail_bg_green);
                    holder.vAppointMorning.setText("预约上午");
                    holder.vAppointMorning.setTextColor(mGreenColor);
                }
                if ("1".equals(afternoonFull)) {
                    holder.vAppointAfternoon.setBackgroundResource(R.drawable.inflate_resg_detail_bg_gray);
                    holder.vAppointAfternoon.setText("下午约满");
                    holder.vAppointAfternoon.setTextColor(mGrayColor);
                } else if ("0".equals(afternoonFull)) {
                    holder.vAppointAfternoon.setBackgroundResource(R.drawable.inflate_resg_detail_bg_green);
                    holder.vAppointAfternoon.setText("预约下午");
                    holder.vAppointAfternoon.setTextColor(mGreenColor);
                }
            } else {
                // When one half is "-1", the afternoon button is hidden and the morning button
                // stands in for whichever half is still working. For example, morningFull "-1"
                // with afternoonFull "0" gives a green "预约下午" on the morning button.
                holder.vAppointAfternoon.setVisibility(View.GONE);
                holder.vAppointMorning.setVisibility(View.VISIBLE);
                if ("-1".equals(morningFull)) {//上午休息
                    if ("1".equals(afternoonFull)) {//下午约满
                        holder.vAppointMorning.setBackgroundResource(R.drawable.inflate_resg_detail_bg_gray);
                        holder.vAppointMorning.setText("下午约满");
                        holder.vAppointMorning.setTextColor(mGrayColor);
                    } else if ("0".equals(afternoonFull)) {//可以预约下午
                        holder.vAppointMorning.setBackgroundResource(R.drawable.inflate_resg_detail_bg_green);
                        holder.vAppointMorning.setText("预约下午");
                        holder.vAppointMorning.setTextColor(mGreenColor);
                    } else if ("-1".equals(afternoonFull)) {//全天休息
                        holder.vAppointMorning.setVisibility(View.GONE);
                    }
                } else if ("-1".equals(afternoonFull)) {//下午休息
                    if ("1".equals(morningFull)) {//上午约满
                        holder.vAppointMorning.setBackgroundResource(R.drawable.inflate_resg_detail_bg_gray);
                        holder.vAppointMorning.setText("上午约满");
                        holder.vAppointMorning.setTextColor(mGrayColor);
                    } else if ("0".equals(morningFull)) {//可以预约上午
                        holder.vAppointMorning.setBackgroundResource(R.drawable.inflate_resg_detail_bg_green);
                        holder.vAppointMorning.setText("预约上午");
                        holder.vAppointMorning.setTextColor(mGreenColor);
                    }
                }
            }
        }
        // The selection flags only recolour the text here. Backgrounds are settled after the
        // listeners below.
        if (selectMorning) {
            holder.vAppointMorning.setTextColor(mWhiteColor);
        }
        if (selectAfternoon) {
            // In the single-button case the morning button carries the afternoon slot, so its
            // label decides whether a selected afternoon turns it white.
            if ("预约下午".equals(holder.vAppointMorning.getText().toString())) {//当前状态时预约下午
                holder.vAppointMorning.setTextColor(mWhiteColor);
            } else {//当前状态时预约上午
                holder.vAppointMorning.setTextColor(mGreenColor);
            }
            holder.vAppointAfternoon.setTextColor(mWhiteColor);
        }
        // The morning button is live when either half is "0", and its current label chooses the
        // type: "预约上午" gives "1" and "预约下午" gives "2". Any other label, such as a full slot, does
        // nothing.
        holder.vAppointMorning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(morningFull) || "0".equals(afternoonFull)) {
                    if (holder.vAppointMorning.getText().toString().trim().equals("预约上午")) {
                        mType = "1";
                        solveDataList(listBean, position, mType);
                        callBackData.callBackData(position, holder.vAppointMorning.getText().toString().trim());
                    } else if (holder.vAppointMorning.getText().toString().trim().equals("预约下午")) {
                        mType = "2";
                        solveDataList(listBean, position, mType);
                        callBackData.callBackData(position, holder.vAppointMorning.getText().toString().trim());
                    }
                }
            }
        });
        // Works only while afternoonFull is "0". It always selects type "2" and reports the fixed
        // label "预约下午".
        holder.vAppointAfternoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(afternoonFull)) {
                    solveDataList(listBean, position, "2");
                    callBackData.callBackData(position, "预约下午");
                }
            }
        });
        // Joins the two TimeUtils results for the same registerDate as "A(B)".
        holder.vAppointDate.setText(TimeUtils.showWeek(registerDate) + "(" + TimeUtils.formatDateMMDDHHMM23(registerDate) + ")");
        // Backgrounds are set last so they override the ones chosen above. A selected morning
        // turns green, and an unselected one turns white, or gray with the full label when
        // morningFull is "1".
        if (bean.isSelectMorning()) {
            holder.vAppointMorning.setBackgroundResource(R.drawable.inflate_resg_detail_bg_green);
        } else {
            holder.vAppointMorning.setBackgroundResource(R.drawable.inflate_resg_detail_bg_white);
            if ("1".equals(morningFull)) {//上午已经约满
                holder.vAppointMorning.setBackgroundResource(R.drawable.inflate_resg_detail_bg_gray);
                holder.vAppointMorning.setText("上午约满");
                holder.vAppointMorning.setTextColor(mGrayColor);
            }
        }
        // With the afternoon selected, the morning button stays green only when it carries the
        // afternoon slot. When the afternoon is unselected, a full afternoon goes back to gray. A
        // morning button labelled "下午约满" is grayed again because the branch above set it white.
        if (bean.isSelectAfternoon()) {
            if ("预约下午".equals(holder.vAppointMorning.getText().toString())) {//当前状态时预约下午
                holder.vAppointMorning.setBackgroundResource(R.drawable.inflate_resg_detail_bg_green);
            } else {//当前状态时预约上午
                holder.vAppointMorning.setBackgroundResource(R.drawable.inflate_resg_detail_bg_white);
            }
            holder.vAppointAfternoon.setBackgroundResource(R.drawable.inflate_resg_detail_bg_green);
        } else {
            holder.vAppointAfternoon.setBackgroundResource(R.drawable.inflate_resg_detail_bg_white);
            if ("1".equals(afternoonFull)) {
                holder.vAppointAfternoon.setBackgroundResource(R.drawable.inflate_resg_detail_bg_gray);
                holder.vAppointAfternoon.setText("下午约满");
                holder.vAppointAfternoon.setTextColor(mGrayColor);
            }
            if ("下午约满".equals(holder.vAppointMorning.getText().toString())) {//当前状态是下午约满
                holder.vAppointMorning.setBackgroundResource(R.drawable.inflate_resg_detail_bg_gray);
            }
        }
        return view;
    }

    /**
     * 处理列表选中状态
     *
     * @param list     列表
     * @param position 选中的position
     * @param type     1--上午预约  2--下午预约
     */
    public void solveDataList(List<AppointDetailsBean.RowsBean> list, int position, String type) {
        // Every row's flags are cleared first, so at most one half of one day is selected across
        // the whole list. Any type other than "1" selects the afternoon.
        for (int i = 0; i < list.size(); i++) {
            AppointDetailsBean.RowsBean bean = list.get(i);
            bean.setSelectMorning(false);
            bean.setSelectAfternoon(false);
            if (position == i) {
                if ("1".equals(type)) {
                    bean.setSelectMorning(true);
                    bean.setSelectAfternoon(false);
                } else {
                    bean.setSelectMorning(false);
                    bean.setSelectAfternoon(true);
                }
            }
        }
        // Redraws all rows so the previous selection loses its highlight.
        notifyDataSetChanged();
    }

    /**
     * Switches to the one-row placeholder. The current listBean stays in place until showData
     * replaces it.
     */
    public void showNoData(List<AppointDetailsBean.RowsBean> list) {
        mStatus = NO_DATA;
        notifyDataSetChanged();
    }

    /**
     * Takes the caller's list reference as the backing list, so later changes to that list show on
     * the next redraw.
     */
    public void showData(List<AppointDetailsBean.RowsBean> list) {
        listBean = list;
        mStatus = HAS_DATA;
        notifyDataSetChanged();
    }

    class AppointDateHolder {
        //约挂日期
        TextView vAppointDate;
        //约挂上午
        TextView vAppointMorning;
        //约挂下午
        TextView vAppointAfternoon;
    }

    public void setCallBackLisner(CallBackData callBackData) {
        this.callBackData = callBackData;
    }

    /**
     * Receives the day position and the chosen slot label, "预约上午" or "预约下午", not a type code.
     */
    public interface CallBackData {
        void callBackData(int postion, String type);
    }
}
