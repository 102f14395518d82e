/*
 * Feeds a swipeable friends list grouped by sort letter. generateView inflates a row and connects
 * its swipe menu to a delete-confirmation dialog, and fillValues binds one friend's avatar, names
 * and catalog letter. The SectionIndexer methods let only the first row of each letter show the
 * letter header. Taps and confirmed deletions are reported through FriendCallBack, which must be
 * set with setCallBack before either can happen.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.HomeSquareUserInfoActivity;
import com.talvatia.app.custom.swipemenurefreshlistview.BaseSwipeAdapter;
import com.talvatia.app.custom.swipemenurefreshlistview.SwipeLayout;
import com.talvatia.app.sortlistview.SortModel;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends BaseSwipeAdapter implements SectionIndexer {

    private LayoutInflater inflater;
    private List<SortModel> list; // 好友

    private Context mContext;
    /**
     * These view fields are overwritten by each fillValues call and only refer to the views of the
     * row bound most recently.
     */
    private TextView tv_friendName;
    private TextView tv_grade; //等级
    private TextView tv_age;
    private TextView tv_mail;
    private TextView tv_nickName;
    private RoundedImageView iv_image;
    private ImageView iv_gender;
    private RelativeLayout rl_friend;
    private TextView catalog;
    private LinearLayout ll_menu;

    public FriendAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        list = new ArrayList<>();
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<SortModel> mData){
        // The adapter keeps its own copy, so the caller's list is left untouched.
        this.list.clear();
        // mData must not be null, since addAll throws on a null collection.
        this.list.addAll(mData);
        notifyDataSetChanged();
    }


    /**
     * Empties the list and redraws, leaving zero rows.
     */
    public void onDate() {
        list.clear();
        notifyDataSetChanged();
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
    public int getSwipeLayoutResourceId(int position) {
        return R.id.sqswipeLayout;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = inflater.inflate(R.layout.whn_friend_item, null);
        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        // Closed on creation so a new row starts with its menu hidden.
        swipeLayout.close();
        ll_menu = (LinearLayout) v.findViewById(R.id.ll_menu);
        ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                // The position comes from the menu's tag at click time rather than from the
                // position captured when the view was created.
                showDisbandDialog((Integer) v.getTag());
            }
        });
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        iv_image = (RoundedImageView) convertView.findViewById(R.id.iv_image);
        tv_friendName = (TextView) convertView.findViewById(R.id.tv_friendName);
        tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
        tv_age = (TextView) convertView.findViewById(R.id.tv_age);
        tv_mail = (TextView) convertView.findViewById(R.id.tv_mail);
        tv_nickName = (TextView) convertView.findViewById(R.id.tv_nickName);
        rl_friend = (RelativeLayout) convertView.findViewById(R.id.rl_friend);
        catalog = (TextView) convertView.findViewById(R.id.catalog);
        // The tag is refreshed on every bind, so the menu listener set once in generateView acts
        // on the friend currently shown after the view is recycled.
        convertView.findViewById(R.id.ll_menu).setTag(position);
        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if(position == getPositionForSection(section)){
            // Example: sort letters A, A, B give positions 0 and 2 a visible catalog letter, while
            // position 1 hides it.
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(list.get(position).getSortLetters());
        }else{
            catalog.setVisibility(View.GONE);
        }
        // The default head image is shown while loading and also when the load fails.
        Picasso.with(mContext).load(list.get(position).getPhotosmall()).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).into(iv_image);
        tv_friendName.setText(list.get(position).getName());
        // The prefix line shows the account name only when a nickname exists; otherwise just the
        // prefix is shown.
        if (!StringUtils.isEmpty(list.get(position).getNickName())) {
            tv_nickName.setText("健康云：" + list.get(position).getUserName());
        } else {
            tv_nickName.setText("健康云：");
        }

        SwipeLayout v = (SwipeLayout) convertView.findViewById(R.id.sqswipeLayout);
        v.setOnSingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is notified first, then the friend's info screen opens with the
                // friend's id.
                callBack.getPosition(position);
                    Intent intent = new Intent(mContext, HomeSquareUserInfoActivity.class);
                    intent.putExtra("userId", list.get(position).getFrUserId());
                    mContext.startActivity(intent);
            }
        });


    }
    private FriendCallBack callBack;
    /**
     * The listener given here passes the friend id and the user id of the entry to the callback,
     * leaving the deletion itself to the callback's owner.
     */
    private void showDisbandDialog(final int position) {
        DialogUtils.showTipsSelectDialog(mContext, "请确认删除好友?", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortModel model = list.get(position);
                callBack.deleteBack(model.getFrUserId(),model.getUserId());

            }
        }, true);
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // The section number is the character code of the first sort letter, so the sort string
        // must be non-empty.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first entry whose uppercased first letter equals the section code.
        // It returns -1 when nothing matches, for example section Z in a list with no Z entries.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public void setCallBack(FriendCallBack callBack) {
        this.callBack = callBack;
    }

    public interface FriendCallBack{
        void getPosition(int position);
        void deleteBack(String frUserId,String userId);
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
