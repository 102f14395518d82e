/*
 * Shows meal monitoring charts in three tabs. Each tab swaps one fragment into a shared container
 * and slides an indicator bar under the buttons. When created, the screen fires three chart
 * requests for the same record id through one Handler, each tagged with its own message code. The
 * handler parses each JSON reply into a float array and passes it to the matching fragment. It
 * counts replies so the loading dialog closes after the third. The add button opens an edit screen
 * with the incoming extras, but only when the permission extra equals "1".
 */
package com.talvatia.app.activity.healthmonitor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.talvatia.app.R;
import com.talvatia.app.fragment.healthmonitor.Cl_HealthMonitorMealEnergyFragment;
import com.talvatia.app.fragment.healthmonitor.Cl_HealthMonitorMealNutritionFragment;
import com.talvatia.app.fragment.healthmonitor.Cl_HealthMonitorMealStructureFragment;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cl_HealthMonitorMealActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_scrool_bg; // 动画图片
    private Button chartBtn, infoBtn, recordBtn, monitoring_details_add;
    /**
     * Also the start point of the next slide animation, so it must always match the tab whose
     * animation last ran.
     */
    private int position = 0; // 标记当前页面 0:图表 1:信息 2：记录
    /**
     * Width of one tab in pixels: a third of the screen width, used both as the bar width and as
     * the step between tabs.
     */
    private int offset; // 动画偏移量
    private Cl_HealthMonitorMealEnergyFragment energyFragment;
    private Cl_HealthMonitorMealStructureFragment structureFragment;
    private Cl_HealthMonitorMealNutritionFragment nutritionFragment;
    /**
     * hasPower is compared only with "0" (gray button) and "1" (button opens the edit screen).
     */
    private String infoId = "", hasPower;     // 数据ID
    /**
     * Array sizes fix the value count each fragment gets: 3 energy values, 11 structure values, 14
     * nutrients.
     */
    private float[] energyArr = new float[3], structureArr = new float[11],
            nutritionArr = new float[14];
    /**
     * Running sums over all energy rows; they are fields, so they keep their totals between
     * handler calls.
     */
    private double fat, cho, protein;
    /**
     * Message codes that route each chart reply to its parsing branch in mHandler.
     */
    private final int request_energy_what = 10, request_nutrition_what = 11, request_structure_what = 12;
    private Dialog myDialog;
    /**
     * Number of chart replies handled since the last request batch, counted toward the three
     * needed to close the dialog.
     */
    private int count = 0;

    @Override
    public int setLayoutResource() {
        return R.layout.cl_activity_monitor_meal;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("膳食");
        infoId = getIntent().getStringExtra("infoId");
        hasPower = getIntent().getStringExtra("hasPower");
        initViews();
        // Starts on tab 1. Because position begins at 0, the bar slides from the first tab to the
        // second on entry.
        setButtonTextColor(1);
        showMoveAnimation(1);
        changeFragmentPage(1);
        getMealData();
    }

    private void initViews() {
        // 图表 信息 记录ImageView
        iv_scrool_bg = (ImageView) findViewById(R.id.weighttools_moveimg);
        // 图表 信息 记录Button
        chartBtn = (Button) findViewById(R.id.weighttools_chart);
        infoBtn = (Button) findViewById(R.id.weighttools_info);
        recordBtn = (Button) findViewById(R.id.weighttools_record);
        // 图表 信息 记录Button 注册点击事件
        chartBtn.setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        infoBtn.setOnClickListener(this);
        // 动画图片每次移动的距离或者宽度,也就是动画图片的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080-pixel-wide screen gives offset 360, so tab 2 starts at x = 720.
        offset = dm.widthPixels / 3;
        ViewGroup.LayoutParams lp = iv_scrool_bg.getLayoutParams();
        lp.width = offset; // 动画图片的宽度设置为屏幕的 1/3
        lp.height = 12;
        iv_scrool_bg.setLayoutParams(lp);
        monitoring_details_add = (Button) findViewById(R.id.monitoring_details_add);
        monitoring_details_add.setOnClickListener(this);

        // Each fragment is created once and reused, so later replace calls reattach the same
        // instance with the data it already received.
        energyFragment = (Cl_HealthMonitorMealEnergyFragment) Cl_HealthMonitorMealEnergyFragment.instantiate(this,
                Cl_HealthMonitorMealEnergyFragment.class.getName());
        nutritionFragment = (Cl_HealthMonitorMealNutritionFragment) Cl_HealthMonitorMealNutritionFragment.instantiate(this,
                Cl_HealthMonitorMealNutritionFragment.class.getName());
        structureFragment = (Cl_HealthMonitorMealStructureFragment) Cl_HealthMonitorMealStructureFragment.instantiate(this,
                Cl_HealthMonitorMealStructureFragment.class.getName());

        // 如果主人端没有该权限，则不能记录、修改、删除
        if ("0".equals(hasPower)) {
            monitoring_details_add.setBackgroundResource(R.color.gray_background);
        } else {
            monitoring_details_add.setBackgroundResource(R.color.green_background);
        }
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.monitoring_details_add:
                // Any value other than "1", including a missing extra, makes the tap do nothing.
                if ("1".equals(hasPower)) {
                    Intent updateIntent = new Intent(Cl_HealthMonitorMealActivity.this, Ly_HealthMonitorAddActivity.class);
                    updateIntent.putExtra("monitorEntity", getIntent().getExtras().getSerializable("monitorEntity"));
                    // The monitor extras are passed through unchanged, with update type 2 for the
                    // edit screen.
                    updateIntent.putExtra("updateType", 2);
                    updateIntent.putExtra("monitorHistory", getIntent().getExtras().getSerializable("monitorHistory"));
                    startActivity(updateIntent);
                }
                break;
            case R.id.weighttools_chart:
                setButtonTextColor(0);
                showMoveAnimation(0);
                changeFragmentPage(0);
                break;
            case R.id.weighttools_info:
                setButtonTextColor(1);
                showMoveAnimation(1);
                changeFragmentPage(1);
                break;
            case R.id.weighttools_record:
                setButtonTextColor(2);
                showMoveAnimation(2);
                changeFragmentPage(2);
                break;
        }
    }

    // 获取图表数据
    private void getMealData() {
        // 检查网络连接
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        myDialog = DialogUtils.showRefreshDialog(this);
        // Reset before the batch so the dialog closes after exactly these three replies.
        count = 0;
        // Chart types 1, 2 and 3 ask for energy, structure and nutrition. Each reply comes back
        // with its own message code.
        MonitorCmd.INSTANCE.getMealMonitorChartList(this, infoId, 1, mHandler, request_energy_what);
        MonitorCmd.INSTANCE.getMealMonitorChartList(this, infoId, 2, mHandler, request_structure_what);
        MonitorCmd.INSTANCE.getMealMonitorChartList(this, infoId, 3, mHandler, request_nutrition_what);
    }

    /**
     * 页面变动切换
     *
     * @param page 页面位置 0:结构 1:热量 2:营养素
     */
    private void changeFragmentPage(int page) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Tab 0 shows structure, tab 1 energy, tab 2 nutrition. The container holds one fragment
        // at a time.
        switch (page) {
            case 0:
                fragmentTransaction.replace(R.id.chatLayout, structureFragment);
                break;
            case 1:
                fragmentTransaction.replace(R.id.chatLayout, energyFragment);
                break;
            case 2:
                fragmentTransaction.replace(R.id.chatLayout, nutritionFragment);
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * 设置按钮的字体颜色
     *
     * @param id 按钮ID
     */
    private void setButtonTextColor(int id) {
        switch (id) {
            case 0:
                chartBtn.setTextColor(getResources().getColor(R.color.green_background));
                infoBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                recordBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                break;
            case 1:
                chartBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                infoBtn.setTextColor(getResources().getColor(R.color.green_background));
                recordBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                break;
            case 2:
                chartBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                infoBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                recordBtn.setTextColor(getResources().getColor(R.color.green_background));
                break;
        }
    }

    /**
     * 设置动画
     *
     * @param targetPosition 当前页的位置
     */
    private void showMoveAnimation(int targetPosition) {
        // Tapping the tab already selected starts no animation.
        if (targetPosition != position) {
            // Example with offset 360, going from tab 1 to tab 2: the bar slides from x = 360 to x
            // = 720. setFillAfter keeps it there after the 200 ms run.
            Animation animation = new TranslateAnimation(offset * position, offset * targetPosition, 0, 0);
            animation.setDuration(200);
            animation.setFillAfter(true);
            iv_scrool_bg.startAnimation(animation);
            position = targetPosition; // 滚动完毕后position的值为现在的位置
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, so
     * replies are handled on that thread and may touch views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case request_energy_what://热量
                        // A null reply is shown as a connection timeout, but it still counts
                        // toward closing the dialog.
                        if (msg.obj != null) {
                            JSONArray array = new JSONArray(msg.obj.toString());
                            int sumArray = array.length();
                            for (int i = 0; i < sumArray; i++) {
                                JSONObject jo = array.getJSONObject(i);
                                // Each row adds its fat, carbohydrate and protein. The totals are
                                // copied into energyArr only on the last row, so an empty array
                                // sends the previous values.
                                fat += jo.getDouble("fat");
                                cho += jo.getDouble("cho");
                                protein += jo.getDouble("protein");
                                if (sumArray == i + 1) {
                                    energyArr[0] = (float) fat;
                                    energyArr[1] = (float) cho;
                                    energyArr[2] = (float) protein;
                                }
                            }
                            energyFragment.setEnergyArr(energyArr);
                        } else {
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        }
                        break;
                    case request_nutrition_what://营养素
                        if (msg.obj != null) {
                            JSONArray array = new JSONArray(msg.obj.toString());
                            int sumArray = array.length();
                            for (int i = 0; i < sumArray; i++) {
                                JSONObject jo = array.getJSONObject(i);
                                // Every nutrient key is optional. A later row overrides an earlier
                                // one, and a missing key leaves the previous value in place.
                                if (jo.has("mu")) nutritionArr[0] = (float) jo.getDouble("mu");
                                if (jo.has("naicin")) nutritionArr[1] = (float) jo.getDouble("naicin");
                                if (jo.has("p")) nutritionArr[2] = (float) jo.getDouble("p");
                                if (jo.has("dietFiber")) nutritionArr[3] = (float) jo.getDouble("dietFiber");
                                if (jo.has("cu")) nutritionArr[4] = (float) jo.getDouble("cu");
                                if (jo.has("vitE")) nutritionArr[5] = (float) jo.getDouble("vitE");
                                if (jo.has("na")) nutritionArr[6] = (float) jo.getDouble("na");
                                if (jo.has("zn")) nutritionArr[7] = (float) jo.getDouble("zn");
                                if (jo.has("vitA")) nutritionArr[8] = (float) jo.getDouble("vitA");
                                if (jo.has("mg")) nutritionArr[9] = (float) jo.getDouble("mg");
                                if (jo.has("ca")) nutritionArr[10] = (float) jo.getDouble("ca");
                                if (jo.has("fe")) nutritionArr[11] = (float) jo.getDouble("fe");
                                if (jo.has("se")) nutritionArr[12] = (float) jo.getDouble("se");
                                if (jo.has("vitC")) nutritionArr[13] = (float) jo.getDouble("vitC");
                            }
                            nutritionFragment.setNutritionArr(nutritionArr);
                        } else {
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        }
                        break;
                    case request_structure_what://结构
                        if (msg.obj != null) {
                            JSONArray array = new JSONArray(msg.obj.toString());
                            int sumArray = array.length();
                            for (int i = 0; i < sumArray; i++) {
                                JSONObject jo = array.getJSONObject(i);
                                // Every key is required: a missing one throws JSONException, which
                                // skips setStructureArr. With several rows, the last row's values
                                // remain.
                                structureArr[0] = (float) jo.getDouble("n_1");
                                structureArr[1] = (float) jo.getDouble("n_2");
                                structureArr[2] = (float) jo.getDouble("n_3");
                                structureArr[3] = (float) jo.getDouble("n_4");
                                structureArr[4] = (float) jo.getDouble("n_5");
                                structureArr[5] = (float) jo.getDouble("n_11");
                                structureArr[6] = (float) jo.getDouble("n_7");
                                structureArr[7] = (float) jo.getDouble("n_8");
                                structureArr[8] = (float) jo.getDouble("n_9");
                                structureArr[9] = (float) jo.getDouble("n_10");
                                structureArr[10] = (float) jo.getDouble("n_6");
                            }
                            structureFragment.setStructureArr(structureArr);
                        } else {
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 三个请求都返回后关闭加载框
            count++;
            if (count == 3 && myDialog != null) {
                myDialog.dismiss();
            }
        }

    };
}
