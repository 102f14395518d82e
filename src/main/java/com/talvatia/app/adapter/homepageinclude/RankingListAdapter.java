/*
 * Binds ranking rows and serves as the refresh callback for the red-packet dialog. Each row shows
 * an avatar, name, formatted score, health figures, likes, encourager count and gold total. A
 * red-packet button appears when paStatus is "1". Tapping it records the row's position and opens
 * ZjlGrabAlertDialog with this adapter as the callback. When the dialog calls refresh, that
 * recorded position is passed to Onclick.redPackage. Encourage taps open EncouragePayActivity
 * except on the user's own row, and like taps go to onZanclick or onUnZanclick.
 */
package com.talvatia.app.adapter.homepageinclude;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.ZjlGrabAlertDialog;
import com.talvatia.app.activity.homepageinclude.EncouragePayActivity;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.encourage.RankingBean;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DateUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.utils.image.ImageControl;

import java.text.DecimalFormat;
import java.util.List;

public class RankingListAdapter extends CommonAdapter<RankingBean.ListInfoBean> implements ZjlGrabAlertDialog.RefreshCallBack {
    private Onclick mOnclick;
    private String name;
    /**
     * redName and redPosition are written on a red-packet tap and read by refresh. Only the latest
     * tap is kept, so refresh reports the last tapped row.
     */
    private String redName;
    private int redPosition;
    private LinearLayout zanLayout;
    private String intentName;

    public RankingListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setData(List<RankingBean.ListInfoBean> list) {
        super.setData(list);
        notifyDataSetChanged();

    }

