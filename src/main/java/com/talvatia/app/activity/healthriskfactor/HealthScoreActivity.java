/*
 * Shows a health index screen with three sections: the overall score, one row per health metric,
 * and up to three health recipes. onInitView binds the views, attaches click handlers and writes
 * the header date from the starting intent. onLoadData2Remote then asks the presenter for three
 * loads, and each result comes back through its own ...Suc method of the contract view.
 * updateInterfaceUi rebuilds the metric rows and picks a fill helper for each row by its title.
 * The helpers share the parallel arrays pictures, ids and health_report_data, all indexed by row
 * position, and a single Timer that drives assessment countdowns until the list is rebuilt or the
 * screen is destroyed.
 */
package com.talvatia.app.activity.healthriskfactor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthassessmentfileplan.HealthAssessment_And_HealthFile_WebViewActivity;
import com.talvatia.app.activity.healthservice.ServiceOrderActivity;
import com.talvatia.app.activity.lifetree.MyDynamicsAcitviy;
import com.talvatia.app.activity.lifetree.ZjlFriendsDynamicActivity;
import com.talvatia.app.activity.slidingmenu.Wjh_MyTreeActivity;
import com.talvatia.app.bean.clouddoctor.Cl_HealthRecipeBean;
import com.talvatia.app.bean.health.Lcb_HealthTreeInfo;
import com.talvatia.app.bean.health.Lcb_LifeValueInfo;
import com.talvatia.app.bean.health.LifeValueBean;
import com.talvatia.app.bean.health.SportInfoBean;
import com.talvatia.app.custom.HealthNewScoreLinearLayout;
import com.talvatia.app.custom.HealthNewTitleScoreLinearLayout;
import com.talvatia.app.presenter.healthscore.HealthScoreConstract;
import com.talvatia.app.presenter.healthscore.HealthScorePresenter;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.utils.healthscoreutils.HealthScoreTimerUtils;
import com.talvatia.app.utils.healthscoreutils.HealthScoreUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Acts both as the contract view that receives loaded data and as the one click listener for the
 * recipe cards, the more-recipes link, the discover block, the score block and the risk block;
 * onClick tells them apart by view id.
 */
public class HealthScoreActivity extends BaseActivity<HealthScorePresenter> implements HealthScoreConstract.View, View.OnClickListener {

    private TextView vProgressNum;
    private TextView vProgressRadio;
    private TextView vHealthScoreTime;
    private LinearLayout vLinHealthScoreData;
    private LinearLayout vLinRecipeList;
    private HealthNewScoreLinearLayout vRecipeOne, vRecipeTwo, vRecipeThree;
    private TextView vChufangTime_first, vChufangTime_second, vChufangTime_third;
    private LinearLayout vDiscover;
    private TextView vMoreOrNoRecipe;
    private BaseTitleView mDefaultTitle;
    private TextView vTitleName;
    private HealthNewTitleScoreLinearLayout vLinReadRecipe;
    private TextView vOvalRead;
    private LinearLayout vLinScore;
    private LinearLayout vLinHealthRisk;

    /**
     * The last score delivered by loadHealthScoreSuc. It stays null until then, and a click on the
     * score block does nothing while it is null.
     */
    private Lcb_HealthTreeInfo mHealthScore;

    /**
     * Set in updateInterfaceUi from the stored preference value. It becomes 19 when nothing is
     * stored, so a missing age takes the adult layout.
     */
    private int age;//年龄

    /**
     * The list from the latest loadRecipeListSuc call; onClick reads items 0 to 2 from it,
     * depending on which card was tapped.
     */
    private List<Cl_HealthRecipeBean> recipeList;

    /**
     * Holds the recipe opened most recently from a card; each card click overwrites it before
     * passing it on.
     */
    private Cl_HealthRecipeBean recipeBean;// 云保健处方

    /**
     * Weight parsed from the sport info when its source is 6. It keeps its previous value,
     * starting at 0, when the new weight string is empty.
     */
    private float mWeight;

    /**
     * Null when no countdown is running. It is cancelled and cleared when the rows are rebuilt and
     * in onDestroy, which stops all of its scheduled tasks at once.
     */
    private  Timer timer;
    /**
     * Refers only to the countdown task scheduled last; earlier tasks stay scheduled on the timer
     * until it is cancelled.
     */
    private  HealthScoreTimerUtils task;


