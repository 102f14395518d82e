/*
 * Draws the numbered question menu of a questionnaire, one cell per entry of the status array,
 * labelled from 1. Status 1 gets the current-question style, status 2 a white-on-normal style with
 * the cell disabled, and anything else a selector background. The cell whose number equals
 * currentTopic is then restyled with a frame and gray text, overriding its status look.
 * refreshAdapter swaps in both values together and redraws.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;

public class HealthWenjuanMenuAdapter extends BaseAdapter{
	private Context mContext;
	private int[] statusArr;
	private int currentTopic;
	private ColorStateList colorId;
	private int grayColorId;
	public HealthWenjuanMenuAdapter(Context context, int[] status, int currentTopic){
		mContext = context;
		statusArr = status;
		this.currentTopic = currentTopic;
		colorId = context.getResources().getColorStateList(R.color.monitor_meal_input_item_color_selector);
		grayColorId = context.getResources().getColor(R.color.doctor_small_gray_shape_color);
	}
	public void refreshAdapter(int[] status, int currentTopic){
		statusArr = status;
		this.currentTopic = currentTopic;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// One cell per status entry.
		return statusArr.length;
	}

	@Override
	public Integer getItem(int position) {
		return statusArr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = null;
		if(convertView == null){
			view = new TextView(mContext);
			// Cells are plain TextViews built in code and sized to fill their grid slot.
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
			view.setGravity(Gravity.CENTER);
		}else{
			view = (TextView) convertView;
		}
		view.setText(""+(position+1));
		// Re-enabled on every bind because a recycled view may have been disabled by status 2.
		view.setEnabled(true);
		if(getItem(position) == 1){
			//当前答题
			view.setTextColor(Color.WHITE);
			view.setBackgroundResource(R.mipmap.health_wenjuan_menu_current);
		}else if(getItem(position) == 2){
			//答题答对
			view.setEnabled(false);
			view.setTextColor(Color.WHITE);
			view.setBackgroundResource(R.mipmap.health_wenjuan_menu_normal);
		}else {
			//未答及答错
			view.setTextColor(Color.BLACK);
			view.setBackgroundResource(R.drawable.health_wenjuan_menu_item_background_selector);
		}
		// currentTopic is 1-based: a value of 3 highlights position 2. It is applied after the
		// status styling, so it always wins.
		if(currentTopic == (position + 1)){
			//点击状态变灰
			view.setBackgroundResource(R.mipmap.health_wenjuan_menu_frame);
			view.setTextColor(Color.GRAY);
		}
		return view;
	}

}
