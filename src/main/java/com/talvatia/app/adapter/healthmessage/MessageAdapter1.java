/*
 * Feeds a ListView from one of two sources chosen by mType. When the type is "system" or "all",
 * rows come from a list of Jq_MessageBean.Msg; for any other type they come from a list of plain
 * strings. setMessageData, setNewsData and showNoData store the data and mode, then call
 * notifyDataSetChanged, after which getCount, getItemViewType and getView read the same mType and
 * mStatus to decide row count, layout and binding. In NO_DATA mode the list shows one placeholder
 * row. Message rows get a category label, a read-state text color, response-area visibility and a
 * click target chosen from the participation type string.
 */
package com.talvatia.app.adapter.healthmessage;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.ActionDetailsActivity;
import com.talvatia.app.activity.homesquare.SquareTeamDetailActivity;
import com.talvatia.app.bean.personalcenter.Jq_MessageBean;
import com.talvatia.app.bean.registration.AppointDetailsBean;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

/**
 * 消息列表ListView适配器
 */
public class MessageAdapter1 extends BaseAdapter {

    private Context mContext;
    /**
     * Row layout types returned by getItemViewType; the value picks both the inflate branch and
     * the bind branch in getView, so a new type needs a case in both switches.
     */
    private static final int NORMAL_MESSAGE = 0;
    private static final int NEWS_MESSAGE = 1;
    /**
     * Read only in the "system" and "all" modes; setMessageData stores the caller's list by
     * reference.
     */
    private List<Jq_MessageBean.Msg> mListMessage;
    /**
     * Read in every mode other than "system" and "all".
     */
    private List<String> mListNews;
    /**
     * Mode string shared by getCount, getItem, getItemViewType and getView. It is null until a
     * setter runs, and the null-safe equals checks then fall to the string-list branch.
     */
    private String mType;

    /**
     * Callers can compare against these, while the adapter switches mStatus itself: setMessageData
     * and setNewsData set HAS_DATA, showNoData sets NO_DATA.
     */
    public static final int NO_DATA = 0;
    public static final int HAS_DATA = 1;

    /**
     * Starts as HAS_DATA, so before any data is set getCount returns 0 because the selected list
     * is still null.
     */
    private int mStatus = HAS_DATA;

