/*
 * Shows one health service's details. The static launch values set by jumpTo or jumpFormEad decide
 * whether the screen follows the expert consultation path (type 3) or the regular service path.
 * Every onResume sends the detail requests again, and each reply comes back through mHandler under
 * its what code. The reply is parsed into serveBean or detaiBean, and showData then fills the
 * price, coupon, tab, image and location views. When the location row is visible, showData also
 * requests the outlet list. Claiming a coupon reloads the details, the order button runs a login
 * check before call(), and a shop chosen on the map page is saved to preferences under the same
 * keys that parseDataAddress writes.
 */
package com.talvatia.app.activity.healthservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.tencent.tauth.Tencent;
import com.talvatia.app.R;
import com.talvatia.app.activity.WBShareCallBackActivity;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.activity.mymapview.MapViewActivity;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.adapter.healthservice.ServeCouponsListAdapter;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.bean.expert.ExpertScoreBean;
import com.talvatia.app.bean.expert.Expert_detail_title;
import com.talvatia.app.bean.serve.ServeBean;
import com.talvatia.app.bean.serve.ServeDetailBean;
import com.talvatia.app.bean.serve.ServeOutletBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.net.ServeCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.ApiConstants;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.utils.loginCall.Action;
import com.talvatia.app.utils.loginCall.CallUtil;
import com.talvatia.app.utils.loginCall.LoginValid;
import com.talvatia.app.utils.threeUtils.QQShareListener;
import com.talvatia.app.utils.threeUtils.WXShareUtils;
import com.talvatia.app.view.MoneyView;
import com.talvatia.app.view.NavigationTabStrip;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：服务详情
 */
public class ServiceDetailsActivity extends BaseActivity implements NavigationTabStrip.OnTabStripSelectedIndexListener, View.OnClickListener, Action {

    /**
     * Launch mode shared by every instance because it is static; 3 selects the expert consultation
     * branches, 4 makes call() only finish the screen, and any other value uses the regular
     * service branches.
     */
    private static int type;//3，专家会诊
    /**
     * Id sent with both detail requests in onResume and with the reload after a coupon is claimed.
     */
    private static String serviceDictId;
    /**
     * Only forwarded to the order screen in the type 3 branch of call().
     */
    private static String serviceDictId1;
    /**
     * Expert user id; used for the expert title, score and detail requests, the outlet request and
     * the map page in type 3.
     */
    private static String experUserId;
    /**
     * Organization id that the outlet reply is matched against in parseDataAddress; jumpTo resets
     * it to empty, which makes parseDataAddress show the first outlet.
     */
    private static String intenEaId="";

    private ScrollView scrollView;
    private ImageView imgService;
    private TextView tvImgTotal;
    /**
     * Created in initViews with pattern "######0.00", so prices always get exactly two decimals,
     * e.g. 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat df;
    private TextView tvServeName;
    private TextView tvServeWay;
    private TextView tvEaName;
    private MoneyView tvMoney;
    private MoneyView tvMoney2;
    private TextView tvServeNum;
    private TextView tv_server_timw;
    private TextView line;
    private View line2;
    private View line_experts;
    private TextView tvScore;
    private LinearLayout llPicNum;
    private LinearLayout llServe1;
    private LinearLayout ll_organization;
    private RelativeLayout rl_location;
    private ImageView iv_look_map;
    private TextView tv_location;
    private RelativeLayout rl_get_coupons;
    private LinearLayout ll_coupons1;
    private LinearLayout ll_coupons2;
    private TextView tv_coupons1;
    private TextView tv_coupons2;
    private TextView orderBtn;
    private WebView mWebView;
    private NavigationTabStrip navigationTabStrip;
    /**
     * Tab contents of whichever bean was shown last; setTextData indexes it by the selected tab.
     */
    private List<ServeBean.RowList> introduceStr;
    /**
     * Image list handed to the preview screen; showData clears and refills it on every render.
     */
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private TextView tvUp;
    /**
     * Parsed regular service detail; null until the first request_info_what reply is parsed.
     */
    private ServeBean serveBean;


    private Gson gson = new Gson();

    private String serveWay;

    /**
     * Filled by loadExpertScore and only forwarded to the order screen in call().
     */
    private static String serveScore;

    private static String servePeople;
    /**
     * attentionId, eaId and authorizeId come from the expert title reply; eaId is also overwritten
     * by a shop chosen on the map page.
     */
    private static String attentionId;
    private static String eaId;
    private static String authorizeId;

    /**
     * Set by showData to 1 when the service needs a reservation and 0 otherwise, then formatted
     * into shareUrl by parseData.
     */
    private int sType;

    /**
     * Message codes that mHandler switches on; the detail and outlet codes are handed to ServeCmd,
     * and request_marginTop is posted by PicassoTransformation.
     */
    private final int request_info_what = 10;
    private final int request_info2_what = 11;
    private final int request_info_what_address = 20;
    private final int request_marginTop = 21;

    /**
     * First row of the expert detail reply; read by showData, call(), the coupon callback and the
     * map click in type 3.
     */
    private ServeDetailBean.RowList detaiBean;
    private ServeCouponsListAdapter adapter;

    private String latitude;
    private String longitude;
    private TextView tvExperName;
    private TextView tvKeshi;
    private TextView tvHospital;
    private CircleImageView civHeader;
    private static String expertImg;
    private static String expertName;
    private static String expertKeshi;
    private static String expertHospital;
    private static String serveImg;

    private LinearLayout llServe2;
    /**
     * True when the shown service needs a reservation; passed to the order screen by call().
     */
    private boolean serviceReservation = false;

    private ComponentName comp = null;
    private String eaTel;
    private String serviceDictAddress;
    private Dialog myDialog;

    private PopupWindow popupWindow;
    private Tencent mTencent;
    private String text;
    private String shareUrl;

    /**
     * Pixel amount that PicassoTransformation computes and mHandler applies as a negative top
     * margin on scrollView.
     */
    private int top = 0;

    /**
     * Minimum image height in dp used by PicassoTransformation.
     */
    private int defultHeight = 200;
    private boolean updateCoupons = false;

    /**
     * Starts the screen and stores the launch values in static fields, which onInitView, onResume
     * and later callbacks read. All of them must be assigned in this call; intenEaId is cleared so
     * an organization filter from an earlier jumpFormEad is not reused.
     */
    public static void jumpTo(@NonNull Context context, @NonNull int type, @NonNull String serviceDictId, String experUserId,String serviceDictId1) {
        AppUtils.open(context, ServiceDetailsActivity.class);
        ServiceDetailsActivity.type = type;
        ServiceDetailsActivity.serviceDictId = serviceDictId;
        ServiceDetailsActivity.experUserId = experUserId;
        ServiceDetailsActivity.serviceDictId1 = serviceDictId1;
        intenEaId="";

    }

