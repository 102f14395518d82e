/*
 * Lists service outlets with a one-based number, name, address, phone, optional business hours and
 * a formatted distance. Each row has a button that reports its position to a CallBack. setData
 * replaces the rows and a flag that hides that button, then redraws. getCount reports zero until
 * data arrives, and rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.serve.ServeOutletBean.RowList;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

public class AllServeOutletsListAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context mContext;
	private List<RowList> list;
	/**
	 * When true, the go button is made INVISIBLE, so it keeps its space in the row instead of
	 * collapsing.
	 */
	private boolean isHas;
	private CallBack callBack;
	public AllServeOutletsListAdapter(Context context){
		this.mContext=context;
		mInflater=LayoutInflater.from(context);
	}
	public void setData(List<RowList> list,boolean isHas){
		this.list=list;
		this.isHas=isHas;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list yields zero rows, so no views are requested before setData is called.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list==null?null:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.all_erve_outlets_list_item, null);
			// tv_distance is bound to the view id tv_discount.
			holder.tv_distance=(TextView)convertView.findViewById(R.id.tv_discount);
			holder.text_sever=(TextView)convertView.findViewById(R.id.text_sever);
			holder.text_address=(TextView)convertView.findViewById(R.id.text_address);
			holder.text_phone=(TextView)convertView.findViewById(R.id.text_phone);
			holder.text_time=(TextView)convertView.findViewById(R.id.text_time);
			holder.iv_time=(ImageView)convertView.findViewById(R.id.iv_time);
			holder.tv_num=(TextView)convertView.findViewById(R.id.tv_num);
			holder.bt_go=(Button)convertView.findViewById(R.id.bt_go);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if(isHas){
			holder.bt_go.setVisibility(View.INVISIBLE);
		}else{
			holder.bt_go.setVisibility(View.VISIBLE);
		}
		RowList rowList = list.get(position);
		// Empty hours hide both the text and its icon. Otherwise both are set back to VISIBLE,
		// because a recycled row may have hidden them.
		if (StringUtils.isEmpty(rowList.shopServiceTime)){
			holder.text_time.setVisibility(View.GONE);
			holder.iv_time.setVisibility(View.GONE);
		}else{
			holder.text_time.setVisibility(View.VISIBLE);
			holder.iv_time.setVisibility(View.VISIBLE);
			holder.text_time.setText("营业时间："+rowList.shopServiceTime);
		}
		String distance=rowList.distance;
		// distance is a numeric string in metres, and an empty value or "-1" shows blank. Above
		// 1000 it is divided by 1000: "2345" gives 2.345, which is passed to
		// DateUtil.formatDouble1 with a kilometre suffix. Otherwise the value is truncated to an
		// int, so "850.7" shows 850 with a metre suffix, and exactly 1000 stays in metres. A
		// non-numeric string throws NumberFormatException.
		if(!TextUtils.isEmpty(distance)&&!"-1".equals(distance)){
			double dis=Double.valueOf(distance);
			if(dis>1000){
				holder.tv_distance.setText(DateUtil.formatDouble1(dis/1000)+"公里");
			}else{
				holder.tv_distance.setText((int)dis+"米");
			}

		}else{
			holder.tv_distance.setText("");
		}
		// The displayed number is one-based, so position 0 shows 1.
		holder.tv_num.setText((position+1)+"");
		holder.text_sever.setText(rowList.eaName);
		holder.text_address.setText(rowList.eaAddressDetail);
		holder.text_phone.setText(rowList.eaTel);
		holder.bt_go.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setCallBack must have been called before the button is tapped.
				callBack.onToThisPlace(position);
			}
		});
		return convertView;
	}
	class ViewHolder{
		TextView tv_num;
		TextView text_sever;//服务站名
		TextView text_address;//地址
		TextView text_phone;//电话
		TextView text_time;//营业时间
		ImageView iv_time;
		TextView tv_distance;
		Button bt_go;
	}
	public void setCallBack(CallBack callBack){
		this.callBack=callBack;
	}
	public interface CallBack{
		public void onRecivieClick(int position);
		public void onToThisPlace(int position);
	}
}
