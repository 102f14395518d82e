/*
 * Binds a list of booking time-slot entities to grid cells, one per entity, showing each slot's
 * open time as HH:MM and styling it as expired, fully booked or selected. getView inflates or
 * reuses a cell, sizes it, and has showTimeView render it from the entity at that position. Taps
 * go to the registered OnGridViewItemClick with the position and the raw open-time string.
 * updateList swaps in a new list and redraws. showTimeView writes an expiry flag back onto the
 * entity, so that state stays on the data the caller holds through getServiceTimeList.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Cl_BookingServerTimeEntity;
import com.talvatia.app.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 健康医生预约时间适配器
 */
public class Cl_New_HealthDoctorServerTimeAdapter2 extends BaseAdapter{
	private List<Cl_BookingServerTimeEntity> timeList;
	private LayoutInflater inflater;
	private int itemWidth;
	private int itemHeight;
	private int grayColor;
	private int grayColor1;
	private String timeTxt;
	private Calendar mCalendar;
	private OnGridViewItemClick itemClick;
	private Context mContext;
	public Cl_New_HealthDoctorServerTimeAdapter2(Context context, int width, int height, List<Cl_BookingServerTimeEntity> timeList){
		inflater = LayoutInflater.from(context);
		itemWidth = width;
		itemHeight = height;
		grayColor = context.getResources().getColor(R.color.health_doctor_booking_server_item_time_color);
		grayColor1 = context.getResources().getColor(R.color.appointment_text_after);
		this.timeList = timeList;
		this.mContext = context;
		// Captured once at construction and never refreshed here, so "now" for the expiry check is
		// the moment the adapter was built.
		mCalendar = Calendar.getInstance();
	}
	@Override
	public int getCount() {
		// A null list yields zero cells.
		return timeList == null ? 0 : timeList.size();
	}

	@Override
	public Cl_BookingServerTimeEntity getItem(int position) {
		if(timeList == null || timeList.size() == 0){
			return null;
		}
		return timeList.get(position);
	}
	public List<Cl_BookingServerTimeEntity> getServiceTimeList(){
		return timeList;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	public void updateList(List<Cl_BookingServerTimeEntity> timeList){
		this.timeList = timeList;
		notifyDataSetChanged();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_cl_health_doctor_server_time_item, null);
			holder = new ViewHolder();
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
			holder.bookingTimeText = (TextView) convertView.findViewById(R.id.bookingTimeText);
			holder.selectImg = (ImageView) convertView.findViewById(R.id.selectImg);
			holder.selectImg.setAlpha(0.8F);
			// The row is inflated with no parent, so the cell size is set explicitly on the inner
			// layout instead.
			holder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,itemHeight));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showTimeView(holder, position);
		// The listener is rebound on every call so a recycled view reports its current position,
		// not the one it was created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick.clickItem(position, timeList.get(position).getOpenTime());
			}
		});
		return convertView;
	}
	class ViewHolder {
		RelativeLayout itemLayout;
		TextView bookingTimeText;
		TextView bookingNumText;
		ImageView selectImg;
	}
	/**
	 * item OpenTime: 12.5-->12:30
	 */
	private void showTimeView(ViewHolder holder, int position){
		//======利用openTime 来翻译出 时间 12.5 --> 12:30
		double doubleTime =  Double.parseDouble(timeList.get(position).getOpenTime());
		// Open time is hours with .5 for the half hour; whole values render ":00" and any
		// fractional part renders ":30", e.g. 9 -> "09:00", 12.5 -> "12:30".
		int time = (int)doubleTime;
		if(doubleTime % 1 == 0){
			if(doubleTime < 10){
				timeTxt =  "0"+time + ":00";
			}else{
				timeTxt= time + ":00";
			}
		}else{
			time = (int)Math.floor(doubleTime);
			if( time < 10){
				timeTxt =  "0"+time+":30";
			}else{
				timeTxt =  time+":30";
			}
		}
		holder.bookingTimeText.setText(timeTxt);
		if(timeList != null){
			Cl_BookingServerTimeEntity timeEntity = timeList.get(position);
			// Doubling gives the half-hour index of the slot, e.g. 12.5 -> 25.
			int openTomePos = (int) (Double.parseDouble(timeEntity.getOpenTime()) * 2);
			int totalCount = timeEntity.getTotalCount();
			// Defaults are reset first so a recycled cell does not keep the previous slot's look.
			holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
			holder.bookingTimeText.setTextColor(mContext.getResources().getColor(R.color.color_333));
			//1处理过期及预约满
			if(TimeUtils.formatDateYYYYMMDD(mCalendar.getTime()).equals(timeEntity.getTime())){
				int hoursPos = mCalendar.get(Calendar.HOUR_OF_DAY) * 2;
				// Current half-hour index: at 14:45 it is 28 + 1 = 29, so slot 14.5 (29) is
				// expired and 15.0 (30) is not.
				int pos = mCalendar.get(Calendar.MINUTE) >= 30 ? hoursPos + 1 : hoursPos;
				if(openTomePos <= pos){
					//过期
					holder.itemLayout.setBackgroundResource(R.drawable.shap_appointment_time_after_bg);
					holder.bookingTimeText.setTextColor(grayColor1);
					// This adapter only ever sets the flag to true, and the later styling branch
					// reads it.
					timeEntity.setTimeIsOut(true);
				}
			}
			// Full means already booked or the current count has reached a non-zero total; a total
			// of 0 skips the count check. Only the text changes here, not the background.
			if(timeEntity.isHasBooking() || (totalCount != 0 && timeEntity.getCurentCount() == totalCount)){
				//预约满
				holder.bookingTimeText.setText("约满");
				holder.bookingTimeText.setTextColor(Color.RED);
			}
			//2处理选中及未选中
			if(timeEntity.isHasSelectTime()){
				//选中
				holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_open_shap);
				// Selection is applied last, so it overrides the expired background and the red
				// full-text colour.
				holder.bookingTimeText.setTextColor(Color.WHITE);
			}else if(!timeEntity.isTimeIsOut()){
				//灰色
				holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
				// Reached only for unselected, non-expired slots; a full slot here keeps its "约满"
				// label but its red text returns to the default colour.
				holder.bookingTimeText.setTextColor(mContext.getResources().getColor(R.color.color_333));
			}
		}
	}
	/**
	 * Must be set before any cell is tapped, because the click handler calls the listener
	 * directly.
	 */
	public void setOnGridViewItemClick(OnGridViewItemClick itemClick){
		this.itemClick = itemClick;
	}
	
	public static interface OnGridViewItemClick{
		public void clickItem(int position, String time);
	}
}
