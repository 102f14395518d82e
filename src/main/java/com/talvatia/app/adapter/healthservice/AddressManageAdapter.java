/*
 * Shows a list of address entries, each with a name, a partly masked phone number, the full
 * address and a default-address radio button. Taps on a row's delete, set-default and edit
 * controls go to a CallBack along with the row's position. updateAddressList swaps in a new list
 * and redraws the rows, and setCancelClick installs the callback. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.shop.Whn_IDManageBean;

import java.util.List;

public class AddressManageAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<Whn_IDManageBean> list;
	/**
	 * Mode flag read in getView: 0 shows the delete control and 1 hides it. Other values leave its
	 * visibility as the recycled row had it.
	 */
	private int type;
	/**
	 * getView attaches row listeners only while this is non-null, so it must be set before rows
	 * are drawn.
	 */
	private CallBack callBack;

	public AddressManageAdapter(Context context, List<Whn_IDManageBean> list,
			int type) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.type = type;
	}

	/**
	 * Replaces the backing list reference and redraws. The list must be non-null because getCount
	 * calls size on it.
	 */
	public void updateAddressList(List<Whn_IDManageBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setCancelClick(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Whn_IDManageBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.whn_id_manage_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.checkbox_yes = (RadioButton) convertView
					.findViewById(R.id.checkbox_yes);
			holder.ll_edit = (LinearLayout) convertView
					.findViewById(R.id.ll_edit);
			holder.ll_del = (LinearLayout) convertView.findViewById(R.id.ll_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Whn_IDManageBean bean = getItem(position);
		//0删除列表  1选择地址列表
		if (type == 1) {
			holder.ll_del.setVisibility(View.GONE);
		} else if (type == 0) {
			holder.ll_del.setVisibility(View.VISIBLE);
		}

		String phone = bean.getTel();
		String phones;
		// A number longer than seven characters keeps its first three characters and everything
		// from index 7, with four asterisks between; for example, 13812345678 becomes 138****5678.
		// Shorter numbers are shown unchanged, and a null tel throws here.
		if (phone.length() > 7) {
			phones = phone.substring(0, 3) + "****"
					+ phone.substring(7, phone.length());
		} else {
			phones = phone;
		}
		holder.tv_name.setText(bean.getName());
		holder.tv_phone.setText(phones);
		// The address and addressInfo are joined with no separator.
		holder.tv_id.setText(bean.getAddress() + bean.getAddressInfo());
		// State 1 checks the radio button and uses the default label, and 0 unchecks it with the
		// set-as-default label. Any other state keeps the recycled row's checked state and text.
		if (bean.getState() == 1) {
			holder.checkbox_yes.setChecked(true);
			holder.checkbox_yes.setText("默认");
		} else if (bean.getState() == 0) {
			holder.checkbox_yes.setChecked(false);
			holder.checkbox_yes.setText("设为默认");
		}
		if (callBack != null) {
			holder.ll_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is captured as final, so each listener reports the row it was bound
					// for, even after the view is recycled.
					callBack.DeleteAddressClick(position);
				}
			});
			holder.checkbox_yes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					callBack.SetNormalAddressClick(position);
				}
			});
			holder.ll_edit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					callBack.EditAddressClick(position);
				}
			});
		}

		return convertView;
	}

	public interface CallBack {
		public void DeleteAddressClick(int position);

		public void SetNormalAddressClick(int position);

		public void EditAddressClick(int position);
	}

	class ViewHolder {
		TextView tv_name, tv_phone, tv_id;
		RadioButton checkbox_yes;
		LinearLayout ll_edit, ll_del;
	}
}
