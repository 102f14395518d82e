/*
 * Binds a list of live-stream rows to the doctor_live_item layout for a list widget. Callers
 * replace the whole data set with notifyDataChanged. getView then reuses recycled rows through a
 * ViewHolder tag, fills in text, the cover image and the payment and like state, and picks which
 * controls show from each row's live-streaming state. Taps on the row's buttons and cover go by
 * position to the one OnItemClickListener set through setOnItemClickListener; with no listener
 * set, taps do nothing. change formats a duration in seconds as hours:minutes:seconds.
 */
package com.talvatia.app.adapter.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.bean.HealthCloudLiveBean;

import java.util.ArrayList;
import java.util.List;

public class DoctorLiveAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The adapter's own list of rows: notifyDataChanged clears and refills it with the elements
     * passed in, so later edits to the caller's list are not seen until that list is passed in
     * again.
     */
    private List<HealthCloudLiveBean.RowsBean> mList = new ArrayList<>();

    public DoctorLiveAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Read at tap time, not at bind time, so a listener set after rows are already shown still
     * receives their taps.
     */
    public OnItemClickListener mCallbacks = null;

    public void setOnItemClickListener(OnItemClickListener callbacks) {
        this.mCallbacks = callbacks;
    }

    /**
     * Each method receives the adapter position of the row whose control was tapped; getView
     * decides which view calls which method.
     */
    public interface OnItemClickListener {
        void onSignUpClick(int position);

        void onFabulousClick(int position);

        void onShareClick(int position);

        void onPraiseClick(int position);

        void onCommentClick(int position);

        void onDetailsClick(int position);
    }

    /**
     * Replaces all rows with the contents of list and redraws. list must not be null, because
     * addAll throws on null; an empty list empties the widget.
     */
    public void notifyDataChanged(List<HealthCloudLiveBean.RowsBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns null for every position, so code that needs a row must reach the data some other
     * way; getCount alone reflects the rows.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and
        // each child is looked up once. The holder is stored as the view's tag so that later reuse
        // skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.doctor_live_item, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.llLiveContent = (LinearLayout) convertView.findViewById(R.id.llLiveContent);
            holder.tvLiveTime = (TextView) convertView.findViewById(R.id.tvLiveTime);
            holder.ivPayType = (ImageView) convertView.findViewById(R.id.ivPayType);
            holder.ivCover = (ImageView) convertView.findViewById(R.id.ivCover);
            holder.rbFabulous = (TextView) convertView.findViewById(R.id.rbFabulous);
            holder.rbComment = (RadioButton) convertView.findViewById(R.id.rbComment);
            holder.rbMoney = (RadioButton) convertView.findViewById(R.id.rbMoney);
            holder.rbShare = (RadioButton) convertView.findViewById(R.id.rbShare);
            holder.rbSignUp = (RadioButton) convertView.findViewById(R.id.rbSignUp);
            holder.rlLiveContent = (RelativeLayout) convertView.findViewById(R.id.rlLiveContent);
            holder.tvLiveCount = (TextView) convertView.findViewById(R.id.tvLiveCount);
            holder.tvLiveVideoTime = (TextView) convertView.findViewById(R.id.tvLiveVideoTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position must be below getCount, or the list throws.
        HealthCloudLiveBean.RowsBean rowsBean = mList.get(position);
        // 设置标题
        holder.tvTitle.setText(rowsBean.getLiveStreamingName());
        //设置图片
        Picasso.with(mContext).load(rowsBean.getFileUrl())
                .placeholder(R.mipmap.service_detail)//图片没有加载出来时放的图片
                .error(R.mipmap.service_detail)//图片加载出现问题的时候放的图片
                .into(holder.ivCover);
        //免费付费
        String isFree = rowsBean.getIsFree();
        int isBuy = rowsBean.getIsBuy();//0 未缴费，非0 已缴费
        // isFree "0" marks a paid stream: the badge shows paid or unpaid from isBuy and the price
        // button is visible. Any other value shows the free badge and makes the price INVISIBLE,
        // which keeps its space in the layout. isFree must be non-null because equals is called on
        // it.
        if (isFree.equals("0")) {    //是否付费直播    0 付费
            if (isBuy != 0) {    //判断状态
                holder.ivPayType.setImageResource(R.mipmap.live_already_paid_icon);
            } else {
                holder.ivPayType.setImageResource(R.mipmap.live_pay_icon);    //未付费
            }
            holder.rbMoney.setVisibility(View.VISIBLE);
        } else {
            holder.rbMoney.setVisibility(View.INVISIBLE);
            holder.ivPayType.setImageResource(R.mipmap.live_free_icon);    //免费
        }
        // The sign-up label depends only on isBuy, even for free streams: 0 gives the join text in
        // black, and any other value gives the registered text in green.
        if (isBuy == 0) {//未缴费
            holder.rbSignUp.setText("报名参加");
            holder.rbSignUp.setTextColor(mContext.getResources().getColor(R.color.color_000));
        } else {
            holder.rbSignUp.setText("已报名");
            holder.rbSignUp.setTextColor(mContext.getResources().getColor(R.color.green_background));
        }
        holder.rbFabulous.setText(String.valueOf(rowsBean.getSuppoutCount()));
        // The like count is set on every bind. Only a value of exactly 1 gets the highlighted icon
        // and colour; every other value gets the grey one.
        if (rowsBean.getDzIsSuppoutNow() == 1) {//点赞
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.praise_focus_icon);
            // setCompoundDrawables draws with the drawable's own bounds, so it is sized to its
            // minimum width and height; with empty bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.rbFabulous.setCompoundDrawables(drawable, null, null, null);
            holder.rbFabulous.setTextColor(mContext.getResources().getColor(R.color.color_equit));
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.praise_lose_icon);  //未点赞图标
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.rbFabulous.setCompoundDrawables(drawable, null, null, null);
            holder.rbFabulous.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }
        holder.rbComment.setText(String.valueOf(rowsBean.getCommentCount()));
        // The cost is joined as returned, so a cost of 20 shows "20元/人".
        holder.rbMoney.setText(rowsBean.getLiveStreamingCost() + "元/人");
        holder.rbShare.setText(String.valueOf(rowsBean.getReprintCount()));
        // A null or empty play number shows a zero count rather than a blank.
        if (!TextUtils.isEmpty(rowsBean.getPlayNum())) {
            holder.tvLiveCount.setText(rowsBean.getPlayNum() + "次播放");
        } else {
            holder.tvLiveCount.setText("0次播放");
        }
        String duration = rowsBean.getDuration();    //视频的播放时长
        // duration is whole seconds and must parse as an int, or parseInt throws; for example
        // "3725" shows "1:2:5". An empty duration leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(duration)) {
            holder.tvLiveVideoTime.setText(change(Integer.parseInt(duration)));
        }
        // State 0 shows the upcoming-live layout and state 1 hides the play count and duration.
        // Any other value leaves the counts, buttons and video details visible and the
        // upcoming-live layout hidden.
        int liveStreamingState = rowsBean.getLiveStreamingState();   // 视频状态 0 直播将开始
        // Every visibility is reset to the default before branching, because a recycled row may
        // still carry the state-0 layout of the row it showed before.
        holder.rbComment.setVisibility(View.VISIBLE);
        holder.rbFabulous.setVisibility(View.VISIBLE);
        holder.rbShare.setVisibility(View.VISIBLE);
        holder.rlLiveContent.setVisibility(View.VISIBLE);
        holder.tvLiveCount.setVisibility(View.VISIBLE);
        holder.tvLiveVideoTime.setVisibility(View.VISIBLE);
        holder.llLiveContent.setVisibility(View.GONE);
        holder.rbSignUp.setVisibility(View.GONE);
        if (liveStreamingState == 0) {                 //直播将开始
            holder.llLiveContent.setVisibility(View.VISIBLE);
            holder.rbSignUp.setVisibility(View.VISIBLE);
            holder.rbComment.setVisibility(View.GONE);
            holder.rbFabulous.setVisibility(View.GONE);
            holder.rbShare.setVisibility(View.GONE);
            holder.rlLiveContent.setVisibility(View.GONE);
            // beginTime must be non-null here. Each "T" is replaced with a space, so a date and a
            // time joined by T read as two words.
            holder.tvLiveTime.setText(rowsBean.getBeginTime().replace("T", " "));
        } else if (liveStreamingState == 1) {
            holder.tvLiveCount.setVisibility(View.GONE);
            holder.tvLiveVideoTime.setVisibility(View.GONE);
        }

        // Listeners are set on every bind, not only at inflation, so a recycled view reports the
        // position it now shows rather than the one it was created for.
        holder.rbFabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbacks != null) {
                    mCallbacks.onFabulousClick(position);
                }
            }
        });
        holder.rbShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbacks != null) {
                    mCallbacks.onShareClick(position);
                }
            }
        });
        // The comment count button, the content area and the cover all report onDetailsClick.
        holder.rbComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbacks != null) {
                    mCallbacks.onDetailsClick(position);
                }
            }
        });
        holder.rlLiveContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbacks != null) {
                    mCallbacks.onDetailsClick(position);
                }
            }
        });
        // The price button reports onPraiseClick.
        holder.rbMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbacks != null) {
                    mCallbacks.onPraiseClick(position);
                }
            }
        });
        holder.ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbacks != null) {
                    mCallbacks.onDetailsClick(position);
                }
            }
        });
        holder.rbSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbacks != null) {
                    mCallbacks.onSignUpClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the child views of one inflated row; the fields are set once at inflation and read on
     * every reuse.
     */
    public class ViewHolder {
        public TextView tvTitle;
        public LinearLayout llLiveContent;
        public TextView tvLiveTime;
        public ImageView ivPayType;
        public TextView rbFabulous;
        public RadioButton rbComment;
        public RadioButton rbMoney;
        public ImageView ivCover;
        public RadioButton rbShare;
        public RadioButton rbSignUp;
        public RelativeLayout rlLiveContent;
        public TextView tvLiveCount;
        public TextView tvLiveVideoTime;
    }

    /**
     * Formats a count of seconds as h:m:s with no zero padding. For example, 3725 gives 3725/3600
     * = 1 hour and a remainder of 125, which is 2 minutes and 5 seconds, so "1:2:5"; 59 gives
     * "0:0:59"; 7200 gives "2:0:0". The nested checks give the same values as plain division and
     * remainder.
     */
    public static String change(int second) {
        int h = 0;
        int d = 0;
        int s = 0;
        // Seconds left after whole hours; read only when second is at least 3600.
        int temp = second % 3600;
        if (second >= 3600) {
            h = second / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            d = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        }
        return h + ":" + d + ":" + s;
    }
}
