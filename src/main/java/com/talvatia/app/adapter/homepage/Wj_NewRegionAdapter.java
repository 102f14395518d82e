/*
 * Lists city entities by node name. An entity whose isSelected() is true gets red text and shopSel
 * as its right compound drawable, and any other entity gets black text and no drawable. Selection
 * lives on the entities, so callers change it there and then call updateItemColor or
 * updateCityList to redraw.
 */
package com.talvatia.app.adapter.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.Cl_CityEntity;

import java.util.List;

public class Wj_NewRegionAdapter extends BaseAdapter {
	private Drawable shopSel;
	private LayoutInflater inflater;
	private List<Cl_CityEntity> cityList;
	private int redColor;
	private int blackColor;

	public Wj_NewRegionAdapter(Context context, List<Cl_CityEntity> cityList) {
		inflater = LayoutInflater.from(context);
		this.cityList = cityList;
		// Both colors are resolved once here, so each bind only applies stored ints.
		redColor = context.getResources().getColor(R.color.shop_red_font_color);
		blackColor = context.getResources().getColor(R.color.shop_black_font_color);
	}

	/**
	 * Replaces the entity list; getCount and getItem read the new list from then on.
	 */
	public void updateCityList(List<Cl_CityEntity> cityList) {
		this.cityList = cityList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Cl_CityEntity getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
						ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated; recycled rows take their holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wj_region_list_item,
					null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		Cl_CityEntity ce = getItem(position);
		// Text color and drawables are set in both branches, so a recycled row never keeps a
		// previous selection.
		if(ce.isSelected())
		{
			holder.tv_name.setTextColor(redColor);
			holder.tv_name.setCompoundDrawables(null, null, shopSel, null);
		}else{
			holder.tv_name.setTextColor(blackColor);
			holder.tv_name.setCompoundDrawables(null, null, null, null);
		}
		holder.tv_name.setText(ce.getNodeName());
		return convertView;
	}

	public void updateItemColor(){
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_name;
	}
}
