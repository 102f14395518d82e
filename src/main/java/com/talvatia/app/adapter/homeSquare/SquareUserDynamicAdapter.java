/*
 * Renders the rows of a user's dynamic feed. Each row gets a date header reading 今天, 昨天, or a day
 * with a month, and then one of two layouts chosen by the row's source. Comment sources
 * (act_comment and circle_comment) use the small layout, which has one thumbnail and the text. All
 * other sources use the big layout, which has the content and a picture area whose shape depends
 * on how many image URLs the row carries. Each branch sets the visibility of every view it depends
 * on, so no state is left over from an earlier bind of the same views.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.square.DynamicBean;
import com.talvatia.app.utils.DateUtil;

import java.text.ParseException;
import java.util.List;

public class SquareUserDynamicAdapter extends CommonAdapter<DynamicBean.RowsBean> {
    private Context context;

    public SquareUserDynamicAdapter(Context mContext, List<DynamicBean.RowsBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    public SquareUserDynamicAdapter(Context mContext, int mLayoutId) {
        super(mContext, mLayoutId);
    }

    public void setData(List<DynamicBean.RowsBean> entity) {
        super.setData(entity);
    }


    @Override
    public void convert(ViewHolder helper, final DynamicBean.RowsBean item, int position) {

        LinearLayout smallLl = helper.getView(R.id.item_square_user_small_ll);
        RelativeLayout bigRl = helper.getView(R.id.item_square_user_big_rl);
        RelativeLayout dayRl = helper.getView(R.id.item_square_user_day_rl);
        LinearLayout imgLl = helper.getView(R.id.item_square_user_img_ll);
        ImageView view = helper.getView(R.id.item_square_user_img_only);
        TextView day = helper.getView(R.id.item_square_user_day);
        TextView month = helper.getView(R.id.item_square_user_month);
        ImageView img1 = helper.getView(R.id.item_square_user_img1);
        ImageView img2 = helper.getView(R.id.item_square_user_img2);
        ImageView img3 = helper.getView(R.id.item_square_user_img3);
        ImageView img4 = helper.getView(R.id.item_square_user_img4);
        String str = item.getCreateTime().replace("T"," ");
        // The createTime is cut to its first 10 characters, which is the yyyy-MM-dd date part
        // after the "T" has been replaced. This throws if createTime is null or shorter than 10
        // characters.
        String string = item.getCreateTime().replace("T", " ").substring(0, 10);

        // The bean's isVisible flag decides whether the date header appears. INVISIBLE rather than
        // GONE keeps the header's space, so rows without a header stay aligned with rows that have
        // one.
        if (item.isVisible()) {
            dayRl.setVisibility(View.VISIBLE);
        } else {
            dayRl.setVisibility(View.INVISIBLE);
        }
        try {
            // IsToday and IsYesterday can throw ParseException. In that case the stack trace is
            // printed, and the day and month views keep whatever they showed before.
            if (DateUtil.IsToday(string)) {
                //今天
                day.setText("今天");
                month.setVisibility(View.GONE);
            } else if (DateUtil.IsYesterday(string)) {
                //昨天
                day.setText("昨天");
                month.setVisibility(View.GONE);
            } else {
                //其他时间显示月日
                month.setVisibility(View.VISIBLE);
                // The day comes from characters 8 to 9 and the month from characters 5 to 6 of the
                // date part. A date part with "03" at 5 to 6 and "07" at 8 to 9 shows day "07" and
                // month "03月".
                day.setText(string.substring(8, 10));
                month.setText(string.substring(5, 7) + "月");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The source check below calls equals on getSource(), so a null source throws
        // NullPointerException.
        ImageView oilImg = helper.getView(R.id.item_square_user_img_one);
        //判断数据源数据类型显示不同样式
        if (item.getSource().equals( "act_comment")|| item.getSource().equals("circle_comment") ) {
            //显示小样式
            smallLl.setVisibility(View.VISIBLE);
            bigRl.setVisibility(View.GONE);
            Picasso.with(mContext).load(item.getImgUrl()).fit().placeholder(R.mipmap.team_icon).error(R.mipmap.team_icon).into(oilImg);
            helper.setText(R.id.item_square_user_txt, item.getContent());
        } else {
            //显示大样式
            smallLl.setVisibility(View.GONE);
            bigRl.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_square_user_content, item.getContent());


            // With no images, the single large view shows the default picture and the count label
            // is hidden but keeps its space.
            if (item.getImgList() == null || item.getImgList().isEmpty()) {
                //没图
                imgLl.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.mipmap.item_square_user_img_defalt);
                helper.setVisible(R.id.item_square_user_num, View.INVISIBLE);
            } else if (item.getImgList().size() == 1) {
                //一张图
                imgLl.setVisibility(View.GONE);
                // A single image uses the large view instead of the grid, and the label reads
                // "共1张".
                view.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(item.getImgList().get(0)).fit().placeholder(R.mipmap.item_square_user_img_defalt).error(R.mipmap.item_square_user_img_defalt).into(view);
                helper.setVisible(R.id.item_square_user_num, View.VISIBLE);
                helper.setText(R.id.item_square_user_num, "共1张");
            } else if (item.getImgList().size() == 2) {
                //两张图
                imgLl.setVisibility(View.VISIBLE);
                // Two images fill img1 and img3 and hide img2 and img4, so the two pictures sit in
                // the grid positions used by img1 and img3.
                view.setVisibility(View.GONE);
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.GONE);
                Picasso.with(mContext).load(item.getImgList().get(0)).fit().placeholder(R.mipmap.item_square_user_img_defalt).error(R.mipmap.item_square_user_img_defalt).into(img1);
                Picasso.with(mContext).load(item.getImgList().get(1)).fit().placeholder(R.mipmap.item_square_user_img_defalt).error(R.mipmap.item_square_user_img_defalt).into(img3);
                helper.setVisible(R.id.item_square_user_num, View.VISIBLE);
                helper.setText(R.id.item_square_user_num, "共2张");
            } else if (item.getImgList().size() == 3) {
                //三张图
                imgLl.setVisibility(View.VISIBLE);
                // Three images fill img1, img3 and img4, and img2 stays hidden.
                view.setVisibility(View.GONE);
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(item.getImgList().get(0)).fit().placeholder(R.mipmap.item_square_user_img_defalt).error(R.mipmap.item_square_user_img_defalt).into(img1);
                Picasso.with(mContext).load(item.getImgList().get(1)).fit().placeholder(R.mipmap.item_square_user_img_defalt).error(R.mipmap.item_square_user_img_defalt).into(img3);
                Picasso.with(mContext).load(item.getImgList().get(2)).fit().placeholder(R.mipmap.item_square_user_img_defalt).error(R.mipmap.item_square_user_img_defalt).into(img4);
                helper.setVisible(R.id.item_square_user_num, View.VISIBLE);
                helper.setText(R.id.item_square_user_num, "共3张");
            } else {
                //4张以上
                imgLl.setVisibility(View.VISIBLE);
                // Four or more images show only the first four in the grid, while the label counts
                // them all. Six URLs give four thumbnails and "共6张".
                view.setVisibility(View.GONE);
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);

                Picasso.with(mContext).load(item.getImgList().get(0)).fit().placeholder(R.mipmap.item_square_user_img_defalt).error(R.mipmap.item_square_user_img_defalt).into(img1);
                Picasso.with(mContext).load(item.getImgList().get(1)).fit().placeholder(R.mipmap.item_square_user_img_defalt).error(R.mipmap.item_square_user_img_defalt).into(img2);
                Picasso.with(mContext).load(item.getImgList().get(2)).fit().placeholder(R.mipmap.item_square_user_img_defalt).error(R.mipmap.item_square_user_img_defalt).into(img3);
                Picasso.with(mContext).load(item.getImgList().get(3)).fit().placeholder(R.mipmap.item_square_user_img_defalt).error(R.mipmap.item_square_user_img_defalt).into(img4);

                helper.setVisible(R.id.item_square_user_num, View.VISIBLE);
                helper.setText(R.id.item_square_user_num, "共" + item.getImgList().size() + "张");
            }
        }
    }
}