    public MessageAdapter1(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // In HAS_DATA mode the count is the size of whichever list mType selects, or 0 if that
        // list is null. In NO_DATA mode control falls through to the final return.
        try {
            if (mStatus == HAS_DATA) {
                if ("system".equals(mType) || "all".equals(mType)) {
                    return mListMessage != null ? mListMessage.size() : 0;
                } else {
                    return mListNews != null ? mListNews.size() : 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached in NO_DATA mode, and also if the block above throws; the single row lets getView
        // draw the placeholder.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Uses the same mode test as getCount but does not look at mStatus, so the selected list
        // must be non-null and the position in range.
        if ("system".equals(mType) || "all".equals(mType)) {
            return mListMessage.get(position);
        } else {
            return mListNews.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The placeholder is inflated fresh on each call at full size and is never tagged.
        if (mStatus == NO_DATA) {
            View noDataView = View.inflate(mContext, R.layout.no_data_layout, null);
            noDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setBackgroundResource(R.color.white);
            TextView tvNoData = (TextView) noDataView.findViewById(R.id.no_data_text);
            tvNoData.setText("暂无相关数据");
            return noDataView;
        } else {
            ViewHolder mHAS_Holder;
            View mView = null;
            LayoutInflater mInflater = LayoutInflater.from(this.mContext);
            int itemViewType = getItemViewType(position);
            // A recycled view without a tag, such as the untagged placeholder, cannot supply a
            // holder, so a new row is inflated instead.
            if (convertView == null || convertView.getTag() == null) {
                mHAS_Holder = new ViewHolder();
                // Only the views of the current layout are looked up, so a holder has null fields
                // for the other layout; reuse depends on ListView passing back a convertView of
                // the same item type.
                switch (itemViewType) {
                    case NORMAL_MESSAGE:
                        mView = mInflater.inflate(R.layout.jq_msg_list2_item, null);
                        mHAS_Holder.tvTime = (TextView) mView.findViewById(R.id.tv_time);
                        mHAS_Holder.tvContent = (TextView) mView.findViewById(R.id.tv_content);
                        mHAS_Holder.line = mView.findViewById(R.id.line);
                        mHAS_Holder.tvTypeMsg = (TextView) mView.findViewById(R.id.tv_type_msg);
                        mHAS_Holder.tvResponse = (TextView) mView.findViewById(R.id.tv_response);
                        mHAS_Holder.llResponse = (LinearLayout) mView.findViewById(R.id.ll_response);
                        mHAS_Holder.ll_incentiveFund = (LinearLayout) mView.findViewById(R.id.ll_incentiveFund);
                        mHAS_Holder.btn_yes = (Button) mView.findViewById(R.id.button1);
                        mHAS_Holder.btn_no = (Button) mView.findViewById(R.id.button2);
                        mHAS_Holder.tv_check = (TextView) mView.findViewById(R.id.tv_chakan);
                        mHAS_Holder.grayView = mView.findViewById(R.id.grayView);
                        mView.setTag(mHAS_Holder);
                        break;
                    case NEWS_MESSAGE:
                        mView = mInflater.inflate(R.layout.message_news, null);
                        mHAS_Holder.vNews = (TextView) mView.findViewById(R.id.tv_news);
                        mView.setTag(mHAS_Holder);
                        break;
                }
            } else {
                mHAS_Holder = (ViewHolder) convertView.getTag();
                mView = convertView;
            }
            switch (itemViewType) {
                case NEWS_MESSAGE:
                    mHAS_Holder.vNews.setText(mListNews.get(position));
                    break;
                case NORMAL_MESSAGE:
                    // The gray footer shows only on the last row: with 5 messages, position 4
                    // shows it and positions 0 to 3 hide it. Both branches set it because recycled
                    // rows keep their earlier visibility.
                    if (position == getCount() - 1) {
                        mHAS_Holder.grayView.setVisibility(View.VISIBLE);
                    } else {
                        mHAS_Holder.grayView.setVisibility(View.GONE);
                    }

                    final Jq_MessageBean.Msg msg = mListMessage.get(position);
                    // The participation type drives the label, the response area and the click
                    // target. It must be non-null, since equals and contains are called on it.
                    final String typeStr = msg.messageParticipateStatus;
                    mHAS_Holder.tvTime.setText(DateUtil.setTimeShow(msg.createTime));
                    mHAS_Holder.tvContent.setText(msg.messageConent);

                    //未读色
                    String readStatus = mListMessage.get(position).messageLookStatus;
                    // messageLookStatus must be a numeric string, since parseInt throws
                    // NumberFormatException on null or non-digits. Values 2, 3 and 4 get the
                    // darker color and any other value, such as 1 or 5, the lighter one. readFlag
                    // is used again below for the response area.
                    int readFlag = Integer.parseInt(readStatus);
                    if (readFlag == 2 || readFlag == 3 || readFlag == 4) {
                        mHAS_Holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.gray_holo_dark));
                    } else {
                        mHAS_Holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_999));
                    }

                    /*同意*/
                    mHAS_Holder.btn_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    /*拒绝*/
                    mHAS_Holder.btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    /*参与*/
                    mHAS_Holder.tv_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any type containing "pfmg_cricle", which covers both "pfmg_cricle"
                            // and "s_pfmg_cricle", opens the team detail screen. Every other type
                            // opens ActionDetailsActivity, passing the same source id as both
                            // actionId and relationId, with an empty circleName.
                            if (typeStr.contains("pfmg_cricle")) {
                                SquareTeamDetailActivity.jumpTo(mContext, msg.messageConentSourceId);
                            } else {
                                Intent intent = new Intent(mContext, ActionDetailsActivity.class);
                                intent.putExtra("actionId", msg.messageConentSourceId);
                                intent.putExtra("circleName", "");
                                intent.putExtra("relationId", msg.messageConentSourceId);
                                mContext.startActivity(intent);
                            }
                        }
                    });

