package com.talvatia.app.adapter.healthmessage;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.ActionDetailsActivity;
import com.talvatia.app.activity.homesquare.SquareTeamDetailActivity;
import com.talvatia.app.bean.message.MessageNewsBean;
import com.talvatia.app.bean.personalcenter.Jq_MessageBean;
import com.talvatia.app.bean.registration.AppointDetailsBean;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 * One adapter serves three list modes picked by mStatus (system, interactive, news) plus a single
 * placeholder row when there is no data; every row in the list shares the current mode.
 */
public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    private int mStatus = NO_DATA;
    public static final int NO_DATA = 0;    //无数据样式
    public static final int SYSTEM = 1;     //系统消息样式
    public static final int ALL = 2;        //交互消息样式
    public static final int MESSAGE_NEWS = 3;     //消息资讯样式

    private CallBackData mCallBackData;

    private List<Jq_MessageBean.Msg> mListMessage;

    private List<MessageNewsBean.RowsBean> mListNews;

    public MessageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        if (SYSTEM == mStatus || ALL == mStatus) {
            return mListMessage != null ? mListMessage.size() : 0;
        } else if (MESSAGE_NEWS == mStatus) {
            return mListNews != null ? mListNews.size() : 0;
        } else if (mStatus == NO_DATA) {
            // NO_DATA reports one row so the ListView still calls getView once and can draw the
            // empty placeholder.
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Four types match NO_DATA, SYSTEM, ALL and MESSAGE_NEWS, so recycled views are only
        // handed back to rows of the same mode.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the mode, not a per-row value, so it always lies in 0..3 and must stay
        // below getViewTypeCount(); adding a mode means raising that count as well.
        return mStatus;
    }

    @Override
    public Object getItem(int position) {
        if (getItemViewType(position) == SYSTEM || getItemViewType(position) == ALL) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The placeholder is inflated fresh every time and never recycled, and it returns before
        // the ViewHolder logic, so convertView is ignored here.
        if (getItemViewType(position) == NO_DATA) {
            View view = View.inflate(mContext, R.layout.no_data_layout, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.color.gray_background);
            TextView text = (TextView) view.findViewById(R.id.no_data_text);
            text.setText("暂无相关数据");
            return view;
        } else if (getItemViewType(position) != SYSTEM && getItemViewType(position) != ALL && getItemViewType(position) != MESSAGE_NEWS) {
            throw new RuntimeException("没有这个类型");
        }
        // Message rows and news rows share one layout; each branch below must set every section's
        // visibility, because a recycled view keeps whatever the previous row left on it.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jq_msg_list2_item, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.line = convertView.findViewById(R.id.line);
            holder.tvTypeMsg = (TextView) convertView.findViewById(R.id.tv_type_msg);
            holder.tvResponse = (TextView) convertView.findViewById(R.id.tv_response);
            holder.llResponse = (LinearLayout) convertView.findViewById(R.id.ll_response);
            holder.ll_incentiveFund = (LinearLayout) convertView.findViewById(R.id.ll_incentiveFund);
            holder.btn_yes = (Button) convertView.findViewById(R.id.button1);
            holder.btn_no = (Button) convertView.findViewById(R.id.button2);
            holder.tv_check = (TextView) convertView.findViewById(R.id.tv_chakan);
            holder.grayView = convertView.findViewById(R.id.grayView);

            holder.vLinNews = (LinearLayout) convertView.findViewById(R.id.lin_news);
            holder.vMsgNum = (TextView) convertView.findViewById(R.id.tv_msg_num);
            holder.vHeadImg = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.vEadName = (TextView) convertView.findViewById(R.id.tv_ead_name);
            holder.vDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.vNewsIntro = (TextView) convertView.findViewById(R.id.tv_news_intro);
            holder.vReRedHot = (RelativeLayout) convertView.findViewById(R.id.re_red_hot);
            holder.vIvRedHot = (ImageView) convertView.findViewById(R.id.iv_red_hot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItemViewType(position) == SYSTEM || getItemViewType(position) == ALL) {
            holder.ll_incentiveFund.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.vLinNews.setVisibility(View.GONE);
            //item分割线
            if (position == getCount() - 1) {
                holder.grayView.setVisibility(View.VISIBLE);
            } else {
                holder.grayView.setVisibility(View.GONE);
            }

            final Jq_MessageBean.Msg bean = mListMessage.get(position);
            final String typeStr = bean.messageParticipateStatus;
            holder.tvTime.setText(DateUtil.setTimeShow(bean.createTime));
            holder.tvContent.setText(bean.messageConent);

            // messageLookStatus must be a numeric string; parseInt throws on null or non-digits.
            // Statuses 2, 3 and 4 use the darker text color and all others use the lighter one.
            int msgLook = Integer.parseInt(mListMessage.get(position).messageLookStatus);
            if (msgLook == 2 || msgLook == 3 || msgLook == 4) {
                holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.gray_holo_dark));
            } else {
                holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_999));
            }


            //同意
            holder.btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userMessageId = bean.userMessageId;
                    // Agree sends operate type "1" with true, and refuse sends "2" with false;
                    // these codes match the messageTitle values read below.
                    mCallBackData.callBackClickData(userMessageId, "1", true);
                }
            });
            //拒绝
            holder.btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userMessageId = bean.userMessageId;
                    mCallBackData.callBackClickData(userMessageId, "2", false);
                }
            });
            holder.tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Team notifications open the team page; any other type opens the activity
                    // details, passing the same source id as both actionId and relationId.
                    if (typeStr.contains("pfmg_cricle")) {
                        SquareTeamDetailActivity.jumpTo(mContext, bean.messageConentSourceId);
                    } else {
                        Intent intent = new Intent(mContext, ActionDetailsActivity.class);
                        intent.putExtra("actionId", bean.messageConentSourceId);
                        intent.putExtra("circleName", "");
                        intent.putExtra("relationId", bean.messageConentSourceId);
                        mContext.startActivity(intent);
                    }
                }
            });

            // System messages never show the response row, line or status text.
            if (getItemViewType(position) == SYSTEM) {//系统消息
                setSysMsgType(typeStr, holder);
                holder.llResponse.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.tvResponse.setVisibility(View.GONE);


            } else if (getItemViewType(position) == ALL) {//所有

                setJhMsgType(typeStr, holder);
                // The agree and refuse buttons appear only for status 3 or 5 with no messageTitle
                // yet, meaning the message has not been answered; otherwise the status text area
                // is shown.
                if ((msgLook == 3 && bean.messageTitle == null) || (msgLook == 5 && bean.messageTitle == null)) {
                    holder.llResponse.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.GONE);
                    holder.tvResponse.setVisibility(View.GONE);
                } else {
                    holder.llResponse.setVisibility(View.GONE);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.tvResponse.setVisibility(View.VISIBLE);
                    holder.tvResponse.setText("");
                }


                // messageTitle records the earlier answer. "1" counts as agreed only when the
                // status is 5, while "2" shows refused whatever the status is.
                if (!StringUtils.isEmpty(bean.messageTitle)) {
                    if (bean.messageTitle.equals("1") && msgLook == 5) {
                        holder.llResponse.setVisibility(View.GONE);
                        holder.tvResponse.setVisibility(View.VISIBLE);
                        holder.line.setVisibility(View.VISIBLE);
                        holder.tvResponse.setText("已同意");

                    } else if (bean.messageTitle.equals("2")) {
                        holder.tvResponse.setText("已拒绝");
                        holder.llResponse.setVisibility(View.GONE);
                        holder.tvResponse.setVisibility(View.VISIBLE);
                        holder.line.setVisibility(View.VISIBLE);
                    }

                }
                // This runs last so that the listed types always hide every response element,
                // overriding the choices made above.
                isDisplayResponse(typeStr, holder);

            }

        } else if (MESSAGE_NEWS == getItemViewType(position)) {
            MessageNewsBean.RowsBean newsBean = mListNews.get(position);
            // The unread count is turned into text and parsed back, so the emptiness check only
            // acts if the text is empty. Examples: 5 shows "5", 120 shows "99+" on a badge
            // enlarged to 30dp, and 0 or a negative count hides the badge.
            String unReadText = newsBean.getUnReadNum() + "";
            holder.ll_incentiveFund.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
            holder.vLinNews.setVisibility(View.VISIBLE);

            holder.vEadName.setText(newsBean.getShopName());
            holder.vDate.setText(newsBean.getLastPublishedDate());
            holder.vNewsIntro.setText(newsBean.getContent());
            ImageControl.getInstance().showImage(holder.vHeadImg, R.mipmap.serve_no_img_circle, newsBean.getLogoImg());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.vIvRedHot.getLayoutParams();

            // Logged-out users never see the unread badge.
            if (PrefUtilsData.getIsLogin()){
                if (!StringUtils.isEmpty(unReadText)){
                    if (Integer.parseInt(unReadText)>0 && Integer.parseInt(unReadText)<=99){

                        holder.vReRedHot.setVisibility(View.VISIBLE);
                        holder.vMsgNum.setText(unReadText);
                    }else if(Integer.parseInt(unReadText)>99){
                        holder.vMsgNum.setText("99+");
                        holder.vReRedHot.setVisibility(View.VISIBLE);
                        // The enlarged size is never reset for counts of 99 or below, so a
                        // recycled view that once held "99+" keeps the 30dp badge.
                        params.width = DisUtil.dp2px(mContext, 30);
                        params.height =  DisUtil.dp2px(mContext, 30);
                        holder.vIvRedHot.setLayoutParams(params);
                    }else {
                        holder.vReRedHot.setVisibility(View.GONE);
                    }
                }else {
                    holder.vReRedHot.setVisibility(View.GONE);
                }
            }else {
                holder.vReRedHot.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    class ViewHolder {
        TextView tvTime, tvTypeMsg;//消息时间  消息类型
        TextView tvContent, tvResponse;//消息内容 消息回应(左边)
        LinearLayout llResponse;//回应Layout包含(回应提示(左边), 是否回应的按钮)
        LinearLayout ll_incentiveFund;
        View line;
        Button btn_yes;//是
        Button btn_no;//否
        TextView tv_check;
        View grayView;

        LinearLayout vLinNews;
        TextView vMsgNum, vEadName, vDate, vNewsIntro;
        ImageView vHeadImg, vIvRedHot;
        RelativeLayout vReRedHot;

    }


    /**
     * The mode changes only for "system" or "all"; any other type string keeps the previous mode
     * while the message list is still replaced.
     */
    public void setMessageData(List<Jq_MessageBean.Msg> listMessage, String type) {
        mListMessage = listMessage;
        if ("system".equals(type)) {
            mStatus = SYSTEM;
        } else if ("all".equals(type)) {
            mStatus = ALL;
        }
        notifyDataSetChanged();
    }

    /**
     * The type argument is unused, and the news mode is set whatever value is passed.
     */
    public void setNewsData(List<MessageNewsBean.RowsBean> listNews, String type) {
        mListNews = listNews;
        mStatus = MESSAGE_NEWS;
        notifyDataSetChanged();
    }

    /**
     * Both arguments are ignored; only the mode changes, to show the placeholder row.
     */
    public void showNoData(List<AppointDetailsBean.RowsBean> listMsg, String type) {
        mStatus = NO_DATA;
        notifyDataSetChanged();
    }

    /**
     * 设置类型 (系统消息)
     */
    private void setSysMsgType(String typeStr, ViewHolder vh) {
        String type = "";
        if (typeStr.equals("s_pfmg_cricle")) {
            type = "团队通知";
        } else if (typeStr.equals("s_add_friends") || typeStr.equals("s_incentiveFund")) {
            type = "好友通知";
        } else if (typeStr.equals("s_doctor-service")) {
            type = "咨询通知";
        } else if (typeStr.equals("s_pfmg_action")) {
            type = "活动通知";
        } else if (typeStr.equals("s_dream")) {
            type = "梦想通知";
        } else if (typeStr.equals("s_user_doctor")
                || typeStr.equals("s_doctorConsult")
                || typeStr.equals("s_doctor_user")
                || typeStr.equals("s_professional")
                || typeStr.equals("s_doctor-circle")) {
            type = "专家通知";
        } else if (typeStr.equals("s_applyGroup")) {
            type = "集团通知";
        } else if (typeStr.equals("s_ea_user")) {
            type = "机构通知";
        } else if (typeStr.equals("s_workGroup")) {
            type = "工单通知";
        } else if (typeStr.equals("s_merchant") || typeStr.equals("s_goods")) {
            type = "商城通知";
        } else {
            type = "系统通知";
        }
        vh.tvTypeMsg.setText(type);
    }

    /**
     * 设置类型 (交互消息)
     */
    private void setJhMsgType(String typeStr, ViewHolder vh) {
        String type = "";
        if (typeStr.equals("pfmg_cricle")) {
            type = "团队消息";
        } else if (typeStr.equals("add_friends") || typeStr.equals("s_incentiveFund")) {
            type = "好友消息";
        } else if (typeStr.equals("doctor-service")) {
            type = "咨询消息";
        } else if (typeStr.equals("pfmg_action")) {
            type = "活动消息";
        } else if (typeStr.equals("dream")) {
            type = "梦想消息";
        } else if (typeStr.equals("user_doctor")
                || typeStr.equals("doctorConsult")
                || typeStr.equals("doctor_user")
                || typeStr.equals("professional")
                || typeStr.equals("doctor-circle")) {
            type = "专家消息";
        } else if (typeStr.equals("ea_user")) {
            type = "机构消息";
        } else if (typeStr.equals("workGroup")) {
            type = "工单消息";
        } else if (typeStr.equals("applyGroup")) {
            type = "集团消息";
        } else if (typeStr.equals("merchant") || typeStr.equals("goods")) {
            type = "商城消息";
        } else {
            type = "交互消息";
        }
        vh.tvTypeMsg.setText(type);
    }


    /**
     * 是否显示回应
     */
    private void isDisplayResponse(String typeStr, ViewHolder vh) {
        if (typeStr.equals("dream") || typeStr.equals("workGroup") || typeStr.equals("doctor-service") || typeStr.contains("merchant") || typeStr.contains("goods")) {
            vh.llResponse.setVisibility(View.GONE);
            vh.tvResponse.setVisibility(View.GONE);
            vh.line.setVisibility(View.GONE);
        }
    }

    public void setCallBackData(CallBackData callBackData) {
        mCallBackData = callBackData;
    }

    /**
     * The click handler gets the message id, an operate type of "1" (agree) or "2" (refuse), and a
     * flag that is true only for agree.
     */
    public interface CallBackData {
        void callBackClickData(String userMessageId, String operateType, boolean agreed);
    }
}
