/*
 * Binds friend-search results from the list passed at construction, which the adapter holds by
 * reference; changes to that list show after notifyDataSetChanged. Each row shows a name and
 * photo, and either a mail button or an add button. Taps on those buttons report the row position
 * to the CallBack set through setCancelClick.
 */
package com.talvatia.app.adapter.healthsquare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.square.Whn_FriendSearchBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 * 查找好友结果: a friend gets a mail button, anyone else an add button.
 */
public class Whn_FriendSearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<Whn_FriendSearchBean> list;
    private CallBack callBack;

    public Whn_FriendSearchAdapter(Context context, List<Whn_FriendSearchBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setCancelClick(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size() is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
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
            holder = new ViewHolder();
            // Rows are inflated once and their views cached in a ViewHolder tag, so recycled rows
            // skip the lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.whn_item_friend_search, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_friend_search_photo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_friend_search_name);
            holder.mail = (TextView) convertView.findViewById(R.id.tv_friend_search_mail);
            holder.add = (TextView) convertView.findViewById(R.id.tv_friend_search_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Whn_FriendSearchBean bean = list.get(position);
        // Falls back to the nickname when the user name is empty.
        holder.name.setText(StringUtils.isEmpty(bean.getUserName()) ? bean.getNickName() : bean.getUserName());
        // Both branches set the image; otherwise a recycled row would keep the previous person's
        // photo.
        if (!StringUtils.isEmpty(bean.getPhotosmall())) {
            ImageControl.getInstance().showImage(holder.photo, bean.getPhotosmall());
        } else {
            holder.photo.setImageResource(R.mipmap.head_pic);
        }
        // Only "1" counts as a friend; any other value, null included, shows the add button.
        boolean isFriend = "1".equals(bean.getIsFriend());
        holder.mail.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        holder.add.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        // Listeners are set on every bind so they capture this row's position, not the position
        // the recycled view was built for. With no CallBack set, the taps do nothing.
        holder.mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.MailClick(position);
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.AddFriendClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView photo;
        TextView name;
        TextView mail;
        TextView add;
    }

    public interface CallBack {
        void MailClick(int position);

        void AddFriendClick(int position);
    }
}
