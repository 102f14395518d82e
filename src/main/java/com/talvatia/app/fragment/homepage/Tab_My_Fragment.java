/*
 * Builds the "My" tab: it shows the cached profile and health score, fires background requests
 * whose replies come back to mHandler, and routes each menu tap to its screen. onInitView must
 * assign every view field first, because setListener, onResume and the handler branches all
 * dereference them. On each resume with a logged-in user, it reads the name, UID, gender, photo
 * and last score from PrefUtilsData, then starts three third-party binding checks plus a
 * chat-count request and a health-score request. Each reply arrives as a Message tagged with one
 * of the what codes and either writes a preference or toggles a red dot.
 */
package com.talvatia.app.fragment.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvatia.app.R;
import com.talvatia.app.activity.consult.NewConsultListActivity;
import com.talvatia.app.activity.coupons.DiscountCouponActivity;
import com.talvatia.app.activity.healthdoctorteam.Cl_HealthFreeConsultationActivity;
import com.talvatia.app.activity.healthriskfactor.HealthScoreActivity;
import com.talvatia.app.activity.healthservice.AddressManagementActivity;
import com.talvatia.app.activity.healthservice.HealthExpertsActivity;
import com.talvatia.app.activity.healthservice.HealthServiceActivity;
import com.talvatia.app.activity.homepage.HealthRankingActivity;
import com.talvatia.app.activity.homepage.WalletActivity;
import com.talvatia.app.activity.mechanism.RegistrationRecordActivity;
import com.talvatia.app.activity.message.SubscribeManageActivity;
import com.talvatia.app.activity.mine.MineActivity;
import com.talvatia.app.activity.slidingmenu.Jq_AppSettingActivity;
import com.talvatia.app.activity.slidingmenu.Ly_BasicDataActivity;
import com.talvatia.app.activity.slidingmenu.Whn_AttentionActivity;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.bean.homepage.HealthScoreBean;
import com.talvatia.app.bean.personalcenter.NewPrivateMsgEntity;
import com.talvatia.app.bean.service.HealthServiceBean;
import com.talvatia.app.net.MessageCmd;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.RoundImageView;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.click.ClickUtils;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.measure.MeasureUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 功能：个人中心：控制左侧单个条目
 */
public class Tab_My_Fragment extends BaseFragment implements View.OnClickListener {


    private Gson gson = new Gson();


    private RelativeLayout free_health_consult;
    private boolean isLogin;
    private TextView user;
    private RelativeLayout myDoctor;
    private ImageView chatPoint;

    private RoundImageView layout_main_menu_headimg;
    private TextView leftmenu_idcode;
    private RelativeLayout leftmenu_appointment_doctor;//预约挂号
    private RelativeLayout leftmenu_myAddress;//地址管理
    private RelativeLayout my_Attention;//关注
    private RelativeLayout user_my_friends;//我的粉丝
    private RelativeLayout my_health_activity;//我的微博
    private RelativeLayout rl_my_red_packet;//我的红包

    private RelativeLayout counsel_record;//咨询记录

    private DecimalFormat df = new DecimalFormat("0.00");
    private RelativeLayout vMineRankingList;// 健康排行榜
    private RelativeLayout vMineWallet;// 我的钱包
    private RelativeLayout vHealthMineCoupon;// 优惠券
    private RelativeLayout re_health_score;// 健康指数
    private TextView tv_health_score;// 健康指数分值
    private RelativeLayout vSubscribleManage;// 订阅管理

    private RelativeLayout health_service;

    private LinearLayout titlelayout;
    private Calendar mCalendar;
    private RelativeLayout reShare;

