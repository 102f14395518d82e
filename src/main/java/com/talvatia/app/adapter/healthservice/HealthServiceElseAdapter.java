/*
 * Binds a list of health service orders to list rows, showing each order's details and the action
 * buttons its state allows, and carries out those actions. getView reuses a view holder and tags
 * every clickable view with the row position. setViewValue hides all action views before showing
 * the ones the order state permits. onClick reads the tag back to find the row, then opens another
 * screen, posts a request through RestApi, or shows a confirmation dialog or the cancel popup,
 * whose callbacks (sure and sure(remark)) finish the action. Fields orderId, eaId, remarks and
 * dialogState carry the pending order from the click to that later callback, and the host's
 * RefreshCallBack is told to reload the list or to open a video call.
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
 * Acts as the click listener for every row button, as the shared dialog's callback and as the
 * cancel popup's callback, so the state of an action in progress lives in this one instance rather
 * than in each row.
 */
public class HealthServiceElseAdapter extends BaseAdapter implements View.OnClickListener, MyDialog.DialogCallBack, CancelPopupWindow.CancelCallBack {
    private Context mContext;
    /**
     * Rows shown by the adapter; getCount and every position lookup read it, so a position tag is
     * only meaningful for the list that was in place when the row was bound.
     */
    private List<HealthServiceBean.RowsBean> list;
    /**
     * Screen type passed through to ServiceInfoActivity when a row is opened.
     */
    private String type = "";
    /**
     * Placeholder image given to ImageControl while a row's image loads.
     */
    private int titleIcon = R.mipmap.serve_no_img;
    /**
     * Shared confirmation dialog reused for delete, for the reservation cancel warning and as a
     * waiting indicator during finish; its type and content are set again before each show.
     */
    private MyDialog dialog;

    /**
     * Order targeted by the pending delete or cancel; set on click and read later by deleteOrder,
     * cancelOrder and cancelOrderState.
     */
    private String orderId = "";
    /**
     * Stored on cancel click; a value of "0" makes cancelOrderState cancel directly instead of
     * opening the refund screen.
     */
    private String eaId = "";

    /**
     * Tells sure() which action the shared dialog confirmed: 1 means delete, any other value opens
     * the cancel popup. It goes back to 0 after each confirmation.
     */
    private int dialogState = 0;

    /**
     * Cancel reason from the popup, kept so that cancelOrder or the refund screen can send it once
     * the refund query returns.
     */
    private String remarks = "";

    /**
     * Loading dialog shown by cancelOrderState; cancelOrder and the refund query callbacks dismiss
     * it.
     */
    private Dialog myDialog;

    /**
     * Host callback; it is used without a null check.
     */
    private RefreshCallBack callBack;

    private long lastClickTime;

    /**
     * Price format with at least one integer digit and exactly two decimals, e.g. 12.5 becomes
     * "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat df;

    /**
     * Registers itself as the dialog callback once, so every later show of the shared dialog
     * reports back to sure().
     */
    public HealthServiceElseAdapter(String type, Context context) {
        this.type = type;
        mContext = context;
        list = new ArrayList<>();
        dialog = new MyDialog(context, 6);
        dialog.setCallBack(this);
        df = new DecimalFormat("######0.00");
    }

