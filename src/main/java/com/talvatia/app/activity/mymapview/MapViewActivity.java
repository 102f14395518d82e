/*
 * Shows the service outlets returned for a requested service on two AMap views and lets the user
 * pick one or navigate to it in an installed map app. When the first map finishes loading,
 * ServeCmd is asked for outlets, and the JSON reply reaches parseData through mHandler. One outlet
 * opens the second map with a detail panel. Several outlets fill the list and put numbered markers
 * on both maps. Touching the first map switches to the second, where a marker click fills the
 * panel. The title button and back step back to the list, and the chosen outlet goes to the caller
 * as result 10008. serveOutletBean, selectPos, lastMarker and goLat/goLon are shared by every
 * handler, and most of them require serveOutletBean to have been parsed first.
 */
package com.talvatia.app.activity.mymapview;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbAppUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthservice.ServeOutletsListAdapter;
import com.talvatia.app.bean.serve.ServeOutletBean;
import com.talvatia.app.net.ServeCmd;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.LocationUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself for view clicks, marker clicks on the second map, and touch and load events on
 * the first map, so one instance routes every user action through the shared fields below.
 */
public class MapViewActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapTouchListener, AMap.OnMapLoadedListener {

    //地图应用是否安装判断
    private boolean hasMap1 = false, hasMap2 = false, hasMap3 = false;
    private TextView text_address, text_sever, text_phone, tv_servenum, text_time;
    private ImageView iv_phone, iv_time;
    /**
     * aMap1 and mapView1 serve the list view of all outlets, while aMap2 and mapView2 serve the
     * detail view. The switching code keeps exactly one of the two MapViews visible.
     */
    private AMap aMap1, aMap2;
    private MapView mapView1, mapView2;
    private Button bt_go;
    /**
     * lat/lon come from preferences and are sent with the request. goLat/goLon and
     * serviceDictAddress hold the current destination for the map apps. mLat/mLon are written by
     * location callbacks and used as the route origin.
     */
    private String lat, lon, serviceDictId, userId, opType, serviceDictAddress, mLat, mLon, goLat, goLon;
    private TextView tv_distance;
    /**
     * Row currently shown in the detail panel, set by parseData for a single outlet or by
     * onMarkerClick.
     */
    private ServeOutletBean.RowList bean;   // 特定的一个bean
    private ListView listView;
    private ServeOutletsListAdapter adapter;
    private LatLngBounds bounds;
    private View list_shadow, img_shadow;   // 列表的阴影
    private LinearLayout ll_bottom;
    private RelativeLayout relat;
    private Dialog bottomDialog;
    private View bottomView;
    private Button appMap1, appMap2, appMap3;
    private Dialog myDialog;
    private int screenHeight;
    /**
     * Index into serveOutletBean.rows of the last clicked marker. It stays 0 until a marker is
     * clicked, and the ll_layout click relies on it.
     */
    private int selectPos;
    /**
     * Null until parseData succeeds, so handlers that read rows check it or assume data has
     * arrived.
     */
    private ServeOutletBean serveOutletBean;

    // 消息定义
    private final int request_info_what = 100;

