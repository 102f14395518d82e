/*
 * Shows the city beans of one province as rows of names in R.layout.pro_list_item. Rows are
 * recycled through a ViewHolder kept in the view tag. updateCityList replaces the list and
 * redraws, and updateItemColor only redraws.
 */
package com.talvatia.app.adapter.homepage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.Cl_CityEntity;
import com.talvatia.app.bean.homepage.Bean;

import java.util.ArrayList;

public class Wj_ProAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<Bean.ProvinceBean.CityBean> cityList;
	private int redColor;
	private int blackColor;
	private Drawable shopSel;

	public Wj_ProAdapter(Context context, ArrayList<Bean.ProvinceBean.CityBean> cityList ) {
		inflater = LayoutInflater.from(context);
		this.cityList = cityList;
		this.mContext=context;
		redColor = context.getResources().getColor(R.color.shop_red_font_color);
		blackColor = context.getResources().getColor(R.color.shop_black_font_color);
	}

	/**
	 * Swaps in another province's cities and redraws; getCount then follows the new list.
	 */
	public void updateCityList(ArrayList<Bean.ProvinceBean.CityBean> cityList) {
		this.cityList = cityList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null; an empty list shows no rows.
		return cityList.size();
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
		// Only a fresh row is inflated and given a holder; recycled rows take theirs from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pro_list_item,
					null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_proname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("city", Context.MODE_PRIVATE);
		boolean flag = sharedPreferences.getBoolean((cityList.get(position)).toString(), false);
		// Only the name is bound, so a recycled row shows just its current city name.
		holder.tv_name.setText(cityList.get(position).getName());
		return convertView;
	}

	public void updateItemColor(){
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_name;
	}
}
