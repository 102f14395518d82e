/*
 * Binds service rows into a scrolling list and starts an order from a tapped row. setData stores
 * the rows and the server-side total. getView reuses a row through ViewHolder and fills in coupon
 * labels, distance, service way, provider, duration, a single price or price range, and a picture.
 * A tap on the pay area stores that row in serveBean, then hands this adapter to CallUtil with a
 * LoginValid check. call() reads serveBean and opens ServiceOrderActivity, so it relies on a tap
 * having set serveBean first.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.ServiceOrderActivity;
import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.loginCall.Action;
import com.talvatia.app.utils.loginCall.CallUtil;
import com.talvatia.app.utils.loginCall.LoginValid;
import com.talvatia.app.view.MoneyView;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 服务列表适配器
 */
public class AvailableServeListAdapter extends BaseAdapter implements Action{

    private boolean isNoData;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ServeListBean.RowList> list;

    private int mHeight;
    /**
     * Server-side row count; getView compares it with the loaded list size to decide whether the
     * last row shows its bottom divider.
     */
    private int total;
    /**
     * Row whose pay area was tapped last; the click listener writes it and call() reads it, so it
     * must be set before the CallUtil chain runs.
     */
    private ServeListBean.RowList serveBean;
    /**
     * Always two decimal places with at least one integer digit: 5 becomes "5.00" and 0.5 becomes
     * "0.50".
     */
    private DecimalFormat df;
    public  AvailableServeListAdapter(Context context){
        mContext=context;
        mInflater=LayoutInflater.from(mContext);
        df = new DecimalFormat("######0.00");
    }

