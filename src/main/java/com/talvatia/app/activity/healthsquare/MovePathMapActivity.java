/*
 * Records a run on an AMap map. Location fixes arrive as "movemap" broadcasts from
 * MyLocationService, which this screen both starts and binds. Each fix is filtered, drawn and
 * folded into running totals of distance, pace, speed, steps and calories. A Handler ticks an
 * elapsed-seconds counter from the first usable fix and refreshes a clock every second, while
 * pause, resume, end and begin callbacks stop or restart the service's location updates and that
 * ticker. Per-point records and per-kilometre splits build up in lists that endBack hands to
 * RunEndActivity, but only once the run passes minimum time, distance and step checks; with a
 * "state" extra the screen only follows the user's position and offers a start button.
 */
package com.talvatia.app.activity.healthsquare;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.talvatia.app.R;
import com.talvatia.app.base.MyDialog;
import com.talvatia.app.bean.square.MoveMapBean;
import com.talvatia.app.bean.square.MoveMapKmBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.presenter.healthsquare.MoveMapConstract;
import com.talvatia.app.presenter.healthsquare.MoveMapPresenter;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.sport.service.MyLocationService;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.SecondUtils;
import com.talvatia.app.view.GifMovieView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.image.ImageControl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity that owns the map, the location service binding and all run state; clicks are passed by
 * view id to MoveMapPresenter, and the overridden callbacks below change the run state.
 */
public class MovePathMapActivity extends BaseActivity<MoveMapPresenter> implements View.OnClickListener, MoveMapConstract.View, MoveMapPresenter.MoveMapCallBack, MyDialog.DialogCallBack, MyDialog.DialogCallBackElse {
    private MapView mapView;
    private AMap aMap;
    private CircleImageView imageView;
    private TextView textDate;
    private RelativeLayout re, numRe;
    private TextView textDistance, textTime, textSpeed, textPace, textConsume, textBu;
    private ImageView imgStop, imgContinue, imgEnd, imgBegin;
    private RelativeLayout km_re;
    private TextView textKm, textKmCompany;
    private RelativeLayout relativeLayout;
    private ImageView imgClose;
    private MyLocationService mService;
    private SimpleDateFormat s; //简单时间格式
    private DecimalFormat df, dft; //简单decimal格式
    /**
     * Every fix that passes the accuracy and speed checks, including moves under 1.5 m; used to
     * redraw the whole route after onStop clears the map.
     */
    private List<LatLng> points; //记录路线
    /**
     * One bean per point that moved at least 1.5 m, numbered by posion.
     */
    private List<MoveMapBean> valueList; //记录路径基本信息
    /**
     * One split per full kilometre, plus a final entry added in endBack.
     */
    private List<MoveMapKmBean> summary; //记录对应公里信息
    /**
     * True until the first usable fix, which starts the timer and becomes the start point.
     */
    private boolean isFirstLatLng = true;
    /**
     * Minutes per kilometre, computed from the distance before the latest leg is added.
     */
    double pace = 0; //定义配速
    private double allDistance = 0; //定义总公里数
    /**
     * Sequence number of the next MoveMapBean; 0 also selects the start marker.
     */
    private int posion = 0;

    private int steps = 0;//定义当前步数
    /**
     * Step reading treated as the run's zero; moved forward after a pause so that steps taken
     * while paused are excluded.
     */
    private int beginStep = 0;
    /**
     * Step reading captured at pause.
     */
    private int stopStep = 0;
    /**
     * Elapsed seconds of active tracking, advanced by handler message 2.
     */
    private int time = 0;
    /**
     * The field endTime is written only by stopBack; the receiver uses a local variable of the
     * same name.
     */
    private String endTime = "", beginTime = "";

    /**
     * Total metres at the last kilometre split; the next split fires once allDistance is 1000
     * beyond it.
     */
    private double beforeKm = 0;
    /**
     * Elapsed seconds at the last kilometre split.
     */
    private int beforeTime = 0;
    /**
     * Duration in seconds of the previous kilometre, used to give each split its change against
     * the one before.
     */
    private int timeDifference = 0;

