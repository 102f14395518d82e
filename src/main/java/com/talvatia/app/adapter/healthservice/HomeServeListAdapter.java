/*
 * Feeds a ListView with service rows, or with one placeholder row when the data says there is
 * nothing to show. setData takes the rows, works out whether a filler block is needed below a
 * short list, and refreshes the list; getView then binds each row's coupons, distance, service
 * way, provider, duration, price, item badge and image. Tapping a row's pay area checks the
 * network, stores that row in serveBean and runs a CallUtil chain with a LoginValid check and this
 * adapter as the Action. call() reads serveBean and opens ServiceOrderActivity with the row's
 * fields, so serveBean is the state shared between the click and the order screen.
 */
package com.talvatia.app.adapter.healthservice;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * 服务列表
 */

public class HomeServeListAdapter extends BaseAdapter implements Action {
    /**
     * Used for inflation, resources, preferences, the network check and starting the order screen.
     */
    private Context mContext;
    /**
     * True when the list is short enough that the last row gets a filler block of height
     * enptyHeight; while true, getView inflates a new row every time.
     */
    private boolean addEnptyView = false;
    private int enptyHeight = 0;
    private LayoutInflater mInflater;
    private List<ServeListBean.RowList> list;

    /**
     * Set when setData gets a single row flagged isNoData; getView then returns only the
     * placeholder layout, sized by mHeight.
     */
    private boolean isNoData;
    private int mHeight;
    /**
     * Total passed by the caller; the list footer is shown under the last row only when this is
     * below 20, unless filler mode forces it on.
     */
    private int total;
    /**
     * Two fixed decimals, e.g. 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat df;
    /**
     * Row whose pay area was tapped last; call() reads it, so it must be assigned before the
     * CallUtil chain runs.
     */
    private ServeListBean.RowList serveBean;

