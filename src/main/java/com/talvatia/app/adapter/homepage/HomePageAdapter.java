/*
 * Feeds a RecyclerView with home-page activity entries and appends one footer row after them.
 * getItemCount reports the data size plus one. getItemViewType marks the last position as the
 * footer, and marks every position as the footer when the data is null. onCreateViewHolder
 * inflates the matching layout, and the holder records its type so onBindViewHolder fills only
 * normal rows. Each normal row is filled by a switch on the entry's type string, which picks the
 * icon, title, time, content, intro and button texts. Taps on the sign image, the row layout and
 * the button go, with the position, to the Onclick set through onclickListener. That setter must
 * be called before any row can be tapped.
 */
package com.talvatia.app.adapter.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.homepage.HomePageDynamicListBean;
import com.talvatia.app.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.RecyclerViewHolder>{

    /**
     * Pattern "0.00" always prints exactly two decimals, so 3.5 becomes "3.50". Only the red-pack
     * branch uses it.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * The two view-type codes only need to differ. getItemViewType returns them, and both
     * onCreateViewHolder and the holder constructor compare against them.
     */
    private static final int IS_FOOTER = 3;
    private static final int IS_NORMAL = 1;

    /**
     * Set by onclickListener and used without a null check inside the row click handlers.
     */
    private HomePageAdapter.Onclick mOnclick;


    //数据
    public List<HomePageDynamicListBean.RowsBean> datas = null;

    //刷新数据
    public void setData(List<HomePageDynamicListBean.RowsBean> datas) {
        this.datas = datas;
        // The list reference is replaced, so every row is redrawn, footer included. Passing null
        // leaves only the footer row.
        notifyDataSetChanged();
    }

    @Override
    public HomePageAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //底部布局
        if (viewType == IS_FOOTER) {
            // The footer holder is built with IS_FOOTER, so none of its view fields are looked up.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.include_home_page_list_foot, parent, false);
            HomePageAdapter.RecyclerViewHolder holder = new HomePageAdapter.RecyclerViewHolder(itemView, IS_FOOTER);
            return holder;
        }else if (viewType == IS_NORMAL) {//item布局
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tab_home_page_list, parent, false);
            HomePageAdapter.RecyclerViewHolder holder = new HomePageAdapter.RecyclerViewHolder(view, IS_NORMAL);//将view传递到holder内
            return holder;
        }
        return null;
    }


    //返回不同的布局指令
    @Override
    public int getItemViewType(int position) {

        // With null data getItemCount returns 1, so the single position 0 is the footer.
        if (datas == null) {
           return IS_FOOTER;
        }

        // The footer sits one past the last entry. For 5 entries, positions 0 to 4 are normal and
        // position 5 is the footer.
        if (position == datas.size()) {
            return IS_FOOTER;//是底部
        }else {
            return IS_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

        // Uses the type stored in the holder when it was created instead of calling
        // getItemViewType again.
        int type = holder.viewType;

        if (type ==IS_NORMAL) {

            // A type string that matches no case sets no icon or text, but the click listeners
            // below are still attached.
            switch (datas.get(position).getType()) {
                case "healthBeans"://健康豆
                    holder.img.setImageResource(R.mipmap.home_page_dynamic_health);
                    holder.nameTxt.setText("健康豆");
                    holder.timeTxt.setText(DateUtil.DayOrTime(datas.get(position).getCreateTime()));
                    String jishu;
                    if (datas.get(position).getCreditParticipateValue().contains("-")) {
                        jishu = "支出"+datas.get(position).getCreditParticipateValue().replace("-","");
                    }else {
                        jishu = "收入"+datas.get(position).getCreditParticipateValue();
                    }
                    holder.contentTxt.setText(jishu
                            +"粒，共"+datas.get(position).getUserBeans()+"粒");
                    holder.introTxt.setText(datas.get(position).getCreditParticipateStatus());
                    holder.btnTxt.setText("查看详情");
                    break;
                case "incentiveFund"://鼓励金
                    holder.img.setImageResource(R.mipmap.home_page_dynamic_encourange);
                    holder.nameTxt.setText("鼓励金");
                    // Incentive-fund rows take their time from lastTime, passed through
                    // DateUtil.DayOrTime like most cases.
                    holder.timeTxt.setText(DateUtil.DayOrTime(datas.get(position).getLastTime()));
                    holder.contentTxt.setText(datas.get(position).getMoney()+"元");
                    holder.introTxt.setText("来自"+datas.get(position).getUserName()+"的鼓励");
                    holder.btnTxt.setText("查看详情");
                    break;
                case "redPack"://现金红包
                    holder.img.setImageResource(R.mipmap.home_page_dynamic_redpack);
                    holder.nameTxt.setText("现金红包");
                    holder.introTxt.setText(datas.get(position).getRedPackInfo());
                    holder.btnTxt.setText("领取红包");
                    // The red pack text must equal this exact string to take the first branch.
                    // That branch shows redPackCreateTime and the formatted amount. Any other text
                    // shows the last pick time and a fixed notice that a friend took the red pack.
                    if (datas.get(position).getRedPackInfo().equals("来自中国健康云")) {
                        holder.timeTxt.setText(DateUtil.DayOrTime(datas.get(position).getRedPackCreateTime()));
                        holder.contentTxt.setText(df.format(datas.get(position).getPaUserLiveMoney())+"元");
                    }else {
                        holder.timeTxt.setText(DateUtil.DayOrTime(datas.get(position).getLastPickRedPackTime()));
                        holder.contentTxt.setText("有好友收取了您的红包");
                    }
                    break;
                case "coupon"://优惠券
                    holder.img.setImageResource(R.mipmap.home_page_dynamic_coupon);
                    holder.nameTxt.setText("优惠券");
                    holder.timeTxt.setText(DateUtil.DayOrTime(datas.get(position).getLastTime()));
                    holder.contentTxt.setText("有"+datas.get(position).getCount()+"张优惠券等您领取");
                    holder.introTxt.setText("为了健康占点便宜是应该滴！");
                    holder.btnTxt.setText("去领券");
                    break;
                case "presc"://健康处方
                    holder.img.setImageResource(R.mipmap.home_page_dynamic_presc);
                    holder.nameTxt.setText("健康处方");
                    // When isExe is "no", lastTime is shown unchanged. Otherwise only its first
                    // ten characters are shown. This case skips DateUtil.DayOrTime.
                    if (datas.get(position).getIsExe().equals("no")) {
                        holder.timeTxt.setText(datas.get(position).getLastTime());
                    }else {
                        holder.timeTxt.setText((datas.get(position).getLastTime()).substring(0,10));
                    }
                    holder.contentTxt.setText("您有"+datas.get(position).getCount()+"份新的健康处方");
                    holder.introTxt.setText(datas.get(position).getEaName()+ datas.get(position).getName()+"定制");
                    holder.btnTxt.setText("查看详情");
                    break;
                case "healthPlan":
                    holder.img.setImageResource(R.mipmap.home_page_dynamic_plan);
                    holder.nameTxt.setText("健康计划");

                    // State 0 shows the first ten characters of lastTime with the "needs
                    // executing" wording. Any other state shows the full lastTime with the "new
                    // plans" wording.
                    if (datas.get(position).getState() == 0) {//只显示日期
                        holder.timeTxt.setText((datas.get(position).getLastTime()).substring(0, 10));
                        holder.contentTxt.setText("您有"+datas.get(position).getCount()+"项健康计划需要执行");
                    } else {
                        holder.timeTxt.setText(datas.get(position).getLastTime());
                        holder.contentTxt.setText("您有"+datas.get(position).getCount()+"份新的健康计划");
                    }

                    // Intro joins getEaName and getName with no separator, then appends the "定制"
                    // suffix, the same as the prescription case.
                    holder.introTxt.setText(datas.get(position).getEaName()+ datas.get(position).getName()+"定制");

                    holder.btnTxt.setText("查看详情");
                    break;
                case "serviceOrder"://服务订单
                    holder.img.setImageResource(R.mipmap.home_page_dynamic_order);
                    holder.nameTxt.setText("服务订单");
                    holder.timeTxt.setText(DateUtil.DayOrTime(datas.get(position).getLastTime()));
                    holder.contentTxt.setText("您有"+datas.get(position).getCount()+"份服务订单有更新");
                    holder.introTxt.setText("不要等，快去看看！");
                    holder.btnTxt.setText("查看订单");
                    break;
                case "consult"://健康咨询
                    holder.img.setImageResource(R.mipmap.home_page_dynamic_consult);
                    holder.nameTxt.setText("健康咨询");
                    holder.timeTxt.setText(DateUtil.DayOrTime(datas.get(position).getLastTime()));
                    holder.contentTxt.setText("您咨询的问题有回复啦");
                    holder.introTxt.setText(datas.get(position).getName()+"医生");
                    holder.btnTxt.setText("查看详情");
                    break;
            }

            //签收按钮
           holder.signImg.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // position is the final parameter captured at bind time. A rebind attaches a
                   // fresh listener, so a recycled holder reports its current position.
                   mOnclick.setOnSignClick(v,position);
               }
           });
          //进入详情
            holder.laytou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row layout and the button both open the detail through setToDetail. Only
                    // the sign image uses setOnSignClick.
                    mOnclick.setToDetail(position);
                }
            });

            //进入详情
            holder.btnTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnclick.setToDetail(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {

        // Always at least 1, because the footer row is counted even when there is no data.
        return  datas != null ? datas.size() + 1 : 1;
    }

    //自定义holder
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        //img
        private ImageView img;
        //name名称
        private TextView nameTxt;
        //time名称
        private TextView timeTxt;
        //内容
        private TextView contentTxt;
        //简介
        private TextView introTxt;
        //签收按钮
        private ImageView signImg;
        //查看详情按钮
        private TextView btnTxt;

        /**
         * Row container looked up by id. It is the row-wide click target for opening the detail.
         */
        private LinearLayout laytou;

        /**
         * Public so onBindViewHolder can read it. Set once in the constructor.
         */
        public int viewType;//记录当前布局

        public RecyclerViewHolder(View view, int viewType) {
            super(view);
            // For IS_FOOTER every view field stays null, so only IS_NORMAL holders may have entry
            // data bound to them.
            this.viewType = viewType;

            //一般布局
            if (viewType == IS_NORMAL) {
                img = (ImageView) view.findViewById(R.id.img8);

                nameTxt = (TextView) view.findViewById(R.id.home_page_dynamic_list_name_txt);
                timeTxt = (TextView) view.findViewById(R.id.home_page_dynamic_list_time_txt);
                contentTxt = (TextView) view.findViewById(R.id.home_page_dynamic_content_txt);
                introTxt = (TextView) view.findViewById(R.id.home_page_dynamic_intro_txt);
                //签收按钮
                signImg = (ImageView) view.findViewById(R.id.item_home_page_list_sign_img);
                //查看详情按钮
                btnTxt = (TextView) view.findViewById(R.id.item_home_page_btn_txt);
                laytou = (LinearLayout) view.findViewById(R.id.item_home_page_ll);
            }
        }
    }
    //多条目监听点击事件
    public interface Onclick {

        /**
         * Receives the tapped sign image view and the adapter position of its row.
         */
        void setOnSignClick(View view, int position);

        /**
         * position indexes datas directly, because the footer always comes after the entries.
         */
        void setToDetail(int position);

    }

    /**
     * Replaces any earlier listener. All rows read the field at tap time, so a later call also
     * affects rows already bound.
     */
    public void onclickListener(HomePageAdapter.Onclick onclick){
        this.mOnclick = onclick;
    }

}
