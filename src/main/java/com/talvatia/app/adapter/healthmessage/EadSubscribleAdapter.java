/*
 * A list adapter for subscribed article rows. Each row shows a title, two publish times, an
 * optional image and a one-line text summary. mStatus starts at NO_DATA, which makes every row the
 * placeholder until setData switches to HAS_DATA with a new list. showNoData switches back without
 * changing the list. The two callbacks are only stored here.
 */
package com.talvatia.app.adapter.healthmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.message.MessageArticlesBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

public class EadSubscribleAdapter extends BaseAdapter {

    public static final int NO_DATA = 0;
    public static final int HAS_DATA = 1;
    public static final int NO_NET = 2;

    private Context mContext;
    private List<MessageArticlesBean.RowsBean> mListActicleData;
    /**
     * Starts in the placeholder state; getView checks this before touching the list.
     */
    private int mStatus = NO_DATA;
    private CallBackKnowId mCallBackId;
    private CallBackBean mCallBackBean;

    public EadSubscribleAdapter(Context context, List<MessageArticlesBean.RowsBean> listBean) {
        mContext = context;
        mListActicleData = listBean;
    }

    @Override
    public int getCount() {
        // The count depends only on the list, never on mStatus, so a null or empty list gives no
        // rows in either state.
        return mListActicleData == null ? 0 : mListActicleData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListActicleData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // In the no-data state every row is rebuilt as a placeholder, and convertView is not
        // reused.
        if (mStatus == NO_DATA) {
            View noView = View.inflate(mContext, R.layout.no_data_layout, null);
            // AbsListView.LayoutParams is the type a ListView expects on its child rows.
            noView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            noView.setVisibility(View.VISIBLE);
            noView.setBackgroundResource(R.color
                    .gray_background);
            TextView tv = (TextView) noView.findViewById(R.id.no_data_text);
            tv.setText("暂无相关数据");
            return noView;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ead_subscribe_adapter, null);
            viewHolder.vTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.vNewsDetails = (TextView) convertView.findViewById(R.id.tv_detail);
            viewHolder.vDate = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.vImageNews = (ImageView) convertView.findViewById(R.id.iv_image_news);
            viewHolder.vArticlePublishTime = (TextView) convertView.findViewById(R.id.tv_publish_time);
            viewHolder.vSpace = convertView.findViewById(R.id.vSpace);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The spacer appears only under the last article, giving the list bottom padding.
        if (position == mListActicleData.size() - 1) {
            viewHolder.vSpace.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vSpace.setVisibility(View.GONE);
        }
        MessageArticlesBean.RowsBean rowsBean = mListActicleData.get(position);
        String knowPublicTime = rowsBean.getKnowPublicTime();
        // An empty publish time clears the view, so a recycled row does not show the previous
        // article's time.
        if (!StringUtils.isEmpty(knowPublicTime)) {
            viewHolder.vArticlePublishTime.setText(knowPublicTime);
        } else {
            viewHolder.vArticlePublishTime.setText("");
        }
        viewHolder.vTitle.setText(rowsBean.getKnowName());
        viewHolder.vDate.setText(rowsBean.getCompleteKnowPublicTime());
        // The image view is hidden when there is no image URL and shown again before it is loaded,
        // because recycled rows keep the visibility they had.
        if (!StringUtils.isEmpty(rowsBean.getKnowContextImg())) {
            viewHolder.vImageNews.setVisibility(View.VISIBLE);
            ImageControl.getInstance().showImage(viewHolder.vImageNews,
                    R.mipmap.serve_no_img, rowsBean.getKnowContextImg());
        } else {
            viewHolder.vImageNews.setVisibility(View.GONE);
        }
        // A missing text or one that trims to empty clears the detail view.
        String context = rowsBean.getKnowContextText() == null ? "" : rowsBean.getKnowContextText().trim();
        if (!StringUtils.isEmpty(context)) {
            // Removing line feeds and carriage returns turns the text into one unbroken run for
            // the summary line.
            context = context.replaceAll("\\n", "");
            context = context.replaceAll("\\r", "");
            viewHolder.vNewsDetails.setText(context);
        } else {
            viewHolder.vNewsDetails.setText("");
        }
        return convertView;
    }

    /**
     * The list is kept, so getCount still reports its size while every row draws the placeholder.
     */
    public void showNoData() {
        mStatus = NO_DATA;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and enables normal rows in one step before refreshing.
     */
    public void setData(List<MessageArticlesBean.RowsBean> data) {
        mStatus = HAS_DATA;
        mListActicleData = data;
        notifyDataSetChanged();
    }

    public void setCallBack(CallBackKnowId callback) {
        mCallBackId = callback;
    }

    public void setCallBackBean(CallBackBean callback) {
        mCallBackBean = callback;
    }

    class ViewHolder {
        TextView vTitle;
        TextView vNewsDetails;
        TextView vDate;
        ImageView vImageNews;
        TextView vArticlePublishTime;
        View vSpace;
    }

    public interface CallBackKnowId {
        public void setCallBackListner(MessageArticlesBean.RowsBean advertId);
    }

    public interface CallBackBean {
        public void setCallBackBeanListner(MessageArticlesBean.RowsBean rows);
    }
}