    public HomeServeListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        df = new DecimalFormat("######0.00");

    }

    /**
     * The list must not be null because its size is read at once. Both flags are reset first, so a
     * placeholder or filler from an earlier call does not carry over.
     */
    public void setData(List<ServeListBean.RowList> list, int total, int enptyHeight) {
        this.list = list;
        this.isNoData = false;
        addEnptyView = false;
        this.total = total;
        // A single row flagged isNoData switches the adapter to placeholder mode, and that row's
        // height becomes the placeholder height.
        if (this.list.size() == 1 && this.list.get(0).isNoData) {
            isNoData = true;
            this.mHeight = this.list.get(0).height;
        } else if (this.list.size() < 4) {
            // The filler takes whatever the given height leaves after one x271 per row and one
            // x90. For example, with 1000 px given, two rows, x271 at 200 px and x90 at 100 px,
            // the filler is 1000 - 400 - 100 = 500 px. A negative result is clamped to 0 and
            // filler mode stays off.
            this.enptyHeight = enptyHeight - this.list.size() * (int) (mContext.getResources().getDimension(R.dimen.x271)) - (int) (mContext.getResources().getDimension(R.dimen.x90));
            if (this.enptyHeight < 0) {
                this.enptyHeight = 0;
            } else {
                addEnptyView = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty. In placeholder mode the count is 1, from the single flagged
        // row.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns a ServeListBean.RowList, or null before any data is set.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        LinearLayout.LayoutParams mLayoutParams = null;
        // The placeholder is inflated fresh on each call, and its root is given the height taken
        // from the flagged row.
        if (isNoData) {
            View view = mInflater.inflate(R.layout.serve_no_data_layout, null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.mHeight);
            RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
            mRelativeLayout.setLayoutParams(params);
            return view;
        } else {
            // A recycled view is reused only when it is a LinearLayout and filler mode is off. In
            // filler mode every row is inflated anew, so mLayoutParams is never null when the
            // filler is sized below.
            if (convertView == null || !(convertView instanceof LinearLayout) || addEnptyView) {
                mHolder = new ViewHolder();
                // Built only on this inflation path; it carries the filler height applied to the
                // last row in filler mode.
                mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, enptyHeight);
                convertView = mInflater.inflate(R.layout.sever_dec_item, null);
                mHolder.enptyView = (LinearLayout) convertView.findViewById(R.id.enpty_view);
                mHolder.ll_item = convertView.findViewById(R.id.ll_item);
                mHolder.tvBuy = (TextView) convertView.findViewById(R.id.tv_pay);
                mHolder.ivPay = (ImageView) convertView.findViewById(R.id.iv_pay);
                mHolder.image_remark = (ImageView) convertView.findViewById(R.id.image_remark);
                mHolder.llPay = convertView.findViewById(R.id.ll_pay);
                mHolder.tvServeName = (TextView) convertView.findViewById(R.id.tv_server_name);
                mHolder.tvEaName = (TextView) convertView.findViewById(R.id.tv_server_ea);
                mHolder.tvServeWay = (TextView) convertView.findViewById(R.id.tv_server_way);
                mHolder.tvMoney = (MoneyView) convertView.findViewById(R.id.tv_money);
                mHolder.tv_coupons1 = (TextView) convertView.findViewById(R.id.tv_coupons1);
                mHolder.tv_coupons2 = (TextView) convertView.findViewById(R.id.tv_coupons2);
                mHolder.tvMoney2 = (MoneyView) convertView.findViewById(R.id.tv_money2);
                mHolder.imgHead = (RoundedImageView) convertView.findViewById(R.id.iv_headimg);
                mHolder.line = (TextView) convertView.findViewById(R.id.line);
                mHolder.tv_server_timw = (TextView) convertView.findViewById(R.id.tv_server_timw);
                mHolder.kilometre = (TextView) convertView.findViewById(R.id.kilometre);
                mHolder.btLine = convertView.findViewById(R.id.bottom_line);
                mHolder.list_foot = convertView.findViewById(R.id.list_foot);
                mHolder.tvUP = (TextView)convertView.findViewById(R.id.tv_up);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            final ServeListBean.RowList bean = list.get(position);

            //默认
            mHolder.btLine.setVisibility(View.VISIBLE);
            mHolder.enptyView.setVisibility(View.GONE);
            mHolder.ll_item.setVisibility(View.VISIBLE);

                // Zero coupons hide both labels but keep their space. One coupon goes to the first
                // label when its couponEaType is "2", otherwise to the second. Two coupons fill
                // the first label from entry 0 and the second from entry 1.
                if (bean.couponInfo.size() != 0){
                    if (bean.couponInfo.size() == 1){
                        if (bean.couponInfo.get(0).couponEaType.equals("2")){
                            mHolder.tv_coupons1.setVisibility(View.VISIBLE);
                            mHolder.tv_coupons2.setVisibility(View.INVISIBLE);
                            // couponType "1" shows couponDiscount with the discount suffix; any
                            // other type shows couponAmount with the amount suffix.
                            if (bean.couponInfo.get(0).couponType.equals("1")){
                                // A whole number is shown without decimals, e.g. 8.0 becomes "8"
                                // and 8.5 stays "8.5".
                                if ((bean.couponInfo.get(0).couponDiscount % 1) == 0){
                                    mHolder.tv_coupons1.setText("云劵" + ((int)bean.couponInfo.get(0).couponDiscount) + "折");
                                }else {
                                    mHolder.tv_coupons1.setText("云劵" + bean.couponInfo.get(0).couponDiscount + "折");
                                }

                            }else {
                                if ((bean.couponInfo.get(0).couponAmount % 1) == 0){
                                    mHolder.tv_coupons1.setText("云劵" + ((int)bean.couponInfo.get(0).couponAmount) + "元");
                                }else {
                                    mHolder.tv_coupons1.setText("云劵" + bean.couponInfo.get(0).couponAmount +"元");
                                }

                            }
                        }else {
                            // The first label is GONE here rather than INVISIBLE, so the second
                            // label can take its place.
                            mHolder.tv_coupons1.setVisibility(View.GONE);
                            mHolder.tv_coupons2.setVisibility(View.VISIBLE);
                            if (bean.couponInfo.get(0).couponType.equals("1")){

                                if ((bean.couponInfo.get(0).couponDiscount % 1) == 0){
                                    mHolder.tv_coupons2.setText("康劵" + ((int)bean.couponInfo.get(0).couponDiscount) + "折");
                                }else {
                                    mHolder.tv_coupons2.setText("康劵" + bean.couponInfo.get(0).couponDiscount + "折");
                                }

                            }else {

                                if ((bean.couponInfo.get(0).couponAmount % 1) == 0){
                                    mHolder.tv_coupons2.setText("康劵" + ((int)bean.couponInfo.get(0).couponAmount) + "元");
                                }else {
                                    mHolder.tv_coupons2.setText("康劵" + bean.couponInfo.get(0).couponAmount +"元");
                                }

                            }
                        }
                    }else if (bean.couponInfo.size() == 2){
                        mHolder.tv_coupons1.setVisibility(View.VISIBLE);
                        mHolder.tv_coupons2.setVisibility(View.VISIBLE);

                        if (bean.couponInfo.get(0).couponType.equals("1")){

                            if ((bean.couponInfo.get(0).couponDiscount % 1) == 0){
                                mHolder.tv_coupons1.setText("云劵" + ((int)bean.couponInfo.get(0).couponDiscount) + "折");
                            }else {
                                mHolder.tv_coupons1.setText("云劵" + bean.couponInfo.get(0).couponDiscount + "折");
                            }

                        }else {

                            if ((bean.couponInfo.get(0).couponAmount % 1) == 0){
                                mHolder.tv_coupons1.setText("云劵" + ((int)bean.couponInfo.get(0).couponAmount) + "元");
                            }else {
                                mHolder.tv_coupons1.setText("云劵" + bean.couponInfo.get(0).couponAmount +"元");
                            }

                        }

                        if (bean.couponInfo.get(1).couponType.equals("1")){

                            if ((bean.couponInfo.get(1).couponDiscount % 1) == 0){
                                mHolder.tv_coupons2.setText("康劵" + ((int)bean.couponInfo.get(1).couponDiscount) + "折");
                            }else {
                                mHolder.tv_coupons2.setText("康劵" + bean.couponInfo.get(1).couponDiscount + "折");
                            }

                        }else {

                            if ((bean.couponInfo.get(1).couponAmount % 1) == 0){
                                mHolder.tv_coupons2.setText("康劵" + ((int)bean.couponInfo.get(1).couponAmount) + "元");
                            }else {
                                mHolder.tv_coupons2.setText("康劵" + bean.couponInfo.get(1).couponAmount +"元");
                            }

                        }
                    }
                }else {
                    mHolder.tv_coupons1.setVisibility(View.INVISIBLE);
                    mHolder.tv_coupons2.setVisibility(View.INVISIBLE);
                }


            String mServiceDist = bean.distance;
            // An empty distance, "-1" or "-1.0" hides the marker icon and clears the text.
            if (!TextUtils.isEmpty(mServiceDist) && !"-1".equals(mServiceDist) && !"-1.0".equals(mServiceDist)) {
                mHolder.image_remark.setVisibility(View.VISIBLE);
                double serviceDist = Double.valueOf(mServiceDist);
                // Values above 1000 are shown in kilometres, e.g. "1500" passes 1.5 to
                // DateUtil.formatDouble1. Values up to 1000 are truncated to whole metres, e.g.
                // "800.7" becomes 800 and exactly 1000 stays in metres.
                if (serviceDist > 1000) {
                    mServiceDist = DateUtil.formatDouble1(serviceDist / 1000) + "公里";
                } else {
                    mServiceDist = (int) serviceDist + "米";
                }
                mHolder.kilometre.setText(mServiceDist);
            } else {
                mHolder.kilometre.setText("");
                mHolder.image_remark.setVisibility(View.GONE);
            }

            mHolder.tvServeName.setText(bean.serviceDictName);
            // serviceDictComponent wins over serviceDictWay when it is not null. The shown text is
            // then rewritten to one of two fixed labels if it contains either of the listed
            // keywords.
            if (bean.serviceDictComponent != null) {
                mHolder.tvServeWay.setText(bean.serviceDictComponent);
            } else {
                mHolder.tvServeWay.setText(bean.serviceDictWay);
            }
            if (mHolder.tvServeWay.getText().toString().contains("门诊") || mHolder.tvServeWay.getText().toString().contains("门店")) {
                mHolder.tvServeWay.setText("门诊(店)服务");
            }
            // Checked after the first rewrite, so text matching both keyword groups ends up with
            // this second label.
            if (mHolder.tvServeWay.getText().toString().contains("在线")) {
                mHolder.tvServeWay.setText("图文咨询");
            }
            // The provider name sits between grey HTML-styled prefix and suffix text, and
            // Html.fromHtml turns it into styled text.
            String name = "<font color='#aaaaaa'>由</font>" + bean.eaName + "<font color='#aaaaaa'>提供服务</font>";
            mHolder.tvEaName.setText(Html.fromHtml(name));
            if (!StringUtils.isEmpty(bean.serviceDictTime)) {
                mHolder.tv_server_timw.setVisibility(View.VISIBLE);
                mHolder.tv_server_timw.setText(bean.serviceDictTime + "分钟");
            } else {
                mHolder.tv_server_timw.setVisibility(View.GONE);
            }
            // Equal min and max prices show one price taken from serviceDictMoney and hide the
            // second price and the separator. Otherwise the row shows a min–max range.
            if (bean.serviceMoneyMin == bean.serviceMoneyMax) {
                mHolder.tvMoney.setMoneyText(df.format(bean.serviceDictMoney));
                mHolder.tvMoney2.setVisibility(View.GONE);
                mHolder.line.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(bean.serviceMoneyMin + "") || !StringUtils.isEmpty(bean.serviceMoneyMax + "")) {

                } else {
                    mHolder.tvMoney.setMoneyText(df.format(bean.serviceDictMoney));
                }
            } else {
                mHolder.tvMoney.setMoneyText(df.format(bean.serviceMoneyMin));
                mHolder.tvMoney2.setVisibility(View.VISIBLE);
                mHolder.line.setVisibility(View.VISIBLE);
                mHolder.tvMoney2.setMoneyText(df.format(bean.serviceMoneyMax));
            }
            mHolder.tvUP.setVisibility(View.GONE);
            // The badge is shown only when isHaveItems is "1"; it is hidden first because the row
            // may be recycled.
            if (bean.isHaveItems.equals("1")){
                mHolder.tvUP.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(bean.imgUrl)) {
                // For comma-separated URLs only the first is loaded. When the URL is empty the
                // image view is left untouched, so a recycled row can keep an earlier picture.
                if (bean.imgUrl.contains(",")) {
                    Picasso.with(mContext).load(bean.imgUrl.split(",")[0]).fit().centerCrop().placeholder(R.mipmap.serve_no_img).error(R.mipmap.serve_no_img).into(mHolder.imgHead);
                    // For this one service id, the loaded URL is also saved under "servePic" in
                    // PrefUtils.
                    if (bean.serviceDictId.equals("40324351585716224100001")) {
                        PrefUtils.putString(mContext, "servePic", bean.imgUrl.split(",")[0]);
                    }
                } else {
                    Picasso.with(mContext).load(bean.imgUrl).fit().centerCrop().placeholder(R.mipmap.serve_no_img).error(R.mipmap.serve_no_img).into(mHolder.imgHead);
                    if (bean.serviceDictId.equals("40324351585716224100001")) {
                        PrefUtils.putString(mContext, "servePic", bean.imgUrl);
                    }
                }
            }
            mHolder.tvBuy.setVisibility(View.GONE);
            mHolder.ivPay.setImageResource(R.mipmap.serve_pay);
            // Each bind sets a new listener that captures this row's bean. With no network it only
            // shows a toast and leaves serveBean unchanged.
            mHolder.llPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetUtils.isNetworkconnected(mContext)) {
                        ToastUtils.popUpToast(R.string.app_connection_failed);
                        return;
                    }
                    serveBean = bean;
                    // Registers this adapter as the Action for CallUtil with a LoginValid check
                    // before running doCall.
                    CallUtil.getInstance().setNewAction(HomeServeListAdapter.this).addValid(new LoginValid(mContext)).doCall();

                }
            });
            // The footer is hidden by default; only the last row turns it on below.
            mHolder.list_foot.setVisibility(View.GONE);
            if (!addEnptyView) {
                // Normal mode hides the last row's divider and adds the footer only when total is
                // below 20.
                if (position == list.size() - 1) {
                    mHolder.btLine.setVisibility(View.INVISIBLE);
                    if (total < 20) {
                        mHolder.list_foot.setVisibility(View.VISIBLE);//显示底部
                    }
                }
            } else {
                // Filler mode always shows the footer on the last row, plus the filler block sized
                // to the height computed in setData.
                if (position == list.size() - 1) {
                    mHolder.btLine.setVisibility(View.INVISIBLE);
                    mHolder.list_foot.setVisibility(View.VISIBLE);
                    mHolder.enptyView.setVisibility(View.VISIBLE);
                    mHolder.enptyView.setLayoutParams(mLayoutParams);
                }
            }
            return convertView;
        }
    }

    @Override
    public void call() {
        // A serviceDictReservation of "1" sets isLook and order type 2; any other value gives type
        // 1.
        boolean isLook = serveBean.serviceDictReservation.equals("1") ? true : false;
        int type = isLook ? 2 : 1;
        String loadIcUrl = "";
        // Uses the first of several comma-separated URLs, or null when imgUrl is empty.
        if (!StringUtils.isEmpty(serveBean.imgUrl)) {
            if (serveBean.imgUrl.contains(",")) {
                loadIcUrl = serveBean.imgUrl.split(",")[0];
            } else {
                loadIcUrl = serveBean.imgUrl;
            }
        } else {
            loadIcUrl = null;
        }

        String wayName = "";
        // Picks the way label by the same rule as the row display, but without the keyword
        // rewriting.
        if (serveBean.serviceDictComponent != null) {
            wayName = serveBean.serviceDictComponent;
        } else {
            wayName = serveBean.serviceDictWay;
        }
        // Clears "se_selectEaId" in preferences before opening the order screen.
        PrefUtils.putString(mContext, "se_selectEaId", "");
        ServiceOrderActivity.jumpTo(mContext, type, serveBean.serviceDictId, wayName, loadIcUrl, serveBean.serviceDictName, serveBean.eaName, serveBean.serviceDictMoney, isLook, serveBean.reservationMode, serveBean.reservationValid, serveBean.relationEaId, serveBean.payType,serveBean.registType);
    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        RoundedImageView imgHead;
        ImageView image_remark;
        View ll_item, list_foot;
        TextView tvServeName, line;
        TextView tvServeWay;
        TextView tv_server_timw;
        TextView tvEaName;
        TextView tvBuy, kilometre, tvUP;
        MoneyView tvMoney;
        TextView tv_coupons1,tv_coupons2;
        MoneyView tvMoney2;
        View llPay, btLine;
        ImageView ivPay;
        LinearLayout enptyView;

    }
}
