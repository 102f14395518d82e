/*
 * Binds a home-page encouragement row. It shows the user's display name (alias first, otherwise
 * user name), health figures, a label for the current month, the reward total, the number of
 * encouragers, the like count and up to five contributor avatars. The reward icon is hidden on the
 * signed-in user's own row; on other rows it opens EncouragePayActivity. Tapping the like icon
 * does not change the item. It hands the user id, position and count to the Onclick registered
 * through onclickListener: onZanclick when not yet liked, onUnZanclick otherwise. That listener
 * therefore has to be set before the first tap.
 */
package com.talvatia.app.adapter.homepageinclude;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.homepageinclude.EncouragePayActivity;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.encourage.EncourageListBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.utils.PrefUtilsData;

import java.util.Calendar;
import java.util.List;

public class HomePageEncourageListAdapter extends CommonAdapter<EncourageListBean.RowListBean> {

    /**
     * Receives like and unlike taps; it is assigned only through onclickListener.
     */
    private Onclick mOnclick;
    /**
     * Holds the display name of whichever row was bound last; it is used only inside convert.
     */
    private String name;
    /**
     * Written when the reward icon is tapped, so it reflects the tapped row, not the last bound
     * one.
     */
    private String intentName;
    /** 点赞图标 */
    private ImageView zanImg;
    private int size;

    public HomePageEncourageListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setData(List<EncourageListBean.RowListBean> list) {
        super.setData(list);
    }

