/*
 * Fills rows of the health team list through CommonAdapter's convert callback. Each row shows the
 * name, the location, the member count and the theme image, and toggles a divider, the creator
 * icon and the shadow icon. The two-argument setData also stores totalNum, which convert uses to
 * hide the divider on the final row once all items are loaded.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

/**
 * 首页-健康广场-健康小组
 */
public class HomeSquareTeamListAdapter extends CommonAdapter<HomeSquareTeamListBean.RowListBean> {

    /**
     * Updated only by the two-argument setData. After only the one-argument form it keeps its
     * earlier value (0 at first), so the divider stays visible unless that value happens to equal
     * the list size.
     */
    private int totalNum;
    public HomeSquareTeamListAdapter(Context context, List<HomeSquareTeamListBean.RowListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public HomeSquareTeamListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setData(List<HomeSquareTeamListBean.RowListBean> data) {
        super.setData(data);
    }

    @Override
    public void setData(List<HomeSquareTeamListBean.RowListBean> data, int totalNum) {
        super.setData(data, totalNum);
        this.totalNum = totalNum;
    }

    @Override
    public void convert(ViewHolder viewHolder, HomeSquareTeamListBean.RowListBean item, int position) {
        viewHolder.setText(R.id.item_home_square_name, item.getCircleName());
        viewHolder.setText(R.id.item_home_square_site, "所在地" + item.getProvice() + ", " + item.getDistrict());
        viewHolder.setText(R.id.item_health_team_num, String.valueOf(item.getJoinNum()));
        RoundedImageView roundedImageView = viewHolder.getView(R.id.item_home_square_icon);
        ImageView icon = viewHolder.getView(R.id.iv_my_create);
        ImageView iconShadow = viewHolder.getView(R.id.item_home_square_icon_shadow);
        // True only on the final position when every item has been loaded: with totalNum 20 and 20
        // rows, position 19 hides the divider, but with 10 of 20 loaded, position 9 keeps it.
        boolean isLastItem = position == mDatas.size() - 1 && mDatas.size() == totalNum;
        viewHolder.setVisible(R.id.item_home_square_line, isLastItem ? View.GONE : View.VISIBLE);
        ImageControl.getInstance().showImage(roundedImageView, R.mipmap.serve_no_img, item.getCircleThemeFile());
        String user = PrefUtilsData.getUserId();
        // The creator icon shows only when the stored user id equals the item's creator.
        icon.setVisibility(user.equals(item.getCreateUser()) ? View.VISIBLE : View.GONE);

        // The shadow icon shows only when accessRights equals "2". Putting the literal first makes
        // a null value count as not equal.
        iconShadow.setVisibility("2".equals(item.getAccessRights()) ? View.VISIBLE : View.GONE);
    }
}