    @Override
    protected void onInitView() {
        mDefaultTitle = setDefaultTitle();
        vTitleName = mDefaultTitle.setLeftTitle("健康指数");

        // Two right-hand image buttons: the first opens the friends dynamics screen and the second
        // opens the tree screen.
        mDefaultTitle.addRightImgButton(R.mipmap.health_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZjlFriendsDynamicActivity.jumpTo(getContext());
            }
        });

        mDefaultTitle.addRightImgButton(R.mipmap.health_math_read, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), Wjh_MyTreeActivity.class));
            }
        });


        vProgressNum = (TextView) findViewById(R.id.progress_num);
        vProgressRadio = (TextView) findViewById(R.id.progress_radio);

        vHealthScoreTime = (TextView) findViewById(R.id.health_figure_time);

        vLinHealthScoreData = bindView(R.id.lin_health_score_data);

        vLinRecipeList = bindView(R.id.lin_health_layout);

        vRecipeOne = bindView(R.id.recipe_one);
        vRecipeTwo = bindView(R.id.recipe_two);
        vRecipeThree = bindView(R.id.recipe_thress);

        // Each recipe card has its own tv_name_gone text. Looking the id up inside each card gives
        // three separate views, which HealthScoreUtils.updateTime later fills with dates.
        vChufangTime_first = (TextView) vRecipeOne.findViewById(R.id.tv_name_gone);
        vChufangTime_second = (TextView) vRecipeTwo.findViewById(R.id.tv_name_gone);
        vChufangTime_third = (TextView) vRecipeThree.findViewById(R.id.tv_name_gone);

        vDiscover = bindView(R.id.discover_linLayout);

        vMoreOrNoRecipe = bindView(R.id.tv_more_prescription);

        vLinReadRecipe = bindView(R.id.lin_read);
        // The read-recipe header reuses the list_num id. Its number is shown here, and
        // updateInterfaceUi later sets it to 2 for users under 18.
        vOvalRead = (TextView) vLinReadRecipe.findViewById(R.id.list_num);

        vLinScore = bindView(R.id.lin_health_score);
        vLinHealthRisk = bindView(R.id.linearLayout);

        vOvalRead.setVisibility(View.VISIBLE);

        // All of these views route to this activity's onClick, which switches on the view id.
        vRecipeOne.setOnClickListener(this);
        vRecipeTwo.setOnClickListener(this);
        vRecipeThree.setOnClickListener(this);
        vMoreOrNoRecipe.setOnClickListener(this);
        vDiscover.setOnClickListener(this);
        vLinScore.setOnClickListener(this);
        vLinHealthRisk.setOnClickListener(this);

        // Runs after every view is bound, because it writes into vHealthScoreTime.
        initData();

    }

    //初始化数据
    private void initData() {
        // intentTime comes from the starting intent. If it contains Chinese characters it is
        // treated as readable text and used as is; otherwise TimeUtils.DDHHMM formats it first. A
        // fixed suffix is appended in both cases.
        String time = getIntent().getStringExtra("intentTime");
        if (AppUtils.checkStringContainChinese(time)){
            vHealthScoreTime.setText(time+"日健康指数评分");
        }else {
            vHealthScoreTime.setText(TimeUtils.DDHHMM(time) + "健康指数评分");
        }

    }


    @Override
    protected void onLoadData2Remote() {
        // Three independent requests, each answered by its own ...Suc method, so the score, the
        // rows and the recipes can fill in any order.
        mPresenter.loadHealthScore();
        mPresenter.loadHealthData();
        mPresenter.loadRecipeList();
    }

    @Override
    protected HealthScorePresenter onInitLogicImpl() {
        // The presenter receives this activity both as its context and as the contract view.
        return new HealthScorePresenter(this, this);
    }

    @Override
    public void loadHealthScoreSuc(Lcb_HealthTreeInfo info) {
        // Kept so that a click on the score block can pass the IWB value on.
        mHealthScore = info;

        float iwb = info.getIWB();


        // The pattern always gives two decimals; for example, an IWB of 7.5 is shown and stored as
        // 7.50.
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        String num = df.format(iwb);//返回的是String类型的

        // The formatted text, not the float, is saved to preferences and shown on screen.
        PrefUtilsData.setHealthScore(num);
        vProgressRadio.setText(num + "");
        // The second text shows the yellow leaves count from the same info.
        vProgressNum.setText(info.getYellowLeaves() + "");


    }

    @Override
    public void loadHealthDataSuc(Lcb_LifeValueInfo info) {
        // Every call rebuilds all rows from this info.
        updateInterfaceUi(info);
    }


    @Override
    public void loadRecipeListSuc(List<Cl_HealthRecipeBean> list) {
        recipeList = list;
        // Hidden first, then the branches decide whether it comes back. A null list and an empty
        // list take the same path: the discover block is shown, the recipe list stays hidden, and
        // the more-recipes link is disabled and given a no-recipe text.
        vLinRecipeList.setVisibility(View.GONE);
        if (list != null) {
            if (list.size() == 0) {
                vDiscover.setVisibility(View.VISIBLE);
                vLinRecipeList.setVisibility(View.GONE);
                vMoreOrNoRecipe.setText("暂无健康处方");
                vMoreOrNoRecipe.setEnabled(false);
            } else {
                // With recipes, the link is enabled, but its text is left as the layout or an
                // earlier call set it.
                vDiscover.setVisibility(View.VISIBLE);
                vLinRecipeList.setVisibility(View.VISIBLE);
                vMoreOrNoRecipe.setEnabled(true);
            }
        } else {
            vDiscover.setVisibility(View.VISIBLE);
            vLinRecipeList.setVisibility(View.GONE);
            vMoreOrNoRecipe.setText("暂无健康处方");
            vMoreOrNoRecipe.setEnabled(false);
        }
        //设置日期
        HealthScoreUtils.updateTime(list, vChufangTime_first, vChufangTime_second, vChufangTime_third);
        // updateTime also receives a null list. The size checks below need a non-null list, so the
        // method stops here when it is null.
        if (list == null) {
            return;
        }
        //判断需要显示几条处方
        if (list.size() == 1) {

            // One card is made visible per recipe, up to three; for example, a list of two shows
            // the first two cards. This method never hides a card, and a list longer than three
            // makes none visible.
            vRecipeOne.setVisibility(View.VISIBLE);


        } else if (list.size() == 2) {
            vRecipeOne.setVisibility(View.VISIBLE);
            vRecipeTwo.setVisibility(View.VISIBLE);


        } else if (list.size() == 3) {

            vRecipeOne.setVisibility(View.VISIBLE);
            vRecipeTwo.setVisibility(View.VISIBLE);
            vRecipeThree.setVisibility(View.VISIBLE);

        }
    }


    //更新UI

    private int[] pictures;
    /**
     * These three arrays are parallel and indexed by row position j. health_report_data gives each
     * row's title, pictures its icon, and ids the target passed to AppUtils.gotoAcitivity on
     * click. updateInterfaceUi replaces all three together based on age.
     */
    private String[] health_report_data;
    private int[] ids;

    /**
     * Rebuilds the row list from scratch. It picks the under-18 or normal arrays, stops any
     * running countdowns, removes the old rows, then inflates one row per title and fills it
     * through a helper chosen by the title text.
     */
    private void updateInterfaceUi(Lcb_LifeValueInfo info) {
        //判断是否该显示报告种类
        String age1 = PrefUtilsData.getAge();
        // With no stored age the default is 19, which is adult. A stored value that is not a
        // number throws NumberFormatException here, before the try block below.
        if (StringUtils.isEmpty(age1)) {
            age = 19;
        } else {
            age = Integer.parseInt(age1);
        }
        // Under 18 uses the under-age icons, click targets and title array; 18 and above uses the
        // normal set.
        if (age < 18) {
            pictures = HealthScoreUtils.getPicUnderAge();
            ids = HealthScoreUtils.getClickIdsUnderAge();
            health_report_data = getResources().getStringArray(R.array.health_score_data_under_age);
        } else {
            pictures = HealthScoreUtils.getPicturesNomal();
            ids = HealthScoreUtils.getClickIds();
            health_report_data = getResources().getStringArray(R.array.health_score_data);
        }
        // Cancelled before the rebuild so the countdowns of the old rows stop;
        // updateHealthEstimate creates a new timer when a new row needs one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The old rows are removed so that repeated data loads do not duplicate them.
        vLinHealthScoreData.removeAllViews();

        // Any exception while a row is built, for example a blood fat list with fewer than four
        // entries, is printed and ends the loop. Rows added before it stay on screen; the rows
        // after it are not added.
        try {
            int length = health_report_data.length;
            for (int j = 0; j < length; j++) {

                //for循环把对应的数据和布局上去
                final int i = j;
                String title = health_report_data[j];
                View view = View.inflate(HealthScoreActivity.this, R.layout.include_health_score_item, null);
                RelativeLayout vReTitle = (RelativeLayout) view.findViewById(R.id.re_health_data_title);
                TextView vListNum = (TextView) view.findViewById(R.id.list_num);
                TextView vTextGoneName = (TextView) view.findViewById(R.id.tv_name_gone);
                TextView vDetailIntro = (TextView) view.findViewById(R.id.detail_introduce);

                // Rows are matched by exact title text, so the titles in both string arrays must
                // match these literals. A title with no match gets no data but is still added,
                // with its click handler and heading logic.
                if ("健康风险评估".equals(title)) {
                    // Each assessment row takes its data time from its own paper object and passes
                    // a type string of 1, 2 or 3.
                    updateHealthEstimate(view,info.getEvaluatePaper().getDataTime(),"1",j,info.getEvaluatePaper().isEnable());
                } else if ("中医评估".equals(title)) {
                    updateHealthEstimate(view,info.getTcmPaper().getDataTime(),"2",j,info.getEvaluatePaper().isEnable());

                } else if ("压力评估".equals(title)) {
                    updateHealthEstimate(view,info.getPressurePaper().getDataTime(),"3",j,info.getEvaluatePaper().isEnable());
                } else if ("运动".equals(title)) {
                    updateSportUI(view, info.getSportInfo(), j);


                } else if ("膳食".equals(title)) {
                    updateUI(view, info.getDietInfo(), j);


                } else if ("体重指数".equals(title)) {
                    updateUI(view, info.getBmiInfo(), j);


                } else if ("腰围".equals(title)) {
                    updateUI(view, info.getWaistInfo(), j);


                } else if ("体温".equals(title)) {
                    updateUI(view, info.getTemperatureInfo(), j);


                } else if ("总胆固醇".equals(title)) {
                    // The blood fat list is read by fixed position: index 1 for total cholesterol,
                    // 0 for triglycerides, 3 for HDL and 2 for LDL, matching the titles.
                    updateUI(view, info.getBloodFat().get(1), j);


                } else if ("甘油三酯".equals(title)) {
                    updateUI(view, info.getBloodFat().get(0), j);


                } else if ("高密度脂蛋白胆固醇".equals(title)) {
                    updateUI(view, info.getBloodFat().get(3), j);


                } else if ("低密度脂蛋白胆固醇".equals(title)) {
                    updateUI(view, info.getBloodFat().get(2), j);


                } else if ("心电图".equals(title)) {
                    updateUI(view, info.getHeartRate(), j);

                } else if ("血氧饱和度".equals(title)) {
                    updateUI(view, info.getSpo2Info(), j);


                } else if ("血糖".equals(title)) {
                    updateUI(view, info.getBloodGlu(), j);


                } else if ("血压".equals(title)) {
                    // Blood pressure arrives as a list of entries; updateForUI merges them into
                    // one value before filling the row.
                    updateForUI(view, info.getBloodPressureInfo(), j);


                } else if ("身高/体重".equals(title)) {
                    // The height and weight row needs the whole info, because it reads the weight,
                    // height and BMI entries.
                    updateWeightAndHeight(view, info, j);

                }

                // Every row, matched or not, opens target ids[i] when tapped.
                RelativeLayout vReItem = (RelativeLayout) view.findViewById(R.id.re_item);
                vReItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.gotoAcitivity(HealthScoreActivity.this, ids[i]);
                    }
                });


                // Each row carries a heading that is shown only on the row that starts a section.
                // Under 18 there is one section, starting at row 0, and the read-recipe header
                // number becomes 2. Adults get two sections: row 0 labelled 1 and row 3 labelled
                // 2.
                if (age < 18) {

                    if (i == 0) {
                        vReTitle.setVisibility(View.VISIBLE);
                        vListNum.setText("1");
                        vTextGoneName.setText("坚持记录健康行为");
                        vDetailIntro.setText("(提升我的健康数字)");

                        vOvalRead.setText("2");
                    } else {
                        vReTitle.setVisibility(View.GONE);
                    }
                } else {
                    // Default of 3 for adult rows. Rows 0 and 3 overwrite it with their section
                    // numbers, and on the other rows the heading stays hidden.
                    vListNum.setText("3");
                    if (i == 0 || i == 3) {

                        vReTitle.setVisibility(View.VISIBLE);
                        if (i == 0) {
                            vListNum.setText("1");
                            vTextGoneName.setText("进行健康风险评估");
                            vDetailIntro.setText("(了解我的健康数字)");
                        } else if (i == 3) {
                            vListNum.setText("2");
                            vTextGoneName.setText("坚持记录健康行为");
                            vDetailIntro.setText("(提升我的健康数字)");
                        }

                    } else {
                        vReTitle.setVisibility(View.GONE);
                    }
                }

                // Rows are appended in array order, so the order on screen follows the string
                // array.
                vLinHealthScoreData.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Fills an assessment row. With no data time, only the centred name shows. With a data time,
     * the name, the formatted date and an enabled or grey arrow show, and a countdown is scheduled
     * on the shared timer when DateUtil.timeCompare of the date plus one month against now returns
     * true.
     */
    private void updateHealthEstimate(View view,String dataTime,String type,int j,boolean isEnable) {
        TextView tvName = (TextView) view.findViewById(R.id.tv_health_name);
        TextView tvMidName = (TextView) view.findViewById(R.id.tv_middle_health_name);

        RelativeLayout rlName = (RelativeLayout) view.findViewById(R.id.rl_name);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_update_time);

        ImageView ivScore = (ImageView) view.findViewById(R.id.iv_icon_score);

        TextView tv_count_down = (TextView) view.findViewById(R.id.tv_count_down);

        ImageView rightImg = (ImageView) view.findViewById(R.id.rightImg);


        // The icon comes from pictures[j], so j must be the row's index in the current arrays.
        ImageControl.getInstance().showImage(ivScore, pictures[j]);

        if (StringUtils.isEmpty(dataTime)) {
            tvMidName.setVisibility(View.VISIBLE);
            rlName.setVisibility(View.GONE);
            tvMidName.setText(health_report_data[j]);

        } else {
            tvMidName.setVisibility(View.GONE);
            rlName.setVisibility(View.VISIBLE);

            tvTime.setText(TimeUtils.formatDateYYYYMMDD5(dataTime));
            tvName.setText(health_report_data[j]);

            if (isEnable){
                rightImg.setImageResource(R.mipmap.right_color);
            }else {
                rightImg.setImageResource(R.mipmap.right_color_gray);
            }

            // The data time is formatted with formatDateYYYYMMDD5 before one month is added. The
            // resulting string is both the compare value and the countdown target passed to
            // HealthScoreTimerUtils.
            String addmoth =  DateUtil.addMonth(TimeUtils.formatDateYYYYMMDD5(dataTime), 1);


            if (DateUtil.timeCompare(addmoth,DateUtil.getLongStr(new Date()))){//当前时间小于一个一个月的时间

                tv_count_down.setVisibility(View.VISIBLE);

                // One shared Timer runs a task for each assessment row that shows a countdown. The
                // task ticks every second after a one-second delay.
                if (timer == null) {
                    timer = new Timer();
                }
                // Each qualifying row gets its own task, bound to that row's countdown text view.
                task = new HealthScoreTimerUtils(addmoth, tv_count_down);
                timer.schedule(task, 1000, 1000);

            }else {
                tv_count_down.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Fills the sport row. The name and date follow measureTime, as in the other rows. The step
     * block is then filled from local step preferences when the step service flag is true;
     * otherwise it uses the server info for source 6, or only the total kcal for source 3.
     */
    private void updateSportUI(View view, SportInfoBean sportInfo, int j) {
        TextView tvName = (TextView) view.findViewById(R.id.tv_health_name);
        TextView tvMidName = (TextView) view.findViewById(R.id.tv_middle_health_name);
        RelativeLayout rlName = (RelativeLayout) view.findViewById(R.id.rl_name);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_update_time);

        ImageView ivScore = (ImageView) view.findViewById(R.id.iv_icon_score);

        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);

        TextView tvDic = (TextView) view.findViewById(R.id.tv_dicUnit);

        LinearLayout llSport = (LinearLayout) view.findViewById(R.id.ll_sport_score);

        TextView tvRunNum =(TextView)view.findViewById(R.id.run_num);
        TextView tvSportScore =(TextView)view.findViewById(R.id.tv_sport_score);
        TextView tvUnit =(TextView)view.findViewById(R.id.tv_unit);
        ProgressBar pbSport =(ProgressBar)view.findViewById(R.id.pb__sport_progressbar);

        ImageView rightImg = (ImageView) view.findViewById(R.id.rightImg);


        String measureTime = sportInfo.getMeasureTime();
        String enable = sportInfo.getEnable();
        // stepServiceRunning defaults to true when it was never stored, so the local branch is
        // taken unless the flag was saved as false.
        Boolean aBoolean = PrefUtils.getBoolean(this, "stepServiceRunning", true);
        if (StringUtils.isEmpty(measureTime)) {
            tvMidName.setVisibility(View.VISIBLE);
            rlName.setVisibility(View.GONE);
            tvMidName.setText(health_report_data[j]);

        } else {
            tvMidName.setVisibility(View.GONE);
            rlName.setVisibility(View.VISIBLE);
            tvTime.setText(TimeUtils.formatDateYYYYMMDD5(measureTime));
            tvName.setText(health_report_data[j]);

        }
        ImageControl.getInstance().showImage(ivScore, pictures[j]);




            // Read before the branches, though only the source 3 branch uses it.
            String totalKcal = sportInfo.getTotalKcal();
            llSport.setVisibility(View.VISIBLE);
            // A null enable leaves the arrow image as the layout set it; otherwise only the exact
            // string true gives the coloured arrow.
            if (enable != null) {
                if (sportInfo.getEnable().equals("true")) {
                    rightImg.setImageResource(R.mipmap.right_color);
                } else {
                    rightImg.setImageResource(R.mipmap.right_color_gray);
                }
            }


            if (aBoolean){
                //获取轨迹本地数据
                int steps = PrefUtils.getInt(this, "steps", 0);

                // Steps times 0.75 is treated as minutes and then split into hours and minutes.
                // For example, 1000 steps give 750, which is hour 12 and minute 30.
                float steps_min = steps * 0.75f;
                float calories_Valuse = PrefUtils.getFloat(this,"calories",0.0f);

                // The progress maximum is floor(0.052 × weight × 40 × 60), which is weight × 124.8
                // rounded down; a weight of 60 gives 7488. A weight of 0 gives 0, and the method
                // returns before filling any numbers, with the maximum already set to 0.
                double floor = Math.floor(0.052 * PrefUtilsData.getWeight() * 40 * 60);


                pbSport.setMax((int)floor);

                if (floor <=0){
                    return;
                }
                int minute_ =  (int) (steps_min %60);
                int hour_ =  (int) (steps_min /60);

                String hor = String.valueOf(hour_);
                // Hours and minutes are padded to at least two digits, so 5 becomes 05; values of
                // 100 or more keep all their digits.
                if (hour_ < 10) {

                    hor = "0" + hor;
                }

                String min = String.valueOf(minute_);
                if (minute_ < 10) {
                    min = "0" + min;
                }
                String caloriesV = (int)calories_Valuse + "";
                // The text has the form /HH'MM''/calories, with the calories truncated; for
                // example, 750 minutes and 35.9 calories give /12'30''/35.
                caloriesV = "/" + hor + "'" + min + "''/" + caloriesV;

                if (StringUtils.isEmpty(steps + "") || steps ==0){
                    steps = 0;
                }
                tvRunNum.setText(steps+"");
                tvRunNum.setTypeface(ksdApplication.getApp().getTypeface());

                tvSportScore.setText(caloriesV);
                tvSportScore.setTypeface(ksdApplication.getApp().getTypeface());

                tvUnit.setText("Kcal");
                tvUnit.setTypeface(ksdApplication.getApp().getTypeface());

                // Progress is the raw step count measured against the weight-based maximum.
                pbSport.setProgress(steps);
                // Returning here skips both server branches, so the source 6 and source 3 data are
                // not shown while the local flag is on.
                return;
            }

            // Source 6 uses the steps, minutes and kcal from the server info. The progress maximum
            // comes from the weight sent with it, or from the last parsed weight when that string
            // is empty.
            if (sportInfo.getSource() == 6) {
                tvTime.setVisibility(View.GONE);
                String weight = sportInfo.getWeight();

                try {
                    if (!StringUtils.isEmpty(weight)) {
                        mWeight = Float.parseFloat(weight);//获取当前体重数据
                    }


                    // Same formula as the local branch. If mWeight is still 0, the maximum is 0
                    // and the method returns.
                    double floor = Math.floor(0.052 * mWeight * 40 * 60);

                    pbSport.setMax((int) floor);

                    if (floor <= 0) {
                        return;
                    }

                    int totalStep = sportInfo.getTotalStep();//运动步数
                    int totalMinutes = sportInfo.getTotalMinutes();//运动时长
                    String tatalKcal = sportInfo.getTotalKcal();


                    // Hours and minutes are joined with a colon, minutes padded to two digits. For
                    // example, 75 minutes gives "1:15".
                    int minimite = (totalMinutes % 60);
                    int hour = (totalMinutes / 60);
                    String hor = String.format(Locale.CHINA, "%d:%02d", hour, minimite);


                    String caloriesV = "";
                    // For example, 75 minutes and a kcal of 120 give /1:15/120.
                    caloriesV = "/" + hor  + "/" + tatalKcal;

                    tvRunNum.setText(totalStep + "");
                    tvRunNum.setTypeface(ksdApplication.getApp().getTypeface());

                    tvSportScore.setText(caloriesV);
                    tvSportScore.setTypeface(ksdApplication.getApp().getTypeface());

                    tvUnit.setText("Kcal");
                    tvUnit.setTypeface(ksdApplication.getApp().getTypeface());

                    pbSport.setProgress((int) (totalStep / floor));
                }catch (Exception e){
                    e.printStackTrace();
                }


            } if (sportInfo.getSource()==3){
            tvTime.setVisibility(View.VISIBLE);
            tvSportScore.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(totalKcal)) {
                    tvScore.setText(totalKcal);
                    tvDic.setText("Kcal");
                } else {
                    tvScore.setText("");
                }

        }
    }

    /**
     * Fills a single-value row from one LifeValueBean: arrow colour from isEnable, name and date
     * from measureTime, then the value and its unit with matching spacing. Most metric rows call
     * it directly, and updateForUI calls it for blood pressure.
     */
    private void updateUI(View view, LifeValueBean dietInfo, int j) {
        TextView tvName = (TextView) view.findViewById(R.id.tv_health_name);
        TextView tvMidName = (TextView) view.findViewById(R.id.tv_middle_health_name);
        RelativeLayout rlName = (RelativeLayout) view.findViewById(R.id.rl_name);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_update_time);

        ImageView ivScore = (ImageView) view.findViewById(R.id.iv_icon_score);

        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);

        TextView tvDic = (TextView) view.findViewById(R.id.tv_dicUnit);

        ImageView rightImg = (ImageView)view.findViewById(R.id.rightImg);


        String measureTime = dietInfo.getMeasureTime();
        if (dietInfo.isEnable()){
            rightImg.setImageResource(R.mipmap.right_color);
        }else {
            rightImg.setImageResource(R.mipmap.right_color_gray);
        }
        if (StringUtils.isEmpty(measureTime)) {
            tvMidName.setVisibility(View.VISIBLE);
            rlName.setVisibility(View.GONE);
            tvMidName.setText(health_report_data[j]);

        } else {
            tvMidName.setVisibility(View.GONE);
            rlName.setVisibility(View.VISIBLE);
            tvTime.setText(TimeUtils.formatDateYYYYMMDD5(measureTime));
            tvName.setText(health_report_data[j]);

        }

        ImageControl.getInstance().showImage(ivScore, pictures[j]);

        String value = dietInfo.getValue();
        String dicUnit = dietInfo.getDicUnit();
        // A value with a unit gets a 4 dp right margin before the unit; a value without a unit
        // gets no margin and a cleared unit text. The lowercase unit kcal is shown as " Kcal", and
        // other units are shown as sent.
        if (!StringUtils.isEmpty(value)) {
            tvScore.setText(value);

            if (!StringUtils.isEmpty(dicUnit)) {
                if (dicUnit.equals("kcal")) {
                    tvDic.setText(" Kcal");
                } else {
                    tvDic.setText(dicUnit);
                }

                ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) tvScore.getLayoutParams(); //取控件textView当前的布局参数
                linearParams.setMargins(0, 0, DisUtil.dp2px(this, 4), 0);// 控制textView的边强;
                tvScore.setLayoutParams(linearParams);
            } else {

                ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) tvScore.getLayoutParams(); //取控件textView当前的布局参数
                linearParams.setMargins(0, 0, 0, 0);// 控制textView的边强;
                tvScore.setLayoutParams(linearParams);

                tvDic.setText("");

            }

        } else {
            // With no value, the score text is cleared and the unit hidden.
            tvScore.setText("");
            tvDic.setVisibility(View.GONE);

        }

        // dicCode is compared as a string, and codes 10766 and 10767 hide the unit. For other
        // codes, the ECG and blood oxygen rows hide both the value and the unit, leaving only the
        // name and date.
        if (dietInfo.getDicCode().equals("10766") || dietInfo.getDicCode().equals("10767")) {
            tvDic.setVisibility(View.GONE);
        } else {
            if ("心电图".equals(health_report_data[j]) || "血氧饱和度".equals(health_report_data[j])) {
                tvScore.setVisibility(View.GONE);
                tvDic.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Merges the height and weight entries into one row. The arrow is coloured only when both
     * entries are enabled. The date comes from the BMI entry's measureTime, and values are written
     * only when that date exists.
     */
    private void updateWeightAndHeight(View view, Lcb_LifeValueInfo info, int j) {
        TextView tvName = (TextView) view.findViewById(R.id.tv_health_name);
        TextView tvMidName = (TextView) view.findViewById(R.id.tv_middle_health_name);
        RelativeLayout rlName = (RelativeLayout) view.findViewById(R.id.rl_name);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_update_time);
        ImageView ivScore = (ImageView) view.findViewById(R.id.iv_icon_score);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);
        TextView tvDic = (TextView) view.findViewById(R.id.tv_dicUnit);
        TextView tvWeightUnit = (TextView) view.findViewById(R.id.tv_weight_dicUnit);
        TextView tvWeight = (TextView) view.findViewById(R.id.tv_weight);

        ImageView rightImg = (ImageView)view.findViewById(R.id.rightImg);


        LifeValueBean weightInfo = info.getWeightInfo();
        LifeValueBean heightInfo = info.getHeightInfo();
        LifeValueBean bmi = info.getBmiInfo();
        String weightValue = weightInfo.getValue();
        String dicUnit = weightInfo.getDicUnit();
        String heightValue = heightInfo.getValue();
        String heightdicUnit = heightInfo.getDicUnit();
        String measureTime = bmi.getMeasureTime();
        boolean enable = weightInfo.isEnable();
        if (heightInfo.isEnable()&&enable){//判断体重和身高是否同时有值

            rightImg.setImageResource(R.mipmap.right_color);
        }else {
            rightImg.setImageResource(R.mipmap.right_color_gray);
        }
        if (StringUtils.isEmpty(measureTime)) {
            tvMidName.setVisibility(View.VISIBLE);
            rlName.setVisibility(View.GONE);
            tvMidName.setText(health_report_data[j]);

        } else {
            tvMidName.setVisibility(View.GONE);
            rlName.setVisibility(View.VISIBLE);
            tvTime.setText(TimeUtils.formatDateYYYYMMDD5(measureTime));
            tvName.setText(health_report_data[j]);


            //获取布局参数
            ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) tvDic.getLayoutParams();
            ViewGroup.MarginLayoutParams linearParams1 = (ViewGroup.MarginLayoutParams) tvWeightUnit.getLayoutParams();
            // With both values, the row shows height and its unit, then a slash, weight and its
            // unit; for example, 170 and 65 become 170, unit, /65, unit. With only one value, that
            // value shows alone and an 8 dp left margin is set on its unit's params.
            if (!StringUtils.isEmpty(heightValue) && !StringUtils.isEmpty(weightValue)) {
                linearParams.setMargins(0, 0, 0, 0);
                linearParams1.setMargins(0, 0, 0, 0);
                tvScore.setText(heightValue);
                tvDic.setText(heightdicUnit);
                tvWeight.setText("/" + weightValue);
                tvWeightUnit.setText(dicUnit);
            } else if (!StringUtils.isEmpty(heightValue)) {

                linearParams.setMargins(DisUtil.dp2px(this, 8), 0, 0, 0);
                tvScore.setText(heightValue);
                tvDic.setText(heightdicUnit);
            } else if (!StringUtils.isEmpty(weightValue)) {

                linearParams1.setMargins(DisUtil.dp2px(this, 8), 0, 0, 0);
                tvWeight.setText(weightValue);
                tvWeightUnit.setText(dicUnit);
            } else {
                tvScore.setText("");
                tvDic.setText("");
                tvWeight.setText("");
                tvWeightUnit.setText("");
            }

        }
        // The icon is set in every case, with or without a date.
        ImageControl.getInstance().showImage(ivScore, pictures[j]);
    }

    /**
     * Builds the blood pressure value by dicCode. A 10018 entry is remembered along with its
     * value, and a later 10023 entry completes it as first/second; for example, 120 and 80 become
     * 120/80. The result is written into the remembered bean, which then fills the row through
     * updateUI. If either value is empty, the stored value becomes empty.
     */
    private void updateForUI(View view, List<LifeValueBean> list, int j) {
        String forValue = "";
        LifeValueBean v = null;

        for (LifeValueBean info : list) {

            // Parsed as an int here, while updateUI compares dicCode as a string; a code that is
            // not an integer throws NumberFormatException.
            int code = Integer.parseInt(info.getDicCode());
            switch (code) {
                case 10018:
                    forValue = info.getValue();
                    v = info;
                    break;
                case 10023:
                    // A 10023 entry that comes before any 10018 entry is skipped, so the row is
                    // filled only when the entries arrive in that order.
                    if (v == null) {
                        break;
                    }
                    String value = info.getValue();
                    if (v != null&& !forValue.equals("")&&!value.equals("")) {
                        v.setValue(forValue +"/"+ value);
                    }else {
                        v.setValue("");
                    }
                    updateUI(view, v, j);
                    break;
            }
        }
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_health_score;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the shared timer stops every countdown task, so none keep writing to their
        // text views after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.recipe_one:
                // Card position maps to list position: the first card reads item 0, the second
                // item 1, the third item 2, all from the last delivered list.
                recipeBean = recipeList.get(0);
                IntentToWeb(recipeBean);
                break;
            case R.id.recipe_two:
                recipeBean = recipeList.get(1);
                IntentToWeb(recipeBean);
                break;
            case R.id.recipe_thress:
                recipeBean = recipeList.get(2);
                IntentToWeb(recipeBean);
                break;
            case R.id.tv_more_prescription:
                // Goes through the same AppUtils.gotoAcitivity helper that the metric rows use
                // with their ids.
                AppUtils.gotoAcitivity(this, 9);
                break;
            case R.id.discover_linLayout:


                // Opens the service order screen with fixed order arguments and a picture address
                // read from preferences under servePic, with a default when nothing is stored.
                ServiceOrderActivity.jumpTo(this, 4, "40324351585716224100001", "", PrefUtils.getString(this, "servePic", "https://images.example/upload/plat_service/image/service.png"), "个性化健康改善指导", "测试添加机构", 58.00, false, "", "", "", "1", "");
                break;
            case R.id.lin_health_score:
                // Ignored until the score has loaded.
                if (mHealthScore ==null){
                    return;
                }
                MyDynamicsAcitviy.jumpTo(HealthScoreActivity.this,mHealthScore.getIWB());
                break;
            case R.id.linearLayout:

                startActivity(new Intent(this, HealthDangerListActivity.class));

                break;

        }

    }


    /**
     * Opens the shared web view screen with the chosen recipe under recipeBean and type 6; the
     * bean must be storable as an Intent extra for putExtra to accept it.
     */
    private void IntentToWeb(Cl_HealthRecipeBean recipe) {
        Intent intent = new Intent(this, HealthAssessment_And_HealthFile_WebViewActivity.class);
        intent.putExtra("recipeBean", recipe);

        intent.putExtra("type", 6);
        startActivity(intent);
    }
}