    /**
     * Clears the old list object, then keeps a reference to the given list, so later addList calls
     * append to that same list before redrawing.
     */
    public void setList(List<HealthServiceBean.RowsBean> list) {
        this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows to the current list and redraws; rows already shown keep their
     * positions.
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
     * Uses the view holder pattern: the first inflate looks up every child view once and stores
     * them in the tag, so recycled rows skip findViewById.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HealthHelper helper = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_health_service, null);
            helper = new HealthHelper();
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
            convertView.setTag(helper);
        } else {
            helper = (HealthHelper) convertView.getTag();
        }

        // Every clickable view carries its row position so the single onClick can find the bean.
        // These tags must be rewritten on each bind, because a recycled view may have shown a
        // different row.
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

        // All listeners point to this adapter; onClick tells them apart by view id.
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

        // Resets the countdown before binding; setViewValue replaces it with the real remaining
        // time only for unpaid orders.
        helper.timeText.setTimes(1);

        // Must run after the tags are set, since setViewValue reads the position back from
        // reInfo's tag.
        setViewValue(helper);

        return convertView;
    }

    /**
     * Fills a row from its bean. Fixed text is set first, then every action view is hidden and
     * only those allowed by the order state are shown again, so no button from a recycled row
     * carries over to another row.
     */
    private void setViewValue(HealthHelper helper) {

        int position = (int) helper.reInfo.getTag();

        HealthServiceBean.RowsBean bean = list.get(position);

        // Without an image URL the loader is not called, so the icon keeps whatever the layout or
        // a recycled row left in it.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            ImageControl.getInstance().showImage(helper.icon, titleIcon, bean.getImgUrl());
        }

        helper.textNum.setText(bean.getOrderCode());

        helper.textTitle.setText(bean.getServiceName());

        helper.textName.setText(bean.getServiceDocName());

        helper.textMoney.setText("¥" + df.format(bean.getPayMoney()));
        helper.textWay.setVisibility(View.VISIBLE);

        // A hospital string that contains this marker labels the person as customer service;
        // otherwise the service expert label is used.
        if (!TextUtils.isEmpty(bean.getHospitalStr()) && bean.getHospitalStr().contains("DOC000")) {
            helper.textNameText.setText("客户服务");
        } else {
            helper.textNameText.setText("服务专家");
        }

        // The service component takes priority. Otherwise the service way is shown, with the
        // clinic and store values merged into one combined label, and the line is hidden when both
        // are empty.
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

        if (TextUtils.isEmpty(bean.getTimeScopeStr())) {
            helper.textDate.setVisibility(View.GONE);
            helper.textDateText.setVisibility(View.GONE);
        } else {
            String date = bean.getTimeScopeStr();
            // Rebuilds the time scope as year-month-day plus the text after the first space. For a
            // value shaped like the "yyyy年MM月dd日 HH:mm" pattern parsed in onClick, characters 0-4,
            // 5-7 and 8-10 are the year, month and day, giving "yyyy-MM-dd HH:mm". The string
            // needs at least ten characters and a space, or substring or split throws.
            String str = date.substring(0, 4) + "-" + date.substring(5, 7) + "-" + date.substring(8, 10) + " " + date.split(" ")[1];
            helper.textDate.setText(str);
            helper.textDate.setVisibility(View.VISIBLE);
            helper.textDateText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(bean.getServiceTime())) {
            helper.serviceTime.setVisibility(View.GONE);
        } else {
            // Appends the minutes unit, so "30" shows as " 30分钟".
            helper.serviceTime.setText(" " + bean.getServiceTime() + "分钟");
            helper.serviceTime.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(bean.getEaName())) {
            helper.textHospital.setText("");
        } else {
            // Shows only the first comma-separated name, placed between grey text that reads
            // "provided by ... ".
            String serviceStr = bean.getEaName().split(",")[0];

            String str = "<font color='#aaaaaa'>由</font>" + serviceStr + "<font color='#aaaaaa'>提供服务</font>";

            helper.textHospital.setText(Html.fromHtml(str));
        }

        helper.textNameJop.setText(StringUtils.getInfo(bean.getDepartment(), bean.getProTitle()));

        // Baseline for every bind: all action views are hidden and the divider is shown, and each
        // state branch below turns on only what it needs.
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

        // State 0 is awaiting payment: cancel and pay are offered, with a countdown of the
        // remaining time to pay.
        if (bean.getOrderState() == 0) {
            helper.textType.setText("待付款");
            helper.textCancel.setVisibility(View.VISIBLE);
            helper.textType.setVisibility(View.VISIBLE);
            helper.textPay.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(bean.getRemainderTime() + "")) {
                // A remaining time above zero shows the countdown, unless the in/out type is "2",
                // which hides both pay and the countdown. Zero or less also hides pay.
                if (bean.getRemainderTime() > 0) {
                    if (bean.getInOutType().equals("2")) {
                        helper.textPay.setVisibility(View.GONE);
                        helper.timeText.setVisibility(View.GONE);
                    } else {
                        helper.timeText.setVisibility(View.VISIBLE);
                        helper.timeText.setTimes(bean.getRemainderTime());
                    }
                } else {
                    helper.timeText.setVisibility(View.GONE);
                    helper.textPay.setVisibility(View.GONE);
                }
            } else {
                helper.textPay.setVisibility(View.GONE);
            }
            helper.timeText.setTextColor(mContext.getResources().getColor(R.color.red));
            // When the countdown ends, the host reloads the list. Each tick writes the remaining
            // time back into the bean, so a rebind or the pay screen starts from the current
            // value.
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
            helper.textType.setText("已完成");
            helper.textType.setVisibility(View.VISIBLE);
            helper.textDelete.setVisibility(View.VISIBLE);
            helper.textAgain.setVisibility(View.VISIBLE);
            // An empty star level means the order is not yet rated.
            if (TextUtils.isEmpty(bean.getStartLevel())) {
                helper.textTime.setVisibility(View.GONE);
                helper.stars.setVisibility(View.GONE);

                try {
                    String finishTime = bean.getFinishTime();
                    // The finish time is split at "T" and rejoined with a space before it is
                    // compared with the current time; when compareTime returns true the evaluate
                    // button stays hidden. Any failure, such as a finish time without "T", falls
                    // back to showing the button.
                    String[] finishArray = finishTime.split("T");
                    String finishData = finishArray[0];
                    String finishTimes = finishArray[1];
                    boolean compareTime = TimeUtils.compareTime(bean.getCurrentTime(), finishData + " " + finishTimes);

                    if (compareTime) {
                        helper.textEvaluate.setVisibility(View.GONE);
                    } else {
                        helper.textEvaluate.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.textEvaluate.setVisibility(View.VISIBLE);
                }
            } else {
                helper.textTime.setText("已评价");
                helper.textTime.setVisibility(View.VISIBLE);
                helper.stars.setVisibility(View.VISIBLE);
                // The star level string becomes the rating, e.g. "4" gives four stars; a
                // non-numeric value throws here.
                helper.stars.setRating(Float.parseFloat(bean.getStartLevel()));

                helper.textEvaluate.setVisibility(View.GONE);
            }
        } else if (bean.getOrderState() == 3) {
            // State 3 is awaiting acceptance; only cancel is offered.
            helper.textType.setText("待接单");
            helper.textType.setVisibility(View.VISIBLE);
            helper.textCancel.setVisibility(View.VISIBLE);
        } else if (bean.getOrderState() == 4) {
            // State 4 is awaiting service; which consultation and cancel views show depends on
            // whether the component is text-and-image or video.
            helper.textType.setText("待服务");
            helper.textType.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.getServiceComponent())) {
                helper.textConsultation.setVisibility(View.GONE);
            } else if (bean.getServiceComponent().contains("图文")) {
                // Text-and-image consultation needs a question id to open the chat; without one,
                // the button, cancel and divider are all hidden.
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

            // For text-and-image components, the cancel visibility set above is kept. For all
            // other components, cancel is shown only while no start time is set.
            if (!TextUtils.isEmpty(bean.getServiceComponent())
                    && bean.getServiceComponent().contains("图文")) {

            } else {
                if (TextUtils.isEmpty(bean.getStartTime())) {
                    helper.textCancel.setVisibility(View.VISIBLE);
                } else {
                    helper.textCancel.setVisibility(View.GONE);
                    helper.viewLine.setVisibility(View.GONE);
                }
            }

        } else if (bean.getOrderState() == 6) {
            // State 6 is cancelled: book-again and delete are shown, plus a refund button when the
            // refund state is "5".
            helper.textType.setText("已取消");
            helper.textAgain.setVisibility(View.VISIBLE);
            helper.textDelete.setVisibility(View.VISIBLE);
            helper.textType.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(bean.getRefundState())) {
                if (bean.getRefundState().equals("5")) {
                    helper.textRefund.setVisibility(View.VISIBLE);
                }
            }
        } else if (bean.getOrderState() == 7) {
            // State 7 splits on the hang state: "13" awaits the user's confirmation and shows
            // complaint and finish buttons, while any other value shows the complained label. The
            // hang state must be non-null here.
            if (bean.getOrderHangState().equals("13")) {
                helper.textType.setText("待确认");
                helper.textType.setVisibility(View.VISIBLE);
                helper.textComplaint.setVisibility(View.VISIBLE);
                helper.textFinish.setVisibility(View.VISIBLE);
            } else {
                helper.textType.setText("已投诉");
                helper.textType.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finds the row from the tag. It either builds an intent that is started at the end, or
     * handles the action itself (dialog, popup or request) and leaves the intent null.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;

        int position = (int) v.getTag();

        HealthServiceBean.RowsBean bean = list.get(position);

        if ((lastClickTime - System.currentTimeMillis() < 1000 && lastClickTime - System.currentTimeMillis() > -1000)) {
            lastClickTime = 0;
            return;
        }

        switch (v.getId()) {
            case R.id.item_health_service_again:
                String[] management = bean.getHospital().split(",");
                String attentionId = "";
                if (!TextUtils.isEmpty(bean.getAttentionId())) {
                    attentionId = bean.getAttentionId();
                }
                // The service id falls back to getServiceDictId when the bean has none; both ids
                // are passed to the details screen.
                String serviceId = "";
                if (bean.getServiceId() == null) {
                    serviceId = bean.getServiceDictId();
                } else {
                    serviceId = bean.getServiceId();
                }
                ServiceDetailsActivity.jumpTo(mContext, 3, serviceId, bean.getServiceUserId(), bean.getServiceDictId());
                break;
            case R.id.item_health_service_re:
                intent = new Intent(mContext, ServiceInfoActivity.class);
                intent.putExtra("orderId", bean.getOrderId());
                intent.putExtra("type", type);
                break;
            case R.id.item_health_service_type_re:
                // Opens the alternate info screen with the hang state and the order state, so that
                // screen can show state-specific details.
                intent = new Intent(mContext, ServiceInfoElseActivity.class);
                intent.putExtra("orderId", bean.getOrderId());
                intent.putExtra("orderCode", bean.getOrderCode());
                intent.putExtra("orderStateElse", bean.getOrderHangState());
                intent.putExtra("state", bean.getOrderState());
                break;
            case R.id.item_health_service_delete:
                // Delete asks for confirmation first; dialogState 1 makes sure() call deleteOrder
                // with the stored orderId.
                dialogState = 1;
                dialog.setType(2);
                dialog.setContent("你确定要删除该服务订单吗？");
                dialog.show();
                orderId = bean.getOrderId();
                break;
            case R.id.item_health_service_pay:

                // The pay screen receives the remaining time minus 5, e.g. 300 becomes 295, so its
                // countdown ends before this row's.
                Whn_ShopOredrPayActivity.jumpTo(mContext, bean.getServiceName(), bean.getServiceDocName(), bean.getOrderCode(), 1, bean.getPayMoney(), bean.getEaId(), bean.getRemainderTime() - 5);
                break;
            case R.id.item_health_service_cancel:
                // Cancel remembers the order and its eaId for the later callbacks. Non-reservation
                // services open the reason popup at once. Reservation services first show a
                // warning that cancels are limited to three per day, and sure() then opens the
                // popup.
                orderId = bean.getOrderId();
                eaId = bean.getEaId();
                if (!bean.getServiceReservation()) {
                    CancelPopupWindow.getInstance().showPopWindow((Activity) mContext, R.id.health_service_fragment);
                    CancelPopupWindow.getInstance().setCallBack(this);
                } else {
                    dialogState = 2;
                    dialog.setType(6);
                    dialog.setContent("预约类服务每天累计只能取消3次,超过3次当日不能继续预约!");
                    dialog.setBtn("确定");
                    dialog.show();
                }

                break;
            case R.id.item_health_service_evaluate:
                intent = new Intent(mContext, Cl_HealthdoctorEvaluateActivity.class);
                intent.putExtra("Id", bean.getServiceUserId());
                intent.putExtra("costId", bean.getOrderId());
                intent.putExtra("type", 1);
                break;
            case R.id.item_health_service_consultation:
                // Text-and-image services open the chat for the question; other services start a
                // video call that ends at the booked start time plus the service length.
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

                    try {

                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

                        String timeScopeStr = bean.getTimeScopeStr();

                        String serviceTimeLong = bean.getServiceTime();
                        Date parse = format.parse(timeScopeStr);
                        // End time is the booked start plus the service minutes, e.g. "30" adds 30
                        // × 60 × 1000 = 1,800,000 ms. Only a ParseException is caught and logged,
                        // and in that case no call opens.
                        long time = parse.getTime() + (Integer.parseInt(serviceTimeLong) * 60L * 1000);


                        callBack.openVideo(bean.getOrderId(), time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                break;
            case R.id.item_health_service_finish:
                // Shows the shared dialog as a waiting indicator while finishOrder posts; every
                // response path hides it again.
                dialog.setType(1);
                dialog.show();
                finishOrder(bean);
                break;
            case R.id.item_health_service_complaint:
                intent = new Intent(mContext, ComplaintActivity.class);
                intent.putExtra("orderId", bean.getOrderId());
                intent.putExtra("orderCode", bean.getOrderCode());
                break;
            case R.id.item_health_refund: // 如果退款
                // Opens the refund screen with an empty reason and the refund money stored on the
                // bean.
                intent = new Intent(mContext, RefundActivity.class);
                intent.putExtra("remark", "");
                intent.putExtra("orderId", bean.getOrderId());
                intent.putExtra("money", bean.getRefundMoney());
                break;
            case R.id.item_health_service_deleteImg:
                dialogState = 1;
                dialog.setType(2);
                dialog.setContent("你确定要删除该服务订单吗？");
                dialog.show();
                orderId = bean.getOrderId();
                break;
        }
        // Actions handled in place leave the intent null and stop here.
        if (intent == null) {
            return;
        }
        mContext.startActivity(intent);
    }

    /**
     * Called when the shared dialog is confirmed. A delete goes to deleteOrder; otherwise the
     * reason popup opens. dialogState is cleared either way, so a later confirm does not repeat
     * the action.
     */
    @Override
    public void sure() {
        if (dialogState == 1) {
            //删除订单
            deleteOrder();
        } else {
            CancelPopupWindow.getInstance().showPopWindow((Activity) mContext, R.id.health_service_fragment);
            CancelPopupWindow.getInstance().setCallBack(this);
        }
        dialogState = 0;
    }

    // 删除订单
    private void deleteOrder() {
        // Posts the stored orderId with delete state "1". Only a "suc" state reloads the list; any
        // other state or an unparseable reply shows the failure toast.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("delState", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660091", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("state").equals("suc")) {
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

    // 取消订单
    private void cancelOrder(String remark) {
        // Posts the stored orderId with the reason; the loading dialog from cancelOrderState is
        // dismissed on every outcome.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660090", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply without a "state" key throws here instead and lands in the catch
                    // with the generic failure toast.
                    if (StringUtils.isEmpty(json.getString("state"))) {
                        ToastUtils.popUpToast("服务器返回异常！");
                        return;
                    }
                    String state = json.getString("state");
                    // "err_09" is handled like success, with the cancel toast and a reload. The
                    // other known codes each get their own message, and anything else gets the
                    // generic failure toast.
                    if (state.equals("suc") || state.equals("err_09")) {
                        ToastUtils.popUpToast("取消订单成功");
                        callBack.refresh();
                    } else if (state.equals("err_04")) {
                        ToastUtils.popUpToast("该订单不存在");
                    } else if (state.equals("err_-1")) {
                        ToastUtils.popUpToast("该订单已取消");
                    } else if (state.equals("err_06")) {
                        ToastUtils.popUpToast("订单编号不能为空");
                    } else if (state.equals("err_08")) {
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

    // 完成订单
    private void finishOrder(final HealthServiceBean.RowsBean bean) {
        // Sends only the order id. On "suc", the finish screen opens with the service user id and
        // order id.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", bean.getOrderId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660092", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                dialog.hide();
                try {
                    JSONObject json = new JSONObject(result);
                    String state = json.getString("state");

                    if (state.equals("suc")) {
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

    private void cancelOrderState() {
        // Shows a loading dialog, then asks the server how this order's refund would go; the reply
        // decides whether to cancel directly or open the refund screen. In the direct case the
        // dialog stays open until cancelOrder's response dismisses it.
        myDialog = DialogUtils.showRefreshDialog(mContext);
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660120",
                json.toString(), new OnRequestResult() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject js = new JSONObject(result);
                            // Both keys must be present; a missing key throws, shows the order
                            // error toast and dismisses the loader.
                            String refundType = js.getString("refundType");
                            String refundMoney = js.getString("refundMoney");

                            // Refund type "1" or an eaId of "0" cancels directly with the remark
                            // the user entered. Otherwise the loading dialog is dismissed and the
                            // refund screen opens with the server's refund money.
                            if (refundType.equals("1") || eaId.equals("0")) {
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
     * Called when the popup is confirmed with the user's reason. The reason is stored first
     * because cancelOrderState's asynchronous response reads it.
     */
    @Override
    public void sure(String remark) {
        remarks = remark;
        cancelOrderState();

    }

    /**
     * Must be called before a countdown ends or any action succeeds, since refresh and openVideo
     * are invoked without null checks.
     */
    public void setCallBack(RefreshCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Host hooks: refresh reloads the orders after a delete, a cancel or an expired countdown, and
     * openVideo gets the order id and the call's end time in epoch milliseconds.
     */
    public interface RefreshCallBack {
        void refresh();
        void openVideo(String orderId, long endTime);
    }

    /**
     * View holder cached in each row's tag, with one field per child view looked up in getView.
     */
    class HealthHelper {
        TextView textNum;
        ImageView icon;
        TextView textAgain;
        TextView textType;
        TextView textTime;
        TextView textPay;
        TextView textCancel;
        TextView textDelete;
        TextView textEvaluate;
        TextView textConsultation;
        TextView textName;
        TextView textNameText;
        TextView textNameJop;
        TextView textDate;
        TextView textDateText;
        TextView textHospital;
        TextView textTitle;
        TextView textWay;
        TextView textMoney;
        RatingBar stars;
        ImageView imgDelete;
        RelativeLayout reInfo;
        TimeTextView timeText;
        TextView serviceTime;
        TextView textComplaint;
        TextView textFinish;
        RelativeLayout reName;
        View viewLine;
        RelativeLayout reType;
        TextView textRefund;
    }
}
