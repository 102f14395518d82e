/*
 * Lists members with a small avatar, a name and a letter header that appears only on the first row
 * whose key starts with that letter. The header check compares each row's first key character with
 * a linear scan over the list, so it groups members only when the list is ordered by key.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.bean.square.MembersBean;

import java.util.List;

public class ActionMemberAdapter extends BaseAdapter {

    private Context context;
    private List<MembersBean.RowListBean> mList;

    public ActionMemberAdapter(Context context){
        this.context = context;
    }

    /**
     * Only keeps the reference; no redraw is requested here.
     */
    public void setData(List<MembersBean.RowListBean> mList){
        this.mList = mList;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_square_detail_friend, null);
            holder = new ViewHolder();
            holder.nameTxt = (TextView) convertView.findViewById(R.id.item_friend_name);
            holder.keyTxt = (TextView) convertView.findViewById(R.id.item_friend_key);
            holder.mItemFriendImg = (RoundedImageView) convertView.findViewById(R.id.item_friend_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MembersBean.RowListBean bean = mList.get(position);
        // The same image serves as placeholder and error fallback while Picasso loads the small
        // photo.
        Picasso.with(context).load(bean.getPHOTOSMALL()).placeholder(R.mipmap.huodong).error(R.mipmap.huodong).into(holder.mItemFriendImg);
        //获得当前position对应的字母的ascii码
        int section = getSectionForPosition(position);
        //如果是第一次出现该字母，则title字母显示，否则隐藏
        if (position == getPositionForSection(section)) {
            //首字母索引
            holder.keyTxt.setVisibility(View.VISIBLE);
            //用户名
            holder.nameTxt.setText(bean.getUSERNAME());
        } else {
            holder.keyTxt.setVisibility(View.GONE);
        }
        // The name is set on every row, header or not, so the assignment in the branch above adds
        // nothing new.
        holder.nameTxt.setText(bean.getUSERNAME());
        // The key text is set even when the header is hidden, so it is ready if the row is reused
        // as a header.
        holder.keyTxt.setText(bean.getKey());
        return convertView;
    }

    /**
     * Returns the character code of the key's first character as is, e.g. "B..." gives 66.
     */
    public int getSectionForPosition(int position) {
        return mList.get(position).getKey().charAt(0);
    }

    /**
     * Returns the first index whose uppercased first key character equals sectionIndex, or -1 when
     * none does; with keys "A","A","B" and section 66 it returns 2.
     */
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getKey();
            char mFirstChar = sortStr.toUpperCase().charAt(0);
            if (mFirstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        //首字母文本
        private TextView keyTxt;
        //联系人名称
        private TextView nameTxt;
        //联系人头像
        private RoundedImageView mItemFriendImg;
    }
}