    /**
     * Same as jumpTo, but it also keeps an organization id, so parseDataAddress picks that outlet
     * instead of the first one.
     */
    public static void jumpFormEad(@NonNull Context context, @NonNull int type, @NonNull String serviceDictId, String experUserId,String serviceDictId1,String intenEaId) {
        AppUtils.open(context, ServiceDetailsActivity.class);
        ServiceDetailsActivity.type = type;
        ServiceDetailsActivity.serviceDictId = serviceDictId;
        ServiceDetailsActivity.experUserId = experUserId;
        ServiceDetailsActivity.serviceDictId1 = serviceDictId1;
        ServiceDetailsActivity.intenEaId = intenEaId;

    }

    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;


    @Override
    public int setLayoutResource() {
        return R.layout.service_details_activity;
    }

    /**
     * Binds the views and inflates the coupon bottom-sheet view with its list and adapter. This
     * has to come before setListener, which registers listeners on bottomView and the adapter.
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        imgService = (ImageView) findViewById(R.id.imgService);
        tvImgTotal = (TextView) findViewById(R.id.tvImgTotal);
        // Two-decimal price format used by showData.
        df = new DecimalFormat("######0.00");
        tvServeName = (TextView) findViewById(R.id.tv_serve_name);
        tvServeWay = (TextView) findViewById(R.id.tv_server_way);
        tvEaName = (TextView) findViewById(R.id.tv_ea);
        tvMoney = (MoneyView) findViewById(R.id.tv_money);
        tvMoney2 = (MoneyView) findViewById(R.id.tv_money2);
        line = (TextView) findViewById(R.id.line);
        line2 = findViewById(R.id.line2);
        line_experts = findViewById(R.id.line_experts);
        tvServeNum = (TextView) findViewById(R.id.tv_serve_num);
        tv_server_timw = (TextView) findViewById(R.id.tv_server_timw);
        navigationTabStrip = (NavigationTabStrip) findViewById(R.id.nts);
        llServe1 = (LinearLayout) findViewById(R.id.ll_service1);
        ll_organization = (LinearLayout) findViewById(R.id.ll_organization);
        llServe2 = (LinearLayout) findViewById(R.id.ll_service2);
        rl_location = (RelativeLayout)findViewById(R.id.rl_location);
        iv_look_map = (ImageView)findViewById(R.id.iv_look_map);
        tv_location=(TextView)findViewById(R.id.tv_location);
        rl_get_coupons=(RelativeLayout)findViewById(R.id.rl_get_coupons);
        ll_coupons1=(LinearLayout)findViewById(R.id.ll_coupon1);
        ll_coupons2=(LinearLayout)findViewById(R.id.ll_coupon2);
        tv_coupons1=(TextView)findViewById(R.id.tv_coupon1);
        tv_coupons2=(TextView)findViewById(R.id.tv_coupon2);
        bottomView= LayoutInflater.from(this).inflate(R.layout.pop_get_coupons,null);
        ListView listView=(ListView)bottomView.findViewById(R.id.lv_coupons);
        tvScore = (TextView) findViewById(R.id.tv_score);
        orderBtn = (TextView) findViewById(R.id.orderBtn);
        llPicNum = (LinearLayout) findViewById(R.id.ll_pic_num);
        mWebView = (WebView) findViewById(R.id.wv_notify);
        tvUp = (TextView) bindView(R.id.tv_up);
        // Tab contents are pages loaded from Host.BASE_URL by setTextData, so scripts and zoom are
        // enabled on this view.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // The expert path shows ll_service2 in place of ll_service1; showData may show ll_service1
        // again for in-clinic expert services.
        if (type == 3) {//专家会诊
            llServe1.setVisibility(View.GONE);
            llServe2.setVisibility(View.VISIBLE);

        }else{
            llServe1.setVisibility(View.VISIBLE);
            llServe2.setVisibility(View.GONE);
        }
        adapter=new ServeCouponsListAdapter(this);
        listView.setAdapter(adapter);
        setListener();
    }


    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }


    /**
     * Sets the title with a share button, binds the views, records the screen size for
     * PicassoTransformation, and builds the share popup when a network is present.
     */
    @Override
    protected void onInitView() {
        setDefaultTitle("服务详情").addRightImgButton(R.mipmap.image_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a logged-in user; otherwise the login screen opens. The popup is
                // built on first use because the network check below can return before it is
                // built.
                if (PrefUtilsData.getIsLogin()) {
                    if (popupWindow == null) {
                        initmPopupWindowView();
                    }
                    popupWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    startActivity(new Intent(getContext(), Whn_LoginActivity.class));
                }
            }
        });
        initViews();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);
        // Screen width and height feed the scale factors in PicassoTransformation.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Without a network the share popup is not built here; the share button builds it on
        // first use.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        // Clears the stored outlet choice so one from an earlier screen is not carried over;
        // parseDataAddress and the map result write it again.
        PrefUtils.putString(ServiceDetailsActivity.this,"se_selectEaId","");
        initmPopupWindowView();
    }

    /**
     * Prepares the share text and the QQ client that the share cases in onClick use.
     */
    @Override
    protected void onLoadData2Remote() {
        text = "我在中国健康云发现了一个不错的服务，赶快来看看吧，一起共享健康!";
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    /**
     * Routes the location, map, order, image, close, purchase-notes and coupon clicks to onClick,
     * and handles claim taps from the coupon list.
     */
    @Override
    protected void setListener() {
        rl_location.setOnClickListener(this);
        iv_look_map.setOnClickListener(this);
        orderBtn.setOnClickListener(this);
        imgService.setOnClickListener(this);
        bottomView.findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.rl_gmxz).setOnClickListener(this);
        rl_get_coupons.setOnClickListener(this);
        adapter.setCallBack(new ServeCouponsListAdapter.CallBack() {
            @Override
            public void onRecivieClick(int position) {
                // A coupon is claimed only while its receiveState is "0". The state is set to "1"
                // locally and the list is refreshed at once, so a second tap sends no second claim
                // before getCoupons reloads the details.
                if(type == 3){
                    if(detaiBean.couponInfo.get(position).receiveState.equals("0")){
                        getCoupons(detaiBean.couponInfo.get(position).couponId);
                        detaiBean.couponInfo.get(position).receiveState="1";
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    if(serveBean.couponInfo.get(position).receiveState.equals("0")){
                        getCoupons(serveBean.couponInfo.get(position).couponId);
                        serveBean.couponInfo.get(position).receiveState="1";
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    /**
     * Requests the expert's title data and caches name, photo, department, first hospital and the
     * ids in static fields that call() forwards to the order screen. Every outcome hides myDialog,
     * including failures and bad JSON.
     */
    public void loadExpertDetailTitle(){
        JSONObject jb = new JSONObject();
        try {
            jb.put("userId", experUserId);
            jb.put("ignoreLogin",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660101", jb.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                // An empty reply leaves the expert views as they were.
                if(response.isEmpty()){
                    myDialog.hide();
                    return;
                }
                try {
                    Expert_detail_title expert_detail_title=  new Gson().fromJson(response,Expert_detail_title.class);
                    // The expert views are looked up here rather than in initViews; they are only
                    // needed on this path.
                    tvExperName=(TextView)findViewById(R.id.tv_expert_name);
                    tvKeshi=(TextView)findViewById(R.id.tv_keshi);
                    tvHospital=(TextView)findViewById(R.id.tv_hospital);
                    civHeader=(CircleImageView)findViewById(R.id.civ_header);
                    expertImg=expert_detail_title.getPhotosmall();
                    expertName=expert_detail_title.getName();
                    attentionId=expert_detail_title.getAttentionId();
                    authorizeId=expert_detail_title.getAuthorizeId();
                    eaId=expert_detail_title.getEaId();
                    expertKeshi = StringUtils.getInfo(expert_detail_title.getDepartment(),expert_detail_title.getProTitle());
                    //获取第一个医院
                    String hospital = expert_detail_title.getHospital();
                    // Keeps only the first comma-separated hospital, e.g. "A,B" gives "A". If the
                    // text is only separators, e.g. ",", split returns an empty array and the
                    // whole text is kept.
                    if(hospital!=null&&!hospital.equals("")){
                        String[] hos = hospital.split(",");
                        if(hos!=null&&hos.length>0){
                            expertHospital = hospital.split(",")[0];
                        }else{
                            expertHospital = hospital;
                        }
                    }

                    // An empty photo URL loads the round placeholder directly instead of asking
                    // Picasso to load an empty path.
                    if(!TextUtils.isEmpty(expertImg)){
                        Picasso.with(ServiceDetailsActivity.this)
                                .load(expertImg)
                                .placeholder(R.mipmap.serve_no_img_circle)
                                .error(R.mipmap.serve_no_img_circle)
                                .into(civHeader);
                    }else{
                        Picasso.with(ServiceDetailsActivity.this)
                                .load(R.mipmap.serve_no_img_circle)
                                .into(civHeader);
                    }

                    tvExperName.setText(expertName);
                    tvHospital.setText(expertHospital);
                    tvKeshi.setText(expertKeshi);
                    myDialog.hide();
                } catch (Exception e) {
                    myDialog.hide();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                myDialog.hide();
            }

            @Override
            public void netUnlink() {
                myDialog.hide();
            }
        });
    }

    /**
     * Requests the expert's service score and served-user count for the order screen. Failures and
     * parse errors are ignored, which leaves the previous static values in place.
     */
    public void loadExpertScore(){
        JSONObject jb = new JSONObject();
        try {
            jb.put("userId", experUserId);
            jb.put("ignoreLogin",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660102", jb.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                if(response.isEmpty()){
                    return;
                }
                try {
                    ExpertScoreBean expert_score = new Gson().fromJson(response,ExpertScoreBean.class);
                    //服务评分
                    serveScore = expert_score.getServiceScore();
                    //服务人数
                    servePeople = expert_score.getServerUserCount()+"";
                } catch (Exception e) {}
            }

            @Override
            public void netUnlink() {

            }

            @Override
            public void onFail() {

            }
        });
    }



    /**
     * 处理服务详情数据
     * @param msg
     */
    private void parseData(Message msg) {
        // The reply is a JSON array whose first element holds the ServeBean JSON.
        try {
            if (msg.obj != null) {
                JSONArray jsonArray = new JSONArray(msg.obj.toString());

                String string = jsonArray.getString(0);
                serveBean = gson.fromJson(string, new TypeToken<ServeBean>() {
                }.getType());
                if(serveBean != null)
                    showData();
            } else {
                ToastUtils.popUpToast(R.string.time_out_connection);
            }
            // shareUrl needs the sType that showData has just set, so it is built after showData.
            shareUrl = MessageFormat.format(HTTPUtils.SHARE_SERVICE_DETAILS,serveBean.serviceDictId,sType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hides the loading dialog for the regular path whatever the outcome.
        myDialog.hide();
    }

    /**
     * 处理专家会诊服务详情数据
     * @param msg
     */
    private void parseData2(Message msg) {
        // The expert reply is a single object; only its first row is shown, and a missing row or
        // bad JSON shows an error toast.
        try{
            if(msg.obj != null){
                ServeDetailBean serveDetailBean = gson.fromJson(msg.obj.toString(),ServeDetailBean.class);
                detaiBean =  serveDetailBean.rows.get(0);
                showData();
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.popUpToast("接口返回数据异常!");
        }
    }

    /**
     * Fills the provider name and address from the outlet list. Without intenEaId the first outlet
     * is shown.
     */
    private void parseDataAddress(Message msg) {
        try{
            if(msg.obj != null){
                ServeOutletBean serveOutletBean = gson.fromJson(msg.obj.toString(), ServeOutletBean.class);
                int total = serveOutletBean.total;

                if(StringUtils.isEmpty(intenEaId)){//未指定机构时显示第一家店铺
                    String ea = "<font color='#aaaaaa'>由</font>"+serveOutletBean.rows.get(0).eaName+"<font color='#aaaaaa'>提供服务</font>";
                    tvEaName.setText(Html.fromHtml(ea));
                    tv_location.setText(serveOutletBean.rows.get(0).eaAddressDetail);
                }else{
                    // With intenEaId set, the matching outlet is shown and its details are stored
                    // under the se_ keys read elsewhere, then the method returns.
                    for(int i=0;i<serveOutletBean.rows.size();i++){
                        if(intenEaId.equals(serveOutletBean.rows.get(i).eaId)){//从入驻机构店铺详情带入的机构id
                            String ea = "<font color='#aaaaaa'>由</font>"+serveOutletBean.rows.get(i).eaName+"<font color='#aaaaaa'>提供服务</font>";
                            tvEaName.setText(Html.fromHtml(ea));
                            tv_location.setText(serveOutletBean.rows.get(i).eaAddressDetail);
                            PrefUtils.putString(ServiceDetailsActivity.this,"se_selectEaId",serveOutletBean.rows.get(i).eaId);
                            PrefUtils.putString(ServiceDetailsActivity.this,"se_eaAddressDetail",serveOutletBean.rows.get(i).eaAddressDetail);
                            PrefUtils.putString(ServiceDetailsActivity.this,"se_eaAddressTel",serveOutletBean.rows.get(i).eaTel);
                            PrefUtils.putString(ServiceDetailsActivity.this,"se_shopServiceTime",serveOutletBean.rows.get(i).shopServiceTime);
                            PrefUtils.putString(ServiceDetailsActivity.this,"se_distance",serveOutletBean.rows.get(i).distance);
                            PrefUtils.putString(ServiceDetailsActivity.this,"se_organName",serveOutletBean.rows.get(i).eaName);
                            return;
                        }
                    }
                    //通过id没找到
                    if(StringUtils.isEmpty(tv_location.getText().toString())){//判断详情中定位是否为空，如果为空则显示第一家店铺地址
                        String ea = "<font color='#aaaaaa'>由</font>"+serveOutletBean.rows.get(0).eaName+"<font color='#aaaaaa'>提供服务</font>";
                        tvEaName.setText(Html.fromHtml(ea));
                        tv_location.setText(serveOutletBean.rows.get(0).eaAddressDetail);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示数据
     */
    private void showData() {
        // Renders the bean for the current mode and ends by requesting outlets. The coupon area is
        // refreshed before the updateCoupons check, so that refresh happens even when the rest
        // returns early.
        if(type != 3){
            //显示系统优惠券
            showCouponsLayout();
            if(updateCoupons){
                return;
            }
            //无专家会诊
            line_experts.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            //标题
            tvServeName.setText(serveBean.serviceDictName);
            //服务类型
            serveWay = AppUtils.serveWayOf(serveBean.serviceDictComponent, serveBean.serviceDictWay);
            // Store or clinic service types become one in-clinic label and show the location row,
            // which later lets getServiceAutoAddress run. Online types become the picture-text
            // consultation label.
            if(serveWay.contains("门店") || serveWay.contains("门诊")){
                serveWay = "门诊(店)服务";
                rl_location.setVisibility(View.VISIBLE);
            }
            if (serveWay.contains("在线")) {
                serveWay = "图文咨询";
            }
            tvServeWay.setText(serveWay);
            //设置服务时长
            tv_server_timw.setText(serveBean.serviceDictTime + "分钟");
            // The minutes text is set first and then hidden when the duration is empty.
            if(StringUtils.isEmpty(serveBean.serviceDictTime)){//服务时长为空不显示时长
                tv_server_timw.setVisibility(View.GONE);
            }
            //是否需要预约
            if(serveBean.serviceDictReservation.equals("1")){
                orderBtn.setText("立即预约");
                serviceReservation = true;
                orderBtn.setBackgroundColor(getResources().getColor(R.color.orange_circle));
                sType = 1;
            }else {
                orderBtn.setText("立即购买");
                serviceReservation = false;
                orderBtn.setBackgroundColor(getResources().getColor(R.color.green_background));
                sType = 0;
            }
            // Disabled or deleted services grey out the order button after its colour was set
            // above.
            if(!serveBean.serviceDictState || serveBean.serviceDicIsDel){
                orderBtn.setEnabled(false);
                orderBtn.setBackgroundColor(Color.GRAY);
            }

            String tvsn = "<font color='#666666'>已服务 </font><strong>" + serveBean.serviceOrderNum + "</strong><font color='#666666'> 次</font>";
            tvServeNum.setText(Html.fromHtml(tvsn));
            //由__提供服务
            String ea = "<font color='#aaaaaa'>由</font>"+serveBean.eaName+"<font color='#aaaaaa'>提供服务</font>";
            tvEaName.setText(Html.fromHtml(ea));
            if (serveBean.serviceScore == null) {
                tvScore.setText("综合评分:暂无评分");
                tvScore.setVisibility(View.GONE);
            } else {
                tvScore.setVisibility(View.VISIBLE);
                // The score is parsed as a double and truncated, e.g. "97.6" shows as "97%".
                String ts = (int)Double.parseDouble(serveBean.serviceScore) + "%<font color='#aaaaaa'>好评</font>";
                tvScore.setText(Html.fromHtml(ts));
            }
            introduceStr = serveBean.infoContent;
            initNts(introduceStr);
            //默认开关隐藏
            tvUp.setVisibility(View.GONE);
           // When the minimum and maximum prices match, serviceDictMoney is shown alone. Otherwise
           // the range is shown as min and max with the separator line, e.g. 50 and 80 give
           // "50.00" and "80.00".
           if(serveBean.serviceMoneyMin == serveBean.serviceMoneyMax){//最大、最小值相等时只显示一个值
                tvMoney.setMoneyText(df.format(serveBean.serviceDictMoney));
                tvMoney2.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }else{
                tvMoney.setMoneyText(df.format(serveBean.serviceMoneyMin));
                tvMoney2.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tvMoney2.setMoneyText(df.format(serveBean.serviceMoneyMax));
            }

            // tvUp is hidden by default and shown only when isHaveItems is "1".
            if(serveBean.isHaveItems.equals("1")){
                tvUp.setVisibility(View.VISIBLE);
            }

            // Kept for the location and order flows after rendering.
            longitude = serveBean.longitude;
            latitude = serveBean.latitude;
            eaTel = serveBean.eaTel;
            serviceDictAddress = serveBean.serviceDictAddress;
            //服务图片
            imageInfoList.clear();
            // A comma-separated imgUrl, e.g. "a,b,c", gives the count "3", loads "a" into the
            // header, and adds all three to the preview list. serveImg is always the first entry.
            if (serveBean.imgUrl.contains(",")) {
                String[] img = serveBean.imgUrl.split(",");
                tvImgTotal.setText("共" + img.length + "张照片");
                for (int i = 0; i < img.length; i++) {
                    if (i == 0) {
                        Picasso.with(this)
                                .load(img[i])
                                .placeholder(R.mipmap.service_detail)
                                .error(R.mipmap.service_detail)
                                .into(imgService);
                    }
                    ImageInfo ii = new ImageInfo();
                    ii.setBigImageUrl(img[i]);
                    imageInfoList.add(ii);
                }
                serveImg = imageInfoList.get(0).getBigImageUrl();

            } else {
                // A single image hides the count badge but still goes into the preview list.
                tvImgTotal.setText("共1张照片");
                llPicNum.setVisibility(View.GONE);

                Picasso.with(this)
                        .load(serveBean.imgUrl)
                        .placeholder(R.mipmap.service_detail)
                        .error(R.mipmap.service_detail)
                        .into(imgService);

                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBigImageUrl(serveBean.imgUrl);
                imageInfoList.add(imageInfo);
                serveImg = imageInfoList.get(0).getBigImageUrl();
            }
        }else{
            //专家会诊服务
            showCouponsLayout2();
            if(updateCoupons){
                return;
            }
            //有专家会诊
            line_experts.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            tvServeName.setText(detaiBean.serviceName);
            String tvsn = "<font color='#666666'>已服务 </font><strong>" + detaiBean.serviceOrderNum + "</strong><font color='#666666'> 次</font>";
            tvServeNum.setText(Html.fromHtml(tvsn));
            if (detaiBean.serviceScore == null) {
                tvScore.setText("综合评分:暂无评分");
                tvScore.setVisibility(View.GONE);
            } else {
                try{
                    tvScore.setVisibility(View.VISIBLE);
                    // Integer.valueOf rejects decimals, so a score like "97.5" lands in the catch
                    // and hides the score.
                    String ts = Integer.valueOf(detaiBean.serviceScore) + "%<font color='#aaaaaa'>好评</font>";
                    tvScore.setText(Html.fromHtml(ts));
                }catch(Exception e){
                    tvScore.setText("综合评分:暂无评分");
                    tvScore.setVisibility(View.GONE);
                }
            }
            tvMoney.setMoneyText(df.format(detaiBean.serviceMoney));
            tvMoney2.setVisibility(View.GONE);
            tvUp.setVisibility(View.GONE);
            if(detaiBean.isHaveItems.equals("1")){
                tvUp.setVisibility(View.VISIBLE);
            }
            // Expert services have a single price, so the second price and the separator stay
            // hidden.
            line.setVisibility(View.GONE);
            introduceStr = detaiBean.infoContent;
            initNts(detaiBean.infoContent);
            //专家会诊图片
            imageInfoList.clear();
            if (detaiBean.imgUrl.contains(",")) {
                String[] img = detaiBean.imgUrl.split(",");
                tvImgTotal.setText("共" + img.length + "张照片");
                for (int i = 0; i < img.length; i++) {
                    if (i == 0) {
                        Picasso.with(this)
                                .load(img[i])
                                .placeholder(R.mipmap.service_detail)
                                .error(R.mipmap.service_detail)
                                .into(imgService);
                    }
                    ImageInfo ii = new ImageInfo();
                    ii.setBigImageUrl(img[i]);
                    imageInfoList.add(ii);
                }
                serveImg = imageInfoList.get(0).getBigImageUrl();
            } else {
                tvImgTotal.setText("共1张照片");
                llPicNum.setVisibility(View.GONE);

                Picasso.with(this)
                        .load(detaiBean.imgUrl)
                        .placeholder(R.mipmap.service_detail)
                        .error(R.mipmap.service_detail)
                        .into(imgService);
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBigImageUrl(detaiBean.imgUrl);
                imageInfoList.add(imageInfo);
                serveImg = imageInfoList.get(0).getBigImageUrl();
            }

            //服务类型
            serveWay = AppUtils.serveWayOf(detaiBean.serviceComponent, detaiBean.serviceWay);
            // In-clinic expert services show the ll_service1 block and the location row but hide
            // the organization row.
            if(serveWay.contains("门店") || serveWay.contains("门诊")){
                serveWay = "门诊(店)服务";
                line2.setVisibility(View.VISIBLE);
                llServe1.setVisibility(View.VISIBLE);
                ll_organization.setVisibility(View.GONE);
                rl_location.setVisibility(View.VISIBLE);
            }
            if (serveWay.contains("在线")) {
                serveWay = "图文咨询";
            }
            tvServeWay.setText(serveWay);
            //是否需要预约
            if(detaiBean.serviceReservation.equals("true")){
                serviceReservation = true;
                orderBtn.setText("立即预约");
                orderBtn.setBackgroundColor(getResources().getColor(R.color.orange_circle));
                sType = 1;
            }else {
                serviceReservation = false;
                sType = 0;
            }
            if(detaiBean.serviceIsDel || !detaiBean.serviceState){
                orderBtn.setEnabled(false);
                orderBtn.setBackgroundColor(Color.GRAY);
            }
            //设置服务时长
            tv_server_timw.setText(detaiBean.serviceTime+"分钟");
            if(StringUtils.isEmpty(detaiBean.serviceTime)){//服务时长为空不显示时长
                tv_server_timw.setVisibility(View.GONE);
            }
            longitude = detaiBean.longitude;
            latitude = detaiBean.latitude;
            eaTel = detaiBean.eaTel;
            serviceDictAddress = detaiBean.serviceDictAddress;
       }
        //获取服务店铺（自动定位）
        getServiceAutoAddress();
    }



    /**
     * 设置margin
     */
    public static void setMargins(View v, int margin) {
        // Replaces all margins, with only the top one set and the others zeroed; views whose
        // layout params carry no margins are left alone.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(0, margin, 0, 0);
            v.requestLayout();
        }
    }

    //立即预约 -- 》跳转到服务订单
    @Override
    public void call() {//登录成功的回调
        try {
            if(type == 4){
                finish();
            }else if(type == 3){
                ServiceOrderActivity.jumpFromType3(this, type, detaiBean.serviceName, detaiBean.eaName, detaiBean.serviceMoney, detaiBean.serviceId, serveWay, expertImg, expertName, expertKeshi, expertHospital, experUserId, serveScore, servePeople, attentionId, serveImg, serviceReservation, serviceDictId1, authorizeId, eaId, detaiBean.reservationMode, detaiBean.reservationValid,detaiBean.relationEaId,detaiBean.payType,detaiBean.registType,detaiBean.items);
            }else {
                ServiceOrderActivity.jumpTo(this, type, serveBean.serviceDictId, serveWay, serveImg, serveBean.serviceDictName, serveBean.eaName, serveBean.serviceDictMoney, serviceReservation, serveBean.reservationMode,serveBean.reservationValid,serveBean.relationEaId,serveBean.payType,serveBean.registType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outlet details returned by the map page in onActivityResult.
     */
    private String eaAddressDetail;
    private String eaAddressTel;
    private String shopServiceTime;
    private String distance;
    private String organName;
    private String selectEaId;
    //获取服务自动定位
    private void getServiceAutoAddress(){
        if(rl_location.getVisibility() == View.GONE){
            return;
        }
        // Stored coordinates default to empty strings when none are saved.
        String sLocationLatItude=PrefUtils.getString(ServiceDetailsActivity.this,"SEVER_LAT","");
        String sLocationLongItude=PrefUtils.getString(ServiceDetailsActivity.this,"SEVER_LON","");
        String userId="";
        String serviceId="";
        // Only the expert path sends a user id; the regular path sends an empty one.
        if(type == 3){
            userId=experUserId;
            serviceId=detaiBean.serviceDictId;
        }else{
            serviceId=serveBean.serviceDictId;
        }
        ServeCmd.INSTANCE.getServeOutletes(sLocationLatItude,sLocationLongItude,userId,serviceId,"1",intenEaId,this,mHandler,request_info_what_address);

    }

    /**
     * 显示专家优惠券
     */
    private void showCouponsLayout2(){
        adapter.setData(detaiBean.couponInfo);
        if(detaiBean.bestCouponInfo.size() == 0){//无最优优惠券列表
            return;
        }
        rl_get_coupons.setVisibility(View.VISIBLE);
        // With one best coupon, couponEaType "2" uses the first slot and any other type uses the
        // second. couponType "1" shows a discount, any other type shows an amount, and whole
        // values drop the decimals, e.g. 8.0 shows "8" while 8.5 shows "8.5".
        if(detaiBean.bestCouponInfo.size() == 1){//一条记录

            ServeBean.bestCouponBean bean = detaiBean.bestCouponInfo.get(0);
            if(bean.couponEaType.equals("2")){//云劵
                ll_coupons1.setVisibility(View.VISIBLE);
                if(bean.couponType.equals("1")){
                    if(bean.couponDiscount%1==0){
                        tv_coupons1.setText("云劵"+(int)bean.couponDiscount+"折");
                    }else{
                        tv_coupons1.setText("云劵"+bean.couponDiscount+"折");
                    }
                }else{
                    if(bean.couponAmount%1==0){
                        tv_coupons1.setText("云劵"+(int)bean.couponAmount+"元");
                    }  else{
                        tv_coupons1.setText("云劵"+bean.couponAmount+"元");
                    }
                }
            }else{//康劵
                ll_coupons2.setVisibility(View.VISIBLE);
                if(bean.couponType.equals("1")){
                    if(bean.couponDiscount%1==0){
                        tv_coupons2.setText("康劵"+(int)bean.couponDiscount+"折");
                    }else{
                        tv_coupons2.setText("康劵"+bean.couponDiscount+"折");
                    }
                }else{
                    if(bean.couponAmount%1==0){
                        tv_coupons2.setText("康劵"+(int)bean.couponAmount+"元");
                    }  else{
                        tv_coupons2.setText("康劵"+bean.couponAmount+"元");
                    }
                }
            }
        }

        // With two or more best coupons, entry 0 always fills the first slot and entry 1 the
        // second, whatever their couponEaType; further entries are not shown.
        if(detaiBean.bestCouponInfo.size() >1){//两条记录
            ll_coupons1.setVisibility(View.VISIBLE);
            ll_coupons2.setVisibility(View.VISIBLE);
            ServeBean.bestCouponBean bean = detaiBean.bestCouponInfo.get(0);
            ServeBean.bestCouponBean bean1 = detaiBean.bestCouponInfo.get(1);
            if(bean.couponType.equals("1")){
                if(bean.couponDiscount%1==0){
                    tv_coupons1.setText("云劵"+(int)bean.couponDiscount+"折");
                }else{
                    tv_coupons1.setText("云劵"+bean.couponDiscount+"折");
                }
            }else{
                if(bean.couponAmount%1==0){
                    tv_coupons1.setText("云劵"+(int)bean.couponAmount+"元");
                }  else{
                    tv_coupons1.setText("云劵"+bean.couponAmount+"元");
                }
            }
            if(bean1.couponType.equals("1")){
                if(bean1.couponDiscount%1==0){
                    tv_coupons2.setText("康劵"+(int)bean1.couponDiscount+"折");
                }else{
                    tv_coupons2.setText("康劵"+bean1.couponDiscount+"折");
                }
            }else{
                if(bean1.couponAmount%1==0){
                    tv_coupons2.setText("康劵"+(int)bean1.couponAmount+"元");
                }  else{
                    tv_coupons2.setText("康劵"+bean1.couponAmount+"元");
                }
            }
        }
    }
    /**
     * 显示系统优惠券
     */
    private void showCouponsLayout(){
        adapter.setData(serveBean.couponInfo);
        if(serveBean.bestCouponInfo.size() == 0){//无最优优惠券列表
            rl_get_coupons.setVisibility(View.GONE);
            return;
        }
        rl_get_coupons.setVisibility(View.VISIBLE);
        if(serveBean.bestCouponInfo.size() == 1){//一条记录

           ServeBean.bestCouponBean bean = serveBean.bestCouponInfo.get(0);
            if(bean.couponEaType.equals("2")){//云劵
                ll_coupons1.setVisibility(View.VISIBLE);
                if(bean.couponType.equals("1")){
                    if(bean.couponDiscount%1==0){
                        tv_coupons1.setText("云劵"+(int)bean.couponDiscount+"折");
                    }else{
                        tv_coupons1.setText("云劵"+bean.couponDiscount+"折");
                    }
                }else{
                    if(bean.couponAmount%1==0){
                        tv_coupons1.setText("云劵"+(int)bean.couponAmount+"元");
                    }  else{
                        tv_coupons1.setText("云劵"+bean.couponAmount+"元");
                    }
                }
            }else{//康劵
                ll_coupons2.setVisibility(View.VISIBLE);
                if(bean.couponType.equals("1")){
                    if(bean.couponDiscount%1==0){
                        tv_coupons2.setText("康劵"+(int)bean.couponDiscount+"折");
                    }else{
                        tv_coupons2.setText("康劵"+bean.couponDiscount+"折");
                    }
                }else{
                    if(bean.couponAmount%1==0){
                        tv_coupons2.setText("康劵"+(int)bean.couponAmount+"元");
                    }  else{
                        tv_coupons2.setText("康劵"+bean.couponAmount+"元");
                    }
                }
            }
        }

        if(serveBean.bestCouponInfo.size() >1){//两条记录
            ll_coupons1.setVisibility(View.VISIBLE);
            ll_coupons2.setVisibility(View.VISIBLE);
            ServeBean.bestCouponBean bean = serveBean.bestCouponInfo.get(0);
            ServeBean.bestCouponBean bean1 = serveBean.bestCouponInfo.get(1);
            if(bean.couponType.equals("1")){
                if(bean.couponDiscount%1==0){
                    tv_coupons1.setText("云劵"+(int)bean.couponDiscount+"折");
                }else{
                    tv_coupons1.setText("云劵"+bean.couponDiscount+"折");
                }
            }else{
                if(bean.couponAmount%1==0){
                    tv_coupons1.setText("云劵"+(int)bean.couponAmount+"元");
                }  else{
                    tv_coupons1.setText("云劵"+bean.couponAmount+"元");
                }
            }
            if(bean1.couponType.equals("1")){
                if(bean1.couponDiscount%1==0){
                    tv_coupons2.setText("康劵"+(int)bean1.couponDiscount+"折");
                }else{
                    tv_coupons2.setText("康劵"+bean1.couponDiscount+"折");
                }
            }else{
                if(bean1.couponAmount%1==0){
                    tv_coupons2.setText("康劵"+(int)bean1.couponAmount+"元");
                }  else{
                    tv_coupons2.setText("康劵"+bean1.couponAmount+"元");
                }
            }
        }
    }


    @Override
    public void onStartTabSelected(String title, int index) {

    }


    /**
     * Shows the loading dialog and sends the detail requests again on every resume, so returning
     * from the order, login or map screens reloads the data. The expert path sends three
     * independent requests whose replies may arrive in any order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        myDialog= DialogUtils.showRefreshDialog(this);

        if (type == 3) {
            loadExpertDetailTitle();
            loadExpertScore();
            ServeCmd.INSTANCE.getServeDetailsByExpertsId(experUserId,serviceDictId,this,mHandler,request_info2_what);
        }else{
            ServeCmd.INSTANCE.getServeDetailsById(serviceDictId,this,mHandler,request_info_what);
        }
    }

    /**
     * Loads the first tab's content, then sets the tab titles from the info names; an empty list
     * gets the single default title. The listener is registered after tab 0 has been selected.
     */
    private void initNts(List<ServeBean.RowList> str) {
        setTextData(0);
        if (str.size() > 0) {
            String[] navi = new String[str.size()];
            for (int i = 0; i < str.size(); i++) {
                navi[i] = str.get(i).serviceDictInfoName;
            }
            navigationTabStrip.setTitles(navi);
        } else {
            String[] navi = new String[]{"服务介绍"};
            navigationTabStrip.setTitles(navi);
        }
        navigationTabStrip.setTabIndex(0, true);
        navigationTabStrip.setOnTabStripSelectedIndexListener(this);
    }

    /**
     * Bottom sheet for coupons; it is created by the first coupon-row click and reused after that.
     */
    private Dialog bottomDialog;
    private View bottomView;
    @Override
    public void onClick(View view) {
        // Share cases set ApiConstants.shareState to false before handing shareUrl, text and the
        // service name to the share helper, then close the popup; the two WXShareUtils cases
        // differ only in the scene value 0 or 1.
        switch (view.getId()) {
            case R.id.btn_back:
                popupWindow.dismiss();
                break;
            case R.id.image_weixin:
                ApiConstants.shareState = false;
                WXShareUtils.getInstance().toShare(this, 0,shareUrl, AppUtils.initImagePath(),text,serveBean.serviceDictName);
                popupWindow.dismiss();
                break;
            case R.id.image_pengyouquan:
                ApiConstants.shareState = false;
                WXShareUtils.getInstance().toShare(this, 1, shareUrl, AppUtils.initImagePath(),text,serveBean.serviceDictName);
                popupWindow.dismiss();
                break;
            // QQ shares differ only in the first shareCode flag, true here and false for the zone
            // case.
            case R.id.image_qq:
                ApiConstants.shareState = false;
                mTencent.shareToQQ(this, QQShareListener.getInstance().shareCode(true, shareUrl, text, serveBean.serviceDictName,AppUtils.initImagePath()), QQShareListener.getInstance());
                popupWindow.dismiss();
                break;
            case R.id.image_qzone:
                ApiConstants.shareState = false;
                mTencent.shareToQQ(this, QQShareListener.getInstance().shareCode(false, shareUrl, text, serveBean.serviceDictName,AppUtils.initImagePath()), QQShareListener.getInstance());
                popupWindow.dismiss();
                break;
            case R.id.image_xinlang:
                WBShareCallBackActivity.jump(this, "", text + shareUrl, true);
                popupWindow.dismiss();
                break;
            case R.id.imgService:
                MainFeedPicPreViewActivity.jumpTo(this, imageInfoList, 0,"服务图片");
                break;
            case R.id.iv_close:
                bottomDialog.dismiss();
                break;
            // Runs the login check first; call() continues only after it passes.
            case R.id.orderBtn://立即购买/立即预约
                CallUtil.getInstance().setNewAction(ServiceDetailsActivity.this).addValid(new LoginValid(ServiceDetailsActivity.this)).doCall();
                break;
            case R.id.rl_get_coupons:
                // Claiming coupons needs a login; the bottom sheet is created or reused by
                // DialogUtils.
                if(PrefUtilsData.getIsLogin()){
                    bottomDialog = DialogUtils.showBottomWindowDialog(this,bottomDialog,bottomView);
                }else{
                    startActivity(new Intent(this,Whn_LoginActivity.class));
                }
                break;
            case R.id.iv_look_map:
            // Both location views open the map page with request code 101. A chosen shop comes
            // back with result code 10008, which onActivityResult handles.
            case R.id.rl_location:{
                if(type == 3){//专家
                    Intent intent1 = new Intent(this,MapViewActivity.class);
                    intent1.putExtra("userId",experUserId);
                    intent1.putExtra("opType","1");
                    intent1.putExtra("serviceDicId",detaiBean.serviceDictId);
                    startActivityForResult(intent1,101);
                    break;
                }else{
                    Intent intent = new Intent(this,MapViewActivity.class);
                    intent.putExtra("userId","");
                    intent.putExtra("opType","1");
                    intent.putExtra("serviceDicId",serveBean.serviceDictId);
                    startActivityForResult(intent,101);
                    break;
                }
            }
            case R.id.rl_gmxz:
                startActivity(new Intent(this,ReasSurance_ServiceWebViewActivity.class));
                break;
        }
    }

    /**
     * Posts the claim for one coupon and toasts the message field of the reply. It then reloads
     * the details of the current mode, and that reload renders the coupon slots and list again
     * through showData.
     */
    private void getCoupons(String couponId){
        JSONObject jb = new JSONObject();
        try {
            jb.put("couponId", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660302", jb.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                // An empty reply only closes the dialog, without a reload.
                if(response.isEmpty()){
                    if(null != myDialog){
                        myDialog.dismiss();
                    }
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    ToastUtils.popUpToast(object.getString("message"));
                    if(type == 3){
                        ServeCmd.INSTANCE.getServeDetailsByExpertsId(experUserId,serviceDictId,ServiceDetailsActivity.this,mHandler,request_info2_what);
                    }else{
                        ServeCmd.INSTANCE.getServeDetailsById(serviceDictId,ServiceDetailsActivity.this,mHandler,request_info_what);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                if(null != myDialog){
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                if(null != myDialog){
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }

    /**
     * Tabs 0 to 4 load their content; any higher index is ignored.
     */
    @Override
    public void onEndTabSelected(String title, int index) {
        switch (index) {
            case 0:
                setTextData(index);
                break;
            case 1:
                setTextData(index);
                break;
            case 2:
                setTextData(index);
                break;
            case 3:
                setTextData(index);
                break;
            case 4:
                setTextData(index);
                break;
        }
    }

    /**
     * Loads BASE_URL plus the selected entry's content path into the web view, or an empty page
     * when the path is the text "null". An index with no matching entry loads nothing, and a null
     * list is caught.
     */
    private void setTextData(int index) {
        try {
            if (introduceStr.size() > 0) {
                for (int i = 0; i < introduceStr.size(); i++) {
                    if (i == index) {
                        ServeBean.RowList list = introduceStr.get(index);
                        String url = Host.BASE_URL+ (list).serviceDictInfoContent;
                        mWebView.loadUrl(url);
                        if (introduceStr.get(index).serviceDictInfoContent.equals("null"))
                            mWebView.loadUrl("");
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化分享
    private void initmPopupWindowView() {

        // 获取自定义布局文件的视图
        View customView = LayoutInflater.from(this).inflate(R.layout.sever_more2, null);
        LinearLayout toolsLayout = (LinearLayout) customView.findViewById(R.id.toolsLayout);
        toolsLayout.removeAllViews();

        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View pv = View.inflate(this, R.layout.take_photo_pop, null);
        pv.findViewById(R.id.btn_back).setOnClickListener(this);
        pv.findViewById(R.id.image_weixin).setOnClickListener(this);
        pv.findViewById(R.id.image_pengyouquan).setOnClickListener(this);
        pv.findViewById(R.id.image_qq).setOnClickListener(this);
        pv.findViewById(R.id.image_qzone).setOnClickListener(this);
        pv.findViewById(R.id.image_xinlang).setOnClickListener(this);

        popupWindow.setTouchable(true);

        toolsLayout.addView(pv);
        toolsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        // The ColorDrawable set further down replaces this background. A non-null background is
        // what lets outside touches close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setOutsideTouchable(true);


        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.take_photo_anim);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);


    }

    /**
     * Hands every result to the QQ SDK first, then handles either a QQ share result or a shop
     * chosen on the map page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQShareListener.getInstance());

        //10103、10104：QQ、QQ空间分享的请求码
        if (requestCode == 10103 || requestCode == 10104) {
            if (resultCode == Activity.RESULT_OK) {
                Tencent.handleResultData(data, QQShareListener.getInstance());
            }
        }else if(resultCode == 10008){//地图页选择店铺返回，保存选中的店铺信息
            // Stores the chosen shop under the same se_ keys that parseDataAddress uses, and
            // overwrites the static eaId that call() forwards in type 3.
            selectEaId=data.getStringExtra("eaId");
            eaId=selectEaId;
            eaAddressDetail=data.getStringExtra("eaAddressDetail");
            eaAddressTel=data.getStringExtra("eaAddressTel");
            shopServiceTime=data.getStringExtra("shopServiceTime");
            distance=data.getStringExtra("distance");
            organName=data.getStringExtra("eaIdName");
            PrefUtils.putString(ServiceDetailsActivity.this,"se_selectEaId",selectEaId);
            PrefUtils.putString(ServiceDetailsActivity.this,"se_eaAddressDetail",eaAddressDetail);
            PrefUtils.putString(ServiceDetailsActivity.this,"se_eaAddressTel",eaAddressTel);
            PrefUtils.putString(ServiceDetailsActivity.this,"se_shopServiceTime",shopServiceTime);
            PrefUtils.putString(ServiceDetailsActivity.this,"se_distance",distance);
            PrefUtils.putString(ServiceDetailsActivity.this,"se_organName",organName);
            tv_location.setText(eaAddressDetail);
            String ea = "<font color='#aaaaaa'>由</font>"+organName+"<font color='#aaaaaa'>提供服务</font>";
            tvEaName.setText(Html.fromHtml(ea));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is created in onResume, so it may still be null here.
        if(myDialog != null)
            myDialog.dismiss();
    }
    //按屏幕比例缩放图片，并计算顶部偏移
    public class PicassoTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int targetWidth = screenWidth;
            int targetHeight = source.getHeight() < AppUtils.dp2px(ServiceDetailsActivity.this, defultHeight) ?
                    AppUtils.dp2px(ServiceDetailsActivity.this, defultHeight) : source.getHeight();
            MLog.w("ServiceDetails","source.getWidth()="+source.getWidth()+",source.getHeight()="+source.getHeight()+",targetWidth="+targetWidth+",targetHeight="+targetHeight);
            // A zero-sized bitmap cannot be scaled and is returned unchanged.
            if (source.getWidth() == 0 || source.getHeight() == 0) {
                return source;
            }

            //计算宽高缩放率
            float scaleHeight = screenHeight * 1.0f / source.getHeight();
            float scaleWidht = screenWidth * 1.0f / source.getWidth();
            //选择小的为缩放率
            float scale = scaleHeight > scaleWidht ? scaleWidht : scaleHeight;
            targetHeight = (int) (source.getHeight() * scale);
            targetWidth = (int) (source.getWidth() * scale);
            // Height above the dp minimum becomes the offset top. If the minimum is 600 px, an 800
            // px image gives top 200; a shorter image is stretched to the minimum height with top
            // 0, and its width is not rescaled.
            if (targetHeight > AppUtils.dp2px(ServiceDetailsActivity.this, defultHeight)) {
                ServiceDetailsActivity.this.top = targetHeight - AppUtils.dp2px(ServiceDetailsActivity.this, defultHeight);
            } else {
                targetHeight = AppUtils.dp2px(ServiceDetailsActivity.this, defultHeight);
                ServiceDetailsActivity.this.top = 0;
            }

            // The margin must be changed on the main thread, so the change is posted to mHandler.
            mHandler.sendEmptyMessage(request_marginTop);
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // The source is recycled only when a new bitmap was created, because the returned
            // bitmap may be the source itself.
            if (result != source) {
                // 回收
                source.recycle();
            }
            MLog.w("ServiceDetails","imageHeight="+targetHeight+"top="+ServiceDetailsActivity.this.top+", defultHeight="+ AppUtils.dp2px(ServiceDetailsActivity.this, defultHeight));
            return result;
        }

        @Override
        public String key() {
            // A random key gives each transformed result a new cache key, so an earlier cached
            // result is never reused.
            return String.valueOf(Math.random());
        }
    }

    /**
     * Created during construction on the main thread, so every reply handler and the margin update
     * run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case request_info_what://服务详情数据
                    parseData(msg);
                    break;
                case request_info2_what://专家会诊服务数据
                    parseData2(msg);
                    break;
                case request_info_what_address://服务自动定位
                    parseDataAddress(msg);
                    break;
                // Applies the negative top offset to the scroll view and drops Picasso's cached
                // copy of the current image URL.
                case request_marginTop://设置顶部偏移
                    setMargins(scrollView, -top);
                    if(type == 3){
                        Picasso.with(ServiceDetailsActivity.this).invalidate(detaiBean.imgUrl);
                    }else{
                        Picasso.with(ServiceDetailsActivity.this).invalidate(serveBean.imgUrl);
                    }
                    break;

            }
        }
    };
}