    @Override
    public void convert(ViewHolder holder, final RankingBean.ListInfoBean item, final int position) {
        RoundedImageView img = (RoundedImageView) holder.getView(R.id.item_ranking_img);

        // The avatar is shown through ImageControl with head_pic as the default image.
        ImageControl.getInstance().showImage(img, R.mipmap.head_pic, item.getFrPhotosmall());

        if (TextUtils.isEmpty(item.getFrAliasName())) {
            name = item.getFrUserName();
        } else {
            name = item.getFrAliasName();
        }

        holder.setText(R.id.item_ranking_name, name);
        // The score is a string parsed as a float, so it must be numeric. DecimalFormat "0.00"
        // turns "12.3456" into "12.35" and "3" into "3.00".
        holder.setText(R.id.item_ranking_score_all_txt, new DecimalFormat("0.00").format(Float.parseFloat(item.getScore())));
        holder.setText(R.id.item_ranking_month_text, DateUtils.getCurrentMonth() + "月健康贡献");
        holder.setText(R.id.item_home_ranking_scroe_text, item.getHealthScore() + "");
        holder.setText(R.id.item_ranking_num_txt, item.getDzCounts() + "");
        holder.setText(R.id.item_ranking_human_text, item.getDsTotal() + "人鼓励");
        holder.setText(R.id.item_ranking_money_text, item.getAllGoldIncentive());
        TextView tvRed = holder.getView(R.id.item_ranking_red);
        // Writing "1".equals(...) instead of the reverse avoids a NullPointerException when
        // paStatus is null.
        holder.setVisible(R.id.item_ranking_red, "1".equals(item.getPaStatus()) ? View.VISIBLE : View.GONE);
        // The user's own row is labelled "领红包" (claim); everyone else's is "抢红包" (grab).
        holder.setText(R.id.item_ranking_red, item.getFrUserId().equals(PrefUtilsData.getUserId())?"领红包":"抢红包");
        tvRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's own row always uses the real user name. Other rows use the alias when
                // it is present.
                if (item.getFrUserId().equals(PrefUtilsData.getUserId())) {
                    redName = item.getFrUserName();
                } else if (TextUtils.isEmpty(item.getFrAliasName())) {
                    redName = item.getFrUserName();
                } else {
                    redName = item.getFrAliasName();
                }
                // Stored so that refresh, which only gets a package id, can report which row to
                // update.
                redPosition = position;
                redPackage(item.getUserRedpackageId(), item.getFrPhotosmall(), redName, item.getFrUserId().equals(PrefUtilsData.getUserId()));
            }
        });

        LinearLayout reward_layout = (LinearLayout) holder.getView(R.id.item_ranking_encurange_ll);

        // The user's own row gets a different encourage image, and taps on it are ignored by the
        // listener below.
        if (item.getFrUserId().equals(PrefUtilsData.getUserId())) {
            holder.setImageResource(R.id.item_ranking_encurange_img, R.mipmap.ranking_encourange);
        } else {
            holder.setImageResource(R.id.item_ranking_encurange_img, R.mipmap.ranking_encouranged);
        }

        reward_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自己不能给自己赏金
                if (item.getFrUserId().equals(PrefUtilsData.getUserId())) {
                    // Returns before building any intent, so tapping your own row does nothing.
                    return;
                }
                if (TextUtils.isEmpty(item.getFrAliasName())) {
                    intentName = item.getFrUserName();
                } else {
                    intentName = item.getFrAliasName();
                }
                //"userId, userName, userImg, code"
                EncouragePayActivity.jumpTo(mContext, item.getFrUserId(), intentName, item.getFrPhotosmall(),item.getFrUserCode());
            }
        });

        // zanLayout is reassigned for every row; the listener is attached to the view just
        // fetched.
        zanLayout = (LinearLayout) holder.getView(R.id.item_ranking_up_ll);
        //1:点赞 0:没有点赞
        holder.setImageResource(R.id.item_ranking_up_img,
                item.getDzIsSuppoutNow() == 0 ? R.mipmap.item_home_page_encourage_unzan : R.mipmap.item_home_page_encourage_zan);

        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //item.getDzIsSuppoutNow() 为0时点赞, 否则取消点赞
                if (item.getDzIsSuppoutNow() == 0) {
                    // Forwards the position and current like count. The adapter does not change
                    // the item itself.
                    mOnclick.onZanclick(item.getFrUserId(), position, item.getDzCounts());
                } else {
                    mOnclick.onUnZanclick(item.getFrUserId(), position, item.getDzCounts());
                }

            }
        });

        int sortNum = item.getSortNum();
        // Ranks 1–3 show a medal icon and hide the number; for example, rank 3 shows
        // icon_rank_third, and rank 4 shows the text "4".
        holder.setVisible(R.id.item_ranking_text, sortNum > 3 ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.item_ranking_icon, sortNum < 4 ? View.VISIBLE : View.GONE);

        if (sortNum == 1) {
            holder.setImageResource(R.id.item_ranking_icon, R.mipmap.icon_rank_first);
        } else if (sortNum == 2) {
            holder.setImageResource(R.id.item_ranking_icon, R.mipmap.icon_rank_second);
        } else if (sortNum == 3) {
            holder.setImageResource(R.id.item_ranking_icon, R.mipmap.icon_rank_third);
        }

        // Casting the application context means the app's Application class must be
        // ksdApplication.
        Typeface typeface = ((ksdApplication) mContext.getApplicationContext()).getTypeface();
        TextView tv = holder.getView(R.id.item_ranking_text);
        tv.setTypeface(typeface);
        // The number is set even when the text view is hidden for ranks 1–3.
        tv.setText(sortNum + "");
    }


    /**
     * show(this) passes this adapter as the dialog's RefreshCallBack, which links the dialog back
     * to refresh.
     */
    private void redPackage(String packageId, String photomiddle, String userName, boolean isOwn) {
        new ZjlGrabAlertDialog.Builder(mContext)
                .redPackageId(packageId)
                .photomiddle(photomiddle)
                .isOwn(isOwn)
                .userName(userName)
                .show(this);
    }

    @Override
    public void refresh(String packageId) {
        // Ignores packageId and reports the position recorded at the last red-packet tap.
        mOnclick.redPackage(redPosition);
    }


    /**
     * 设置点赞和红包的点击回调
     */
    public void onclickListener(Onclick mOnclick) {
        // Must be set before any like or red-packet action, because the click handlers and refresh
        // call it directly.
        this.mOnclick = mOnclick;
    }

    /**
     * The like callbacks match the home-page list. redPackage receives the adapter position of the
     * row whose red packet the dialog reported.
     */
    public interface Onclick {
        void onZanclick(String userId, int position, int counts);

        void onUnZanclick(String userId, int position, int counts);

        void redPackage(int position);
    }

}
