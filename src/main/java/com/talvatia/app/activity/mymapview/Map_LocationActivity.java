/*
 * Shows an AMap map with a marker pinned at the screen centre and a search box whose edits send
 * asynchronous AMap input-tip queries; the tips fill listview_map2, and picking one that has
 * coordinates returns its name, adcode, address and position under result code 7, then finishes.
 * At start it either searches the "poikey" extra or waits for a location fix and searches the area
 * name of that fix. onActivityResult handles result codes 30, 40 and 50 by moving the camera,
 * issuing a new tip query, or both. The MapView gets every lifecycle call forwarded from the
 * matching activity callback.
 */
package com.talvatia.app.activity.mymapview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.util.AbAppUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthexpert.SearchAdapter;
import com.talvatia.app.utils.LocationUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理位置地图
 */
public class Map_LocationActivity extends BaseActivity implements View.OnClickListener, TextWatcher, Inputtips.InputtipsListener {
    private MapView mapView;
    private AMap aMap;
    private AutoCompleteTextView city_name;
    /**
     * Cleared together with isItemClickAction whenever a camera move finishes.
     */
    private boolean isInputKeySearch;
    /**
     * Set true just before a camera move caused by choosing a place, so the camera-finish listener
     * can tell that move apart from one made by the user; reset when the move ends.
     */
    private boolean isItemClickAction;
    private ListView listview_map2;
    /**
     * POI list adapter; rows are looked up here by index both on row clicks and when result code
     * 30 arrives.
     */
    private SearchResultAdapter searchResultAdapter;
    /**
     * Holds the most recent successful tip response and is replaced by each new one.
     */
    private List<Tip> tipLists = new ArrayList<>();
    /**
     * Last keyword searched, taken from the "poikey" extra or from result codes 40 and 50.
     */
    private String searchKey = "";
    /**
     * Row click for the POI adapter: centres the map on the POI at zoom 16, marks the row
     * selected, then returns the POI to the caller and closes.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PoiItem item = (PoiItem) searchResultAdapter.getItem(position);
            LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            isItemClickAction = true;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            searchResultAdapter.setSelectedPosition(position);
            searchResultAdapter.notifyDataSetChanged();
            Intent intent = new Intent(Map_LocationActivity.this, AddAddressActivity.class);
            intent.putExtra("pioname", item.getTitle());//poi
            // Two zeros are appended to the adcode; for example an adcode "110105" is sent as
            // "11010500".
            intent.putExtra("ad_code", item.getAdCode() + "00");//adCode
            double lat = item.getLatLonPoint().getLatitude();
            double lon = item.getLatLonPoint().getLongitude();
            // Coordinates travel as strings built by concatenation, so a latitude of 39.9 is sent
            // as "39.9" and the receiver must parse it back.
            intent.putExtra("latlon", "" + lat);//纬度
            intent.putExtra("longitude", "" + lon);//经度
            setResult(7, intent);
            finish();
        }
    };

    //activity_map_location_view
    @Override
    protected void onCreateSuccess(Bundle savedInstanceState) {
        super.onCreateSuccess(savedInstanceState);
        mapView = findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before init() calls getMap(), so
        // this runs before initView and init.
        mapView.onCreate(savedInstanceState);
        String poikey = getIntent().getStringExtra("poikey");
        initView();
        // No preset keyword: show a hint and wait for a location fix; the callback centres on the
        // fix and queries tips by its area-of-interest name.
        if(TextUtils.isEmpty(poikey)){
            city_name.setHint("查找小区街道或大厦...");
            city_name.setHintTextColor(Color.parseColor("#999999"));
            LocationUtils locationUtils = new LocationUtils(this, new LocationUtils.LocationCallBack() {
                @Override
                public void mapLocation(AMapLocation mAmapLocation) {
                    LatLng latLng = new LatLng(mAmapLocation.getLatitude(), mAmapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                    city_name.setText("");
                    InputtipsQuery inputquery = new InputtipsQuery(mAmapLocation.getAoiName(), "");
                    inputquery.setCityLimit(true);
                    Inputtips inputTips = new Inputtips(Map_LocationActivity.this, inputquery);
                    inputTips.setInputtipsListener(Map_LocationActivity.this);
                    inputTips.requestInputtipsAsyn();
                }
            });
        }else{
            city_name.setText(poikey);
            searchKey = poikey;
            InputtipsQuery inputquery = new InputtipsQuery(searchKey, "");
            inputquery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
            init();
        }

        // init() is safe to repeat: the map is fetched and configured only while aMap is null, and
        // the listeners are simply bound again.
        init();
        city_name.addTextChangedListener(this);
        // Clears the box when a finger lifts over the right-hand clear icon.
        city_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //  判断是否点在图片上
                //  右侧有清除图标时才处理
                Drawable closeDrawable = city_name.getCompoundDrawables()[2];
                if (closeDrawable == null) {
                    return false;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Hit test on the clear icon; with width 600, right padding 20 and an icon
                        // 40 wide, any lift at x > 540 clears the box.
                        if (motionEvent.getX() > city_name.getWidth() - city_name.getPaddingRight() - closeDrawable.getIntrinsicWidth()) {
//                                  清空输入框
                            city_name.setText("");
                            Drawable search = getResources().getDrawable(R.drawable.search_bar_icon_normal);
                            search.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
                            // Leaves only the search icon, matching the empty-text state set by
                            // the watcher.
                            city_name.setCompoundDrawables(search, null, null, null);
                        }
                        break;
                }
                // Returning false lets the view's normal touch handling run as well.
                return false;
            }
        });
    }


    /**
     * Binds the search box, back button and result list, and creates the POI adapter.
     */
    private void initView() {
        city_name = (AutoCompleteTextView) findViewById(R.id.editText_city_name);
        ImageView location_back = findViewById(R.id.location_back);
        listview_map2 = findViewById(R.id.listview_map2);
        searchResultAdapter = new SearchResultAdapter(Map_LocationActivity.this);
        hideSoftKey(city_name);
        city_name.setOnClickListener(this);
        location_back.setOnClickListener(this);

    }

