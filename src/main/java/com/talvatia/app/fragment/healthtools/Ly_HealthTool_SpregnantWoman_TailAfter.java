/*
 * Lets the user choose a date within the last year and passes it to Jq_PregnantWomanActivity as
 * year, month and day strings when the shared tool button is pressed.
 */
package com.talvatia.app.fragment.healthtools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthtools.Jq_PregnantWomanActivity;

import java.util.Calendar;

public class Ly_HealthTool_SpregnantWoman_TailAfter extends BaseToolsFragment {

    private DatePicker health_tools_sw_ta_numpicker;
    private String years,months,days;

    public Ly_HealthTool_SpregnantWoman_TailAfter() {
    }

    public static Ly_HealthTool_SpregnantWoman_TailAfter newInstance() {
        return new Ly_HealthTool_SpregnantWoman_TailAfter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ly_health_tools_spergnantwoman_tailafter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * The calendar view is hidden, and descendant focus is blocked so the spinner fields cannot be
     * typed into. The range runs from one year before now up to now, so future dates cannot be
     * chosen.
     */
    private void initView(View view) {
        health_tools_sw_ta_numpicker = (DatePicker)view.findViewById(R.id.health_tools_sw_ta_numpicker);
        health_tools_sw_ta_numpicker.setCalendarViewShown(false);
        //不可编辑
        health_tools_sw_ta_numpicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        Calendar calendar = Calendar.getInstance();
        //设置DatePicker可选择时间范围
        health_tools_sw_ta_numpicker.setMaxDate(calendar.getTime().getTime());
        calendar.add(Calendar.YEAR, -1);
        health_tools_sw_ta_numpicker.setMinDate(calendar.getTime().getTime());
    }

    @Override
    public void onButtonClick(int type) {
        super.onButtonClick(type);
        years = health_tools_sw_ta_numpicker.getYear()+"";
        // DatePicker months are zero-based, so 1 is added; for example, March gives getMonth() 2,
        // which is sent as "3".
        months = (health_tools_sw_ta_numpicker.getMonth()+1)+"";
        days = health_tools_sw_ta_numpicker.getDayOfMonth()+"";
        Intent intent = new Intent(getActivity(), Jq_PregnantWomanActivity.class);
        intent.putExtra("year",years);
        intent.putExtra("month",months);
        intent.putExtra("day",days);
        startActivity(intent);
    }
}