    /**
     * 默认视图创建结束，可进行初始化操作
     */
    @Override
    protected void onInitView() {
        // Title back button, with the same precedence as onBackPressed: the outlet-count bar
        // first, then the detail panel, otherwise close. It also clears lastMarker. With one
        // outlet or no data it always finishes.
        setDefaultTitle("服务地址", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (serveOutletBean != null && serveOutletBean.rows.size() > 1) {
                    img_shadow.setVisibility(View.GONE);
                    if (tv_servenum.getVisibility() == View.VISIBLE) {
                        // The list view uses the first map, so the selection on the second map no
                        // longer applies, and the next marker click will not try to restore an old
                        // marker.
                        lastMarker = null;
                        mapView1.setVisibility(View.VISIBLE);
                        mapView2.setVisibility(View.GONE);
                        list_shadow.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        tv_servenum.setVisibility(View.GONE);
                    } else if (ll_bottom.getVisibility() == View.VISIBLE) {
                        lastMarker = null;
                        mapView1.setVisibility(View.VISIBLE);
                        mapView2.setVisibility(View.GONE);
                        list_shadow.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        ll_bottom.setVisibility(View.GONE);
                        tv_servenum.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * 视图创建成功
     */
    @Override
    protected void onCreateSuccess(Bundle savedInstanceState) {

        // Kept for setListViewHeightBasedOnChildren, which caps the list at half this height.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();   //屏幕的高度

        mapView1 = (MapView) findViewById(R.id.map);
        mapView2 = (MapView) findViewById(R.id.map2);
        bt_go = (Button) findViewById(R.id.bt_go);
        bt_go.setOnClickListener(this);
        findViewById(R.id.ll_layout).setOnClickListener(this);
        // Inflated once, and its three buttons are wired below. The same view is handed to every
        // showBottomWindowDialog call together with the previous dialog.
        bottomView = LayoutInflater.from(this).inflate(R.layout.pop_get_apmap, null);
        appMap1 = (Button) bottomView.findViewById(R.id.apMap1);
        appMap2 = (Button) bottomView.findViewById(R.id.apMap2);
        appMap3 = (Button) bottomView.findViewById(R.id.apMap3);
        tv_servenum = (TextView) findViewById(R.id.tv_servenum);
        tv_servenum.setOnClickListener(this);
        img_shadow = findViewById(R.id.img_shadow);
        list_shadow = findViewById(R.id.list_shadow);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        text_time = (TextView) findViewById(R.id.text_time);
        iv_time = (ImageView) findViewById(R.id.iv_time);
        appMap1.setOnClickListener(this);
        appMap2.setOnClickListener(this);
        appMap3.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new ServeOutletsListAdapter(this);
        listView.setAdapter(adapter);
        // The extra key is read as written. All three extras go unchanged into the outlet request
        // in onMapLoaded.
        serviceDictId = getIntent().getStringExtra("serviceDicId");
        userId = getIntent().getStringExtra("userId");
        opType = getIntent().getStringExtra("opType");
        text_sever = (TextView) findViewById(R.id.text_sever);
        text_address = (TextView) findViewById(R.id.text_address);
        text_phone = (TextView) findViewById(R.id.text_phone);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        // AMap MapViews need their lifecycle forwarded. onCreate must run before getMap is called
        // in init.
        mapView1.onCreate(savedInstanceState); // 此方法必须重写
        mapView2.onCreate(savedInstanceState); // 此方法必须重写

        // Loading dialog, dismissed at the end of parseData whatever the outcome.
        myDialog = DialogUtils.showRefreshDialog(MapViewActivity.this);
        lat = PrefUtils.getString(this, "SEVER_LAT", "");
        lon = PrefUtils.getString(this, "SEVER_LON", "");
        // Sets up both maps. The outlet request is not sent here but from onMapLoaded, so data
        // only arrives after the first map has loaded.
        init();

        adapter.setCallBack(new ServeOutletsListAdapter.CallBack() {
            @Override
            public void onToThisPlace(int position) {
                // Positions index serveOutletBean.rows directly, which holds because parseData
                // gives the adapter that same list.
                ServeOutletBean.RowList serveBean = serveOutletBean.rows.get(position);
                goLat = serveBean.latitude;
                goLon = serveBean.longitude;
                serviceDictAddress = serveBean.eaAddressDetail;
                // Destination fields are set before the dialog opens, so whichever app button is
                // pressed routes to this row.
                bottomDialog = DialogUtils.showBottomWindowDialog(MapViewActivity.this, bottomDialog, bottomView);
            }

            @Override
            public void onToShowInMap(int position) {
                // Returns the row to the caller with the same extras and result code as the
                // ll_layout click.
                ServeOutletBean.RowList serveBean = serveOutletBean.rows.get(position);
                Intent intent = new Intent();
                intent.putExtra("eaAddressDetail", serveBean.eaAddressDetail);
                intent.putExtra("eaAddressTel", serveBean.eaTel);
                intent.putExtra("shopServiceTime", serveBean.shopServiceTime);
                intent.putExtra("eaId", serveBean.eaId);
                intent.putExtra("distance", serveBean.distance);
                intent.putExtra("eaIdName", serveBean.eaName);
                setResult(10008, intent);
                finish();
            }
        });
    }

    public void onClick(View view, int i) {

    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // Both maps are fetched before either is configured, because setUpMap calls setLocation,
        // which uses aMap1 and aMap2. The null check keeps a repeat call from registering the
        // listeners again.
        if (aMap1 == null) {
            aMap1 = mapView1.getMap();
            aMap2 = mapView2.getMap();
            setUpMap(aMap1);
            setUpMap(aMap2);
        }
    }


    @Override
    public void onMapLoaded() {
        // The reply is posted to mHandler with code 100 and handled by parseData on the main
        // thread.
        ServeCmd.INSTANCE.getServeOutletes(lat, lon, userId, serviceDictId, opType, "", this, mHandler, request_info_what);
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap(AMap aMap) {

        // Only the first map gets touch and load listeners. The second map's marker listener is
        // attached later in parseData, once several outlets exist.
        if (aMap == aMap1) {
            aMap.setOnMapTouchListener(this);
            aMap.setOnMapLoadedListener(this);
        }

        aMap.getUiSettings().setZoomControlsEnabled(false);// 是否显示Zoom按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 不显示默认的定位按钮
        aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层
        aMap.getUiSettings().setLogoPosition(2);// 设置Logo位置
        setLocation();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        // Checked on every resume, so an app installed while paused shows its button next time. A
        // flag never returns to false here.
        super.onResume();

        //判断是否安装有高德地图
        if (checkApkExist("com.autonavi.minimap")) {
            appMap1.setVisibility(View.VISIBLE);
            hasMap1 = true;
        }

        //判断是否安装有百度地图
        if (checkApkExist("com.baidu.BaiduMap")) {
            appMap2.setVisibility(View.VISIBLE);
            hasMap2 = true;
        }

        //判断是否安装有腾讯地图
        if (checkApkExist("com.tencent.map")) {
            appMap3.setVisibility(View.VISIBLE);
            hasMap3 = true;
        }
        // With no map app found, the navigate button is hidden rather than offering an empty
        // dialog.
        if (!hasMap1 && !hasMap2 && !hasMap3) {
            bt_go.setVisibility(View.INVISIBLE);
        }

        // Forwarding resume to both MapViews keeps their rendering and location layer running.
        mapView1.onResume();
        mapView2.onResume();
        if (!AbAppUtil.isNetworkAvailable(this)) {
            ToastUtils.popUpToast("信息有误,请检查网络!");
        }

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView1.onPause();
        mapView2.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView1.onSaveInstanceState(outState);
        mapView2.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView1.onDestroy();
        mapView2.onDestroy();
    }

    /**
     * Plain selection marker centred on its point. The row index is stored with setObject so
     * onMarkerClick can read it back.
     */
    private Marker addMarkerInScreenCenterElse(LatLng loc, int pos, AMap aMap) {
        Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.wd_only))
                .position(loc).draggable(true));
        marker.setObject(pos);
        return marker;
    }

    /**
     * Numbered marker whose label is pos + 1, so row 0 shows "1". Only markers on the second map
     * carry the row index, since only that map has a marker-click listener.
     */
    private Marker addMarkerInScreenCenterElseBig(LatLng loc, int pos, AMap aMap) {
        Marker marker = aMap.addMarker(new MarkerOptions().position(loc).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(String.valueOf(pos + 1)))));
        if(aMap!=aMap1){
            marker.setObject(pos);
        }
        return marker;
    }

