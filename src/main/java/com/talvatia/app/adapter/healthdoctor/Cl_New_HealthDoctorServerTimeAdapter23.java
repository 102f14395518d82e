/*
 * Renders a fixed grid of 48 half-hour cells covering one day, labelling position p as 30·p
 * minutes after midnight. When the bound list holds exactly 48 entities, entity p styles cell p:
 * slots without an open time are grayed, and open ones are checked for expiry today, full booking
 * and selection. Taps report only the position to OnGridViewItemClick, so the caller maps it back
 * through getServiceTimeList. updateList replaces the list and redraws, and the expiry flag is
 * written back onto the entities.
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
public class Cl_New_HealthDoctorServerTimeAdapter23 extends BaseAdapter{
	private LayoutInflater inflater;
	private int itemWidth;
	private int itemHeight;
	private int grayColor;
	private int grayColor1;
	/**从0点开始,每半小时一个选项,共计48个选项*/
	private List<Cl_BookingServerTimeEntity> timeList;
	private Calendar mCalendar;
	
	private OnGridViewItemClick itemClick;
	private Context mContext;
	public Cl_New_HealthDoctorServerTimeAdapter23(Context context, int width, int height, List<Cl_BookingServerTimeEntity> timeList){
		inflater = LayoutInflater.from(context);
		itemWidth = width;
		itemHeight = height;
		grayColor = context.getResources().getColor(R.color.health_doctor_booking_server_item_time_color);
		grayColor1 = context.getResources().getColor(R.color.appointment_text_after);
		this.timeList = timeList;
		this.mContext = context;
		// Captured once here, so the expiry check uses construction time rather than the time of
		// each bind.
		mCalendar = Calendar.getInstance();
	}
	@Override
	public int getCount() {
		// The count is fixed at 48 whatever the list holds. Cells still show their labels when the
		// list is null or the wrong size; only the styling is skipped.
		return 48;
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
		return 0;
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
			// The row is inflated without a parent, so the cell size is applied directly to the
			// inner layout.
			holder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,itemHeight));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showTimeView(holder, position);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the index is passed; it doubles as the half-hour slot number from 0 to 47.
				itemClick.clickItem(position);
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
	 * item position 0-->47, 每个位置代表半小时
	 */
	private void showTimeView(ViewHolder holder, int position){
		//======利用 半点刻度 (0.5) * p 来翻译出 时间 12.5
		int minutes = 30 * position;
		// Example: position 25 -> 750 minutes -> quotient 12, remainder 30 -> "12:30"; position 0
		// -> "00:00"; position 47 -> "23:30".
		int quotient = minutes / 60;//商
		int remainder = minutes - quotient*60;//余
		String quotientStr = String.valueOf(quotient);
		String remainderStr = String.valueOf(remainder);
		if(quotient < 10){
			quotientStr = "0" + quotientStr;
		}
		if(remainder < 10){
			remainderStr = "0" + remainderStr;
		}
		holder.bookingTimeText.setText(quotientStr+":"+remainderStr);
		
		// Entities are used only when the list lines up one-to-one with the 48 cells; otherwise
		// recycled cells keep whatever styling they last had.
		if(timeList != null && timeList.size() == 48){
			Cl_BookingServerTimeEntity timeEntity = timeList.get(position);
			int totalCount = timeEntity.getTotalCount();
			if(timeEntity.isHasOpenTime()){
				// Open slots start from the default look so a recycled cell carries nothing over
				// from its last use.
				holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
				holder.bookingTimeText.setTextColor(mContext.getResources().getColor(R.color.color_333));
				//1处理过期及预约满
				if(TimeUtils.formatDateYYYYMMDD(mCalendar.getTime()).equals(timeEntity.getTime())){
					int hoursPos = mCalendar.get(Calendar.HOUR_OF_DAY) * 2;
					int pos = mCalendar.get(Calendar.MINUTE) >= 30 ? hoursPos + 1 : hoursPos;
					// The cell position is already the half-hour index, so it is compared directly
					// with the current index; at 09:10 that index is 18, which marks 00:00 through
					// 09:00 as expired.
					if(position <= pos){
						//过期
						holder.itemLayout.setBackgroundResource(R.drawable.shap_appointment_time_after_bg);
						holder.bookingTimeText.setTextColor(grayColor1);
						// Only ever set to true here, and the selection branch below reads it to
						// keep the expired look.
						timeEntity.setTimeIsOut(true);
					}
				}
				// Full means booked, or the current count equals a non-zero total; only the label
				// and colour change, not the background.
				if(timeEntity.isHasBooking() || (totalCount != 0 && timeEntity.getCurentCount() == totalCount)){
					//预约满
					holder.bookingTimeText.setText("约满");
					holder.bookingTimeText.setTextColor(Color.RED);
				}
				//2处理选中及未选中
				if(timeEntity.isHasSelectTime()){
					//选中
					holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_open_shap);
					// Selected styling comes last and overrides both the expired and the full-text
					// colours.
					holder.bookingTimeText.setTextColor(Color.WHITE);
				}else if(!timeEntity.isTimeIsOut()){
					//灰色
					holder.itemLayout.setBackgroundResource(R.drawable.cl_health_doctor_server_time_shap);
					// Unselected, non-expired slots return to default, which also turns a full
					// slot's red text back to dark.
					holder.bookingTimeText.setTextColor(mContext.getResources().getColor(R.color.color_333));
				}
			}else{
				//灰色
				holder.itemLayout.setBackgroundResource(R.drawable.shap_appointment_time_after_bg);
				// Slots without an open time get the same gray as expired ones, but no flag is set
				// on the entity.
				holder.bookingTimeText.setTextColor(grayColor1);
			}
		}
	}
	/**
	 * Must be set before any tap, since the click handler calls the listener without a check.
	 */
	public void setOnGridViewItemClick(OnGridViewItemClick itemClick){
		this.itemClick = itemClick;
	}
	
	public static interface OnGridViewItemClick{
		public void clickItem(int position);
	}
}
