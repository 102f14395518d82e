/*
 * Renders the home page feed rows, choosing the icon, title, time, content, intro and button text
 * from each row's type string. convert receives a row's ViewHolder, bean and position. It looks up
 * three clickable child views, fills the texts through the ViewHolder helpers, and attaches click
 * listeners that pass the position to the Onclick callback set through onclickListener. The
 * callback is read only when a click happens, so it must be registered before any row can be
 * tapped. setData passes the list to the base class and then requests a redraw.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.bean.homepage.HomePageDynamicListBean;
import com.talvatia.app.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

public class HomePageListAdapter extends CommonAdapter<HomePageDynamicListBean.RowsBean>{

    /**
     * These are overwritten on every convert call and used only within that call, so they hold the
     * views of whichever row was bound last, not of any particular row.
     */
    private ImageView signImg;
    private TextView btnTxt;
    private LinearLayout itemLayout;

    /**
     * Set by onclickListener; each click listener dereferences it at click time, so it must be
     * non-null before any row is tapped.
     */
    private Onclick mOnclick;

    /**
     * The pattern "0.00" always prints two decimals: 3.5 becomes "3.50" and 12 becomes "12.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public HomePageListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public HomePageListAdapter(Context context, List<HomePageDynamicListBean.RowsBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    /**
     * Requests a redraw after handing the rows to the base class, so the list shows the new data
     * without a separate call.
     */
    @Override
    public void setData(List<HomePageDynamicListBean.RowsBean> datas) {
        super.setData(datas);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder viewHolder, HomePageDynamicListBean.RowsBean item, final int position) {
        signImg = (ImageView) viewHolder.getView(R.id.item_home_page_list_sign_img);
        btnTxt = (TextView) viewHolder.getView(R.id.item_home_page_btn_txt);
        itemLayout = (LinearLayout) viewHolder.getView(R.id.item_home_page_ll);
        // A type that matches no case writes nothing, so the row's views keep whatever they showed
        // before; the click listeners below are still attached.
        switch (item.getType()){
            case "incentiveFund":
                viewHolder.setImageResource(R.id.img8, R.mipmap.home_page_dynamic_encourange);
                viewHolder.setText(R.id.home_page_dynamic_list_name_txt, "鼓励金");
                viewHolder.setText(R.id.home_page_dynamic_list_time_txt, DateUtil.DayOrTime(item.getLastTime()));
                viewHolder.setText(R.id.home_page_dynamic_content_txt, item.getMoney()+"元");
                viewHolder.setText(R.id.home_page_dynamic_intro_txt, "来自"+item.getUserName()+"的鼓励");
                viewHolder.setText(R.id.item_home_page_btn_txt, "查看详情");
                break;
            case "presc":
                viewHolder.setImageResource(R.id.img8, R.mipmap.home_page_dynamic_presc);
                viewHolder.setText(R.id.home_page_dynamic_list_name_txt, "健康处方");
                // When isExe is "no", the full lastTime is shown; otherwise only its first ten
                // characters, which requires lastTime to be at least ten characters long. equals
                // is called on getIsExe, so that value must not be null.
                if(item.getIsExe().equals("no")){
                    viewHolder.setText(R.id.home_page_dynamic_list_time_txt, item.getLastTime());
                }else {
                    viewHolder.setText(R.id.home_page_dynamic_list_time_txt, item.getLastTime().substring(0,10));
                }
                viewHolder.setText(R.id.home_page_dynamic_content_txt, "您有"+item.getCount()+"份新的健康处方");
                viewHolder.setText(R.id.home_page_dynamic_intro_txt, item.getEaName()+item.getName()+"定制");
                viewHolder.setText(R.id.item_home_page_btn_txt, "查看详情");
                break;
            case "healthPlan":
                viewHolder.setImageResource(R.id.img8, R.mipmap.home_page_dynamic_plan);
                viewHolder.setText(R.id.home_page_dynamic_list_name_txt, "健康计划");
                // This is the reverse of the prescription case: state 0 cuts lastTime to ten
                // characters and reports plans to execute, while any other state shows the full
                // string and reports new plans.
                if(item.getState()==0){
                    viewHolder.setText(R.id.home_page_dynamic_list_time_txt, item.getLastTime().substring(0,10));
                    viewHolder.setText(R.id.home_page_dynamic_content_txt, "您有"+item.getCount()+"项健康计划需要执行");
                }else {
                    viewHolder.setText(R.id.home_page_dynamic_list_time_txt, item.getLastTime());
                    viewHolder.setText(R.id.home_page_dynamic_content_txt, "您有"+item.getCount()+"份新的健康计划");
                }
                viewHolder.setText(R.id.home_page_dynamic_intro_txt, item.getEaName()+item.getName()+"定制");
                viewHolder.setText(R.id.item_home_page_btn_txt, "查看详情");
                break;
            case "coupon":
                viewHolder.setImageResource(R.id.img8, R.mipmap.home_page_dynamic_coupon);
                viewHolder.setText(R.id.home_page_dynamic_list_name_txt, "优惠券");
                viewHolder.setText(R.id.home_page_dynamic_list_time_txt, DateUtil.DayOrTime(item.getLastTime()));
                viewHolder.setText(R.id.home_page_dynamic_content_txt, "有"+item.getCount()+"张优惠券等您领取");
                viewHolder.setText(R.id.home_page_dynamic_intro_txt, "为了健康占点便宜是应该滴！");
                viewHolder.setText(R.id.item_home_page_btn_txt, "去领券");
                break;
            case "consult":
                viewHolder.setImageResource(R.id.img8, R.mipmap.home_page_dynamic_consult);
                viewHolder.setText(R.id.home_page_dynamic_list_name_txt, "健康咨询");
                viewHolder.setText(R.id.home_page_dynamic_list_time_txt, DateUtil.DayOrTime(item.getLastTime()));
                viewHolder.setText(R.id.home_page_dynamic_content_txt, "您咨询的问题有回复啦");
                viewHolder.setText(R.id.home_page_dynamic_intro_txt, item.getName()+"医生");
                viewHolder.setText(R.id.item_home_page_btn_txt, "查看详情");
                break;
            case "redPack":
                viewHolder.setImageResource(R.id.img8, R.mipmap.home_page_dynamic_redpack);
                viewHolder.setText(R.id.home_page_dynamic_list_name_txt, "现金红包");
                // The intro text is compared with one fixed source string. A match shows the
                // creation time and the money formatted to two decimals; anything else shows the
                // last pick time with a fixed notice. The same intro text is then shown as the
                // row's intro in both branches.
                if(item.getRedPackInfo().equals("来自中国健康云")){
                    viewHolder.setText(R.id.home_page_dynamic_list_time_txt, DateUtil.DayOrTime(item.getRedPackCreateTime()));
                    viewHolder.setText(R.id.home_page_dynamic_content_txt, df.format(item.getPaUserLiveMoney())+"元");
                }else {
                    viewHolder.setText(R.id.home_page_dynamic_list_time_txt, DateUtil.DayOrTime(item.getLastPickRedPackTime()));
                    viewHolder.setText(R.id.home_page_dynamic_content_txt, "有好友收取了您的红包");
                }
                viewHolder.setText(R.id.home_page_dynamic_intro_txt, item.getRedPackInfo());
                viewHolder.setText(R.id.item_home_page_btn_txt, "领取红包");
                break;
            case "serviceOrder":
                viewHolder.setImageResource(R.id.img8, R.mipmap.home_page_dynamic_order);
                viewHolder.setText(R.id.home_page_dynamic_list_name_txt, "服务订单");
                viewHolder.setText(R.id.home_page_dynamic_list_time_txt, DateUtil.DayOrTime(item.getLastTime()));
                viewHolder.setText(R.id.home_page_dynamic_content_txt, "您有"+item.getCount()+"份服务订单有更新");
                viewHolder.setText(R.id.home_page_dynamic_intro_txt, "不要等，快去看看！");
                viewHolder.setText(R.id.item_home_page_btn_txt, "查看订单");
                break;
        }

        // position is final, so each anonymous listener keeps the position of the row it was bound
        // for. Rebinding a recycled view replaces these listeners with new ones carrying the new
        // position.
        signImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclick.setOnSignClick(v, position);
            }
        });

        // The whole item area and the button both lead to setToDetail with the same position; only
        // the sign image calls setOnSignClick, which also receives the clicked view.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclick.setToDetail(position);
            }
        });

        btnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclick.setToDetail(position);
            }
        });
    }

    /**
     * Replaces any earlier callback; one callback serves all rows.
     */
    public void onclickListener(Onclick mOnclick){
        this.mOnclick=mOnclick;
    }

    /**
     * Callback contract for row clicks; both methods receive the position that was passed to
     * convert.
     */
    public interface Onclick{
        void setOnSignClick(View view,int pos);

        void setToDetail(int pos);
    }
}
