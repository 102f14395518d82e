/*
 * Shows one message passed in through the launching intent and lets the user delete it. onCreate
 * reads the Msg extra, then initViews fills the views. The label and body text depend on the
 * message's participate-status string. The delete button sends the message id to ContentService
 * together with this activity's handler and the code 0x01. handleDeleteResponse reads a JSON
 * reply, and on success hides the content, reports RESULT_OK and closes.
 */
package com.talvatia.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.personalcenter.Jq_MessageBean.Msg;
import com.talvatia.app.net.ContentService;
import com.talvatia.app.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Jq_MessageDetails extends FragmentActivity implements View.OnClickListener {
	private TextView msgTypeView, contentView, timeView;
	private ImageView backIcon, contentIcon;
	private Button deleteButton;
	private String tag = Jq_MessageDetails.class.getSimpleName();
	Msg message;
	private RelativeLayout contentLayout;
	private PopupWindow popupWindow;

	Handler handler = new Handler(new MessageDetailsCallback(this));

	/**
	 * Any "state" value containing "suc_del" counts as success. Any other value does nothing, with
	 * no toast and no finish. A reply that is not JSON, or has no "state" key, is caught here.
	 */
	final void handleDeleteResponse(String result) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
			Log.w(tag, "jsonObject=" + jsonObject);
			String state = jsonObject.getString("state");
			if (state.contains("suc_del")) {
				ToastUtil.show("删除成功 ");
				contentLayout.setVisibility(View.GONE);
				// Sets the result before finish so the calling screen receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		msgTypeView = (TextView) findViewById(R.id.tv_msgType);
		contentView = (TextView) findViewById(R.id.tv_content);
		timeView = (TextView) findViewById(R.id.tv_time02);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		contentIcon = (ImageView) findViewById(R.id.iv_imgIcon);
		deleteButton = (Button) findViewById(R.id.btn_del);
		backIcon.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
		contentLayout.setOnLongClickListener(new MessageLongClickListener(this));
		// Throws NumberFormatException if messageLookStatus is not numeric. The parsed value is
		// only logged.
		int lookStatus = Integer.parseInt(message.messageLookStatus);
		Log.w(tag, "lookStatus=" + lookStatus);
		// 未知类型时显示原始类型值
		String sender = message.messageParticipateStatus;
		String messageType = message.messageParticipateStatus;
		// Only the consult, system, doctor and friend types set the body text. For "dream" and
		// "pfmg_cricle" the content view keeps its layout text.
		if (messageType.equals("doctorConsult")
				|| messageType
						.equals("groupDocConsult")) {
			sender = "咨询消息";
			contentView.setText(message.messageConent);
		} else if (messageType.equals("system")) {
			sender = "系统消息";
			contentView.setText(message.messageSenderUserName + ":"
					+ message.messageConent);
		} else if (messageType.equals("doctor")
				|| messageType
						.equals("doctor_user")) {
			sender = "医生消息";
			contentView.setText(message.messageConent);
		} else if (messageType.equals("dream")) {
			sender = "梦想消息";
		} else if (messageType
				.equals("pfmg_cricle")) {
			sender = "圈子消息";
		} else if (messageType.equals("add_friends")) {
			sender = "好友消息";
			contentView.setText(message.messageSenderUserName + ":"
					+ message.messageConent);
		}
		msgTypeView.setText(sender);
		// Turns an ISO-style "dateTtime" stamp into date and time separated by two spaces.
		timeView.setText(message.createTime.replace("T", "  "));
	}

	final void dismissPopup() {
		// The popup is released only while it is showing. A popup that exists but is hidden keeps
		// its reference.
		if (popupWindow == null) return;
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_del:
			String msgId = message.userMessageId;
			ContentService.getInstance().deleteMessage(msgId, this, handler, 0x01);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jq_activity_msgdetails);
		// initViews needs this extra to be present, because it reads message fields with no null
		// check.
		message = (Msg) getIntent().getSerializableExtra("msgbean");
		initViews();
	}
}
