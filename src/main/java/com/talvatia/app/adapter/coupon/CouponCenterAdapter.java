/*
 * Binds a list of coupon rows to recycled list items and picks one of four looks for each row: a
 * countdown with a reminder button before the grab time, a claimable coupon with a progress ring,
 * a claimed coupon, or a sold-out gray coupon. getView reads the row bean and asks DateUtil how
 * long remains until the start time, then sets labels, colours and icons. The status button's
 * click handler branches on the label text that getView wrote, so labels and branches must stay in
 * step. Claims go out through CallBackGetCoupon, and the end of a countdown goes out through
 * RefreshCallBack. Reminders are calendar events keyed by reminder text plus a tab suffix, and
 * checking, adding and deleting all build that key the same way.
 */
package com.talvatia.app.adapter.coupon;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.AvailableSeverListActivity;
import com.talvatia.app.activity.healthservice.ServiceDetailsActivity;
import com.talvatia.app.bean.coupon.CouponCenterBean;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.CanaderRemiderUtil;
import com.talvatia.app.utils.CouponTypeFace;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.CountDownView;
import com.talvatia.app.view.TimeTextView;
import com.talvatia.app.view.WywCircleView;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CouponCenterAdapter extends BaseAdapter {
    /**
     * Receives the row when "火速领取" is tapped; it is called without a null check, so
     * setCallBackGetCoupon must run before any such row can be clicked.
     */
    private CallBackGetCoupon callBack;
    private Context mContext;
    /**
     * Colours are resolved once in the constructor and reused by every getView call for text
     * tints.
     */
    private int green_color;
    private int frame_gray;
    private int red_color;
    private int blue_color;
    private int white_color;
    private LayoutInflater mInflater;
    /**
     * Backing rows; a null list makes getCount report 0, and setData swaps in a new list.
     */
    private List<CouponCenterBean.RowsBean> rows1;
    private String startTime = "", endTime = "";
    /**
     * Scratch result of setNumSpace, overwritten on every call.
     */
    private String numSpace = "";
    private Calendar calendar;
    /**
     * Called when a row's countdown view reports it is gone; set through setCallBack, and used
     * without a null check.
     */
    private RefreshCallBack callBackRefresh;
    /**
     * Last reminder text built on a status click; reminderTxt falls back to this value for coupon
     * types other than "1" and "2", so it starts empty.
     */
    private String remider_txt = "";

    /**
     * Caches the inflater and the five colour ints from the context's resources; the list is kept
     * as given, not copied here.
     */
    public CouponCenterAdapter(Context context, List<CouponCenterBean.RowsBean> rows1) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.rows1 = rows1;
        green_color = mContext.getResources().getColor(R.color.green_coupon);
        frame_gray = mContext.getResources().getColor(R.color.frame_gray);
        red_color = mContext.getResources().getColor(R.color.coupon_red);
        blue_color = mContext.getResources().getColor(R.color.coupons_blue);
        white_color = mContext.getResources().getColor(R.color.white);
        calendar = Calendar.getInstance();//得到日历实例
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return rows1 == null ? 0 : rows1.size();

    }

    @Override
    public Object getItem(int position) {
        return rows1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids refer to slots, not to coupons, and change
        // meaning after setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard view-holder reuse: views are looked up once per inflated item and cached in the
        // tag, so every branch below must set each view it depends on, or a recycled row keeps the
        // old state.
        final ViewHolder holder;
        View mView = convertView;

        if (mView == null) {
            // Inflated without a parent, so root layout params from the XML are not applied.
            mView = mInflater.inflate(R.layout.adapter_coupon_center, null);
            holder = new ViewHolder();
            holder.vPrice = (TextView) mView.findViewById(R.id.tv_price);
            holder.vDiscount = (TextView) mView.findViewById(R.id.tv_discount);
            holder.vMoneySymbol = (TextView) mView.findViewById(R.id.money_symbol);
            holder.vPriceMoney = (TextView) mView.findViewById(R.id.tv_price_money);
            holder.vItemBackground = (RelativeLayout) mView.findViewById(R.id.re_item);
            holder.vDetail = (ImageView) mView.findViewById(R.id.iv_detail);
            holder.vSpaceView = mView.findViewById(R.id.space_view);
            holder.vCouponAddress = (TextView) mView.findViewById(R.id.tv_address_coupon);
            holder.vUse = (TextView) mView.findViewById(R.id.tv_use);
            holder.vProgress = (TextView) mView.findViewById(R.id.tv_progress1);
            holder.vCouponName = (TextView) mView.findViewById(R.id.coupon_name);
            holder.vValid = (TextView) mView.findViewById(R.id.tv_valid);
            holder.vDate = (TextView) mView.findViewById(R.id.tv_date);
            holder.vDetailTxt = (TextView) mView.findViewById(R.id.tv_detail_txt);
            holder.vChapter = (ImageView) mView.findViewById(R.id.iv_chapter);
            holder.vCouponMessge = (LinearLayout) mView.findViewById(R.id.lin_coupon_message);
            holder.vCouponUseCondition = (TextView) mView.findViewById(R.id.tv_coupon_use_condition);
            holder.vGranter = (TextView) mView.findViewById(R.id.tv_granter);
            holder.vProgressCircle = (WywCircleView) mView.findViewById(R.id.coupon_progress);
            holder.vCouponStatus = (ImageView) mView.findViewById(R.id.iv_coupon_status);
            holder.vCouponGetStatus = (TextView) mView.findViewById(R.id.tv_coupon_get_status);
            holder.vLinCountDown = (LinearLayout) mView.findViewById(R.id.lin_count_down);
            holder.vTimeTxt = (CountDownView) mView.findViewById(R.id.time_txt);
            holder.ivGranter = (ImageView) mView.findViewById(R.id.iv_granter);
            mView.setTag(holder);

        } else {
            holder = (ViewHolder) mView.getTag();
        }
        final ViewHolder finalHolder = holder;
        // Posted so it runs after layout, when getLineCount is known; a name wrapping to two lines
        // pushes the message block down by 4dp.
        holder.vCouponName.post(new Runnable() {
            @Override
            public void run() {
                if (finalHolder.vCouponName.getLineCount() == 2) {//判断TextView是否为2行
                    LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) finalHolder.vCouponMessge.getLayoutParams();
                    params.topMargin = AppUtils.dp2px(mContext, 4);
                    finalHolder.vCouponMessge.requestLayout();//重新布局
                }
            }
        });
        // When the countdown finishes and hides itself, the host is asked to refresh so the row
        // can be rebound in its started state.
        finalHolder.vTimeTxt.setCallBackInfo(new TimeTextView.CallBackInfo() {
            @Override
            public void viewGone() {
                //刷新数据
                callBackRefresh.refresh();
            }

            @Override
            public void backTime(int times) {

            }
        });
        final CouponCenterBean.RowsBean rowsBean = rows1.get(position);
        PrefUtilsData.getCouponId(rows1.get(position).getCouponId());
        String couponType = rowsBean.getCouponType();//1:折扣类型，2:现金券
        final String couponEaType = rowsBean.getCouponEaType();//1:蓝色 2:红色
        String receiveState = rowsBean.getReceiveState();
        rowsBean.getCouponId();
        String dateValidityS = rowsBean.getDateValidityS();
        String dateValidityE = rowsBean.getDateValidityE();
        rowsBean.getInfo();
        rowsBean.getUsedState();
        String couponTimeStart = rowsBean.getCouponTimeStart();
        // The raw start time is parsed here for the calendar reminder's start instant, used when
        // "提醒我" is tapped.
        final Date beginReminderTime = TimeUtils.parseDateYYYYMMDDHHMMSS(couponTimeStart);
        Calendar calendar = Calendar.getInstance();
        String nowText = TimeUtils.formatDateYYYYMMDDHHMM(calendar.getTime());
        String covert = TimeUtils.formatDateYYYYMMDD5(couponTimeStart);
        // Remaining time from now to the coupon start; an empty result is treated below as
        // "already started", otherwise it is parsed by solveTimeTxt in mode 2 as four colon
        // fields.
        String distanceNewTime1 = DateUtil.getDistanceNewTime1(covert, nowText, false);

        holder.vPrice.setTypeface(CouponTypeFace.getTypefaceCon());
        holder.vPriceMoney.setTypeface(CouponTypeFace.getTypefaceCon());
        // Captured at bind time; the click below flips the bean and rebinds, so the next click
        // sees the new value.
        final boolean expand = rowsBean.isExpand();
        // Minimum spend; non-numeric text throws NumberFormatException. For example "100" shows
        // "满100元可用", while "0" hides the condition line.
        int fullCut = Integer.parseInt(rowsBean.getFullCut());
        if (fullCut > 0) {
            finalHolder.vCouponUseCondition.setVisibility(View.VISIBLE);
            finalHolder.vCouponUseCondition.setText("满" + fullCut + "元可用");
        } else {
            finalHolder.vCouponUseCondition.setVisibility(View.GONE);
        }
        // The arrow turns 0→180 degrees when collapsed and 180→360 when expanded, over one second,
        // then the flag is flipped in the bean and the whole list is rebound.
        holder.vDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expand) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(finalHolder.vDetail, "rotation", 0f, 180f);
                    animator.setDuration(1000);
                    animator.start();
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(finalHolder.vDetail, "rotation", 180f, 360f);
                    animator.setDuration(1000);
                    animator.start();
                }
                rowsBean.setExpand(!expand);
                notifyDataSetChanged();
            }
        });

        // The action is chosen by the button's current label, which the binding code below and the
        // reminder branches here set; renaming a label in one place breaks the other.
        holder.vCouponGetStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serviceDictId = rowsBean.getServiceDictId();
                // Recomputed on each click so the reminder title matches this row's coupon.
                remider_txt = reminderTxt(rowsBean);
                if (finalHolder.vCouponGetStatus.getText().toString().equals("火速领取")) {
                    // Claiming is delegated to the host; the label is not changed here.
                    callBack.setCouponListner(rowsBean);

                } else if (finalHolder.vCouponGetStatus.getText().toString().equals("立即使用")) {
                    //没有有效的serviceDictId时跳转到可用服务列表，否则跳转到服务详情
                    if (StringUtils.isEmpty(serviceDictId) || serviceDictId.equals("0") || serviceDictId.equals("1")) {
                        Intent intent = new Intent(mContext, AvailableSeverListActivity.class);
                        intent.putExtra("couponId", rowsBean.getCouponId());
                        mContext.startActivity(intent);
                    } else {
                        ServiceDetailsActivity.jumpTo(mContext, 1, serviceDictId, "", serviceDictId);
                    }
                } else if (finalHolder.vCouponGetStatus.getText().toString().equals("提醒我")) {
                    String s = finalHolder.vTimeTxt.getText().toString().trim();
                    solveTimeTxt(s, 1);
                    // The event title is the reminder text plus position tab characters, the same
                    // key checkCanader and deleteCalendarEvent use; -1 is taken as failure.
                    long l1 = CanaderRemiderUtil.addCalendarEvent(mContext, remider_txt + setNumSpace(position), "健康云优惠券", beginReminderTime.getTime());
                    if (l1 != -1) {
                        // On success the button flips to the cancel label with the reminder
                        // background, so the next tap takes the cancel branch.
                        finalHolder.vCouponGetStatus.setText("取消提醒");
                        ToastUtils.popUpToast("设置提醒成功");
                        finalHolder.vCouponGetStatus.setBackgroundResource(R.drawable.inflate_txt_bg_coupon_remider);
                        holder.vCouponGetStatus.setTextColor(red_color);
                    } else {
                        ToastUtils.popUpToast("设置提醒失败");
                    }

                } else if (finalHolder.vCouponGetStatus.getText().toString().equals("取消提醒")) {
                    // Deletes by the same title built for adding; -1 is taken as failure, and
                    // success restores the "提醒我" look.
                    int i = CanaderRemiderUtil.deleteCalendarEvent(mContext, remider_txt + setNumSpace(position));
                    if (i != -1) {
                        finalHolder.vCouponGetStatus.setText("提醒我");
                        finalHolder.vCouponGetStatus.setBackgroundResource(R.drawable.inflate_txt_bg_coupon_red);
                        holder.vCouponGetStatus.setTextColor(white_color);

                        ToastUtils.popUpToast("取消提醒成功");
                    } else {
                        ToastUtils.popUpToast("取消提醒失败");
                    }
                } else if (finalHolder.vCouponGetStatus.getText().toString().equals("进去看看")) {
                    // Same routing as "立即使用", written with the condition inverted: a usable
                    // service id opens its details, anything else opens the applicable-service
                    // list.
                    if (!StringUtils.isEmpty(serviceDictId) && !serviceDictId.equals("0") && !serviceDictId.equals("1")) {
                        ServiceDetailsActivity.jumpTo(mContext, 1, serviceDictId, "", serviceDictId);
                    } else {
                        Intent intent = new Intent(mContext, AvailableSeverListActivity.class);
                        intent.putExtra("couponId", rowsBean.getCouponId());
                        mContext.startActivity(intent);
                    }

                }
            }
        });

        holder.vCouponName.setText(rows1.get(position).getCouponName());
        // Both ends are needed for a date range; otherwise the validity is shown as a day count,
        // e.g. 30 gives "30天".
        if (!StringUtils.isEmpty(dateValidityS) && !StringUtils.isEmpty(dateValidityE)) {
            holder.vDate.setText(TimeUtils.formatDateYYYYMMDDHHMM11(dateValidityS) + "至" + TimeUtils.formatDateYYYYMMDDHHMM11(dateValidityE));
        } else {
            holder.vDate.setText(rowsBean.getDaysValidity() + "天");
        }
        double percent = rowsBean.getPercentNum();
        // Truncated, not rounded: 99.7 becomes 99, which still counts as not sold out below and
        // shows "已抢99%".
        int percent1 = (int) percent;

        if (!StringUtils.isEmpty(couponType)) {
            //现金券不展示折扣
            if (couponType.equals("1")) {
                double discount = rowsBean.getCouponDiscount();
                finalHolder.vPrice.setVisibility(View.VISIBLE);
                finalHolder.vDiscount.setVisibility(View.VISIBLE);
                finalHolder.vMoneySymbol.setVisibility(View.GONE);
                finalHolder.vPriceMoney.setVisibility(View.GONE);
                if (discount % 1 == 0) {
                    finalHolder.vPrice.setText("" + (int) discount);
                } else {
                    finalHolder.vPrice.setText("" + discount);
                }

            } else if (couponType.equals("2")) {
                finalHolder.vPrice.setVisibility(View.VISIBLE);
                finalHolder.vDiscount.setVisibility(View.GONE);
                finalHolder.vMoneySymbol.setVisibility(View.VISIBLE);
                finalHolder.vPrice.setText((int) rowsBean.getCouponAmount() + "");

            }
        }
        //若健康宝
        if (couponEaType.equals("1")) {
            finalHolder.ivGranter.setImageResource(R.mipmap.health_coupon_blue);
            if ("1".equals(couponType)) {
                finalHolder.vCouponAddress.setText("折扣券");
            } else if ("2".equals(couponType)) {
                finalHolder.vCouponAddress.setText("代金券");
            }
            //若云
        } else if (couponEaType.equals("2")) {
            finalHolder.ivGranter.setImageResource(R.mipmap.clound_coupon_red);
            if ("1".equals(couponType)) {
                finalHolder.vCouponAddress.setText("折扣券");
            } else if ("2".equals(couponType)) {
                finalHolder.vCouponAddress.setText("代金券");
            }
        }
        //字体颜色
        if (couponEaType.equals("1")) {
            // Price texts follow the granter colour; the progress text is red for both types.
            finalHolder.vPriceMoney.setTextColor(blue_color);
            finalHolder.vPrice.setTextColor(blue_color);
            finalHolder.vMoneySymbol.setTextColor(blue_color);
            finalHolder.vDiscount.setTextColor(blue_color);
            finalHolder.vProgress.setTextColor(red_color);
        } else if (couponEaType.equals("2")) {
            finalHolder.vPriceMoney.setTextColor(red_color);
            finalHolder.vMoneySymbol.setTextColor(red_color);
            finalHolder.vPrice.setTextColor(red_color);
            finalHolder.vDiscount.setTextColor(red_color);
            finalHolder.vProgress.setTextColor(red_color);
        }
        //已到开抢时间则按领取状态展示，否则展示倒计时
        if (StringUtils.isEmpty(distanceNewTime1)) {
            // Started and not sold out: 0 ≤ percent < 100 with a known receive state. Receive
            // state "0" offers the claim, and "1" offers use.
            if (percent1 >= 0 && percent1 < 100 && !StringUtils.isEmpty(receiveState)) {
                if (receiveState.equals("0")) {//未领取
                    finalHolder.vUse.setText("立即领取");
                    finalHolder.vChapter.setVisibility(View.GONE);
                    finalHolder.vCouponStatus.setVisibility(View.GONE);
                    finalHolder.vLinCountDown.setVisibility(View.GONE);
                    finalHolder.vProgressCircle.setVisibility(View.VISIBLE);
                    if (percent > 0) {
                        // The ring takes a 0–1 fraction, so 35 percent becomes 0.35; zero or
                        // negative percent draws an empty ring.
                        finalHolder.vProgressCircle.setProgress((float) (percent / 100));
                    } else {
                        finalHolder.vProgressCircle.setProgress(0);
                    }
                    finalHolder.vCouponGetStatus.setBackgroundResource(R.drawable.inflate_txt_bg_coupon_red);
                    holder.vCouponGetStatus.setTextColor(white_color);
                    finalHolder.vCouponGetStatus.setText("火速领取");
                    holder.vCouponUseCondition.setTextColor(red_color);

                } else if (receiveState.equals("1")) {//已领取
                    finalHolder.vUse.setText("去使用");
                    finalHolder.vChapter.setVisibility(View.GONE);
                    finalHolder.vCouponStatus.setVisibility(View.VISIBLE);
                    finalHolder.vProgressCircle.setVisibility(View.GONE);
                    finalHolder.vLinCountDown.setVisibility(View.GONE);
                    finalHolder.vCouponStatus.setBackgroundResource(R.mipmap.recive_coupon);
                    holder.vCouponGetStatus.setTextColor(white_color);
                    finalHolder.vCouponGetStatus.setBackgroundResource(R.drawable.inflate_txt_bg_coupon_green);
                    finalHolder.vCouponGetStatus.setText("立即使用");
                    holder.vCouponUseCondition.setTextColor(red_color);
                }
            } else {
                //已领完
                if ("0".equals(receiveState)) {
                    finalHolder.vChapter.setVisibility(View.GONE);
                    finalHolder.vCouponStatus.setVisibility(View.VISIBLE);
                    finalHolder.vProgressCircle.setVisibility(View.GONE);
                    finalHolder.vLinCountDown.setVisibility(View.GONE);
                    finalHolder.vCouponStatus.setBackgroundResource(R.mipmap.end_coupon);
                    holder.vCouponGetStatus.setTextColor(white_color);
                    finalHolder.vCouponGetStatus.setBackgroundResource(R.drawable.inflate_txt_bg_coupon_gray);
                    finalHolder.vCouponGetStatus.setText("进去看看");
                    if (couponEaType.equals("1")) {
                        // The sold-out look swaps the granter icon to its gray variant and tints
                        // every price and progress text gray.
                        finalHolder.ivGranter.setImageResource(R.mipmap.health_coupon_gray);
                    } else if (couponEaType.equals("2")) {
                        finalHolder.ivGranter.setImageResource(R.mipmap.clound_coupon_gray);
                    }
                    holder.vDetailTxt.setTextColor(frame_gray);
                    holder.vPriceMoney.setTextColor(frame_gray);
                    holder.vPrice.setTextColor(frame_gray);
                    holder.vMoneySymbol.setTextColor(frame_gray);
                    holder.vDiscount.setTextColor(frame_gray);
                    holder.vProgress.setTextColor(frame_gray);
                    holder.vCouponUseCondition.setTextColor(frame_gray);
                } else {//去使用
                    finalHolder.vUse.setText("去使用");
                    finalHolder.vChapter.setVisibility(View.GONE);
                    finalHolder.vCouponStatus.setVisibility(View.VISIBLE);
                    finalHolder.vProgressCircle.setVisibility(View.GONE);
                    finalHolder.vLinCountDown.setVisibility(View.GONE);
                    finalHolder.vCouponStatus.setBackgroundResource(R.mipmap.recive_coupon);
                    holder.vCouponGetStatus.setTextColor(white_color);
                    finalHolder.vCouponGetStatus.setBackgroundResource(R.drawable.inflate_txt_bg_coupon_green);
                    finalHolder.vCouponGetStatus.setText("立即使用");
                    holder.vCouponUseCondition.setTextColor(red_color);
                }
            }
        } else {
            //倒计时展示
            finalHolder.vChapter.setVisibility(View.GONE);
            finalHolder.vCouponStatus.setVisibility(View.GONE);
            finalHolder.vProgressCircle.setVisibility(View.GONE);
            finalHolder.vLinCountDown.setVisibility(View.VISIBLE);
            // Whether a reminder exists is looked up by reminder text plus the tab suffix. That
            // decides if the row starts as "取消提醒" or "提醒我".
            boolean b = CanaderRemiderUtil.checkCanader(mContext, reminderTxt(rowsBean) + setNumSpace(position));
            if (b) {
                holder.vCouponGetStatus.setTextColor(red_color);
                finalHolder.vCouponGetStatus.setText("取消提醒");
                finalHolder.vCouponGetStatus.setBackgroundResource(R.drawable.inflate_txt_bg_coupon_remider);
            } else {
                holder.vCouponGetStatus.setTextColor(white_color);

                finalHolder.vCouponGetStatus.setText("提醒我");
                finalHolder.vCouponGetStatus.setBackgroundResource(R.drawable.inflate_txt_bg_coupon_red);
            }
            // Mode 2 returns seconds: "1:02:03:04" gives 86400+7200+180+4 = 93784, passed to the
            // countdown as an int.
            long l = solveTimeTxt(distanceNewTime1, 2);
            finalHolder.vTimeTxt.setTimes((int) l);
        }
        // Reset on every bind, since no branch above sets this colour.
        holder.vUse.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.vProgress.setText("已抢" + percent1 + "%");
        // Only the last row shows the bottom spacer; other rows hide it, since recycled views may
        // carry it over.
        if (position == rows1.size() - 1) {
            finalHolder.vSpaceView.setVisibility(View.VISIBLE);
        } else {
            finalHolder.vSpaceView.setVisibility(View.GONE);
        }

        return mView;
    }

    /**
     * Replaces the list reference, not its contents, and rebinds all visible rows.
     */
    public void setData(List<CouponCenterBean.RowsBean> rows) {
        this.rows1 = rows;
        notifyDataSetChanged();
    }

    public void setCallBackGetCoupon(CallBackGetCoupon callBack) {
        this.callBack = callBack;
    }

    /**
     * Cached child views of one inflated item, stored in the item's tag.
     */
    class ViewHolder {
        TextView vPrice, vDiscount, vMoneySymbol, vPriceMoney;
        TextView vCouponName;
        TextView vDate;
        TextView vValid;
        TextView vGranter;
        RelativeLayout vItemBackground;
        ImageView vDetail;
        TextView vDetailTxt;
        View vSpaceView;
        TextView vCouponAddress;
        TextView vUse;
        TextView vProgress;
        ImageView vChapter;
        LinearLayout vCouponMessge;
        ImageView ivGranter;
        TextView vCouponUseCondition;
        Button btnBuy;
        WywCircleView vProgressCircle;
        ImageView vCouponStatus;
        TextView vCouponGetStatus;
        LinearLayout vLinCountDown;
        CountDownView vTimeTxt;

    }

    /**
     * Implemented by the host to claim a coupon when its "火速领取" button is tapped.
     */
    public interface CallBackGetCoupon {
        void setCouponListner(CouponCenterBean.RowsBean rowsBean);
    }

    //i == 1: "时:分:秒" 转为毫秒；否则 "天:时:分:秒" 转为秒
    public long solveTimeTxt(String covert, int i) {
        // Null or empty text gives 0. Products are computed in int before being stored in the
        // long, so mode 1 overflows past about 596 hours. Too few fields throw
        // ArrayIndexOutOfBoundsException, and non-numeric fields throw NumberFormatException.
        if (!StringUtils.isEmpty(covert)) {
            String[] covert1 = null;
            long time = 0;
            if (i == 1) {
                covert1 = covert.split(":");
                // Mode 1 example: "01:30:15" gives 3600000 + 1800000 + 15000 = 5415000 ms.
                time = Integer.parseInt(covert1[0]) * 60 * 60 * 1000 + Integer.parseInt(covert1[1]) * 60 * 1000 + Integer.parseInt(covert1[2]) * 1000;
            } else {
                covert1 = covert.split(":");
                time = Integer.parseInt(covert1[0]) * 24 * 60 * 60 + Integer.parseInt(covert1[1]) * 60 * 60 + Integer.parseInt(covert1[2]) * 60 + Integer.parseInt(covert1[3]);
            }
            return time;
        } else {
            return 0;
        }

    }

    /**
     * Must be set before any countdown row can finish, since its end calls refresh without a null
     * check.
     */
    public void setCallBack(RefreshCallBack callBack) {
        this.callBackRefresh = callBack;
    }

    public interface RefreshCallBack {
        void refresh();
    }

    /**
     * Returns num tab characters, e.g. 2 gives "\t\t", and 0 or a negative value gives "";
     * appended to the reminder text so rows with equal text still get distinct calendar titles.
     */
    public String setNumSpace(int num) {
        numSpace = "";
        for (int i = 0; i < num; i++) {
            numSpace = numSpace + "\t";
        }
        return numSpace;
    }

    /**
     * The discount is concatenated as a double, so 8.5 gives "8.5折优惠券准备开抢了" and 8.0 gives "8.0折…".
     * A cash amount is truncated, so 20.0 gives "20元…"; other types return the last stored text.
     */
    private String reminderTxt(CouponCenterBean.RowsBean rowsBean) {
        String type = rowsBean.getCouponType();
        if ("1".equals(type)) {
            return rowsBean.getCouponDiscount() + "折优惠券准备开抢了";
        } else if ("2".equals(type)) {
            return (int) rowsBean.getCouponAmount() + "元优惠券准备开抢了";
        }
        return remider_txt;
    }

}
