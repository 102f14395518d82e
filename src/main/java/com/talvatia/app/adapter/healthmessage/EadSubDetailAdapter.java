/*
 * A comment list adapter with two display states. Under NO_DATA it shows a single placeholder row;
 * under HAS_DATA it shows one row per comment, with an official reply block appended when the
 * comment has one. setData swaps the list and the status together and then refreshes the list, so
 * the two always change at the same time.
 */
package com.talvatia.app.adapter.healthmessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.message.EadDetailCommentListBean;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.string.StringUtils;

import java.util.List;

public class EadSubDetailAdapter extends BaseAdapter {

    /**
     * These status values double as view type ids, so mStatus must be 0 or 1, or getView throws.
     */
    public static final int NO_DATA = 0;
    public static final int HAS_DATA = 1;

    private Context mContext;
    private List<EadDetailCommentListBean.RowBean> mListBean;
    private List<String> listData;
    /**
     * Starts in the data state, so before setData the row count comes straight from the
     * constructor's list.
     */
    private int mStatus = HAS_DATA;

    public EadSubDetailAdapter(Context context, List<EadDetailCommentListBean.RowBean> listBean) {
        mContext = context;
        mListBean = listBean;
    }

    @Override
    public int getCount() {
        // The no-data status gives one row, so the placeholder is built for it; otherwise null
        // data gives zero rows.
        if (mStatus == NO_DATA) {
            return 1;
        }
        return mListBean == null ? 0 : mListBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly and does not handle the placeholder row.
        return mListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView recycle a placeholder and a comment row separately, so a
        // convertView passed in always matches the current type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, chosen by the adapter status and not by the position.
        return mStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == NO_DATA) {
            // The placeholder ignores convertView and is inflated fresh each time; its text is
            // replaced with a fixed message.
            View noView = View.inflate(mContext, R.layout.no_data_layout, null);
            noView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            noView.setVisibility(View.VISIBLE);
            noView.setBackgroundResource(R.color
                    .gray_background);
            TextView tv = (TextView) noView.findViewById(R.id.no_data_text);
            tv.setText("暂无相关数据");
            return noView;
        }

        if (getItemViewType(position) == HAS_DATA) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ead_sub_detail_adapter, null);
                viewHolder.vDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.vCommentContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
                viewHolder.vImage = (ImageView) convertView.findViewById(R.id.iv_img);
                viewHolder.vName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.llContainer = (LinearLayout) convertView.findViewById(R.id.llContainer);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Under HAS_DATA, position must be within mListBean, which getCount ensures.
            EadDetailCommentListBean.RowBean rowBean = mListBean.get(position);
            ImageControl.getInstance().showImage(viewHolder.vImage,
                    R.mipmap.serve_no_img, rowBean.getCommentUserPhoto());
            viewHolder.vDate.setText(rowBean.getCommentTime());
            viewHolder.vName.setText(rowBean.getCommentUserName());
            viewHolder.vCommentContent.setText(rowBean.getCommentContent());
            // A recycled row may still hold the reply from an earlier comment, so the container is
            // emptied before a new reply is added.
            viewHolder.llContainer.removeAllViews();
            // A reply block is added only when the advice time is non-empty. The name line is
            // filled only when a name exists, otherwise the inflated layout's own text stays.
            if (!StringUtils.isEmpty(rowBean.getAdviceTime())) {
                View replyView = View.inflate(mContext, R.layout.official_reply_item, null);
                TextView tvEadName = (TextView) replyView.findViewById(R.id.tvEadName);
                TextView tvReply = (TextView) replyView.findViewById(R.id.tvReply);
                TextView tvReplyTime = (TextView) replyView.findViewById(R.id.tvReplyTime);
                if (!TextUtils.isEmpty(rowBean.getAdviceUserName())) {
                    tvEadName.setText(rowBean.getAdviceUserName() + "回复");
                }
                tvReply.setText(rowBean.getAdviceContent());
                tvReplyTime.setText(rowBean.getAdviceTime());
                viewHolder.llContainer.addView(replyView);
            }
        } else {
            // Reached only for a status other than the two constants.
            throw new RuntimeException("没有这个类型");
        }
        return convertView;
    }

    /**
     * status should be NO_DATA or HAS_DATA, since getItemViewType returns it unchanged.
     */
    public void setData(List<EadDetailCommentListBean.RowBean> data, int status) {
        mStatus = status;
        mListBean = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView vDate;
        TextView vCommentContent;
        TextView vName;
        ImageView vImage;
        LinearLayout llContainer;
    }
}