    /**
     * Fetches and configures the map once, then binds the camera and load listeners.
     */
    private void init() {
        //TODO:1.MapView适配地图
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        //TODO:2.绑定对应的监听器
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (!isItemClickAction && !isInputKeySearch) {
                }
                // Both flags are reset after every finished camera move, so the next move counts
                // as user-driven unless a flag is set again first.
                isInputKeySearch = false;
                isItemClickAction = false;
            }
        });

        // The centre marker is added only after the map has loaded, when the camera target and
        // projection are available.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerInScreenCenter(null);
            }
        });
    }

    /**
     * 在屏幕中心添加固定的标记
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // The current camera target is converted to screen pixels and the marker is fixed at that
        // pixel, so it stays put while the map pans under it.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        Marker markerOption = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.red_mark)));
        //设置Marker在屏幕上,不跟随地图移动
        markerOption.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置缩放按钮是否可见
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        // Turns on the location layer, which the custom style below draws with its own dot icon.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.getUiSettings().setLogoPosition(2);
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_move_map_path_dot));
        // Alpha 0 makes the accuracy circle's border and fill fully transparent, so only the dot
        // icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(0));
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     *  1.方法必须重写
     */
    @Override
    public int setLayoutResource() {
        return R.layout.activity_map_location_view;
    }

    /**
     *  2.逻辑方法必须重写
     */
    @Override
    protected void onInitView() {

    }

    /**
     *  3.网络请求必须重写
     */
    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The box is made non-focusable on every resume so the keyboard stays closed until the
        // user taps it; onClick makes it focusable again.
        city_name.setFocusableInTouchMode(false);
        city_name.setFocusable(false);
        // Without a network only a toast is shown; the screen stays open.
        if (!AbAppUtil.isNetworkAvailable(this)) {
            ToastUtils.popUpToast("信息有误,请检查网络!");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 隐藏软键盘
     */

    private void hideSoftKey(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 2);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the box makes it focusable so typing becomes possible.
            case R.id.editText_city_name:
                city_name.setFocusableInTouchMode(true);
                city_name.setFocusable(true);
                city_name.addTextChangedListener(this);
                break;
            case R.id.location_back:
                this.finish();
                break;
        }
    }

    //TODO:接收返回的临时值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //TODO:接收poi数据返回值
        if (resultCode == 30) {
            // A missing "i" extra falls back to row 0.
            int i = data.getIntExtra("i", 0);
            PoiItem item = (PoiItem) searchResultAdapter.getItem(i);
            LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            isItemClickAction = true;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            searchResultAdapter.setSelectedPosition(i);
            searchResultAdapter.notifyDataSetChanged();
        }
        //TODO:接收搜索点返回值
        if (resultCode == 40) {
            searchKey = data.getStringExtra("value");
            InputtipsQuery inputquery = new InputtipsQuery(searchKey, "");
            inputquery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(Map_LocationActivity.this, inputquery);
            inputTips.setInputtipsListener(Map_LocationActivity.this);
            inputTips.requestInputtipsAsyn();
            init();
        }
        //TODO:接收选中的提示点返回值
        if (resultCode == 50) {
            Tip tip = data.getExtras().getParcelable("key");
            int i = data.getIntExtra("posison", 0);
            LatLng latLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
            isItemClickAction = true;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            searchKey = tip.getName();
            InputtipsQuery inputquery = new InputtipsQuery(searchKey, "");
            inputquery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(Map_LocationActivity.this, inputquery);
            inputTips.setInputtipsListener(Map_LocationActivity.this);
            inputTips.requestInputtipsAsyn();
            init();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Each change hides the map and shows the list when the text is not blank, sends a tip query
     * for the trimmed text, and swaps the box icons.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString().trim();
        if (!TextUtils.isEmpty(newText)) {
            mapView.setVisibility(View.GONE);
            listview_map2.setVisibility(View.VISIBLE);
        }
        InputtipsQuery inputquery = new InputtipsQuery(newText, "");
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
        if (!TextUtils.isEmpty(city_name.getText().toString())) {
            Drawable search = getResources().getDrawable(R.drawable.search_bar_icon_normal);
            Drawable closeNo = getResources().getDrawable(R.drawable.close_no);
            search.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
            // The clear icon takes the search icon's size so both icons line up.
            closeNo.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
            city_name.setCompoundDrawables(search, null, closeNo, null);
        } else {
            Drawable search = getResources().getDrawable(R.drawable.search_bar_icon_normal);
            search.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
            city_name.setCompoundDrawables(search, null, null, null);
        }
    }

    /**
     * Runs the same steps as onTextChanged, but on the untrimmed text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String newText = s.toString();
        if (!TextUtils.isEmpty(newText)) {
            mapView.setVisibility(View.GONE);
            listview_map2.setVisibility(View.VISIBLE);
        }
        InputtipsQuery inputquery = new InputtipsQuery(s.toString(), "");
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
        if (!TextUtils.isEmpty(city_name.getText().toString())) {
            Drawable search = getResources().getDrawable(R.drawable.search_bar_icon_normal);
            Drawable closeNo = getResources().getDrawable(R.drawable.close_no);
            search.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
            closeNo.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
            city_name.setCompoundDrawables(search, null, closeNo, null);
        } else {
            Drawable search = getResources().getDrawable(R.drawable.search_bar_icon_normal);
            search.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
            city_name.setCompoundDrawables(search, null, null, null);
        }
    }

    //输入点监听回调
    @Override
    public void onGetInputtips(List<Tip> list, int errorCode) {
        // Only errorCode 1000, the AMap success code, is handled; any other code leaves the list
        // and map unchanged.
        if (errorCode == 1000) {
            // 正确返回
            listview_map2.setVisibility(View.VISIBLE);
            // The previous response list is emptied before the new one replaces it.
            if (tipLists != null) {
                tipLists.clear();
            }
            tipLists = list;
            final SearchAdapter searchAdapter = new SearchAdapter(Map_LocationActivity.this);
            searchAdapter.setSelectedPosition(0);
            searchAdapter.setData(tipLists);
            listview_map2.setAdapter(searchAdapter);
            // The camera jumps to the first tip only when that tip has a point.
            if (!list.isEmpty() && list.get(0).getPoint() != null) {
                LatLonPoint latLonPoint = list.get(0).getPoint();
                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            }

            searchAdapter.notifyDataSetChanged();
            try {
                // A tip with a point returns its name, padded adcode, address and coordinates
                // under result code 7; a tip without a point shows a toast asking for a detailed
                // address.
                listview_map2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (list.size() > 0 && list.get(position) != null) {
                            if (list.get(position).getPoint() != null) {
                                Intent intent = new Intent(Map_LocationActivity.this, AddAddressActivity.class);
                                intent.putExtra("pioname", list.get(position).getName());//poi
                                intent.putExtra("ad_code", list.get(position).getAdcode() + "00");//adCode
                                intent.putExtra("address", list.get(position).getAddress());//地址
                                double lat = list.get(position).getPoint().getLatitude();
                                double lon = list.get(position).getPoint().getLongitude();
                                String latValue = "" + lat;
                                String lonValue = "" + lon;
                                intent.putExtra("latlon", latValue);//纬度
                                intent.putExtra("longitude", lonValue);//经度
                                setResult(7, intent);
                                finish();
                            } else {
                                ToastUtils.popUpToast("请选择详情地址");
                            }
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }
}
