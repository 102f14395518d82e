package com.talvatia.app.adapter.friendchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.DateUtilElse;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseImageView;
import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.HXMessageInfo;
import com.talvatia.app.utils.PrefUtilsData;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友消息列表
 */
public class HomeMsgAdapter extends BaseAdapter {

    private Context context;
    private List<HXMessageInfo> listElse;
    private HomeMsgCallBack callBack;

    public HomeMsgAdapter(Context context) {
        this.context = context;
        this.listElse = new ArrayList<HXMessageInfo>();
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list
     * don't show until setList is called again. A null argument throws at addAll after the old
     * rows were already cleared.
     */
    public void setList(List<HXMessageInfo> listElse) {
        this.listElse.clear();
        this.listElse.addAll(listElse);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listElse.size();
    }

    @Override
    public HXMessageInfo getItem(int position) {
        return listElse.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_msg, parent, false);
        }
        // The holder is looked up on the view, not only built when inflating, so a recycled view
        // with no tag still gets its holder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.avatar = (EaseImageView) convertView.findViewById(R.id.avatar);
            holder.msgState = convertView.findViewById(R.id.msg_state);
            holder.list_itease_layout = (RelativeLayout) convertView.findViewById(R.id.list_itease_layout);
            holder.motioned = (TextView) convertView.findViewById(R.id.mentioned);
            holder.imgLine = (ImageView) convertView.findViewById(R.id.img_line);
            convertView.setTag(holder);
        }
        // Hides the divider on the last row only. Recycled views must get it shown again, so both
        // branches are needed.
        if (listElse.size() - 1 == position) {
            holder.imgLine.setVisibility(View.GONE);
        } else {
            holder.imgLine.setVisibility(View.VISIBLE);
        }
        final HXMessageInfo hxMessageInfo = getItem(position);
        String username = hxMessageInfo.getId();
        String userNick = "";
        String userAvatar = "";
        // For a received message the row shows the sender fields, otherwise the peer (Fr) fields.
        // getMessageReceive must not be null, or this throws.
        if (hxMessageInfo.getMessageReceive().equals("receive")) {
            userNick = hxMessageInfo.getUserName();
            userAvatar = hxMessageInfo.getPhotoUrl();
        } else {
            userNick = hxMessageInfo.getFrUsername();
            userAvatar = hxMessageInfo.getFrPhotoUrl();
        }
        EaseUserUtils.setUserAvatarElse(context, holder.avatar, userAvatar);
        EaseUserUtils.setUserNickElse(username, holder.name, userNick);
        holder.motioned.setVisibility(View.GONE);
        holder.avatar.setShapeType(0);

        // The background is set only while isItemState is false. Nothing resets it here when the
        // state is true, so a recycled view keeps whatever background it last had.
        if (!hxMessageInfo.isItemState()) {
            holder.list_itease_layout.setBackgroundResource(R.drawable.msg_button_selector);
        }
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout doesn't shift
        // between read and unread rows.
        if (hxMessageInfo.getMsgCount() > 0) {
            holder.unreadLabel.setText(String.valueOf(hxMessageInfo.getMsgCount()));
            holder.unreadLabel.setVisibility(View.VISIBLE);
        } else {
            holder.unreadLabel.setVisibility(View.INVISIBLE);
        }

        if (hxMessageInfo.getLastMessage() != null) {
            EMMessage lastMessage = hxMessageInfo.getLastMessage();
            // Stored content text takes precedence. The digest of the last message is only written
            // when getContentInfo is empty, so the message view is otherwise left as a recycled
            // view had it.
            if (TextUtils.isEmpty(hxMessageInfo.getContentInfo())) {
                holder.message.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, (context))),
                        TextView.BufferType.SPANNABLE);
            }
            holder.time.setText(DateUtilElse.DayOrTime(lastMessage.getMsgTime()));
            // The failure marker shows only for our own outgoing message whose send failed.
            if (lastMessage.direct() == EMMessage.Direct.SEND &&
                    lastMessage.status() == EMMessage.Status.FAIL) {
                holder.msgState.setVisibility(View.VISIBLE);
            } else {
                holder.msgState.setVisibility(View.GONE);
            }

        } else {
            holder.message.setText(hxMessageInfo.getContentInfo());
            holder.time.setText(DateUtilElse.DayOrTime(hxMessageInfo.getTime()));
        }
        // Listeners are re-set on every bind so a recycled row reports its current item and
        // position. setCallBack must have been called before any click, or callBack is null.
        holder.list_itease_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick(hxMessageInfo, position);
            }
        });
        holder.list_itease_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-press highlight is applied even when not logged in. Only the callback
                // is gated on login.
                v.setBackgroundColor(context.getResources().getColor(R.color.background_color));
                if (PrefUtilsData.getIsLogin()) {
                    callBack.onItemLongClick(hxMessageInfo, position, v);
                }
                return true;
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        /**
         * who you chat with
         */
        TextView name;
        /**
         * unread message count
         */
        TextView unreadLabel;
        /**
         * content of last message
         */
        TextView message;
        /**
         * time of last message
         */
        TextView time;
        /**
         * avatar
         */
        EaseImageView avatar;
        /**
         * status of last message
         */
        View msgState;
        RelativeLayout list_itease_layout;
        /**
         * 是否有人@我
         */
        TextView motioned;

        ImageView imgLine;
    }

    public void setCallBack(HomeMsgCallBack callBack) {
        this.callBack = callBack;
    }

    public interface HomeMsgCallBack {
        public void onItemClick(HXMessageInfo hxMessageInfo, int position);

        public void onItemLongClick(HXMessageInfo hxMessageInfo, int position, View v);

    }

}
