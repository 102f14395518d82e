/*
 * Shows one user's activity summary: steps, calories, exercise time and distance, plus a progress
 * ring and five stars for the step-to-target ratio. Each onResume requests the latest body record
 * for the userId in the hosting activity's intent. If that user matches the locally stored user,
 * height and weight are saved to prefs and the figures are read from prefs or SportDAO. Otherwise
 * the weight stays in mWeight and a second request loads today's device sport record. A receiver
 * registered in onInitView and unregistered in onDestroy redraws the figures on each step
 * broadcast.
 */
package com.talvatia.app.activity.healthmonitor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.Sharesdk_Activity;
import com.talvatia.app.bean.health.Zjf_sport_bean;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.db.SportDAO;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.CircleView;
import com.talvatia.app.view.zxing.CustomTypeFaceTextView;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.window.WindowUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运动
 */

public class RunFragment extends BaseFragment{


    private TextView tv_today_time;
    private CircleView cv_process;//圆环控件
    private CustomTypeFaceTextView tv_run_distance,tv_run_date,tv_calorie,tv_distance,tv_mubiao_steps,tv_target_c;
    /**
     * Both are set to today's date in onResume, and the step receiver refreshes only while the two
     * match.
     */
    private String todayTime="",currentTime="";
    private boolean isUpdateUI =true;// 传给圆环控件的刷新标记，收到步数广播后置为false
    /**
     * Star views are collected in this order, and setStar lights them from index 0 upward.
     */
    private int [] starId = {R.id.iv_star_01,R.id.iv_star_02,R.id.iv_star_03,R.id.iv_star_04,R.id.iv_star_05};
    List<ImageView> starList=new ArrayList<>();
    private TextView tv_setting_run_param;
    /**
     * Ratio of steps to targetStep, computed before targetStep is replaced by the weight-based
     * target; for example, 4500 steps over a 10000 target gives 0.45.
     */
    private float lv;// 步数和目标的百分比;
    private DecimalFormat df;
    private float distance ;//距离
    private float calories ;//卡路里
    private int steps;//步数
    /**
     * Used as the divisor for lv first, then overwritten at the end of showStepDatas with the
     * target derived from weight.
     */
    private int targetStep;// 目标步数
    private float sportDate ;//运动时间
    private float totalCalories;//目标卡路里
    private Cl_HealthMonitorHistoryEntity mHistoryEntity;
    private String userId;
    private Zjf_sport_bean sportBean;


