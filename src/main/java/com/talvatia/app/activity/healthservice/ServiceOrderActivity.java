/*
 * Collects the details for a health-service order and hands them to ConfirmAppointmentActivity.
 * Callers start it through jumpTo or jumpFromType3, which store their arguments in static fields
 * that the new instance reads during setup. The substrings of serveWay decide the flow. For a home
 * visit ("上门") the default address is fetched, for a clinic ("门诊") the service outlets are
 * fetched, and both replies arrive on mHandler before the expert list is requested through the
 * 111183 or 111199 request. Child screens report back through onActivityResult, and each one
 * updates shared state and usually reloads experts. The order button runs judgmentParameter, which
 * may post an authorization first and then calls the private jumpTo.
 */
package com.talvatia.app.activity.healthservice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.ShowExpertMsgDialog;
import com.talvatia.app.activity.dialog.ShowServiceMsgDialog;
import com.talvatia.app.activity.healthdoctorteam.NewSelectActivity;
import com.talvatia.app.activity.mymapview.MapViewActivity;
import com.talvatia.app.adapter.healthservice.ServiceItemListAdapter;
import com.talvatia.app.adapter.healthservice.ServiceMoneyDetailedListAdapter;
import com.talvatia.app.bean.expert.AttentionExpert;
import com.talvatia.app.bean.expert.CancleAttentionBean;
import com.talvatia.app.bean.expert.Expert_detail_title;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.bean.expert.SelectExpertEntity;
import com.talvatia.app.bean.serve.ConfirmAppointmentTransFormBean;
import com.talvatia.app.bean.serve.ServeOutletBean;
import com.talvatia.app.bean.shop.Whn_IDManageBean;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.net.ServeCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.app.view.MoneyView;
import com.talvatia.app.view.MyListView;
import com.talvatia.app.view.RoundImageView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.click.ClickUtils;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity holds a lot of mutable state: static fields filled by the launch helpers, and
 * instance fields filled by server replies and child screens. Most methods read serveWay, type and
 * isRegistration to decide which rows to show and which request to send.
 */
