/*
 * Lists health-bean credit records. Each row shows the record name, its creation time formatted by
 * TimeUtils and the amount as a separate sign plus its absolute value. Gains, including zero, are
 * drawn in green and losses in red. The divider under the last row is hidden.
 */
package com.talvatia.app.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.personalcenter.Whn_HealthDouEntity;
import com.talvatia.app.utils.TimeUtils;

import java.util.List;

public class Whn_HealthDouAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context mContext;
	private List<Whn_HealthDouEntity> list;

	public Whn_HealthDouAdapter(Context mContext, List<Whn_HealthDouEntity> list) {
		this.mContext=mContext;
		// The inflater is created once here, and getView reuses it for every new row.
		inflater = LayoutInflater.from(mContext);
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Whn_HealthDouEntity getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only a fresh row is inflated and looked up; recycled rows take their holder from the
		// tag.
		if (view == null) {

			view = inflater.inflate(R.layout.whn_items_health_dou, null);
			holder = new ViewHolder() ;
			holder.txt_handleName = (TextView) view.findViewById(R.id.txt_handleName);
			holder.txt_handleTime = (TextView) view.findViewById(R.id.txt_handleTime);
			holder.txt_beanNumber = (TextView) view.findViewById(R.id.txt_beanNumber);
			holder.txt_add = (TextView) view.findViewById(R.id.txt_add);
			holder.imgLine = (ImageView) view.findViewById(R.id.img_line);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		Whn_HealthDouEntity entity=getItem(i);
		holder.txt_handleName.setText(entity.getDictName());
		holder.txt_handleTime.setText(TimeUtils.formatDateYYYYMMDD5(entity.getCreateTime()));
		// Zero counts as a gain. A value of -15 shows "－" and "15" in red, and 20 shows "＋" and
		// "20" in green. The text and both colors are set in each branch, so recycled rows never
		// keep the previous sign's color.
		if (entity.getCreditParticipateValue()>=0){
			holder.txt_beanNumber.setText(entity.getCreditParticipateValue()+"");
			holder.txt_add.setText("＋");
			holder.txt_beanNumber.setTextColor(mContext.getResources().getColor(R.color.green_background));
			holder.txt_add.setTextColor(mContext.getResources().getColor(R.color.green_background));
		}else{
			holder.txt_beanNumber.setText(Math.abs(entity.getCreditParticipateValue())+"");
			holder.txt_add.setText("－");
			holder.txt_beanNumber.setTextColor(mContext.getResources().getColor(R.color.red_rule));
			holder.txt_add.setTextColor(mContext.getResources().getColor(R.color.red_rule));
		}
		// With five records, only position 4 hides the divider. Visibility is set in both branches
		// because rows are recycled.
		if(i==list.size()-1){
			holder.imgLine.setVisibility(View.GONE);
		}else{
			holder.imgLine.setVisibility(View.VISIBLE);
		}
		return view;
	}

	 class ViewHolder {
		TextView txt_handleName;
		TextView txt_handleTime;
		TextView txt_beanNumber;
		TextView txt_add;
		ImageView imgLine;
	}
}