    private ImageView headBackground;
    private RelativeLayout reTitle;
    private RelativeLayout l_linear_left;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_content_myitem;
    }

    /**
     * Adds a right-hand settings button to the default title, which opens the settings screen with
     * plain startActivity, so unlike the iv_right_setting path no result comes back to
     * onActivityResult.
     */
    public void initData() {
        BaseTitleView baseTitleView = setDefaultTitle("我的");
        baseTitleView.addRightImgButton(R.drawable.setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Jq_AppSettingActivity.class);
                startActivity(intent);
            }
        });
        baseTitleView.addStatusBarHeight();
        setListener();


    }

    /**
     * These what codes are final ints with constant initializers, so they count as compile-time
     * constants and can serve as case labels in mHandler. Each one must stay distinct from the
     * others, including serve_red_point.
     */
    private final int request_isbind_wx_what = 12;
    private final int request_isbind_wb_what = 13;
    private final int request_isbind_qq_what = 14;
    private final int request_chat_what = 15;

    private final int request_health_score_what= 16;
    private List<NewPrivateMsgEntity.NewPrivateMsg> privateMsgs = new LinkedList<>();

    /**
     * Runs on every return to the fragment. The logged-in branch first shows the cached score, so
     * a value appears before the new request answers.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PrefUtilsData.getIsLogin()) {
            tv_health_score.setText(PrefUtilsData.getHealthScore());
            updateMsgStatus();
            l_linear_left.setVisibility(View.VISIBLE);

            String userName = PrefUtilsData.getUserName();
            String uid = PrefUtilsData.getUserCode();

            // A gender of 1 selects head_pic as the avatar placeholder; any other value selects
            // head_pic2.
            int sex = PrefUtilsData.getGender();
            setUsername(userName);
            leftmenu_idcode.setText("UID:" + uid);
            String pic = PrefUtilsData.getPhotoMiddle();
            // When no photo path is cached, neither image is loaded, so both views keep whatever
            // they showed before.
            if (!StringUtils.isEmpty(pic)) {
                if (sex == 1) {
                    ImageControl.getInstance().showImage(layout_main_menu_headimg, R.mipmap.head_pic, pic);
                    // Loads the same photo a second time into the header background, applying a
                    // blur of radius 20 and then a center crop. On a load error it always falls
                    // back to head_pic, whatever the gender.
                    Glide.with(this)
                            .load(pic)
                            .error(R.mipmap.head_pic)
                            .bitmapTransform(new BlurTransformation(getActivity(), 20), new CenterCrop(getActivity()))
                            .into(headBackground);
                } else {
                    ImageControl.getInstance().showImage(layout_main_menu_headimg, R.mipmap.head_pic2, pic);
                    Glide.with(this)
                            .load(pic)
                            .error(R.mipmap.head_pic)
                            .bitmapTransform(new BlurTransformation(getActivity(), 20), new CenterCrop(getActivity()))
                            .into(headBackground);
                }
            }
            // The loading indicator is hidden only in request_isbind_qq_what, so it closes when
            // the third check answers, whether or not the other two have replied.
            showLoading();
            UserCmd.INSTANCE.isThirdBind(getActivity(), "az_1", mHandler, request_isbind_wx_what);
            UserCmd.INSTANCE.isThirdBind(getActivity(), "az_2", mHandler, request_isbind_wb_what);
            UserCmd.INSTANCE.isThirdBind(getActivity(), "az_qq", mHandler, request_isbind_qq_what);
        } else {
            // When logged out, the details row is hidden and the avatar is reset, but the name,
            // UID and score text are left as they were.
            l_linear_left.setVisibility(View.GONE);
            layout_main_menu_headimg.setImageResource(R.mipmap.head_pic);

        }
    }

    /**
     * Points every menu row, plus the back and settings icons, at this fragment's onClick. Every
     * lookup assumes onInitView has already run.
     */
    private void setListener() {

        l_linear_left.setOnClickListener(this);
        leftmenu_appointment_doctor.setOnClickListener(this);//预约挂号
        free_health_consult.setOnClickListener(this); //免费健康咨询
        counsel_record.setOnClickListener(this); //咨询记录
        myDoctor.setOnClickListener(this); //我的医生
        health_service.setOnClickListener(this); //我的服务
        my_health_activity.setOnClickListener(this);
        user_my_friends.setOnClickListener(this);//我的粉丝
        my_Attention.setOnClickListener(this);//我的关注
        leftmenu_myAddress.setOnClickListener(this);//地址管理
        rl_my_red_packet.setOnClickListener(this);//我的红包
        reShare.setOnClickListener(this);

        vMineRankingList.setOnClickListener(this);// 健康排行榜
        vMineWallet.setOnClickListener(this); // 我的钱包
        vHealthMineCoupon.setOnClickListener(this); //优惠券
        re_health_score.setOnClickListener(this); //健康指数
        vSubscribleManage.setOnClickListener(this);
        rootView.findViewById(R.id.iv_left_back).setOnClickListener(this);
        rootView.findViewById(R.id.iv_right_setting).setOnClickListener(this);
    }

    /**
     * Parses the reply as JSON and stores true under "bind_wx" only when "resultState" is the
     * string "true"; any other value stores false. A parse failure or a missing key throws into
     * the catch, which leaves the stored flag unchanged.
     */
    private void request_isbind_wx_what(Message msg) {
        try {
            JSONObject json = new JSONObject(msg.obj.toString());
            if (json.getString("resultState").equals("true")) {
                PrefUtils.putBoolean(getActivity(), "bind_wx", true);
            } else {
                PrefUtils.putBoolean(getActivity(), "bind_wx", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as the WeChat check, but the flag is stored under "bind_wb".
     */
    private void request_isbind_wb_what(Message msg) {
        try {
            JSONObject json = new JSONObject(msg.obj.toString());
            if (json.getString("resultState").equals("true")) {
                PrefUtils.putBoolean(getActivity(), "bind_wb", true);
            } else {
                PrefUtils.putBoolean(getActivity(), "bind_wb", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule again, stored under "bind_qq". This handler alone also closes the loading
     * indicator opened in onResume, and it does so even when parsing fails.
     */
    private void request_isbind_qq_what(Message msg) {
        try {
            JSONObject json = new JSONObject(msg.obj.toString());
            if (json.getString("resultState").equals("true")) {
                PrefUtils.putBoolean(getActivity(), "bind_qq", true);
            } else {
                PrefUtils.putBoolean(getActivity(), "bind_qq", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideLoading();
    }

    /**
     * 更新聊天红点和健康指数
     */
    private void updateMsgStatus() {
        // Both requests report back through mHandler under separate what codes, so their replies
        // can arrive in either order.
        MessageCmd.INSTANCE.getChatPoint(getActivity(), mHandler, request_chat_what);
        UserCmd.INSTANCE.getMainData(PrefUtilsData.getUserId(),getActivity(),mHandler,request_health_score_what);
    }

    /**
     * 标识是否需要显示红点
     */
    private ImageView servePoint;

    /**
     * 标识是否需要显示红点
     *
     * @param msg
     */
    private void isSHowServeRedPoint(Message msg) {
        // When the reply is null, the method returns and the dot keeps its current visibility. A
        // parse failure likewise leaves it unchanged.
        if (msg.obj == null) {
            return;
        }
        try {
            HealthServiceBean healthServiceBean = gson.fromJson(msg.obj.toString(), HealthServiceBean.class);
            // Any total above zero shows the dot. A total of zero or less makes it INVISIBLE,
            // which still reserves its space, unlike the GONE used for chatPoint.
            if (healthServiceBean.getTotal() > 0) {
                servePoint.setVisibility(View.VISIBLE);
            }else{
                servePoint.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final int serve_red_point = 103;


    /**
     * The Callback is created with the fragment, so the Handler is bound to that thread's Looper.
     * Returning false lets Handler.handleMessage run afterwards; an unknown what code falls
     * through the switch without any effect.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case request_isbind_wx_what:
                    request_isbind_wx_what(msg);
                    break;
                case request_isbind_wb_what:
                    request_isbind_wb_what(msg);
                    break;
                case request_isbind_qq_what:
                    request_isbind_qq_what(msg);
                    break;
                case request_chat_what:
                    if (msg.obj != null) {
                        try {
                            // The cast assumes the reply is a String. A non-String obj throws
                            // ClassCastException, which the catch handles by hiding the dot.
                            String str = (String) msg.obj;
                            JSONObject json = new JSONObject(str);
                            // Example: a clictHealthConsultCount of 3 shows the dot, while 0, or a
                            // missing key that lands in the catch, hides it with GONE.
                            int chatCount = json.getInt("clictHealthConsultCount");
                            if (chatCount > 0) {
                                chatPoint.setVisibility(View.VISIBLE);
                            } else {
                                chatPoint.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            chatPoint.setVisibility(View.GONE);
                        }
                    }

                    break;
                case request_health_score_what:
                    if(msg.obj!=null){
                        try {
                            HealthScoreBean healthScoreBean = new Gson().fromJson((String) msg.obj, HealthScoreBean.class);
                            String healthTime = "";
                            // An empty or null LDTime falls back to today's date from TimeUtils.
                            // Otherwise only the first ten characters are kept, which is the date
                            // part of a longer timestamp.
                            if(TextUtils.isEmpty(healthScoreBean.getLDTime())){
                                mCalendar = Calendar.getInstance();
                                healthTime = TimeUtils.formatDateYYYYMMDD(mCalendar);
                            }else {
                                healthTime = healthScoreBean.getLDTime().substring(0, 10);
                            }

                            // The "0.00" pattern always gives two decimals, so 87.5 becomes
                            // "87.50" and 3 becomes "3.00".
                            String healthScore = df.format(healthScoreBean.getIWB());
                            // The score and date are written to preferences before the label is
                            // set from them. onResume then shows the same value, and the
                            // health-score click passes that date on.
                            PrefUtilsData.setHealthScore(healthScore + "");
                            PrefUtilsData.setScoreTime(healthTime);
                            tv_health_score.setText(PrefUtilsData.getHealthScore());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case serve_red_point:
                    isSHowServeRedPoint(msg);
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onInitView(Bundle savedInstanceState) {


        // Registration succeeds because the class declares an @Subscribe method; EventBus rejects
        // subscribers that have none. The registration stays active until onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        l_linear_left = (RelativeLayout) rootView.findViewById(R.id.l_linear_left);//详情

        user = (TextView) rootView.findViewById(R.id.layout_main_menu_username);
        layout_main_menu_headimg = (RoundImageView) rootView.findViewById(R.id.layout_main_menu_headimg);
        leftmenu_idcode = (TextView) rootView.findViewById(R.id.leftmenu_idcode);
        leftmenu_appointment_doctor = (RelativeLayout) rootView.findViewById(R.id.leftmenu_appointment_doctor);
        free_health_consult = (RelativeLayout) rootView.findViewById(R.id.leftmenu_health_consult);   //免费健康咨询
        counsel_record = (RelativeLayout) rootView.findViewById(R.id.leftmenu_counsel_record);   // 咨询记录
        myDoctor = (RelativeLayout) rootView.findViewById(R.id.leftmenu_myDoctor);   // 我的医生
        health_service = (RelativeLayout) rootView.findViewById(R.id.leftmenu_health_service);   // 我的服务
        my_health_activity = (RelativeLayout) rootView.findViewById(R.id.leftmenu_health_activity);
        user_my_friends = (RelativeLayout) rootView.findViewById(R.id.leftmenu_myfriends);
        my_Attention = (RelativeLayout) rootView.findViewById(R.id.leftmenu_myAttention);
        leftmenu_myAddress = (RelativeLayout) rootView.findViewById(R.id.leftmenu_myAddress);
        rl_my_red_packet = (RelativeLayout) rootView.findViewById(R.id.rl_my_red_packet);
        vMineRankingList = (RelativeLayout) rootView.findViewById(R.id.re_ranking_list);
        vMineWallet = (RelativeLayout) rootView.findViewById(R.id.re_mine_wallet);
        vHealthMineCoupon = (RelativeLayout) rootView.findViewById(R.id.re_mine_coupon);
        re_health_score = (RelativeLayout) rootView.findViewById(R.id.re_health_score);
        vSubscribleManage = (RelativeLayout) rootView.findViewById(R.id.re_subscribe);
        tv_health_score = (TextView) rootView.findViewById(R.id.tv_health_score);
        reShare = (RelativeLayout) rootView.findViewById(R.id.re_share_btn);
        chatPoint = (ImageView) rootView.findViewById(R.id.health_chat_message);
        servePoint = (ImageView) rootView.findViewById(R.id.serve_reddot_message);

        reTitle = (RelativeLayout) rootView.findViewById(R.id.content_myitem_title);
        titlelayout = (LinearLayout) rootView.findViewById(R.id.content_myitem_titleLayout);
        headBackground = (ImageView) rootView.findViewById(R.id.headimg_background);
        // Pushes the title content down by the status-bar height, so it starts below the status
        // bar.
        titlelayout.setPadding(0, AppUtils.getStatusHeight(mContext), 0, 0);
        // The score label uses the application-wide typeface from ksdApplication rather than the
        // default font.
        tv_health_score.setTypeface(ksdApplication.getApp().getTypeface());
        updateImageView(headBackground);

    }

    /**
     * @Description: 修改imageView的高度
     */
    private void updateImageView(ImageView imageView) {
        // The cast requires the image's parent to be a RelativeLayout; any other parent would
        // throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        // The blurred background is made as tall as the title area and as wide as its parent.
        lp.height = MeasureUtils.getHeight(reTitle);
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(lp);
    }


    @Override
    protected void onLoadData2Remote() {
        // Calls setListener again after initData. Registering the same listener again just
        // replaces the old one on each view.
        setListener();
    }

    @Override
    public void onClick(View v) {
        // The tap is dropped whenever ClickUtils.isClick() returns false, so nothing below runs
        // for it.
        if (!ClickUtils.isClick()) {
            return;
        }
        // The login state is re-read on each tap, because jumpActivity relies on this field and
        // the user may have logged in or out since the fragment was created.
        isLogin = PrefUtilsData.getIsLogin();
        switch (v.getId()) {
            case R.id.iv_left_back:
                getActivity().finish();
                break;
            case R.id.iv_right_setting:
                // This is the only launch that waits for a result. onActivityResult finishes the
                // host activity when it returns RESULT_OK.
                startActivityForResult(new Intent(getContext(), Jq_AppSettingActivity.class), MineActivity.FINSH_ACTIVITY);
                break;
            // This opens the profile screen without a login check; the row itself is visible only
            // while logged in.
            case R.id.l_linear_left: //个人信息详情
                Intent intent2 = new Intent(getActivity(), Ly_BasicDataActivity.class);
                startActivity(intent2);
                break;
            case R.id.leftmenu_appointment_doctor: ///预约挂号
                jumpActivity(RegistrationRecordActivity.class);
                break;
            case R.id.leftmenu_counsel_record:   // 咨询记录
                jumpActivity(NewConsultListActivity.class);
                break;
            case R.id.leftmenu_health_consult:
                jumpActivity(Cl_HealthFreeConsultationActivity.class);
                break;
            case R.id.leftmenu_health_service: //  我的服务
                jumpActivity(HealthServiceActivity.class);
                break;
            case R.id.leftmenu_myAddress://地址管理
                Intent intents_address = new Intent(getActivity(), AddressManagementActivity.class);
                // The address screen always receives the extra "flag" set to "1" from here.
                intents_address.putExtra("flag", "1");
                startActivity(intents_address);
                break;

            case R.id.leftmenu_myAttention://我的关注
                jumpActivity(Whn_AttentionActivity.class);
                break;
            case R.id.leftmenu_myDoctor: // 我的医生
                jumpActivity(HealthExpertsActivity.class);
                break;
            case R.id.re_health_score: // 健康指数
                Intent healthScore = new Intent(getActivity(), HealthScoreActivity.class);
                // Passes the score date cached by the last health-score reply, or by an earlier
                // session if no reply has arrived yet.
                healthScore.putExtra("intentTime", PrefUtilsData.getScoreTime());
                startActivity(healthScore);
                break;
            // The ranking, wallet, coupon and subscription rows start their screens directly,
            // without the login check that jumpActivity applies.
            case R.id.re_ranking_list: // 健康排行榜
                startActivity(new Intent(getActivity(), HealthRankingActivity.class));
                break;
            case R.id.re_mine_wallet: // 我的钱包
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.re_mine_coupon: // 优惠券
                Intent couponIntent = new Intent(getActivity(), DiscountCouponActivity.class);
                startActivity(couponIntent);
                break;


            case R.id.re_subscribe: // 订阅管理
                startActivity(new Intent(getActivity(), SubscribeManageActivity.class));
                break;
            case R.id.re_share_btn: //我要分享
                // setCallBack must have been called before this tap, because callBack is
                // dereferenced without a null check.
                callBack.callBack();
                break;
            case R.id.rl_my_red_packet: //跳转到【我的红包】
                // The red-packet row opens the same wallet screen as re_mine_wallet, but through
                // the login check.
                jumpActivity(WalletActivity.class);
                break;
        }
    }

    /**
     * 询问登录
     *
     * @param clazz
     */
    private void jumpActivity(Class clazz) {
        // When the user is not logged in, the login screen opens in place of the target, and the
        // target is not started after login.
        if (!isLogin) {
            Intent loginIntent = new Intent(getActivity(), Whn_LoginActivity.class);
            startActivity(loginIntent);
        } else {
            Intent intent_register_appointment = new Intent(getActivity(), clazz);
            startActivity(intent_register_appointment);
        }
    }

    /**
     * 修改用户名
     *
     * @param username
     */
    public void setUsername(String username) {
        user.setText(username);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only the chat dot is refreshed when the tab reappears. The health score and binding
            // checks are refreshed only in onResume.
            MessageCmd.INSTANCE.getChatPoint(getActivity(), mHandler, request_chat_what);
        }
    }

    // 分享回调接口
    public interface ShareCallBack {
        public void callBack();
    }

    // 自定义接口的回调函数
    private ShareCallBack callBack;

    // 自定义接口的回调函数
    public void setCallBack(ShareCallBack c) {
        callBack = c;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child launched for a result that returns
        // RESULT_OK finishes the host activity.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    /**
     * This is an empty subscriber. It exists so that EventBus.register in onInitView has a method
     * to bind to.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
    }

    @Override
    public void onDestroy() {
        // Unregistering here, before super.onDestroy, balances the register call in onInitView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    @Override
    protected BasePresenter onInitLogicImpl() {
        // The fragment uses no presenter; every request goes straight through UserCmd and
        // MessageCmd.
        return null;
    }

    /**
     * This always returns false, whatever the fragment's state.
     */
    public boolean onBackPressed() {
        return false;
    }


}
