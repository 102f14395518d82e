/*
 * Lets the user pick a monitoring sport type from a NumberPicker and returns the chosen id and
 * name. If AppUtils reports the list was already fetched today, the JSON comes from CacheUtils.
 * Otherwise, when the network is up, a progress dialog is shown and MonitorCmd is asked for the
 * list, and mHandler then caches the reply, marks today as done and parses it. Parsing fills
 * monitorSportWayList and builds the picker, so a picker index is also the list index. Confirm
 * returns RESULT_OK with "value" and "title" extras, and close returns RESULT_CANCELED.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorSportEntity;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.CacheUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Info：监测运动方式选择界面
 */
public class Cl_HealthMonitorSportWaySelectDialog extends Activity {
    private ImageView closeImg;
    private Button btnOk;
    /**
     * Stays null until data arrives and setMealNameWheelView creates it; the OK handler checks for
     * this.
     */
    private NumberPicker TypePicker;
    //数据
    private List<Cl_HealthMonitorSportEntity> monitorSportWayList = new ArrayList<>();

    private LinearLayout selectLayout;
    private Dialog myDialog;

    /**
     * The what code mHandler matches to recognise the sport-list reply.
     */
    private final int request_sport_what = 10;
    /**
     * Key under which AppUtils records that the list was fetched today.
     */
    private final static String SOMETHINGNAME = "getMonitorSportWayData";//今天是否有请求了 那一天都拿到缓存中取出数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_monitor_input_dialog);

        initViews();
        setEvent();
        //step1:
        mCache = CacheUtils.get(this);
        //将所有的请求都存为一个缓存  表做判断数据是今天还是昨天
        //step2:
        String msg = "";
        // The cache is read only on a day the fetch was already done, so the first opening on a
        // new day requests fresh data.
        if (AppUtils.hasDoSomethingToDay(this, SOMETHINGNAME)){
            msg =  mCache.getAsString("monitor_sport_way_json");
        }

        // This branch also runs if today's flag is set but the cache returns an empty string.
        if (StringUtils.isEmpty(msg)){
            //step3:首次请求
            if (!NetUtils.isNetworkconnected(this)){
                // With no network the activity stays open with no picker, so OK just finishes and
                // the caller gets the default RESULT_CANCELED.
                ToastUtils.popUpToast(R.string.app_connection_failed);
                return;
            }
            // The reference is kept so that mHandler and onDestroy can dismiss the dialog.
            myDialog = DialogUtils.showRefreshDialog(this);
            MonitorCmd.INSTANCE.getMonitorSportWayList(this,mHandler,request_sport_what);
        }else{
            resertSportWayJson(msg);
        }

    }

    private void initViews() {
        btnOk = (Button) findViewById(R.id.okBtn);
        closeImg = (ImageView) findViewById(R.id.closeImg);
        selectLayout = (LinearLayout) findViewById(R.id.selectLayout);
    }

    private Gson gson = new Gson();
    private CacheUtils mCache = null;
    private void resertSportWayJson(String msg){
        // An anonymous TypeToken keeps the full List<Cl_HealthMonitorSportEntity> type for Gson
        // despite generic erasure.
        Type listType = new TypeToken<List<Cl_HealthMonitorSportEntity>>() {}.getType();
        List<Cl_HealthMonitorSportEntity> rows = gson.fromJson(msg,listType);
        // Rows are appended in JSON order, and that order becomes the picker order.
        monitorSportWayList.addAll(rows);
        //刷新界面
        setMealNameWheelView();
    }


    private void setEvent() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a picker or with an empty list, no result is set before finish.
                if (TypePicker != null && monitorSportWayList.size() != 0) {
                    // getValue is the selected index, for example the third option gives 2, which
                    // reads monitorSportWayList.get(2).
                    Cl_HealthMonitorSportEntity entity = monitorSportWayList.get(TypePicker.getValue());
                    String ssortId = entity.getSsortId();
                    String sortName= entity.getSortName();
                    Intent returnData = new Intent();
                    returnData.putExtra("value", ssortId);
                    returnData.putExtra("title", sortName);
                    setResult(RESULT_OK, returnData);
                }
                finish();
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void setMealNameWheelView() {
        int size = monitorSportWayList.size();
        String options[] = new String[size];
        for (int i = 0; i < size; i++) {
            options[i] = monitorSportWayList.get(i).getSortName();
        }

        //typePicker initData
        TypePicker = new NumberPicker(this);
        // Weight 1 with wrap_content width lets the picker take the row's free width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(10, 0, 10, 0);
        TypePicker.setLayoutParams(layoutParams);
        TypePicker.setDisplayedValues(options);
        // Labels fill positions 0 to length-1, so 3 sports give values 0 to 2.
        TypePicker.setMaxValue(options.length - 1);
        TypePicker.setMinValue(0);
        // Blocks the inner text field, so a value can only be chosen by scrolling.
        TypePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);  //NumberPicker下拉框不可编辑
        // The picker is added at runtime, and each call to this method adds another one.
        selectLayout.addView(TypePicker);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing if the activity is destroyed while the request is
        // pending.
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
        myDialog = null;
        super.onDestroy();
    }

    /**
     * Created on the main thread, so replies are handled there and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == request_sport_what) {
                // A non-null reply is cached and flagged for today before parsing, so later
                // openings today skip the request. A null reply shows a timeout toast.
                if (msg.obj != null) {
                    mCache.put("monitor_sport_way_json", msg.obj.toString());
                    AppUtils.saveToDayDoSomething(Cl_HealthMonitorSportWaySelectDialog.this,SOMETHINGNAME);//保存今天已经请求过 就默认拿缓存

                    resertSportWayJson(msg.obj.toString());
                } else {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
                // The progress dialog is dismissed after success and after a timeout alike.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        }
    };
}
