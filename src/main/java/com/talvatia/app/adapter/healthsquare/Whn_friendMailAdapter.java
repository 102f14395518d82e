/*
 * Shows a private-message thread in a ListView with two row layouts: a message whose userId equals
 * the stored user id is the user's own and uses the right-hand layout, and any other uses the
 * left-hand one. Declaring two view types lets the ListView recycle a row only into a message from
 * the same side.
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
import com.talvatia.app.bean.square.Whn_FriendMailBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 * 好友私信: the user's own letters on the right, the friend's on the left.
 */
public class Whn_friendMailAdapter extends BaseAdapter {
    private Context mContext;
    private List<Whn_FriendMailBean> list;

    public Whn_friendMailAdapter(Context context, List<Whn_FriendMailBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the user's own message and 0 the friend's; the ListView keeps a separate
        // recycle pool for each type.
        return isMine(list.get(position)) ? 1 : 0;
    }

    private boolean isMine(Whn_FriendMailBean bean) {
        // A null userId counts as the friend's message, because it can never match the current
        // user.
        return bean.userId != null && bean.userId.equals(PrefUtilsData.getUserId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Whn_FriendMailBean bean = list.get(position);
        // Only new rows are inflated; a recycled convertView already has this bean's side, because
        // the ListView matches rows by view type.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    isMine(bean) ? R.layout.whn_item_friend_mail_right : R.layout.whn_item_friend_mail_left, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_mail_time)).setText(
                bean.createTime == null ? "" : bean.createTime.replace("T", " "));
        ((TextView) convertView.findViewById(R.id.tv_mail_content)).setText(bean.content);
        if (!StringUtils.isEmpty(bean.PHOTOSMALL)) {
            ImageControl.getInstance().showImage((ImageView) convertView.findViewById(R.id.iv_mail_photo), bean.PHOTOSMALL);
        }
        return convertView;
    }
}
