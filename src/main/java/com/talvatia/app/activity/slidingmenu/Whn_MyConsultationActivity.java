/*
 * Shows the user's consultations in two swipeable pages, ongoing and completed, each a
 * ConsultListFragment told which list to show by a "type" argument. The top radio group and the
 * pager are kept in step: checking a radio moves the pager, and page changes go to a
 * ConsultPageChangeListener that holds this activity. A static refresh flag is set to true
 * whenever the activity is destroyed.
 */
package com.talvatia.app.activity.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.talvatia.app.R;
import com.talvatia.app.fragment.ConsultListFragment;

import java.util.ArrayList;
import java.util.List;

public class Whn_MyConsultationActivity extends FragmentActivity implements
        OnCheckedChangeListener {

    private ViewPager viewPager;

    RadioButton consultingRadio;

    RadioButton completeRadio;

    /**
     * Static, so all instances share it and it outlives any one activity; it starts true and
     * onDestroy sets it true again.
     */
    public static boolean needRefresh = true;

    private void initViewPager() {
        // Insertion order fixes the page indexes: ongoing is page 0 and completed is page 1,
        // matching onCheckedChanged.
        List fmList = new ArrayList();

        Bundle ongoingBundle = new Bundle();
        // 咨询中
        ongoingBundle.putInt("type", 1);
        ConsultListFragment ongoingFragment = new ConsultListFragment();
        ongoingFragment.setArguments(ongoingBundle);
        fmList.add(ongoingFragment);

        // 已完成
        Bundle completeBundle = new Bundle();
        completeBundle.putInt("type", 2);
        ConsultListFragment completeFragment = new ConsultListFragment();
        completeFragment.setArguments(completeBundle);
        fmList.add(completeFragment);

        ConsultPagerAdapter consultPagerAdapter = new ConsultPagerAdapter(this, getSupportFragmentManager(), fmList);
        viewPager.setAdapter(consultPagerAdapter);
        viewPager.setOnPageChangeListener(new ConsultPageChangeListener(this));
    }

    /**
     * Only the ll_consult_back id finishes the activity; other views are ignored.
     */
    public void onBackClick(View v) {
        switch (v.getId()) {
            case R.id.ll_consult_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rdoBtn_consulting:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rdoBtn_consult_complete:
                viewPager.setCurrentItem(1);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.whn_activity_my_consultaion_list);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rdoGrp_top);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        consultingRadio = (RadioButton) findViewById(R.id.rdoBtn_consulting);
        completeRadio = (RadioButton) findViewById(R.id.rdoBtn_consult_complete);

        // Runs last because it needs viewPager already found.
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 设置重新刷新
        needRefresh = true;
    }
}
