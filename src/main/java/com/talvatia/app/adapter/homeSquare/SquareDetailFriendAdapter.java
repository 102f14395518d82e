/*
 * Lists circle members with their photo and name, grouped under index letters taken from each
 * item's key. A row shows its key header only if it is the first row whose key starts with that
 * character. Rows reuse a ViewHolder stored in the view's tag. A key of "@" is shown with the
 * creator/administrator label instead of the raw key.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.basic.utils.log.MLog;

import java.util.List;

public class SquareDetailFriendAdapter extends BaseAdapter {

    private Context context;
    private List<DetailFriendItemBean> mList;

    public SquareDetailFriendAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DetailFriendItemBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list counts as empty until setData supplies one.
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
        // A fresh row is inflated and its holder attached only when no recycled view is offered.
        // Otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_square_detail_friend, null);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.item_friend_name);
            holder.keyTxt = (TextView) convertView.findViewById(R.id.item_friend_key);
            holder.distanceTxt = (TextView) convertView.findViewById(R.id.item_friend_distance);
            holder.img = (ImageView) convertView.findViewById(R.id.item_friend_img);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DetailFriendItemBean itemBean = mList.get(position);
        String photo = itemBean.getPhotosmall();
        // A null or empty photo becomes a null path, so Picasso makes no request and shows the
        // placeholder.
        Picasso.with(context)
                .load(photo == null || photo.isEmpty() ? null : photo)
                .placeholder(R.mipmap.huodong)
                .error(R.mipmap.huodong)
                .into(holder.img);
        MLog.d("serve_header_view", itemBean.getPhotosmall());
        int section = getSectionForPosition(position);
        // With keys "@","A","A","B", position 2 has section 'A' (65) and the first match is
        // position 1. Position 1 therefore shows the header and position 2 hides it.
        if (position == getPositionForSection(section)) {
            holder.keyTxt.setVisibility(View.VISIBLE);
            holder.nameTxt.setText(itemBean.getUserName());
        } else {
            holder.keyTxt.setVisibility(View.GONE);
        }
        holder.nameTxt.setText(itemBean.getUserName());
        // The "@" key is shown with the creator/administrator label instead of the symbol.
        if (itemBean.getKey().equals("@")){
            holder.keyTxt.setText("创建人、管理员");
        }else{
            holder.keyTxt.setText(itemBean.getKey());
        }
        return convertView;
    }

    class ViewHolder {

        private TextView nameTxt;
        private TextView keyTxt;
        private TextView distanceTxt;
        private ImageView img;
    }

    public int getSectionForPosition(int position) {
        // The section is the char code of the key's first character; for example, "A" gives 65.
        return mList.get(position).getKey().charAt(0);
    }

    /**
     * Scans from the top and returns the first index whose upper-cased key starts with the
     * section. It returns -1 when none does, and no position equals -1.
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
