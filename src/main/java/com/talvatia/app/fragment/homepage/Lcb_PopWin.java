/*
 * Builds a popup menu from a layout resource. valueType picks which row ids are looked up and
 * wired to one shared click listener: 1 for the add-friend, scan and QR rows, 2 for the modify and
 * delete rows, 3 for the update, member-admin and disband rows. Any other type shows the layout
 * with no listeners. Size, animation style and a transparent background are applied to each type.
 */
package com.talvatia.app.fragment.homepage;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talvatia.app.R;
import com.talvatia.app.root.ksdApplication;

public class Lcb_PopWin extends PopupWindow {
	private View mainView;
	private RelativeLayout rl_update_message,rl_administration_member,rl_disband_team;
	private RelativeLayout rl_action_modify,rl_delete_action;
	private RelativeLayout ly_add_friends,ly_scan,ly_qr_code;
	private RelativeLayout ly_problemfeedback;


	public Lcb_PopWin(int valueType, int width, int high, int resourse, View.OnClickListener itemsOnClick) {
		// Built on the application context rather than an activity.
		super(ksdApplication.getApp());
		// 窗口布局
		mainView = LayoutInflater.from(ksdApplication.getApp()).inflate(
				resourse, null);
		switch (valueType) {
			//添加好友
			case 1:

				ly_add_friends = (RelativeLayout) mainView.findViewById(R.id.ly_add_friends);
				ly_scan = (RelativeLayout) mainView.findViewById(R.id.ly_scan);
				ly_qr_code = (RelativeLayout) mainView.findViewById(R.id.ly_qr_code);
				// With a null listener the rows are still looked up, but taps on them do nothing.
				if (itemsOnClick != null) {
					ly_add_friends.setOnClickListener(itemsOnClick);
					ly_scan.setOnClickListener(itemsOnClick);
					ly_qr_code.setOnClickListener(itemsOnClick);
				}

				break;
			case 2:
				rl_action_modify = (RelativeLayout) mainView.findViewById(R.id.rl_action_modify);
				rl_delete_action = (RelativeLayout) mainView.findViewById(R.id.rl_delete_action);
				if (itemsOnClick != null) {
					rl_action_modify.setOnClickListener(itemsOnClick);
					rl_delete_action.setOnClickListener(itemsOnClick);
				}
				break;
			case 3:
				rl_update_message = (RelativeLayout) mainView.findViewById(R.id.rl_update_message);
				rl_administration_member = (RelativeLayout) mainView.findViewById(R.id.rl_administration_member);
				rl_disband_team = (RelativeLayout)mainView.findViewById(R.id.rl_disband_team);
				if (itemsOnClick != null) {
					rl_update_message.setOnClickListener(itemsOnClick);
					rl_administration_member.setOnClickListener(itemsOnClick);
					rl_disband_team.setOnClickListener(itemsOnClick);
				}
				break;

			default:
				break;
		}
		// The view, width and height are set after the switch, so each type is sized by the
		// caller's width and high.
		setContentView(mainView);
		setWidth(width);
		setHeight(high);
		// 设置动画
		setAnimationStyle(R.style.AnimTools);
		// 设置背景色
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置背景颜色
		this.setBackgroundDrawable(dw);


	}

	/**
	 * Valid only on a popup built with valueType 3, the one case that sets rl_disband_team.
	 */
	public void hindDisbandTeam(){
		rl_disband_team.setVisibility(View.GONE);
	}

}
