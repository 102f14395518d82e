/*
 * Fills each feed row of red-packet and health-energy events through CommonAdapter.convert:
 * display name, source sentence, amount, time and type icon. The constructor's type picks the
 * wording. Under type 2, red-packet rows read "grabbed your red packet" style text and may blank
 * the name. Any other type uses "grabbed TA's red packet" phrasing. The name column is set in two
 * passes: once from the type, then again by the red-packet branch, so the later pass wins.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.square.DynamicEntity;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.util.List;

public class DaynamicRecyclerViewAdapter extends CommonAdapter<DynamicEntity.ROWSBean.ListBean> {
    private int type = 1;
    /**
     * A shared scratch field, overwritten at the start of every convert call, so it never holds a
     * value from another row.
     */
    private String userName = "";
    public DaynamicRecyclerViewAdapter(Context context, int type, int layoutId, List<DynamicEntity.ROWSBean.ListBean> mDatas) {
        super(context, mDatas, layoutId);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, DynamicEntity.ROWSBean.ListBean listBean, int position) {
        // The alias takes priority; the plain username is used only when the alias is empty.
        String aliasName = listBean.getALIASNAME();
        if (!StringUtils.isEmpty(aliasName)) {
            userName = aliasName;
        } else {
            userName = listBean.getUSERNAME();
        }
        // First pass: type 2 blanks the name only for non-red-packet rows belonging to the
        // logged-in user; every other case shows the name.
        if (type == 1) {
            holder.setText(R.id.tv_daynamic_name, userName);
        } else if (type == 2 && listBean.getTYPE1().equals("红包")) {
            holder.setText(R.id.tv_daynamic_name, userName);
        } else if (type == 2 && PrefUtilsData.getUserId().equals(listBean.getUSERID())) {
            holder.setText(R.id.tv_daynamic_name, "");
        } else {
            holder.setText(R.id.tv_daynamic_name, userName);
        }
        // Raw SOURCE1 is the default text; red-packet rows with codes "0", "1" or "2" replace it
        // below, and other codes keep the raw value.
        holder.setText(R.id.tv_source1, listBean.getSOURCE1());
        if (listBean.getTYPE1().equals("红包")) {
            // Red-packet amounts get a currency suffix; other rows get an energy-unit suffix
            // instead.
            holder.setText(R.id.tv_moneyscore, listBean.getMONEYSCORE() + "元");
            if (type == 2) {
                if (listBean.getSOURCE1().equals("0")) {
                    holder.setText(R.id.tv_daynamic_name, userName);
                    holder.setText(R.id.tv_source1, "抢了您的红包");
                } else if (listBean.getSOURCE1().equals("1")) {
                    // Code "1" under type 2 moves the name into the sentence and clears the name
                    // column, e.g. name "Li" -> "抢了Li红包".
                    holder.setText(R.id.tv_daynamic_name, "");
                    holder.setText(R.id.tv_source1, "抢了" + userName + "红包");
                } else if (listBean.getSOURCE1().equals("2")) {
                    holder.setText(R.id.tv_daynamic_name, userName);
                    holder.setText(R.id.tv_source1, "收取红包");
                }
            } else {
                if (listBean.getSOURCE1().equals("0")) {
                    holder.setText(R.id.tv_daynamic_name, userName);
                    holder.setText(R.id.tv_source1, "抢了TA的红包");
                } else if (listBean.getSOURCE1().equals("1")) {
                    holder.setText(R.id.tv_daynamic_name, userName);
                    holder.setText(R.id.tv_source1, "抢了TA的好友红包");
                } else if (listBean.getSOURCE1().equals("2")) {
                    holder.setText(R.id.tv_daynamic_name, userName);
                    holder.setText(R.id.tv_source1, "收取红包");
                }
            }
        } else {
            // Non-red-packet amounts are trimmed before the suffix is added.
            holder.setText(R.id.tv_moneyscore, listBean.getMONEYSCORE().toString().trim() + "个健康能量");
        }
        // Only hours and minutes of CTIME are shown.
        holder.setText(R.id.tv_time_dynic, TimeUtils.formatDateHHMM(listBean.getCTIME()));
        //操作界面判断，积分和红包
        ImageView iv_rank_leaf = (ImageView) holder.getView(R.id.iv_rank_leaf);
        String word = listBean.getTYPE1();
        // An empty type leaves the icon background unchanged.
        if (!TextUtils.isEmpty(word)) {
            // "积分" rows get the leaf icon; any other non-empty type, red packets included, gets
            // the red icon.
            if (word.equals("积分")) {
                iv_rank_leaf.setBackgroundResource(R.mipmap.icon_rank_daynamic_leaf);
            } else {
                iv_rank_leaf.setBackgroundResource(R.mipmap.icon_rank_daynamic_red);
            }
        }
    }
}
