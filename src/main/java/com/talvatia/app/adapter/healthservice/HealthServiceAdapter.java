/*
 * Shows a list of health-service orders as list rows, setting each row's status label and action
 * buttons from the order's state, and sends every button tap through one onClick. That handler
 * either opens another screen or starts a confirm dialog, the cancel popup or a server request.
 * The fields orderId, eaId, dialogState, remarks and myDialog carry the chosen order between
 * steps, because the dialog, popup and request callbacks do not say which row they came from.
 * Cancelling runs in a fixed order: onClick stores the order, the popup's sure(remark) calls
 * cancelOrderState, and that either calls cancelOrder or opens RefundActivity. The refresh and
 * video paths call callBack without a null check, so setCallBack must be called before rows are
 * shown.
 */
package com.talvatia.app.adapter.healthservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthdoctorteam.Cl_HealthdoctorEvaluateActivity;
import com.talvatia.app.activity.healthdoctorteam.Jq_HealthDoctorChatActivity;
import com.talvatia.app.activity.healthservice.ComplaintActivity;
import com.talvatia.app.activity.healthservice.RefundActivity;
import com.talvatia.app.activity.healthservice.ServiceDetailsActivity;
import com.talvatia.app.activity.healthservice.ServiceFinishActivity;
import com.talvatia.app.activity.healthservice.ServiceInfoActivity;
import com.talvatia.app.activity.healthservice.ServiceInfoElseActivity;
import com.talvatia.app.activity.shop.Whn_ShopOredrPayActivity;
import com.talvatia.app.base.MyDialog;
import com.talvatia.app.bean.service.HealthServiceBean;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.CancelPopupWindow;
import com.talvatia.app.view.TimeTextView;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is its own click listener for every row view, and it also receives the MyDialog
 * confirm and the CancelPopupWindow remark through the two sure methods.
 */
public class HealthServiceAdapter extends BaseAdapter implements View.OnClickListener, MyDialog.DialogCallBack, CancelPopupWindow.CancelCallBack {

    /**
     * Passed unchanged to ServiceInfoActivity as the "type" extra when a row's info area is
     * tapped.
     */
    private String type = "";
    private Context mContext;
    private List<HealthServiceBean.RowsBean> list;
    private MyDialog dialog;
    /**
     * Placeholder image resource handed to ImageControl, shown for the doctor image while or
     * instead of the loaded URL.
     */
    private int titleIcon = R.mipmap.serve_no_img;
    private long lastClickTime;
    /**
     * The order chosen by the last delete or cancel tap. deleteOrder, cancelOrderState and
     * cancelOrder read it later, after the user confirms.
     */
    private String orderId = "";
    /**
     * Stored on a cancel tap; a value of "0" makes cancelOrderState cancel directly instead of
     * opening the refund screen.
     */
    private String eaId = "";
    /**
     * Tells sure() what the shared dialog was opened for: 1 is delete confirmation, 2 is the
     * reservation-cancel warning, 0 means nothing pending.
     */
    private int dialogState = 0;
    /**
     * Progress dialog opened by cancelOrderState and closed by whichever request callback ends the
     * cancel flow.
     */
    private Dialog myDialog;
    /**
     * Formats money with exactly two decimals and at least one integer digit: 12.5 gives "12.50"
     * and 0 gives "0.00".
     */
    private DecimalFormat df;
    /**
     * Called without a null check on countdown end, after a delete or cancel, and for video
     * consultation, so it must be set before those paths run.
     */
    private RefreshCallBack callBack;
    private StateCallBack stateCallBack;
    /**
     * Cancel reason from the popup, kept in a field so the async refund-check callback can pass it
     * to cancelOrder or RefundActivity.
     */
    private String remarks = "";

    public HealthServiceAdapter(String type, Context context) {
        this.type = type;
        mContext = context;
        list = new ArrayList<>();
        // One MyDialog is built here and reused for every confirm, type change and progress use.
        // Its callback is this adapter, so its confirm lands in sure().
        dialog = new MyDialog(context, 2);
        dialog.setCallBack(this);
        df = new DecimalFormat("######0.00");
    }

