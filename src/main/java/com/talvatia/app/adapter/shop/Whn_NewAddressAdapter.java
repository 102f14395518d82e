/*
 * Shows region entries by their short name and marks each entry whose isSelected flag is set with
 * a highlight color and an icon on the right of the text. Selection lives on the entities. The
 * caller changes the flags, then calls updateCityList or notifies the adapter, and the adapter
 * only reflects them.
 */
package com.talvatia.app.adapter.shop;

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

/**
 * @ClassName: Whn_NewAddressAdapter
 * @Description: 四级联动，中的县，收货地址适配器
 */

public class Whn_NewAddressAdapter extends BaseAdapter {
    private List<Cl_CityEntity> cityList;
    private LayoutInflater inflater;
    private Drawable shopSel;
    /**
     * Despite the name, loaded from the green background color; used as the text color of selected
     * rows.
     */
    private int redColor;
    private int blackColor;

    public Whn_NewAddressAdapter(Context context, List<Cl_CityEntity> cityList) {
        inflater = LayoutInflater.from(context);
        this.cityList = cityList;
        redColor = context.getResources().getColor(R.color.green_background);
        blackColor = context.getResources().getColor(R.color.shop_black_font_color);

        // One drawable instance is shared by every selected row.
        shopSel = context.getResources().getDrawable(R.mipmap.selectrue);//选中状态图标
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to the
        // intrinsic size here; with empty bounds the icon would not appear.
        shopSel.setBounds(0, 0, shopSel.getIntrinsicWidth(), shopSel.getIntrinsicHeight());//必须添加这句代码
    }

    /**
     * Takes the new list by reference and redraws the rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its TextView cached on the tag only when no recycled view is
        // passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.whn_id_new_item,
                    null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Cl_CityEntity data = getItem(position);

        // Both branches set the color and the icon, so a recycled row that was selected is reset
        // when it is bound to an unselected entity.
        if (cityList.get(position).isSelected()) {
            holder.tv_name.setTextColor(redColor);
            holder.tv_name.setCompoundDrawables(null, null, shopSel, null);//设置文字右侧的图片
        } else {
            holder.tv_name.setTextColor(blackColor);
            holder.tv_name.setCompoundDrawables(null, null, null, null);//去掉文字右侧的图片
        }
        // Shows the short name from getNodeSname.
        holder.tv_name.setText(data.getNodeSname());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
