/*
 * Shows a start screen that checks GPS and then counts down before opening the movement-map
 * screen. The begin button shows a dialog while GPS is off. Otherwise it hides the intro views and
 * starts a one-second Handler tick that decrements time. When time drops below 1, the activity
 * launches MovePathMapActivity with actionId and eaId and then closes. A "state" extra starts the
 * countdown at once, and the back key is blocked.
 */
package com.talvatia.app.activity.healthsquare;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.base.MyDialog;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.basic.base.BaseActivity;

public class AreYouReadyActivity extends BaseActivity implements View.OnClickListener, MyDialog.DialogCallBack, MyDialog.DialogCallBackElse {

    private ImageView icon;
    private ImageView iconBegin;
    private TextView textNum;
    private TextView text;
    private MyDialog dialog;
    /**
     * Seconds left in the countdown; each handler message subtracts one, and the next screen opens
     * when it falls below 1.
     */
    private int time = 3;

    /**
     * Passed on to the map screen; it stays an empty string unless the starting intent supplies
     * actionId.
     */
    private String actionId = "";
    private String eaId = "";

    @Override
    protected void onInitView() {
        icon = (ImageView) findViewById(R.id.areyou_ready_img);
        iconBegin = (ImageView) findViewById(R.id.areyou_ready_begin);
        text = (TextView) findViewById(R.id.areyou_ready_text);
        textNum = (TextView)findViewById(R.id.areyou_ready_num);
    }

    /**
     * Returns true when the GPS provider is off, which is the case where the begin button shows
     * the dialog.
     */
    private boolean getLm(){
        //判断是否开启GPS定位功能
        LocationManager alm = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
        if (!alm .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){
            return true;
        }
        return false;
    }

    @Override
    protected void onLoadData2Remote() {
        //设置弹窗
        dialog = new MyDialog(this, 3);
        dialog.setContent("为了正常记录你的运动数据,中国健康云需要你开启GPS定位功能!");
        dialog.setCallBackElse(this);
        dialog.setCallBack(this);

        iconBegin.setOnClickListener(this);
        textNum.setTypeface(ksdApplication.getApp().getTypeface());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // A "state" extra skips the begin button and the GPS check and starts the countdown
            // right away.
            if (bundle.getString("state") != null) {
                icon.setVisibility(View.GONE);
                iconBegin.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                textNum.setVisibility(View.VISIBLE);

                //开始发送Handler消息
                Message message = handler.obtainMessage(1);
                handler.sendMessageDelayed(message, 1*1000);
            }
            if (bundle.getString("actionId") != null){
                actionId = bundle.getString("actionId");
                // eaId is read only alongside actionId, so without actionId it stays an empty
                // string.
                eaId = bundle.getString("eaId");
            }
        }

    }

    @Override
    protected com.talvatia.basic.base.BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_areyou_ready;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.areyou_ready_begin){
            // With GPS off the countdown does not start; sure opens the location settings and
            // cancel closes this screen.
            if (getLm()){
                dialog.show();
                return;
            }else {
                icon.setVisibility(View.GONE);
                iconBegin.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                textNum.setVisibility(View.VISIBLE);

                //开始发送Handler消息
                Message message = handler.obtainMessage(1);
                handler.sendMessageDelayed(message, 1000);
            }
        }
    }

    @Override
    public void sure() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void cancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued ticks stops a pending message from opening the map screen after this
        // activity is gone.
        handler.removeMessages(1);
    }

    /**
     * With time at 3, messages one second apart show 2 and then 1. The third message sets time to
     * 0, which opens MovePathMapActivity and closes this screen, about three seconds after the
     * start.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            //开始计数
            if (msg.what == 1){
                time = time - 1;
                if (time <1){
                    //结束倒计时
                    Intent intent = new Intent(AreYouReadyActivity.this, MovePathMapActivity.class);
                    intent.putExtra("actionId", actionId);
                    intent.putExtra("eaId", eaId);
                    startActivity(intent);

                    //移除所有待处理的倒计时消息
                    handler.removeMessages(1);

                    finish();
                    return;
                }
                //发送下一条信息
                Message message = handler.obtainMessage(1);
                handler.sendMessageDelayed(message, 1*1000);

                textNum.setText(""+time);
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the back key from closing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 禁用返回键
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
