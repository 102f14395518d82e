/*
 * Shows the full detail of one service order, identified by the "orderId" intent extra, and drives
 * the actions a user can take on it: pay, cancel, delete, rebook, evaluate, consult, complain,
 * confirm and refund. onInitView binds the views and onLoadData2Remote registers the click
 * listeners and reads the order id. onResume asks the presenter for the order each time the screen
 * is shown. successInfo then hands the result to setTextValue, which picks the buttons for the
 * order state, and to initData, which fills the remaining fields. The loaded order is kept in the
 * field bean, and every action handler reads it, so they all assume an order has already been
 * loaded.
 */
package com.talvatia.app.activity.healthservice;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthdoctorteam.Cl_HealthdoctorEvaluateActivity;
import com.talvatia.app.activity.healthdoctorteam.Jq_HealthDoctorChatActivity;
import com.talvatia.app.activity.healthexpert.ExpertIntroduceActivity;
import com.talvatia.app.activity.mymapview.MapViewActivity;
import com.talvatia.app.activity.shop.Whn_ShopOredrPayActivity;
import com.talvatia.app.adapter.healthservice.ServiceInfoAdapter;
import com.talvatia.app.base.MyDialog;
import com.talvatia.app.bean.health.Ly_HealthVideoRoom;
import com.talvatia.app.bean.service.ServiceInfoBean;
import com.talvatia.app.presenter.healthservice.ServiceInfoConstract;
import com.talvatia.app.presenter.healthservice.ServiceInfoPresenter;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.CancelPopupWindow;
import com.talvatia.app.view.MyListView;
import com.talvatia.app.view.TimeTextView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays three roles: click listener for every registered view, the view side of the presenter
 * contract (result and navigation callbacks), and receiver of the cancel reason chosen in
 * CancelPopupWindow through sure(String).
 */