                    // Only the "system" and "all" modes reach NORMAL rows, so "all" takes the else
                    // branch. System rows always hide the response area, its line and its status
                    // text.
                    if (mType.equals("system")) {//系统消息
                        setSysMsgType(typeStr, mHAS_Holder);
                        mHAS_Holder.llResponse.setVisibility(View.GONE);
                        mHAS_Holder.line.setVisibility(View.GONE);
                        mHAS_Holder.tvResponse.setVisibility(View.GONE);
                    } else {//互动消息
                        setJhMsgType(typeStr, mHAS_Holder);
                        // Because && binds tighter than ||, this means a null title with readFlag
                        // 3 or 5. Only then do the two response buttons show; in every other case
                        // the status text slot shows and is cleared to empty.
                        if ((readFlag == 3) && msg.messageTitle == null ||
                                (readFlag == 5 && msg.messageTitle == null)) {
                            mHAS_Holder.llResponse.setVisibility(View.VISIBLE);
                            mHAS_Holder.line.setVisibility(View.GONE);
                            mHAS_Holder.tvResponse.setVisibility(View.GONE);
                        } else {
                            mHAS_Holder.llResponse.setVisibility(View.GONE);
                            mHAS_Holder.line.setVisibility(View.VISIBLE);
                            mHAS_Holder.tvResponse.setVisibility(View.VISIBLE);
                            mHAS_Holder.tvResponse.setText("");
                        }

                        /** 已同意 已拒绝 */
                        if (!StringUtils.isEmpty(msg.messageTitle)) {
                            String man = msg.messageTitle;
                            if (man.equals("1") && readFlag == 5) {
                                mHAS_Holder.llResponse.setVisibility(View.GONE);
                                mHAS_Holder.tvResponse.setVisibility(View.VISIBLE);
                                mHAS_Holder.line.setVisibility(View.VISIBLE);
                                mHAS_Holder.tvResponse.setText("已同意");
                            } else if (man.equals("2")) {
                                mHAS_Holder.tvResponse.setText("已拒绝");
                                mHAS_Holder.llResponse.setVisibility(View.GONE);
                                mHAS_Holder.tvResponse.setVisibility(View.VISIBLE);
                                mHAS_Holder.line.setVisibility(View.VISIBLE);
                            }
                        }

                        // Runs last so it can hide the whole response area for certain types,
                        // whatever was chosen above.
                        isDisplayResponse(typeStr, mHAS_Holder);
                    }
                    break;
            }
            return mView;
        }
    }

    @Override
    public int getViewTypeCount() {
        // The reported count of 2 covers the two type constants 0 and 1. Note that ListView
        // expects getItemViewType to return values from 0 to count minus 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so the mode rather than the item decides the layout.
        if ("system".equals(mType) || "all".equals(mType)) {
            return NORMAL_MESSAGE;
        } else {
            return NEWS_MESSAGE;
        }
    }

    /**
     * The type should be "system" or "all" for this list to be shown; with another type getCount
     * and getView read mListNews instead.
     */
    public void setMessageData(List<Jq_MessageBean.Msg> messages, String type) {
        mListMessage = messages;
        mType = type;
        mStatus = HAS_DATA;
        notifyDataSetChanged();
    }

    /**
     * With a type of "system" or "all", getCount and getView read mListMessage, not this list.
     */
    public void setNewsData(List<String> messages, String type) {
        mListNews = messages;
        mType = type;
        mStatus = HAS_DATA;
        notifyDataSetChanged();
    }

    /**
     * NO_DATA makes getCount report one row, which getView draws as the placeholder. The stored
     * lists stay in place for the next HAS_DATA setter.
     */
    public void showNoData(List<AppointDetailsBean.RowsBean> lists, String type) {
        this.mType = type;
        mStatus = NO_DATA;
        notifyDataSetChanged();
    }

    /**
     * Stored as the row's tag; only the fields of the layout that built the row are filled.
     */
    class ViewHolder {
        TextView tvTime;
        TextView tvContent;
        View line;
        TextView tv_check;
        TextView tvTypeMsg;
        TextView tvResponse;
        LinearLayout llResponse;
        LinearLayout ll_incentiveFund;
        TextView vNews;
        Button btn_yes, btn_no;
        View grayView;
    }

    /**
     * 系统消息类型
     */
    private void setSysMsgType(String type, ViewHolder holder) {
        // Maps "s_"-prefixed types to a label by exact match. Any other value, including one
        // without the prefix, gets the final default label.
        String typeName = "";
        if (type.equals("s_pfmg_cricle")) {//圈子系统消息 s_pfmg_cricle
            typeName = "团队通知";
        } else if (type.equals("s_add_friends") || type.equals("s_incentiveFund")) {//好友消息 s_add_friends s_incentiveFund
            typeName = "好友通知";
        } else if (type.equals("s_doctor-service")) {//咨询消息 s_doctor-service
            typeName = "咨询通知";
        } else if (type.equals("s_pfmg_action")) {//活动消息s_pfmg_action
            typeName = "活动通知";
        } else if (type.equals("s_dream")) {
            typeName = "梦想通知";
        } else if (type.equals("s_user_doctor") || type.equals("s_doctorConsult") || type.equals("s_doctor_user")
                || type.equals("s_professional") || type.equals("s_doctor-circle")) {
            typeName = "专家通知";
        } else if (type.equals("s_applyGroup")) {
            typeName = "集团通知";
        } else if (type.equals("s_ea_user")) {
            typeName = "机构通知";
        } else if (type.equals("s_workGroup")) {
            typeName = "工单通知";
        } else if (type.equals("s_merchant") || type.equals("s_goods")) {
            typeName = "商城通知";
        } else {
            typeName = "系统通知";
        }
        holder.tvTypeMsg.setText(typeName);
    }

    /**
     * 交互消息类型
     */
    private void setJhMsgType(String type, ViewHolder holder) {
        // Does the same mapping for unprefixed types. "s_incentiveFund" is the one prefixed value
        // that is also matched here.
        String typeName = "";
        if (type.equals("pfmg_cricle")) {//圈子消息 pfmg_cricle
            typeName = "团队消息";
        } else if (type.equals("add_friends") || type.equals("s_incentiveFund")) {//好友消息 add_friends s_incentiveFund
            typeName = "好友消息";
        } else if (type.equals("doctor-service")) {//咨询消息 doctor-service
            typeName = "咨询消息";
        } else if (type.equals("pfmg_action")) {//活动消息pfmg_action
            typeName = "活动消息";
        } else if (type.equals("dream")) {
            typeName = "梦想消息";
        } else if (type.equals("user_doctor") || type.equals("doctorConsult") || type.equals("doctor_user")
                || type.equals("professional") || type.equals("doctor-circle")) {
            typeName = "专家消息";
        } else if (type.equals("applyGroup")) {
            typeName = "集团消息";
        } else if (type.equals("ea_user")) {
            typeName = "机构消息";
        } else if (type.equals("workGroup")) {
            typeName = "工单消息";
        } else if (type.equals("merchant") || type.equals("goods")) {
            typeName = "商城消息";
        } else {
            typeName = "交互消息";
        }
        holder.tvTypeMsg.setText(typeName);
    }

    /**
     * Three types are matched exactly, while merchant and goods are matched as substrings, so
     * "s_merchant" is hidden too. When nothing matches, the visibility set by the caller is kept.
     */
    private void isDisplayResponse(String type, ViewHolder holder) {
        //这些类型不显示回应
        if (type.equals("dream") || type.equals("workGroup")
                || type.equals("doctor-service") || type.contains("merchant")
                || type.contains("goods")) {
            holder.llResponse.setVisibility(View.GONE);
            holder.tvResponse.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);

        }
    }
}
