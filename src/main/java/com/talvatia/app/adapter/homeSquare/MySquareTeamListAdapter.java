/*
 * Binds the rows of the joined-circles list through CommonAdapter's ViewHolder: circle name,
 * location, member count and theme image. It also shows a creator badge on the logged-in user's
 * circles and a shadow on circles whose access rights are "2". The adapter keeps the server's
 * total count, so the divider is dropped under the true last row only once everything is loaded.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.homesquare.MySquareTeamListBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 * 描    述：广场-我加入的列表
 */

public class MySquareTeamListAdapter extends CommonAdapter<MySquareTeamListBean.ListRowStrBean> {
    /**
     * Only the two-argument setData updates this. The one-argument form keeps the previous value,
     * which starts at 0.
     */
    private int totalNum;// 数据总数

    public MySquareTeamListAdapter(Context context, List<MySquareTeamListBean.ListRowStrBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public MySquareTeamListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setData(List<MySquareTeamListBean.ListRowStrBean> datas) {
        super.setData(datas);
    }

    @Override
    public void setData(List<MySquareTeamListBean.ListRowStrBean> datas, int totalNum) {
        super.setData(datas, totalNum);
        this.totalNum = totalNum;
    }

    @Override
    public void convert(ViewHolder holder, MySquareTeamListBean.ListRowStrBean datas, int position) {
        holder.setText(R.id.item_home_square_name, datas.getCircleName());
        // The location text is the prefix followed by the province and district joined by ", ";
        // for example, province P and district D give the prefix then "P, D".
        holder.setText(R.id.item_home_square_site, "所在地" + datas.getProvice() + ", " + datas.getDistrict());
        holder.setText(R.id.item_health_team_num, String.valueOf(datas.getMumberCount()));
        // 查找控件
        RoundedImageView photoImg = holder.getView(R.id.item_home_square_icon);
        ImageView createrIcon = holder.getView(R.id.iv_my_create);
        ImageView shadowIcon = holder.getView(R.id.item_home_square_icon_shadow);

        // 列表
        boolean isButtom = (position == mDatas.size() - 1 && mDatas.size() == totalNum);
        // The divider is hidden only when this is the last loaded row and every row is loaded.
        // With 20 of 45 loaded, row 19 keeps its line; with 45 of 45, row 44 loses it.
        holder.setVisible(R.id.item_home_square_line, isButtom ? View.GONE : View.VISIBLE);

        // 加载图片
        ImageControl.getInstance().showImage(photoImg, R.mipmap.serve_no_img, datas.getCircleThemeFile());

        // 创建者
        boolean isMy = PrefUtilsData.getUserId().equals(datas.getCreateUser());
        // The badge appears when the logged-in user id equals the circle's creator.
        createrIcon.setVisibility(isMy ? View.VISIBLE : View.GONE);

        // 阴影
        boolean isEncrypt = "2".equals(datas.getAccessRights());

        // Comparing from the literal "2" means a null access-rights value gives false, so no
        // shadow is shown.
        shadowIcon.setVisibility(isEncrypt ? View.VISIBLE : View.GONE);
    }
}