    @Override
    public void convert(final ViewHolder holder, final EncourageListBean.RowListBean item, final int position) {
        // These five slots show the first up to five entries of getTouxiang(), in order.
        CircleImageView img1 = holder.getView(R.id.item_home_page_encourage_img1);
        CircleImageView img2 = holder.getView(R.id.item_home_page_encourage_img2);
        CircleImageView img3 = holder.getView(R.id.item_home_page_encourage_img3);
        CircleImageView img4 = holder.getView(R.id.item_home_page_encourage_img4);
        CircleImageView img5 = holder.getView(R.id.item_home_page_encourage_img5);
        ImageView reward_img = holder.getView(R.id.item_home_page_encourage_reward_img);
        RoundedImageView icon = holder.getView(R.id.item_home_page_encourage_icon);

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so January gives 0 and is shown as 1. The month comes
        // from the device clock at bind time, not from the item.
        int month = c.get(Calendar.MONTH) + 1;

        // TextUtils.isEmpty is true for both null and "", so the user name is used whenever the
        // alias is missing or blank.
        if (TextUtils.isEmpty(item.getAliasName())) {
            name = item.getUserName();
        } else {
            name = item.getAliasName();
        }

        holder.setText(R.id.item_home_page_encourage_name, name);
        holder.setText(R.id.item_home_page_encourage_health_num, item.getHealthScorebl());
        holder.setText(R.id.item_home_page_encourage_month, "(" + month + "月健康贡献");
        // Appending "" turns the numeric value into a String for setText.
        holder.setText(R.id.item_home_page_encourage_health_all, item.getHealthScore() + "");
        holder.setText(R.id.item_home_page_encourage_money_txt, item.getShangJinZE() + "元");
        holder.setText(R.id.item_home_page_encourage_num_txt, item.getShangJinRenShu() + "人鼓励");
        holder.setText(R.id.item_home_page_encourage_zan_num_txt, item.getDzCounts() + "");
        zanImg = holder.getView(R.id.item_home_page_encourage_zan_img);

        // The signed-in user cannot encourage themselves, so their own row hides the reward icon.
        // Both branches set visibility because the row views are reused.
        if (item.getFrUserId().equals(PrefUtilsData.getUserId())) {
            reward_img.setVisibility(View.GONE);
        } else {
            reward_img.setVisibility(View.VISIBLE);
        }

        //处理鼓励跳转
        reward_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is worked out again at click time from the captured item. The name
                // field holds whichever row was bound last, so it could belong to a different row.
                if (TextUtils.isEmpty(item.getAliasName())) {
                    intentName = item.getUserName();
                } else {
                    intentName = item.getAliasName();
                }
                //"userId, userName, userImg, code"
                EncouragePayActivity.jumpTo(mContext, item.getFrUserId(), intentName, item.getPhotosmall(), item.getUserCode());
            }
        });

        //1:点赞 0:没有点赞
        holder.setImageResource(R.id.item_home_page_encourage_zan_img, item.getDzIsSuppoutNow() == 0 ?
                R.mipmap.item_home_page_encourage_unzan : R.mipmap.item_home_page_encourage_zan);

        //处理点赞和取消点赞
        zanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //item.getDzIsSuppoutNow() 为0时点赞, 否则取消点赞
                if (item.getDzIsSuppoutNow() == 0) {
                    // Sends the adapter position and the current count so the listener can update
                    // this row. For example, an unliked row at position 2 with 7 likes calls
                    // onZanclick(userId, 2, 7).
                    mOnclick.onZanclick(item.getFrUserId(), position, item.getDzCounts());
                } else {
                    // The same arguments go to onUnZanclick when getDzIsSuppoutNow is anything
                    // other than 0.
                    mOnclick.onUnZanclick(item.getFrUserId(), position, item.getDzCounts());
                }

            }
        });

        //头像
        Picasso.with(mContext).load(item.getPhotosmall())
                .fit()
                .placeholder(R.mipmap.serve_no_img)
                .error(R.mipmap.serve_no_img)
                .into(icon);

        //处理头像
        LinearLayout photos = holder.getView(R.id.item_home_page_encourage_photos);
        List<EncourageListBean.RowListBean.TouxiangBean> list = item.getTouxiang();
        // Every non-empty branch sets all five slots, because a reused row must hide slots shown
        // by an earlier row. An empty list hides the whole strip instead.
        if (list.size() == 0) {
            photos.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            photos.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img1, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img2, View.GONE);
            holder.setVisible(R.id.item_home_page_encourage_img3, View.GONE);
            holder.setVisible(R.id.item_home_page_encourage_img4, View.GONE);
            holder.setVisible(R.id.item_home_page_encourage_img5, View.GONE);

            // Contributor avatars load without fit(), unlike the main icon, and fall back to
            // serve_no_img on error.
            Picasso.with(mContext).load(list.get(0).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img1);
        } else if (list.size() == 2) {
            photos.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img1, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img2, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img3, View.GONE);
            holder.setVisible(R.id.item_home_page_encourage_img4, View.GONE);
            holder.setVisible(R.id.item_home_page_encourage_img5, View.GONE);

            Picasso.with(mContext).load(list.get(0).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img1);

            Picasso.with(mContext).load(list.get(1).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img2);
        } else if (list.size() == 3) {
            photos.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img1, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img2, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img3, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img4, View.GONE);
            holder.setVisible(R.id.item_home_page_encourage_img5, View.GONE);

            Picasso.with(mContext).load(list.get(0).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img1);

            Picasso.with(mContext).load(list.get(1).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img2);

            Picasso.with(mContext).load(list.get(2).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img3);
        } else if (list.size() == 4) {
            photos.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img1, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img2, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img3, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img4, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img5, View.GONE);

            Picasso.with(mContext).load(list.get(0).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img1);

            Picasso.with(mContext).load(list.get(1).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img2);

            Picasso.with(mContext).load(list.get(2).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img3);

            Picasso.with(mContext).load(list.get(3).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img4);
        } else if (list.size() >= 5) {
            // Any count of five or more fills all five slots from indices 0–4. For example, seven
            // contributors show the first five and drop the last two.
            photos.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img1, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img2, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img3, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img4, View.VISIBLE);
            holder.setVisible(R.id.item_home_page_encourage_img5, View.VISIBLE);

            Picasso.with(mContext).load(list.get(0).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img1);

            Picasso.with(mContext).load(list.get(1).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img2);

            Picasso.with(mContext).load(list.get(2).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img3);

            Picasso.with(mContext).load(list.get(3).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img4);

            Picasso.with(mContext).load(list.get(4).getPhotomiddle())
                    .placeholder(R.mipmap.serve_no_img)
                    .error(R.mipmap.serve_no_img)
                    .into(img5);
        }
    }

    /**
     * 设置点赞的点击回调
     */
    public void onclickListener(Onclick mOnclick) {
        // Replaces any listener registered earlier; only one listener is kept.
        this.mOnclick = mOnclick;
    }

    private void createImageView(LinearLayout photos, List<EncourageListBean.RowListBean.TouxiangBean> list) {
        if (list.size() == 0) {
            photos.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            photos.setVisibility(View.VISIBLE);
        } else if (list.size() == 2) {

        } else if (list.size() == 3) {

        } else if (list.size() == 4) {

        } else if (list.size() == 5) {

        }
    }

    /**
     * Callbacks for like taps. userId is the row's getFrUserId, position is the adapter position,
     * and counts is the like count at the time of the tap.
     */
    public interface Onclick {
        void onZanclick(String userId, int position, int counts);

        void onUnZanclick(String userId, int position, int counts);
    }

}
