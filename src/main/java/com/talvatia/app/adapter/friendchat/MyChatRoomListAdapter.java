/*
 * Shows the messages of one chat room in a list, using the Hyphenate chat client. The constructor
 * gets the room's conversation, passing true so the conversation is created if it does not exist.
 * No rows appear until refreshList copies the conversation's messages into the array. After that,
 * getView draws each row as the sender nickname, a colon, and the text body with smiley codes
 * turned into icons.
 */
package com.talvatia.app.adapter.friendchat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.talvatia.app.R;

import java.util.List;

public class MyChatRoomListAdapter extends BaseAdapter {
	/**
	 * Null until the first refreshList call, so getCount returns 0 until then; each refresh swaps
	 * in a whole new array.
	 */
	private EMMessage[] messages = null;
	private Context mContext;
	private String roomId = "";
	private EMConversation conversation;

	public MyChatRoomListAdapter(Context context, String roomId) {
		this.mContext = context;
		this.roomId = roomId;
		// 3 = chat room conversation
		conversation = EMClient.getInstance().chatManager()
				.getConversation(roomId, EaseCommonUtils.getConversationType(3), true);
	}

	public int getCount() {
		return messages == null ? 0 : messages.length;
	}

	public EMMessage getItem(int position) {
		// Only indexes below the array length are read; a larger position yields null.
		if (messages != null && position < messages.length) {
			return messages[position];
		}

		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Helper helper;
		if (convertView == null) {
			helper = new Helper();
			// Rows are built only when no recycled view is offered; the Helper stored as the tag
			// saves repeated findViewById calls on reuse.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_chat_room_item, null);
			helper.textView = (TextView) convertView.findViewById(R.id.chat_room_item_content);
			helper.imageView = (ImageView) convertView.findViewById(R.id.chat_room_item_error);

			convertView.setTag(helper);
		} else {
			helper = (Helper) convertView.getTag();

		}

		EMMessage message = getItem(position);

		// change the text context to smiley icons
		Spannable span = new SpannableStringBuilder();
		// For a non-text body the span stays empty, so the row shows only the nickname and the
		// colon.
		if (message.getBody() instanceof EMTextMessageBody) {
			EMTextMessageBody textBody = (EMTextMessageBody) message.getBody();
			span = EaseSmileUtils.getSmiledText(mContext, textBody.getMessage());
		}
		// The nickname comes from the message's "userName" attribute; if the attribute is missing,
		// the row begins with ": ".
		String nick = message.getStringAttribute("userName", "");
		// set the messages content
		helper.textView.setText(new SpannableStringBuilder(nick).append(": ").append(span), TextView.BufferType.SPANNABLE);

		helper.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		return convertView;
	}

	public void refreshList() {
		// Calls must follow this order: copy the messages, then mark them read, then notify the
		// list so it redraws from the new array.
		List<EMMessage> listMessage = conversation.getAllMessages();
		messages = listMessage.toArray(new EMMessage[listMessage.size()]);
		conversation.markAllMessagesAsRead();
		this.notifyDataSetChanged();
	}

	/**
	 * Holds one row's views; it is kept as the row's tag.
	 */
	class Helper {
		TextView textView;
		ImageView imageView;
	}
}
