/*
 * Member picker: each row shows a photo, display name, index-letter header and a checkbox.
 * Checkbox state lives in a static map from position to Boolean, shared by every instance of this
 * class. setData replaces the list and resets the map to all false, and getView draws each
 * checkbox from the map. Callers read or replace the map through the static getIsSelected and
 * setIsSelected.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;

import java.util.HashMap;
import java.util.List;

public class SquareDetailFriendInviteAdapter extends BaseAdapter {

    private Context context;
    private List<DetailFriendItemBean> mList;
    /**
     * Keyed by row position in the list last passed to setData.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public SquareDetailFriendInviteAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DetailFriendItemBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
        // Rebuilt on each setData so no selection carries over to the new list; for example, 3
        // members give {0=false, 1=false, 2=false}.
        isSelected = new HashMap<>();
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate() {
        // Puts one false entry for each index of the current list.
        for (int i = 0; i < mList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_square_detail_friend_operation, null);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.item_friend_name);
            holder.keyTxt = (TextView) convertView.findViewById(R.id.item_friend_key);
            holder.img = (ImageView) convertView.findViewById(R.id.item_friend_img);
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_friend_cb);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DetailFriendItemBean itemBean = mList.get(position);
        String photo = itemBean.getPhotosmall();
        // A null or empty photo becomes a null path, so Picasso shows the placeholder without a
        // request.
        Picasso.with(context)
                .load(photo == null || photo.isEmpty() ? null : photo)
                .placeholder(R.mipmap.huodong)
                .error(R.mipmap.huodong)
                .into(holder.img);
        int section = getSectionForPosition(position);
        // Only the first row whose key starts with this character shows the header. Later rows
        // with the same character hide it.
        if (position == getPositionForSection(section)) {
            holder.keyTxt.setVisibility(View.VISIBLE);
        } else {
            holder.keyTxt.setVisibility(View.GONE);
        }
        // The display name falls back from alias to name to user name, skipping each one that is
        // null or empty.
        if (!TextUtils.isEmpty(itemBean.getAliasName())) {
            holder.nameTxt.setText(itemBean.getAliasName());
        } else if (!TextUtils.isEmpty(itemBean.getName())) {
            holder.nameTxt.setText(itemBean.getName());
        } else {
            holder.nameTxt.setText(itemBean.getUserName());
        }
        // The "@" key is shown with the administrator label.
        if (itemBean.getKey().equals("@")) {
            holder.keyTxt.setText("管理员");
        } else {
            holder.keyTxt.setText(itemBean.getKey());
        }
        // The checkbox is drawn only from the map, so a change made only on the CheckBox is
        // overwritten the next time this row is bound.
        holder.cb.setChecked(getIsSelected().get(position));
        return convertView;
    }

    public class ViewHolder {

        private TextView nameTxt;
        private TextView keyTxt;
        private ImageView img;
        /**
         * Public, unlike the other holder fields, so code outside the adapter can reach the
         * checkbox through the row's tag.
         */
        public CheckBox cb;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        // Because the field is static, this replaces the map for every instance.
        SquareDetailFriendInviteAdapter.isSelected = isSelected;
    }

    public int getSectionForPosition(int position) {
        // The char code of the key's first character, e.g. 65 for "A".
        return mList.get(position).getKey().charAt(0);
    }

    /**
     * Returns the first index whose upper-cased key starts with the section, or -1 when none does.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getKey().toUpperCase();
            int firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
