/*
 * Lists provinces for picking one. Each row takes its look from the province bean's flag: a
 * flagged row gets a white background, a visible indicator line and green text, and the rest get a
 * faint translucent background, a hidden line and black text. Callers change the flags on the
 * beans and then call updateItemColor or updateCityList to redraw. getItem returns null, so row
 * data is reached only through the province list itself.
 */
package com.talvatia.app.adapter.homepage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.Cl_CityEntity;
import com.talvatia.app.bean.homepage.Bean;

import java.util.ArrayList;

public class Wj_CityAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Bean.ProvinceBean> provinceList;
	private int redColor;
	private int blackColor;

	/**
	 * Opened once in the constructor on the private "city" preferences file.
	 */
	private final SharedPreferences sharedPreferences;

	public Wj_CityAdapter(Context context, ArrayList<Bean.ProvinceBean> provinceList) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.provinceList = provinceList;
		redColor = mContext.getResources().getColor(R.color.shop_red_font_color);
		blackColor = mContext.getResources().getColor(R.color.shop_black_font_color);
		sharedPreferences = mContext.getSharedPreferences("city", Context.MODE_PRIVATE);
	}

	/**
	 * Swaps the province list and redraws every visible row.
	 */
	public void updateCityList(ArrayList<Bean.ProvinceBean> provinceList) {
		this.provinceList = provinceList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return provinceList.size();
	}

	@Override
	public Cl_CityEntity getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
						ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_list_item,
					null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_cityname);
			holder.line_slect = convertView.findViewById(R.id.line_slect);
			holder.rebackgroud = (LinearLayout) convertView.findViewById(R.id.rebackgroud);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		String slectCity = sharedPreferences.getString("selectCity", "北京市");
		// Background, line visibility and text color are all set in both branches, so a recycled
		// row shows only its current flag. #10000000 is black at alpha 0x10.
		if (provinceList.get(position).isFlag()){
			holder.rebackgroud.setBackgroundColor(0xFFFFFFFF);
			holder.line_slect.setVisibility(View.VISIBLE);
			holder.tv_name.setTextColor(Color.parseColor("#8dd350"));
		}else {
			holder.rebackgroud.setBackgroundColor(Color.parseColor("#10000000"));
			holder.line_slect.setVisibility(View.INVISIBLE);
			holder.tv_name.setTextColor(Color.BLACK);

		}

		// Names must be non-empty, because substring(0, 1) throws StringIndexOutOfBoundsException
		// on an empty string.
		String catelog = provinceList.get(position).getName().substring(0, 1).toUpperCase();
		holder.tv_name.setText(provinceList.get(position).getName());
		return convertView;
	}

	/**
	 * Only triggers a rebind; the new colors come from flags the caller has already changed on the
	 * beans.
	 */
	public void updateItemColor(){
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_name;
		View line_slect;
		LinearLayout rebackgroud;

	}
}
