/*
 * Shows the user's health index screen. Each onResume fires five requests: the prescription list,
 * the health-tree score, the friends' feed, the life-value indicators and the health score. Their
 * replies come back through OnRequestResult callbacks or through mHandler, in any order, and each
 * fills its own part of the screen. callBackJson parses the indicator payload and routes each
 * section to updateHealthEstimate, updateUI, updateForUI, updateSportUI or updateWeightAndHeight,
 * which find a row's children by shared ids such as rightImg, tv_score, tv_introduce, tv_name_gone
 * and rl_name. The stored age decides which rows appear and whether the weight row shows BMI or
 * height and weight. Recent assessments get a per-second countdown on one shared Timer, replaced
 * on each load and cancelled in onDestroy.
 */
package com.talvatia.app.activity.healthriskfactor;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthassessmentfileplan.HealthAssessment_And_HealthFile_WebViewActivity;
import com.talvatia.app.activity.healthservice.ServiceOrderActivity;
import com.talvatia.app.activity.lifetree.MyDynamicsAcitviy;
import com.talvatia.app.activity.lifetree.ZjlFriendsDynamicActivity;
import com.talvatia.app.activity.slidingmenu.Wjh_MyTreeActivity;
import com.talvatia.app.bean.clouddoctor.Cl_HealthRecipeBean;
import com.talvatia.app.bean.health.DynamicBean;
import com.talvatia.app.bean.health.HealthEstimate;
import com.talvatia.app.bean.health.Lcb_HealthTreeInfo;
import com.talvatia.app.bean.health.Lcb_LifeValueInfo;
import com.talvatia.app.bean.health.LifeValueBean;
import com.talvatia.app.bean.health.Ly_HealthScore;
import com.talvatia.app.bean.health.SportInfoBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.custom.HealthNewScoreLinearLayout;
import com.talvatia.app.custom.HealthNewTitleScoreLinearLayout;
import com.talvatia.app.net.MedicineCmd;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DateFormatForBefore;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.GradationScrollView;
import com.talvatia.app.view.VerticalSwitchTextView;
import com.talvatia.app.view.zxing.CustomTypeFaceTextView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Wyw_New_HealthScoreActivity extends BaseActivity implements View.OnClickListener,GradationScrollView.ScrollViewListener{
    /**
     * Written only by jumpTo; initData reads the intent extra of the same name into a local
     * variable instead.
     */
    private static String intentTime="";
    private RestApi mRestApi;
    /**
     * Set in callBackJson from preferences, falling back to 19 when empty; below 18 it hides adult
     * rows, switches the weight row to height/weight and relabels it in updateUI.
     */
    private int age;
    /**
     * Indicator rows, all of the same custom layout, so every update method finds their children
     * through the same child ids.
     */
    private HealthNewScoreLinearLayout lin_manbing, lin_zhongyi, lin_yali, lin_a_xingge, lin_yaoweijiance, lin_tizhongjiance, lin_tiwen, lin_zongdangucun, lin_zigansanyou
            , lin_hight_danbaidangucun, lin_low_danbaidangucun, lin_shousuoya, lin_yundongnenghao, lin_sansi, lin_yinjiu, lin_saturation, lin_electrocardiogram, lin_xuetang;
    private LinearLayout vLinHealthScore;
    /**
     * Rows for the first three prescriptions, mapped to indexes 0, 1 and 2 of recipeList in
     * onClick.
     */
    private HealthNewScoreLinearLayout recipe_one,recipe_two,recipe_thress;
    /**
     * Section title rows; callBackJson writes their list_num child to renumber the sections by
     * age.
     */
    private HealthNewTitleScoreLinearLayout vLinEvaluate,vLinInsist,vLinRead;
    private TextView vTvEvaluate,vTvInsist,vTvRead;
    /**
     * Extra weight value and unit inside lin_tizhongjiance, written only by updateWeightAndHeight
     * when the row shows height and weight.
     */
    private CustomTypeFaceTextView vWeightValue,vWeightdicUnit;
    private TextView vHealthName,vHealthNameMiddle;
    /**
     * Hold the two-decimal IWB value and the yellow-leaf count from the 771001 reply.
     */
    private TextView vProgressNum, vProgressRadio;
    private TextView vChufangTime_first,vChufangTime_second,vChufangTime_third,tv_more_prescription;
    /**
     * vFriendsDdynamicDetail is the vertical ticker that receives the lines built in
     * onLoadFriendsDynamic2Remote.
     */
    private VerticalSwitchTextView vFriendsDdynamicDetail, vFriendsTime,vFriendsSource;
    private TextView vheath_list_rank;
    private TextView scroeTime,tv_last_time;
    private ImageView vBack;
    /**
     * height is the scroll distance over which onScrollChanged fades the title in; width comes
     * from getScreenMessage.
     */
    private int  height,width;
    /**
     * Relative time of the feed entry being processed; it carries over to the next entry when that
     * entry's time cannot be parsed.
     */
    private String time;

    private BaseTitleView mDefaultTitle;
    private TextView vTitleName;
    /**
     * Ticker lines, with list_source holding each line's source value at the same index; both are
     * cleared on each feed reply.
     */
    private List<String> list = new ArrayList<String>();
    private List<String> list_source = new ArrayList<String>();
    private CircleImageView iv_info_doc_head;
    /**
     * Page sent with the prescription request; a reply for page 1 clears recipeList before adding
     * rows.
     */
    private int page = 1;
    private ArrayList<Cl_HealthRecipeBean> recipeList = new ArrayList<>();
    private Gson gson = new Gson();
    private Cl_HealthRecipeBean recipeBean;
    private LinearLayout discover_linLayout;
    private String month, year;
    /**
     * Message codes that mHandler switches on to tell request replies apart.
     */
    private static final int MANBING_WHAT = 100, request_code_what = 105;
    private static final int request_recipe_what = 200;
    private static final int request_health_score = 400;
    private LinearLayout lin_health_layout;
    private Context mContext;
    private Ly_HealthScore healthScore;
    private int healScore;

    /**
     * One timer serves all countdown tasks of a load; task holds the most recently scheduled one.
     */
    private Timer timer;
    private TimerTasks task;
    /**
     * Scratch values from feed parsing: money_in is a truncated count, money_double an amount,
     * result the last built ticker line.
     */
    private int money_in;
    private double money_double;
    private String money_score;
    private String result;
    /**
     * Pushes list into the ticker when a message with what 0 arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                vFriendsDdynamicDetail.setTextContent(list);
            }
        }
    };
    private GradationScrollView scrollView;
    private int progressScore;
    /**
     * Last parsed indicator payload from the 771007 reply.
     */
    private Lcb_LifeValueInfo lcb_LifeValueInfo;
    /**
     * Parsed 771001 reply; it stays null until that reply arrives, and the lin_health_score tap
     * does nothing until then.
     */
    private Lcb_HealthTreeInfo lcb_HealthTreeInfo;
    /**
     * Refresh dialog shown by requestPrescription and dismissed in the request_health_score branch
     * of mHandler.
     */
    private Dialog dialog;

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        // mContext is needed early by setPadding, which every row update calls to convert dp
        // values.
        mContext = this;
        mDefaultTitle = setDefaultTitle();
        // Kept so onScrollChanged can fade the title text along with the bar.
        vTitleName = mDefaultTitle.setLeftTitle("健康指数");
        mDefaultTitle.addRightImgButton(R.mipmap.health_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZjlFriendsDynamicActivity.jumpTo(getContext());
            }
        });
        mDefaultTitle.addRightImgButton(R.mipmap.health_math_read, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), Wjh_MyTreeActivity.class));
            }
        });
        // initView must run before initData, because initData writes into scroeTime, which
        // initView looks up.
        initView();
        initData();
        setOption();
    }

    private void initData() {
        // getStringExtra returns null when the extra is absent, and that is treated like an empty
        // value below.
        String intentTime = getIntent().getStringExtra("intentTime");
        // A value that already contains a CJK character is shown as is with the suffix; anything
        // else, including an empty value, is first formatted by TimeUtils.DDHHMM.
        if (checkStringContainChinese(intentTime)) {
            scroeTime.setText(intentTime + "日健康指数评分");
        } else {
            String formatDateYYYYMMDDHHMM = TimeUtils.DDHHMM(intentTime);
            scroeTime.setText(formatDateYYYYMMDDHHMM + "健康指数评分");
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    protected long lastClickTime;

    private RelativeLayout.LayoutParams lp;

    /**
     * Only stores the time in the static field; it does not start the activity.
     */
    public static void jumpTo(String intentTime) {
        Wyw_New_HealthScoreActivity.intentTime=intentTime;
    }

    /**
     * Binds every view and registers this activity as click listener for each tappable row, so a
     * row missing here can never reach onClick.
     */
    private void initView() {
        scroeTime = (TextView) findViewById(R.id.health_figure_time);
        scrollView = (GradationScrollView) findViewById(R.id.health_clear_haze_scrollView);
        iv_info_doc_head = (CircleImageView) findViewById(R.id.iv_info_doc_head);
        discover_linLayout = (LinearLayout) findViewById(R.id.discover_linLayout);
        discover_linLayout.setOnClickListener(this);
        lin_manbing = (HealthNewScoreLinearLayout) findViewById(R.id.lin_manbing);
        lin_manbing.setOnClickListener(this);
        lin_zhongyi = (HealthNewScoreLinearLayout) findViewById(R.id.lin_zhongyi);
        lin_zhongyi.setOnClickListener(this);
        lin_yali = (HealthNewScoreLinearLayout) findViewById(R.id.lin_yali);
        lin_yali.setOnClickListener(this);
        lin_a_xingge = (HealthNewScoreLinearLayout) findViewById(R.id.lin_a_xingge);
        lin_a_xingge.setOnClickListener(this);
        lin_tizhongjiance = (HealthNewScoreLinearLayout) findViewById(R.id.lin_tizhongjiance);
        lin_tizhongjiance.setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        linearLayout.setOnClickListener(this);
        lin_yaoweijiance = (HealthNewScoreLinearLayout) findViewById(R.id.lin_yaoweijiance);
        lin_yaoweijiance.setOnClickListener(this);
        lin_tiwen = (HealthNewScoreLinearLayout) findViewById(R.id.lin_tiwen);
        lin_tiwen.setOnClickListener(this);
        vProgressNum = (TextView) findViewById(R.id.progress_num);
        vProgressRadio = (TextView) findViewById(R.id.progress_radio);
        vFriendsDdynamicDetail = (VerticalSwitchTextView) findViewById(R.id.friends_dynamic_detail);
        vFriendsTime = (VerticalSwitchTextView) findViewById(R.id.friends_dynamic_time);
        vLinHealthScore = (LinearLayout) findViewById(R.id.lin_health_score);
        vLinHealthScore.setOnClickListener(this);
        lin_zongdangucun = (HealthNewScoreLinearLayout) findViewById(R.id.lin_zongdangucun);
        lin_zongdangucun.setOnClickListener(this);
        lin_zigansanyou = (HealthNewScoreLinearLayout) findViewById(R.id.lin_zigansanyou);
        lin_zigansanyou.setOnClickListener(this);
        lin_hight_danbaidangucun = (HealthNewScoreLinearLayout) findViewById(R.id.lin_hight_danbaidangucun);
        lin_hight_danbaidangucun.setOnClickListener(this);
        lin_low_danbaidangucun = (HealthNewScoreLinearLayout) findViewById(R.id.lin_low_danbaidangucun);
        lin_low_danbaidangucun.setOnClickListener(this);
        lin_shousuoya = (HealthNewScoreLinearLayout) findViewById(R.id.lin_shousuoya);
        lin_shousuoya.setOnClickListener(this);
        lin_electrocardiogram = (HealthNewScoreLinearLayout) findViewById(R.id.lin_electrocardiogram);
        lin_electrocardiogram.setOnClickListener(this);
        lin_yundongnenghao = (HealthNewScoreLinearLayout) findViewById(R.id.lin_yundongnenghao);
        lin_yundongnenghao.setOnClickListener(this);
        lin_sansi = (HealthNewScoreLinearLayout) findViewById(R.id.lin_sansi);
        lin_sansi.setOnClickListener(this);

        RelativeLayout rvFriendsDynamic = (RelativeLayout) findViewById(R.id.rv_friends_dynamic);
        rvFriendsDynamic.setOnClickListener(this);
        lin_yinjiu = (HealthNewScoreLinearLayout) findViewById(R.id.lin_yinjiu);
        lin_yinjiu.setOnClickListener(this);
        lin_saturation = (HealthNewScoreLinearLayout) findViewById(R.id.lin_saturation);
        lin_saturation.setOnClickListener(this);
        lin_xuetang = (HealthNewScoreLinearLayout) findViewById(R.id.lin_xuetang);
        lin_xuetang.setOnClickListener(this);

        tv_more_prescription = (TextView) findViewById(R.id.tv_more_prescription);
        tv_more_prescription.setOnClickListener(this);
        lin_health_layout = (LinearLayout) findViewById(R.id.lin_health_layout);
        recipe_one = (HealthNewScoreLinearLayout) findViewById(R.id.recipe_one);
        recipe_one.setOnClickListener(this);
        recipe_two = (HealthNewScoreLinearLayout) findViewById(R.id.recipe_two);
        recipe_two.setOnClickListener(this);
        recipe_thress = (HealthNewScoreLinearLayout) findViewById(R.id.recipe_thress);
        recipe_thress.setOnClickListener(this);
        // The same child id exists in each recipe row, so the lookup is scoped to the row to get
        // that row's date label.
        vChufangTime_first=(TextView)recipe_one.findViewById(R.id.tv_name_gone);
        vChufangTime_second=(TextView)recipe_two.findViewById(R.id.tv_name_gone);
        vChufangTime_third=(TextView)recipe_thress.findViewById(R.id.tv_name_gone);
        vLinEvaluate=(HealthNewTitleScoreLinearLayout)findViewById(R.id.lin_to_health_evaluate);
        vLinInsist=(HealthNewTitleScoreLinearLayout)findViewById(R.id.lin_insist);
        vLinRead=(HealthNewTitleScoreLinearLayout)findViewById(R.id.lin_read);
        // list_num is looked up inside each title row for the same reason: all three share the id.
        vTvEvaluate=(TextView)vLinEvaluate.findViewById(R.id.list_num);
        vTvInsist=(TextView)vLinInsist.findViewById(R.id.list_num);
        vTvRead=(TextView)vLinRead.findViewById(R.id.list_num);
        // These four children belong to the weight row and are used by updateUI and
        // updateWeightAndHeight to relabel it.
        vHealthName=(TextView)lin_tizhongjiance.findViewById(R.id.tv_name);
        vHealthNameMiddle=(TextView)lin_tizhongjiance.findViewById(R.id.tv_name_gone);
        vWeightValue=(CustomTypeFaceTextView)lin_tizhongjiance.findViewById(R.id.tv_weight);
        vWeightdicUnit=(CustomTypeFaceTextView)lin_tizhongjiance.findViewById(R.id.tv_weight_dicUnit);

        getScreenMessage();
        // mRestApi must be set before onResume fires the requests that use it.
        mRestApi = RestApi.getInstance();
    }


    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // Top of the scroll: transparent bar, dark back icon and black title.
        if (y <= 0) {
            mDefaultTitle.setBackgroundColor(Color.argb(0, 108, 173, 62));
            vBack.setImageResource(R.mipmap.left_jiantou_3);
            vTitleName.setTextColor(Color.BLACK);
        } else if (y > 0 && y <= height) {
            // Alpha grows linearly with scroll; with height 400 and y 100, scale is 0.25 and alpha
            // is 63 after the int cast of 63.75.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            mDefaultTitle.setBackgroundColor(Color.argb((int) alpha, 108, 173, 62));
            vBack.setImageResource(R.mipmap.left_white_jian_3);
            // 设置字体随滑动图片一块变得透明；
            vTitleName.setTextColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            // Past height the bar is fully opaque, and the icon and text keep the last colours set
            // in the middle branch.
            mDefaultTitle.setBackgroundColor(Color.argb(255, 108, 173, 62));
        }


    }

    /**
     * Fills every indicator row from the 771007 reply; a single catch wraps the whole body, so an
     * exception in any step leaves the rows after it unfilled.
     */
    private void callBackJson(String result) {
        MLog.d("AAAAAAA", result);
        Gson mGson = new Gson();
        try {

            String age1 = PrefUtilsData.getAge();
            PrefUtilsData.getBirthDate();
            PrefUtilsData.getGender();
            // An empty stored age counts as 19, which selects the adult layout.
            if(StringUtils.isEmpty(age1)) {
                age=19;
            }else{
                // A non-numeric stored age throws here, so nothing below runs.
                age = Integer.parseInt(age1);
            }
            // For minors the assessment section and the rows after it are hidden, and the
            // remaining sections are renumbered so insist becomes 1 and read becomes 2.
            if (age < 18) {
                vLinEvaluate.setVisibility(View.GONE);
                lin_manbing.setVisibility(View.GONE);
                lin_zhongyi.setVisibility(View.GONE);
                lin_yali.setVisibility(View.GONE);
                lin_yundongnenghao.setVisibility(View.GONE);
                lin_yaoweijiance.setVisibility(View.GONE);
                lin_shousuoya.setVisibility(View.GONE);
                lin_electrocardiogram.setVisibility(View.GONE);
                lin_saturation.setVisibility(View.GONE);
                vTvInsist.setText("1");
                vTvRead.setText("2");
            } else {
                lin_manbing.setVisibility(View.VISIBLE);
                lin_zhongyi.setVisibility(View.VISIBLE);
                lin_yali.setVisibility(View.VISIBLE);
                lin_yundongnenghao.setVisibility(View.VISIBLE);
                lin_yaoweijiance.setVisibility(View.VISIBLE);
                lin_shousuoya.setVisibility(View.VISIBLE);
                lin_electrocardiogram.setVisibility(View.VISIBLE);
                lin_saturation.setVisibility(View.VISIBLE);
                vTvEvaluate.setText("1");
                vTvInsist.setText("2");
                vTvRead.setText("3");
            }
            // The old timer must be cancelled before the three updateHealthEstimate calls below,
            // because they create a new Timer when the field is null; otherwise the previous
            // load's countdowns would keep writing to the same rows.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            lcb_LifeValueInfo = mGson.fromJson(result, Lcb_LifeValueInfo.class);
            updateHealthEstimate(lin_manbing, lcb_LifeValueInfo.getEvaluatePaper());//慢病风险
            updateHealthEstimate(lin_zhongyi, lcb_LifeValueInfo.getTcmPaper());//中医体质
            updateHealthEstimate(lin_yali, lcb_LifeValueInfo.getPressurePaper());//压力评估
            updateUI(lin_tiwen, lcb_LifeValueInfo.getTemperatureInfo());//体温
            updateUI(lin_yaoweijiance, lcb_LifeValueInfo.getWaistInfo());//腰围
            updateUI(lin_xuetang, lcb_LifeValueInfo.getBloodGlu());//血糖
            // Minors get height and weight in the weight row; adults get the BMI value.
            if (age < 18) {
                updateWeightAndHeight(lin_tizhongjiance,lcb_LifeValueInfo);
            } else {
                updateUI(lin_tizhongjiance, lcb_LifeValueInfo.getBmiInfo());//BMI
            }
            // Both lists go through updateForUI, which picks each row by dicCode; each call keeps
            // its own low and high values.
            updateForUI(lcb_LifeValueInfo.getBloodFat());//血脂
            updateForUI(lcb_LifeValueInfo.getBloodPressureInfo());//收缩压和舒张压
            updateUI(lin_electrocardiogram, lcb_LifeValueInfo.getHeartRate());//心率
            updateSportUI(lin_yundongnenghao, lcb_LifeValueInfo.getSportInfo());//运动能耗
            updateUI(lin_sansi, lcb_LifeValueInfo.getDietInfo());//三餐摄入
            updateUI(lin_yinjiu, lcb_LifeValueInfo.getDrinkInfo());//饮酒
            updateUI(lin_saturation, lcb_LifeValueInfo.getSpo2Info());//血氧
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param data 血脂或血压数据
     */
    private void updateForUI(List<LifeValueBean> data) {
        String low = "";
        String hight = "";
        LifeValueBean lifeValueBean = null;
        // A null list throws here as well and ends callBackJson's remaining updates.
        for (LifeValueBean bean : data) {
            String dicCode = bean.getDicCode();
            switch (Integer.parseInt(dicCode)) {
                case 10018:
                    low = bean.getValue();
                    lifeValueBean = bean;

                    break;
                case 10023:
                    hight = bean.getValue();

                    break;
                case 10147:
                    updateUI(lin_zigansanyou, bean);
                    break;
                case 10148://低密度胆固醇
                    updateUI(lin_low_danbaidangucun, bean);
                    break;
                case 10149://高密度胆固醇
                    updateUI(lin_hight_danbaidangucun, bean);
                    break;
                case 10151://总胆固醇
                    updateUI(lin_zongdangucun, bean);
                    break;
            }
        }
        // The combined value is written only when both halves are present; setValue changes the
        // parsed bean itself.
        if (lifeValueBean != null && !low.equals("") && !hight.equals("")) {
            lifeValueBean.setValue(low + "/" + hight);
            updateUI(lin_shousuoya, lifeValueBean);
            return;
        } else if (lifeValueBean != null && (low.equals("") || hight.equals(""))) {
            TextView tv_gone = (TextView) lin_shousuoya.findViewById(R.id.tv_name_gone);
            tv_gone.setVisibility(View.VISIBLE);
            RelativeLayout layout = (RelativeLayout) lin_shousuoya.findViewById(R.id.rl_name);
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //请求处方
        requestPrescription();
        redPacketAppFindrpByUserId();
        onLoadFriendsDynamic2Remote();
        onLoadgetLifeValue();
        requestHealthScore();
    }

    private void requestHealthScore(){
        // The reply arrives on mHandler under request_health_score, which also closes the refresh
        // dialog.
        UserCmd.INSTANCE.getHealthScoreData("true",this, mHandler, request_health_score);
    }

    private void requestPrescription(){
        // Opened before the prescription request, but closed only when the health-score reply is
        // handled.
        dialog= DialogUtils.showRefreshDialog(this);
        // Three rows per page, matching the three recipe rows on screen.
        MedicineCmd.INSTANCE.getHealthRecipeList(page, 3, null, null, this, mHandler, request_recipe_what,PrefUtilsData.getUserId());
    }

    /**
     * Posts the user id under code 771007; usable replies go to callBackJson.
     */
    private void onLoadgetLifeValue(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRestApi.postElse("771007", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // Replies that are empty or contain "err" anywhere are dropped without a message;
                // only onFail and netUnlink show a toast.
                if (!result.isEmpty() && !result.contains("err")) {
                    callBackJson(result);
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

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread, so the view updates below can touch views directly.
            switch (msg.what) {
                case request_recipe_what:
                    if (msg.obj != null) {
						try {
                            // Page 1 replaces the list; any other page appends to it.
                            if (page == 1) {
                                recipeList.clear();
                            }
                            // The reply must be a JSON object with a "rows" array string; anything
                            // else throws and is only logged.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            Type type = new TypeToken<List<Cl_HealthRecipeBean>>() {
                            }.getType();
                            List<Cl_HealthRecipeBean> list = gson.fromJson(jsonObject.getString("rows"), type);
                            recipeList.addAll(list);
                            // Rows 1 to 3 are hidden first and then shown to match the list
                            // size.
                            lin_health_layout.setVisibility(View.GONE);
                            // An empty list disables the more-prescriptions button and changes its
                            // text; a non-empty list enables it again.
                            if (recipeList.size() == 0) {
                                discover_linLayout.setVisibility(View.VISIBLE);
                                lin_health_layout.setVisibility(View.GONE);
                                tv_more_prescription.setText("暂无健康处方");
                                tv_more_prescription.setEnabled(false);
                            } else {
                                discover_linLayout.setVisibility(View.VISIBLE);
                                lin_health_layout.setVisibility(View.VISIBLE);
                                tv_more_prescription.setEnabled(true);
                            }

                            // Dates are written before visibility is set, and only for list sizes
                            // 1 to 3.
                            updateTime(recipeList);
                            // All three rows are hidden first, then the first N are shown for N
                            // from 1 to 3; any other size leaves all three hidden.
                            recipe_one.setVisibility(View.GONE);
                            recipe_two.setVisibility(View.GONE);
                            recipe_thress.setVisibility(View.GONE);
                            if(recipeList.size()==1){
                                recipe_one.setVisibility(View.VISIBLE);
                            }else if(recipeList.size()==2){
                                recipe_one.setVisibility(View.VISIBLE);
                                recipe_two.setVisibility(View.VISIBLE);
                            }else if(recipeList.size()==3){
                                recipe_one.setVisibility(View.VISIBLE);
                                recipe_two.setVisibility(View.VISIBLE);
                                recipe_thress.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
							e.printStackTrace();
						}
                    } else {
                        // A null obj means no reply, so a connection timeout toast is shown.
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
                case request_health_score:
                    // Dismissed first, so the dialog closes even if parsing below fails.
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    try {
                        // A null obj throws inside the try and is only logged, leaving healthScore
                        // as it was.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        healthScore = new Gson().fromJson(jsonObject.toString(), Ly_HealthScore.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Writes "MM月dd日" labels for up to three recipes: createTime is split on '-', index 1 gives
     * the month and the first two characters of index 2 give the day. A createTime with fewer than
     * three parts or a day part shorter than two characters throws; the handler's catch then stops
     * before the rows are shown.
     */
    private void updateTime(List<Cl_HealthRecipeBean> list) {
        if(list.size()==1){
            Cl_HealthRecipeBean recipeBean_one = list.get(0);
            String[] split_one = recipeBean_one.getCreateTime().split("-");
            String year1=split_one[0];
            String month1=split_one[1];
            String a= split_one[2];
            String b = a.substring(0, 2);
            vChufangTime_first.setText(month1 + "月" + b + "日");
        }else if(list.size()==2){
            Cl_HealthRecipeBean recipeBean_one = list.get(0);
            String[] split_one = recipeBean_one.getCreateTime().split("-");
            String year1=split_one[0];
            String month1=split_one[1];
            String a= split_one[2];
            String b = a.substring(0, 2);
            vChufangTime_first.setText(month1 + "月" + b + "日");
            Cl_HealthRecipeBean recipeBean_two = list.get(1);
            String[] split_two = recipeBean_two.getCreateTime().split("-");
            String year2=split_two[0];
            String month2=split_two[1];
            String c= split_two[2];
            String d = c.substring(0, 2);
            vChufangTime_second.setText(month2 + "月" + d + "日");
        }else if(list.size()==3){
            Cl_HealthRecipeBean recipeBean_one = list.get(0);
            String[] split_one = recipeBean_one.getCreateTime().split("-");
            String year1=split_one[0];
            String month1=split_one[1];
            String a= split_one[2];
            String b = a.substring(0, 2);
            vChufangTime_first.setText(month1 + "月" + b + "日");

            Cl_HealthRecipeBean recipeBean_two = list.get(1);
            String[] split_two = recipeBean_two.getCreateTime().split("-");
            String year2=split_two[0];
            String month2=split_two[1];
            String c= split_two[2];
            String d = c.substring(0, 2);
            vChufangTime_second.setText(month2 + "月" + d + "日");

            Cl_HealthRecipeBean recipeBean_three = list.get(2);
            String[] split_three = recipeBean_three.getCreateTime().split("-");
            String year3=split_three[0];
            String month3=split_three[1];
            String e= split_three[2];
            String f = e.substring(0, 2);
            vChufangTime_third.setText(month3 + "月" + f + "日");
        }
    }

    /**
     * Loads the first three entries of the friends' feed and turns each into one ticker line.
     */
    private void onLoadFriendsDynamic2Remote() {
        JSONObject jsonObject = new JSONObject();
        try {
            // list is cleared on each reply, so each resume replaces the entries in the
            // ticker.
            jsonObject.put("page", 1);
            jsonObject.put("rows", 3);
            jsonObject.put("isGroup", 0);
            jsonObject.put("userId", PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same reply filter as the other postElse calls: an empty reply or one containing "err" is
        // ignored.
        mRestApi.postElse("771008", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                if (!response.isEmpty() && !response.contains("err")) {
                    try {
                        Gson gson = new Gson();
                        DynamicBean infoCommunity = gson.fromJson(response, DynamicBean.class);
                        List<DynamicBean.ROWSBean> list_infoCommunity = infoCommunity.getROWS();
                        // Cleared on each reply, so each resume replaces the ticker entries.
                        list.clear();
                        list_source.clear();
                        if (list_infoCommunity.size() > 0) {
                            for (int i = 0; i < list_infoCommunity.size(); i++) {
                                String type = list_infoCommunity.get(i).getTYPE1();
                                String username = list_infoCommunity.get(i).getUSERNAME();
                                String alisName = list_infoCommunity.get(i).getALIASNAME();
                                String   moneyScore=list_infoCommunity.get(i).getMONEYSCORE()+"";

                                String source = list_infoCommunity.get(i).getSOURCE1();
                                String time = list_infoCommunity.get(i).getCTIME();
                                // The server time has a 'T' between date and time; replacing it
                                // lets SimpleDateFormat parse it with the pattern below.
                                if (!time.equals("")) {
                                    time = time.replace("T", " ");//将服务端任务时间格式进行转换
                                }
                                // For parsing, single m and s letters still accept two-digit
                                // minutes and seconds.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
                                if (!TextUtils.isEmpty(time)) {
                                    try {
                                        // A parse failure is swallowed, and the field keeps the
                                        // previous entry's relative time.
                                        Date date = format.parse(time);
                                        Wyw_New_HealthScoreActivity.this.time = DateFormatForBefore.format(date);
                                    } catch (Exception e) {
                                    }
                                }
                                // Red packet entries show the amount as a double, prefer the alias
                                // over the user name, and use one of three phrasings chosen by the
                                // source values "0", "1" and "2".
                                if (type.equals("红包")) {
                                    money_double = list_infoCommunity.get(i).getMONEYSCORE();
                                    moneyScore = "" + money_double;
                                    if (!StringUtils.isEmpty(alisName)) {
                                        username = alisName;
                                    }

                                    if (source.equals("0")) {
                                        result = username + "  抢了TA的红包 " + moneyScore + "元 " + Wyw_New_HealthScoreActivity.this.time;
                                    } else if (source.equals("1")) {
                                        result = username + "  抢了TA的好友红包 " + moneyScore + "元 " + Wyw_New_HealthScoreActivity.this.time;
                                    } else if (source.equals("2")) {
                                        result = username + "  收取红包 " + moneyScore + "元 " + Wyw_New_HealthScoreActivity.this.time;
                                    }
                                } else {
                                    // Other entries show the amount cast to int, so 12.9 displays
                                    // as 12, followed by the source text and the relative time.
                                    money_in = (int) list_infoCommunity.get(i).getMONEYSCORE();

                                    if(!StringUtils.isEmpty(alisName)){
                                        result = alisName + "  " + source + " " + money_in + "个颗粒物 " + Wyw_New_HealthScoreActivity.this.time;

                                    }else{
                                        result = username + "  " + source + " " + money_in + "个颗粒物 " + Wyw_New_HealthScoreActivity.this.time;

                                    }


                                }
                                //处理时间
                                int startTime = result.indexOf(Wyw_New_HealthScoreActivity.this.time);
                                int endTiem = startTime + Wyw_New_HealthScoreActivity.this.time.length();
                                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(result);
                                BackgroundColorSpan redSpan = new BackgroundColorSpan(Color.RED);
                                spannableBuilder.setSpan(redSpan, startTime, endTiem, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // toString returns the plain text, so the ticker receives the line
                                // without the span.
                                list.add(spannableBuilder.toString());
                                list_source.add(source);
                            }
                        } else {
                            // With no entries, one invitation line is shown instead.
                            list.add("邀请好友一起来玩～");
                        }
                        // The text is cleared before the new list is handed to the ticker.
                        vFriendsDdynamicDetail.setText("");
                        vFriendsDdynamicDetail.setTextContent(list);
                    } catch (Exception exception) {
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
     * Loads the health-tree info under code 771001 and shows its IWB and yellow-leaf count.
     */
    private void redPacketAppFindrpByUserId() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRestApi.postElse("771001", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (!result.isEmpty() && !result.contains("err")) {
                    try {
                        lcb_HealthTreeInfo = new Gson().fromJson(result, Lcb_HealthTreeInfo.class);
                        if (lcb_HealthTreeInfo != null) {
                            float iwb = lcb_HealthTreeInfo.getIWB();
                            // Two decimals with DecimalFormat's default half-even rounding, so
                            // 3.14159 becomes "3.14".
                            DecimalFormat df = new DecimalFormat("0.00");
                            String format = df.format(iwb);
                            // The formatted value is also saved to preferences, where other
                            // screens can read it.
                            PrefUtilsData.setHealthScore(format);
                            vProgressRadio.setText(format);
                            vProgressNum.setText(lcb_HealthTreeInfo.getYellowLeaves() + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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

    @Override
    public void onClick(View v) {

        // A tap within 1000 ms of the last accepted tap is ignored and resets lastClickTime to 0,
        // so the next tap always passes. Taps at t, t+400 and t+600: the second is ignored and the
        // third opens the screen.
        if (Math.abs(lastClickTime - System.currentTimeMillis()) < 1000) { //不到一秒不让点重复开启了
            lastClickTime = 0;
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.lin_health_score:
                if (lcb_HealthTreeInfo == null) return;
                MyDynamicsAcitviy.jumpTo(this, lcb_HealthTreeInfo.getIWB());
                break;
            case R.id.lin_manbing:

                // The three assessment rows first pass AppUtils.checkUserIdentityInformation; the
                // runnable then logs an analytics event and navigates.
                AppUtils.checkUserIdentityInformation(this, new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(Wyw_New_HealthScoreActivity.this, "risk_assessment_event");
                        AppUtils.gotoAcitivity(Wyw_New_HealthScoreActivity.this, 0);

                    }
                });

                break;
            case R.id.lin_zhongyi:
                AppUtils.checkUserIdentityInformation(this, new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(Wyw_New_HealthScoreActivity.this, "risk_assessment_event");
                        AppUtils.gotoAcitivity(Wyw_New_HealthScoreActivity.this, 1);

                    }
                });


                break;
            case R.id.lin_yali:

                AppUtils.checkUserIdentityInformation(this, new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(Wyw_New_HealthScoreActivity.this, "risk_assessment_event");
                        AppUtils.gotoAcitivity(Wyw_New_HealthScoreActivity.this, 3);

                    }
                });


                break;
            case R.id.lin_a_xingge:


                // The remaining indicator rows navigate directly with a fixed index per row passed
                // to AppUtils.gotoAcitivity.
                AppUtils.gotoAcitivity(this, 2);


                break;
            case R.id.lin_yaoweijiance:


                AppUtils.gotoAcitivity(this, 12);


                break;
            case R.id.lin_tiwen:


                AppUtils.gotoAcitivity(this, 15);


                break;
            case R.id.lin_zongdangucun:


                AppUtils.gotoAcitivity(this, 21);

                break;
            case R.id.lin_zigansanyou:


                AppUtils.gotoAcitivity(this, 18);

                break;
            case R.id.lin_tizhongjiance:
                AppUtils.gotoAcitivity(this, 11);
                break;
            case R.id.lin_yundongnenghao:

                AppUtils.gotoAcitivity(this, 25);

                break;
            case R.id.lin_low_danbaidangucun:

                AppUtils.gotoAcitivity(this, 19);

                break;
            case R.id.lin_hight_danbaidangucun:

                AppUtils.gotoAcitivity(this, 20);

                break;
            case R.id.lin_shousuoya:

                AppUtils.gotoAcitivity(this, 16);

                break;
            case R.id.lin_xuetang:
                AppUtils.gotoAcitivity(this, 17);

                break;
            case R.id.lin_electrocardiogram:
                AppUtils.gotoAcitivity(this, 14);

                break;
            case R.id.lin_saturation:
                AppUtils.gotoAcitivity(this, 26);

                break;
            case R.id.lin_yinjiu:
                AppUtils.gotoAcitivity(this, 23);

                break;
            case R.id.lin_sansi:
                AppUtils.gotoAcitivity(this, 22);
                break;
            case R.id.linearLayout:
                startActivity(new Intent(this, HealthDangerListActivity.class));
                break;
            case R.id.discover_linLayout:
                // Opens the service order screen with fixed arguments; the picture comes from the
                // "servePic" preference, with a built-in default.
                ServiceOrderActivity.jumpTo(this, 4, "40324351585716224100001", "", PrefUtils.getString(this, "servePic", "https://images.example/upload/plat_service/image/service.png"), "个性化健康改善指导", "测试添加机构", 58.00, false, "", "", "", "1", "");
                break;
            //保健处方list跳转
            case R.id.tv_more_prescription:
                AppUtils.gotoAcitivity(this, 9);
                break;
            case R.id.recipe_one:
                // Recipe rows are visible only when recipeList holds at least that many items,
                // which keeps these indexes in range for a tap.
                recipeBean= recipeList.get(0);
                IntentToWeb(recipeBean);
                break;
            case R.id.recipe_two:
                recipeBean= recipeList.get(1);
                IntentToWeb(recipeBean);
                break;
            case R.id.recipe_thress:
                recipeBean= recipeList.get(2);
                IntentToWeb(recipeBean);
                break;
            case R.id.rv_friends_dynamic:
                ZjlFriendsDynamicActivity.jumpTo(this);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the web view screen with the selected recipe and type 6.
     */
    private void IntentToWeb(Cl_HealthRecipeBean recipeBean) {
        Intent intent = new Intent(this, HealthAssessment_And_HealthFile_WebViewActivity.class);
        intent.putExtra("recipeBean", recipeBean);
        intent.putExtra("type", 6);
        startActivity(intent);
    }

    /**
     * 更新运动信息
     */
    private void updateSportUI(View view, SportInfoBean sport) {

        TextView introduce = (TextView) view.findViewById(R.id.tv_introduce);
        introduce.setVisibility(View.VISIBLE);
        LinearLayout ll_bujsu_jinji = (LinearLayout) view.findViewById(R.id.ll_sport_score);
        ImageView imageView = (ImageView) view.findViewById(R.id.rightImg);
        setPadding(imageView);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
        TextView tv_dicUnit = (TextView) view.findViewById(R.id.tv_dicUnit);
        boolean stepServiceRunning = PrefUtils.getBoolean(Wyw_New_HealthScoreActivity.this, "stepServiceRunning", true);
        String measureTime ="";
        if (stepServiceRunning) {
            ll_bujsu_jinji.setVisibility(View.VISIBLE);
            TextView tvStep = (TextView) view.findViewById(R.id.run_num);
            TextView tvRunNumUnit = (TextView) view.findViewById(R.id.tv_unit);
            TextView sport_score = (TextView) view.findViewById(R.id.tv_sport_score);
            ProgressBar pv_sport_score = (ProgressBar) view.findViewById(R.id.pb__sport_progressbar);
            // Duration is derived from steps at 0.75 s each: 1000 steps give 750 s, which is shown
            // as "12'30''".
            int step = PrefUtils.getInt(Wyw_New_HealthScoreActivity.this, "steps", 0);
            float seconds = step * 0.75F;
            float calories = PrefUtils.getFloat(Wyw_New_HealthScoreActivity.this, "calories", 0f);
            double weight = PrefUtilsData.getWeight();
            // Progress maximum is floor(0.052 × weight × 40 × 60); a weight of 60 gives 7488. A
            // non-positive weight returns here, leaving the rest of the row unfilled.
            double weightScore = 0.052 * weight * 40 * 60;
            double floorMax = Math.floor(weightScore);
            pv_sport_score.setMax((int) floorMax);
            if (floorMax <= 0) {
                return;
            }
            // Minutes and seconds are padded to two digits, so 5 minutes and 7 seconds become
            // "05'07''".
            int second = (int) seconds % 60;
            int min = (int) seconds / 60;
            String mins = String.valueOf(min);
            if (min < 10) {
                mins = "0" + mins;
            }
            String seconds_str = String.valueOf(second);
            if (second < 10) {
                seconds_str = "0" + seconds_str;
            }
            measureTime = mins + "'" + seconds_str + "''";
            // The shown text is "/mm'ss''/" followed by the calories truncated to int.
            measureTime = "/" + measureTime + "/" + (int) calories;

            if (StringUtils.isEmpty(step + "")) {
                step = 0;
            }
            if (step == 0) {
                step = 0;
            }
            tvStep.setText(step + "");

            tvStep.setTypeface(ksdApplication.getApp().getTypeface());
            sport_score.setText(measureTime);
            sport_score.setTypeface(ksdApplication.getApp().getTypeface());
            tvRunNumUnit.setText("Kcal");
            tvRunNumUnit.setTypeface(ksdApplication.getApp().getTypeface());
            // Progress is the raw step count measured against the weight-based maximum.
            pv_sport_score.setProgress(step);
            // The introduce line shows the current time instead of a measurement time.
            measureTime = TimeUtils.formatDateYYYYMMDDHHMM(new Date());
            introduce.setText(measureTime);

            return;
        }
        // In server mode sport must be non-null; a null throws out to callBackJson's catch.
        measureTime = sport.getMeasureTime();
        if (measureTime == null || measureTime.equals("")) {
            measureTime = "";
        } else {
            //将时间中的T替换为空格
            measureTime = measureTime.replace("T", " ");
        }

        // Unlike the other updaters, an empty time here shows rl_name and hides tv_name_gone.
        if (measureTime.equals("")) {
            TextView tv_gone = (TextView) view.findViewById(R.id.tv_name_gone);
            tv_gone.setVisibility(View.GONE);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_name);
            layout.setVisibility(View.VISIBLE);
        }
        // Enable is a string here; only "true" gives the coloured arrow.
        if (sport.getEnable() != null) {
            if (sport.getEnable().equals("true")) {
                imageView.setImageResource(R.mipmap.right_color);
            } else {
                imageView.setImageResource(R.mipmap.right_color_gray);
            }
        }
        // Source 6 shows the step block and hides the introduce line.
        if (!StringUtils.isEmpty(sport.getSource() + "") && sport.getSource() == 6) {
            introduce.setVisibility(View.GONE);
            ll_bujsu_jinji.setVisibility(View.VISIBLE);
            TextView tvStep = (TextView) view.findViewById(R.id.run_num);
            TextView tvRunNumUnit = (TextView) view.findViewById(R.id.tv_unit);
            TextView sport_score = (TextView) view.findViewById(R.id.tv_sport_score);
            ProgressBar pv_sport_score = (ProgressBar) view.findViewById(R.id.pb__sport_progressbar);
        }

        // Source 3 hides the step block and shows the total kcal in tv_score with a "kcal" unit.
        if (!StringUtils.isEmpty(sport.getSource() + "") && sport.getSource() == 3){
            introduce.setVisibility(View.VISIBLE);
            ll_bujsu_jinji.setVisibility(View.GONE);
            String valueStr = sport.getTotalKcal()+"";
            if(valueStr == null){
                valueStr = "";
            }
            tv_score.setText(valueStr);
            if(!valueStr.equals("")){
                tv_dicUnit.setText("kcal");
            }
        }

    }

    /**
     * @param healthEstimate 更新健康测评信息
     */
    private void updateHealthEstimate(View view, HealthEstimate healthEstimate) {
        TextView introduce = (TextView) view.findViewById(R.id.tv_introduce);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
        ImageView imageView = (ImageView) view.findViewById(R.id.rightImg);
        TextView tv_dicUnit=(TextView)view.findViewById(R.id.tv_dicUnit);
        tv_dicUnit.setVisibility(View.GONE);
        setPadding(imageView);
        // healthEstimate must be non-null; a null throws out to callBackJson's catch.
        boolean enable = healthEstimate.isEnable();
        if (enable) {
            imageView.setImageResource(R.mipmap.right_color_gray);
        }
        String measureTime = healthEstimate.getDataTime();
        if (measureTime == null || measureTime.equals("")) {
            measureTime = "";
        } else {
            //将时间中的T替换为空格
            measureTime = measureTime.replace("T", " ");
        }
        introduce.setText(measureTime);
        // With no assessment time the row falls back to its name-only state, and nothing is
        // scheduled.
        if (measureTime.equals("")) {
            TextView tv_gone = (TextView) view.findViewById(R.id.tv_name_gone);
            tv_gone.setVisibility(View.VISIBLE);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_name);
            layout.setVisibility(View.GONE);
        }
        if (measureTime.equals("")) {
            return;
        }
        // The deadline is the assessment time plus one month; once DateUtil.timeCompare no longer
        // reports the deadline as later than now, the score text is cleared instead of counting
        // down.
        String format = DateUtil.addMonth(measureTime, 1);
        boolean timeCompare = DateUtil.timeCompare(format, DateUtil.getLongStr(new Date()));
        if (!timeCompare) {
            tv_score.setText("");
            return;
        }

        // Each call overwrites task. The tasks of one load share timer, which is replaced on
        // each load and cancelled in onDestroy.
        if (timer == null) {
            timer = new Timer();
        }
        task = new TimerTasks(format, tv_score);
        // First tick after 1 s, then every second, updating this row's tv_score.
        timer.schedule(task, 1000, 1000);
    }

    /**
     * @param lifeValueBean 更新指标项界面
     */
    private void updateUI(View view, LifeValueBean lifeValueBean) {
        ImageView rightImg = (ImageView) view.findViewById(R.id.rightImg);
        setPadding(rightImg);
        if (lifeValueBean == null) {
            rightImg.setImageResource(R.mipmap.right_color_gray);
            TextView tv_gone = (TextView) view.findViewById(R.id.tv_name_gone);
            tv_gone.setVisibility(View.VISIBLE);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_name);
            layout.setVisibility(View.GONE);
            return;
        }
        // vHealthName belongs to the weight row, so for minors that label is set whenever any row
        // is updated.
        if(age<18){
            vHealthName.setText("身高/体重");
        }

        boolean enable = lifeValueBean.isEnable();
        // The arrow is coloured only for enabled values.
        if (!enable) {
            rightImg.setImageResource(R.mipmap.right_color_gray);
        } else {
            rightImg.setImageResource(R.mipmap.right_color);
        }
        TextView introduce = (TextView) view.findViewById(R.id.tv_introduce);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
        TextView tv_dicUnit=(TextView)view.findViewById(R.id.tv_dicUnit);
        String measureTime = lifeValueBean.getMeasureTime();
        if (measureTime == null || measureTime.equals("")) {
            measureTime = "";
        } else {
            //将时间中的T替换为空格
            measureTime = measureTime.replace("T", " ");
        }
        introduce.setText(measureTime);

        // An empty time switches to the name-only state, but the value below is still written into
        // the hidden layout.
        if (measureTime.equals("")) {
            TextView tv_gone = (TextView) view.findViewById(R.id.tv_name_gone);
            tv_gone.setVisibility(View.VISIBLE);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_name);
            layout.setVisibility(View.GONE);
        }
        String valueStr = lifeValueBean.getValue();
        String dicUnit = lifeValueBean.getDicUnit();
        if(valueStr == null || valueStr.equals("")){
            valueStr = "";
        }
        tv_score.setText(valueStr);
        // For dicCodes 10766 and 10767 the unit is hidden, and the heart-rate and oxygen override
        // below is skipped.
        if(lifeValueBean.getDicCode().equals("10766") || lifeValueBean.getDicCode().equals("10767") ){
             tv_dicUnit.setVisibility(View.GONE);
        }else{
           // With an empty value the unit text keeps whatever it held before.
           if(!valueStr.equals("")){
           	 if(valueStr.equals("kcal")){
           	 	tv_dicUnit.setText("Kcal");
           	 }else{
           	 	tv_dicUnit.setText(dicUnit);
           	 }
           }

            // The heart-rate and oxygen rows hide score and unit and always show a grey arrow,
            // whatever enable was.
            if (view.equals(lin_electrocardiogram) || view.equals(lin_saturation)) {
                rightImg.setVisibility(View.VISIBLE);
                rightImg.setImageResource(R.mipmap.right_color_gray);
                setPadding(rightImg);
                tv_score.setVisibility(View.GONE);
                tv_dicUnit.setVisibility(View.GONE);

            }
        }
    }

    /**
     * @param view 更新BMI中身高体重数据
     */
    private void updateWeightAndHeight(View view, Lcb_LifeValueInfo lcb_lifeValueInfo) {
        TextView introduce = (TextView) view.findViewById(R.id.tv_introduce);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
        TextView tv_dicUnit=(TextView)view.findViewById(R.id.tv_dicUnit);
        ImageView rightImg = (ImageView) view.findViewById(R.id.rightImg);
        setPadding(rightImg);
        rightImg.setImageResource(R.mipmap.right_color_gray);
        TextView tv_gone = (TextView) view.findViewById(R.id.tv_name_gone);
        tv_gone.setVisibility(View.GONE);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_name);
        layout.setVisibility(View.VISIBLE);
        // All three beans must be non-null; these reads sit outside the inner try, so a null
        // throws out to callBackJson's catch.
        LifeValueBean weightInfo = lcb_lifeValueInfo.getWeightInfo();
        LifeValueBean heightInfo = lcb_lifeValueInfo.getHeightInfo();
        LifeValueBean bmiInfo = lcb_lifeValueInfo.getBmiInfo();
        String tempTime = bmiInfo.getMeasureTime();
        String weight = weightInfo.getValue();
        String height = heightInfo.getValue();
        String height_dicUnit=heightInfo.getDicUnit();
        String weight_dicUnit=weightInfo.getDicUnit();
        // With no BMI time, the row shows only the middle label "身高/体重" and clears its texts.
        if (StringUtils.isEmpty(tempTime)) {
            layout.setVisibility(View.GONE);
            vHealthNameMiddle.setVisibility(View.VISIBLE);
            vHealthNameMiddle.setText("身高/体重");
            introduce.setText("");
            tv_score.setText("");
        } else {
            try {
                layout.setVisibility(View.VISIBLE);
                vHealthNameMiddle.setVisibility(View.GONE);
                introduce.setText(TimeUtils.formatDateYYYYMMDD5(tempTime));
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tv_dicUnit.getLayoutParams();
                ViewGroup.MarginLayoutParams lp_weight = (ViewGroup.MarginLayoutParams) vWeightdicUnit.getLayoutParams();
                // When both values are present they are shown as "height unit/weight unit" with no
                // margins. When only one is present, its unit gets an 8 dp left margin. When
                // neither is present, all four texts are cleared.
                if (!StringUtils.isEmpty(height) && !StringUtils.isEmpty(weight)) {
                    lp.setMargins(0,0,0,0);
                    lp_weight.setMargins(0, 0, 0, 0);
                    tv_score.setText(height);
                    tv_dicUnit.setText(height_dicUnit);
                    vWeightValue.setText("/" + weight);
                    vWeightdicUnit.setText(weight_dicUnit);
                }else if(!StringUtils.isEmpty(height)){
                    lp.setMargins(DisUtil.dp2px(this,8),0,0,0);
                    tv_score.setText(height);
                    tv_dicUnit.setText(height_dicUnit);
                }else if(!StringUtils.isEmpty(weight)){
                    lp_weight.setMargins(DisUtil.dp2px(this,8),0,0,0);
                    vWeightValue.setText(weight);
                    vWeightdicUnit.setText(weight_dicUnit);
                }else{
                    tv_score.setText("");
                    tv_dicUnit.setText("");
                    vWeightValue.setText("");
                    vWeightdicUnit.setText("");
                }
                vHealthName.setText("身高/体重");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Pads 5 dp on the left, top and bottom and 0 on the right, converted through mContext.
     */
    private void setPadding(ImageView imageView) {
        imageView.setPadding(DisUtil.dip2px(mContext,5),DisUtil.dip2px(mContext,5),0,DisUtil.dip2px(mContext,5));
    }


    /**
     * Cancels the last countdown task and the countdown timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tasks from earlier loads have already ended, because callBackJson cancelled their timer.
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Bolds the characters starting at index 13, as many as startNum has digits: 1–9 bolds
     * [13,14), 10–99 bolds [13,15), above 99 bolds [13,16), and 0 or negative bolds nothing. alias
     * must reach the end index, or setSpan throws.
     */
    private void setTextViewStytle(int startNum, String alias, TextView vFriendsDdynamicDetail) {
        SpannableStringBuilder styleTwoTextBuilder = new SpannableStringBuilder(alias);
        StyleSpan bs = new StyleSpan(Typeface.BOLD);
        if (startNum > 0 && startNum < 10) {
            styleTwoTextBuilder.setSpan(bs, 13, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (startNum >= 10 && startNum <= 99) {
            styleTwoTextBuilder.setSpan(bs, 13, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (startNum > 99) {
            styleTwoTextBuilder.setSpan(bs, 13, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        vFriendsDdynamicDetail.setText(styleTwoTextBuilder);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.wyw_health_score_activity;
    }

    private void setOption() {

    }

    @Override
    protected void onLoadData2Remote() {

    }

    /**
     * Countdown tick for one assessment row, holding its deadline string and target view.
     */
    class TimerTasks extends TimerTask {
        private String measure;
        private TextView tvScore;

        public TimerTasks(String format, TextView tv_score) {
            this.measure = format;
            this.tvScore = tv_score;
        }

        @Override
        public void run() {
            // Timer threads cannot touch views, so each tick runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String longStr = DateUtil.getLongStr(new Date());
                    boolean measureTime = DateUtil.timeCompare(measure, longStr);
                    // Once the deadline is no longer later than now, the task held in the field is
                    // cancelled and the score is cleared.
                    if (!measureTime) {
                        task.cancel();
                        tvScore.setText("");
                    } else {
                        // Otherwise the remaining time from DateUtil.getDistanceNewTime is shown
                        // and refreshed every second.
                        String timeStr = DateUtil.getDistanceNewTime(measure, longStr, false);//获取时间差
                        tvScore.setText(timeStr);
                    }
                }
            });
        }
    }

    /**
     * Stores the default display's width in the width field and also returns it.
     */
    public int getScreenMessage() {
        WindowManager relativeLayout1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = relativeLayout1.getDefaultDisplay().getWidth();
        relativeLayout1.getDefaultDisplay().getHeight();
        return width;
    }

    public void startAnimation(ImageView iv_info_doc_head2) {
        iv_info_doc_head2.setVisibility(View.VISIBLE);
        // Moves the view from 10 px down to 10 px up and back over 2 s, repeating until the
        // animator is stopped.
        ObjectAnimator oa = ObjectAnimator.ofFloat(iv_info_doc_head2, "translationY", 10, -10, 10);
        oa.setDuration(2000);
        oa.setRepeatCount(ObjectAnimator.INFINITE);
        oa.start();

    }

    /**
     * Returns true at the first character that checkCharContainChinese accepts; null or empty
     * input returns false.
     */
    private static boolean checkStringContainChinese(String str){
        if(!StringUtils.isEmpty(str)){
            char[] chars = str.toCharArray();
            for(int i=0; i<chars.length; i++){
                if(checkCharContainChinese(chars[i]))
                    return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the six listed CJK blocks: '日' is in CJK_UNIFIED_IDEOGRAPHS and returns true,
     * while a full-width colon lies in HALFWIDTH_AND_FULLWIDTH_FORMS and returns false.
     */
    private static boolean checkCharContainChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == ub ||
                Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS == ub ||
                Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS == ub ||
                Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT == ub ||
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A == ub ||
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B == ub){
            return true;
        }
        return false;
    }
}
