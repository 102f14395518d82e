/*
 * Shows the order confirmation screen for a booked health service and submits the order. A caller
 * fills the static fields through jumpTo, and onInitView builds every view from them. For a
 * nonzero price it asks the server for coupons (660304), and that reply chains a health-bean query
 * (660129). Coupon and pay-way picks come back through onActivityResult. Each of these paths
 * rewrites the shared fields resultsPrice, deductAmount, isUseBean and checkedList, and recomputes
 * the actual-payment figure. The order button collects coupon ids and calls ServeCmd.orderServe.
 * Its reply reaches mHandler, which uploads any images and then opens the pay screen, the result
 * screen or a tips dialog.
 */
package com.talvatia.app.activity.healthservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.activity.dialog.ShowWeChatPromptDialog;
import com.talvatia.app.activity.shop.Cl_ShopPayOKActivity;
import com.talvatia.app.activity.shop.Whn_ShopOredrPayActivity;
import com.talvatia.app.activity.slidingmenu.HealthBeansWebViewActivity;
import com.talvatia.app.bean.serve.ConfirmAppointmentTransFormBean;
import com.talvatia.app.bean.serve.HealthBeans;
import com.talvatia.app.bean.serve.ServeCouponsListBean;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.net.ServeCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.Arith;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.MoneyView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.click.ClickUtils;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @package name：com.talvatia.app.activity.healthservice
 * @describe 确认订单
 */