    private boolean fristKm = true;
    /**
     * Set on pause so that the next recorded point skips the distance and display updates and
     * rebases the step count.
     */
    private boolean locatoionStopState = false;

    /**
     * Read from the stored profile; scales the calorie estimate.
     */
    private float weight = 0;  //体重

    /**
     * True when the screen is opened with a "state" extra; the screen then only follows position
     * and never records.
     */
    private boolean isMovePath = false;

    /**
     * Static reference to the open screen, set in onLoadData2Remote.
     */
    public static Activity mActivity;

    /**
     * True from onInitView until onDestroy.
     */
    public static boolean state; //状态

    /**
     * Cleared on pause when no service is bound, so the receiver ignores fixes instead of the
     * service stopping them.
     */
    private boolean calculationState = true; //计算状态

    private String actionId = "", eaId = "";

    /**
     * Step count shown to the user and saved under "moveStep".
     */
    private int bu = 0;

    /**
     * True while the screen is visible (false from onStop until onResume); gates camera following
     * and live segment drawing.
     */
    private boolean runInBackground = true;

    /**
     * Elapsed seconds at the last recorded point, used as the base of the 8 m/s check.
     */
    private int times = 0;

    @Override
    protected void onInitView() {
        mapView = (MapView) findViewById(R.id.move_path_map_mapview);
        imageView = (CircleImageView) findViewById(R.id.move_path_map_headicon);  //头像
        textDate = (TextView) findViewById(R.id.move_path_map_date);

//      显示公里的数据
        re = (RelativeLayout) findViewById(R.id.move_path_map_re);
//      计数的数据
        numRe = (RelativeLayout) findViewById(R.id.move_path_map_num_re);
//        公里数据
        textDistance = (TextView) findViewById(R.id.move_path_map_distance);
        textTime = (TextView) findViewById(R.id.move_path_map_time);
        textSpeed = (TextView) findViewById(R.id.move_path_map_speed);
        textPace = (TextView) findViewById(R.id.move_path_map_pace);
        textConsume = (TextView) findViewById(R.id.move_path_map_consume);
        textBu = (TextView) findViewById(R.id.move_path_map_bu);
//        暂停，结束
        imgStop = (ImageView) findViewById(R.id.move_path_map_stop);
        imgContinue = (ImageView) findViewById(R.id.move_path_map_continue);
        imgEnd = (ImageView) findViewById(R.id.move_path_map_end);
        imgBegin = (ImageView) findViewById(R.id.move_path_map_begin);
//        公里得显示
        km_re = (RelativeLayout) findViewById(R.id.move_path_map_km_re);
        textKm = (TextView) findViewById(R.id.move_path_map_km_text);
        textKmCompany = (TextView) findViewById(R.id.move_path_map_km_company);
//        主界面GIF
        GifMovieView gifMovieView = (GifMovieView) findViewById(R.id.move_path_map_gif);
//        地图界面运动达人开始
        relativeLayout = (RelativeLayout) findViewById(R.id.move_path_map_re_else);
//        退出地图
        imgClose = (ImageView) findViewById(R.id.move_path_map_close);

        gifMovieView.setMovieResource(R.raw.move_path_run);

        // Announces on the event bus that the screen has opened; onDestroy posts the matching
        // close event.
        EventBus.getDefault().post(new FirstEvent("openMovePath"));

        state = true;

        // Resets the stored step and calorie values that getLocationInfo rewrites during the run.
        PrefUtils.putInt(MovePathMapActivity.this, "moveStep", 0);
        PrefUtils.putInt(MovePathMapActivity.this, "kll", 0);
    }

    @Override
    protected void onCreateSuccess(Bundle savedInstanceState) {
        // Forwards the saved state to the map view, as the other lifecycle methods below do for
        // resume, pause, save and destroy.
        mapView.onCreate(savedInstanceState); //此方法必须重写
    }