    /**
     * Clears the list currently held, then keeps a reference to the caller's list. Later addList
     * calls append to that same caller-owned list.
     */
    public void setList(List<HealthServiceBean.RowsBean> list) {
        this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of rows and redraws. Positions of existing rows do not change.
     */
    public void addList(List<HealthServiceBean.RowsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Standard view-holder binding: the row layout is inflated and its views looked up only when
     * no recycled view is given. Every later call reuses the cached HealthHelper.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HealthHelper helper;
        if (convertView == null) {
            helper = new HealthHelper();
            // Inflating with a null parent gives the row no layout params from the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_health_service, null);
            helper.textNum = (TextView) convertView.findViewById(R.id.item_health_service_ordeId);
            helper.icon = (ImageView) convertView.findViewById(R.id.item_health_service_doctorImg);
            helper.textAgain = (TextView) convertView.findViewById(R.id.item_health_service_again);
            helper.textType = (TextView) convertView.findViewById(R.id.item_health_service_type);
            helper.textTime = (TextView) convertView.findViewById(R.id.item_health_service_time);
            helper.textPay = (TextView) convertView.findViewById(R.id.item_health_service_pay);
            helper.textCancel = (TextView) convertView.findViewById(R.id.item_health_service_cancel);
            helper.textDelete = (TextView) convertView.findViewById(R.id.item_health_service_delete);
            helper.textEvaluate = (TextView) convertView.findViewById(R.id.item_health_service_evaluate);
            helper.textConsultation = (TextView) convertView.findViewById(R.id.item_health_service_consultation);
            helper.textName = (TextView) convertView.findViewById(R.id.item_health_service_name);
            helper.textNameText = (TextView) convertView.findViewById(R.id.item_health_service_name_text);
            helper.textNameJop = (TextView) convertView.findViewById(R.id.item_health_service_name_jop);
            helper.textDate = (TextView) convertView.findViewById(R.id.item_health_service_date);
            helper.textDateText = (TextView) convertView.findViewById(R.id.item_health_service_date_text);
            helper.textHospital = (TextView) convertView.findViewById(R.id.item_health_service_hospital);
            helper.textTitle = (TextView) convertView.findViewById(R.id.item_health_service_title);
            helper.textWay = (TextView) convertView.findViewById(R.id.item_health_service_way);
            helper.textMoney = (TextView) convertView.findViewById(R.id.item_health_service_money);
            helper.stars = (RatingBar) convertView.findViewById(R.id.item_health_service_stars);
            helper.imgDelete = (ImageView) convertView.findViewById(R.id.item_health_service_deleteImg);
            helper.reInfo = (RelativeLayout) convertView.findViewById(R.id.item_health_service_re);
            helper.timeText = (TimeTextView) convertView.findViewById(R.id.item_health_service_time_else);
            helper.serviceTime = (TextView) convertView.findViewById(R.id.item_health_service_timelong);
            helper.textComplaint = (TextView) convertView.findViewById(R.id.item_health_service_complaint);
            helper.textFinish = (TextView) convertView.findViewById(R.id.item_health_service_finish);
            helper.reName = (RelativeLayout) convertView.findViewById(R.id.item_health_service_name_re);
            helper.viewLine = convertView.findViewById(R.id.item_health_service_time_line);
            helper.reType = (RelativeLayout) convertView.findViewById(R.id.item_health_service_type_re);
            helper.textRefund = (TextView) convertView.findViewById(R.id.item_health_refund);

            // Storing the holder on the row lets a recycled row skip all the findViewById calls
            // above.
            convertView.setTag(helper);
        } else {
            helper = (HealthHelper) convertView.getTag();
        }

        // Every clickable view gets the current position, because onClick finds the order only
        // through the view's tag. A recycled row must be re-tagged on each bind or its taps would
        // act on the row it showed before.
        helper.reName.setTag(position);
        helper.reInfo.setTag(position);
        helper.imgDelete.setTag(position);
        helper.textDelete.setTag(position);
        helper.textPay.setTag(position);
        helper.textCancel.setTag(position);
        helper.textEvaluate.setTag(position);
        helper.textConsultation.setTag(position);
        helper.textAgain.setTag(position);
        helper.reInfo.setTag(position);
        helper.textComplaint.setTag(position);
        helper.textFinish.setTag(position);
        helper.reType.setTag(position);
        helper.textRefund.setTag(position);

        // All buttons share this adapter as listener; onClick tells them apart by view id.
        helper.reName.setOnClickListener(this);
        helper.imgDelete.setOnClickListener(this);
        helper.textDelete.setOnClickListener(this);
        helper.textPay.setOnClickListener(this);
        helper.textCancel.setOnClickListener(this);
        helper.textEvaluate.setOnClickListener(this);
        helper.textConsultation.setOnClickListener(this);
        helper.textAgain.setOnClickListener(this);
        helper.reInfo.setOnClickListener(this);
        helper.textComplaint.setOnClickListener(this);
        helper.textFinish.setOnClickListener(this);
        helper.reType.setOnClickListener(this);
        helper.textRefund.setOnClickListener(this);

        // Resets the countdown so a recycled row does not keep counting the previous order's time.
        // Only the awaiting-payment branch starts it again.
        helper.timeText.setTimes(0);
        // Must run after tagging, since setViewValue reads the row position back from reInfo's
        // tag.
        setViewValue(helper);

        return convertView;
    }

    /**
     * Fills one row from its order. Shared text is written first, then every state-dependent view
     * is reset, and finally the branch for the order state shows what applies.
     */
    private void setViewValue(HealthHelper helper) {
        int position = (int) helper.reInfo.getTag();
        final HealthServiceBean.RowsBean bean = list.get(position);

        // The image is only requested when a URL exists.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            ImageControl.getInstance().showImage(helper.icon, titleIcon, bean.getImgUrl());
        }
        helper.textNum.setText(bean.getOrderCode());
        helper.textTitle.setText(bean.getServiceName());
        helper.textName.setText(bean.getServiceDocName());
        // Example: a payMoney of 99 shows as "¥99.00".
        helper.textMoney.setText("¥" + df.format(bean.getPayMoney()));
        // Made visible again on each bind because a recycled row may have hidden it in the branch
        // below.
        helper.textWay.setVisibility(View.VISIBLE);

        //客户服务
        if (!TextUtils.isEmpty(bean.getHospitalStr()) && bean.getHospitalStr().contains("DOC000")) {
            helper.textNameText.setText("客户服务");
        } else {
            helper.textNameText.setText("服务专家");
        }

        // serviceComponent takes precedence over serviceWay. The two clinic and store ways are
        // merged into one combined label, and the line is hidden when both fields are empty.
        if (!TextUtils.isEmpty(bean.getServiceComponent())) {
            helper.textWay.setText(" " + bean.getServiceComponent());
        } else {
            if (!TextUtils.isEmpty(bean.getServiceWay())) {
                if (bean.getServiceWay().equals("门诊服务") || bean.getServiceWay().equals("门店服务")) {
                    helper.textWay.setText(" 门诊(店)服务");
                } else {
                    helper.textWay.setText(" " + bean.getServiceWay());
                }
            } else {
                helper.textWay.setVisibility(View.GONE);
            }
        }

        // Rebuilds the appointment time by character position: year from 0–3, month from 5–6, day
        // from 8–9, then the part after the first space. A value shaped yyyy年MM月dd日 HH:mm becomes
        // yyyy-MM-dd HH:mm. A string shorter than 10 characters or without a space throws here.
        if (TextUtils.isEmpty(bean.getTimeScopeStr())) {
            helper.textDate.setVisibility(View.GONE);
            helper.textDateText.setVisibility(View.GONE);
        } else {
            String timeScope = bean.getTimeScopeStr();
            String year = timeScope.substring(0, 4);
            String month = timeScope.substring(5, 7);
            String day = timeScope.substring(8, 10);
            String time = timeScope.split(" ")[1];
            String date = year + "-" + month + "-" + day + " " + time;
            helper.textDate.setText(date);
            helper.textDate.setVisibility(View.VISIBLE);
            helper.textDateText.setVisibility(View.VISIBLE);
        }

        // serviceTime is shown as minutes, so "30" becomes " 30分钟".
        if (TextUtils.isEmpty(bean.getServiceTime())) {
            helper.serviceTime.setVisibility(View.GONE);
        } else {
            helper.serviceTime.setText(" " + bean.getServiceTime() + "分钟");
            helper.serviceTime.setVisibility(View.VISIBLE);
        }

        // eaName is comma-separated and only its first entry is shown, wrapped in grey "由 … 提供服务"
        // text. The text is cleared when empty so a recycled row shows no stale provider.
        if (TextUtils.isEmpty(bean.getEaName())) {
            helper.textHospital.setText("");
        } else {
            String str = "<font color='#aaaaaa'>由</font>" + bean.getEaName().split(",")[0] + "<font color='#aaaaaa'>提供服务</font>";
            helper.textHospital.setText(Html.fromHtml(str));
        }


        helper.textNameJop.setText(StringUtils.getInfo(bean.getDepartment(), bean.getProTitle()));

        // Hides every action view and restores the divider. Each state branch below only turns on
        // what it needs, so rows with an unlisted state show none of these actions.
        helper.textCancel.setVisibility(View.GONE);
        helper.textAgain.setVisibility(View.GONE);
        helper.textPay.setVisibility(View.GONE);
        helper.textDelete.setVisibility(View.GONE);
        helper.textEvaluate.setVisibility(View.GONE);
        helper.textConsultation.setVisibility(View.GONE);
        helper.textTime.setVisibility(View.GONE);
        helper.stars.setVisibility(View.GONE);
        helper.imgDelete.setVisibility(View.GONE);
        helper.textType.setVisibility(View.GONE);
        helper.textComplaint.setVisibility(View.GONE);
        helper.textFinish.setVisibility(View.GONE);
        helper.viewLine.setVisibility(View.VISIBLE);
        helper.textRefund.setVisibility(View.GONE);

        // State 0, awaiting payment: cancel and pay are shown. Pay is hidden again when the
        // remaining time is not above zero, or when inOutType is "2".
        if (bean.getOrderState() == 0) {
            helper.textType.setText("待付款");
            //未付款可以取消
            helper.textCancel.setVisibility(View.VISIBLE);
            helper.textType.setVisibility(View.VISIBLE);
            helper.textPay.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(bean.getRemainderTime() + "")) {
                // 为空不能交费,隐藏按钮
                helper.textPay.setVisibility(View.GONE);
            } else {
                // 不为空,说明可以支付
                if (bean.getRemainderTime() > 0) {
                    if (bean.getInOutType().equals("2")) {
                        //inOutType为2时不能支付
                        helper.textPay.setVisibility(View.GONE);
                        helper.timeText.setVisibility(View.GONE);
                    } else {
                        helper.timeText.setVisibility(View.VISIBLE);
                        // Starts the row's countdown from the order's remaining time.
                        helper.timeText.setTimes(bean.getRemainderTime());//还剩多少时间
                    }
                } else {
                    helper.timeText.setVisibility(View.GONE);
                    helper.textPay.setVisibility(View.GONE); // 剩余支付时间不大于0的话,不显示支付按钮
                }
            }
            helper.timeText.setTextColor(mContext.getResources().getColor(R.color.red));
            // 倒计时为0时刷新列表
            helper.timeText.setCallBackInfo(new TimeTextView.CallBackInfo() {
                @Override
                public void viewGone() {
                    callBack.refresh();
                }

                @Override
                public void backTime(int time) {
                    bean.setRemainderTime(time);
                }
            });
        } else if (bean.getOrderState() == 2) {
            // State 2, finished: delete and buy-again are offered. After that, either the rating
            // or the evaluate button is shown.
            helper.textType.setText("已完成");
            helper.textType.setVisibility(View.VISIBLE);
            helper.textDelete.setVisibility(View.VISIBLE);
            helper.textAgain.setVisibility(View.VISIBLE);

            // An empty startLevel means the order has not been rated yet.
            if (TextUtils.isEmpty(bean.getStartLevel())) {
                //未评价
                helper.textTime.setVisibility(View.GONE);
                helper.stars.setVisibility(View.GONE);

                try {
                    // finishTime is split on "T" and rejoined with a space before
                    // TimeUtils.compareTime checks it against currentTime; true hides evaluate.
                    // Any exception, such as a null finishTime or no "T" in it, falls to the
                    // catch, which shows evaluate anyway.
                    String[] timeStr = bean.getFinishTime().split("T");
                    boolean isSee = TimeUtils.compareTime(bean.getCurrentTime(), timeStr[0] + " " + timeStr[1]);  //true是已过期
                    if (isSee) {
                        //已过期
                        helper.textEvaluate.setVisibility(View.GONE);
                    } else {
                        helper.textEvaluate.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.textEvaluate.setVisibility(View.VISIBLE);
                }
            } else {
                //已评价
                helper.textTime.setText("已评价");
                helper.textTime.setVisibility(View.VISIBLE);
                helper.stars.setVisibility(View.VISIBLE);
                // The rating string is parsed as a float, so "4" shows four stars. A non-numeric
                // value throws here.
                helper.stars.setRating(Float.parseFloat(bean.getStartLevel()));
                helper.textEvaluate.setVisibility(View.GONE);
            }
        } else if (bean.getOrderState() == 3) {
            //待接单
            helper.textType.setText("待接单");
            helper.textType.setVisibility(View.VISIBLE);
            helper.textCancel.setVisibility(View.VISIBLE);
        } else if (bean.getOrderState() == 4) {
            //待服务
            helper.textType.setText("待服务");
            helper.textType.setVisibility(View.VISIBLE);
            //图文服务
            if (TextUtils.isEmpty(bean.getServiceComponent())) {
                helper.textConsultation.setVisibility(View.GONE);
            } else if (bean.getServiceComponent().contains("图文")) {
                //咨询按钮
                if (!TextUtils.isEmpty(bean.getQId())) {
                    helper.textConsultation.setVisibility(View.VISIBLE);
                    helper.textConsultation.setText("立即咨询");
                } else {
                    helper.textConsultation.setVisibility(View.GONE);
                    helper.textCancel.setVisibility(View.GONE);
                    helper.viewLine.setVisibility(View.GONE);
                }
            } else if (bean.getServiceComponent().contains("视频")) {
                helper.textConsultation.setVisibility(View.GONE);
                helper.textConsultation.setText("视频咨询");
                helper.viewLine.setVisibility(View.GONE);

            } else {
                helper.textConsultation.setVisibility(View.GONE);
                helper.textCancel.setVisibility(View.GONE);
                helper.viewLine.setVisibility(View.GONE);
            }

            // 图文服务没有取消按钮
            if (!TextUtils.isEmpty(bean.getServiceComponent()) && bean.getServiceComponent().contains("图文")) {
                // Image-text orders stop here, so the start-time check below never shows cancel
                // for them. It stays hidden from the reset above.
                return;
            }

            //如果服务开始不能取消,否则可以取消
            if (TextUtils.isEmpty(bean.getStartTime())) {
                helper.textCancel.setVisibility(View.VISIBLE);
            } else {
                //服务已开始,不能取消
                helper.textCancel.setVisibility(View.GONE);
                helper.viewLine.setVisibility(View.GONE);
            }
        } else if (bean.getOrderState() == 6) {
            //已取消
            helper.textType.setText("已取消");
            helper.textAgain.setVisibility(View.VISIBLE);
            helper.textDelete.setVisibility(View.VISIBLE);
            helper.textType.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getRefundState()) && bean.getRefundState().equals("5")) {
                helper.textRefund.setVisibility(View.VISIBLE);
            }
        } else if (bean.getOrderState() == 7) {
            // State 7: orderHangState "13" shows awaiting confirmation with complaint and finish
            // buttons; any other value shows complained. A null orderHangState throws here.
            if (bean.getOrderHangState().equals("13")) {
                helper.textType.setText("待确认");
                helper.textType.setVisibility(View.VISIBLE);
                helper.textComplaint.setVisibility(View.VISIBLE);
                helper.textFinish.setVisibility(View.VISIBLE);
            } else {
                //已投诉
                helper.textType.setText("已投诉");
                helper.textType.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in getView. The order is looked up once so every
        // case below uses the same row.
        int position = (int) v.getTag();
        HealthServiceBean.RowsBean bean = list.get(position);
        Intent intent;
        if (Math.abs(lastClickTime - System.currentTimeMillis()) < 1000) {
            lastClickTime = 0;
            return;
        }

        // Each case either builds an intent, or sets intent to null after starting its own dialog,
        // popup or request. The only startActivity for these intents is after the switch.
        switch (v.getId()) {
            case R.id.item_health_service_re:
                intent = new Intent(mContext, ServiceInfoActivity.class);
                intent.putExtra("orderId", bean.getOrderId());
                intent.putExtra("type", type);
                break;
            case R.id.item_health_service_deleteImg:
                // Delete waits for confirmation: dialogState 1 and the saved orderId make sure()
                // call deleteOrder when the user confirms. orderId is set after show() because it
                // is read only when the user taps.
                dialogState = 1;
                dialog.setType(2);
                dialog.setContent("你确定要删除该服务订单吗？");
                dialog.show();
                orderId = bean.getOrderId();
                intent = null;
                break;
            case R.id.item_health_service_delete:
                dialogState = 1;
                dialog.setType(2);
                dialog.setContent("你确定要删除该服务订单吗？");
                dialog.show();
                orderId = bean.getOrderId();
                intent = null;
                break;
            case R.id.item_health_service_pay:
                // The pay screen gets 5 less than the list's remaining time, so its limit runs out
                // before the row's countdown does.
                Whn_ShopOredrPayActivity.jumpTo(mContext, bean.getServiceName(), bean.getServiceDocName(), bean.getOrderCode(), 1, bean.getPayMoney(), bean.getEaId(), bean.getRemainderTime() - 5);
                intent = null;
                break;
            case R.id.item_health_service_cancel:
                // Both stored for the async cancel flow, because the popup callback carries only
                // the remark.
                orderId = bean.getOrderId();
                eaId = bean.getEaId();
                // Reservation services first show the daily cancel-limit warning with dialogState
                // 2; its confirm opens the same popup that other services get at once.
                if (bean.getServiceReservation()) {  //预约类服务
                    dialogState = 2;
                    dialog.setType(6);
                    dialog.setContent("预约类服务每天累计只能取消3次,超过3次当日不能继续预约!");
                    dialog.setBtn("确定");
                    dialog.show();
                    intent = null;
                } else {
                    // mContext is cast to Activity to show the popup over health_service_fragment,
                    // so the adapter must be built with an Activity context.
                    CancelPopupWindow.getInstance().showPopWindow((Activity) mContext, R.id.health_service_fragment);
                    CancelPopupWindow.getInstance().setCallBack(this);
                    intent = null;
                }
                break;
            case R.id.item_health_service_evaluate:
                intent = new Intent(mContext, Cl_HealthdoctorEvaluateActivity.class);
                intent.putExtra("Id", bean.getServiceUserId());
                intent.putExtra("costId", bean.getOrderId());
                intent.putExtra("type", 1);
                break;
            case R.id.item_health_service_consultation:
                //图文有问诊详情 其余视频咨询提示
                if (bean.getServiceComponent().contains("图文")) {
                    intent = new Intent(mContext, Jq_HealthDoctorChatActivity.class);
                    intent.putExtra("QId", bean.getQId());
                    intent.putExtra("isSendMessage", true);
                    intent.putExtra("type", 1);
                    intent.putExtra("costId", bean.getOrderId());
                    intent.putExtra("docId", bean.getServiceDictId());
                    intent.putExtra("isInVISIBLE", false);
                    intent.putExtra("starLevel", "");
                    intent.putExtra("commentContent", "");
                    intent.putExtra("commentCreateTime", "");
                } else {
                    //视频聊天
                    try {
                        // The pattern must match timeScopeStr's shape. The end time is the parsed
                        // start in epoch milliseconds plus serviceTime minutes; for "30", that
                        // adds 30 × 60 × 1000 = 1,800,000 ms.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        String time = bean.getTimeScopeStr();
                        String minute = bean.getServiceTime();
                        Date date = format.parse(time);
                        // The 60L literal makes the product long arithmetic. Only ParseException
                        // is caught, so a non-numeric serviceTime throws NumberFormatException.
                        callBack.openVideo(bean.getOrderId(), date.getTime() + Integer.parseInt(minute) * 60L * 1000L);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    intent = null;
                }
                break;
            case R.id.item_health_service_again:
                // payAgainState "7" shows an off-shelf notice and returns. "8" opens the expert
                // service details in mode 1, and "9" opens the customer-service details in mode 3.
                // Any other value does nothing.
                if (bean.getPayAgainState().equals("7")) { // 服务已下架
                    dialog.setType(13);
                    dialog.setContentInfo("该服务已下架");
                    dialog.show();
                    return;
                } else if (bean.getPayAgainState().equals("8")) { //服务专家
                    ServiceDetailsActivity.jumpTo(mContext, 1, bean.getServiceDictId(), "", "");
                } else if (bean.getPayAgainState().equals("9")) { //客户服务
                    // serviceId falls back to serviceDictId when it is null.
                    ServiceDetailsActivity.jumpTo(mContext, 3, bean.getServiceId() == null ? bean.getServiceDictId() : bean.getServiceId(), bean.getServiceUserId(), bean.getServiceDictId());
                }
                intent = null;
                break;
            case R.id.item_health_service_complaint:
                //跳投诉,带参数:订单id 和 编号

                intent = new Intent(mContext, ComplaintActivity.class);
                intent.putExtra("orderId", bean.getOrderId());
                intent.putExtra("orderCode", bean.getOrderCode());

                break;
            case R.id.item_health_service_finish:
                // Shows the shared dialog as a progress indicator. Every finishOrder callback
                // hides it again.
                dialog.setType(1);
                dialog.show();
                finishOrder(bean);
                intent = null;
                break;
            case R.id.item_health_service_type_re:
                // Opens the detail screen with both the main order state and the sub-state.
                intent = new Intent(mContext, ServiceInfoElseActivity.class);
                intent.putExtra("orderId", bean.getOrderId());
                intent.putExtra("orderCode", bean.getOrderCode());
                intent.putExtra("orderStateElse", bean.getOrderHangState());
                intent.putExtra("state", bean.getOrderState());
                break;

            case R.id.item_health_refund:
                //跳转退款申请，带入orderId（退款使用）
                intent = new Intent(mContext, RefundActivity.class);
                // An empty remark is passed because this refund starts from an already-cancelled
                // order, not from the cancel popup.
                intent.putExtra("remark", "");
                intent.putExtra("orderId", bean.getOrderId());
                intent.putExtra("money", bean.getRefundMoney());
                break;
            default:
                intent = null;
                break;
        }
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    @Override
    public void sure() {
        // Confirm handler for the shared MyDialog. It branches on why the dialog was opened, then
        // resets dialogState so a later confirm from another dialog use does nothing.
        if (dialogState == 1) {
            //删除订单
            deleteOrder();
        } else if (dialogState == 2) {
            CancelPopupWindow.getInstance().showPopWindow((Activity) mContext, R.id.health_service_fragment);
            CancelPopupWindow.getInstance().setCallBack(this);
        }
        dialogState = 0;
    }

    /**
     * Sends the order id to the finish endpoint. Only a "suc" state opens ServiceFinishActivity;
     * any other state or an unreadable reply shows a failure toast.
     */
    private void finishOrder(final HealthServiceBean.RowsBean bean) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", bean.getOrderId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660092", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String data) {
                // Hides the dialog shown by onClick first, so it closes on success and on parse
                // failure alike.
                dialog.hide();
                try {
                    JSONObject json = new JSONObject(data);
                    String serverState = json.getString("state");
                    if (serverState.equals("suc")) {
                        Intent intent = new Intent(mContext, ServiceFinishActivity.class);
                        intent.putExtra("Id", bean.getServiceUserId());
                        intent.putExtra("costId", bean.getOrderId());
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.popUpToast("确认完成失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("确认完成失败");
                }
            }

            @Override
            public void onFail() {
                dialog.hide();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                dialog.hide();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    /**
     * Deletes the order saved in orderId when the dialog was opened, sending delState "1". On
     * success the list is reloaded through callBack.
     */
    private void deleteOrder() {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("delState", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660091", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // An empty state gives a server-error toast. A missing state key makes
                    // getString throw, which the catch reports as delete failure.
                    if (StringUtils.isEmpty(json.getString("state"))) {
                        ToastUtils.popUpToast("服务器异常！");
                        return;
                    }
                    String serverState = json.getString("state");
                    if (serverState.equals("suc")) {
                        ToastUtils.popUpToast("删除订单成功");
                        callBack.refresh();
                    } else {
                        ToastUtils.popUpToast("删除订单失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("删除订单失败");
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    /**
     * First cancel step: asks the server how the order would be refunded before cancelling
     * anything.
     */
    private void cancelOrderState(final String remark) {
        remarks = remark;
        // The progress dialog opened here is dismissed by the callbacks below or by
        // cancelOrder's callbacks.
        myDialog = DialogUtils.showRefreshDialog(mContext);
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660120", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // A missing refundType or refundMoney key throws, and the catch closes the
                    // progress dialog with an order-error toast.
                    String refundType = json.getString("refundType");
                    String refundMoney = json.getString("refundMoney");

                    // Orders needing no refund are cancelled directly, with the progress dialog
                    // left open for cancelOrder to close. Otherwise the dialog is closed and
                    // RefundActivity continues with the remark, order id and refund amount.
                    if (refundType.equals("1") || eaId.equals("0")) { // 无需退款，直接取消订单
                        cancelOrder(remarks);
                    } else {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        Intent intent = new Intent(mContext, RefundActivity.class);
                        intent.putExtra("remark", remarks);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("money", refundMoney);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("订单异常");
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFail() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    /**
     * Second cancel step: cancels the saved order with the user's remark and turns each server
     * state into a toast.
     */
    private void cancelOrder(String remark) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660090", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String data) {
                // Closed before parsing, so the progress dialog from cancelOrderState ends on
                // every server reply.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                try {
                    JSONObject json = new JSONObject(data);
                    if (StringUtils.isEmpty(json.getString("state"))) {
                        ToastUtils.popUpToast("服务器返回异常！");
                        return;
                    }

                    String serverState = json.getString("state");
                    // "err_09" is handled like "suc": both show cancel success and reload the
                    // list. err_04, err_-1, err_06 and err_08 each have their own message, and
                    // anything else is a general failure.
                    if (serverState.equals("suc") || serverState.equals("err_09")) {
                        //成功
                        ToastUtils.popUpToast("取消订单成功");
                        callBack.refresh();
                    } else if (serverState.equals("err_04")) {
                        ToastUtils.popUpToast("该订单不存在");
                    } else if (serverState.equals("err_-1")) {
                        ToastUtils.popUpToast("该订单已取消");
                    } else if (serverState.equals("err_06")) {
                        ToastUtils.popUpToast("订单编号不能为空");
                    } else if (serverState.equals("err_08")) {
                        ToastUtils.popUpToast("登陆超时，请重新登陆");
                    } else {
                        ToastUtils.popUpToast("取消订单失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("取消订单失败");
                }
            }

            @Override
            public void onFail() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    /**
     * CancelPopupWindow callback carrying the chosen cancel reason; it starts the refund check for
     * the order saved in orderId.
     */
    @Override
    public void sure(String remark) {
        cancelOrderState(remark);
    }

    public void setCallBack(RefreshCallBack callBack) {
        this.callBack = callBack;
    }

    public void setStateCallBack(StateCallBack stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    /**
     * refresh reloads the list after delete, cancel or a payment countdown ending. openVideo gets
     * the order id and the service end time in epoch milliseconds.
     */
    public interface RefreshCallBack {
        void refresh();

        void openVideo(String orderId, long time);
    }

    public interface StateCallBack {
        void getPosition(int position);
    }

    /**
     * View holder cached on each inflated row through its tag, so binding never looks views up
     * again.
     */
    class HealthHelper {
        TextView textNum, textAgain, textTitle, textType, textTime, textPay, textDelete, textEvaluate, textName, textDate, textMoney, textCancel, textNameText;
        TextView serviceTime;
        TextView textHospital, textConsultation, textWay, textComplaint,
                textFinish, textDateText, textNameJop, textRefund;
        RatingBar stars;
        ImageView icon, imgDelete;
        RelativeLayout reName, reInfo, reType;
        TimeTextView timeText;
        View viewLine;
    }
}
