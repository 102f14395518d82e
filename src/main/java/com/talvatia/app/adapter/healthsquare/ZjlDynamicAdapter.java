/*
 * Renders one row per day through the shared CommonAdapter: convert writes the day, clears the
 * row's event container and adds one TextView per event, whose text describe builds from the
 * event's actor, kind, amount and time. The type set at construction decides whether each line
 * starts with the actor's name.
 */
package com.talvatia.app.adapter.healthsquare;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.square.DynamicEntity;

import java.util.List;

/**
 * Life-tree dynamics grouped by day: a day header, then one line an event. type 1 shows friends'
 * dynamics (who did it), type 2 the user's own.
 */
public class ZjlDynamicAdapter extends CommonAdapter<DynamicEntity.ROWSBean> {
    private int type;

    public ZjlDynamicAdapter(Context context, int type, List<DynamicEntity.ROWSBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, DynamicEntity.ROWSBean item, int position) {
        holder.setText(R.id.tv_dynamic_day, item.getTime());
        LinearLayout events = holder.getView(R.id.ll_dynamic_events);
        // Cleared first because a recycled row still holds the event lines of the day it showed
        // before.
        events.removeAllViews();
        if (item.getList() == null) {
            return;
        }
        for (DynamicEntity.ROWSBean.ListBean bean : item.getList()) {
            TextView line = new TextView(mContext);
            line.setPadding(0, 6, 0, 6);
            line.setText(describe(bean));
            events.addView(line);
        }
    }

    /**
     * "红包" events read as red packets in yuan (source 0 his packet, 1 his friend's, 2 received);
     * any other event counts particles.
     */
    String describe(DynamicEntity.ROWSBean.ListBean bean) {
        // The alias is preferred; the user name is used when the alias is null or empty.
        String name = !TextUtils.isEmpty(bean.getALIASNAME()) ? bean.getALIASNAME() : bean.getUSERNAME();
        String who = type == 1 ? (name == null ? "" : name) + "  " : "";
        String time = bean.getCTIME() == null ? "" : bean.getCTIME().replace("T", " ");
        // Keeps only hour and minute: once the T is replaced, a time shaped yyyy-MM-dd HH:mm:ss
        // has HH:mm at characters 11 to 15; strings shorter than 16 characters are kept whole.
        if (time.length() >= 16) {
            time = time.substring(11, 16);
        }
        String what;
        if ("红包".equals(bean.getTYPE1())) {
            if ("0".equals(bean.getSOURCE1())) {
                what = "抢了TA的红包 " + bean.getMONEYSCORE() + "元";
            } else if ("1".equals(bean.getSOURCE1())) {
                what = "抢了TA的好友红包 " + bean.getMONEYSCORE() + "元";
            } else {
                what = "收取红包 " + bean.getMONEYSCORE() + "元";
            }
        } else {
            what = (bean.getSOURCE1() == null ? "" : bean.getSOURCE1()) + " " + bean.getMONEYSCORE() + "个颗粒物";
        }
        return who + what + " " + time;
    }
}
