/*
 * Shows one kind of health report or plan as a pager with one page per month, newest first, going
 * back to the month in earliestYearMonth. onCreate reads the type from the intent, binds the views
 * and sets the title, then builds the month labels and one fragment per label. The date button
 * opens a picker with the visible page's label. The picker's result is looked up in the same label
 * list to move the tab, so it is found only if it uses the same unpadded year-month form.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;
import com.talvatia.app.R;
import com.talvatia.app.adapter.ReportPagerAdapter;
import com.talvatia.app.activity.dialog.Cl_HealthReportTimeDialog;
import com.talvatia.app.fragment.PlanFragment;
import com.talvatia.app.fragment.ReportFragment;
import com.talvatia.app.util.DateUtils;
import com.talvatia.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HealthReportActivity extends FragmentActivity{
    /*
     * type:1 --- 健康风险评估,2 --- 中医风险评估,3 --- A型性格评估,4 --- PSTRI压力评估，5 --- 健康档案，6 --- 健康计划
     * */
    private int reportType = 0;

    /**
     * ViewPager
     */
    private ViewPager viewPager;
    /**
     * ViewPager的adapter
     */
    private ReportPagerAdapter adapter;
    /**
     * fragment集合
     */
    private List<Fragment> fragments;
    /**
     * ViewPagerIndicator
     */
    private TabPageIndicator tabIndicator;

    private TextView titleText;

    private List<String> monthLabels;

    /**
     * Public and static, so it outlives this activity; onDestroy sets it back to true.
     */
    public static boolean needRefresh = true;
    public static String pendingDate = "";
    public static String pendingTime = "";

    /**
     * Must run before setTitleByType and setupPager, which both use the views found here.
     */
    private void initViews(){
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);

        titleText = (TextView) findViewById(R.id.titleText);
    }

    /**
     * Builds one fragment per label, in label order, so page index i and monthLabels index i name
     * the same month; onTitleClickItem and onActivityResult rely on that. Types 1 to 5 get a
     * ReportFragment and type 6 a PlanFragment. Any other type, including the default 0, adds no
     * fragments and leaves the pager empty.
     */
    private void setupPager(){
        buildMonthLabels();
        fragments = new ArrayList<Fragment>();

        for(int i = 0;i < monthLabels.size();i ++){
            if(reportType == 1){
                //type:1 --- 健康风险评估,
                ReportFragment fragment = ReportFragment.newInstance(reportType, monthLabels.get(i));
                fragments.add(fragment);
            }
            else if(reportType == 2){
                // 2 --- 中医风险评估
                ReportFragment fragment = ReportFragment.newInstance(reportType, monthLabels.get(i));
                fragments.add(fragment);
            }
            else if(reportType == 3){
                // 3 --- A型性格评估,
                ReportFragment fragment = ReportFragment.newInstance(reportType, monthLabels.get(i));
                fragments.add(fragment);
            }
            else if(reportType == 4){
                // 4 --- PSTRI压力评估，
                ReportFragment fragment = ReportFragment.newInstance(reportType, monthLabels.get(i));
                fragments.add(fragment);
            }
            else if(reportType == 5){
                //5 --- 健康档案，
                ReportFragment fragment = ReportFragment.newInstance(reportType, monthLabels.get(i));
                fragments.add(fragment);
            }
            else if(reportType == 6){
                //6 --- 健康计划
                PlanFragment fragment = PlanFragment.newInstance(reportType, monthLabels.get(i));
                fragments.add(fragment);
            }
        }
        adapter = new ReportPagerAdapter(this, getSupportFragmentManager(), fragments,monthLabels);

        // The adapter is set before the indicator is bound, since TabPageIndicator.setViewPager
        // throws when the pager has no adapter.
        viewPager.setAdapter(adapter);

        // 预加载数量
        viewPager.setOffscreenPageLimit(5);

        tabIndicator.setViewPager(viewPager); // 关联指示标签

    }

    private void setTitleByType(){
        switch (reportType){
            case 1:
                titleText.setText("健康风险评估报告");
                break;
            case 2:
                titleText.setText("中医风险评估报告");
                break;
            case 3:
                titleText.setText("A型性格评估报告");
                break;
            case 4:
                titleText.setText("PSTRI压力评估报告");
                break;
            case 5:
                titleText.setText("健康档案");
                break;
            case 6:
                titleText.setText("健康计划");
                break;
        }
    }

    /**
     * Lower bound as a yyyyMM number; buildMonthLabels stops after the label whose number is not
     * above it, so this month is itself included.
     */
    public static int earliestYearMonth = 201401;
    /**
     * 当前时间 往回倒 直到2014-01之前 全都显示
     */
    private void buildMonthLabels(){
        // Walks back one month at a time from now. The label keeps the month unpadded, as in
        // "2014-1", while cmpStr zero-pads it to a number, 201401. Starting in 2014-3 gives 2014-3
        // (201403, go on), 2014-2 (201402, go on), 2014-1 (201401, stop). As a do-while it always
        // adds at least the current month.
        monthLabels = new ArrayList<>();

        Calendar now = Calendar.getInstance();
        String cmpStr;
        do{
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH) + 1;
            if(month < 10){
                cmpStr = "" + year + "0" + month;
            }
            else {
                cmpStr = "" + year + month;
            }
            monthLabels.add("" + year + "-" + month);

            now.add(Calendar.MONTH,-1);

        }while (Integer.parseInt(cmpStr) > earliestYearMonth);
    }

    /**
     * Handles the picker started with code 10. A label in the list just moves the tab. Otherwise
     * the text is turned into a yyyyMM number and compared with DateUtils.getCurrentYearMonth() to
     * pick the toast; for example, "2030-3" becomes 203003.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10 && resultCode == RESULT_OK){
            //返回时间
            String result = data.getStringExtra("dateTime");
            int index = monthLabels.indexOf(result);
            if(index == -1){
                //没找到
                String[] strings = result.split("-");
                String cmpStr;
                if(Integer.parseInt(strings[1]) < 10){
                    cmpStr = strings[0] + "0" + strings[1];
                }
                else{
                    cmpStr = strings[0] + strings[1];
                }
                String current = DateUtils.getCurrentYearMonth();
                if(Integer.parseInt(cmpStr) > Integer.parseInt(current)){
                    ToastUtil.show("选择的日期不能大于当前日期!");
                }
                else{
                    ToastUtil.show("未查询到此日期数据!");
                }
                return;
            }
            tabIndicator.setCurrentItem(index);
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Must come before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        setContentView(R.layout.health_report_activity);

        reportType = getIntent().getIntExtra("type",0);

        initViews();

        setTitleByType();
        setupPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        needRefresh = true;
    }

    /**
     * Bound from the layout. The date image sends the current page's label under request code 10,
     * the code onActivityResult checks.
     */
    public void onTitleClickItem(View view){
        switch (view.getId()){
            case R.id.iv_image1_health_think_tank:
                finish();
                break;
            case R.id.iv_image1_health_date:
                Intent intent = new Intent(this,Cl_HealthReportTimeDialog.class);
                String currTime = monthLabels.get(viewPager.getCurrentItem());
                intent.putExtra("currentTime",currTime);
                HealthReportActivity.this.startActivityForResult(intent,10);
                break;
        }
    }

}