public class ServiceInfoActivity extends BaseActivity<ServiceInfoPresenter> implements View.OnClickListener,
        ServiceInfoConstract.View,CancelPopupWindow.CancelCallBack{

    /**
     * Among these, textPay, textCancel, textDelete, textAgain, textEvaluate, textConsultation,
     * textComplaint, textFinish and textRefund are action buttons. setTextValue hides all of them
     * first and then shows only those that fit the order state.
     */
    private TextView textNameText, textNum, textType, textUsernaem, textPhonenum, textAddress, textTitle, textHospital,
            textWay, textMoney, textNameJop, textDate, textdescribe, textdescribeTitle, textPayType,
            textCoupon, textOrderText, textOrderMoney, textPayMoney, textCouponText, textCouponMoney, textOrderTime,
            textRefund, textTime, textPay, textCancel, textDelete, textAgain, textEvaluate, textConsultation,
            textName, textComplaint, textFinish;
    //付款剩余时间
    private TimeTextView timeText;
    //相关症状标题
    private String describeTitle = "";
    /**
     * reName is made clickable only from initData and only under some conditions. reShopAddress is
     * shown for clinic or store services, and serviceAddreeRe for home-visit services.
     */
    private RelativeLayout reName,reShopAddress,serviceAddreeRe;
    //查看相关症状布局
    private LinearLayout reDescribe;
    /**
     * Containers that initData hides when the matching order data is empty, such as the ID number,
     * service time range, patient info and coupon rows.
     */
    private RelativeLayout reType, reUserinfo,reCouponMoney,reServiceInfo,reServiceTime,reId;
    //对应时间分
    private TextView serviceTime;
    //线下服务
    private LinearLayout linOrders;
    /**
     * Filled only when reservationMode is "2": these show the serving doctor, while textName shows
     * the additional doctor.
     */
    private TextView textOrdersName,textOrdersJop;
    //头像
    private ImageView imgPhoto;
    //删除按钮
    private ImageView imgDelete,imageViewLin;
    //订单详情
    private ServiceInfoBean bean;
    /**
     * Visible only for completed orders that have a rating; its value is parsed from startLevel.
     */
    private RatingBar stars;
    //服务地点
    private TextView textShopAddress,serviceAddreeText,textId,textMarriage;
    /**
     * Divider under the shop address, shown together with reShopAddress.
     */
    private View shopView;
    //订单id
    private String orderId = "";
    //下单花费时间
    private int times = 0;
    //快速点击变量
    private long lastClickTime;
    //请求码
    private final int request_code = 100;
    //金豆
    private TextView textGoldBean,textServiceMoney;
    /**
     * Gold bean deduction row, hidden by initData when the order has no bean deduction.
     */
    private RelativeLayout reGoldBean;
    //弹窗
    private MyDialog dialog;
    //时间戳
    private long endTime;
    //视频房间数据
    private Ly_HealthVideoRoom room;
    //服务项目列表
    private MyListView myListView;
    //适配器
    private ServiceInfoAdapter adapter;
    //数据
    private List<ServiceInfoBean.ServiceItemListBean> serveList;
    //格式化
    private DecimalFormat df;

    /**
     * Binds every view field by id and creates the shared MyDialog (type 2) that later handlers
     * reuse by changing its type and content before each show.
     */
    @Override
    protected void onInitView() {
        //删除按钮
        imgDelete = setDefaultTitle("订单详情").addRightImgButton(R.mipmap.icon_service_info_delete_else, this);
        // The title-bar delete image is created in code, so it needs an explicit id; onClick
        // dispatches only by view id.
        imgDelete.setId(R.id.service_info_deleteImg);
        //标题
        textNameText = (TextView) findViewById(R.id.service_info_textname);
        //订单编号
        textNum = (TextView) findViewById(R.id.service_info_num);
        //订单状态
        textType = (TextView) findViewById(R.id.service_info_type);
        //就诊人
        textUsernaem = (TextView) findViewById(R.id.service_info_username);
        //就诊人手机号
        textPhonenum = (TextView) findViewById(R.id.service_info_phone);
        //就诊人地址
        textAddress = (TextView) findViewById(R.id.service_info_address);
        //服务名
        textTitle = (TextView) findViewById(R.id.service_info_title);
        //服务提供方
        textHospital = (TextView) findViewById(R.id.service_info_hospital);
        //服务方式
        textWay = (TextView) findViewById(R.id.service_info_way);
        //总价
        textMoney = (TextView) findViewById(R.id.service_info_money);
        //服务时长
        serviceTime = (TextView) findViewById(R.id.service_info_timelong);
        //付款剩余时间
        timeText = (TimeTextView) findViewById(R.id.service_info_timeElse);
        //点击跳转的布局
        reName = (RelativeLayout) findViewById(R.id.service_info_textname_re);
        //医生姓名
        textName = (TextView) findViewById(R.id.service_info_name);
        //医生职称
        textNameJop = (TextView) findViewById(R.id.service_info_name_jop);
        //服务时间
        textDate = (TextView) findViewById(R.id.service_info_date);
        //相关症状
        textdescribe = (TextView) findViewById(R.id.service_info_describe);
        //相关症状标题
        textdescribeTitle = (TextView) findViewById(R.id.service_info_describe_text);
        //支付方式
        textPayType = (TextView) findViewById(R.id.service_info_pay_type);
        //优惠券减免
        textCoupon = (TextView) findViewById(R.id.service_info_coupon);
        //订单金额
        textOrderText = (TextView) findViewById(R.id.service_info_order_text);
        //订单金额
        textOrderMoney = (TextView) findViewById(R.id.service_info_order_money);
        //付款金额
        textPayMoney = (TextView) findViewById(R.id.service_info_paymoney);
        //优惠券标题,普通优惠券
        textCouponText = (TextView) findViewById(R.id.service_info_coupon_text);
        //优惠券减免
        textCouponMoney = (TextView) findViewById(R.id.service_info_coupon_money);
        //下单时间
        textOrderTime = (TextView) findViewById(R.id.service_info_order_time);
        //退款
        textRefund = (TextView) findViewById(R.id.service_info_refund);
        //评价状态
        textTime = (TextView) findViewById(R.id.service_info_time);
        //评分栏显示
        stars = (RatingBar) findViewById(R.id.service_info_stars);
        //立即支付
        textPay = (TextView) findViewById(R.id.service_info_pay);
        //取消订单
        textCancel = (TextView) findViewById(R.id.service_info_cancel);
        //删除订单
        textDelete = (TextView) findViewById(R.id.service_info_delete);
        //重新预约
        textAgain = (TextView) findViewById(R.id.service_info_again);
        //评价
        textEvaluate = (TextView) findViewById(R.id.service_info_evaluate);
        //咨询详情
        textConsultation = (TextView) findViewById(R.id.service_info_consultation);
        //投诉
        textComplaint = (TextView) findViewById(R.id.service_info_complaint);
        //完成
        textFinish = (TextView) findViewById(R.id.service_info_finish);
        //订单结果
        reType = (RelativeLayout) findViewById(R.id.service_info_type_re);
        //相关症状
        reDescribe = (LinearLayout) findViewById(R.id.service_info_describe_re);
        //就诊人
        reUserinfo = (RelativeLayout) findViewById(R.id.service_info_userinfo_re);
        //优惠券
        reCouponMoney = (RelativeLayout) findViewById(R.id.service_info_coupon_re);
        //头像
        imgPhoto = (ImageView) findViewById(R.id.service_info_icon);
        //时间段
        reServiceTime = (RelativeLayout) findViewById(R.id.service_info_time_re);
        //门诊（店）服务的地址
        reShopAddress = (RelativeLayout) findViewById(R.id.service_info_shopaddress_re);
        //服务地址
        textShopAddress = (TextView) findViewById(R.id.service_info_shopaddress);
        //服务地址下的线
        shopView = findViewById(R.id.service_info_shopaddress_view);
        //上门服务地址
        serviceAddreeRe = (RelativeLayout)findViewById(R.id.service_info_serviceaddress_re);
        //上门服务内容
        serviceAddreeText = (TextView)findViewById(R.id.service_info_serviceaddress);
        //点击跳转相关信息
        reServiceInfo = (RelativeLayout)findViewById(R.id.service_info_info_re);
        //身份证
        reId = (RelativeLayout)findViewById(R.id.service_info_id_re);
        //身份证
        textId = (TextView)findViewById(R.id.service_info_serviceid);
        //婚姻状态
        textMarriage = (TextView)findViewById(R.id.service_info_marriage);
        //线下订单相关信息
        linOrders = (LinearLayout)findViewById(R.id.service_info_orders_lin);
        //线下订单博士名字
        textOrdersName = (TextView)findViewById(R.id.service_info_orders_name);
        //线下订单博士级别
        textOrdersJop = (TextView)findViewById(R.id.service_info_orders_jop);
        //金豆
        reGoldBean = (RelativeLayout)findViewById(R.id.service_info_goldbean_re);
        //金豆点数
        textGoldBean = (TextView)findViewById(R.id.service_info_goldbean_num);
        //服务单价
        textServiceMoney = (TextView)findViewById(R.id.service_info_service_money);
        //服务项目列表
        myListView = (MyListView) findViewById(R.id.service_info_price_list);
        // Divider above the service item list, shown by initData only when the order has extra
        // service items.
        imageViewLin = (ImageView) findViewById(R.id.service_info_price_list_lin);
        //删除订单弹窗
        dialog = new MyDialog(this, 2);
    }

    /**
     * Registers click listeners for fixed views; reName is left out here because initData decides
     * whether it is clickable. The launching intent must carry a String extra "orderId", since
     * getExtras() is used without a check. The df pattern "######0.00" keeps at least one integer
     * digit and exactly two decimals, so 12.5 prints as "12.50" and 0.3 as "0.30".
     */
    @Override
    protected void onLoadData2Remote() {

        //上门服务地址
        serviceAddreeRe.setOnClickListener(this);
        //点击立即支付
        textPay.setOnClickListener(this);
        //点击取消订单
        textCancel.setOnClickListener(this);
        //点击删除订单
        textDelete.setOnClickListener(this);
        //点击重新预约
        textAgain.setOnClickListener(this);
        //点击评论
        textEvaluate.setOnClickListener(this);
        //点击咨询
        textConsultation.setOnClickListener(this);
        //点击订单状态栏
        reType.setOnClickListener(this);
        //点击删除图片
        imgDelete.setOnClickListener(this);
        //点击查看相关症状
        reDescribe.setOnClickListener(this);
        //门店（门诊）服务地址点击跳转
        reShopAddress.setOnClickListener(this);
        //点击投诉
        textComplaint.setOnClickListener(this);
        // Confirm-finish button, shown only for complained orders waiting for confirmation.
        textFinish.setOnClickListener(this);
        //点击跳转到服务详情页面
        reServiceInfo.setOnClickListener(this);
        //点击退款
        textRefund.setOnClickListener(this);
        //点击跳转到线下订单的博士界面
        linOrders.setOnClickListener(this);
        //格式化
        df = new DecimalFormat("######0.00");
        //获取订单id
        orderId = getIntent().getExtras().getString("orderId");
        //服务列表初始化
        serveList = new ArrayList<>();
        // The adapter starts empty; initData fills it through setData with the base fee row
        // followed by the order's service items.
        adapter = new ServiceInfoAdapter(this);
        // MyListView is used so the item list sits inside the scrolling detail page.
        myListView.setAdapter(adapter);
    }

    @Override
    protected ServiceInfoPresenter onInitLogicImpl() {
        // Passes the activity in both constructor positions; mPresenter in the other methods is
        // this instance.
        return new ServiceInfoPresenter(this, this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_service_info;
    }

    @Override
    public void onClick(View v) {
        // Every click is forwarded by id only, so each clickable view must have a distinct id,
        // including the title-bar delete image.
        mPresenter.onClick(v.getId());
    }

    /**
     * Used after an order-changing call succeeds: it shows the server message and closes the
     * screen instead of reloading the order.
     */
    @Override
    public void successOrder(String s) {
        hideLoading();
        ToastUtils.popUpToast(s);
        finish();
    }

    /**
     * A null result only dismisses the loading state and leaves the last shown order, and the bean
     * field, unchanged.
     */
    @Override
    public void successInfo(ServiceInfoBean bean) {
        hideLoading();
        if (bean != null) {
            setTextValue(bean);
        }

    }

    /**
     * Loading failures only show the message; the fields keep whatever was displayed before.
     */
    @Override
    public void errorInfo(String s) {
        hideLoading();
        ToastUtils.popUpToast(s);
    }

    /**
     * Keeps the video room returned by openVideo, which consultationIntent starts for video
     * services.
     */
    @Override
    public void videoSuccess(Ly_HealthVideoRoom room) {

        this.room = room;

    }

    /**
     * Clears the loading state that consultationIntent shows before asking for a video room.
     */
    @Override
    public void errorVideo(String s) {
        hideLoading();
        ToastUtils.popUpToast(s);
    }

    //给数据
    private void setTextValue(final ServiceInfoBean bean) {

        // Storing the bean first matters because initData and every click handler read the field,
        // not the parameter.
        this.bean = bean;
        //初始隐藏
        serviceAddreeRe.setVisibility(View.GONE);
        // Everything state-dependent is reset to GONE first, so a reload (from onResume or
        // countdown expiry) never leaves buttons from an earlier state visible. An orderState
        // outside 0, 2, 3, 4, 6, 7 leaves all of them hidden, and a non-numeric orderState makes
        // Integer.parseInt throw.
        textCancel.setVisibility(View.GONE);
        textAgain.setVisibility(View.GONE);
        textPay.setVisibility(View.GONE);
        textDelete.setVisibility(View.GONE);
        textEvaluate.setVisibility(View.GONE);
        textConsultation.setVisibility(View.GONE);
        textTime.setVisibility(View.GONE);
        stars.setVisibility(View.GONE);
        imgDelete.setVisibility(View.GONE);
        textType.setVisibility(View.GONE);
        textComplaint.setVisibility(View.GONE);
        textFinish.setVisibility(View.GONE);
        textRefund.setVisibility(View.GONE);

        //orderState	订单状态:0 待付款 2已完成 3待接单 4 待服务 6已取消 7 已投诉
        if (Integer.parseInt(bean.getOrderState()) == 0) {
            //待付款
            textType.setText("待付款");
            // Unpaid order: cancel and pay are offered.
            textCancel.setVisibility(View.VISIBLE);
            textPay.setVisibility(View.VISIBLE);
            textType.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getRemainderTime())) {
                // A positive remainderTime starts the countdown with that value. Zero or less
                // hides both countdown and pay, so an expired unpaid order can only be cancelled.
                // An empty remainderTime leaves the countdown's visibility as it was.
                if (Integer.parseInt(bean.getRemainderTime()) > 0) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setTimes(Integer.parseInt(bean.getRemainderTime()));
                } else {
                    timeText.setVisibility(View.GONE);
                    textPay.setVisibility(View.GONE);
                }
            }

            // The callback is set on each bind of an unpaid order and replaces any earlier one on
            // the same TimeTextView.
            timeText.setCallBackInfo(new TimeTextView.CallBackInfo() {
                @Override
                public void viewGone() {
                    // When the countdown runs out, the order is fetched again so the server's new
                    // state replaces the unpaid layout.
                    mPresenter.getInfo(orderId);
                }

                @Override
                public void backTime(int s) {
                    // The latest remaining count is kept for payBack. For example, a report of 120
                    // later makes payBack pass 115.
                    times = s;
                }
            });

        } else if (Integer.parseInt(bean.getOrderState()) == 2) {
            //已完成
            textType.setText("已完成");
            // Completed order: delete icon, status label and rebook are shown; evaluate and
            // consultation depend on whether a rating exists.
            imgDelete.setVisibility(View.VISIBLE);
            textType.setVisibility(View.VISIBLE);
            textAgain.setVisibility(View.VISIBLE);
            //判断是否已经评价
            if (TextUtils.isEmpty(bean.getStartLevel())) {
                //未评价
                textTime.setVisibility(View.GONE);
                stars.setVisibility(View.GONE);
                //评价按钮
                try {
                    // finishTime is expected as "date T time" and is rejoined with a space, so
                    // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss". When compareTime
                    // returns true for the current time against that value, the evaluate button
                    // stays hidden.
                    String time[] = bean.getFinishTime().split("T");
                    if (TimeUtils.compareTime(bean.getCurrentTime(), time[0] + " " + time[1])) {
                        //超过期限就不显示评价按钮,只能查看
                        textEvaluate.setVisibility(View.GONE);
                    } else {
                        textEvaluate.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any failure, such as a null finishTime or a value without "T" (time[1] then
                    // throws), falls back to showing the evaluate button.
                    e.printStackTrace();
                    textEvaluate.setVisibility(View.VISIBLE);
                }

                //咨询按钮
                if (!TextUtils.isEmpty(bean.getServiceComponent()) && bean.getServiceComponent().contains("图文")) {
                    // Only services whose component contains "图文" (text and image) have a chat to
                    // review, so only they get the consultation-detail button in the grey cancel
                    // style.
                    textConsultation.setVisibility(View.VISIBLE);
                    textConsultation.setText("咨询详情");
                    textConsultation.setTextColor(getResources().getColor(R.color.color_666));
                    textConsultation.setBackgroundResource(R.drawable.shap_health_service_cancel);
                }

            } else {
                //已评价
                textEvaluate.setVisibility(View.GONE);
                // Rated order: the label and stars replace the evaluate button; startLevel must
                // parse as a float or parseFloat throws.
                textTime.setText("已评价");
                textTime.setVisibility(View.VISIBLE);
                stars.setVisibility(View.VISIBLE);
                stars.setRating(Float.parseFloat(bean.getStartLevel()));
                //评价按钮
                textEvaluate.setText("已评价");
                // The evaluate button is also given a disabled rated look here, but it stays GONE
                // in this branch.
                textEvaluate.setEnabled(false);
                textEvaluate.setTextColor(getResources().getColor(R.color.color_ccc));
                textEvaluate.setBackgroundResource(R.drawable.shap_health_service_have_evaluate);
                //咨询按钮
                if (!TextUtils.isEmpty(bean.getServiceComponent()) && bean.getServiceComponent().contains("图文")) {
                    textConsultation.setVisibility(View.VISIBLE);
                    textConsultation.setText("咨询详情");
                    textConsultation.setTextColor(getResources().getColor(R.color.color_666));
                    textConsultation.setBackgroundResource(R.drawable.shap_health_service_cancel);
                } else {
                    // Non-chat services get no consultation button once rated.
                    textConsultation.setVisibility(View.GONE);
                }
            }

        } else if (Integer.parseInt(bean.getOrderState()) == 3) {
            //待接单
            textType.setText("待接单");
            // Waiting for acceptance: only cancel is offered.
            textCancel.setVisibility(View.VISIBLE);
            textType.setVisibility(View.VISIBLE);
        } else if (Integer.parseInt(bean.getOrderState()) == 4) {
            //待服务
            textType.setText("待服务");
            // Waiting for service: the consultation and cancel buttons depend on the service
            // component and on whether the service has started.
            textType.setVisibility(View.VISIBLE);
            //咨询按钮
            if (TextUtils.isEmpty(bean.getServiceComponent())) {
                textConsultation.setVisibility(View.GONE);
            } else {
                if (bean.getServiceComponent().contains("图文")) {
                    // For text-and-image services, a non-empty QId enables "立即咨询". Without a QId,
                    // both consultation and cancel are hidden.
                    if (!TextUtils.isEmpty(bean.getQId())) {
                        textConsultation.setVisibility(View.VISIBLE);
                        textConsultation.setText("立即咨询");
                    } else {
                        textConsultation.setVisibility(View.GONE);
                        textCancel.setVisibility(View.GONE);
                    }
                } else if (bean.getServiceComponent().contains("视频")) {
                    // For video services, the label is set but the button stays hidden.
                    textConsultation.setVisibility(View.GONE);
                    textConsultation.setText("视频咨询");
                } else {
                    textConsultation.setVisibility(View.GONE);
                }
            }
            //取消按钮
            if (!TextUtils.isEmpty(bean.getServiceComponent()) && bean.getServiceComponent().contains("图文")) {
                // Text-and-image orders cannot be cancelled here. Other services can be cancelled
                // only while startTime is empty; for example, a home visit with no start time
                // shows cancel.
                textCancel.setVisibility(View.GONE);
            } else {
                if(!TextUtils.isEmpty(bean.getStartTime())){
                    textCancel.setVisibility(View.GONE);
                }else {
                    textCancel.setVisibility(View.VISIBLE);
                }
            }
        } else if (Integer.parseInt(bean.getOrderState()) == 6) {
            //取消
            textType.setText("已取消");
            // Cancelled order: delete and rebook are shown; refund appears only when refundState
            // is exactly "5".
            textDelete.setVisibility(View.VISIBLE);
            textType.setVisibility(View.VISIBLE);
            textAgain.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getRefundState()) && bean.getRefundState().equals("5"))
                textRefund.setVisibility(View.VISIBLE);
        } else if (Integer.parseInt(bean.getOrderState()) == 7) {
            //投诉
            textType.setVisibility(View.VISIBLE);
            // Complained order: orderHangState "13" means waiting for confirmation and shows
            // complaint and finish. getOrderHangState is dereferenced directly, so a null value
            // throws.
            if (bean.getOrderHangState().equals("13")) {
                textType.setText("待确认");
                textComplaint.setVisibility(View.VISIBLE);
                textFinish.setVisibility(View.VISIBLE);
            } else {
                textType.setText("已投诉");
            }
        }

        // Runs after the state branches so the pay method check in initData can override them, for
        // example by hiding pay for offline orders.
        initData();
    }

    //初始化数据
    private void initData(){
        //初始化服务项目
        if(bean.getServiceItemList() != null && bean.getServiceItemList().size()> 0){
            // Clearing first stops rows from doubling on each reload. The list becomes the base
            // fee, taken from serviceMoney, followed by the order items, so two items give three
            // rows. With no items, the list and divider keep their previous visibility.
            serveList.clear();
            ServiceInfoBean.ServiceItemListBean bean1 = new ServiceInfoBean.ServiceItemListBean();
            bean1.setServiceDictItemName("基础服务费");
            bean1.setServiceItemMoney(this.bean.getServiceMoney());
            serveList.add(bean1);
            serveList.addAll(this.bean.getServiceItemList());
            adapter.setData(serveList);
            imageViewLin.setVisibility(View.VISIBLE);
            myListView.setVisibility(View.VISIBLE);
        }

        //头像
        ImageControl.getInstance().showImage(imgPhoto,R.mipmap.the_doctor_the_default_avatar1,this.bean.getImgUrl());
        //订单编号
        textNum.setText(bean.getOrderCode());
        //服务名
        textTitle.setText(bean.getServiceName());
        //总价
        textMoney.setText("¥" + df.format(bean.getServicePayMoney()));

        //支付金额
        textPayMoney.setText("¥ " + df.format(bean.getPayMoney()));
        //服务单价
        textServiceMoney.setText("¥" + df.format(this.bean.getServicePayMoney()));
        //名称
        if (TextUtils.isEmpty(bean.getEaName())) {
            // An empty provider name clears the line rather than hiding it.
            textHospital.setText("");
        } else {
            // Wraps the provider name in grey "由 … 提供服务" text, rendered through Html.fromHtml.
            String text = "<font color='#aaaaaa'>由</font>" + bean.getEaName() + "<font color='#aaaaaa'>提供服务</font>";
            textHospital.setText(Html.fromHtml(text));
        }

        // When hospitalStr contains "DOC000", the header reads "客户服务" and reName gets no click
        // listener. Otherwise the header depends on reservationMode.
        if(!TextUtils.isEmpty(bean.getHospitalStr()) && bean.getHospitalStr().contains("DOC000")){
            textNameText.setText("客户服务");
        }else{
            if(!TextUtils.isEmpty(bean.getReservationMode()) && bean.getReservationMode().equals("2")){
                //预约专家
                textNameText.setText("预约专家");
            }else{
                textNameText.setText("服务专家");
            }
            //点击服务详情跳转
            if(!bean.isDocRemoved()){
                // The doctor row opens details only when the doctor is not removed and the mode is
                // not "2"; in mode "2", linOrders handles that tap instead. Once added, the
                // listener is not removed on later reloads.
                if(TextUtils.isEmpty(bean.getReservationMode()) || !bean.getReservationMode().equals("2")){
                    reName.setOnClickListener(this);
                }
            }
        }
        //服务医生
        if(!TextUtils.isEmpty(bean.getReservationMode()) && bean.getReservationMode().equals("2")){
            //预约专家
            linOrders.setVisibility(View.VISIBLE);
            //线下预约
            textOrdersName.setText(bean.getServiceDocName());
            // Department and professional title are combined by StringUtils.getInfo for the
            // subtitle.
            textOrdersJop.setText(StringUtils.getInfo(bean.getDepartment(),bean.getProTitle()));

            //线上预约改成预约专家
            textName.setText(bean.getAdditionDocName());
            // In mode "2", the main doctor row shows the additional doctor's name, department and
            // title.
            textNameJop.setText(StringUtils.getInfo(bean.getAdditionDepartment(),bean.getAdditionProTitle()));
        }else{
            //医生姓名
            textName.setText(bean.getServiceDocName());
            // Default case: the main doctor row shows the serving doctor.
            textNameJop.setText(StringUtils.getInfo(bean.getDepartment(),bean.getProTitle()));
        }

        //婚姻状态
        if(!TextUtils.isEmpty(bean.getCustomerMaritalState())){
            textMarriage.setVisibility(View.VISIBLE);
            // Marital codes "1" to "5" map to labels. Any other non-empty code makes the view
            // visible without changing its text.
            if(bean.getCustomerMaritalState().equals("1")){
                textMarriage.setText("未婚");
            }else if(bean.getCustomerMaritalState().equals("2")){
                textMarriage.setText("已婚");
            }else if(bean.getCustomerMaritalState().equals("3")){
                textMarriage.setText("丧偶");
            }else if(bean.getCustomerMaritalState().equals("4")){
                textMarriage.setText("离婚");
            }else if(bean.getCustomerMaritalState().equals("5")){
                textMarriage.setText("其他");
            }
        }

        if(TextUtils.isEmpty(bean.getCustomerCartNo())){
            // The ID row is hidden when the customer has no card number.
            reId.setVisibility(View.GONE);
        }else{
            textId.setText(bean.getCustomerCartNo());
        }

        //服务时长
        if (TextUtils.isEmpty(bean.getServiceTime())) {
            serviceTime.setVisibility(View.GONE);
        } else {
            // serviceTime is in minutes; "30" displays as " 30分钟".
            serviceTime.setText(" " + bean.getServiceTime() + "分钟");
        }
        //服务方式
        if (!TextUtils.isEmpty(bean.getServiceComponent())) {
            // serviceComponent takes priority over serviceWay. Only the exact value "图文服务" titles
            // the description "健康现状"; every other component gets "备注".
            textWay.setText(" " + bean.getServiceComponent());
            if (bean.getServiceComponent().equals("图文服务")) {
                describeTitle = "健康现状";
            } else {
                describeTitle = "备注";
            }
        } else if (!TextUtils.isEmpty(bean.getServiceWay())) {
            describeTitle = "备注";
            // A service way containing "门诊" or "门店" shows the shop address and divider and uses a
            // fixed label instead of the raw way text.
            if (bean.getServiceWay().contains("门诊") || bean.getServiceWay().contains("门店")){
                reShopAddress.setVisibility(View.VISIBLE);
                textShopAddress.setText(bean.getServiceDictAddress());
                shopView.setVisibility(View.VISIBLE);
                textWay.setText(" 门诊(店)服务");
            }else{
                textWay.setText(" " + bean.getServiceWay());
                // Home-visit ways ("上门") show the service address row, whose click is handled by
                // the presenter.
                if(bean.getServiceWay().contains("上门")){
                    serviceAddreeRe.setVisibility(View.VISIBLE);
                    serviceAddreeText.setText(bean.getAddress());
                }else{
                    serviceAddreeRe.setVisibility(View.GONE);
                }
            }
        }else{
            // With neither component nor way, the way label is hidden and describeTitle keeps its
            // previous value, "" on first load.
            textWay.setVisibility(View.GONE);
        }

        //相关症状标题
        textdescribeTitle.setText(describeTitle);

        //优惠
        if (!(bean.getPlatCouponMoney() == 0.0 && bean.getEaCouponMoney() == 0.0) &&
                bean.getDeductAmountUseBean() != 0.0) {
            //优惠券 + 金豆
            textCoupon.setText("- ¥" + df.format(bean.getPlatCouponMoney() + bean.getEaCouponMoney()));
            // Three cases. If there are coupons (platform plus provider) and a bean deduction,
            // both rows are shown. If both coupons are zero, only the bean row is shown, or
            // neither row when beans are also zero. Coupons without beans show only the coupon
            // row. For example, 5 + 3 in coupons and 0 beans shows "- ¥8.00" and hides the bean
            // row. The zero checks are exact double comparisons.
            textGoldBean.setText("- ¥" + df.format(bean.getDeductAmountUseBean()));
        }else if(bean.getPlatCouponMoney() == 0.0 && bean.getEaCouponMoney() == 0.0) {
            //只有金豆 或者都没有
            if(bean.getDeductAmountUseBean() != 0.0){
                textGoldBean.setText("- ¥" + df.format(bean.getDeductAmountUseBean()));
                reCouponMoney.setVisibility(View.GONE);
            }else{
                reGoldBean.setVisibility(View.GONE);
                reCouponMoney.setVisibility(View.GONE);
            }
        }else {
            //优惠券
            textCoupon.setText("- ¥" + df.format(bean.getPlatCouponMoney() + bean.getEaCouponMoney()));
            reGoldBean.setVisibility(View.GONE);
        }

        //订单时间
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            // createTime "yyyy-MM-ddTHH:mm:ss" is shown as "yyyy-MM-dd HH:mm". The value needs a
            // "T" and a ":" after it, or an index exception is thrown here without being caught.
            String time[] = bean.getCreateTime().split("T");
            String time1[] = time[1].split(":");
            textOrderTime.setText(time[0] + " " + time1[0] + ":" + time1[1]);
        }

        //支付方式0 线上  1  线下
        if (Integer.parseInt(bean.getInOutType()) == 0) {
            // inOutType 0 means online payment; a non-numeric value makes parseInt throw.
            textPayType.setText("在线支付");
        }else {
            textPayType.setText("线下支付");
            // Offline orders never show the countdown or the pay button, even in the unpaid state,
            // because this runs after the state branches.
            timeText.setVisibility(View.GONE);
            textPay.setVisibility(View.GONE);
        }
        //服务时间段
        if (!TextUtils.isEmpty(bean.getTimeScopeStr()) ) {
            String timeScopeStr = bean.getTimeScopeStr();
            // Characters 0–3, 5–6 and 8–9 are joined with "-", and the text after the first space
            // is appended, so "yyyy/MM/dd HH:mm-HH:mm" becomes "yyyy-MM-dd HH:mm-HH:mm". The value
            // needs at least ten characters and a space, or an exception is thrown.
            String info = timeScopeStr.substring(0, 4) + "-" + timeScopeStr.substring(5, 7) + "-" + timeScopeStr.substring(8, 10) + " " + timeScopeStr.split(" ")[1];
            textDate.setText(info);
        }else {
            reServiceTime.setVisibility(View.GONE);
        }


        //相关症状
        if (TextUtils.isEmpty(bean.getContentStr())) {
            // Without symptom text, the row and its click target are hidden.
            reDescribe.setVisibility(View.GONE);
        } else {
            textdescribe.setText(bean.getContentStr());
        }

        //就诊人
        if (TextUtils.isEmpty(bean.getCustomerName()) && TextUtils.isEmpty(bean.getCustomerMobile())) {
            // The patient block is hidden only when both name and mobile are empty; the address
            // line is hidden on its own when empty.
            reUserinfo.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(bean.getCustomerAddress())) {
                textUsernaem.setText(bean.getCustomerName());
                textPhonenum.setText(bean.getCustomerMobile());
                textAddress.setVisibility(View.GONE);
            } else {
                textUsernaem.setText(bean.getCustomerName());
                textPhonenum.setText(bean.getCustomerMobile());
                textAddress.setText(bean.getCustomerAddress());
            }
        }

    }


    /**
     * A double-tap guard compares against lastClickTime, which only consultationIntent stamps.
     * When it trips, it clears the stamp to 0, so the next tap passes. On success it opens the
     * symptom page with the bean and the header, title and subtitle texts as initData rendered
     * them.
     */
    @Override
    public void describeIntent() {
        //点击查看相关症状
        if (Math.abs(lastClickTime - System.currentTimeMillis()) < 1000) {
            lastClickTime = 0;
            return;
        } else {
            // Labels are read from the views, so they match what the user sees, including the
            // "健康现状"/"备注" title.
            Intent i = new Intent(this, SymptomInfoActivity.class);
            i.putExtra("bean", bean);
            i.putExtra("title", textdescribeTitle.getText().toString());
            i.putExtra("doctorTitle", textNameText.getText().toString());
            i.putExtra("jop", textNameJop.getText().toString().trim());
            startActivity(i);
            return;
        }
    }

    /**
     * Opens the evaluation page for this doctor and order. Request code 100 is used, and the
     * result is picked up through the onResume reload rather than a result handler.
     */
    @Override
    public void evaluateIntent() {
        //点击评价
        if (Math.abs(lastClickTime - System.currentTimeMillis()) < 1000) {
            lastClickTime = 0;
            return;
        } else {
            Intent i = new Intent(this, Cl_HealthdoctorEvaluateActivity.class);
            i.putExtra("Id", bean.getServiceUserId());
            i.putExtra("costId", bean.getOrderId());
            i.putExtra("type", 1);
            startActivityForResult(i, request_code);
            return;
        }
    }

    /**
     * The guard swallows a tap within 1000 ms of the last stamp and resets it. For example, taps
     * at t, t+400 and t+600 ms: the second is dropped and the third goes through.
     */
    @Override
    public void consultationIntent() {
        if (Math.abs(lastClickTime - System.currentTimeMillis()) < 1000) {
            lastClickTime = 0;
            return;
        } else {
            // Stamped before any branch, so even a tap in a state with no action starts a new
            // one-second window.
            lastClickTime = System.currentTimeMillis();
            // Completed orders open the chat as a history view.
            if (Integer.parseInt(bean.getOrderState()) == 2) {
                //已完成状态
                Intent intent = new Intent(this, Jq_HealthDoctorChatActivity.class);
                intent.putExtra("QId", bean.getQId());
                intent.putExtra("type", 1);
                // The isInVISIBLE flag is true only while the order has no rating; the rating and
                // comment data are passed along with it.
                if (TextUtils.isEmpty(bean.getStartLevel())) {
                    //未评价
                    intent.putExtra("isInVISIBLE", true);
                } else {
                    //已评价
                    intent.putExtra("isInVISIBLE", false);
                }
                intent.putExtra("starLevel", bean.getStartLevel());
                intent.putExtra("commentContent", bean.getCommentContent());
                intent.putExtra("commentCreateTime", bean.getCommentCreateTime());
                intent.putExtra("costId", bean.getOrderId());
                intent.putExtra("docId", bean.getServiceUserId());
                startActivity(intent);
            } else if(Integer.parseInt(bean.getOrderState()) == 4){
                //待服务状态
                if (bean.getServiceComponent().contains("图文")) {
                    //图文
                    Intent intent = new Intent(this, Jq_HealthDoctorChatActivity.class);
                    // Waiting text-and-image orders open the chat with sending enabled and empty
                    // comment fields.
                    intent.putExtra("QId", bean.getQId());
                    intent.putExtra("type", 1);
                    intent.putExtra("isSendMessage",true);
                    intent.putExtra("serviceId",bean.getOrderId());
                    intent.putExtra("serviceDictCode",bean.getServiceUserId());
                    //待服务只看信息
                    intent.putExtra("isInVISIBLE", false);

                    intent.putExtra("costId", bean.getOrderId());
                    intent.putExtra("starLevel", "");
                    intent.putExtra("commentContent", "");
                    intent.putExtra("commentCreateTime", "");
                    startActivity(intent);
                } else if (bean.getServiceComponent().contains("视频")) {
                    //视频
                    endTime = TimeUtils.getTimeELse("", "", Integer.parseInt(bean.getServiceTime()));
                    // Video orders compute endTime from serviceTime in minutes, so an empty
                    // serviceTime makes parseInt throw. Loading stays on until videoSuccess or
                    // errorVideo.
                    showLoading();
                    mPresenter.openVideo(bean.getOrderCode());
                }
                return;

            }
        }
    }

    @Override
    public void payBack() {
        // Opens the pay screen with the last countdown value minus five. For example, 300 becomes
        // 295; if the countdown never reported, times is 0 and −5 is passed.
        Whn_ShopOredrPayActivity.jumpTo(this, bean.getServiceName(),
                bean.getServiceDocName(), bean.getOrderCode(), 1,
                bean.getPayMoney(), bean.getEaId(), times - 5);
    }

    /**
     * Reuses the shared dialog, so the type is reset to 2 before each show. Confirming shows
     * loading and calls the presenter's delete; success then arrives through successOrder.
     */
    @Override
    public void deleteOrder() {
        //删除一条记录
        dialog.setType(2);
        dialog.setContent("你确定要删除该服务订单吗？");
        dialog.show();
        dialog.setCallBack(new MyDialog.DialogCallBack() {
            @Override
            public void sure() {
                showLoading();
                mPresenter.deleteOrder();
            }
        });
        return;
    }

    @Override
    public void cancelOrder() {
        // Plain services open the cancel-reason popup directly. Reservation services first show
        // the three-per-day limit, and open the popup only after the user confirms. Either path
        // ends in sure(String).
        if(!bean.getServiceReservation()){
            //取消订单弹窗
            CancelPopupWindow.getInstance().showPopWindow(this, R.id.activity_serviceinfo);
            CancelPopupWindow.getInstance().setCallBack(this);
        }else{
            //预约类只能取消三次
            final MyDialog myDialog = new MyDialog(this, 6);
            myDialog.setContent("预约类服务每天累计只能取消3次,超过3次当日不能继续预约!");
            myDialog.setBtn("确定");
            myDialog.show();
            myDialog.setCallBack(new MyDialog.DialogCallBack() {
                @Override
                public void sure() {
                    CancelPopupWindow.getInstance().showPopWindow(ServiceInfoActivity.this, R.id.activity_serviceinfo);
                    CancelPopupWindow.getInstance().setCallBack(ServiceInfoActivity.this);
                }
            });
        }
    }

    /**
     * Opens the map for this service. The provider id goes into preferences under "map_eaId"
     * instead of an intent extra, and it is written before the activity starts.
     */
    @Override
    public void callBackElse() {
        //跳转到定位
        Intent i = new Intent(this, MapViewActivity.class);
        i.putExtra("userId", bean.getServiceUserId());
        i.putExtra("serviceDicId", bean.getServiceDictId());
        i.putExtra("opType", "2");
        PrefUtils.putString(this, "map_eaId", bean.getEaId());
        i.putExtra("state", true);
        startActivity(i);
    }

    /**
     * Opens the complaint form for this order's id and code.
     */
    @Override
    public void callBackComplaint() {
        //投诉页面
        Intent intent = new Intent(this, ComplaintActivity.class);
        intent.putExtra("orderId",bean.getOrderId());
        intent.putExtra("orderCode",bean.getOrderCode());
        startActivity(intent);
    }

    /**
     * Sends the whole loaded order to the presenter to confirm completion.
     */
    @Override
    public void callBackFinish() {
        //完成接口
        mPresenter.finishOrder(bean);
    }

    @Override
    public void againCallBack() {
        // payAgainState "7" shows a delisted notice, "8" reopens the service details in mode 1,
        // and "9" opens the clinic details in mode 3, using serviceId or serviceDictId when that
        // is null. Other values do nothing, and a null state throws.
        if(bean.getPayAgainState().equals("7")){
            //服务已下架
            dialog.setType(13);
            dialog.setContentInfo("该服务已下架");
            dialog.show();
        }else if(bean.getPayAgainState().equals("8")){
            /*跳转到服务详情页面*/
            ServiceDetailsActivity.jumpTo(this, 1, bean.getServiceDictId(), "", "");
        }else if(bean.getPayAgainState().equals("9")){
            //跳转门诊
            ServiceDetailsActivity.jumpTo(this, 3, bean.getServiceId() == null ? bean.getServiceDictId() : bean.getServiceId(), bean.getServiceUserId(), bean.getServiceDictId());
        }

    }

    /**
     * docIsCheck "6" opens the expert page with the saved "SEVER_LAT"/"SEVER_LON", which default
     * to "". "5" shows a paused notice, and any other value does nothing.
     */
    @Override
    public void doctorCallBack() {
        if (bean.getDocIsCheck().equals("6")) {
            //点击跳转专家详情
            ExpertIntroduceActivity.jumpToEx(this, bean.getServiceUserId(), "",
                    "1", "", PrefUtils.getString(this, "SEVER_LAT", ""),
                    PrefUtils.getString(this, "SEVER_LON", ""));
        } else if (bean.getDocIsCheck().equals("5")) {
            dialog.setType(13);
            dialog.setContentInfo("该专家已经暂停服务");
            dialog.show();
        }
    }

    @Override
    public void serviceCallBack() {
        // serviceIsCheck "2" reopens the service details page; "1" shows the delisted notice
        // through the shared dialog.
        if (bean.getServiceIsCheck().equals("2")) {
            //允许销售状态
            /*跳转到服务详情页面*/
            ServiceDetailsActivity.jumpTo(this, 1, bean.getServiceDictId(), "", "");
        } else if (bean.getServiceIsCheck().equals("1")) {
            dialog.setType(13);
            dialog.setContentInfo("该服务已下架");
            dialog.show();
        }
    }

    /**
     * Opens the refund page with an empty remark, the order id and refundMoney.
     */
    @Override
    public void refundCallBack() {
        //退款
        Intent intent = new Intent(this, RefundActivity.class);
        intent.putExtra("remark","");
        intent.putExtra("orderId",bean.getOrderId());
        intent.putExtra("money",bean.getRefundMoney());
        startActivity(intent);
    }

    @Override
    public void ordersCallBack() {
        // Same rule as doctorCallBack, used for the reservation doctor row.
        if (bean.getDocIsCheck().equals("6")) {
            //点击跳转专家详情
            ExpertIntroduceActivity.jumpToEx(this, bean.getServiceUserId(), "",
                    "1", "", PrefUtils.getString(this, "SEVER_LAT", ""),
                    PrefUtils.getString(this, "SEVER_LON", ""));
        } else if (bean.getDocIsCheck().equals("5")) {
            dialog.setType(13);
            dialog.setContentInfo("该专家已经暂停服务");
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so changes made on the evaluate, pay, complaint or refund pages
        // appear on return. getInfo uses the orderId read in onLoadData2Remote.
        showLoading();
        mPresenter.getInfo(orderId);
    }

    @Override
    public void sure(String content) {
        // Receives the reason picked in the cancel popup and sends it with the provider id; the
        // outcome returns through successOrder or errorInfo.
        showLoading();
        mPresenter.cancelOrderState(content, bean.getEaId());
    }
}