    /** 设置数据 */
    public void setData(List<ServeListBean.RowList> listBean,int total){
        // The list is kept by reference, not copied; a null list shows as empty because getCount
        // returns 0.
        this.list=listBean;
        this.total=total;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // getCount gives 0 for a null list, so getView is never asked for a row and never reaches
        // list.get on null.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int postion) {
        return  list==null ? null : list.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(final int postion, View view, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A null view means there is no recycled row, so a new one is inflated and its children
        // are looked up once and cached in the tag.
        if (view==null){

            viewHolder=new ViewHolder();
            // With a null root, the layout params declared on the item's root element are not
            // applied.
            view=mInflater.inflate(R.layout.sever_dec_item,null);

            viewHolder.tvBuy= (TextView) view.findViewById(R.id.tv_pay);
            viewHolder.ivPay= (ImageView) view.findViewById(R.id.iv_pay);
            viewHolder.image_remark = (ImageView) view.findViewById(R.id.image_remark);
            viewHolder.llPay=view.findViewById(R.id.ll_pay);
            viewHolder.tvServeName= (TextView) view.findViewById(R.id.tv_server_name);
            viewHolder.tvEaName= (TextView) view.findViewById(R.id.tv_server_ea);
            viewHolder.tvServeWay= (TextView) view.findViewById(R.id.tv_server_way);
            viewHolder.tvMoney= (MoneyView) view.findViewById(R.id.tv_money);
            viewHolder.tv_coupons1 = (TextView) view.findViewById(R.id.tv_coupons1);
            viewHolder.tv_coupons2 = (TextView) view.findViewById(R.id.tv_coupons2);
            viewHolder.tvMoney2= (MoneyView) view.findViewById(R.id.tv_money2);
            viewHolder.imgHead= (RoundedImageView) view.findViewById(R.id.iv_headimg);
            viewHolder.line= (TextView) view.findViewById(R.id.line);
            viewHolder.tv_server_timw = (TextView) view.findViewById(R.id.tv_server_timw);
            viewHolder.kilometre = (TextView) view.findViewById(R.id.kilometre);
            viewHolder.btLine=view.findViewById(R.id.bottom_line);
            viewHolder.tvUp=(TextView)view.findViewById(R.id.tv_up);


            view.setTag(viewHolder);
        } else {
            viewHolder= (ViewHolder) view.getTag();
          
        }

        // Every field below is written on every bind, because a recycled view still holds the
        // previous row's state.
        final ServeListBean.RowList bean=list.get(postion);

        // No coupons hides both labels. One coupon goes in a single slot, chosen by couponEaType.
        // Two coupons fill both slots in list order.
        if (bean.couponInfo.size() != 0){
            if (bean.couponInfo.size() == 1){
                // Type "2" uses the first slot. The second slot is INVISIBLE, so it keeps its
                // space. Otherwise the first slot is GONE and the second is shown.
                if (bean.couponInfo.get(0).couponEaType.equals("2")){
                    viewHolder.tv_coupons1.setVisibility(View.VISIBLE);
                    viewHolder.tv_coupons2.setVisibility(View.INVISIBLE);

                    // couponType "1" shows couponDiscount with the discount suffix; any other type
                    // shows couponAmount with the currency suffix.
                    if (bean.couponInfo.get(0).couponType.equals("1")){
                        // A remainder of 0 modulo 1 means a whole number, which is cast to int to
                        // drop the ".0". For example, 8.0 shows as "8" and 8.5 stays "8.5".
                        if (bean.couponInfo.get(0).couponDiscount%1 == 0){
                            viewHolder.tv_coupons1.setText("云劵" + (int) bean.couponInfo.get(0).couponDiscount + "折");
                        }else {
                            viewHolder.tv_coupons1.setText("云劵" + bean.couponInfo.get(0).couponDiscount + "折");
                        }
                    }else {
                        if (bean.couponInfo.get(0).couponAmount%1 == 0){
                            viewHolder.tv_coupons1.setText("云劵" + (int) bean.couponInfo.get(0).couponAmount + "元");
                        }else {
                            viewHolder.tv_coupons1.setText("云劵" + bean.couponInfo.get(0).couponAmount + "元");
                        }
                    }
                }else {
                    // GONE removes the first label from the layout, so the second label takes its
                    // place.
                    viewHolder.tv_coupons1.setVisibility(View.GONE);
                    viewHolder.tv_coupons2.setVisibility(View.VISIBLE);

                    if (bean.couponInfo.get(0).couponType.equals("1")){
                        if (bean.couponInfo.get(0).couponDiscount%1 == 0){
                            viewHolder.tv_coupons2.setText("康劵" + (int) bean.couponInfo.get(0).couponDiscount + "折");
                        }else {
                            viewHolder.tv_coupons2.setText("康劵" + bean.couponInfo.get(0).couponDiscount + "折");
                        }
                    }else {
                        if (bean.couponInfo.get(0).couponAmount%1 == 0){
                            viewHolder.tv_coupons2.setText("康劵" + (int) bean.couponInfo.get(0).couponAmount + "元");
                        }else {
                            viewHolder.tv_coupons2.setText("康劵" + bean.couponInfo.get(0).couponAmount + "元");
                        }
                    }
                }
            }else if (bean.couponInfo.size() == 2){
                // With two entries, couponEaType is ignored: entry 0 always fills the first slot
                // and entry 1 always fills the second.
                viewHolder.tv_coupons1.setVisibility(View.VISIBLE);
                viewHolder.tv_coupons2.setVisibility(View.VISIBLE);

                if (bean.couponInfo.get(0).couponType.equals("1")){
                    if (bean.couponInfo.get(0).couponDiscount%1 == 0){
                        viewHolder.tv_coupons1.setText("云劵" + (int) bean.couponInfo.get(0).couponDiscount + "折");
                    }else {
                        viewHolder.tv_coupons1.setText("云劵" + bean.couponInfo.get(0).couponDiscount + "折");
                    }
                }else {
                    if (bean.couponInfo.get(0).couponAmount%1 == 0){
                        viewHolder.tv_coupons1.setText("云劵" + (int) bean.couponInfo.get(0).couponAmount + "元");
                    }else {
                        viewHolder.tv_coupons1.setText("云劵" + bean.couponInfo.get(0).couponAmount + "元");
                    }
                }

                if (bean.couponInfo.get(1).couponType.equals("1")){
                    if (bean.couponInfo.get(1).couponDiscount%1 == 0){
                        viewHolder.tv_coupons2.setText("康劵" + (int) bean.couponInfo.get(1).couponDiscount + "折");
                    }else {
                        viewHolder.tv_coupons2.setText("康劵" + bean.couponInfo.get(1).couponDiscount + "折");
                    }
                }else {
                    if (bean.couponInfo.get(1).couponAmount%1 == 0){
                        viewHolder.tv_coupons2.setText("康劵" + (int) bean.couponInfo.get(1).couponAmount + "元");
                    }else {
                        viewHolder.tv_coupons2.setText("康劵" + bean.couponInfo.get(1).couponAmount + "元");
                    }
                }
            }
        }else {
            // INVISIBLE keeps both coupon slots' space, so rows without coupons keep the same
            // height.
            viewHolder.tv_coupons1.setVisibility(View.INVISIBLE);
            viewHolder.tv_coupons2.setVisibility(View.INVISIBLE);
        }

        // The divider is reset to visible first, because a recycled view may have had it hidden as
        // the last row.
        viewHolder.btLine.setVisibility(View.VISIBLE);

        String distance = bean.distance;
        // Empty, "-1" and "-1.0" count as no distance, which hides the marker and clears the text.
        // Any other value must parse as a double or Double.valueOf throws.
        if (!TextUtils.isEmpty(distance) && !"-1".equals(distance) && !"-1.0".equals(distance)) {
            viewHolder.image_remark.setVisibility(View.VISIBLE);
            double km = Double.valueOf(distance);
            // The value is in metres. Above 1000 it is divided into kilometres and formatted by
            // DateUtil.formatDouble1, so 2500 is passed as 2.5. Otherwise it is truncated to whole
            // metres: 999.7 shows as 999, and exactly 1000 stays in metres.
            if (km > 1000) {
                viewHolder.kilometre.setText(DateUtil.formatDouble1(km / 1000) + "公里");
            } else {
                viewHolder.kilometre.setText((int) km + "米");
            }
        }else {
            viewHolder.kilometre.setText("");
            viewHolder.image_remark.setVisibility(View.GONE);
        }

        // The marker is hidden first and only shown for "1", so recycled rows don't keep it;
        // isHaveItems must not be null.
        viewHolder.tvUp.setVisibility(View.GONE);

        if(bean.isHaveItems.equals("1")){
            viewHolder.tvUp.setVisibility(View.VISIBLE);
        }

            viewHolder.tvServeName.setText(bean.serviceDictName);

        // serviceDictComponent wins over serviceDictWay whenever it is non-null, even if it is
        // empty.
        if(bean.serviceDictComponent != null ){
            viewHolder.tvServeWay.setText(bean.serviceDictComponent);
        }else{
            viewHolder.tvServeWay.setText(bean.serviceDictWay);
        }

        // The shown text is normalized by keyword into a fixed label. The second check reads the
        // text after the first replacement, so the order of the two checks matters.
        if (viewHolder.tvServeWay.getText().toString().contains("门诊") || viewHolder.tvServeWay.getText().toString().contains("门店")){
            viewHolder.tvServeWay.setText("门诊(店)服务");
        }

        if (viewHolder.tvServeWay.getText().toString().contains("在线")){
            viewHolder.tvServeWay.setText("图文咨询");
        }
        // Only the two wrapper words are grey; eaName takes the view's default color once
        // Html.fromHtml parses the string.
        String eaText="<font color='#aaaaaa'>由</font>"+bean.eaName+"<font color='#aaaaaa'>提供服务</font>";
        viewHolder.tvEaName.setText(Html.fromHtml(eaText));

        // The duration in minutes is shown only when serviceDictTime is non-empty; otherwise the
        // view is GONE.
        if(!StringUtils.isEmpty(bean.serviceDictTime)){
            viewHolder.tv_server_timw.setVisibility(View.VISIBLE);
            viewHolder.tv_server_timw.setText(bean.serviceDictTime + "分钟");
        }else{
            viewHolder.tv_server_timw.setVisibility(View.GONE);
        }

        // When min equals max, the single price comes from serviceDictMoney, not from
        // serviceMoneyMin, and the second price and separator are hidden. Otherwise min and max
        // show as a range, such as 99.00 and 199.00.
        if (bean.serviceMoneyMin == bean.serviceMoneyMax){
            viewHolder.tvMoney.setMoneyText(df.format(bean.serviceDictMoney));
            viewHolder.tvMoney2.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);

            if (StringUtils.isEmpty("" + bean.serviceMoneyMin) && StringUtils.isEmpty("" + bean.serviceMoneyMax)){
                viewHolder.tvMoney.setMoneyText(df.format(bean.serviceDictMoney));
            }
        }else {
            viewHolder.tvMoney.setMoneyText(df.format(bean.serviceMoneyMin));
            viewHolder.tvMoney2.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.tvMoney2.setMoneyText(df.format(bean.serviceMoneyMax));
        }

        // imgUrl may hold several comma-separated URLs, and only the first is loaded. For the one
        // service id compared here, that URL is also saved under "servePic".
        if(!StringUtils.isEmpty(bean.imgUrl)){
            if (bean.imgUrl.contains(",")){
                Picasso.with(mContext).load(bean.imgUrl.split(",")[0]).placeholder(R.mipmap.serve_no_img).error(R.mipmap.serve_no_img).into(viewHolder.imgHead);
                if (bean.serviceDictId.equals("40324351585716224100001")){
                    PrefUtils.putString(mContext,"servePic",  bean.imgUrl.split(",")[0]);
                }
            }else {
                Picasso.with(mContext).load(bean.imgUrl).placeholder(R.mipmap.serve_no_img).error(R.mipmap.serve_no_img).into(viewHolder.imgHead);
                if (bean.serviceDictId.equals("40324351585716224100001")){
                    PrefUtils.putString(mContext,"servePic",  bean.imgUrl);
                }
            }
        }else {
            // Cancelling stops a load still pending for the row this view showed before, so it
            // can't replace the default picture.
            Picasso.with(mContext).cancelRequest(viewHolder.imgHead);
            viewHolder.imgHead.setImageResource(R.mipmap.serve_no_img);
        }

        // The buy text is always hidden and the pay icon always reset, whatever the row's data.
        viewHolder.tvBuy.setVisibility(View.GONE);

       viewHolder.ivPay.setImageResource(R.mipmap.serve_pay);


        // A new listener is attached on each bind and captures this position's bean, so a recycled
        // view never acts on the old row.
        viewHolder.llPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a network connection the tap only shows a toast and neither serveBean
                // nor the login flow is touched.
                if(!NetUtils.isNetworkconnected(mContext)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                // Set before doCall because call() reads serveBean, not the captured bean.
                serveBean = bean;
                //是否登录
                CallUtil.getInstance()
                        .setNewAction(AvailableServeListAdapter.this)
                        .addValid(new LoginValid(mContext))
                        .doCall();


            }
        });

        // The bottom divider is hidden only on the last row once every row is loaded. With total
        // 25 and 25 rows, position 24 hides it; with 20 of 25 loaded it stays visible.
        if(postion==list.size()-1&&list.size()==total){
            viewHolder.btLine.setVisibility(View.INVISIBLE);
        }

        return  view;
    }

    @Override
    public void call() {

        // serviceDictReservation "1" sets hasChoose, which selects serveType 2; any other value
        // gives type 1.
        boolean hasChoose = serveBean.serviceDictReservation.equals("1");

        int serveType = hasChoose ? 2 : 1;

        // Same first-of-comma-list rule as in getView; an empty imgUrl leaves picUrl null.
        String picUrl = null;
        if(!StringUtils.isEmpty(serveBean.imgUrl)){
            if (serveBean.imgUrl.contains(",")){
                picUrl = serveBean.imgUrl.split(",")[0];
            }else {
                picUrl = serveBean.imgUrl;
            }
        }

        // Same field preference as in getView, but without the keyword relabeling done there.
        String serve_dec =null;
        if(serveBean.serviceDictComponent != null){
            serve_dec =serveBean.serviceDictComponent;
        }else{
            serve_dec = serveBean.serviceDictWay;
        }

        // The stored "se_selectEaId" is reset to empty before the order screen opens.
        PrefUtils.putString(mContext, "se_selectEaId", "");

        ServiceOrderActivity.jumpTo(mContext, serveType, serveBean.serviceDictId, serve_dec,
                picUrl, serveBean.serviceDictName,serveBean.eaName,serveBean.serviceDictMoney,hasChoose,serveBean.reservationMode,
                serveBean.reservationValid ,serveBean.relationEaId, serveBean.payType, serveBean.registType);
    }

    /**
     * Child views found once per inflated row and kept in the view's tag, so reused rows skip the
     * lookups.
     */
    class ViewHolder{
        ImageView image_remark;
        RoundedImageView imgHead;
        TextView tvServeName,tvEaName,tvServeWay,tv_server_timw,kilometre;
        MoneyView tvMoney,tvMoney2;
        View llPay,btLine;
        TextView tvBuy,tvUp;
        ImageView ivPay;
        TextView line;
        TextView tv_coupons1,tv_coupons2;

    }


}