public class ServiceOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every startActivityForResult call here uses this one request code. onActivityResult tells
     * the child screens apart by resultCode alone, so the RESPONSE_/RESPONS_ values below must
     * stay distinct from each other.
     */
    public static final int REQUEST_SERVICE = 10000;
    public static final int RESPONSE_TIME = 10001; //预约时间
    public static final int RESPONSE_ORDER = 10002; //预约备注
    public static final int RESPONSE_MARITAL = 10003; //婚姻状态
    public static final int RESPONSE_REGISTRATION = 10004; //挂号
    public static final int RESPONS_EXPERT = 10005; //更换专家
    public static final int RESPONS_FINSH = 10006; //结束界面
    public static final int RESPONS_COMMOMEXPERT = 10007; //常用专家
    public static final int RESPONS_OUTLETS = 10008; //从零售店页面回来
    public static final int RESPONS_ADDREDSS = 10009; //地址管理
    private BaseTitleView titleView;
    /**
     * This field and the other static fields are shared by every instance of the screen and
     * written by the launch helpers. A later launch overwrites values that an open instance is
     * still reading. A value of 3 marks a launch from jumpFromType3, which supplies a preselected
     * expert; other values make the screen load experts from the server.
     */
    private static int type;
    /**
     * Base price of the service, shown through df with two decimals. showServeData replaces it
     * with the price from the expert row the server returns.
     */
    private static double moneyNum;
    /**
     * When false, the time row is hidden. When true, judgmentParameter requires a service time for
     * non-registration orders.
     */
    private static boolean serviceReservation;//判断是否需要预约时间
    private static String serviceId;
    /**
     * Both launch helpers set this to the same value as serviceId. showExperData later replaces
     * serviceId with the expert's own service id, but this field keeps the dictionary id used in
     * the list requests.
     */
    private static String serviceDicId;
    /**
     * Set only by jumpFromType3. Type-3 requests and the confirmation hand-off use it in place of
     * serviceDicId.
     */
    private static String serviceDicId1;
    /**
     * Matched by substring throughout the screen: "上门" (home visit), "门诊" (clinic) and "图文" (text
     * consultation). setInitView calls contains on it without a null check, so a launch must
     * supply it.
     */
    private static String serveWay;
    private static String serveImgUrl;
    private static String serveName;
    private static String organName;
    private static String expertImg;
    private static String expertName;
    private static String expertKeshi;
    private static String expertHospital;
    private static String authorizeId;
    private static String eaId;
    /**
     * Outlet id from the last outlet load or selection. resultOutlets compares it with the
     * returned eaId and skips the refresh when the outlet did not change.
     */
    private static String oldEaId;
    private static String exuserId;
    private static String serveScore;
    private static String servePeople;
    private static String relationEaId;
    /**
     * The value "2" makes onInitView switch the screen to registration mode (isRegistration).
     */
    private static String reservationMode;
    /**
     * dynamicView looks for "z3" and "z4" in this string to decide whether the ID-card and
     * marital-status rows are shown.
     */
    private static String reservationValid;
    private static String mPayType;
    private static String mRegistType;
    private TextView etRemark;
    private String content;
    private String dateTime;
    private ContainsEmojiEditText etName, etPhone, etTime;
    private TextView etLocation;
    private String userName;
    /**
     * Starts as an empty string and is reset to "" when the stored mobile number is empty, so the
     * phone field never receives null.
     */
    private String userPhone = "";
    private Whn_IDManageBean addressManage;
    private TextView btnOrd;
    /**
     * 请求门诊服务网点的数据
     **/
    private int request_service_address = 102;
    /**
     * Message code for the default address reply, which parseDefaulData handles.
     */
    private int request_default_LocationAndUserInfo = 109;
    private RelativeLayout llAddress;
    private LinearLayout llTime;
    private LinearLayout llBeizhu;
    private RelativeLayout llItem;
    private View lineAddress, lineTime;
    private LinearLayout mrBottom;
    private String pointOfTime;
    private TextView tvDocName;
    private TextView tvOrgName;
    private TextView tvOfficeName;
    private RoundImageView imageView;
    private ImageView serveImg;
    private TextView tvServeNum;
    private TextView tvServeScore;
    private CheckBox cb_accredit;
    private LinearLayout ll_accredit, vAttention;//授权状态
    private ImageView attImg;
    private TextView tvAttention;
    private TextView tvServeName;//项目名称
    private TextView tvEaName;//机构名称
    private MoneyView tvMoney;
    private TextView tvTips;
    private TextView tvOtherServer;
    private Dialog myDialog;
    private String dateDay;//服务日期
    private LinearLayout item;
    private String introduction;
    private String good;
    private String exName;
    private ContainsEmojiEditText et_identity;
    private View ll_identity;
    private TextView tv_appointment_time; //预约专家时间
    private LinearLayout ll_appointment_time;
    private String hospitalStr;
    private ImageView iv_yytime;
    private TextView tv_yyTime;//营业时间
    private TextView tv_discount; //距离店
    private String eaTel;//电话
    private ImageView iv_phone; //电话
    private TextView iv_go; // 切换按钮
    private String eaAddressDetail;//零售店详细地址
    private String selectDistance;//零售店的距离
    private ImageView img_sm;
    private TextView tv_base_cost;

    /**
     * Passed on to ConfirmAppointmentActivity. parseOrganization normalizes an empty value to "".
     */
    private String shopServiceTime; //预约时，需要传营业时间

    private View ll_marriage;
    private ContainsEmojiEditText tv_marriage;
    private String maritalState;

    private RelativeLayout rl_service_address;
    private TextView tv_service_address_name;//零售点上门的名称
    private TextView tv_service_address_phone;//零售点上门的电话
    /**
     * Filled from the second "-" part of doctorScheduleId in resultRegistration. The item-list
     * info dialog receives it as eaId.
     */
    private String urlEaId;

    /**
     * A non-empty value other than "0" means the expert is followed. The follow button uses it to
     * decide between following and unfollowing, and cancelAttentionExpert sends it as the id.
     */
    private static String attentionId;//关注专家
    private String distance;
    private LinearLayout guanzhuLayout;
    private TextView guanzhuNumber;
    private ServeOutletBean serveOutletBean;
    private SelectExpertEntity.RowsBean rowsBean;
    private ListView moneyList; //金额详列表
    private String dayOfWeek;
    private String unitType; ///专家上下午的类型
    private MoneyView tv_money_all, tv_money_all2;

    private String registerDate; //专家的时间日期
    private String doctorScheduleId;//专家排班ID
    private String depCode; // 科室

    private LinearLayout ll_service_item;
    private LinearLayout ll_detailed;
    private RelativeLayout re_money_detailed;
    private MyListView myListView;
    /**
     * Static list of service items for the current expert. jumpFromType3 and resultRegistration
     * replace it by reference, while loadRemoteData83 clears and refills it in place.
     */
    private static List<
            SelectExpertEntity.RowsBean.ItemsRowList> serviceItemList = new ArrayList<>();
    private ServiceItemListAdapter itemListAdapter; //项目列表
    private ServiceMoneyDetailedListAdapter moneyDetailedListAdapter; //金额详情
    /**
     * Rows from the last 111183 reply. resultExpert searches this list, so experts picked from a
     * 111199 list (list1) are not found there.
     */
    private List<SelectExpertEntity.RowsBean> list = new ArrayList<>();
    private List<SelectExpertEntity.RowsBean> list1 = new ArrayList<>();
    private ArrayList<String> imgUrls = new ArrayList<>();
    private String editInfo = "";
    private String picFile;
    private String orderType;
    /**
     * Created on the main thread as a field initializer, so ServeCmd and DoctorCmd replies are
     * handled on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Authorization reply from judgmentParameter. Any non-null reply continues to the
            // confirmation screen, and the success toast appears only when the reply contains
            // "add_suc" but not "add_full". A null reply shows a timeout toast and keeps the user
            // here. The progress dialog closes in both cases.
            if (66 == msg.what) {
                if (msg.obj != null) {
                    String result = msg.obj.toString();
                    if (!result.contains("add_full")) {
                        if (result.contains("add_suc")) {
                            ToastUtils.popUpToast("授权成功，请等待确认!");
                        }
                    }
                    jumpTo();
                } else {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            } else if (msg.what == request_service_address) {
                try {
                    if (msg.obj != null) {
                        String result = msg.obj.toString();
                        parseOrganization(result);

                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                        rl_service_address.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Experts for clinic orders are loaded only after the outlet is known, because
                // loadRemoteData83 sends eaId for clinic services. Home visits are excluded
                // because parseDefaulData starts that load once the coordinates are in.
                if (type != 3 && !serveWay.contains("上门")) {
                    loadRemoteData83();
                }
            } else if (msg.what == request_default_LocationAndUserInfo) {
                // A null reply is ignored. For home visits setInitView did not fill the name and
                // phone, so they stay empty in that case.
                if (msg.obj != null) {
                    String result = msg.obj.toString();
                    parseDefaulData(result);
                }
            }
        }
    };

    /**
     * Opens the screen, then records the launch arguments. The expert fields (exuserId,
     * expertName, eaId, serviceDicId1 and others) are left untouched and keep whatever an earlier
     * launch stored.
     */
    public static void jumpTo(Context context, int type, String serviceId, String serveWay, String serveImgUrl,
                              String serveName, String organName, double moneyNum, boolean serviceReservation, String reservationMode,
                              String reservationValid, String relationEaId, String mPayType, String mRegistType) {


        AppUtils.open(context, ServiceOrderActivity.class);
        ServiceOrderActivity.type = type;
        ServiceOrderActivity.serviceId = serviceId;
        ServiceOrderActivity.serviceDicId = serviceId;
        ServiceOrderActivity.serveWay = serveWay;
        ServiceOrderActivity.serveImgUrl = serveImgUrl;
        ServiceOrderActivity.serveName = serveName;
        ServiceOrderActivity.organName = organName;
        ServiceOrderActivity.moneyNum = moneyNum;
        ServiceOrderActivity.serviceReservation = serviceReservation;
        ServiceOrderActivity.reservationMode = reservationMode;
        ServiceOrderActivity.reservationValid = reservationValid;
        ServiceOrderActivity.relationEaId = relationEaId;
        ServiceOrderActivity.mPayType = mPayType;
        ServiceOrderActivity.mRegistType = mRegistType;

    }

    /**
     * Launch path for a preselected expert. Besides the service arguments it records the expert's
     * display data, authorization and follow ids. The item list is stored only when type is 3.
     */
    public static void jumpFromType3(Context context, int type, String serveName, String organName, double moneyNum, String serviceId, String serveWay,
                                     String expertImg, String expertName, String expertKeshi, String expertHospital,
                                     String exuserId, String serveScore, String servePeople, String attentionId, String serveImgUrl, boolean serviceReservation,
                                     String serviceDicId1, String authorizeId, String eaId, String reservationMode, String reservationValid, String relationEaId, String mPayType, String mRegistType, List<SelectExpertEntity.RowsBean.ItemsRowList> serviceItemList) {

        AppUtils.open(context, ServiceOrderActivity.class);
        ServiceOrderActivity.type = type;
        ServiceOrderActivity.serviceId = serviceId;
        ServiceOrderActivity.serviceDicId = serviceId;
        ServiceOrderActivity.serveName = serveName;
        ServiceOrderActivity.organName = organName;
        ServiceOrderActivity.moneyNum = moneyNum;
        ServiceOrderActivity.serveWay = serveWay;
        ServiceOrderActivity.expertImg = expertImg;
        ServiceOrderActivity.expertName = expertName;
        ServiceOrderActivity.expertKeshi = expertKeshi;
        ServiceOrderActivity.expertHospital = expertHospital;
        ServiceOrderActivity.exuserId = exuserId;
        ServiceOrderActivity.serveScore = serveScore;
        ServiceOrderActivity.servePeople = servePeople;
        ServiceOrderActivity.attentionId = attentionId;
        ServiceOrderActivity.serveImgUrl = serveImgUrl;
        ServiceOrderActivity.serviceReservation = serviceReservation;
        ServiceOrderActivity.serviceDicId1 = serviceDicId1;
        ServiceOrderActivity.authorizeId = authorizeId;
        ServiceOrderActivity.eaId = eaId;
        ServiceOrderActivity.serviceReservation = serviceReservation;
        ServiceOrderActivity.reservationMode = reservationMode;
        ServiceOrderActivity.reservationValid = reservationValid;
        ServiceOrderActivity.relationEaId = relationEaId;
        ServiceOrderActivity.mPayType = mPayType;
        ServiceOrderActivity.mRegistType = mRegistType;
        if (type == 3) {
            ServiceOrderActivity.serviceItemList = serviceItemList;
        }
    }

    @Override
    public int setLayoutResource() {
        return R.layout.service_order_activity;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        // A display name equal to "M" plus the user code is treated as a placeholder and cleared.
        // For example, with code 123 a name "m123" upper-cases to "M123" and becomes empty.
        titleView = setDefaultTitle("确认服务");
        userName = PrefUtilsData.getName();
        if (userName.toUpperCase().equals("M" + PrefUtilsData.getUserCode())) {
            userName = "";
        }
        userPhone = PrefUtilsData.getIdentifyMobile();
        if (StringUtils.isEmpty(userPhone)) {
            userPhone = "";
        }

        // Must run before initViews, because initViews and setInitView both branch on
        // isRegistration.
        if (!StringUtils.isEmpty(reservationMode) && reservationMode.equals("2")) {
            isRegistration = true;
        }
        initViews();
    }

    private List<Expert_introduce_bean.RowsBean> experlist = new ArrayList<>();
    private String lat = "";
    private String lon = "";

    private String areaCode = "";
    /**
     * Cleared when the 111189 schedule reply is empty. While it is false on a type-3 order,
     * getDistance's in-range branch leaves the disabled "resting" button alone.
     */
    private boolean hasTimeScope = true;//专家是否设置默认时间段

    private void initViews() {
        // Always two decimals with at least one integer digit. For example 12.5 formats as "12.50"
        // and 0 as "0.00". df must exist before any money view is filled, which is why it is
        // created first.
        df = new DecimalFormat("######0.00");
        etName = (ContainsEmojiEditText) findViewById(R.id.etName);
        guanzhuNumber = (TextView) findViewById(R.id.guanzhuNumber);
        guanzhuLayout = (LinearLayout) findViewById(R.id.guanzhuLayout);
        etPhone = (ContainsEmojiEditText) findViewById(R.id.etPhone);
        etLocation = (TextView) findViewById(R.id.etLocation);
        etTime = (ContainsEmojiEditText) findViewById(R.id.etTime);
        serveImg = (ImageView) findViewById(R.id.serveImg);
        etRemark = (TextView) findViewById(R.id.etRemark);
        cb_accredit = (CheckBox) findViewById(R.id.cb_accredit);

        tvServeName = (TextView) findViewById(R.id.tvServerName);
        tvEaName = (TextView) findViewById(R.id.tvOrgName);

        tvMoney = (MoneyView) findViewById(R.id.tv_money);
        tvOtherServer = (TextView) findViewById(R.id.tvOtherServer);
        tv_item_name = (TextView) findViewById(R.id.tv_item_name);

        ll_accredit = (LinearLayout) findViewById(R.id.ll_accredit);
        btnOrd = (TextView) findViewById(R.id.orderBtn);
        mrBottom = (LinearLayout) bindView(R.id.mrBottom);
        tvDocName = (TextView) findViewById(R.id.doctorName);
        tvOrgName = (TextView) findViewById(R.id.orgName);
        tvOfficeName = (TextView) findViewById(R.id.officeName);
        llItem = (RelativeLayout) findViewById(R.id.rl_item);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        item = (LinearLayout) findViewById(R.id.ll_item);
        tvAttention = (TextView) findViewById(R.id.apply);
        attImg = (ImageView) findViewById(R.id.img_att);
        imageView = (RoundImageView) findViewById(R.id.avterImg);
        tvServeNum = (TextView) findViewById(R.id.serverNum);
        tvServeScore = (TextView) findViewById(R.id.tvScore);

        llAddress = (RelativeLayout) findViewById(R.id.ll_address);
        llTime = (LinearLayout) findViewById(R.id.ll_time);

        llBeizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
        lineAddress = findViewById(R.id.line_address);
        lineTime = findViewById(R.id.line_time);
        // The address row starts hidden. showServiceItemView, showServeData and showNoExpertData
        // reveal it only for home-visit services.
        llAddress.setVisibility(View.GONE);
        lineAddress.setVisibility(View.GONE);
        vAttention = (LinearLayout) findViewById(R.id.llAtte);
        vLine = findViewById(R.id.line4);

        rl_service_address = (RelativeLayout) findViewById(R.id.rl_service_address);
        tv_service_address_name = (TextView) findViewById(R.id.tv_service_address_name);
        tv_service_address_phone = (TextView) findViewById(R.id.tv_service_address_phone);
        tv_yyTime = (TextView) findViewById(R.id.tv_yyTime);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        iv_go = (TextView) findViewById(R.id.iv_go);
        iv_yytime = (ImageView) findViewById(R.id.iv_yytime);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        rl_expert = findViewById(R.id.rl_expert);
        ll_marriage = findViewById(R.id.ll_marriage);//婚姻状况
        ll_identity = findViewById(R.id.ll_identity);
        ll_appointment_time = (LinearLayout) findViewById(R.id.ll_appointment_time);
        tv_appointment_time = (TextView) findViewById(R.id.tv_appointment_time);
        et_identity = (ContainsEmojiEditText) findViewById(R.id.et_identity);
        tv_marriage = (ContainsEmojiEditText) findViewById(R.id.tv_marriage);
        ll_service_item = (LinearLayout) bindView(R.id.ll_service_item);
        re_money_detailed = (RelativeLayout) bindView(R.id.re_money_detailed);
        ll_detailed = (LinearLayout) bindView(R.id.ll_detailed);
        myListView = (MyListView) bindView(R.id.list_service_item);
        moneyList = (ListView) bindView(R.id.lv_detail);
        tv_money_all = (MoneyView) bindView(R.id.tv_money_all);
        tv_money_all2 = (MoneyView) bindView(R.id.tv_money_all2);

        view_bg = bindView(R.id.view_mask_bg);
        tv_base_cost = (TextView) bindView(R.id.tv_base_cost);
        img_sm = (ImageView) bindView(R.id.img_sm);
        tv_way =(TextView)bindView(R.id.tv_way);
        img_arrows = (ImageView) bindView(R.id.img_arrows);

        itemListAdapter = new ServiceItemListAdapter(this);
        moneyDetailedListAdapter = new ServiceMoneyDetailedListAdapter(this);
        myListView.setAdapter(itemListAdapter);
        moneyList.setAdapter(moneyDetailedListAdapter);

        // setInitView may start network requests whose replies write to the views, so all views
        // and adapters are bound before it runs.
        setOnClickListener();
        setInitView();
        addSoftInputListener();

        // In registration mode the price breakdown starts with a single "基础服务费" (base fee) row
        // built from moneyNum, until items are chosen.
        if (isRegistration) {
            tv_money_all2.setMoneyText(df.format(moneyNum));
            ll_detailed.setVisibility(View.VISIBLE);
            tv_base_cost.setVisibility(View.VISIBLE);
            img_sm.setVisibility(View.VISIBLE);

            bottomItemList.clear();
            basebean = new
                    SelectExpertEntity.RowsBean.ItemsRowList();
            basebean.serviceItemMoney = moneyNum;
            basebean.serviceDictItemName = "基础服务费";
            bottomItemList.add(basebean);

            moneyDetailedListAdapter.setData(bottomItemList);
        }
        // The adapter reports the selected entries and their total. The total is shown in both
        // money views, and the selection replaces selectItemList, which judgmentParameter and
        // getTransFormBean read. Five or more entries fix the breakdown list height.
        itemListAdapter.setCallBack(new ServiceItemListAdapter.CallBack() {


            @Override
            public void onCheckClick(List<SelectExpertEntity.RowsBean.ItemsRowList> selectItemListm, double money) {
                tv_money_all.setMoneyText(df.format(money));
                tv_money_all2.setMoneyText(df.format(money));

                selectItemList.clear();
                selectItemList.addAll(selectItemListm);
                moneyDetailedListAdapter.setData(selectItemList);
                setListViewHeightBasedOnChildren(moneyList, selectItemList.size());
            }

            @Override
            public void onStatClick() {
                // Opens the info dialog with type 1 and urlEaId. urlEaId stays null until a
                // registration result has been received.
                Intent intent = new Intent(ServiceOrderActivity.this, ShowServiceMsgDialog.class);
                intent.putExtra("type", 1);
                intent.putExtra("eaId", urlEaId);
                startActivity(intent);
            }
        });
    }

    private TextView tv_item_name;
    private String showTime;//显示挂号时间
    /**
     * Sent to the expert picker. loadRemoteData99 switches it to "2" once experts are listed by a
     * chosen time.
     */
    private String interType = "1"; //从咨询跳过来
    private TextView tv_way;
    /**
     * Field initializers run while the activity is constructed, before onInitView, so the true
     * value set there is not overwritten.
     */
    private boolean isRegistration = false;
    private View view_bg;

    private ImageView img_arrows;
    private View rl_expert;
    private View vLine;

    private void setInitView() {
        // dynamicView runs first so that the ID-card and marital rows already have their
        // visibility before any validation.
        dynamicView();
        String exUserId = "";
        String dicId = "";
        // Type-3 requests carry the preselected expert and serviceDicId1. For other types the
        // outlet request gets an empty expert id.
        if (type == 3) {
            exUserId = exuserId;
            dicId = serviceDicId1;
        } else {
            dicId = serviceDicId;
        }
        tv_way.setText(serveWay);
        tv_money_all.setMoneyText(df.format(moneyNum));

        // For home visits, the name, phone, address and coordinates come from the default-address
        // reply, which parseDefaulData handles. Other service ways fill the name and phone from
        // stored preferences right away.
        if (serveWay.contains("上门")) {
            //如果上门服务
            ServeCmd.INSTANCE.getDefaultLocationAndUserInfo(this, mHandler, request_default_LocationAndUserInfo);
        } else {
            etName.setText(userName);
            etPhone.setText(userPhone);
        }
        // Clinic services list outlets near the coordinates stored under SEVER_LAT/SEVER_LON. The
        // reply goes to parseOrganization and then, for non-type-3 orders, to the expert load.
        if (serveWay.contains("门诊")) {
            rl_service_address.setVisibility(View.VISIBLE);
            //如果门诊服务
            ServeCmd.INSTANCE.getServeOutletes(PrefUtils.getString(this, "SEVER_LAT", ""),
                    PrefUtils.getString(this, "SEVER_LON", ""),
                    exUserId, dicId, "1", "", this, mHandler, request_service_address);
        }
        // The expert is known for type 3, so no expert list is loaded. Without reservation the
        // time row is hidden; otherwise non-registration orders ask hasTimeScope whether the
        // expert has any time slots.
        if (type == 3) {
            try {
                //如果等于3
                if (!serviceReservation) {
                    llTime.setVisibility(View.GONE);
                    lineTime.setVisibility(View.GONE);
                } else {
                    if (!isRegistration) {
                        hasTimeScope();
                    }
                }
                //判断选择的专家是否有设置默认项目
                if (serviceItemList.size() > 0) {
                    bottomItemList.clear();
                    basebean = new
                            SelectExpertEntity.RowsBean.ItemsRowList();
                    basebean.serviceItemMoney = moneyNum;
                    basebean.serviceDictItemName = "基础服务费";
                    bottomItemList.add(basebean);

                    tv_base_cost.setVisibility(View.VISIBLE);
                    img_sm.setVisibility(View.VISIBLE);
                    tv_money_all2.setMoneyText(df.format(moneyNum));
                    ll_service_item.setVisibility(View.VISIBLE);
                    itemListAdapter.setData(serviceItemList, moneyNum);
                    ll_detailed.setVisibility(View.VISIBLE);
                    moneyDetailedListAdapter.setData(bottomItemList);
                }
                showServiceItemView(3);
                showExperType3View();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //如果不是等于3
            if (!serveWay.contains("上门") && !serveWay.contains("门诊")) {
                loadRemoteData83();
            }
        }
    }

    /**
     * The parameter shadows the static type. Only 3 triggers getDistance, and only for non-home
     * services; showRegistrationView passes 1 to skip it.
     */
    private void showServiceItemView(int type) {
        if (type == 3) {
            if (!serveWay.contains("上门")) {
                getDistance(exuserId);
            }
        }
        tvServeName.setText(serveName);

        // For clinics the provider line is written by parseOrganization from the selected outlet,
        // so it is not overwritten here.
        if (!serveWay.contains("门诊")) {
            String name1 = "<font color='#aaaaaa'>由</font>" + organName + "<font color='#aaaaaa'>提供服务</font>";
            tvEaName.setText(Html.fromHtml(name1));
        }
        tvMoney.setMoneyText(df.format(moneyNum));
        // Loads the service picture, with the same placeholder used while loading and on error.
        Picasso.with(ServiceOrderActivity.this).load(serveImgUrl).fit().centerCrop().placeholder(R.mipmap.serve_no_img).error(R.mipmap.serve_no_img).into(serveImg);

        if (!StringUtils.isEmpty(serveWay)) {
            if (serveWay.contains("上门")) {
                llAddress.setVisibility(View.VISIBLE);
                lineAddress.setVisibility(View.VISIBLE);
            }
            if (serveWay.contains("图文")) {
                etRemark.setHint("健康现状");
            }

        }

    }

    private void setOnClickListener() {
        findViewById(R.id.rl_layout).setOnClickListener(this);
        vAttention.setOnClickListener(this);
        btnOrd.setOnClickListener(this);
        etLocation.setOnClickListener(this);
        etTime.setOnClickListener(this);
        etRemark.setOnClickListener(this);
        item.setOnClickListener(this);
        tvOtherServer.setOnClickListener(this);
        imageView.setOnClickListener(this);
        iv_go.setOnClickListener(this);
        rl_service_address.setOnClickListener(this);
        tv_appointment_time.setOnClickListener(this); //预约时间
        tv_marriage.setOnClickListener(this); //婚姻状况
        ll_detailed.setOnClickListener(this);
        view_bg.setOnClickListener(this);
        img_sm.setOnClickListener(this);

    }

    private String registrationdocName = "";
    private String registDep = "";

    private void addSoftInputListener() {
        // Detects the soft keyboard by the visible window height, because this screen gets no
        // direct keyboard callback.
        final View v = getWindow().getDecorView();
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                v.getWindowVisibleDisplayFrame(r);
                // The bottom bar is shown when the visible frame is taller than two thirds of the
                // decor view (integer division). For example, with a 1800 px decor the threshold
                // is 1200: a 1750 px frame keeps the bar, while 1000 px hides it.
                if (r.bottom - r.top > v.getHeight() / 3 * 2) {
                    // 软键盘隐藏，重新显示底部栏
                    if (mrBottom.getVisibility() == View.GONE)
                        mrBottom.setVisibility(View.VISIBLE);
                } else {
                    // 软键盘显示，隐藏底部栏
                    mrBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Turns the expert row's codes into the serveWay label. F001, F003 and F004 map to text, phone
     * and video; other component values leave serveWay unchanged.
     */
    private void showServeData(SelectExpertEntity.RowsBean bean) {
        if (bean.getServiceComponent() != null) {
            if (bean.getServiceComponent().equals("F001")) {
                serveWay = "图文咨询";
            } else if (bean.getServiceComponent().equals("F003")) {
                serveWay = "电话服务";
            } else if (bean.getServiceComponent().equals("F004")) {
                serveWay = "视频服务";
            }
        } else {
            // Without a component code the service way code is used. Codes 134602 to 134605 map to
            // combined, online, home and clinic labels, and anything else stays as the raw value.
            serveWay = bean.getServiceWay();
            if (serveWay.contains("134")) {
                if (serveWay.equals("134602")) {
                    serveWay = "综合服务";
                } else if (serveWay.equals("134603")) {
                    serveWay = "在线服务";
                } else if (serveWay.equals("134604")) {
                    serveWay = "上门服务";
                } else if (serveWay.equals("134605")) {
                    serveWay = "门诊服务";
                }
            }

        }

        // Any store or clinic label becomes "门诊(店)服务", so the later contains("门诊") checks treat
        // both alike.
        if (serveWay.contains("门店") || serveWay.contains("门诊")) {
            serveWay = "门诊(店)服务";
        }

        serveName = bean.getServiceName();
        tvServeName.setText(serveName);

        if (!serveWay.contains("门诊")) {
            organName = bean.getEaName();
            String name = "<font color='#aaaaaa'>由</font>" + organName + "<font color='#aaaaaa'>提供服务</font>";
            tvEaName.setText(Html.fromHtml(name));
        }
        // The server price replaces moneyNum and the header price. The totals in tv_money_all are
        // updated only by the item adapter callback.
        moneyNum = bean.getServiceMoney();
        tvMoney.setMoneyText("" + df.format(moneyNum));
        Picasso.with(ServiceOrderActivity.this).load(serveImgUrl).placeholder(R.mipmap.serve_no_img).error(R.mipmap.serve_no_img).into(serveImg);

        if (!StringUtils.isEmpty(serveWay)) {
            if (serveWay.contains("上门")) {
                llAddress.setVisibility(View.VISIBLE);
                lineAddress.setVisibility(View.VISIBLE);
            }
            if (serveWay.contains("图文")) {
                etRemark.setHint("健康现状");
            }

        }
        // Takes the reservation flag from the expert row. This method only hides the time row and
        // never shows it again.
        serviceReservation = bean.isServiceReservation();
        if (!serviceReservation) {
            llTime.setVisibility(View.GONE);
            lineTime.setVisibility(View.GONE);
        }
    }

    /**
     * 加载服务专家列表
     */
    private void loadRemoteData83() {
        // Registration mode swaps the time row for the appointment row before the request goes
        // out.
        if (isRegistration) {
            //如果是挂号
            showRegistrationView();
        }

        myDialog = DialogUtils.showRefreshDialog(this);

        // Requests page 1 with up to 100 experts. Home visits add the coordinates and area code.
        // Non-clinic orders add the chosen day with dashes removed (yyyy-MM-dd becomes yyyyMMdd)
        // and the time slot. Clinic orders add the outlet eaId.
        JSONObject json = new JSONObject();
        try {
            json.put("page", 1);
            json.put("rows", 100);
            json.put("serviceDictId", serviceDicId);

            if (serveWay.contains("上门")) {
                json.put("lat", lat);
                json.put("lon", lon);
                json.put("areaCode", areaCode);
            }
            if (!serveWay.contains("门诊")) {
                if (!StringUtils.isEmpty(dateDay)) {
                    if (dateDay.contains("-")) {
                        json.put("pointOfDay", dateDay.replace("-", ""));
                    } else {
                        json.put("pointOfDay", dateDay);
                    }
                }
                if (!StringUtils.isEmpty(pointOfTime)) {
                    json.put("pointOfTime", pointOfTime);
                }
            }
            if (serveWay.contains("门诊")) {
                json.put("eaId", eaId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The 111183 reply lists experts for the service. The first row becomes the current
        // expert: its items replace serviceItemList, then showExperData and showServeData fill the
        // card. One row hides "other experts", and more than one row shows it.
        RestApi.getInstance().postElse("111183", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String jsonStr) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }

                if (jsonStr.isEmpty()) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    SelectExpertEntity selectExpertEntity = gson.fromJson(jsonStr, SelectExpertEntity.class);
                    list.clear();
                    list = selectExpertEntity.getRows();
                    // Zero rows show the no-expert state. A null row list fails on size() below,
                    // which the catch also turns into the no-expert state.
                    if (list != null && list.size() == 0) {
                        showNoExpertData();
                    } else {
                        tvTips.setVisibility(View.GONE);
                        llItem.setVisibility(View.VISIBLE);
                        if (list.size() == 1) {
                            tvOtherServer.setVisibility(View.GONE);
                        }

                        if (list.size() > 1) {
                            tvOtherServer.setVisibility(View.VISIBLE);
                        }

                        SelectExpertEntity.RowsBean bean = list.get(0);
                        exuserId = bean.getUserId();
                        //显示项目
                        serviceItemList.clear();
                        serviceItemList.addAll(bean.items);
                        if (serviceItemList.size() > 0) {
                            ll_detailed.setVisibility(View.VISIBLE);
                            tv_base_cost.setVisibility(View.VISIBLE);
                            img_sm.setVisibility(View.VISIBLE);
                            ll_service_item.setVisibility(View.VISIBLE);
                            itemListAdapter.setData(serviceItemList, moneyNum);
                        }
                        showExperData(bean);
                        showServeData(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoExpertData();
                }
            }

            @Override
            public void onFail() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * Greys out and disables the order button and restores the service header from the launch
     * values. For home visits that already have an address, the tip reads as out of range;
     * judgmentParameter matches that exact text to block ordering.
     */
    private void showNoExpertData() {
        tvTips.setVisibility(View.VISIBLE);
        llItem.setVisibility(View.GONE);
        tvOtherServer.setVisibility(View.GONE);
        btnOrd.setEnabled(false);
        btnOrd.setTextColor(Color.WHITE);
        btnOrd.setBackgroundColor(Color.GRAY);
        tvServeName.setText(serveName);
        String name = "<font color='#aaaaaa'>由</font>" + organName + "<font color='#aaaaaa'>提供服务</font>";
        tvEaName.setText(Html.fromHtml(name));
        tvMoney.setMoneyText("" + df.format(moneyNum));

        if (serveWay.contains("上门") && !StringUtils.isEmpty(etLocation.getText().toString())) {
            tvTips.setText("您的服务地址超出服务范围");
        } else {
            tvTips.setText("抱歉，暂无服务专家");
        }

        ll_accredit.setVisibility(View.GONE);
        tvDocName.setText("");
        Picasso.with(ServiceOrderActivity.this).load(serveImgUrl).fit().centerCrop().placeholder(R.mipmap.serve_no_img).error(R.mipmap.serve_no_img).into(serveImg);

        if (!StringUtils.isEmpty(serveWay)) {
            if (serveWay.contains("上门")) {
                llAddress.setVisibility(View.VISIBLE);
                lineAddress.setVisibility(View.VISIBLE);
            }
            if (serveWay.contains("图文")) {
                etRemark.setHint("健康现状");
            }

        }
        if (!serviceReservation) {
            llTime.setVisibility(View.GONE);
            lineTime.setVisibility(View.GONE);
        }
    }

    /**
     * 显示挂号的布局
     */
    private void showRegistrationView() {
        // Registration orders pick a schedule in place of a free time, so the time row is replaced
        // by the appointment-time row.
        llTime.setVisibility(View.GONE);
        lineTime.setVisibility(View.GONE);
        showServiceItemView(1);
        ll_appointment_time.setVisibility(View.VISIBLE);
    }

    /**
     * Re-enables the order button first, then asks 111189 whether the preselected expert has time
     * slots. An empty reply only clears hasTimeScope. An empty array also disables the button with
     * a "resting" label.
     */
    private void hasTimeScope() {
        final Intent intent = new Intent();
        btnOrd.setEnabled(true);
        btnOrd.setTextColor(getResources().getColor(R.color.white));
        btnOrd.setBackgroundColor(getResources().getColor(R.color.green_background));
        //判断专家是否设置默认时间
        JSONObject json1 = new JSONObject();
        try {
            json1.put("serviceDictId", serviceDicId1);
            json1.put("userId", exuserId);
            if (!StringUtils.isEmpty(tv_service_address_name.getText().toString()) && serveWay.contains("门诊")) {
                intent.putExtra("eaId", eaId);
            } else {
                intent.putExtra("eaId", "");
            }
            json1.put("userType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111189", json1.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String jsonStr) {

                if (jsonStr.isEmpty()) {
                    //如果返回的是空值,也就是说没有设置时间段
                    hasTimeScope = false;
                    return;
                }

                try {
                    JSONArray array = new JSONArray(jsonStr);
                    hasTimeScope = true;
                    if (array.length() == 0) {
                        hasTimeScope = false;
                        btnOrd.setEnabled(false);
                        btnOrd.setText("专业人员休息中");
                        btnOrd.setTextColor(Color.WHITE);
                        btnOrd.setBackgroundColor(Color.GRAY);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }


    /**
     * 显示类型为3的专家
     */
    private void showExperType3View() {
        // Fills the expert card from the type-3 launch values. The card and avatar are disabled so
        // their clicks do nothing, and "other experts" is hidden because the expert is fixed.
        if (isRegistration) {
            //如果是挂号的没有选项目
            ll_appointment_time.setVisibility(View.VISIBLE);
            llTime.setVisibility(View.GONE);
            lineTime.setVisibility(View.GONE);
        }
        item.setEnabled(false);
        imageView.setEnabled(false);
        if (!StringUtils.isEmpty(expertImg)) {
            Picasso.with(ServiceOrderActivity.this).load(expertImg).fit().centerCrop().placeholder(R.mipmap.serve_no_img_circle).error(R.mipmap.serve_no_img_circle).into(imageView);

        }
        tvTips.setVisibility(View.GONE);
        llItem.setVisibility(View.VISIBLE);
        tvOtherServer.setVisibility(View.GONE);

        tvDocName.setText(expertName);
        tvOrgName.setText(expertHospital);
        tvOfficeName.setText(expertKeshi);
        // The score is shown only when it is non-empty, not "0", and does not contain "0.". It is
        // rounded half up, so "98.6" shows as "99%好评".
        if (!StringUtils.isEmpty(serveScore) && !"0".equals(serveScore) && !serveScore.contains("0.")) {
            tvServeScore.setText((int) AppUtils.round(Double.parseDouble(serveScore), 0, BigDecimal.ROUND_HALF_UP) + "%好评");
            tvServeScore.setVisibility(View.VISIBLE);
        } else {
            tvServeScore.setVisibility(View.GONE);
        }
        // The served-people count is passed on as the launch string.
        AppUtils.setServerPeopleNum(tvServeNum, servePeople);

    }

    //根据预约校验项显示身份证、婚姻状况
    private void dynamicView() {
        // z3 shows the ID-card row and z4 the marital-status row. judgmentParameter checks each
        // row only while it is visible, so this decides what is required.
        MLog.w("qjq", "reservationValid:" + reservationValid + ",reservationMode=" + reservationMode);


        if (!StringUtils.isEmpty(reservationValid)) {
            if (reservationValid.contains("z3")) {
                ll_identity.setVisibility(View.VISIBLE);
            }
            if (reservationValid.contains("z4")) {
                ll_marriage.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 显示挂号专家
     *
     * @param bean
     */
    private void showRegistionExperView(Expert_introduce_bean.RowsBean bean) {
        // Fills the card from a registration-expert row (the 660124 reply or the expert picker).
        // It also replaces exuserId, so the order goes to this expert.
        rl_expert.setVisibility(View.VISIBLE);
        tvDocName.setText(bean.getName());
        Picasso.with(this).load(bean.getPhotosmall()).fit().placeholder(R.mipmap.serve_no_img_circle).error(R.mipmap.serve_no_img_circle).into(imageView);
        exuserId = bean.getUserId();
        AppUtils.setServerPeopleNum(tvServeNum, "" + bean.getUserCount());

        String score1 = bean.getServiceScore();
        if (!StringUtils.isEmpty(score1) && !score1.equals("0.0") && !score1.equals("0")) {
            int score = (int) AppUtils.round(Double.parseDouble(score1), 0, BigDecimal.ROUND_HALF_UP);
            tvServeScore.setText(score + "%好评");
        } else {
            tvServeScore.setText("");
        }


        // Department, title and hospital may be comma lists, and only the first entry is shown.
        // For example "Cardiology,Internal" gives "Cardiology".
        String department = "";
        String departments = bean.getDepartment();
        if (!TextUtils.isEmpty(departments)) {
            String[] secondDep = departments.split(",");
            if (secondDep != null && secondDep.length > 0) {
                department = secondDep[0];
            }
        }

        String proTitle = "";
        String proTitles = bean.getProTitle();
        if (!TextUtils.isEmpty(proTitles)) {
            String[] titles = proTitles.split(",");
            if (titles != null && titles.length > 0) {
                proTitle = titles[0];
            }
        }

        // The office line joins department and title with a space, or shows whichever one is
        // present.
        if (StringUtils.isEmpty(department) && !StringUtils.isEmpty(proTitle)) {
            tvOfficeName.setText(proTitle);
        } else if (!StringUtils.isEmpty(department) && !StringUtils.isEmpty(proTitle)) {
            tvOfficeName.setText(department + " " + proTitle);
        } else if (!StringUtils.isEmpty(department) && StringUtils.isEmpty(proTitle)) {
            tvOfficeName.setText(department);
        } else if (StringUtils.isEmpty(department) && StringUtils.isEmpty(proTitle)) {
            tvOfficeName.setText("");
        }

        String hospitals = bean.getHospital();
        //医院
        String hospital = "";
        if (!TextUtils.isEmpty(hospitals)) {
            String[] strs = hospitals.split(",");
            if (strs != null && strs.length > 0) {
                hospital = strs[0];
            }
        }
        tvOrgName.setText(hospital);
        distance = bean.getDistance();
        if (serveWay.contains("上门")) {
            guanzhuLayout.setVisibility(View.VISIBLE);
            guanzhuNumber.setVisibility(View.VISIBLE);
            // An empty distance or "-1" hides the distance. Values above 1000 m are shown in
            // kilometres through formatDouble1; smaller values are truncated to whole metres, so
            // 850.7 shows as "850米".
            if (!TextUtils.isEmpty(distance) && !distance.equals("-1")) {
                double dis = Double.valueOf(distance);
                //doc_distance
                guanzhuLayout.setVisibility(View.VISIBLE);
                if (dis > 1000.0) {
                    guanzhuNumber.setText(DateUtil.formatDouble1(dis / 1000.0) + "公里");
                } else {
                    guanzhuNumber.setText((int) dis + "米");
                }
            } else {
                guanzhuLayout.setVisibility(View.GONE);
                guanzhuNumber.setText("");
            }
        } else {
            guanzhuLayout.setVisibility(View.GONE);
            guanzhuNumber.setVisibility(View.GONE);
        }

        attentionId = bean.getAttentionId();
        // hospitalStr comes from the last showExperData call. A DOC000 entry hides the follow
        // button and the authorization row; otherwise the authorization row appears only when the
        // expert has no authorizeId.
        if (!StringUtils.isEmpty(hospitalStr)) {

            if (hospitalStr.contains("DOC000")) {
                vAttention.setVisibility(View.INVISIBLE);
            } else {
                vAttention.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(attentionId) && !attentionId.equals("0")) {
                    tvAttention.setText("已关注");
                    attImg.setVisibility(View.GONE);
                } else {
                    tvAttention.setText("关注");
                    attImg.setVisibility(View.VISIBLE);
                }
            }

        }
        if (!StringUtils.isEmpty(hospitalStr)) {
            if (hospitalStr.contains("DOC000")) {
                ll_accredit.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(bean.getAuthorizeId())) {
                    ll_accredit.setVisibility(View.GONE);
                } else {
                    ll_accredit.setVisibility(View.VISIBLE);
                }

            }
        } else {
            vLine.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(bean.getAuthorizeId())) {
                ll_accredit.setVisibility(View.GONE);
            } else {
                ll_accredit.setVisibility(View.VISIBLE);
            }
        }
        // Keeps the specialty, resume and name for ShowExpertMsgDialog.
        try {
            good = bean.getDocSpecialty();
            exName = bean.getName();
            introduction = bean.getDocResume();
        } catch (Exception e) {
            if (myDialog != null) {
                myDialog.dismiss();
            }
            e.printStackTrace();
        }
    }


    /**
     * Fills the card from an expert-list row and re-enables the order button before the checks
     * below. hospitalStr is kept because the follow, authorization and info-dialog logic depends
     * on it.
     */
    private void showExperData(SelectExpertEntity.RowsBean bean) {
        hospitalStr = bean.getHospitalStr();
        btnOrd.setEnabled(true);
        btnOrd.setTextColor(getResources().getColor(R.color.white));
        btnOrd.setBackgroundColor(getResources().getColor(R.color.green_background));

        if (!StringUtils.isEmpty(hospitalStr)) {
            if (hospitalStr.contains("DOC000")) {
                ll_accredit.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(bean.getAuthorizeId())) {
                    ll_accredit.setVisibility(View.GONE);
                } else {
                    ll_accredit.setVisibility(View.VISIBLE);
                }
            }
        } else {
            vLine.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(bean.getAuthorizeId())) {
                ll_accredit.setVisibility(View.GONE);
            } else {
                ll_accredit.setVisibility(View.VISIBLE);
            }
        }
        exuserId = bean.getUserId();
        // Clinic orders keep the outlet chosen through parseOrganization or resultOutlets; other
        // orders take the expert's own eaId.
        if (!serveWay.contains("门诊")) {
            eaId = bean.getEaId();
        }

        // For reservation services outside registration, docTime "0" disables the button as
        // "resting"; any other value restores "去结算" (checkout).
        if (bean.isServiceReservation() && !isRegistration) {
            //除挂号的
            if (bean.getDocTime().equals("0")) {
                btnOrd.setEnabled(false);
                btnOrd.setText("专业人员休息中");
                btnOrd.setTextColor(Color.WHITE);
                btnOrd.setBackgroundColor(Color.GRAY);
            } else {
                btnOrd.setEnabled(true);
                btnOrd.setText("去结算");
                btnOrd.setTextColor(getResources().getColor(R.color.white));
                btnOrd.setBackgroundColor(getResources().getColor(R.color.green_background));
            }
        }

        // The order uses the expert's service id, while serviceDicId keeps the dictionary id.
        serviceId = bean.getServiceId();
        good = bean.getDocSpecialty();
        introduction = bean.getDocResume();
        exName = bean.getName();
        attentionId = bean.getAttentionId();
        if (!StringUtils.isEmpty(hospitalStr)) {
            if (hospitalStr.contains("DOC000")) {
                vAttention.setVisibility(View.INVISIBLE);
            } else {
                vAttention.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(attentionId) && !attentionId.equals("0")) {
                    tvAttention.setText("已关注");
                    attImg.setVisibility(View.GONE);
                } else {
                    tvAttention.setText("关注");
                    attImg.setVisibility(View.VISIBLE);
                }
            }
        }
        Picasso.with(ServiceOrderActivity.this).load(bean.getPhotosmall()).fit().placeholder(R.mipmap.serve_no_img_circle).error(R.mipmap.serve_no_img_circle).into(imageView);
        tvDocName.setText(bean.getName());
        tvOrgName.setText(bean.getHospital());
        distance = bean.getDistance();
        if (serveWay.contains("上门")) {
            guanzhuLayout.setVisibility(View.VISIBLE);
            guanzhuNumber.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(distance) && !distance.equals("-1")) {
                double dis = Double.valueOf(distance);
                //doc_distance
                guanzhuLayout.setVisibility(View.VISIBLE);
                if (dis > 1000.0) {
                    guanzhuNumber.setText(DateUtil.formatDouble1(dis / 1000.0) + "公里");
                } else {
                    guanzhuNumber.setText((int) dis + "米");
                }
            } else {
                guanzhuLayout.setVisibility(View.GONE);
                guanzhuNumber.setText("");
            }
        } else {
            guanzhuLayout.setVisibility(View.GONE);
            guanzhuNumber.setVisibility(View.GONE);
        }

        // Only the first hospital of a comma list is shown.
        if (!StringUtils.isEmpty(bean.getHospital())) {
            if (bean.getHospital().contains(",")) {
                tvOrgName.setText(bean.getHospital().split(",")[0]); //医院
            }
        }

        tvOfficeName.setText(StringUtils.getInfo(bean.getDepartment(), bean.getProTitle()));

        // DOC000 experts show only their first professional title in place of the combined
        // department line.
        if (!StringUtils.isEmpty(hospitalStr)) {
            if (hospitalStr.contains("DOC000")) {
                tvOfficeName.setText(bean.getProTitle().split(",")[0]);
            }
        }
        if (StringUtils.isEmpty(bean.getServiceScore())) {
            tvServeScore.setVisibility(View.GONE);
        } else {
            tvServeScore.setVisibility(View.VISIBLE);
            // Truncated, not rounded, so "97.8" shows as "97%好评".
            tvServeScore.setText((int) Double.parseDouble(bean.getServiceScore()) + "%好评");
        }

        AppUtils.setServerPeopleNum(tvServeNum, bean.getServerCount());
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    /**
     * 专家距离接口
     *
     * @param id
     */
    private void getDistance(String id) {

        // Fetches expert details (660101) for serviceDicId1 and the given expert, adding
        // coordinates for home visits. type is 3 or the address changed whenever this runs.
        JSONObject json = new JSONObject();
        try {
            json.put("serviceDictId", serviceDicId1);
            json.put("userId", id);
            if (serveWay.contains("上门")) {
                json.put("lat", lat);
                json.put("lon", lon);
                json.put("areaCode", areaCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("660101", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String jsonStr) {
                if (jsonStr.isEmpty()) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    Expert_detail_title bean = gson.fromJson(jsonStr, Expert_detail_title.class);

                    distance = bean.getDistance();
                    authorizeId = bean.getAuthorizeId();
                    // For type 3 the authorization row and follow label are refreshed from the
                    // details and the stored attentionId.
                    if (type == 3) {
                        if (StringUtils.isEmpty(authorizeId)) {
                            ll_accredit.setVisibility(View.VISIBLE);
                        } else {
                            ll_accredit.setVisibility(View.GONE);
                        }
                        if (!StringUtils.isEmpty(attentionId)
                                && !attentionId.equals("0")) {
                            tvAttention.setText("已关注");
                            attImg.setVisibility(View.GONE);
                        } else {
                            tvAttention.setText("关注");
                            attImg.setVisibility(View.VISIBLE);
                        }
                    }


                    if (serveWay.contains("上门")) {
                        double dis1 = Double.valueOf(distance);
                        if (dis1 != -1.0 && !TextUtils.isEmpty(distance)) {
                            //doc_distance
                            guanzhuLayout.setVisibility(View.VISIBLE);
                            if (dis1 > 1000.0) {
                                guanzhuNumber.setText(DateUtil.formatDouble1(dis1 / 1000.0)
                                        + "公里");
                            } else {
                                guanzhuNumber.setText((int) dis1 + "米");
                            }
                        } else {
                            guanzhuLayout.setVisibility(View.GONE);
                            guanzhuNumber.setText("");
                        }
                    }

                    // Radius state "1" with a home visit warns that the address is out of range,
                    // unchecks authorization, turns the address red and disables ordering. State
                    // "0" re-enables ordering.
                    if (!StringUtils.isEmpty(bean.getServiceRadiusState())) {
                        if (bean.getServiceRadiusState().equals("1")) {
                            if (serveWay.contains("上门")) {
                                ToastUtils.popUpToast("您的服务地址超出服务范围");
                                cb_accredit.setChecked(false);
                                etLocation.setTextColor(getResources().getColor(R.color.red_money));
                                btnOrd.setEnabled(false);
                                btnOrd.setTextColor(Color.WHITE);
                                btnOrd.setBackgroundColor(Color.GRAY);
                            }

                        } else if (bean.getServiceRadiusState().equals("0")) {
                            // Keeps the disabled "resting" state set by hasTimeScope for type-3
                            // experts without time slots.
                            if (!hasTimeScope && type == 3) {
                                return;
                            }
                            etLocation.setTextColor(getResources().getColor(R.color.content_color_02));
                            btnOrd.setEnabled(true);
                            btnOrd.setTextColor(getResources().getColor(R.color.white));
                            btnOrd.setBackgroundColor(getResources().getColor(R.color.green_background));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isClick rejects are dropped before any branch runs.
        if (!ClickUtils.isClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_layout:
                // The service header opens the service details only for type 4.
                if (type == 4) {
                    ServiceDetailsActivity.jumpTo(ServiceOrderActivity.this, type, serviceDicId, "", "");
                }
                break;
            case R.id.llAtte:
                // Toggles following based on the current attentionId.
                if (!StringUtils.isEmpty(attentionId) && !attentionId.equals("0")) {
                    cancelAttentionExpert();
                } else {
                    attentionExpert();
                }
                break;
            case R.id.orderBtn:

                judgmentParameter();

                break;
            case R.id.etRemark:
                jumpToOrderRemarkActivity();
                break;
            case R.id.etTime:
                jumpToOrderTimeActivity();
                break;
            case R.id.etLocation:
                jumpToAddressManagementActivity();
                break;
            case R.id.tvOtherServer:
                jumpToNewSelectActivity();
                break;
            case R.id.avterImg:
            case R.id.ll_item:
                ShowExpertMsgDialog();
                break;

            case R.id.rl_service_address:
            case R.id.iv_go:
                // The outlet map opens only when there are several outlets, which matches when
                // parseOrganization shows the switch button.
                if (serveOutletBean != null && serveOutletBean.rows.size() > 1) {
                    jumpToMapViewActivity();
                }
                break;
            case R.id.ll_detailed:
                // Toggles the price breakdown panel and flips the arrow: up when closed, down when
                // open.
                if (re_money_detailed.getVisibility() == View.VISIBLE) {
                    re_money_detailed.setVisibility(View.GONE);
                    img_arrows.setImageResource(R.mipmap.arrows_up);
                } else {
                    img_arrows.setImageResource(R.mipmap.arrows_down);
                    re_money_detailed.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_appointment_time:
                // Registration schedules are chosen per related outlet (relationEaId) and
                // registration type.
                ChooseDepartmentActivity.jumpTo(this, relationEaId, "1", mRegistType);
                break;
            case R.id.tv_marriage: //婚姻状况
                MaritalStatusActivity.jumpTo(this);
                break;
            case R.id.view_mask_bg:
                img_arrows.setImageResource(R.mipmap.arrows_up);
                re_money_detailed.setVisibility(View.GONE);
                break;

            case R.id.img_sm:
                // Shows the fixed service-cost explanation in the info dialog, type 0.
                Intent intent = new Intent(this, ShowServiceMsgDialog.class);
                intent.putExtra("content", getResources().getString(R.string.service_cost_state));

                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * The eaId is sent only for clinic orders with a displayed outlet address. The day and time
     * are included so that the picker can match the chosen slot.
     */
    private void jumpToNewSelectActivity() { //更换专家
        Intent intent = new Intent(this, NewSelectActivity.class);
        if (!StringUtils.isEmpty(tv_service_address_name.getText().toString()) && serveWay.contains("门诊")) {
            intent.putExtra("eaId", eaId);
        } else {
            intent.putExtra("eaId", "");
        }
        intent.putExtra("serviceId", serviceDicId);
        intent.putExtra("serviceReservation", serviceReservation);
        intent.putExtra("userId", exuserId);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("serverWay", serveWay);
        intent.putExtra("interType", interType);//1代表默认跳，2代表选时间跳
        intent.putExtra("severType", type + "");

        intent.putExtra("dateDay", dateDay);//预约时间
        intent.putExtra("pointOfTime", pointOfTime); //预约时间
        startActivityForResult(intent, REQUEST_SERVICE);
    }


    private void jumpToAddressManagementActivity() {
        Intent intent = new Intent(this, AddressManagementActivity.class);
        // Opens address management with flag "2". The returned address is processed by resultAddr
        // under RESPONS_ADDREDSS.
        intent.putExtra("flag", "2");
        startActivityForResult(intent, REQUEST_SERVICE);
    }

    private void jumpToMapViewActivity() {
        Intent intent = new Intent(this, MapViewActivity.class);
        // Type 3 limits the outlet map to the preselected expert and serviceDicId1; other types
        // send an empty expert id.
        if (type == 3) {
            intent.putExtra("userId", exuserId);
            intent.putExtra("opType", "1");
            intent.putExtra("serviceDicId", serviceDicId1);
        } else {
            intent.putExtra("userId", "");
            intent.putExtra("opType", "1");
            intent.putExtra("serviceDicId", serviceDicId);
        }
        startActivityForResult(intent, REQUEST_SERVICE);
    }


    private void jumpToOrderTimeActivity() {
        Intent intent = new Intent(this, OrderTimeActivity.class);
        //自己选择时间与地址及服务项目关联
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lon);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("serviceId", serviceDicId);
        if (!StringUtils.isEmpty(tv_service_address_name.getText().toString()) && serveWay.contains("门诊")) {
            intent.putExtra("eaId", eaId);
        } else {
            intent.putExtra("eaId", "");
        }
        intent.putExtra("serviceDicId", serviceDicId1);
        intent.putExtra("exUserId", exuserId);
        intent.putExtra("type", type);
        intent.putExtra("serviceWay", serveWay);
        startActivityForResult(intent, REQUEST_SERVICE);
    }

    private void jumpToOrderRemarkActivity() {
        Intent intent = new Intent(this, OrderRemarkActivity.class);
        intent.putExtra("serveWay", serveWay);
        intent.putExtra("content", etRemark.getText().toString());
        // The hint becomes the remark screen's title, for example "健康现状" (health status) for text
        // consultations. Previously chosen images are sent back too.
        intent.putExtra("title", etRemark.getHint().toString());
        if (imgUrls.size() > 0) {
            intent.putStringArrayListExtra("list", imgUrls);
        }
        startActivityForResult(intent, REQUEST_SERVICE);
    }

    /**
     * 显示专家信息
     */
    private void ShowExpertMsgDialog() {

        // Registration experts always open the info dialog. Others skip it when hospitalStr
        // contains DOC000.
        if (isRegistration) {
            ShowExpertMsgDialog.jumpTo(ServiceOrderActivity.this, good, introduction, exName);
        } else {
            if (!StringUtils.isEmpty(hospitalStr)) {
                if (hospitalStr.contains("DOC000")) {
                    return;
                }

                ShowExpertMsgDialog.jumpTo(ServiceOrderActivity.this, good, introduction, exName);
            } else {
                ShowExpertMsgDialog.jumpTo(ServiceOrderActivity.this, good, introduction, exName);
            }
        }
    }

    /**
     * Validation runs in this order, and the first failure shows a toast and stops: appointment
     * time, items, name and phone, phone format, ID card, marital status, expert, range tip,
     * address, outlet, service time, remark. After all pass, a checked authorization box posts the
     * authorization, whose reply continues through handleMessage; otherwise the order goes
     * straight on.
     */
    private void judgmentParameter() {

        if (ll_appointment_time.getVisibility() == View.VISIBLE && StringUtils.isEmpty(tv_appointment_time.getText().toString())) {
            ToastUtils.popUpToast("请选择预约专家时间");
            return;
        }

        if (!isRegistration && ll_service_item.getVisibility() == View.VISIBLE) {
            // Fewer than two selected entries are rejected. getTransFormBean skips entry 0 when
            // listing item ids, so two entries produce one id.
            if (selectItemList.size() <= 1) {
                ToastUtils.popUpToast("需至少选择一个服务项目");
                return;
            }

        }

        if (StringUtils.isEmpty(etName.getText().toString())
                || StringUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.popUpToast("请填写您的个人信息");
            return;
        }
        if (!StringUtils.isEmpty(etPhone.getText().toString())
                && !AppUtils.checkMobile(etPhone.getText().toString())) {
            ToastUtils
                    .popUpToast(R.string.app_toast_replace_phone_number_right);

            return;
        }
        // The ID card and marital status are required only while dynamicView has shown their rows.
        if (ll_identity.getVisibility() == View.VISIBLE) {
            if (!AppUtils.isValidatedAllIdcard(et_identity.getText().toString())) {

                ToastUtils.popUpToast("请输入有效身份证");

                return;
            }
        }

        if (ll_marriage.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(tv_marriage.getText().toString())) {
                ToastUtils.popUpToast("请输入婚姻状况");
                return;
            }
        }

        if (StringUtils.isEmpty(tvDocName.getText().toString())) {
            ToastUtils.popUpToast("请选择预约专家");
            return;
        }
        // Relies on the exact out-of-range text that showNoExpertData writes. onActivityResult
        // clears that text on every return.
        if (tvTips.getVisibility() == View.VISIBLE) {
            if (tvTips.getText().toString().equals("您的服务地址超出服务范围")) {
                ToastUtils.popUpToast("您的服务地址超出服务范围");
                return;
            }
        }

        if (serveWay.contains("上门")) {

            if (StringUtils.isEmpty(etLocation.getText().toString())) {
                ToastUtils.popUpToast("请输入地址信息");
                return;
            }
        }

        if (serveWay.contains("门诊")) {
            if (StringUtils.isEmpty(tv_service_address_name.getText().toString())) {
                ToastUtils.popUpToast("请选择服务地址");
                return;
            }
        }

        // Registration orders take their time from the appointment row, so only other reservation
        // orders need etTime.
        if (serviceReservation) {
            if (!isRegistration) {
                if (StringUtils.isEmpty(etTime.getText().toString())) {
                    ToastUtils.popUpToast("请选择服务时间");
                    return;
                }
            }
        }


        if (serveWay.contains("图文")) {
            if (StringUtils.isEmpty(etRemark.getText().toString())) {
                ToastUtils.popUpToast("请填写现状描述");
                return;
            }
        }
        if (cb_accredit.isChecked()) {
            //勾上授权
            myDialog = DialogUtils.showRefreshDialog(this);
            // Shows a progress dialog and posts the fixed permission list for the expert. The
            // reply arrives as message 66 and closes the dialog.
            DoctorCmd.INSTANCE.userDoctorAccreditHold(exuserId, "1", "UA001_UA003_UA004_UA005_UA006_UA007_UA008_UA009_UA002", this, mHandler, 66);
        } else {
            jumpTo();
        }
    }

    /**
     * Unfollows through 111126 with the stored attentionId. "del_suc" clears the id so the next
     * click follows again, and "del_err" only shows a toast.
     */
    private void cancelAttentionExpert() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", attentionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111126", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String jsonStr) {

                if (jsonStr.isEmpty()) {
                    return;
                }
                Gson gson = new Gson();
                CancleAttentionBean cancleAttentionBean = gson.fromJson(jsonStr, CancleAttentionBean.class);
                if (cancleAttentionBean != null) {
                    String addAttention = cancleAttentionBean.getState();
                    if (addAttention.equals("del_suc")) {
                        ToastUtils.popUpToast("已取消关注");
                        tvAttention.setText("关注");
                        attImg.setVisibility(View.VISIBLE);
                        attentionId = "";
                    } else if (addAttention.equals("del_err")) {
                        ToastUtils.popUpToast("取消关注失败");
                    }

                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * Follows the current expert through 111125. The reply's "state" field holds its own JSON,
     * which is parsed into AttentionExpert; on "add_suc" the returned id is kept so a later
     * unfollow can send it.
     */
    private void attentionExpert() {
        JSONObject json = new JSONObject();
        try {
            json.put("attentionId", exuserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111125", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String jsonStr) {

                if (jsonStr.isEmpty()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String result = jsonObject.getString("state");
                    Gson gson = new Gson();
                    AttentionExpert addAttention = gson.fromJson(result, AttentionExpert.class);
                    if (addAttention != null) {
                        if (addAttention.getState().equals("add_suc")) {
                            ToastUtils.popUpToast("关注成功");
                            attentionId = addAttention.getId();
                            attImg.setVisibility(View.GONE);
                            tvAttention.setText("已关注");
                        } else {
                            ToastUtils.popUpToast("关注失败");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * Type 3 passes serviceDicId1 as the dictionary id and other types pass serviceDicId. The
     * price comes from the text of tv_money_all, so it includes the selected items.
     */
    private void jumpTo() {
        if (type != 3) {
            ConfirmAppointmentActivity.jumpTo(this, exuserId, serveName, organName, Double.parseDouble(tv_money_all.getMoneyText()), serviceId, serviceDicId, serveWay,
                    content, dateTime, pointOfTime, etLocation.getText().toString(), etName.getText().toString(), etPhone.getText().toString(), picFile, tvDocName.getText().toString(), serveImgUrl,
                    imgUrls, tvOfficeName.getText().toString(), dateDay, hospitalStr, eaId, tv_service_address_name.getText().toString(), tv_service_address_phone.getText().toString(),
                    shopServiceTime, getTransFormBean(), mPayType);
        } else {
            ConfirmAppointmentActivity.jumpTo(this, exuserId, serveName, organName, Double.parseDouble(tv_money_all.getMoneyText()), serviceId, serviceDicId1, serveWay,
                    content, dateTime, pointOfTime, etLocation.getText().toString(), etName.getText().toString(),
                    etPhone.getText().toString(), picFile, tvDocName.getText().toString(), serveImgUrl, imgUrls, tvOfficeName.getText().toString(), dateDay, hospitalStr, eaId, tv_service_address_name.getText().toString(), tv_service_address_phone.getText().toString(), shopServiceTime, getTransFormBean(), mPayType);
        }

    }


    /**
     * Collects the registration, identity and location details that the confirmation screen needs
     * beyond the plain arguments.
     */
    private ConfirmAppointmentTransFormBean getTransFormBean() {
        ConfirmAppointmentTransFormBean bean = new ConfirmAppointmentTransFormBean();
        bean.setLat(lat);
        bean.setLon(lon);
        bean.setCustomerCartNo(et_identity.getText().toString().trim());
        bean.setCustomerMaritalState(maritalState);
        bean.setMaritalStateStr(tv_marriage.getText().toString());
        bean.setRegisterDate(registerDate);
        bean.setUnitType(unitType);
        bean.setRegistrationdocName(registrationdocName);
        bean.setRegistDep(registDep);

        if (type == 3) {
            bean.setServiceDictId(serviceDicId1);
        } else {
            bean.setServiceDictId(serviceDicId);
        }
        bean.setServiceDoctorId(exuserId);
        bean.setDoctorScheduleId(doctorScheduleId);
        bean.setRegistration(isRegistration);
        bean.setShowTime(showTime);
        bean.setBaseMoney(moneyNum);
        // In registration mode the service flag becomes "1" only when a checked entry is named
        // "服务费" (service fee); it stays unset if nothing is selected.
        if (isRegistration) {
            if (selectItemList.size() > 0) {

                bean.setIsServiceFlag("0");

                for (int i = 0; i < selectItemList.size(); i++) {
                    if (selectItemList.get(i).serviceDictItemName.equals("服务费")) {
                        if (selectItemList.get(i).isCheck) {
                            bean.setIsServiceFlag("1");
                        }

                    }
                }
            }

        } else {
            bean.setIsServiceFlag("0");
            // Joins the ids of entries 1..n. For example, [base, A(id 7), B(id 9)] builds "7,9,"
            // and the trailing comma is removed, giving "7,9". With only entry 0, no ids are set.
            StringBuffer itemIds = new StringBuffer();
            for (int i = 0; i < selectItemList.size(); i++) {
                if (i != 0) {
                    itemIds.append(selectItemList.get(i).serviceDictItemId);
                    itemIds.append(",");
                }
            }
            if (itemIds.length() > 0) {
                itemIds.deleteCharAt(itemIds.length() - 1);
                bean.setServiceItemIds(itemIds.toString());
            }

        }

        return bean;
    }

    @Override
    protected void onLoadData2Remote() {


    }

    /**
     * Created at the start of initViews, before any method here formats a value.
     */
    private DecimalFormat df; //取两位

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the tip before any result is processed, so a stale out-of-range message no longer
        // blocks ordering.
        tvTips.setText("");
        if (requestCode == REQUEST_SERVICE) {
            switch (resultCode) {
                case RESPONS_ADDREDSS:
                    resultAddr(data);
                    break;
                case RESPONS_OUTLETS://更换零售店
                    resultOutlets(data);
                    break;
                case RESPONS_COMMOMEXPERT:
                    resultExpert(data);
                    break;
                case RESPONSE_TIME:
                    resultTime(data);
                    break;
                case RESPONSE_ORDER:
                    resultRemark(data);
                    break;
                case RESPONSE_REGISTRATION:
                    resultRegistration(data);
                    break;

                case RESPONSE_MARITAL:
                    // The marital screen returns both the displayed text and the state code.
                    // getTransFormBean sends both.
                    tv_marriage.setText(data.getStringExtra("info"));
                    maritalState = data.getStringExtra("maritalState");
                    break;
                case RESPONS_EXPERT: //从专家列表界面跳转回来的
                    // The expert picker returns a userId, which is matched against the
                    // registration experts from 660124.
                    exuserId = data.getExtras().getString("userId");
                    for (int i = 0; i < experlist.size(); i++) {
                        if (experlist.get(i).getUserId().equals(exuserId)) {
                            showRegistionExperView(experlist.get(i));
                        }
                    }
                    break;
                case RESPONS_FINSH:
                    // The end-of-flow result also closes this screen.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Selection reported by the item adapter. It starts empty, and resultRegistration clears it.
     */
    private List<SelectExpertEntity.RowsBean.ItemsRowList> selectItemList = new ArrayList<>();
    /**
     * Holds only the base-fee row shown before any item is picked.
     */
    private List<SelectExpertEntity.RowsBean.ItemsRowList> bottomItemList = new ArrayList<>();
    private SelectExpertEntity.RowsBean.ItemsRowList basebean;

    /**
     * @param data
     */
    private void resultRegistration(Intent data) {
        // Reads the chosen schedule. doctorScheduleId comes as "id-eaId", so "S1-E2" gives
        // schedule "S1" and urlEaId "E2".
        registerDate = data.getStringExtra("registerDate");

        unitType = data.getStringExtra("unitType");
        doctorScheduleId = data.getStringExtra("doctorScheduleId");
        urlEaId = doctorScheduleId.split("-")[1];
        doctorScheduleId = doctorScheduleId.split("-")[0];
        depCode = data.getStringExtra("depCode");
        dayOfWeek = data.getStringExtra("dayOfWeek");

        String department = data.getStringExtra("department");
        // A department like "a-b" is shown as "b".
        if (department.contains("-")) {
            department = department.split("-")[1];
        }

        String pDoc = data.getStringExtra("docName");
        // docName must hold at least three "-" parts: doctor, department and cost. A long dash
        // inside the department splits off deptName, and the displayed department gets two spaces
        // in its place.
        registrationdocName = pDoc.split("-")[0];
        registDep = pDoc.split("-")[1];

        String registCost = pDoc.split("-")[2];

        String deptName = "";
        if (registDep.contains("—")) {
            deptName = registDep.split("—")[1];
            registDep = registDep.replace("—", "  ");
        }

        String depTimType = "";
        // Unit type "2" shows as afternoon (下午); any other value shows as morning (上午).
        if (unitType.equals("2")) {
            //下午
            depTimType = "下午";
        } else {
            depTimType = "上午";
        }

        // Inserting "-" at index 4 and then at 7 turns yyyyMMdd into yyyy-MM-dd for display and
        // showTime.
        StringBuilder registerDate1 = new StringBuilder(registerDate);
        registerDate1.insert(4, "-");
        registerDate1.insert(7, "-");

        showTime = registerDate1.toString() + " " + depTimType;

        tv_appointment_time.setText(registerDate1.toString() + " " + depTimType + "(" + registrationdocName + "-" + department + ")");

        //显示项目数据

        selectItemList.clear();

        // The returned list needs at least two entries: entry 0 gets the doctor, department and
        // cost text, and entry 1 gets the nurse-escort text.
        serviceItemList = (List<SelectExpertEntity.RowsBean.ItemsRowList>) data.getSerializableExtra("selectedList");
        serviceItemList.get(0).serviceDictItemContent = registrationdocName + deptName + "(" + department + ")" + registCost;
        serviceItemList.get(1).serviceDictItemContent = "护士全程陪同，导医导诊";


        ll_service_item.setVisibility(View.VISIBLE);
        itemListAdapter.setData(serviceItemList, moneyNum);

    }


    /**
     * 备注回传
     *
     * @param data
     */
    private void resultRemark(Intent data) {
        // Both the text and the image list are replaced by the remark screen's values, and content
        // carries the text into the order.
        editInfo = data.getStringExtra("info");
        imgUrls = data.getStringArrayListExtra("list");
        etRemark.setText(editInfo);
        content = etRemark.getText().toString();
    }

    /**
     * 时间回传
     *
     * @param data
     */
    private void resultTime(Intent data) {
        // The chosen time also becomes pointOfTime, which the list requests filter by.
        dateDay = data.getExtras().getString("date");
        dateTime = data.getExtras().getString("time");
        etTime.setText(dateDay + " " + dateTime);
        pointOfTime = dateTime;
        MLog.w("qjq", "dateTime=" + dateTime + ",pointOfTime=" + pointOfTime);
        reservationId = data.getExtras().getString("reservationId");

        // For non-type-3 orders the field was just filled, so experts reload for the chosen slot
        // through loadRemoteData99. Type-3 experts are fixed and need no reload.
        if (type != 3 && !TextUtils.isEmpty(etTime.getText())) {
            loadRemoteData99();
        } else if (type != 3) {
            loadRemoteData83();
        }


    }

    /**
     * 从专家列表界面跳转回来的结果处理
     *
     * @param data
     */
    private void resultExpert(Intent data) {
        // The chosen expert is looked up in the 111183 rows. If it is not found, the card stays as
        // it was. The local attentionId only drives the label; the static field keeps the value
        // showExperData last set.
        exuserId = data.getExtras().getString("userId");
        String attentionId = data.getExtras().getString("attentionId");
        SelectExpertEntity.RowsBean bean = getExpertData(list);
        if (bean != null) {
            showExperData(bean);
            showServeData(bean);
        }

        if (!StringUtils.isEmpty(attentionId) && !attentionId.equals("0")) {
            tvAttention.setText("已关注");
            attImg.setVisibility(View.GONE);
        } else {
            tvAttention.setText("关注");
            attImg.setVisibility(View.VISIBLE);
        }


    }


    private void resultAddr(Intent data) {
        // A new address replaces the coordinates, area code and contact fields, which later
        // requests read.
        addressManage = (Whn_IDManageBean) data.getSerializableExtra("addressManage");

        lat = addressManage.getLatitude();
        lon = addressManage.getLongitude();
        areaCode = addressManage.getAreaCode();
        etName.setText(addressManage.getName());
        etPhone.setText(addressManage.getTel());
        etLocation.setText(addressManage.getAddress() + addressManage.getAddressInfo());

        // Registration orders reload registration experts only after a date and unit type have
        // been chosen. Other non-type-3 orders reload by time when one is set, and type 3 rechecks
        // the preselected expert's range through getDistance.
        if (isRegistration) {
            if (type != 3) {
                if (!StringUtils.isEmpty(registerDate) && !StringUtils.isEmpty(unitType)) {
                    getRegistationExpert124();
                }
            }
        } else
            if (type != 3) {
                if (!TextUtils.isEmpty(etTime.getText().toString().trim())) {
                    loadRemoteData99();
                } else {
                    loadRemoteData83();
                }

            } else if (type == 3) {
                getDistance(exuserId);
            }


    }


    private void resultOutlets(Intent data) {

        // Reads the picked outlet. organName and shopServiceTime are updated even when the outlet
        // did not change.
        eaId = data.getStringExtra("eaId");
        String eaAddressDetail = data.getStringExtra("eaAddressDetail");
        String eaTel = data.getStringExtra("eaAddressTel");
        shopServiceTime = data.getStringExtra("shopServiceTime");
        String distance = data.getStringExtra("distance");
        organName = data.getStringExtra("eaIdName");
        // A different outlet clears the chosen time, because the time picker was given the
        // previous eaId. The provider, address, hours, phone and distance lines are then
        // refreshed.
        if (!oldEaId.equals(eaId)) {
            //说明不是同个
            if (!StringUtils.isEmpty(etTime.getText().toString().trim())) {
                etTime.setText("");
            }

            String name = "<font color='#aaaaaa'>由</font>" + organName + "<font color='#aaaaaa'>提供服务</font>";
            tvEaName.setText(Html.fromHtml(name));

            if (!StringUtils.isEmpty(eaAddressDetail)) {
                tv_service_address_name.setVisibility(View.VISIBLE);
                tv_service_address_name.setText(eaAddressDetail);
            } else {
                tv_service_address_name.setText("");
                tv_service_address_name.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(shopServiceTime)) {
                tv_yyTime.setVisibility(View.VISIBLE);
                iv_yytime.setVisibility(View.VISIBLE);
                tv_yyTime.setText("营业时间：" + shopServiceTime);
            } else {
                tv_yyTime.setVisibility(View.GONE);
                iv_yytime.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(eaTel)) {
                tv_service_address_phone.setVisibility(View.VISIBLE);
                tv_service_address_phone.setText(eaTel);
            } else {
                tv_service_address_phone.setText("");
                tv_service_address_phone.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(distance) && !"-1".equals(distance)) {
                double dis = Double.valueOf(distance);
                if (dis > 1000.0) {
                    tv_discount.setText(DateUtil.formatDouble1(dis / 1000.0) + "公里");
                } else {
                    tv_discount.setText((int) dis + "米");
                }
            } else {
                tv_discount.setText("");
            }

            // Non-type-3, non-registration orders reload experts for the new outlet.
            if (type != 3 && !isRegistration) {
                loadRemoteData83();
            }
        }

        // Updated on every return, so the next comparison uses the latest outlet.
        oldEaId = eaId;
    }


    private static String reservationId;


    /**
     * Linear scan that returns the first row whose userId equals exuserId. It returns null when
     * exuserId is empty or nothing matches. rowsBean is left pointing at the last row examined.
     */
    private SelectExpertEntity.RowsBean getExpertData(List<SelectExpertEntity.RowsBean> rows) {
        for (SelectExpertEntity.RowsBean bean : rows) {
            rowsBean = bean;
            String userId = rowsBean.getUserId();
            if (!StringUtils.isEmpty(exuserId)) {
                if (exuserId.equals(userId)) return rowsBean;
            }
        }
        return null;
    }

    private void getRegistationExpert124() {
        // Requests up to 10 registration experts (660124) for the chosen date, half-day, weekday,
        // department and related outlet, together with the current coordinates.
        myDialog = DialogUtils.showRefreshDialog(this);
        JSONObject json = new JSONObject();
        try {
            json.put("page", "1");
            json.put("rows", "10");
            json.put("lat", lat);
            json.put("lon", lon);
            json.put("docType", "");
            json.put("searchValue", "");
            json.put("orderType", "");
            json.put("serviceWay", "");
            //服务可预约日
            json.put("dayOfWeek", dayOfWeek);
            json.put("ignoreLogin", 1);
            json.put("unitType", unitType);
            json.put("registerDate", registerDate);
            json.put("depCode", depCode);//科室编码
            json.put("eaId", relationEaId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660124", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String jsonStr) {
                // The reply goes straight into Gson; an empty reply parses to null and only
                // closes the dialog.
                Gson gson = new Gson();
                Expert_introduce_bean expertBean = gson.fromJson(jsonStr, Expert_introduce_bean.class);
                if (expertBean == null || expertBean.getRows() == null) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    return;
                }
                // The current exuserId is kept when it is in the list; otherwise the first expert
                // is shown. "Other experts" appears only for more than one row.
                experlist = expertBean.getRows();
                if (experlist.size() != 0) {
                    boolean isDefault = false;
                    //默认专家
                    for (int i = 0; i < experlist.size(); i++) {
                        if (experlist.get(i).getUserId().equals(exuserId)) {
                            showRegistionExperView(experlist.get(i));
                            isDefault = true;
                            break;
                        }

                    }
                    if (!isDefault) {
                        showRegistionExperView(experlist.get(0));
                    }

                    if (experlist.size() > 1) {
                        tvOtherServer.setVisibility(View.VISIBLE);
                    } else {
                        tvOtherServer.setVisibility(View.GONE);
                    }
                }

                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }

            @Override
            public void onFail() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * 按预约时间加载服务专家列表
     */

    private void loadRemoteData99() {
        // Marks later expert-picker launches as time-based and requests up to 20 experts for the
        // chosen day and slot. Coordinates are added only for non-type-3 home visits.
        interType = "2";

        JSONObject json = new JSONObject();
        try {
            json.put("page", 1);
            json.put("rows", 20);
            if (serveWay.contains("上门") && type != 3) {
                json.put("lat", lat);
                json.put("lon", lon);
                json.put("areaCode", areaCode);
            }
            if (!StringUtils.isEmpty(dateDay)) {
                if (dateDay.contains("-")) {
                    json.put("pointOfDay", dateDay.replace("-", ""));
                } else {
                    json.put("pointOfDay", dateDay);
                }
            }
            if (!StringUtils.isEmpty(pointOfTime)) {
                json.put("pointOfTime", pointOfTime);
            }
            json.put("serviceDictId", serviceDicId);
            // org.json drops the key when the value is null, so the request has no eaId until one
            // is set.
            json.put("eaId", eaId);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        RestApi.getInstance().postElse("111199", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String jsonStr) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }

                if (jsonStr.isEmpty()) {
                    return;
                }

                try {
                    Gson gson = new Gson();
                    // The same row handling as loadRemoteData83 applies here, except that the item
                    // list is left alone and the authorization row is shown before showExperData
                    // decides. The rows go into list1, not list.
                    SelectExpertEntity selectExpertEntity = gson.fromJson(jsonStr, SelectExpertEntity.class);
                    list1.clear();
                    list1 = selectExpertEntity.getRows();
                    if (list1 != null && list1.size() == 0) {
                        showNoExpertData();
                    } else {
                        tvTips.setVisibility(View.GONE);
                        llItem.setVisibility(View.VISIBLE);
                        ll_accredit.setVisibility(View.VISIBLE);

                        if (list1.size() == 1) {
                            tvOtherServer.setVisibility(View.GONE);
                        }

                        if (list1.size() > 1) {
                            tvOtherServer.setVisibility(View.VISIBLE);
                        }


                        SelectExpertEntity.RowsBean bean = list1.get(0);
                        exuserId = bean.getUserId();

                        showExperData(bean);
                        showServeData(bean);
                    }

                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoExpertData();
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
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }


    /**
     * Fills the outlet section. A saved selection (se_selectEaId and related preference keys)
     * wins; otherwise the first outlet is used, and an empty outlet list throws into
     * handleMessage's catch. oldEaId is set here so that resultOutlets can detect a change.
     */
    private void parseOrganization(String json) {
        serveOutletBean = new Gson().fromJson(json, ServeOutletBean.class);

        // The switch button is only visible with more than one outlet; INVISIBLE keeps its space
        // in the layout.
        if (serveOutletBean.rows.size() > 1) {
            iv_go.setVisibility(View.VISIBLE);
        } else {
            iv_go.setVisibility(View.INVISIBLE);
        }

        //未保存选择的网点时默认选择第一个
        if (StringUtils.isEmpty(PrefUtils.getString(this, "se_selectEaId", ""))) {
            ServeOutletBean.RowList bean = serveOutletBean.rows.get(0);
            eaId = bean.eaId;
            oldEaId = bean.eaId;
            organName = bean.eaName;
            eaTel = bean.eaTel;
            selectDistance = bean.distance;
            eaAddressDetail = bean.eaAddressDetail;
            shopServiceTime = bean.shopServiceTime;

        } else {

            eaId = PrefUtils.getString(this, "se_selectEaId", "");
            oldEaId = eaId;
            organName = PrefUtils.getString(this, "se_organName", "");

            eaTel = PrefUtils.getString(this, "se_eaAddressTel", "");
            selectDistance = PrefUtils.getString(this, "se_distance", "");
            eaAddressDetail = PrefUtils.getString(this, "se_eaAddressDetail", "");
            shopServiceTime = PrefUtils.getString(this, "se_shopServiceTime", "");
        }

        String name = "<font color='#aaaaaa'>由</font>" + organName + "<font color='#aaaaaa'>提供服务</font>";
        tvEaName.setText(Html.fromHtml(name));

        if (!StringUtils.isEmpty(eaAddressDetail)) {
            tv_service_address_name.setVisibility(View.VISIBLE);
            tv_service_address_name.setText(eaAddressDetail);
        } else {
            tv_service_address_name.setText("");
            tv_service_address_name.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(shopServiceTime)) {
            tv_yyTime.setVisibility(View.VISIBLE);
            iv_yytime.setVisibility(View.VISIBLE);
            tv_yyTime.setText("营业时间：" + shopServiceTime);
        } else {
            shopServiceTime = "";
            tv_yyTime.setVisibility(View.GONE);
            iv_yytime.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(eaTel)) {
            tv_service_address_phone.setVisibility(View.VISIBLE);
            iv_phone.setVisibility(View.VISIBLE);
            tv_service_address_phone.setText(eaTel);
        } else {
            iv_phone.setVisibility(View.GONE);
            tv_service_address_phone.setText("");
            tv_service_address_phone.setVisibility(View.GONE);
        }
        // An empty distance or "-1" leaves the distance blank. Above 1000 m it is shown in
        // kilometres; below, it is truncated to metres.
        if (!TextUtils.isEmpty(selectDistance) && !"-1".equals(selectDistance)) {
            double dis = Double.valueOf(selectDistance);
            if (dis > 1000.0) {
                tv_discount.setText(DateUtil.formatDouble1(dis / 1000.0) + "公里");
            } else {
                tv_discount.setText((int) dis + "米");
            }
        } else {
            tv_discount.setText("");
        }

    }


    /**
     * Uses the first entry of "addressAll". An empty array falls back to the stored name and phone
     * but still loads home-visit experts, without coordinates.
     */
    private void parseDefaulData(String json) {
        try {

            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("addressAll");
            if (jsonArray.length() == 0) {
                etName.setText(userName);
                etPhone.setText(userPhone);
                if (serveWay.contains("上门") && type != 3) {
                    loadRemoteData83();
                }
                return;
            }
            Whn_IDManageBean bean = new Gson().fromJson(jsonArray.getJSONObject(0).toString(), Whn_IDManageBean.class);
            etName.setText(bean.getName());
            etPhone.setText(bean.getTel());
            etLocation.setText(bean.getAddress() + bean.getAddressInfo());
            lat = bean.getLatitude();
            lon = bean.getLongitude();
            areaCode = bean.getAreaCode();

            // With coordinates filled in, non-type-3 home visits load experts. Type 3 checks the
            // preselected expert's range and distance instead.
            if (serveWay.contains("上门") && type != 3) {
                loadRemoteData83();
            }

            if (type == 3) {
                getDistance(exuserId);
            }


        } catch (Exception e) {
            etName.setText(userName);
            etPhone.setText(userPhone);
            e.printStackTrace();
        }
    }

    /**
     * Five or more rows fix the list height to the x350 dimension. Fewer rows leave the current
     * height, so a height set earlier is not undone.
     */
    public void setListViewHeightBasedOnChildren(ListView listView, int lengthForScroll) {
        if (lengthForScroll >= 5) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.x350);
            listView.setLayoutParams(params);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open price breakdown; only a second press leaves the screen.
        if (re_money_detailed.getVisibility() == View.VISIBLE) {
            img_arrows.setImageResource(R.mipmap.arrows_up);
            re_money_detailed.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

}