    @Override
    protected void onLoadData2Remote() {

        mActivity = this;

        // Formats for the shown and recorded times, two-decimal figures and the one-decimal final
        // distance.
        s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df = new DecimalFormat("######0.00");
        dft = new DecimalFormat("######0.0");

        textKmCompany.setTypeface(ksdApplication.getApp().getTypeface());
        textKm.setTypeface(ksdApplication.getApp().getTypeface());
        textDate.setTypeface(ksdApplication.getApp().getTypeface());
        textTime.setTypeface(ksdApplication.getApp().getTypeface());
        textSpeed.setTypeface(ksdApplication.getApp().getTypeface());
        textPace.setTypeface(ksdApplication.getApp().getTypeface());
        textConsume.setTypeface(ksdApplication.getApp().getTypeface());
        textBu.setTypeface(ksdApplication.getApp().getTypeface());
        textDistance.setTypeface(ksdApplication.getApp().getTypeface());

        km_re.setOnClickListener(this);
        imgStop.setOnClickListener(this);
        imgContinue.setOnClickListener(this);
        imgEnd.setOnClickListener(this);
        imgBegin.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        // Registers this activity for the presenter's callbacks.
        mPresenter.setCallBack(this);

        weight = PrefUtilsData.getWeight();

        valueList = new ArrayList<MoveMapBean>();
        summary = new ArrayList<MoveMapKmBean>();
        points = new ArrayList<LatLng>();

//     设置头像
        int icon;
        // Gender 1 picks the first default avatar resource and any other value picks the second;
        // it is passed to the image loader together with the stored photo.
        if(PrefUtilsData.getGender() == 1){
            icon = R.mipmap.the_doctor_the_default_avatar1;
        }else{
            icon = R.mipmap.the_doctor_the_default_avatar2;
        }
            ImageControl.getInstance().showImage(imageView, icon, PrefUtilsData.getPhotoMiddle());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            actionId = bundle.getString("actionId");
            eaId = bundle.getString("eaId");
            // Any non-null "state" extra switches to follow-only mode, in which the pause button
            // is replaced by begin and close.
            if (bundle.getString("state") != null) { //运动达人
                isMovePath = true;

                imgStop.setVisibility(View.GONE);
                imgBegin.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.VISIBLE);

            } else {
                imgClose.setVisibility(View.GONE);
            }
        }

        // The receiver must be registered before fixes arrive; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("movemap");
        registerReceiver(receiver, intentFilter);

        initMapView();

        // Starts the once-per-second clock shown in textDate; it reschedules itself until
        // onDestroy removes it.
        handler.sendEmptyMessage(3);
    }

    private void initMapView() {

        if (aMap == null) {
            aMap = mapView.getMap(); //地图初始化
        }

        // The service is both started and bound, so onDestroy has to stop it and also unbind it.
        Intent intent = new Intent(MovePathMapActivity.this, MyLocationService.class);
        startService(intent);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_move_map_path_dot));
        myLocationStyle.myLocationType(4);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.getUiSettings().setMyLocationButtonEnabled(true);

        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        aMap.setMapTextZIndex(2);
        aMap.getUiSettings().setZoomPosition(1);
    }

    @Override
    protected MoveMapPresenter onInitLogicImpl() {
        return new MoveMapPresenter(this, this);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each fix passes these steps in order: accuracy, location type, camera follow,
            // follow-only exit, clock update, paused exit, then recording.
            if (intent != null) {
                if (intent.getAction().equals("movemap")) {

                    // Fixes with accuracy above 25 are dropped before anything else, including the
                    // camera move; a missing extra reads as 0 and passes.
                    if (intent.getFloatExtra("accuracy", 0) > 25) {

                        return;
                    }

                    // Location types above 5 are discarded as well.
                    if (intent.getExtras().getInt("locationType") > 5) {

                        return;
                    }

                    // The camera follows only while the screen is visible.
                    if (runInBackground)
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(intent.getExtras().getDouble("latitude"), intent.getExtras().getDouble("longitude"))));


                    if (isMovePath) {
                        return;
                    }

                    // Elapsed seconds at this fix; getLocationInfo uses it for the rates and
                    // stores it as the new last-point time.
                    int beforeTimes = time;  //记录上次速度计算得时间

                    Calendar c = Calendar.getInstance();
                    // This local endTime shadows the field; it serves as both the displayed time
                    // and the record's client time.
                    String endTime = s.format(c.getTime());

                    textDate.setText(endTime);

                    // While paused without a bound service, fixes still update the clock but go no
                    // further.
                    if (!calculationState) {
                        return;
                    }

                    // Latest step-counter reading from the "steps" preference.
                    steps = PrefUtils.getInt(MovePathMapActivity.this, "steps", 0);

                    LatLng lng = new LatLng(intent.getExtras().getDouble("latitude"), intent.getExtras().getDouble("longitude"));

                    // The first usable fix starts the elapsed-time ticker, removing any pending
                    // tick first so that only one chain runs. It also becomes the start point and
                    // sets the step baseline.
                    if (isFirstLatLng) {
                        handler.removeMessages(2);
                        handler.sendEmptyMessage(2);
                        oldLatLng = lng;
                        beginTime = endTime;
                        beginStep = steps;

                        isFirstLatLng = false;
                        points.add(lng);//第一个点入Points
                    } else {
                        if (oldLatLng != lng) {
                            try {
                                getLocationInfo(beforeTimes, endTime, oldLatLng, lng, intent.getExtras().getFloat("speed"));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Last recorded point; updated only when a fix passes both the speed check and the 1.5 m
     * check.
     */
    private LatLng oldLatLng;

    //把地点的信息放在list里面
    private void getLocationInfo(int beforeTimes, String endTime, LatLng oldLatLng, LatLng newLatLng, float speed) throws ParseException {

        // Filters a new fix, draws it, updates the totals and on-screen figures, and appends a
        // MoveMapBean; a completed kilometre also adds a split. The oldLatLng parameter shadows
        // the field, so drawing still uses the previous point after the field moves on.
        double tempDistance = AMapUtils.calculateLineDistance(oldLatLng, newLatLng); //两点间距离

//        速度太快放弃这个点
        if (tempDistance / (beforeTimes - times) > 8) { //大于8m/s 不算
            return;
        }

        // Added before the 1.5 m check, so points keeps small moves that valueList does not.
        points.add(newLatLng);

//        手机定位误差，舍弃1.5米以下的移动
        if (tempDistance < 1.5) { //是否有偏移
            return;
        }

        // The first recorded leg marks its starting point (the field, still the previous point)
        // with the start icon; later legs mark the new point with a dot.
        if (posion == 0) {
            MarkerOptions markerOption2 = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.path_map_mark_go)))
                    .anchor(0.5f, 0.5f)
                    .position(this.oldLatLng)
                    .draggable(true);

            aMap.addMarker(markerOption2);

        } else {
            MarkerOptions markerOption2 = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.mipmap.icon_move_map_path_dot)))
                    .anchor(0.5f, 0.5f)
                    .position(newLatLng)
                    .draggable(true);
            aMap.addMarker(markerOption2);
        }

        // From here on the field holds the new point, while the parameter still holds the old one
        // for setUpMap.
        this.oldLatLng = newLatLng;

        MoveMapBean moveMapBean = new MoveMapBean();
        moveMapBean.setLat(newLatLng.latitude);
        moveMapBean.setLng(newLatLng.longitude);
        moveMapBean.setClientTime(endTime);
        moveMapBean.setSpeed(speed);
        moveMapBean.setSequence(posion);

        // First point after a pause: only the current total is stored and this leg's distance is
        // not added. Steps taken while paused are pushed into the baseline; for example, paused at
        // 1000 and now reading 1040, beginStep rises by 40.
        if (locatoionStopState) { //继续累计步数
            moveMapBean.setKilometre(new BigDecimal(allDistance / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            beginStep += steps - stopStep;
            locatoionStopState = false;
        } else {

            // Live segment drawing happens only while the screen is visible; onResume redraws the
            // route from points.
            if (runInBackground) {
                setUpMap(oldLatLng, newLatLng);
            }

            // A reading below the shown count becomes the new baseline and is added whole to bu:
            // bu 500 and a reading of 20 give beginStep 20 and bu 520. Otherwise bu is the reading
            // minus the baseline.
            if (steps < bu) {
                beginStep = steps;
                bu += steps;
            } else {
                bu = steps - beginStep;
            }

            // Minutes per km, using the distance before this leg: 300 s over 1000 m gives
            // 300*1000/1000/60 = 5.0.
            pace = ((beforeTimes) * 1000) / allDistance / 60;

            allDistance += tempDistance;

            // Average km/h: 1000 m in 300 s gives 1000*3600/300/1000 = 12.
            double spend = (allDistance * 60 * 60) / beforeTimes / 1000;
            // Calorie estimate of km times weight times 1.036: 5000 m at weight 60 gives 310.8,
            // shown as 310.
            double consume = (allDistance * weight * 1.036) / 1000;

            // Pace is shown as minutes'seconds'', with the two decimals turned into seconds: 5.25
            // becomes 5'15'' and 5.10 becomes 5'06''.
            String distance = df.format(pace);
            String[] temp = distance.split("\\.");

            if (temp.length > 1) {
                String second = "0." + temp[1];

                int seconds = (int) (Double.parseDouble(second) * 60);

                if (seconds > 0) {
                    if (seconds >= 10) {
                        textPace.setText(temp[0] + "'" + seconds + "''");
                    } else {
                        textPace.setText(temp[0] + "'0" + seconds + "''");
                    }
                } else {
                    textPace.setText(temp[0] + "'00''");
                }
            } else {
                textPace.setText("0'00''");
            }

            textDistance.setText(df.format(allDistance / 1000));
            textKm.setText(df.format(allDistance / 1000));
            textSpeed.setText(df.format(spend)); //km/h
            textBu.setText(bu + "");
            textConsume.setText((int) consume + "");

            // Persists the step and calorie figures that onInitView reset.
            PrefUtils.putInt(MovePathMapActivity.this, "moveStep", bu);
            PrefUtils.putInt(MovePathMapActivity.this, "kll", (int) consume);

            moveMapBean.setKilometre(new BigDecimal(allDistance / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());

//            每公里
            if (allDistance - beforeKm >= 1000) { //一公里

                // A split is recorded each time the total passes the last split by 1000 m; a
                // single leg can produce at most one split.
                MoveMapKmBean moveMapKmBeans = new MoveMapKmBean();

                moveMapKmBeans.setKilometre((int) (allDistance / 1000));
                moveMapKmBeans.setTotalTimelength(beforeTimes); //耗时
                // Seconds spent on this kilometre.
                moveMapKmBeans.setPerkmTimelength(beforeTimes - beforeTime);
                moveMapKmBeans.setBeginTime(beginTime);
                moveMapKmBeans.setEndTime(endTime); //结束时间
                moveMapKmBeans.setSpeed((int) spend);

                // The first split stores timeDifference, which is still 0; later splits store this
                // kilometre's time minus the previous one's, so 300 s then 320 s give 0 and then
                // 20.
                if (fristKm) {
                    moveMapKmBeans.setTimeDiff(timeDifference);
                    fristKm = false;
                } else {
                    moveMapKmBeans.setTimeDiff(beforeTimes - beforeTime - timeDifference);
                }

                timeDifference = beforeTimes - beforeTime;

                // The next kilometre is measured from the actual total, so a split at 1005 m puts
                // the next one at 2005 m.
                beforeKm = allDistance;
                beforeTime = beforeTimes; //上一公里的时间
                beginTime = endTime; //开始时间
                summary.add(moveMapKmBeans);
            }

        }
        // Reached by both paused and normal points; points filtered out above never get a bean or
        // a sequence number.
        valueList.add(moveMapBean);
        posion++;


        // Elapsed time of this recorded point, used by the next speed check.
        times = beforeTimes;
    }

    private void setUpMap(LatLng oldLatLng, LatLng newLatLng) {
        // Draws one green geodesic segment for each recorded leg.
        Polyline polyline = aMap.addPolyline(new PolylineOptions().add(oldLatLng, newLatLng).geodesic(true).color(Color.GREEN));
        polyline.setWidth(15);

    }

    //把points连成线绘制到地图上
    private void setUpMaps() {
        //绘制起点
        MarkerOptions markerOption1 = new MarkerOptions();
        // Rebuilds the route after onStop cleared the map: a start marker on the first point and
        // one polyline through all points; the per-point dots are not redrawn.
        markerOption1.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.path_map_mark_go))); //设置点的图片样式

        // Needs at least one point; onResume calls this only when there is more than one.
        markerOption1.position(points.get(0));
        markerOption1.anchor(0.5f, 0.5f);
        markerOption1.setFlat(true); //设置marker平贴地图效果
        aMap.addMarker(markerOption1);

        aMap.addPolyline(new PolylineOptions().addAll(points).width(15).color(Color.GREEN));
    }

    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume(); //此方法必须重写
        // On return after onStop, the route is redrawn unless the screen is in follow-only mode,
        // then live drawing resumes.
        if (!runInBackground) {
            if (!isMovePath) {
                if (points.size() > 1) {
                    setUpMaps();
                }
            }
            runInBackground = true;
        }
        // Shows the figures again; endBack hides them when the result screen opens.
        re.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();  //此方法必须重写
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the screen hidden and wipes all overlays; onResume restores the route.
        runInBackground = false;
        aMap.clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState); //此方法必须重写
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onLoadData2Remote set up: the receiver, both handler chains, the event bus
        // notice, and the started and bound service.
        unregisterReceiver(receiver);
        state = false;
        mapView.onDestroy(); //此方法必须重写

        EventBus.getDefault().post(new FirstEvent("closeMovePath"));

        handler.removeMessages(2);
        handler.removeMessages(3);

        Intent intent = new Intent(MovePathMapActivity.this, MyLocationService.class);
        stopService(intent);
        unbindService(mConnection);
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            //取得MyLocationService对象
            try {
                // Keeps the service so that pause and resume can stop and start its location
                // updates; if the cast fails, mService stays null and pause falls back to
                // calculationState.
                mService = ((MyLocationService.StepBinder) service).getService();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }

    };

    //暂停按钮
    @Override
    public void stopBack() {

        // With a service, location updates stop; without one, the receiver simply ignores fixes.
        if (mService != null)
            mService.stopLocation();
        else {
            calculationState = false;
        }
        imgStop.setVisibility(View.GONE);
        imgContinue.setVisibility(View.VISIBLE);
        imgEnd.setVisibility(View.VISIBLE);

        // Freezes the elapsed-time counter.
        handler.removeMessages(2);

        // Remembers the step reading and flags the pause, so the next recorded point rebases the
        // step count.
        stopStep = steps;
        locatoionStopState = true;

        Calendar c = Calendar.getInstance();
        // Pause time, later sent to the result screen as the run's end time.
        endTime = s.format(c.getTime());
    }

    //结束按钮
    @Override
    public void endBack() {

        // Both rejection dialogs share these callbacks: sure() closes the screen without saving,
        // and cancel() resumes tracking.
        MyDialog myDialog = new MyDialog(this, 3);
        myDialog.setCallBack(this);
        myDialog.setCallBackElse(this);

        // Steps are counted from the baseline. The run must have 600 s of active time, then at
        // least 500 m and 333 steps; otherwise a dialog offers to quit or carry on.
        int sportSteps = steps - beginStep;
//      判断是否这次运动合法(运动时长是否满10分钟)
        if (time < 600) {
            myDialog.setContent("此次运动距离太短，无法保存数据，您确定已经尽力了？");
            myDialog.setSureBt("放弃了");
            myDialog.setCancleBt("那我再试试");
            myDialog.show();
            return;
        }

        //距离不足500米或步数不足333步视为定位误差
        if (allDistance < 500 || sportSteps < 333) {
            myDialog.setContent("系统检测到此次记录速度过快或GPS偏移，本次数据无法保存。");
            myDialog.setSureBt("不跑了");
            myDialog.setCancleBt("那我再跑会");
            myDialog.show();
            return;
        }

        // Final entry with a one-decimal distance: 3456 m becomes 3.5.
        String distance = dft.format(allDistance / 1000);

        MoveMapKmBean moveMapKmBean = new MoveMapKmBean();

        moveMapKmBean.setKilometre(Double.parseDouble(distance));
        moveMapKmBean.setTotalTimelength(time);
        // Seconds since the last kilometre split, covering the partial last kilometre.
        moveMapKmBean.setPerkmTimelength(time - beforeTime);
        moveMapKmBean.setBeginTime(beginTime);
        moveMapKmBean.setEndTime(endTime);
        // Speed is read back from the displayed two-decimal text and truncated.
        moveMapKmBean.setSpeed((int) Double.parseDouble(textSpeed.getText().toString().trim()));
        moveMapKmBean.setTimeDiff(0);
        summary.add(moveMapKmBean);

        Intent intent = new Intent(MovePathMapActivity.this, RunEndActivity.class);
        // The lists are passed to the result screen as Serializable extras.
        intent.putExtra("valuelist", (Serializable) valueList);
        intent.putExtra("summary", (Serializable) summary);
        intent.putExtra("consume", textConsume.getText().toString().trim());
        intent.putExtra("steps", steps - beginStep);
        intent.putExtra("time", time);
        intent.putExtra("allDistance", textDistance.getText().toString().trim());
        intent.putExtra("spend", textSpeed.getText().toString().trim());
        intent.putExtra("paceStr", textPace.getText().toString().trim());

        intent.putExtra("pace", df.format(pace));
        intent.putExtra("endTime", endTime);

        intent.putExtra("actionId", actionId);
        intent.putExtra("eaId", eaId);

        startActivity(intent);

        // Hides the figures; onResume shows them again when the user returns.
        re.setVisibility(View.GONE);
    }

    //恢复按钮
    @Override
    public void continueBack() {

        // Mirrors stopBack: restarts updates or re-enables the receiver, then restarts the ticker.
        if (mService != null)
            mService.startLocation();
        else {
            calculationState = true;
        }

        imgStop.setVisibility(View.VISIBLE);
        imgContinue.setVisibility(View.GONE);
        imgEnd.setVisibility(View.GONE);

        handler.sendEmptyMessage(2);

    }

    //开始运动 跳入准备界面
    @Override
    public void beginBack() {

        // Follow-only mode starts a run through the ready screen with "state" set to 2 and closes
        // this screen.
        Intent intent = new Intent(MovePathMapActivity.this, AreYouReadyActivity.class);
        intent.putExtra("state", "2");
        startActivity(intent);

        finish();
    }

    //是否公里的点击动画
    @Override
    public void onClickBack(boolean click) {

        // true shows the large kilometre view and hides the counters and the begin area; false
        // restores them.
        if (click) {
            km_re.setVisibility(View.VISIBLE);
            numRe.setVisibility(View.INVISIBLE);
            relativeLayout.setVisibility(View.INVISIBLE);
        } else {
            km_re.setVisibility(View.GONE);
            numRe.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every listened view routes through the presenter by its id.
        mPresenter.onClick(view.getId());
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_move_path_map;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 2 is the elapsed-seconds ticker and 3 the clock; each reposts itself every second.
            switch (msg.what) {
                case 2:
                    time++; //定时刷新
                    textTime.setText(SecondUtils.getTime(time * 1000));
                    handler.sendEmptyMessageDelayed(2, 1000);
                    break;
                case 3:
                    Calendar c = Calendar.getInstance();
                    textDate.setText(s.format(c.getTime()));
                    handler.sendEmptyMessageDelayed(3, 1000);
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back skips the superclass handler and closes the screen only in follow-only mode, so a
        // run in progress has to be ended through the buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMovePath) {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void sure() {
        // Confirm on a rejection dialog: leave without saving.
        finish();
    }

    @Override
    public void cancel() {
        // Decline on a rejection dialog: resume exactly as continueBack does.
        if (mService != null)
            mService.startLocation();
        else {
            calculationState = true;
        }
        handler.sendEmptyMessage(2);
        imgStop.setVisibility(View.VISIBLE);
        imgContinue.setVisibility(View.GONE);
        imgEnd.setVisibility(View.GONE);
    }
}
