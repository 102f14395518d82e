/*
 * List adapter for followed teams. Each row shows the team name, a start date derived from
 * createTime, doctor and advice counts, score, theme image and intro text. Each row's views are
 * held in a ViewHolder stored in the row tag and reused. Tapping the follow layout reports the row
 * position to the listener registered by setCancelClick, which must be called before any tap.
 */
package com.talvatia.app.adapter.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.Whn_AttentionTeamEntity;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

public class Ly_AttentionGroupFragmentAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    private List<Whn_AttentionTeamEntity> list;

    public Ly_AttentionGroupFragmentAdapter(Context context, List<Whn_AttentionTeamEntity> attentionteamList) {
        inflater = LayoutInflater.from(context);
        this.list = attentionteamList;
    }

    public void setCancelClick(onsetCancelAttentionListenter onsetCancelAttentionListenter) {
        // The listener field is declared at the end of the class. Every row reads it at tap time,
        // so a later call also changes rows already shown.
        this.onsetCancelAttentionListenter = onsetCancelAttentionListenter;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.whn_item_attentions_team, null);
            viewHolder = new ViewHolder();

            viewHolder.avterImg = (ImageView) convertView.findViewById(R.id.avterImg);
            viewHolder.guanzhuLayout = (LinearLayout) convertView.findViewById(R.id.guanzhuLayout);

            viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeText);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            viewHolder.docCount = (TextView) convertView.findViewById(R.id.docCount);
            viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            viewHolder.adviceCount = (TextView) convertView.findViewById(R.id.adviceCount);
            viewHolder.itemClickLayout = (RelativeLayout) convertView.findViewById(R.id.itemClickLayout);
            viewHolder.shanchangName = (TextView) convertView.findViewById(R.id.shanchangName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Whn_AttentionTeamEntity entity = list.get(position);

        // Only a non-empty createTime sets timeText. An empty one leaves the reused view's
        // previous text.
        if (!StringUtils.isEmpty(entity.getCreateTime())) {
            try {
                String youxiao = entity.getCreateTime().split("T")[0];
                youxiao = youxiao.replace("-","年");
                String youdate = youxiao.substring(0,youxiao.lastIndexOf("年")) + "月" + youxiao.substring(youxiao.lastIndexOf("年")+1,youxiao.length())+ "日";
                viewHolder.timeText.setText("始于" + youdate );
            } catch (Exception e) {
                viewHolder.timeText.setText("始于" + TimeUtils.formatDateYYYYMMDD5(entity.getCreateTime()));
            }
        }
        viewHolder.nameText.setText(entity.getCircleName());
        // Appending "" turns the count into a string, so the text overload of setText is used.
        viewHolder.docCount.setText(entity.getDocCount() + "");
        viewHolder.adviceCount.setText(entity.getAdviceCount() + "");
        viewHolder.tv_score.setText(entity.getCircleScore());

        ImageControl.getInstance().showImage(viewHolder.avterImg, entity.getCircleThemeFile());

        viewHolder.guanzhuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound. Each getView attaches a
                // fresh listener, so a reused row reports its new position.
                onsetCancelAttentionListenter.onClickCancel(position);
            }
        });
        // An empty or null remark falls back to the "暂无简介" placeholder, so the line always shows
        // the "简介：" prefix.
        if (!(TextUtils.isEmpty(entity.getCircleRemark()))){
            viewHolder.shanchangName.setText("简介：" + entity.getCircleRemark());
        }else {
            viewHolder.shanchangName.setText("简介：" + "暂无简介");
        }

        return convertView;
    }

    class ViewHolder {
        ImageView avterImg;
        TextView nameText;
        TextView timeText;
        TextView adviceCount;
        TextView docCount;
        TextView tv_score;
        TextView shanchangName;
        LinearLayout guanzhuLayout;
        RelativeLayout itemClickLayout;
    }

    public interface onsetCancelAttentionListenter {
        void onClickCancel(int position);
    }
    private onsetCancelAttentionListenter onsetCancelAttentionListenter;
}