    /**
     * The currently selected plain marker on the second map. The next click on another marker
     * swaps it back to a numbered one.
     */
    private Marker lastMarker=null;

    /**
     * Shared Gson instance used by parseData to map the reply onto ServeOutletBean.
     */
    private Gson gson = new Gson();
    /**
     * 生成一个Marker
     */
    protected Bitmap getMyBitmap(String pos) {
        // Draws the label onto a bitmap made from the address icon. The text is centred
        // horizontally at x = (width − textWidth) / 2. Vertically it sits in the top 66% of the
        // icon, with baseline = (height·0.66 − 25) / 2 + 25, so a 90 px icon puts the baseline
        // near 42.2 px.
        Bitmap bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.address).getBitmap();
        Bitmap icon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Canvas canvas = new Canvas(icon);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(25);
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        int bitWidth = icon.getWidth();
        int bitHeight = icon.getHeight();
        canvas.drawText(pos, (bitWidth - textPaint.measureText(pos)) / 2, (bitHeight * 0.66f - textPaint.getTextSize()) / 2 + textPaint.getTextSize(), textPaint);
        return icon;
    }

    @Override
    public void onBackPressed() {
        // Same stepping as the title button: the count bar first, then the detail panel, then
        // close. This path leaves lastMarker as it is.
        if (serveOutletBean != null && serveOutletBean.rows.size() > 1) {
            img_shadow.setVisibility(View.GONE);
            if (tv_servenum.getVisibility() == View.VISIBLE) {
                list_shadow.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                tv_servenum.setVisibility(View.GONE);
                mapView1.setVisibility(View.VISIBLE);
                mapView2.setVisibility(View.GONE);
            } else if (ll_bottom.getVisibility() == View.VISIBLE) {
                list_shadow.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                mapView1.setVisibility(View.VISIBLE);
                mapView2.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void setLocation() {
        // Stroke and fill are fully transparent, so only the custom location icon is drawn. Both
        // maps get the same style, so both must already be assigned.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.my_location));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap1.setMyLocationStyle(myLocationStyle);
        aMap1.setMyLocationStyle(myLocationStyle.myLocationType(0));
        aMap2.setMyLocationStyle(myLocationStyle);
        aMap2.setMyLocationStyle(myLocationStyle.myLocationType(0));
    }

    /**
     * The result depends on total. Above 1 it runs list mode with markers on both maps. Exactly 1
     * shows the detail view on the second map, and 0 or less changes nothing visible. Any
     * exception, such as bad JSON or a non-numeric coordinate, is printed and swallowed, and the
     * loading dialog is still dismissed.
     */
    private void parseData(Message msg) {
        try {
            if (null != msg.obj) {
                serveOutletBean = gson.fromJson(msg.obj.toString(), ServeOutletBean.class);

                if (serveOutletBean.total > 1) {
                    // The second argument is true only when none of the three map apps is
                    // installed.
                    adapter.setData(serveOutletBean.rows, hasMap1 || hasMap2 || hasMap3 ? false : true);
                    list_shadow.setVisibility(View.VISIBLE);
                    tv_servenum.setText("共" + serveOutletBean.total + "个服务网点");
                    // The marker listener is attached only to the map still owned by mapView2,
                    // which is the map onMarkerClick assumes.
                    if (aMap2 == mapView2.getMap()) {
                        aMap2.setOnMarkerClickListener(this);
                    }
                    addMarker();
                } else if (serveOutletBean.total == 1) {
                    // 一个服务网点
                    mapView2.setVisibility(View.VISIBLE);
                    mapView1.setVisibility(View.GONE);
                    img_shadow.setVisibility(View.VISIBLE);      //显示阴影
                    ll_bottom.setVisibility(View.VISIBLE);
                    // Assumes rows holds at least one entry when total is 1, otherwise get(0)
                    // throws into the catch below.
                    bean = serveOutletBean.rows.get(0);
                    text_address.setText(bean.eaAddressDetail);
                    serviceDictAddress = bean.eaAddressDetail;
                    text_sever.setText(bean.eaName);
                    text_phone.setText(bean.eaTel);

                    if (StringUtils.isEmpty(bean.shopServiceTime)) {
                        text_time.setVisibility(View.GONE);
                        iv_time.setVisibility(View.GONE);
                    } else {
                        text_time.setText(bean.shopServiceTime);
                        text_time.setVisibility(View.VISIBLE);
                        iv_time.setVisibility(View.VISIBLE);
                    }

                    String distance = bean.distance;
                    // "-1" and empty both mean unknown, so the field is left blank. Above 1000
                    // metres it is shown in kilometres: "2350" becomes formatDouble1(2.35) plus
                    // the km suffix. Otherwise it is truncated to whole metres: "850.7" shows 850,
                    // and exactly "1000" shows as metres.
                    if (TextUtils.isEmpty(distance) || "-1".equals(distance)) {
                        tv_distance.setText("");
                    } else {
                        double v = Double.valueOf(distance);
                        if (v > 1000) {
                            tv_distance.setText(DateUtil.formatDouble1(v / 1000.0) + "公里");
                        } else {
                            tv_distance.setText((int) v + "米");
                        }
                    }

                    // Only ever hidden here, never shown again, so the icon follows the first
                    // outlet without a phone number.
                    if (TextUtils.isEmpty(bean.eaTel)) {
                        iv_phone.setVisibility(View.GONE);
                    }
                    goLat = bean.latitude;
                    goLon = bean.longitude;

                    Double dLat, dLon;
                    // Double.valueOf throws on a null or malformed value. The outer catch then
                    // skips the marker and camera move.
                    dLat = Double.valueOf(bean.latitude);
                    dLon = Double.valueOf(bean.longitude);
                    LatLng loc = new LatLng(dLat, dLon);
                    addMarkerInScreenCenterElse(loc, 0, aMap2);
                    aMap2.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 16));
                }
            } else {
                ToastUtils.popUpToast(R.string.time_out_connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    /**
     * 增加需要的地点的地图标志
     */
    private void addMarker() {
        // Puts a numbered marker for every row on both maps and collects their points into one
        // bounds. It adds the saved user location when both preference values exist, then animates
        // both cameras to fit with 50 px padding. Called from parseData and again after onTouch
        // clears the maps.
        List<LatLng> latLngList = new ArrayList<>();

        LatLngBounds.Builder boundsBuilder  = new LatLngBounds.Builder();
        for (int i = 0; i < serveOutletBean.rows.size(); i++) {
            Double dLat, dLon;
            dLat = Double.valueOf(serveOutletBean.rows.get(i).latitude);
            dLon = Double.valueOf(serveOutletBean.rows.get(i).longitude);
            LatLng p = new LatLng(dLat, dLon);
            addMarkerInScreenCenterElseBig(p, i, aMap1);
            addMarkerInScreenCenterElseBig(p, i, aMap2);
            latLngList.add(p);
        }

        for (LatLng loc : latLngList) {
            boundsBuilder.include(loc);
        }

        Double dLat, dLon;
        String sLat = PrefUtils.getString(this, "Latitude", "");
        String sLon = PrefUtils.getString(this, "Longitude", "");
        // Including the user's own position keeps it inside the fitted view. Either value empty
        // leaves the bounds covering the outlets only.
        if (!TextUtils.isEmpty(sLat) && !TextUtils.isEmpty(sLon)) {
            dLat = Double.valueOf(sLat);
            dLon = Double.valueOf(sLon);

            boundsBuilder.include(new LatLng(dLat, dLon));
        }


        // Blocks the calling thread, which is the main thread from both callers, for 200 ms before
        // the camera animations start.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        aMap1.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));//50为Padding
        aMap2.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));//50为Padding
    }


    /**
     * 设置listView的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView, int length) {

        // With 3 or more rows the list takes half the screen height. Fewer rows are summed from
        // unconstrained item measurements, so two 120 px rows give 240 px and a length of 0 gives
        // height 0. length must not exceed the adapter's count.
        if (length >= 3) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = screenHeight / 2;
            listView.setLayoutParams(params);
        } else {
            int totalHeight = 0;
            for (int i = 0; i < length; i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }
    }

    //    *******************************跳转地图应用相关*********************************

    /**
     * 判断手机是否安装某个应用
     */
    public boolean checkApkExist(String packageName) {
        // A null or empty name is treated as not installed, and so is a name the package manager
        // cannot find.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 调起高德地图并显示目的地
     */
    private void openGaoDeMap(String goLat, String goLon) {
        try {
            // Address and coordinates are concatenated into the URI as they are. A
            // URISyntaxException is printed and nothing is launched.
            Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=中国健康云&poiname=" + serviceDictAddress + "&lat=" + goLat + "&lon=" + goLon + "&dev=0");
            startActivity(intent); // 启动调用
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void openBaidu(String goLoc) {
        // The callback stores the device position in mLat/mLon for later use. The origin string
        // below is built from whatever those fields hold at the moment it runs.
        LocationUtils locationUtils = new LocationUtils(this, new LocationUtils.LocationCallBack() {
            @Override
            public void mapLocation(AMapLocation aMapLocation) {
                mLat = String.valueOf(aMapLocation.getLatitude());
                mLon = String.valueOf(aMapLocation.getLongitude());

            }
        });
        //起点坐标
        String origin = mLat + "," + mLon;
        try {
            // Origin and destination are each passed as "lat,lon" strings. goLoc is built by the
            // caller from goLat and goLon.
            Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:"
                    + origin + "|name:我的位置&destination=latlng:"
                    + goLoc + "|name:" + serviceDictAddress
                    + "&mode=driving®&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void opentencentMap(String goloc) {
        LocationUtils locationUtils = new LocationUtils(this, new LocationUtils.LocationCallBack() {
            @Override
            public void mapLocation(AMapLocation aMapLocation) {
                mLat = String.valueOf(aMapLocation.getLatitude());
                mLon = String.valueOf(aMapLocation.getLongitude());
            }
        });
        // Same origin rule as openBaidu: it takes the current mLat/mLon values when this line
        // runs.
        String origin = mLat + "," + mLon;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //导航
        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from= 我的位置&fromcoord=" + origin
                + "&to=" + serviceDictAddress + "&tocoord=" + goloc));
        startActivity(intent);
    }

    /**
     * 处理HandlerMessage 消息
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Other message codes fall through and are ignored.
                case request_info_what:
                    parseData(msg);
                    break;
            }
        }
    };

    /*************
     * 回调函数
     *********/
    @Override
    public boolean onMarkerClick(Marker marker) {   // marker为选中标记
        // With a single outlet the detail view is already showing, so the default marker behaviour
        // is kept.
        if (serveOutletBean.rows.size() == 1) {
            return false;
        }

        if(lastMarker!=null){
            // Clicking the already selected marker leaves the state unchanged.
            if(marker.getObject() == lastMarker.getObject()){
                return false;
            }

            // Puts the previous selection back as a numbered marker at the same spot with the same
            // index before selecting the new one.
            LatLng position = lastMarker.getPosition();
            int pos=(int)lastMarker.getObject();
            lastMarker.remove();
            addMarkerInScreenCenterElseBig(position,pos,aMap2);
        }

        // Reads the row index stored on the clicked numbered marker, then replaces that marker
        // with a plain one at the row's coordinates.
        selectPos = (int) marker.getObject();
        marker.remove();

        Double dLat, dLon;
        // 获取位置
        dLat = Double.valueOf(serveOutletBean.rows.get(selectPos).latitude);
        dLon = Double.valueOf(serveOutletBean.rows.get(selectPos).longitude);


        Marker curMarker =addMarkerInScreenCenterElse(new LatLng(dLat,dLon), selectPos, aMap2);

        // Zooms to 19, closer than the 16 used for a single outlet, to focus on the chosen outlet.
        aMap2.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(dLat, dLon), 19));
        // Switches from the count bar to the detail panel and hides the list.
        tv_servenum.setVisibility(View.GONE);
        img_shadow.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        list_shadow.setVisibility(View.GONE);
        bean = serveOutletBean.rows.get(selectPos);
        goLat = bean.latitude;
        goLon = bean.longitude;
        text_address.setText(bean.eaAddressDetail);
        serviceDictAddress = bean.eaAddressDetail;
        text_sever.setText(bean.eaName);
        text_phone.setText(bean.eaTel);

        if (StringUtils.isEmpty(bean.shopServiceTime)) {
            text_time.setVisibility(View.GONE);
            iv_time.setVisibility(View.GONE);
        } else {
            text_time.setText(bean.shopServiceTime);
            text_time.setVisibility(View.VISIBLE);
            iv_time.setVisibility(View.VISIBLE);
        }

        // Same distance rule as parseData: blank for empty or "-1", kilometres above 1000,
        // otherwise truncated metres.
        String distance = bean.distance;
        if (TextUtils.isEmpty(distance) || "-1".equals(distance)) {
            tv_distance.setText("");
        } else {
            double v = Double.valueOf(distance);
            if (v > 1000) {
                tv_distance.setText(DateUtil.formatDouble1(v / 1000.0) + "公里");
            } else {
                tv_distance.setText((int) v + "米");
            }
        }

        if (TextUtils.isEmpty(bean.eaTel)) {
            iv_phone.setVisibility(View.GONE);
        }

        // Remembered so the next click can restore this outlet's numbered marker.
        lastMarker = curMarker;
        // Returning false keeps the map's default click handling.
        return false;   // 返回false表示点击事件会执行后续操作,true相反
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Touches before the data arrives are ignored.
        if (serveOutletBean == null) {
            return;
        }
        // clear removes all overlays from both maps, so the location style is applied again and
        // every numbered marker is redrawn with a refitted camera. The old selection marker no
        // longer exists, hence lastMarker is reset.
        aMap2.clear();
        aMap1.clear();
        setLocation();
        addMarker();
        mapView2.setVisibility(View.VISIBLE);
        mapView1.setVisibility(View.GONE);
        lastMarker = null;
        listView.setVisibility(View.GONE);
        list_shadow.setVisibility(View.GONE);
        img_shadow.setVisibility(View.VISIBLE);
        // The count bar is shown only while the detail panel is hidden, so the two never show
        // together.
        if (ll_bottom.getVisibility() == View.GONE) {
            tv_servenum.setVisibility(View.VISIBLE);
        } else {
            tv_servenum.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_layout:
                // A true "state" extra turns this area into display only, with nothing returned.
                if (getIntent().getBooleanExtra("state", false)) {
                    return;
                }
                // With one outlet, index 0 is forced. Otherwise selectPos comes from the last
                // marker click, or stays 0 if none happened.
                if (serveOutletBean.rows.size() == 1) {
                    selectPos = 0;
                }
                ServeOutletBean.RowList serveBean = serveOutletBean.rows.get(selectPos);
                Intent intent = new Intent();
                intent.putExtra("eaAddressDetail", serveBean.eaAddressDetail);
                intent.putExtra("eaAddressTel", serveBean.eaTel);
                intent.putExtra("shopServiceTime", serveBean.shopServiceTime);
                intent.putExtra("eaId", serveBean.eaId);
                intent.putExtra("distance", serveBean.distance);
                intent.putExtra("eaIdName", serveBean.eaName);
                setResult(10008, intent);
                finish();
                break;
            // Returns to list mode on the first map. The height is also set to 0 along with hiding
            // the bar.
            case R.id.tv_servenum:
                tv_servenum.setVisibility(View.GONE);
                tv_servenum.setHeight(0);
                img_shadow.setVisibility(View.GONE);
                list_shadow.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                mapView1.setVisibility(View.VISIBLE);
                mapView2.setVisibility(View.GONE);
                lastMarker = null;
                break;
            case R.id.bt_go:
                bottomDialog = DialogUtils.showBottomWindowDialog(this, bottomDialog, bottomView);
                break;
            // The three app buttons live in bottomView and are reachable only after a dialog has
            // been shown, so bottomDialog is set when they are clicked. They use the goLat/goLon
            // last set by parseData, a marker click or onToThisPlace.
            case R.id.apMap1:
                openGaoDeMap(goLat, goLon);
                bottomDialog.dismiss();
                break;
            case R.id.apMap2:
                // The second and third apps take the destination as one "lat,lon" string.
                openBaidu(goLat + "," + goLon);
                bottomDialog.dismiss();
                break;
            case R.id.apMap3:
                opentencentMap(goLat + "," + goLon);
                bottomDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public int setLayoutResource() {
        // Layout inflated by BaseActivity. It must contain every id looked up in onCreateSuccess.
        return R.layout.content_map_view;
    }
}
