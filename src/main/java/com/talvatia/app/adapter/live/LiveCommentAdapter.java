/*
 * Binds live-stream comment rows to list item views, or to a full-size empty-state view when the
 * status is NO_DATA. setData sets the status and the list together and then refreshes.
 * getItemViewType returns that one status for every position, so all rows share a single view
 * type. getCount still follows the list size in both states, so the empty-state view is produced
 * once for each list element. For a comment row, the holder's container is cleared and then gets
 * an official reply view only when that reply has a time.
 */
package com.talvatia.app.adapter.live;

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
import com.talvatia.app.bean.LiveCommentBean;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.string.StringUtils;

import java.util.List;

public class LiveCommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiveCommentBean.RowBean> mListBean;
    private List<String> listData;
    public static final int HAS_DATA = 1;
    public static final int NO_DATA = 0;
    /**
     * One status applies to the whole list rather than to each row, and it starts as HAS_DATA
     * until setData changes it.
     */
    private int mStatus = HAS_DATA;

    public LiveCommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any row before setData
        // supplies a list.
        return mListBean == null ? 0 : mListBean.size();
    }
    @Override
    public Object getItem(int position) {
        return mListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Every position returns the same adapter-wide status, so a recycled view only ever comes
        // back from a view of the same state.
        return mStatus;
    }
    @Override
    public int getViewTypeCount() {
        // Two types cover NO_DATA (0) and HAS_DATA (1); any value returned by getItemViewType must
        // stay below this count.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == NO_DATA) {
            // The empty-state view is inflated again on every call and convertView is ignored.
            View view = View.inflate(mContext, R.layout.no_data_layout, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.color.gray_background);
            TextView vTextView = (TextView) view.findViewById(R.id.no_data_text);
            vTextView.setText("暂无相关数据");
            return view;
        } else if (getItemViewType(position) == HAS_DATA) {
            ViewHolder viewHolder;
            // A new row inflates its layout once and caches the child views in a holder stored as
            // the tag; recycled rows read the holder back instead of searching again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_adapter_layout, null);
                viewHolder.vDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.vCommentContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
                viewHolder.vImage = (ImageView) convertView.findViewById(R.id.iv_img);
                viewHolder.vName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.llContainer = (LinearLayout) convertView.findViewById(R.id.llContainer);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final LiveCommentBean.RowBean rowBean = mListBean.get(position);
            ImageControl.getInstance().showImage(viewHolder.vImage, R.mipmap.serve_no_img, rowBean.getCommentUserPhoto());
            viewHolder.vDate.setText(rowBean.getCommentTime());
            viewHolder.vName.setText(rowBean.getCommentUserName());
            viewHolder.vCommentContent.setText(rowBean.getCommentContent());
            /* 当评论数据有官方回复的数据的时候 */
            viewHolder.llContainer.removeAllViews();
            // Whether a reply exists is decided by its time alone, not by its content or author
            // name.
            if (!StringUtils.isEmpty(rowBean.getAdviceTime())) {
                View offcialReplyView = View.inflate(mContext, R.layout.official_reply_item, null);
                TextView tvEadName = (TextView) offcialReplyView.findViewById(R.id.tvEadName);
                TextView tvReply = (TextView) offcialReplyView.findViewById(R.id.tvReply);
                TextView tvReplyTime = (TextView) offcialReplyView.findViewById(R.id.tvReplyTime);
                // With no author name, the header keeps the layout's own text; it cannot be stale
                // because the reply view was just inflated.
                if (!TextUtils.isEmpty(rowBean.getAdviceUserName())) {
                    tvEadName.setText(rowBean.getAdviceUserName() + "回复");
                }
                tvReply.setText(rowBean.getAdviceContent());
                tvReplyTime.setText(rowBean.getAdviceTime());
                viewHolder.llContainer.addView(offcialReplyView);
            }
            return convertView;
        } else {
            // Any status other than the two constants passed to setData ends here with an
            // exception.
            throw new RuntimeException("没有这个类型");
        }
    }

    /**
     * The status and the list are replaced before notifyDataSetChanged, so the next getCount and
     * getView calls see both new values together.
     */
    public void setData(List<LiveCommentBean.RowBean> listBean, int status) {
        this.mStatus = status;
        mListBean = listBean;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView vDate;
        TextView vName;
        ImageView vImage;
        TextView vCommentContent;
        LinearLayout llContainer;
    }

}