public class ConfirmAppointmentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Launch arguments are held in static fields because jumpTo has no Intent extras to carry
     * them. They are shared by every instance, so a later jumpTo replaces the values an open
     * instance reads.
     */
    private static String serviceId, serviceDicId, userId;
    private Gson gson = new Gson();
    /**
     * Price after coupons, for example moneyNum 100 minus a 10 platform and a 5 organization
     * coupon gives 85. Zero means no coupon result has been applied, and code that reads it then
     * falls back to moneyNum.
     */
    private double resultsPrice;
    /**
     * Amount the health beans take off, parsed from the 660129 reply. It is assigned only when the
     * bean total is at least 1000, so otherwise it keeps its previous value, which starts at 0.
     */
    private double deductAmount;

    private TextView tvServeName, tvAddress, tvWay, tvDocName, tvBeizhu, tvTime, tvNameAndPhone, tvEaName, tv_coupons, tv_server_exp;
    private ImageView imageView;
    /**
     * Filled by jumpTo. time is what the order request sends, while timeLong and dateDay only
     * build the displayed time. address is cleared to "" in initViews for services that are not
     * home visits.
     */
    private static String serveName, imgUrl, organName, serveWay, content, timeLong, time, address;
    /**
     * Full service price. A value of 0 puts the screen into noPay mode in onInitView.
     */
    private static double moneyNum;
    /**
     * Message codes that let mHandler tell a picture-upload reply (12) from an order reply (11).
     */
    private final int request_picture_what = 12;
    private final int request_order_what = 11;
    private MoneyView mvMoney;
    /**
     * Loading dialog created in initViews and again on each order tap. Each network callback
     * dismisses whichever dialog is current.
     */
    private Dialog myDialog;
    /**
     * Images uploaded after a successful order. size() is called on this list, so it must be
     * non-null whenever the order succeeds.
     */
    private static ArrayList<String> imgUrls;
    private TextView totalMoney;
    private static String userName, phone, docName, docProTitle, picFile, dateDay;
    private static String eaId, hospitalStr;
    private static String lat, lon;
    private TextView tv_organization,tv_platform,tv_beans;
    private LinearLayout ll_organization,ll_platform;
    private ImageView img_bean,img_sm;
    private View rl_serve_phone,rl_serve_point,rl_serve_time;
    private TextView tv_serve_point,tv_serve_phone,tv_yyTime,tv_jdyName;
    /**
     * Service point address, phone and opening hours. They are shown only for outpatient services
     * and only when non-empty.
     */
    private static String eaAddressDetail,eaTel,shopServiceTime;
    /**
     * Organization coupon id sent with the order. It is reset and refilled on every order tap.
     */
    private String eaCouponId;
    private MoneyView tv_actual_money;
    private RelativeLayout rl_jdy;

    /**
     * Handler created on the main thread. Calls that are handed mHandler with code 11 or 12
     * deliver their reply here as a JSON string in msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case request_order_what:
                    try {
                        if (msg.obj != null) {
                            if (null != myDialog) {
                                myDialog.dismiss();
                            }
                            // A missing "state", "orderId", "orderCode" or "payMoney" key makes
                            // getString/getDouble throw. The catch below then shows the
                            // system-error toast.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String everState = jsonObject.getString("state");
                            // States are matched with contains, so the branch order matters.
                            // "err_02" is caught by its own branch before the generic "err" test,
                            // and a state holding none of the listed substrings only dismisses the
                            // dialog.
                            if (everState.contains("suc")) {
                                String orderId = jsonObject.getString("orderId");
                                String orderCode = jsonObject.getString("orderCode");
                                // The amount passed to the pay screen is the server's payMoney,
                                // not the figure shown on this screen.
                                Double payMoney = jsonObject.getDouble("payMoney");

                                String questionId = "";
                                if (jsonObject.has("questionId")) {
                                    questionId = jsonObject.getString("questionId");
                                }
                                String moduleType = "";
                                if (jsonObject.has("moduletype")) {
                                    moduleType = jsonObject.getString("moduletype");
                                }
                                // questionId takes priority over orderId as the upload target.
                                // Images are sent only when the list is non-empty, and that reply
                                // returns as request_picture_what.
                                if (!StringUtils.isEmpty(questionId) && imgUrls.size() > 0) {
                                    DoctorCmd.INSTANCE.uploadPictureConsulation(ConfirmAppointmentActivity.this, moduleType, questionId, imgUrls, mHandler, request_picture_what);
                                } else if (!StringUtils.isEmpty(orderId) && imgUrls.size() > 0) {
                                    DoctorCmd.INSTANCE.uploadPictureConsulation(ConfirmAppointmentActivity.this, moduleType, orderId, imgUrls, mHandler, request_picture_what);
                                }

                                // A free order goes straight to the success screen with moneyNum,
                                // which is 0 in this mode.
                                if (noPay) {
                                    jumpPayResultActivity(true, moneyNum);
                                } else {
                                    // Offline payment ("2") only confirms submission, and its
                                    // button opens ServiceInfoActivity for this orderId. Online
                                    // payment opens the pay screen with the server's order code
                                    // and amount.
                                    if (getPayWayValue(tv_payment_mode.getText().toString()).equals("2")) {
                                        DialogUtils.showOnlyButtonTipsDialog(ConfirmAppointmentActivity.this, "订单已经提交，请前往服务订单查看！", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(ConfirmAppointmentActivity.this, ServiceInfoActivity.class);
                                                intent.putExtra("orderId", orderId);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }, false);
                                    } else {
                                        Whn_ShopOredrPayActivity.jumpTo(ConfirmAppointmentActivity.this, serveName,
                                                docName, orderCode, 1, payMoney, eaId, 300);
                                        // Same result code that jumpPayResultActivity sets, so the
                                        // caller sees 10006 for every successful order.
                                        setResult(10006);
                                        finish();
                                    }
                                }

                            } else if (jsonObject.getString("state").contains("err_01")) {
                                ShowWeChatPromptDialog.jumpTo(ConfirmAppointmentActivity.this, 1);

                            }else if(jsonObject.getString("state").contains("err_02") || jsonObject.getString("state").contains("err_10")){
                                DialogUtils.showTipsSelectDialog(ConfirmAppointmentActivity.this,
                                        "由于您今日还有1个预约类订单未处理，无法继续购买预约类服务！快去处理吧！", "取消", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(ConfirmAppointmentActivity.this, MainActivity.class);
                                                intent.putExtra("state", "1");
                                                startActivity(intent);
                                            }
                                        }, false);

                            } else if (jsonObject.getString("state").contains("err_03")) {
                                ToastUtils.popUpToast("该服务不可预约！");
                            } else if (jsonObject.getString("state").contains("err_04")) {
                                ToastUtils.popUpToast("购买服务不存在！");

                            } else if (jsonObject.getString("state").contains("err_05")) {
                                ToastUtils.popUpToast("预约时间为空！");

                            } else if (jsonObject.getString("state").contains("err")) {
                                ToastUtils.popUpToast("下单失败！");
                            }
                        } else {
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != myDialog) {
                            myDialog.dismiss();
                        }
                        ToastUtils.popUpToast("系统异常请联系客服！");

                    }
                    break;
                case request_picture_what:
                    try {
                        if (msg.obj != null) {
                            // The upload result only writes to the log. A failed or missing reply
                            // also dismisses the loading dialog.
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            String state = jobj.getString("picUploadState");
                            if (state.equals("add_suc")) {
                                MLog.d("serve_header_view", "suc");
                            } else {
                                MLog.d("serve_header_view", "图片上传失败");

                                if (null != myDialog) {
                                    myDialog.dismiss();
                                }
                            }
                        } else {
                            if (null != myDialog) {
                                myDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != myDialog) {
                            myDialog.dismiss();
                        }
                    }
                    break;
            }
            // Runs after every message, so the dialog is closed whatever branch ran above.
            if (null != myDialog) {
                myDialog.dismiss();
            }
        }
    };


    /**
     * Extra appointment data. It supplies the base money for coupon queries, the registration
     * display, the ID number and the marital-state text, and it is passed whole to the order
     * request.
     */
    private static ConfirmAppointmentTransFormBean formBean;
    /**
     * Second space-separated token of timeLong, used for display only.
     */
    private String showTimeLong;
    private RelativeLayout rl_coupons, payWayLayout,rl_beans;
    /**
     * True only when moneyNum is 0. It makes the order tap send no coupon ids and skips the pay
     * screen.
     */
    private boolean noPay = false;
    /**
     * Request and result codes for PayWayChooseActivity. onActivityResult requires both to match.
     */
    public final static int REQUEST_PAYWAY = 109;
    public final static int RESPONSE_PAYWAY = 110;

    /**
     * Pay types offered by the caller. A single value without a comma locks the chooser in
     * setPayWay. getHealthBeans calls equals on it, so it must be non-null by the time that reply
     * arrives.
     */
    private static String mPayType;
    private TextView tv_payment_mode,tv_coupons_more;

    private String payType;//支付方式
    /**
     * Set when the coupon query marks a best row of that type. Either flag being true makes the
     * reply call isExistUseCoupon to show the pre-selection.
     */
    boolean isExistPlatfromCoupons = false;
    boolean isExistOrganizationCoupons = false;
    /**
     * Platform coupon id sent to 660129 so the bean deduction can take the platform coupon into
     * account, with "" meaning none. The coupon query fills it from the best platform row's
     * forUserId. A coupon pick fills it from the first platform row's couponId.
     */
    private String platCouponId, platCouponIdBean = "";
    /**
     * Coupons currently applied. The order tap reads at most its first two rows.
     */
    private List<ServeCouponsListBean.RowList> checkedList = new ArrayList<>();
    /**
     * Discounts from the chosen platform and organization coupons. reduceMoney is the figure shown
     * in the coupon row.
     */
    private double platformCoupons = 0;
    private double reduceMoney=0;//优惠的总金额
    private double organizationCoupons = 0;
    private DecimalFormat df;
    /**
     * "1" while the bean checkbox is ticked and "0" otherwise. It is sent with the order as is.
     */
    private String isUseBean="0";

    //点击进入该界面
    public static void jumpTo(Context context, String userId, String serveName, String organName,
                              double moneyNum, String serviceId, String serviceDicId,
                              String serveWay, String content, String timeLong, String time,
                              String address, String userName, String phone, String picFile,
                              String docName, String imgUrl, ArrayList<String> imgUrls,
                              String docProTitle, String dateDay, String hospitalStr, String eaId,
                              String eaAddressDetail, String eaTel,String shopServiceTime,
                              ConfirmAppointmentTransFormBean formBean, String mPayType){

        // Reads formBean.getLat, so formBean must be non-null. Request code 10000 lets the caller
        // receive the 10006 result set after a successful order.
        AppUtils.openForResult(context, ConfirmAppointmentActivity.class, 10000);
        ConfirmAppointmentActivity.serviceId = serviceId;
        ConfirmAppointmentActivity.serviceDicId = serviceDicId;
        ConfirmAppointmentActivity.serveName = serveName;
        ConfirmAppointmentActivity.organName = organName;
        ConfirmAppointmentActivity.moneyNum = moneyNum;
        ConfirmAppointmentActivity.serveWay = serveWay;
        ConfirmAppointmentActivity.content = content;
        ConfirmAppointmentActivity.timeLong = timeLong;
        ConfirmAppointmentActivity.time = time;
        ConfirmAppointmentActivity.address = address;
        ConfirmAppointmentActivity.userName = userName;
        ConfirmAppointmentActivity.phone = phone;
        ConfirmAppointmentActivity.picFile = picFile;
        ConfirmAppointmentActivity.docName = docName;
        ConfirmAppointmentActivity.userId = userId;
        ConfirmAppointmentActivity.imgUrl = imgUrl;
        ConfirmAppointmentActivity.imgUrls = imgUrls;
        ConfirmAppointmentActivity.docProTitle = docProTitle;
        ConfirmAppointmentActivity.dateDay = dateDay;
        ConfirmAppointmentActivity.hospitalStr = hospitalStr;
        ConfirmAppointmentActivity.eaId = eaId;
        ConfirmAppointmentActivity.eaAddressDetail=eaAddressDetail;
        ConfirmAppointmentActivity.eaTel=eaTel;
        ConfirmAppointmentActivity.shopServiceTime=shopServiceTime;

        ConfirmAppointmentActivity.formBean = formBean;
        ConfirmAppointmentActivity.lat = formBean.getLat();
        ConfirmAppointmentActivity.lon = formBean.getLon();

        ConfirmAppointmentActivity.mPayType = mPayType;
    }
    /**
     * All coupons from the last 660304 reply. Rows with couponEaType "2" are copied to the
     * platform list and every other type to the organization list.
     */
    private List<ServeCouponsListBean.RowList> list=new ArrayList<>();
    private List<ServeCouponsListBean.RowList> platformCouponsList=new ArrayList<>();
    private List<ServeCouponsListBean.RowList> organizationCouponsList=new ArrayList<>();

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used. All logic lives in this activity.
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.confirmappointmentactivity;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("确认订单");
        initViews();
        // A free service needs no coupon query, and therefore no bean query either, so the loading
        // dialog is closed here. Otherwise getCouponsNum closes it when its reply arrives.
        if (moneyNum == 0) {
            if (null != myDialog){
                myDialog.dismiss();
            }
            noPay = true;
            tv_coupons_more.setVisibility(View.GONE);
        }else{
            getCouponsNum(serviceDicId);
        }
    }

    @Override
    protected void onLoadData2Remote() {

    }

    private void initViews() {
        // Shown until the coupon/bean queries, or the free-service branch, dismiss it.
        myDialog = DialogUtils.showRefreshDialog(this);
        // Always two decimals, for example 85 becomes "85.00" and 0.5 becomes "0.50".
        df=new DecimalFormat("######0.00");
        tvServeName = (TextView) findViewById(R.id.tvServerName);
        tvDocName = (TextView) findViewById(R.id.tv_serveName);
        tvEaName = (TextView) findViewById(R.id.tvOrgName);
        tvWay = (TextView) findViewById(R.id.tv_way);
        // money1 and totalMoney always keep the full price. Only tv_actual_money changes with
        // coupons and beans.
        TextView money1 = (TextView) findViewById(R.id.money1);//底部动态金额
        totalMoney = (TextView) findViewById(R.id.money2);//底部总金额
        tv_server_exp = (TextView) findViewById(R.id.tv_server_exp);

        tv_coupons = (TextView) findViewById(R.id.tv_coupons);
        tv_coupons_more=(TextView) findViewById(R.id.tv_coupons_more);
        rl_coupons = (RelativeLayout) findViewById(R.id.rl_coupons);

        imageView = (ImageView) findViewById(R.id.serveImg);
        tvNameAndPhone = (TextView) findViewById(R.id.tv_name_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvTime = (TextView) findViewById(R.id.tv_time);
        mvMoney = (MoneyView) findViewById(R.id.tv_money);
        tvBeizhu = (TextView) findViewById(R.id.tv_beizhu);
        TextView tv_tips = (TextView) findViewById(R.id.tv_tips);
        View rl_time = findViewById(R.id.rl_time);
        View rl_beizhu = findViewById(R.id.rl_beizhu);
        tv_organization = (TextView) findViewById(R.id.tv_organization);
        ll_organization = (LinearLayout) findViewById(R.id.ll_organization);
        img_bean = bindView(R.id.img_bean);
        rl_beans = bindView(R.id.rl_beans);
        tv_beans = (TextView) bindView(R.id.tv_beans);

        img_sm = bindView(R.id.img_sm);
        img_bean.setOnClickListener(this);
        img_sm.setOnClickListener(this);

        ll_platform = (LinearLayout) findViewById(R.id.ll_platform);
        tv_platform = (TextView) findViewById(R.id.tv_platform);
        rl_serve_point = findViewById(R.id.rl_serve_point);
        tv_serve_point = (TextView) findViewById(R.id.tv_serve_point);

        rl_serve_phone = findViewById(R.id.rl_serve_phone);
        tv_serve_phone = (TextView) findViewById(R.id.tv_serve_phone);

        rl_serve_time = findViewById(R.id.rl_serve_time);
        tv_yyTime = (TextView) findViewById(R.id.tv_yyTime);
        tv_actual_money = (MoneyView) findViewById(R.id.tv_actual_money);
        TextView tvIdentity = (TextView) findViewById(R.id.tv_identity);

        payWayLayout = bindView(R.id.payWayLayout);
        tv_payment_mode = bindView(R.id.tv_payment_mode);
        payWayLayout.setOnClickListener(this);
        rl_jdy= bindView(R.id.rl_jdy);
        tv_jdyName = bindView(R.id.tv_jdyName);

        // Runs before the coupon query, because getHealthBeans and setChoiceLinePay read the
        // pay-way label it may set.
        setPayWay();

        // "图文" (picture-and-text consultation) only renames the tips caption. "门诊" (outpatient)
        // shows the service point and, when non-empty, the phone and hours rows.
        if (serveWay.contains("图文")) {
            tv_tips.setText("健康现状");
        }else if (serveWay.contains("门诊")) {
            rl_serve_point.setVisibility(View.VISIBLE);
            tv_serve_point.setText(eaAddressDetail);

            if(StringUtils.isEmpty(eaTel)){
                rl_serve_phone.setVisibility(View.GONE);
            }else{
                rl_serve_phone.setVisibility(View.VISIBLE);
                tv_serve_phone.setText(eaTel);
            }
            if (StringUtils.isEmpty(shopServiceTime)){
                rl_serve_time.setVisibility(View.GONE);
            }else{
                rl_serve_time.setVisibility(View.VISIBLE);
                tv_yyTime.setText(shopServiceTime);
            }
        }

        tvBeizhu.setText(content);

        // Only a null remark hides the row. An empty string keeps it visible.
        if (content == null) {
            rl_beizhu.setVisibility(View.GONE);
        }

        // The caption changes only when hospitalStr contains "DOC000".
        if (!StringUtils.isEmpty(hospitalStr)) {
            if (hospitalStr.contains("DOC000")) {
                tv_server_exp.setText("客户服务");
            }
        }
        Picasso.with(this).load(imgUrl).
                placeholder(R.mipmap.serve_no_img).
                error(R.mipmap.serve_no_img).into(imageView);

        // Only the part after the first space is kept. For example, timeLong "day 09:00" displays
        // as dateDay + " 09:00".
        if (!StringUtils.isEmpty(timeLong) && timeLong.contains(" ")) {
            showTimeLong = timeLong.split(" ")[1];
            tvTime.setText(dateDay + " " + showTimeLong);
        } else {
            tvTime.setText(dateDay + " " + timeLong);
        }
        // An empty timeLong hides the time row, but a registration below makes it visible again
        // with formBean's own show time.
        if (StringUtils.isEmpty(timeLong)) {
            rl_time.setVisibility(View.GONE);
        }

        // A registration moves docName to the expert row and fills the doctor row with the
        // registered doctor and department. Both rows use HTML so the second part is grey.
        if (formBean.isRegistration()) {
            rl_time.setVisibility(View.VISIBLE);
            tvTime.setText(formBean.getShowTime());
            tv_server_exp.setText("预约专家");

            rl_jdy.setVisibility(View.VISIBLE);
            tv_jdyName.setText(Html.fromHtml(docName+" <font color='#aaaaaa'>"+docProTitle+"</font>"));

            tvDocName.setText(Html.fromHtml(formBean.getRegistrationdocName()+" <font color='#aaaaaa'>"+formBean.getRegistDep()+"</font>"));
        }else{
            tvDocName.setText(Html.fromHtml(docName+" <font color='#aaaaaa'>"+docProTitle+"</font>"));
        }

        // The ID row is made visible only for a non-empty number. Its text is set in both cases.
        if (!StringUtils.isEmpty(formBean.getCustomerCartNo())) {
            tvIdentity.setVisibility(View.VISIBLE);
        }
        tvIdentity.setText("身份证号：" + formBean.getCustomerCartNo());

        tvNameAndPhone.setText(userName + " " + phone+" "+formBean.getMaritalStateStr());
        // The name/phone row is hidden only when both values are null.
        if (null == userName && null == phone) {
            tvNameAndPhone.setVisibility(View.GONE);
        }
        tvAddress.setText(address);
        // The address is kept only for home-visit services ("上门"). Otherwise the static field is
        // cleared, so the order request sends "".
        if (!StringUtils.isEmpty(address) && serveWay.contains("上门")) {
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            tvAddress.setVisibility(View.GONE);
            address = "";
        }
        mvMoney.setMoneyText("" + df.format(moneyNum));
        money1.setText("¥" + df.format(moneyNum));//待支付金额
        totalMoney.setText("¥" + df.format(moneyNum));//底部总价
        tv_actual_money.setMoneyText(""+df.format(moneyNum));//实际付款

        // HTML puts organName between grey "by" and "provides service" text.
        String erorgName="<font color='#aaaaaa'>由</font>"+organName+"<font color='#aaaaaa'>提供服务</font>";
        tvEaName.setText(Html.fromHtml(erorgName));
        tvWay.setText(serveWay);
        tvServeName.setText(serveName);

        setOnClickListener();

    }
    private void setOnClickListener() {
        rl_coupons.setOnClickListener(this);
        // Disabled until the coupon reply, or setChoiceLinePay, enables it.
        rl_coupons.setEnabled(false);
        findViewById(R.id.orderBtn).setOnClickListener(this);
    }

    private void setPayWay() {
        // A single pay type locks the chooser. Type "2" also sets the label to offline, which
        // getPayWayValue later maps back to "2".
        if (!StringUtils.isEmpty(mPayType) && !mPayType.contains(",")) {
            payWayLayout.setEnabled(false);
            if (mPayType.equals("2")) {
                tv_payment_mode.setText("线下支付");
            }
        }
    }

    /**
     * Opens the payment result screen with a blank pay way and payType 1, then ends this screen
     * with result 10006.
     */
    private void jumpPayResultActivity(boolean payStatus, double payMoney) {
        Intent intent = new Intent(this, Cl_ShopPayOKActivity.class);
        intent.putExtra("payStatue", payStatus);
        intent.putExtra("payWay", "");
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("payType", 1);
        startActivity(intent);
        this.setResult(10006);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 查询优惠券数量
     *
     * @param serviceDictId
     */
    private void getCouponsNum(final String serviceDictId) {
        // Sends the dictionary id, formBean's base money and the current user id. A put failure is
        // only printed, and the request is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("serviceDictId", serviceDictId);
            object.put("serviceMoney", formBean.getBaseMoney());

            object.put("userId", PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660304", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                // An empty reply means no coupons. The arrow is hidden and no bean query follows.
                if (response.isEmpty()) {
                    if (null != myDialog) {
                        myDialog.dismiss();
                    }
                    tv_coupons_more.setVisibility(View.GONE);
                    return;
                }

                try {
                    // All lists are cleared first, because setChoiceLinePay can run this query
                    // again.
                    list.clear();
                    checkedList.clear();
                    platformCouponsList.clear();
                    organizationCouponsList.clear();
                    ServeCouponsListBean couponsListBean = gson.fromJson(response, ServeCouponsListBean.class);
                    list.addAll(couponsListBean.rows);

                    if (list.size() != 0) {
                        for (int i = 0; i < couponsListBean.rows.size(); i++) {

                            // Each best row is pre-checked. reduceMoney is overwritten by every
                            // best row, so it ends up holding the value of the last best row in
                            // reply order.
                            if (couponsListBean.rows.get(i).couponEaType.equals("2")) {
                                platformCouponsList.add(couponsListBean.rows.get(i));
                                //最优的平台优惠券默认选中
                                if (couponsListBean.rows.get(i).isBest) {
                                    isExistPlatfromCoupons = true;
                                    checkedList.add(couponsListBean.rows.get(i));
                                    platformCoupons = couponsListBean.rows.get(i).platReduceMoney;
                                    reduceMoney=couponsListBean.rows.get(i).reduceMoney;
                                    platCouponIdBean=couponsListBean.rows.get(i).forUserId;
                                }

                            } else {
                                organizationCouponsList.add(couponsListBean.rows.get(i));
                                //最优的机构优惠券默认选中
                                if (couponsListBean.rows.get(i).isBest) {
                                    //如果最优优惠券存在
                                    isExistOrganizationCoupons = true;
                                    checkedList.add(couponsListBean.rows.get(i));
                                    organizationCoupons = couponsListBean.rows.get(i).eaReduceMoney;
                                    reduceMoney=couponsListBean.rows.get(i).reduceMoney;

                                }
                            }
                        }

                        // Marks the best rows as checked in the split lists. These are the lists
                        // handed to AvailableCouponsActivity.
                        if(platformCouponsList.size()!=0){
                            for (int i=0;i<platformCouponsList.size();i++){
                                if (platformCouponsList.get(i).isBest==true){
                                    platformCouponsList.get(i).hascheck=true;
                                }
                            }
                        }

                        if(organizationCouponsList.size()!=0){
                            for (int i=0;i<organizationCouponsList.size();i++){
                                if (organizationCouponsList.get(i).isBest==true){
                                    organizationCouponsList.get(i).hascheck=true;

                                }
                            }
                        }

                        // With a best coupon, the discount and resultsPrice are applied right
                        // away. Without one, only the coupon row is enabled for manual choice.
                        if (isExistOrganizationCoupons || isExistPlatfromCoupons){
                            //如果存在最优的优惠券给予回显
                            isExistUseCoupon(platformCoupons, organizationCoupons,reduceMoney);
                        }else {
                            //不存在最优的优惠券
                            rl_coupons.setEnabled(true);
                        }

                    } else {
                        tv_coupons_more.setVisibility(View.GONE);
                    }

                    // Chained after the coupon reply so platCouponIdBean is already set. This also
                    // runs when the reply has no rows.
                    getHealthBeans();

                    if (null != myDialog) {
                        myDialog.dismiss();
                    }
                } catch (Exception e) {
                    if (null != myDialog) {
                        myDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                // Network failure leaves the coupon row disabled and shows a toast.
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));

            }

            @Override
            public void netUnlink() {
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * Asks 660129 for the user's beans. platCouponIdBean lets the server work out the deduction
     * together with the chosen platform coupon.
     */
    private void getHealthBeans() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceDictId", serviceDicId);
            jsonObject.put("platCouponId",platCouponIdBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660129", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                try {
                    Gson gson = new Gson();
                    HealthBeans healthBeans = gson.fromJson(response, HealthBeans.class);
                    String state = healthBeans.getState();
                    // "suc" and "err_001" both show the bean row. Any other state hides the bean
                    // row and the deduction line.
                    if (state.equals("suc") || state.equals("err_001")) {
                        rl_beans.setVisibility(View.VISIBLE);
                        //健康豆不足1000时不能抵扣
                        if (Integer.valueOf(healthBeans.getTotalBeans()) < 1000) {
                            ll_organization.setVisibility(View.GONE);
                            img_bean.setVisibility(View.GONE);
                            img_sm.setVisibility(View.VISIBLE);
                            tv_beans.setText(Html.fromHtml("健康豆  共<font color='#666666'>" + healthBeans.getTotalBeans() + "</font>粒,满<font color='#666666'>1000</font>健康豆可用"));
                        } else {
                            img_bean.setVisibility(View.VISIBLE);
                            img_sm.setVisibility(View.GONE);
                            // The deduction is stored for later recalculation and shown both in
                            // the bean row and as a "-¥" line.
                            deductAmount = Double.valueOf(healthBeans.getDeductAmount());
                            tv_beans.setText(Html.fromHtml("健康豆  共<font color='#666666'>" + healthBeans.getTotalBeans() + "</font>粒,可用<font color='#666666'>" + healthBeans.getUseBeans() + "</font>粒抵 ¥<font color='#666666'>" + df.format(healthBeans.getDeductAmount()) + "</font>"));
                            tv_organization.setText("-¥" + df.format(healthBeans.getDeductAmount()));
                        }
                    }else{
                        rl_beans.setVisibility(View.GONE);
                        ll_organization.setVisibility(View.GONE);
                    }
                    // When beans are ticked, the coupon price, or the full price if none, is
                    // reduced by the deduction. For example, resultsPrice 85 with deduction 10
                    // shows 75.00, and with no coupon, moneyNum 100 shows 90.00.
                    if (isUseBean.equals("1") && deductAmount != 0) {
                        // 使用健康豆，计算实际付款
                        if (resultsPrice>0) {
                            tv_actual_money.setMoneyText(df.format(Arith.sub(resultsPrice, deductAmount)));
                        }else{
                            tv_actual_money.setMoneyText(df.format(Arith.sub(moneyNum, deductAmount)));
                        }
                    }else{
                        if (resultsPrice != 0) {
                            tv_actual_money.setMoneyText(df.format(resultsPrice));
                        }else{
                            tv_actual_money.setMoneyText(df.format(moneyNum));
                        }
                    }

                    // When the caller allowed only offline payment, the offline layout is applied
                    // again, because the bean row may have just been made visible above.
                    if (mPayType.equals("2")) {
                        setChoiceLinePay();
                    }

                } catch (Exception e) {
                    if (null != myDialog) {
                        myDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                if (null != myDialog) {
                    myDialog.dismiss();
                }

            }

            @Override
            public void netUnlink() {
                if (null != myDialog) {
                    myDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The coupon picker returns its lists and amounts. A nonzero resultsPrice means coupons
        // were kept, and the price is recomputed locally as moneyNum minus both discounts, for
        // example 100 − (5 + 10) = 85.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ll_platform.setVisibility(View.GONE);
            checkedList = (List<ServeCouponsListBean.RowList>) data.getSerializableExtra("checkedList");
            platformCouponsList = (List<ServeCouponsListBean.RowList>) data.getSerializableExtra("platformCouponsList");
            organizationCouponsList = (List<ServeCouponsListBean.RowList>) data.getSerializableExtra("organizationCouponsList");
            platformCoupons = data.getDoubleExtra("platformCoupons", 0);
            organizationCoupons = data.getDoubleExtra("organizationCoupons", 0);
            resultsPrice = data.getDoubleExtra("resultsPrice", 0);
            if (resultsPrice != 0) {
                double sub=Arith.add(organizationCoupons, platformCoupons);
                resultsPrice = Arith.sub(moneyNum, sub);
                if (organizationCoupons!=0||platformCoupons!=0){
                    ll_platform.setVisibility(View.VISIBLE);
                    tv_platform.setText("-¥" + df.format(Arith.add(organizationCoupons, platformCoupons)));
                    tv_coupons.setText("-¥" + df.format(Arith.add(organizationCoupons, platformCoupons)));
                }
                if (platformCouponsList.size()!=0){
                    platCouponIdBean=platformCouponsList.get(0).couponId;
                }else{
                    platCouponIdBean="";
                }
            } else {
                platCouponIdBean="";
                tv_coupons.setText(list.size() + "张优惠券可用");
                if (isUseBean.equals("1")) {
                    tv_actual_money.setMoneyText(df.format(Arith.sub(moneyNum, deductAmount)));
                } else {
                    tv_actual_money.setMoneyText(df.format(moneyNum));
                }

            }

            // Queried again so the bean deduction matches the new platform coupon. Its reply
            // recomputes the actual payment once more.
            getHealthBeans();


        } else if (requestCode == REQUEST_PAYWAY && resultCode == RESPONSE_PAYWAY) {
            //重新进行优惠券数量查询
            tv_payment_mode.setText(data.getStringExtra("key"));
            // The new label decides the branch taken in setChoiceLinePay.
            setChoiceLinePay();
        }
    }
    /**
     * 如果优惠券存在，直接给予回显
     * @param platformCoupon
     * @param organizationCoupon
     */
    private void isExistUseCoupon(@NonNull double platformCoupon,@NonNull double organizationCoupon,double reduce){
        // Shows the best coupons' total, for example "-¥15.00" for 10 + 5. It sets resultsPrice to
        // moneyNum minus that total and enables the coupon row so the choice can be changed.
        if (platformCoupon!=0|| organizationCoupon!=0){
            ll_platform.setVisibility(View.VISIBLE);
            tv_platform.setText("-¥" + df.format(Arith.add(organizationCoupon, platformCoupon)));

        }
        tv_coupons.setText("-¥" + df.format(reduce));
        resultsPrice = Arith.sub(moneyNum, Arith.add(organizationCoupon, platformCoupon));
        tv_actual_money.setMoneyText(df.format(resultsPrice));
        tv_coupons.setTextColor(getResources().getColor(R.color.color_666));
        rl_coupons.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isClick rejects do nothing.
        if (!ClickUtils.isClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.payWayLayout:
                PayWayChooseActivity.jumpTo(ConfirmAppointmentActivity.this);
                break;
            case R.id.rl_coupons:
                // Passes the current lists, checked rows and base money. The picker's reply is
                // handled in onActivityResult.
                AvailableCouponsActivity.jumpTo(ConfirmAppointmentActivity.this, serviceDicId, platformCouponsList
                        , organizationCouponsList, checkedList, formBean.getBaseMoney());
                break;

            case R.id.img_bean:
                // The image's selected state mirrors isUseBean. Ticking subtracts deductAmount
                // from resultsPrice when it is above 0, otherwise from moneyNum, and unticking
                // restores that base.
                if (v.isSelected()) {
                    isUseBean = "0";
                    img_bean.setSelected(false);
                    ll_organization.setVisibility(View.GONE);
                    if (resultsPrice > 0) {
                        tv_actual_money.setMoneyText(df.format(resultsPrice));
                    } else {
                        tv_actual_money.setMoneyText(df.format(moneyNum));
                    }
                } else {
                    isUseBean = "1";
                    img_bean.setSelected(true);
                    ll_organization.setVisibility(View.VISIBLE);
                    if (resultsPrice > 0) {
                        tv_actual_money.setMoneyText(df.format(Arith.sub(resultsPrice, deductAmount)));
                    } else {
                        tv_actual_money.setMoneyText(df.format(Arith.sub(moneyNum, deductAmount)));
                    }
                }
                break;
            case R.id.img_sm:
                startActivity(new Intent(this, HealthBeansWebViewActivity.class));
                break;
            case R.id.orderBtn:
                // Replaces the dialog reference, so mHandler dismisses this new dialog.
                myDialog = DialogUtils.showRefreshDialog(ConfirmAppointmentActivity.this);

                // Coupon ids are taken from at most the first two checked rows. Type "2" fills
                // platCouponId and any other type fills eaCouponId. If two rows share a type, the
                // second one wins. The ids are reset first, so a later tap with fewer coupons
                // sends only the currently checked ones.
                platCouponId = null;
                eaCouponId = null;
                if (!(checkedList.size()==0)){
                    // Free orders send no coupon ids even if rows are checked.
                    if (!noPay){
                        if (checkedList.size()==1){
                            if (checkedList.get(0).couponEaType.equals("2")){
                                platCouponId=checkedList.get(0).forUserId;

                            }else{
                                eaCouponId= checkedList.get(0).forUserId;

                            }
                        }else if(checkedList.size()==2){
                            if (checkedList.get(0).couponEaType.equals("2")){
                                platCouponId=checkedList.get(0).forUserId;

                            }else{
                                eaCouponId= checkedList.get(0).forUserId;

                            }
                            if (checkedList.get(1).couponEaType.equals("2")){
                                platCouponId=checkedList.get(1).forUserId;

                            }else{
                                eaCouponId= checkedList.get(1).forUserId;

                            }
                        }
                    }
                }
                // Sends the pay way derived from the current label and the bean flag. The reply
                // arrives in mHandler under request_order_what.
                ServeCmd.INSTANCE.orderServe(serviceId, userName, phone, address, time,
                        content, picFile, dateDay,
                        eaCouponId, platCouponId,eaId,formBean, getPayWayValue(tv_payment_mode.getText().toString()),isUseBean,
                        ConfirmAppointmentActivity.this, mHandler, request_order_what);


                break;
            default:
                break;
        }
    }

    //获取支付方式
    private String getPayWayValue(String payWay) {
        // Any label containing "在线" (online) gives "0". Every other label, including an empty one,
        // gives "2" (offline).
        if (payWay.contains("在线")) {
            return "0";
        } else {
            return "2";
        }
    }

    /**
     * Rows are re-enabled first so the online branch starts from a visible layout. Offline then
     * hides coupons and beans, shows the full price, and clears checkedList and isUseBean so
     * neither is sent with the order.
     */
    private void setChoiceLinePay() {
        rl_coupons.setEnabled(true);
        tv_coupons_more.setVisibility(View.VISIBLE);
        rl_beans.setVisibility(View.VISIBLE);

        if (getPayWayValue(tv_payment_mode.getText().toString()).equals("2")) {
            tv_payment_mode.setText("线下支付");
            tv_coupons.setText("无可用优惠券");
            rl_coupons.setEnabled(false);
            tv_coupons.setTextColor(getResources().getColor(R.color.color_666));
            tv_coupons_more.setVisibility(View.GONE);
            ll_platform.setVisibility(View.GONE);

            rl_beans.setVisibility(View.GONE);
            ll_organization.setVisibility(View.GONE);
            tv_actual_money.setMoneyText(df.format(moneyNum));
            checkedList.clear();
            isUseBean = "0";

        } else {
            // Online re-runs the coupon query, which chains the bean query and restores the
            // pre-selected best coupons.
            img_bean.setSelected(false);
            isUseBean = "0";
            getCouponsNum(serviceDicId);
        }
    }
}