    /**
     * Stays 0 until a body record for another user is parsed in onResume.
     */
    private float mWeight =0;//非用户本人的体重
    /**
     * onActivityResult only calls the superclass; the reload on return comes from onResume.
     */
    private final int REQUEST_CODE =10;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_run;
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Always at least one integer digit and exactly two decimals, so 1.5 becomes "1.50" and
        // 0.256 becomes "0.26".
        df = new DecimalFormat("######0.00");
        initViews();
        // Can name a user other than the one stored in PrefUtilsData; every later branch compares
        // the two.
        userId =getActivity().getIntent().getStringExtra("userId");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvatia.app.sport.step");
        // Must stay paired with the unregisterReceiver call in onDestroy.
        getActivity().registerReceiver(br, filter);
    }

    /**
     * Used only for other users. The handler resets the figures to defaults, then overwrites them
     * from the first row's first child, but only when that row's source is "设备" and its
     * measureTime date is today.
     */
    private void getOtherRecordData() {
        // 查询运动历史记录
        MonitorCmd.INSTANCE.getMonitorList(getActivity(), 1, 1, "4", "10770", new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 200 && msg.obj != null){
                    try {
                        defaultRunData();
                        Gson gson = new Gson();
                        // Any parse failure, empty rows or empty childList lands in the catch,
                        // leaving the defaults from defaultRunData.
                        sportBean = gson.fromJson(msg.obj.toString(),Zjf_sport_bean.class);
                        // The date part is the text before "T", and it must equal today's date as
                        // formatted by TimeUtils.formatDateYYYYMMDD.
                        if ((sportBean != null)
                                && (sportBean.rows.get(0).sourceName.equals("设备"))
                                 && !StringUtils.isEmpty(sportBean.rows.get(0).measureTime)
                                && sportBean.rows.get(0).measureTime.split("T")[0].equals(TimeUtils.formatDateYYYYMMDD(Calendar.getInstance()))
                                ){
                                steps = Integer.parseInt(sportBean.rows.get(0).childList.get(0).steps);
                                calories = Float.parseFloat(sportBean.rows.get(0).childList.get(0).sportKcal);
                                distance =  Float.parseFloat(sportBean.rows.get(0).childList.get(0).distance);
                                sportDate = Float.parseFloat(sportBean.rows.get(0).childList.get(0).minuteSum);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for every reply. When the code is not 200, defaultRunData has not run, so
                // the previous figures are shown again. For another user, showStepDatas skips
                // prefs and SportDAO and displays these fields as they are.
                showStepDatas(todayTime);
            }

        }, 200,userId);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume so a fragment kept open past midnight picks up the new day.
        todayTime = TimeUtils.formatDateYYYYMMDD(Calendar.getInstance());
        currentTime = todayTime;
        MonitorCmd.INSTANCE.getMonitorList(getActivity(), 1, 1, "1", "10004,10001,10003", new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Any other reply code shows nothing for this resume.
                if (msg.what == 100 && msg.obj != null){
                    try {
                        defaultRunData();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray= jsonObject.getJSONArray("rows");
                        if (jsonArray.length()>0){
                            mHistoryEntity =new Cl_HealthMonitorHistoryEntity();
                            JSONObject jsonObj = jsonArray.getJSONObject(0);
                            // A JSON null arrives from getString as the text "null", so that text
                            // is treated as absent.
                            if (jsonObj.getString("dicUnit")!=null&&!jsonObj.getString("dicUnit").equals("null")){
                                mHistoryEntity.setDicUnit(jsonObj.getString("dicUnit"));
                            }
                            mHistoryEntity.setGoalValue(jsonObj.getString("goalValue"));
                            mHistoryEntity.setInfoId(jsonObj.getString("infoId"));
                            mHistoryEntity.setMeasureTime(jsonObj.getString("measureTime"));
                            mHistoryEntity.setName("体重指数");
                            // getInt throws when the value is missing or non-numeric; the catch
                            // below then skips displaying data.
                            mHistoryEntity.setReadonly(jsonObj.getInt("readonly"));
                            mHistoryEntity.setSourceName(jsonObj.getString("sourceName"));
                            mHistoryEntity.setValueNumber(jsonObj.getString("valueNumber"));
                            mHistoryEntity.setDicCode(jsonObj.getString("dicCode"));
                            mHistoryEntity.setDicUnit("");
                            mHistoryEntity.setHasPower(jsonObj.getString("hasPower"));
                            // Falls back to sportName when dicName is absent; if neither exists,
                            // the name is left unset.
                            if (jsonObj.has("dicName")) {
                                mHistoryEntity.setDicName(jsonObj.getString("dicName"));
                            } else if (jsonObj.has("sportName")) {
                                mHistoryEntity.setDicName(jsonObj.getString("sportName"));
                            }
                            // valueNumber is a ";"-separated list. Index 1 is read as height and
                            // index 2 as weight. For example, "x;170;65" gives height 170 and
                            // weight 65.0. Fewer than three parts or a non-numeric part is caught
                            // below.
                            String [] ss = jsonObj.getString("valueNumber").split(";");
                                // If the userId from the intent is null, the comparison is false
                                // and the other-user path is taken.
                                if (PrefUtilsData.getUserId().equals(userId)){
                                    PrefUtilsData.setHeight((int) Float.parseFloat(ss[1]));//如果是本人，保存数据到本地
                                    PrefUtilsData.setWeight(Float.parseFloat(ss[2]));
                                    showStepDatas(todayTime);
                                }else {
                                    mWeight = Float.parseFloat(ss[2]);
                                    // Display is deferred until the sport record request replies.
                                    getOtherRecordData();
                                }
                        }else {
                            // No body record exists, so the data is shown with the defaults and
                            // prefs values. mHistoryEntity keeps its previous value, which may be null.
                            showStepDatas(todayTime);
                        }
                    } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, 100,userId);
    }

    private void initViews() {
        for (int id:starId) {
            ImageView iv = (ImageView) rootView.findViewById(id);
            starList.add(iv);
        }

        cv_process = (CircleView) rootView.findViewById(R.id.cv_process);
        // The ring's side is a third of the screen height.
        cv_process.setWidthAndHeight(WindowUtils.getScreenHeight(getActivity())/3);
        tv_run_distance =  (CustomTypeFaceTextView)rootView.findViewById(R.id.tv_run_distance);
        tv_run_date =  (CustomTypeFaceTextView)rootView.findViewById(R.id.tv_run_date);
        tv_calorie =  (CustomTypeFaceTextView)rootView.findViewById(R.id.tv_calorie);
        tv_today_time =  (TextView)rootView.findViewById(R.id.tv_today_time);
        // Drops the first five characters of the formatted date before showing it.
        tv_today_time.setText(TimeUtils.formatDateYYYYMMDD6(new Date()).substring(5));
        tv_mubiao_steps =  (CustomTypeFaceTextView)rootView.findViewById(R.id.tv_mubiao_steps);
        tv_target_c =  (CustomTypeFaceTextView)rootView.findViewById(R.id.tv_target_c);
        tv_distance = (CustomTypeFaceTextView)rootView.findViewById(R.id.tv_distance);
        tv_setting_run_param = (TextView)rootView.findViewById(R.id.tv_setting_run_param);
        // Opens the editor for the record with dicCode "10004" in update mode. mHistoryEntity may
        // still be null if no body record has been loaded yet.
        tv_setting_run_param.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonitorEntity entity = new MonitorEntity();
                entity.setUserId(userId);
                entity.setName("体重指数");
                // The icon is looked up by name at runtime, and getIdentifier returns 0 when no
                // such resource exists.
                entity.setResPicId(getActivity().getResources().getIdentifier("monitor_project2", "mipmap", activity.getPackageName()));
                entity.setColors("#1ebfc5");
                entity.setUnit("");
                entity.setDicCode("10004");
                Intent in = new Intent(getActivity(), Ly_HealthMonitorAddActivity.class);
                in.putExtra("monitorEntity", entity);
                in.putExtra("updateType", 1);
                in.putExtra("monitorHistory", mHistoryEntity);
                startActivityForResult(in,REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For the stored user, today's figures come from prefs with a default target of 10000. Earlier
     * dates come from the SportDAO map using the keys "step" and "targetSport". For other users
     * the fields are displayed as already set by the request handlers.
     */
    private void showStepDatas(String date) {
            if (PrefUtilsData.getUserId().equals(userId)){
                if (todayTime.equals(date)) {
                    distance =PrefUtils.getFloat(getActivity(), "distance", 0);
                    calories =PrefUtils.getFloat(getActivity(), "calories", 0);
                    steps =PrefUtils.getInt(getActivity(), "steps", 0);
                    sportDate =PrefUtils.getFloat(getActivity(), "sportDate", 0);
                    targetStep = PrefUtils.getInt(getActivity(),"targetStep",10000);
                } else {
                    // 以前的日期走这里
                    Map<String, String> eachDateStepRecord = SportDAO.INSTANCE.getEachDateStepRecord(getActivity(), date);
                    // With no record for that date, the fields keep whatever values they held
                    // before.
                    if (eachDateStepRecord != null) {
                        distance = Float.parseFloat(eachDateStepRecord.get("distance"));
                        calories = Float.parseFloat(eachDateStepRecord.get("calories"));
                        steps = Integer.parseInt(eachDateStepRecord.get("step"));
                        targetStep = Integer.parseInt(eachDateStepRecord.get("targetSport"));
                        sportDate = Float.parseFloat(eachDateStepRecord.get("sportDate"));
                    }
                }
            }
        // Float division: a zero target gives Infinity, which lights all stars, or NaN when steps
        // is also 0, which leaves the stars unchanged.
        lv = (float) steps / targetStep;
        cv_process.setProcess(lv , isUpdateUI);
        tv_run_distance.setText(String.valueOf(steps)); //步数
        // Calories are truncated, not rounded, so 123.9 shows as "123".
        tv_calorie.setText((int) calories+""); //卡路里
        tv_run_date.setText(TimeUtils.getHHMMSSTime((int) sportDate));//运动时间
        tv_distance.setText(df.format(distance));//距离
        //用户本人的数据
        if (PrefUtilsData.getUserId().equals(userId)){
            totalCalories = AppUtils.getTargetCalorie(PrefUtilsData.getWeight());//目标卡路里
            targetStep=AppUtils.getTargetStep(PrefUtilsData.getWeight());//目标步数
        }else {// 别人的数据
            totalCalories = AppUtils.getTargetCalorie(mWeight);//目标卡路里
            targetStep=AppUtils.getTargetStep(mWeight);//目标步数
        }
        tv_target_c.setText((int) totalCalories+"");//目标卡路里
        tv_mubiao_steps.setText(targetStep+"");//目标步数
        setStar(lv);
    }

    /**
     * Lights one star for a ratio in (0.01, 0.2], two for (0.2, 0.4], three for (0.4, 0.6] and
     * four for (0.6, 0.8], and all five above 0.8. For example, 0.45 sets indices 0 to 2 to
     * green_star_01 and the rest to green_star_02. A ratio of 0.01 or less, or NaN, matches no
     * branch and leaves every image as it was.
     */
    private void setStar(float lv) {
        if (lv>0.01 && lv<=0.2){
            for (int i = 0; i < starList.size(); i++) {
                if (i<1){
                    starList.get(i).setImageResource(R.mipmap.green_star_01);
                }else {
                    starList.get(i).setImageResource(R.mipmap.green_star_02);
                }
            }
        }else if(lv>0.2 && lv<=0.4){
            for (int i = 0; i < starList.size(); i++) {
                if (i<2){
                    starList.get(i).setImageResource(R.mipmap.green_star_01);
                }else {
                    starList.get(i).setImageResource(R.mipmap.green_star_02);
                }
            }
        }else if(lv>0.4 && lv<=0.6){
            for (int i = 0; i < starList.size(); i++) {
                if (i<3){
                    starList.get(i).setImageResource(R.mipmap.green_star_01);
                }else {
                    starList.get(i).setImageResource(R.mipmap.green_star_02);
                }
            }

        }else if (lv>0.6 && lv<=0.8){
            for (int i = 0; i < starList.size(); i++) {
                if (i<4){
                    starList.get(i).setImageResource(R.mipmap.green_star_01);
                }else {
                    starList.get(i).setImageResource(R.mipmap.green_star_02);
                }
            }
        }else if (lv>0.8){
            for (int i = 0; i < starList.size(); i++) {
                starList.get(i).setImageResource(R.mipmap.green_star_01);
            }
        }
    }

    /**
     * Called at the start of each request handler, so a failed parse displays zeros. The target
     * here is 1000, while the prefs default in showStepDatas is 10000.
     */
    private void defaultRunData() {
        distance =0 ;
        calories =0;
        steps = 0;
        targetStep = 1000;
        sportDate =0;

    }

    /**
     * Sends the text currently on screen plus lv, so the shared values reflect the last
     * showStepDatas call, or the layout's initial text if none has run yet.
     */
    public void showShare(){
        Intent intent = new Intent(getActivity(), Sharesdk_Activity.class);
        intent.putExtra("todayTime",tv_today_time.getText().toString());
        intent.putExtra("distance",tv_distance.getText().toString());
        intent.putExtra("runDate",tv_run_date.getText().toString());
        intent.putExtra("runDistance",tv_run_distance.getText().toString());
        intent.putExtra("calorie",tv_calorie.getText().toString());
        intent.putExtra("totalCalories",tv_target_c.getText().toString());
        intent.putExtra("targetStep",tv_mubiao_steps.getText().toString());
        intent.putExtra("lv",lv);
        intent.putExtra("name","我的运动");
        intent.putExtra("type",1);//运动
        startActivity(intent);
    }


    /**
     * 接收步数变化的广播
     */
    private BroadcastReceiver br = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.talvatia.app.sport.step".equals(intent.getAction())) {
                // Once cleared, isUpdateUI is not set back to true in this class, so every later
                // ring update also receives false.
                if (currentTime.equals(todayTime)){
                    isUpdateUI=false;// 刷新步数实时的数据，走这里
                    showStepDatas(todayTime);
                }
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onInitView.
        getActivity().unregisterReceiver(br);
    }

}
