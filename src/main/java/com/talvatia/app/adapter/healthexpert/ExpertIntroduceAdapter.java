/*
 * Lists expert services from NewExpertProviderService rows supplied through setData. Each row
 * shows an image, name, provider line, service way, price, duration and up to two coupon badges.
 * getView inflates a row once, caches its views in a ViewHolder stored as the tag, and on each
 * bind resets every visibility it touches before setting it again, since recycled rows keep their
 * last state. Taps go to the ProviderServer set with setOnItemClickLister: the whole row calls
 * OnItemClick, and the pay area calls OnItemSimpleClick with the first image URL and the displayed
 * service way.
 */
package com.talvatia.app.adapter.healthexpert;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.bean.expert.NewExpertProviderService;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.MoneyView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 类：ExpertIntroduceAdapter
 * 功能：专家服务的Adapter
 **/

public class ExpertIntroduceAdapter extends BaseAdapter {

    private List<NewExpertProviderService.RowsBean> rows;
    private Context context;
    private ProviderServer providerServer;
    /**
     * Same two-decimal pattern as the choose adapter, so 99 shows as "99.00".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    public ExpertIntroduceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // rows stays null until setData is called, and until then the list reports zero rows.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {

        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.sever_dec_item, null);
            holder = new ViewHolder();
            holder.vImg = (ImageView) convertView.findViewById(R.id.iv_headimg);
            holder.tvBuy = (TextView) convertView.findViewById(R.id.tv_pay);
            holder.ivPay = (ImageView) convertView.findViewById(R.id.iv_pay);
            holder.llPay = convertView.findViewById(R.id.ll_pay);
            holder.vSerAddress = (TextView) convertView.findViewById(R.id.tv_server_ea);
            holder.vSerMethod = (TextView) convertView.findViewById(R.id.tv_server_way);
            holder.vSerTitle = (TextView) convertView.findViewById(R.id.tv_server_name);
            holder.vSerPrice = (MoneyView) convertView.findViewById(R.id.tv_money);
            holder.vServiceTime = (TextView) convertView.findViewById(R.id.tv_server_timw);
            holder.tv_coupons1 = (TextView) convertView.findViewById(R.id.tv_coupons1);
            holder.tv_coupons2 = (TextView) convertView.findViewById(R.id.tv_coupons2);
            holder.vServiceMoney = convertView.findViewById(R.id.tv_money2);
            holder.vLineMoney = convertView.findViewById(R.id.line);
            holder.kilometre = (TextView) convertView.findViewById(R.id.kilometre);
            holder.image_remark = (ImageView) convertView.findViewById(R.id.image_remark);
            holder.tvUp = (TextView) convertView.findViewById(R.id.tv_up);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // providerServer is used without a null check, so the listener must be set before
                // the first tap. rows is read at click time, so a later setData changes which bean
                // is sent for this position.
                providerServer.OnItemClick(rows.get(position));
            }
        });
            // These three views are hidden on every bind, whatever the row's data.
            holder.vLineMoney.setVisibility(View.GONE);
            holder.vServiceMoney.setVisibility(View.GONE);
            holder.tvBuy.setVisibility(View.GONE);
        String imgUrl = rows.get(position).getImgUrl();
        String serviceTime=rows.get(position).getServiceTime();
        List<NewExpertProviderService.RowsBean.CouponInfoBean> strings = rows.get(position).getCouponInfo();
        holder.tvUp.setVisibility(View.GONE);
        // equals is called on the returned value, so getIsHaveItems must not be null. Any value
        // other than "1" leaves tvUp hidden by the reset just above.
        if(rows.get(position).getIsHaveItems().equals("1")){
            holder.tvUp.setVisibility(View.VISIBLE);
        }
        // getCouponInfo must not be null. Only the first two coupons are used; with three or more,
        // the rest are ignored.
        if (strings.size() == 0) {
            holder.tv_coupons1.setVisibility(View.INVISIBLE);
            holder.tv_coupons2.setVisibility(View.INVISIBLE);

        } else {
            if (strings.size() == 1) {
                // EA type "2" puts the lone coupon in the first slot with its prefix. Any other EA
                // type puts it in the second slot with the other prefix and hides the first slot
                // with GONE rather than INVISIBLE, so that slot stops taking space.
                if (strings.get(0).getCouponEaType().equals("2")) {
                    holder.tv_coupons1.setVisibility(View.VISIBLE);
                    holder.tv_coupons2.setVisibility(View.INVISIBLE);
                    // Coupon type "1" shows getCouponDiscount with the discount suffix; any other
                    // type shows getCouponAmount with the amount suffix.
                    if (strings.get(0).getCouponType().equals("1")) {
                        // x % 1 == 0 checks for a whole number, so the int cast only drops a
                        // trailing .0: 8.0 prints as 8, while 8.5 keeps its fraction and prints as
                        // 8.5.
                        if (strings.get(0).getCouponDiscount() % 1 == 0) {

                            holder.tv_coupons1.setText("云劵" + (int) strings.get(0).getCouponDiscount() + "折");
                        } else {
                            holder.tv_coupons1.setText("云劵" + strings.get(0).getCouponDiscount() + "折");
                        }
                    } else {
                        if (strings.get(0).getCouponAmount() % 1 == 0) {
                            holder.tv_coupons1.setText("云劵" + (int) strings.get(0).getCouponAmount() + "元");
                        } else {
                            holder.tv_coupons1.setText("云劵" + strings.get(0).getCouponAmount() + "元");
                        }
                    }
                } else{
                    holder.tv_coupons1.setVisibility(View.GONE);
                    holder.tv_coupons2.setVisibility(View.VISIBLE);
                    if (strings.get(0).getCouponType().equals("1")) {
                        if (strings.get(0).getCouponDiscount() % 1 == 0)
                            holder.tv_coupons2.setText("康劵" + (int) strings.get(0).getCouponDiscount() + "折");
                        else
                            holder.tv_coupons2.setText("康劵" + strings.get(0).getCouponDiscount() + "折");
                    } else {
                        if (strings.get(0).getCouponAmount() % 1 == 0)
                            holder.tv_coupons2.setText("康劵" + (int) strings.get(0).getCouponAmount() + "元");
                        else
                            holder.tv_coupons2.setText("康劵" + strings.get(0).getCouponAmount() + "元");
                    }
                }
            } else {
                // With two or more coupons the first slot always gets the first coupon and the second
                // slot the second, whatever their EA types.
                if (strings.size() >= 2) {
                    holder.tv_coupons1.setVisibility(View.VISIBLE);
                    holder.tv_coupons2.setVisibility(View.VISIBLE);
                    // Here the prefix follows the slot rather than the EA type. The first coupon
                    // always carries the first prefix and the second coupon the other one, with
                    // the same discount-or-amount choice as the single-coupon case.
                    if (strings.get(0).getCouponType().equals("1")) {
                        if (strings.get(0).getCouponDiscount() % 1 == 0) {

                            holder.tv_coupons1.setText("云劵" + (int) strings.get(0).getCouponDiscount() + "折");
                        } else {
                            holder.tv_coupons1.setText("云劵" + strings.get(0).getCouponDiscount() + "折");
                        }
                    } else {
                        if (strings.get(0).getCouponAmount() % 1 == 0) {
                            holder.tv_coupons1.setText("云劵" + (int) strings.get(0).getCouponAmount() + "元");
                        } else {
                            holder.tv_coupons1.setText("云劵" + strings.get(0).getCouponAmount() + "元");
                        }
                    }
                    if (strings.get(1).getCouponType().equals("1")) {
                        if (strings.get(1).getCouponDiscount() % 1 == 0)
                            holder.tv_coupons2.setText("康劵" + (int) strings.get(1).getCouponDiscount() + "折");
                        else
                            holder.tv_coupons2.setText("康劵" + strings.get(1).getCouponDiscount() + "折");
                    } else {
                        if (strings.get(1).getCouponAmount() % 1 == 0)
                            holder.tv_coupons2.setText("康劵" + (int) strings.get(1).getCouponAmount() + "元");
                        else
                            holder.tv_coupons2.setText("康劵" + strings.get(1).getCouponAmount() + "元");
                    }
                }
            }
        }


        final double serviceMoney = rows.get(position).getServiceMoney();
        // reset so an item without images doesn't reuse the previous item's image
        url = null;
        if (!StringUtils.isEmpty(imgUrl)) {
            // Only the first comma-separated entry is used, so "a.jpg,b.jpg" gives "a.jpg".
            // "a.jpg," also gives "a.jpg", because split drops trailing empty strings.
            String[] images = imgUrl.split(",");
            if (images != null && images.length > 0) {
                url = images[0];
            }
        }
        final ViewHolder finalHolder = holder;
        holder.llPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time from rows, so it reflects the current list. Unlike the
                // bind path, a null imgUrl is passed on as null.
                String tImg = rows.get(position).getImgUrl();
                if (tImg != null && tImg.contains(",")) {
                    // Applies the same first-entry rule as the bind path, but at click time. A URL
                    // without a comma is passed on unchanged.
                    tImg = tImg.split(",")[0];
                }
                // The service way is read from the method TextView, so it is the text serveWayOf
                // produced for this row on its latest bind.
                providerServer.OnItemSimpleClick(rows.get(position), tImg, finalHolder.vSerMethod.getText().toString());
            }
        });
        // fit() scales the image to the ImageView's measured size, and centerCrop fills that area
        // by cropping the overflow. The placeholder is shown while the image loads, and the error
        // image is used when loading fails.
        Picasso.with(context)
                .load(url)
                .fit()
                .centerCrop()
                .placeholder(R.mipmap.serve_no_img)
                .error(R.mipmap.serve_no_img)
                .into(holder.vImg);
        holder.vSerTitle.setText(rows.get(position).getServiceName());
        if (!StringUtils.isEmpty(rows.get(position).getEaName())) {
            // The provider name is placed between two spans in grey #aaaaaa, so only the name
            // keeps the default text color.
            holder.vSerAddress.setText(Html.fromHtml("<font color='#aaaaaa'>由</font>" + rows.get(position).getEaName() + "<font color='#aaaaaa'>提供服务</font>"));
        } else {
            // Clearing the text stops a recycled row from showing the previous row's provider.
            holder.vSerAddress.setText("");
        }
        // A non-null component code other than F001, F003 or F004 falls back to the service way.
        holder.vSerMethod.setText(AppUtils.serveWayOf(rows.get(position).getServiceComponent(), rows.get(position).getServiceWay()));
        holder.vSerPrice.setMoneyText(df.format(serviceMoney));
        // The duration is shown with a minutes suffix, so "30" becomes "30分钟". An empty value
        // hides the view with GONE.
        if (!StringUtils.isEmpty(serviceTime)) {
            holder.vServiceTime.setVisibility(View.VISIBLE);
            holder.vServiceTime.setText(serviceTime + "分钟");
        } else {
            holder.vServiceTime.setVisibility(View.GONE);
        }

        // The remark image is hidden on every bind.
        holder.image_remark.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Holds a row's views so that findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        TextView vSerTitle, vSerAddress, vSerMethod, vServiceTime, tv_coupons1, tv_coupons2,kilometre,tvUp;
        MoneyView vSerPrice;
        Button btnBuy;
        ImageView vImg, ivPay, image_remark;
        View llPay, vServiceMoney, vLineMoney;
        TextView tvBuy;
    }

    /**
     * OnItemClick receives whole-row taps. OnItemSimpleClick receives pay-area taps along with the
     * first image URL, which can be null, and the service way text currently shown.
     */
    public interface ProviderServer {
        void OnItemClick(NewExpertProviderService.RowsBean bean);

        void OnItemSimpleClick(NewExpertProviderService.RowsBean bean, String imgUrl, String serviceWay);
    }

    public void setData(List<NewExpertProviderService.RowsBean> rows) {
        // Keeps the caller's list by reference and redraws. Passing null empties the list, and
        // later changes to the same list show up on the next bind and in the click handlers.
        this.rows = rows;
        notifyDataSetChanged();
    }

    public void setOnItemClickLister(ProviderServer providerServer) {
        this.providerServer = providerServer;
    }

    /**
     * A scratch field that getView resets and then reads within a single call, so it carries no
     * state from one row to the next.
     */
    private String url;


}
