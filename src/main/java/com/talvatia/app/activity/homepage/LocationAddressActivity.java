/*
 * Implements a screen where the user picks a service location in four ways: a province, city and
 * district picker in a dialog, AMap input-tip search on the text field, a list of stored history
 * records, or a GPS fix. Region lists load asynchronously through DoctorCmd, and the results come
 * back to mHandler as JSON. The "AUTO" message chain walks from province to city to district so
 * the picker matches a saved code. All four paths write the same fields (mAdCode, mLat, mLon,
 * hierarchy, location_name, flag). The confirm button packs these fields into result code 13 and
 * can store the choice as a history record.
 */
package com.talvatia.app.activity.homepage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthexpert.SearchAdapter;
import com.talvatia.app.adapter.monitor.NewSearchHistoryAdapter;
import com.talvatia.app.adapter.shop.Whn_NewAddressAdapter;
import com.talvatia.app.base.AltDialog;
import com.talvatia.app.bean.Cl_CityEntity;
import com.talvatia.app.bean.NodeBean;
import com.talvatia.app.db.HistoryExpertDAO;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.LocationUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务位置地址界面
 */
public class LocationAddressActivity extends BaseActivity implements View.OnKeyListener,
        Inputtips.InputtipsListener, AltDialog.DialogCallBack, TextWatcher, View.OnClickListener {

    private ImageView image_cancle;
    private TextView tv_address;
    private ListView histroyListView;
    private ListView listview_map;
    private ListView listView;
    private AutoCompleteTextView editText_city_name;
    private RelativeLayout r_nodata, lin_his;
    private AltDialog dialog;
    private LocationManager lm;
    private LinearLayout rlDeleItem, lin_mapview;


    /**
     * Message codes for region loads started by a click in the picker: 10 province, 11 city, 12
     * district. They also select the list that addListValue fills.
     */
    private static final int REQUEST_PROVINCE_WHAT = 10;
    private static final int REQUEST_CITY_WHAT = 11;
    private static final int REQUEST_DISTRICT_WHAT = 12;
    /**
     * Codes for the automatic chain started from a saved or history code. Each handler step loads
     * its list and then requests the next level.
     */
    private static final int REQUEST_PROVINCE_WHAT_AUTO = 13;
    private static final int REQUEST_CITY_WHAT_AUTO = 14;
    private static final int REQUEST_DISTRICT_WHAT_AUTO = 15;

    private int type;                   //入口类型,为1、2、3时隐藏地区选择
    private int tag = 0;                    //标志位 ：1是历史记录选择的地址
    private double mLat;                    //纬度(当前位置经纬度)
    private double mLon;                    //经度(当前位置经纬度)
    private String hierarchy;                //当前地址的层级  1代表当前地址为国/省,2代表市/县,3代表街道
    private String mAdCode;                 //当前位置或当前层级的地址编码
    private String location_name;           //高德返回的位置的名称
    private RadioButton tv_01, tv_02, tv_03;            //选择省市区
    /**
     * Picker level shown in listView: 1 province, 2 city, 3 district. Both the radio buttons and
     * the handler set it, and the item click listener uses it to decide what a tap means.
     */
    private int cityType;
    /**
     * Backing lists for the three picker levels. They are cleared and refilled on each load, and
     * the adapter is switched between them instead of being copied.
     */
    private List<Cl_CityEntity> shengList = new ArrayList<>();
    private List<Cl_CityEntity> cityList = new ArrayList<>();
    private List<Cl_CityEntity> quList = new ArrayList<>();

    private Whn_NewAddressAdapter mAdapter;
    private String hisAddress;      //历史记录选择的地址
    private String hisCode;         //历史记录选择的地区编码
    private RelativeLayout rl_adress_layout;
    private NewSearchHistoryAdapter historyAdapter;
    private List<NodeBean> hisData;
    private Dialog addressDialog;
    private View addressView;
    /**
     * Makes the first non-empty text change skip the tip search. That change is the saved area
     * text that onInitView puts into the field.
     */
    private boolean firstInto = true;
    private Gson gson = new Gson();

    private boolean flag = false;      //当前选择有经纬度时为true,否则为false

    /**
     * Runs on the main thread and receives each region list response; msg.obj is read as JSON that
     * holds a "dictAreaCacheList" array. A missing obj leaves that level's list untouched, but the
     * AUTO cases still go on to their follow-up step.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Manual loads only refill the list and return the view to its top. The radio
                // button and label changes were already made by the item click that asked for
                // them.
                case REQUEST_PROVINCE_WHAT:
                    if (msg.obj != null) {
                        shengList.clear();
                        cityType=1;
                        addListValue(msg.obj.toString(), REQUEST_PROVINCE_WHAT);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(shengList);
                            listView.setSelection(0);
                        }
                    }
                    break;
                case REQUEST_CITY_WHAT:
                    if (msg.obj != null) {
                        cityList.clear();
                        cityType=2;
                        addListValue(msg.obj.toString(), REQUEST_CITY_WHAT);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(cityList);
                            listView.setSelection(0);
                        }
                    }
                    break;
                case REQUEST_DISTRICT_WHAT:
                    if (msg.obj != null) {
                        quList.clear();
                        cityType=3;
                        addListValue(msg.obj.toString(), REQUEST_DISTRICT_WHAT);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(quList);
                            listView.setSelection(0);
                        }
                    }
                    break;
                // Passes the plain province code so addListValue fills shengList. The AUTO codes
                // are not branches inside addListValue.
                case REQUEST_PROVINCE_WHAT_AUTO:
                    if (msg.obj != null) {
                        shengList.clear();
                        cityType=1;
                        addListValue(msg.obj.toString(), REQUEST_PROVINCE_WHAT);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(shengList);
                            listView.setSelection(0);
                        }
                    }
                    // Province code is the first two digits of mAdCode plus 000000, e.g. 11010500
                    // gives 11000000. A "0" or empty code stops the chain at the province list.
                    if (!TextUtils.isEmpty(mAdCode) && !"0".equals(mAdCode)) {
                        getCityList(mAdCode.substring(0, 2) + "000000", REQUEST_CITY_WHAT_AUTO);
                    }
                    break;
                // Like the province step, it loads the list through the plain city code, then
                // either ends here or goes on to the districts.
                case REQUEST_CITY_WHAT_AUTO:
                    if (msg.obj != null) {
                        cityList.clear();
                        cityType=2;
                        addListValue(msg.obj.toString(), REQUEST_CITY_WHAT);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(cityList);
                            listView.setSelection(0);
                        }
                    }
                    // A code that ends in 000000 names a whole province, so the chain stops at
                    // city level. The substring(0,4) lookup then finds the province code itself,
                    // e.g. 11000000, which normally matches no city, so "请选择" is shown.
                    if (mAdCode.endsWith("000000")) {
                        String provinceName = showHistoryName(shengList, mAdCode.substring(0, 2) + "000000");
                        String cityName = showHistoryName(cityList, mAdCode.substring(0, 4) + "0000");
                        tv_01.setChecked(false);
                        tv_02.setChecked(true);
                        tv_02.setVisibility(View.VISIBLE);
                        tv_01.setText(provinceName);
                        if (TextUtils.isEmpty(cityName)) {
                            tv_02.setText("请选择");
                            setAddress(provinceName);
                        } else {
                            tv_02.setText(cityName);
                            setAddress(cityName);
                        }
                    } else {
                        // Districts are requested only when the city prefix, e.g. 11010000 from
                        // 11010500, is one of the loaded cities. Otherwise the chain stops at city
                        // level with the same labels as above.
                        if (hasData(cityList, mAdCode.substring(0, 4) + "0000")) {
                            getCityList(mAdCode.substring(0, 4) + "0000", REQUEST_DISTRICT_WHAT_AUTO);
                        } else {
                            String provinceName = showHistoryName(shengList, mAdCode.substring(0, 2) + "000000");
                            String cityName = showHistoryName(cityList, mAdCode.substring(0, 4) + "0000");
                            tv_01.setChecked(false);
                            tv_02.setChecked(true);
                            tv_02.setVisibility(View.VISIBLE);
                            tv_01.setText(provinceName);
                            if (TextUtils.isEmpty(cityName)) {
                                tv_02.setText("请选择");
                                setAddress(provinceName);
                            } else {
                                tv_02.setText(cityName);
                                setAddress(cityName + "");
                            }
                        }
                    }
                    break;
                // Last step of the chain. It fills all three labels and the address text from the
                // names that match the saved code.
                case REQUEST_DISTRICT_WHAT_AUTO:
                    if (msg.obj != null) {
                        quList.clear();
                        cityType=3;
                        addListValue(msg.obj.toString(), REQUEST_DISTRICT_WHAT);
                        if (mAdapter != null) {
                            mAdapter.updateCityList(quList);
                            listView.setSelection(0);
                        }
                    }
                    // showHistoryName also marks the matching entry selected in each list, so the
                    // picker opens on the restored province, city and district.
                    String provinceName = showHistoryName(shengList, mAdCode.substring(0, 2) + "000000");
                    String cityName = showHistoryName(cityList, mAdCode.substring(0, 4) + "0000");
                    String quName = showHistoryName(quList, mAdCode + "");
                    tv_01.setText(provinceName);
                    tv_02.setText(cityName);
                    tv_03.setText(quName);
                    tv_01.setChecked(false);
                    tv_02.setChecked(false);
                    tv_03.setChecked(true);
                    tv_02.setVisibility(View.VISIBLE);
                    // No district matches the full code, for example a city-level code such as
                    // 11010000. The district tab is then hidden, hierarchy drops to "2", and the
                    // "全城" entry at index 0 is marked selected.
                    if (TextUtils.isEmpty(quName)) {
                        // "市辖区" and "县" are placeholder city names and are left out of the shown
                        // address, so only the province (plus the district) appears.
                        if (!TextUtils.isEmpty(cityName) && !cityName.equals("市辖区") && !cityName.equals("县")) {
                            setAddress(provinceName + "-" + cityName);
                        } else {
                            setAddress(provinceName);
                        }
                        tv_03.setVisibility(View.GONE);
                        hierarchy = "2";
                        if (!quList.isEmpty()) {
                            quList.get(0).setIsSelected(true);
                        }
                    } else {
                        if (!TextUtils.isEmpty(cityName) && !cityName.equals("市辖区") && !cityName.equals("县")) {
                            setAddress(provinceName + "-" + cityName + "-" + quName);
                        } else {
                            setAddress(provinceName + "-" + quName);
                        }
                        tv_03.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    };

    /**
     * Only writer of the address label used by the handler. Other paths set tv_address directly.
     */
    private void setAddress(String address) {
        tv_address.setText(address);
    }

    /**
     * 判断是否有选择的那条数据 cityCode 编码
     */
    private boolean hasData(List<Cl_CityEntity> list, String cityCode) {
        // Codes are compared as strings, so the int node code is turned into text first. A null
        // list or empty code gives false.
        if (list == null || TextUtils.isEmpty(cityCode)) return false;
        for (int i = 0; i < list.size(); i++) {
            if (cityCode.equals(list.get(i).getNodeCode() + "")) return true;
        }
        return false;
    }

    @Override
    protected void onInitView() {
        // History is read once here and reversed for display. The tv_del click and
        // returnLastActivity change the stored records later.
        setDefaultTitle("位置信息");
        hisData = HistoryExpertDAO.INSTANCE.queryHistoryData(this);
        //历史记录倒序显示
        Collections.reverse(hisData);
        // Keeps the soft keyboard hidden when the screen opens, even though the search field holds
        // text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Entry type 1, 2 or 3 hides the region picker row. A non-zero type also changes how tip
        // searches and tip clicks below handle the area code.
        type = getIntent().getIntExtra("type", 0);
        // Must run before anything that uses views: it finds them, builds the picker dialog and
        // creates mAdapter.
        initView();
        if (type == 3 || type == 2 || type == 1) {
            rl_adress_layout.setVisibility(View.GONE);
        }
        // Starting values come from preferences. The area code defaults to 11000000 and the level
        // to "1". Empty lat/lon strings become 0.0 so parseDouble gets a number.
        mAdCode = PrefUtils.getString(this, "Tab_SeverFragment_noCode", "11000000");
        String lat = PrefUtils.getString(this, "SEVER_LAT", "0.0");
        String lon = PrefUtils.getString(this, "SEVER_LON", "0.0");
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            lat = String.valueOf(0.0);
            lon = String.valueOf(0.0);
        }
        mLat = Double.parseDouble(lat);
        mLon = Double.parseDouble(lon);
        hierarchy = PrefUtils.getString(this, "Tab_SeverFragment_level", "1");
        // Starts the AUTO chain from the root code "0", so the picker reflects the saved mAdCode
        // once all responses have arrived.
        getCityList("0", REQUEST_PROVINCE_WHAT_AUTO);
        String address = PrefUtils.getString(this, "Tab_SeverFragment_Area", "");
        // This setText fires onTextChanged. While firstInto is still true that first call returns
        // early, so restoring the saved area does not start a tip search.
        editText_city_name.setText(address);
        setAdapter();
        // The history delete row is shown only when at least one record exists.
        if (hisData.size() > 0) {
            rlDeleItem.setVisibility(View.VISIBLE);
        } else {
            rlDeleItem.setVisibility(View.GONE);
        }
    }

    /**
     * 展示字段数据
     *
     * @param list 展示数据集合
     * @param code 展示编码
     */
    private String showHistoryName(List<Cl_CityEntity> list, String code) {
        // Returns the name of the first entry whose code equals code, parsed as an int, and marks
        // that entry selected. Entries before it are unmarked, entries after it are not touched.
        // An empty code leaves all entries as they are and gives null; no match also gives null.
        for (Cl_CityEntity cl_node : list) {
            if (!StringUtils.isEmpty(code)) {
                if (cl_node.getNodeCode() == Integer.parseInt(code)) {
                    String name = cl_node.getNodeName();
                    cl_node.setIsSelected(true);
                    return name;
                } else {
                    cl_node.setIsSelected(false);
                }
            }

        }
        return null;
    }


    /****************初始化view*************/
    private void initView() {
        // Views for the search field, history, tip results and GPS button are in the activity
        // layout. The region picker views are in addressView, which initAddressDialog sets up at
        // the end.
        image_cancle = (ImageView) findViewById(R.id.image_cancle);
        TextView tv_del = (TextView) findViewById(R.id.tv_del);//删除
        tv_address = (TextView) findViewById(R.id.tv_adress);//地址
        listview_map = (ListView) findViewById(R.id.listview_map);//地图
        histroyListView = (ListView) findViewById(R.id.historyListView);
        editText_city_name = (AutoCompleteTextView) findViewById(R.id.editText_city_name);//搜索框
        rl_adress_layout = (RelativeLayout) findViewById(R.id.rl_adress_layout);//选地区layout

        lin_his = (RelativeLayout) findViewById(R.id.lin_his);//历史
        lin_mapview = (LinearLayout) findViewById(R.id.lin_mapview);//地图

        LinearLayout myLocation = (LinearLayout) findViewById(R.id.myLocation);//定位
        rlDeleItem = (LinearLayout) findViewById(R.id.rlDeleItem);
        r_nodata = (RelativeLayout) findViewById(R.id.r_nodata);
        Button btn_team_consult = (Button) findViewById(R.id.btn_team_consult);

        rl_adress_layout.setOnClickListener(this);
        image_cancle.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        myLocation.setOnClickListener(this);
        editText_city_name.setOnKeyListener(this);
        editText_city_name.addTextChangedListener(this);
        editText_city_name.setOnClickListener(this);
        btn_team_consult.setOnClickListener(this);
        // Shown when the GPS provider is off. Its sure() callback opens the system location
        // settings.
        dialog = new AltDialog(this, 5);
        dialog.setPatient("打开“定位服务”来允许“中国健康云”确定您的位置");
        dialog.setContent("您的位置将被用来获取您周围的服务信息");
        dialog.setCallBack(this);
        lm = (LocationManager) getSystemService(LOCATION_SERVICE);

        initAddressDialog();
    }


    /**
     * 将数据集合添加到集合中  what 10 省 11 市 12 区
     *
     * @param json
     */
    private void addListValue(String json, int what) {
        try {
            // Each element of "dictAreaCacheList" is mapped to a Cl_CityEntity by Gson and
            // appended to the list chosen by what. Lists are not cleared here; the handler clears
            // them first.
            JSONObject cl_JSONObject = new JSONObject(json);
            JSONArray jsonArray = cl_JSONObject.getJSONArray("dictAreaCacheList");
            Cl_CityEntity bean;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                bean = gson.fromJson(jsonObject.toString(), Cl_CityEntity.class);
                if (what == REQUEST_PROVINCE_WHAT) {
                    shengList.add(bean);
                } else if (what == REQUEST_CITY_WHAT) {
                    cityList.add(bean);
                } else if (what == REQUEST_DISTRICT_WHAT) {
                    quList.add(bean);
                }
            }
            // District lists get a synthetic entry at index 0 with only a short name set. The
            // picker click treats position 0 as "the whole city" because of it.
            if (what == REQUEST_DISTRICT_WHAT) {
                bean = new Cl_CityEntity();
                bean.setNodeSname("    全城  ");
                quList.add(0, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开手机位置服务,定位
     */
    private void openLocation() {
        // LocationUtils reports the fix through mapLocation on the callback below. Nothing here
        // waits for it.
        new LocationUtils(ksdApplication.getContext(), new LocationUtils.LocationCallBack() {
            @Override
            public void mapLocation(AMapLocation aMapLocation) {
                // When province and city are equal the city part is dropped; both inner branches
                // give province-district. Otherwise the placeholder city names "市辖区" and "县" are
                // also dropped.
                if (aMapLocation.getProvince().equals(aMapLocation.getCity())) {
                    if (!aMapLocation.getCity().equals("市辖区") && !aMapLocation.getCity().equals("县")) {
                        tv_address.setText(aMapLocation.getProvince() + "-" + aMapLocation.getDistrict());
                    } else {
                        tv_address.setText(aMapLocation.getProvince() + "-" + aMapLocation.getDistrict());
                    }
                } else {
                    if (!aMapLocation.getCity().equals("市辖区") && !aMapLocation.getCity().equals("县")) {
                        tv_address.setText(aMapLocation.getProvince() + "-" + aMapLocation.getCity() + "-" + aMapLocation.getDistrict());
                    } else {
                        tv_address.setText(aMapLocation.getProvince() + "-" + aMapLocation.getDistrict());
                    }
                }

                mLat = aMapLocation.getLatitude();
                mLon = aMapLocation.getLongitude();
                // AMap's six-digit adcode gets "00" so it matches the eight-digit codes of the
                // region lists, e.g. 110105 gives 11010500.
                mAdCode = aMapLocation.getAdCode() + "00";
                // The AOI name is preferred as the place name, with the POI name as fallback.
                // Setting the field text also runs onTextChanged, which starts a tip search whose
                // result resets mLat, mLon and mAdCode from the first tip.
                if (!TextUtils.isEmpty(aMapLocation.getAoiName())) {
                    editText_city_name.setText(aMapLocation.getAoiName());
                    location_name = aMapLocation.getAoiName();
                } else {
                    editText_city_name.setText(aMapLocation.getPoiName());
                    location_name = aMapLocation.getPoiName();
                }
                hierarchy = "3";
                // The stored "adCode" preference is cut to six characters when it is long enough,
                // otherwise it is kept as stored, including the empty default.
                String storedCode = PrefUtils.getString(LocationAddressActivity.this, "adCode", "");
                hisCode = storedCode.length() >= 6 ? storedCode.substring(0, 6) : storedCode;

                // Warns when either coordinate came back as exactly 0.0. The result fields are
                // still kept.
                if (mLat == 0.0 || mLon == 0.0 || TextUtils.isEmpty(mAdCode)) {
                    ToastUtils.popUpToast("GPS信号弱,定位失败,请您重新尝试!");
                }
            }
        });
    }


    /**
     * 地址点击
     */
    private void setAddressClick(RadioGroup addressRadioGroup) {
        // Switching tabs only changes which list the adapter shows and sets cityType. Nothing is
        // reloaded.
        addressRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tv_01:
                        cityType=1;
                        mAdapter.updateCityList(shengList);
                        break;
                    case R.id.tv_02:
                        cityType=2;
                        mAdapter.updateCityList(cityList);
                        break;
                    case R.id.tv_03:
                        cityType=3;
                        mAdapter.updateCityList(quList);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /***************显示adapter*************/
    private void showAdapter() {
        // The adapter starts on shengList and stays the same object; updateCityList swaps its
        // data.
        mAdapter = new Whn_NewAddressAdapter(this, shengList);
        listView.setAdapter(mAdapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        mAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A picker choice drops any searched place. The text is cleared and both
                // coordinates become 0.0, so the result returns 0.0 coordinates unless a later
                // search or history pick sets them again.
                editText_city_name.setText("");
                mLat = 0.0;
                mLon = 0.0;
                Cl_CityEntity bean = mAdapter.getItem(position);
                String name = bean.getNodeName();
                // Without a network the click stops here, after the text and coordinates have been
                // cleared. Labels, lists and mAdCode keep their earlier values.
                if (!NetUtils.isNetworkconnected(LocationAddressActivity.this)) {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                    return;
                }
                // Province tap: marks it selected, moves to the city tab and asks for that
                // province's cities. mAdCode is not changed here; hierarchy becomes "1".
                if (cityType == 1) {
                    resetItemList(shengList, bean);
                    tv_01.setText(name);
                    tv_02.setVisibility(View.VISIBLE);
                    tv_02.setText("请选择");
                    tv_02.setChecked(true);
                    tv_03.setVisibility(View.GONE);
                    hierarchy = "1";
                    getCityList(bean.getNodeCode() + "", REQUEST_CITY_WHAT);
                    PrefUtils.putString(LocationAddressActivity.this, "proname", tv_01.getText().toString());
                } else if (cityType == 2) {
                    resetItemList(cityList, bean);
                    tv_02.setText(name);
                    tv_03.setText("请选择");
                    hierarchy = "2";
                    tv_03.setChecked(true);
                    tv_03.setVisibility(View.VISIBLE);
                    getCityList(bean.getNodeCode() + "", REQUEST_DISTRICT_WHAT);
                    PrefUtils.putString(LocationAddressActivity.this, "cityname", tv_02.getText().toString());
                } else {
                    tv_03.setText(name);
                    // Position 0 is the "全城" entry, which has no code. The city code is therefore
                    // taken from the first real district at index 1, then cut to its four-digit
                    // prefix plus 0000, or, when the city has no districts, from the city entry
                    // with the shown name. Example: 11010500 gives 11010000.
                    if (position == 0) {
                        tv_03.setVisibility(View.GONE);
                        if (!tv_02.getText().equals("市辖区") && !tv_02.getText().equals("县")) {//非直辖市
                            tv_address.setText(tv_01.getText().toString() + "-" + tv_02.getText().toString());
                            hierarchy = "2";
                            if (quList.size() > 1) {
                                String cityCode = quList.get(1).getNodeCode() + "";
                                mAdCode = cityCode.substring(0, 4) + "0000";
                            } else {
                                for (Cl_CityEntity city : cityList) {
                                    if (tv_02.getText().toString().equals(city.getNodeName())) {
                                        mAdCode = city.getNodeCode() + "";
                                    }
                                }
                            }
                            PrefUtils.putString(LocationAddressActivity.this, "nodename", tv_02.getText().toString());
                        } else {//直辖市
                            tv_03.setText("全城");
                            tv_address.setText(tv_01.getText().toString());
                            hierarchy = "1";
                            String cityCode = cityList.get(position).getNodeCode() + "";
                            mAdCode = cityCode.substring(0, 2) + "000000";
                            PrefUtils.putString(LocationAddressActivity.this, "nodename", tv_03.getText().toString());
                        }
                    } else {
                        // A real district sets the full eight-digit code and hierarchy "3". The
                        // address leaves out the placeholder city names.
                        tv_03.setVisibility(View.VISIBLE);
                        hierarchy = "3";
                        mAdCode = quList.get(position).getNodeCode() + "";
                        String noname = tv_03.getText().toString();
                        if (tv_02.getText().equals("市辖区") || tv_02.getText().equals("县")) {
                            if (noname.equals("全城")) {
                                tv_address.setText(tv_01.getText().toString());
                            } else {
                                tv_address.setText(tv_01.getText().toString() + "-" + noname);
                            }
                        } else {
                            tv_address.setText(tv_01.getText().toString() + "-" + tv_02.getText().toString() + "-" + noname);
                        }
                        PrefUtils.putString(LocationAddressActivity.this, "nodename", tv_03.getText().toString());
                    }
                    // After the choice, the history list is shown again in place of the tip
                    // results.
                    resetItemList(quList, bean);
                    lin_his.setVisibility(View.VISIBLE);
                    lin_mapview.setVisibility(View.GONE);
                    addressDialog.dismiss();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getCityList(String code, int what) {
        // Asynchronous request. The response reaches mHandler with the same what, so the code
        // passed decides which level gets loaded.
        DoctorCmd.INSTANCE.getCountyCityList(code, this, mHandler, what);
    }

    /**
     * 将点击的item设置为选择状态
     *
     * @param cityList
     * @param entity
     */
    private void resetItemList(List<Cl_CityEntity> cityList, Cl_CityEntity entity) {
        // Selection follows the node code: each entry with the same code as entity is marked and
        // every other entry is unmarked.
        for (int i = 0; i < cityList.size(); i++) {
            Cl_CityEntity item = cityList.get(i);
            if (item.getNodeCode() == entity.getNodeCode()) {
                item.setIsSelected(true);
            } else {
                item.setIsSelected(false);
            }
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter hides the keyboard and only warns if the field is empty. The search itself runs
        // from onTextChanged.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow((getCurrentFocus().getWindowToken()), InputMethodManager.HIDE_NOT_ALWAYS);
            if (TextUtils.isEmpty(editText_city_name.getText())) {
                ToastUtils.popUpToast("请输入具体搜索地址!");
            }
        }
        // Returning false lets the key event go on to the field's normal handling.
        return false;
    }


    /***************高德搜索adapter*************/
    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Input-tip results arrive here asynchronously after each onTextChanged query.
        final SearchAdapter searchAdapter = new SearchAdapter(this);
        try {
            // Location fields are first filled from the first tip as it arrived, with "00" added
            // to its adcode and flag set. Only then is the list filtered, so these values can come
            // from a tip that the filter removes.
            if (!list.isEmpty() && list.size() > 0) {
                r_nodata.setVisibility(View.GONE);
                listview_map.setVisibility(View.VISIBLE);
                location_name = list.get(0).getName();
                LatLonPoint point = list.get(0).getPoint();
                if (point != null) {
                    mLat = list.get(0).getPoint().getLatitude();
                    mLon = list.get(0).getPoint().getLongitude();
                } else {
                    mLat = 0.0;
                    mLon = 0.0;
                }
                mAdCode = list.get(0).getAdcode() + "00";
                hierarchy = "3";
                flag = true;
                // Tips with no point or no address are removed in place. i is moved back after
                // each removal so the next element, now at the same index, is still checked.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getPoint() == null || TextUtils.isEmpty(list.get(i).getAddress())) {
                        list.remove(i);
                        i--;
                    }
                }
                searchAdapter.setData(list);
                listview_map.setAdapter(searchAdapter);
                // tag 1 means this search came from a history pick. Coordinates come from the
                // first kept tip and the code from the history code, and the AUTO chain runs again
                // so the picker shows that area. tag is then reset.
                if (tag == 1) {
                    LatLonPoint latLonPoint = list.get(0).getPoint();
                    mLat = latLonPoint.getLatitude();
                    mLon = latLonPoint.getLongitude();
                    mAdCode = hisCode + "00";
                    hierarchy = "3";
                    getCityList("0", REQUEST_PROVINCE_WHAT_AUTO);
                    tag = 0;
                }
            } else {
                lin_his.setVisibility(View.GONE);
                lin_mapview.setVisibility(View.GONE);
                listview_map.setVisibility(View.GONE);
                r_nodata.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Positions are read from the same filtered list passed to searchAdapter, so a row
            // index points to the tip shown in that row.
            listview_map.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                    if (list.size() > 0 && list.get(position) != null) {
                        if (list.get(position).getPoint() != null) {
                            location_name = list.get(position).getName();
                            LatLonPoint latLonPoint = list.get(position).getPoint();
                            mLat = latLonPoint.getLatitude();
                            mLon = latLonPoint.getLongitude();
                            editText_city_name.setText(location_name);
                            // hisCode takes the first six digits of the current code, e.g.
                            // 11010500 gives 110105. That is the form stored with history records
                            // and used as the search city.
                            hisCode = mAdCode.substring(0, 6);
                            // For a non-zero type the tip's own adcode is used as is, without the
                            // "00" suffix, and the address label shows the tip's district.
                            if (type != 0) {
                                mAdCode = list.get(position).getAdcode();
                                tv_address.setText(list.get(position).getDistrict());
                                hisCode = mAdCode;
                            }
                            searchAdapter.setSelectedPosition(position);
                            flag = true;
                        } else {
                            ToastUtils.popUpToast("请选择详情地址");
                        }
                    }
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /******************显示历史记录**********************/
    private void setAdapter() {
        // The history adapter gets hisData itself. Clearing that list on delete and then calling
        // updateListView keeps the two in step.
        histroyListView.setVisibility(View.VISIBLE);
        historyAdapter = new NewSearchHistoryAdapter(this, hisData);
        histroyListView.setAdapter(historyAdapter);
        histroyListView.setDividerHeight(0);
        histroyListView.setCacheColorHint(0);

        histroyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A history pick sets every location field from the stored record, and the
                // coordinates are parsed from strings.
                hisCode = hisData.get(position).getCode();      //历史记录的地区编码
                mAdCode = hisCode;                               //全局Code 定位 or 历史记录
                hisAddress = hisData.get(position).getAddress();
                // tag must be set before setText. The onTextChanged call that setText causes reads
                // tag to build a query limited to the record's code, and onGetInputtips then
                // resets tag.
                tag = 1;
                editText_city_name.setText(hisData.get(position).getName());
                location_name = hisData.get(position).getName();
                mLat = Double.parseDouble(hisData.get(position).getLat());
                mLon = Double.parseDouble(hisData.get(position).getLon());
                hierarchy = hisData.get(position).getLevel();
                flag = true;
            }
        });
    }


    @Override
    public void sure() {
        // AltDialog callback for the GPS prompt. It opens the system location settings.
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every non-empty change starts a new asynchronous tip query, except the first one, which
        // firstInto skips.
        if (!TextUtils.isEmpty(s)) {
            image_cancle.setVisibility(View.VISIBLE);
            if (firstInto) {
                firstInto = false;
                r_nodata.setVisibility(View.GONE);
                return;
            }
            lin_his.setVisibility(View.GONE);
            lin_mapview.setVisibility(View.VISIBLE);
            InputtipsQuery inputtipsQuery = null;
            // Three query forms: a history pick searches the stored address plus the text within
            // hisCode; a non-zero type searches the text alone with no city; otherwise it searches
            // the address label plus the text within the first six digits of mAdCode, e.g.
            // 11010500 gives 110105.
            if (tag == 1) {
                inputtipsQuery = new InputtipsQuery(hisAddress + editText_city_name.getText().toString(), hisCode);
            } else {
                if (type != 0) {
                    inputtipsQuery = new InputtipsQuery(editText_city_name.getText().toString(), "");
                } else {
                    inputtipsQuery = new InputtipsQuery(tv_address.getText().toString() + editText_city_name.getText().toString(), mAdCode.substring(0, 6));
                }
            }
            // City limit keeps tips inside the city code passed to the query. With the empty city
            // of the non-zero-type form no code is passed.
            inputtipsQuery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(this, inputtipsQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        } else {
            image_cancle.setVisibility(View.GONE);
            firstInto = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the clear icon in step with the text after each edit, as onTextChanged does.
        if (!TextUtils.isEmpty(s)) {
            image_cancle.setVisibility(View.VISIBLE);
        } else {
            image_cancle.setVisibility(View.GONE);
        }
    }

    private void returnLastActivity() {
        Intent intent = new Intent();
        // An empty field or a visible no-data view sends blank lat, lon and area. hierarchy,
        // noCode and address are still sent below.
        if (TextUtils.isEmpty(editText_city_name.getText().toString()) || r_nodata.getVisibility() == View.VISIBLE) {
            intent.putExtra("lat", "");
            intent.putExtra("lon", "");
            intent.putExtra("area", "");
        } else {
            // Without flag, meaning no search, history or GPS choice has set the location, the
            // typed text is sent as the area. Otherwise the chosen place name is sent.
            if (TextUtils.isEmpty(editText_city_name.getText()) || !flag) {
                intent.putExtra("lat", mLat + "");
                intent.putExtra("lon", mLon + "");
                intent.putExtra("area", editText_city_name.getText().toString());
            } else {
                intent.putExtra("lat", mLat + "");
                intent.putExtra("lon", mLon + "");
                intent.putExtra("area", location_name);
            }
        }

        // These three are added on every path. The caller gets the current level, area code and
        // shown address even when the place is blank.
        intent.putExtra("hierarchy", hierarchy);
        intent.putExtra("noCode", mAdCode);
        intent.putExtra("address", tv_address.getText().toString());
        //存入缓存
        if (!TextUtils.isEmpty(editText_city_name.getText().toString()) && flag && !TextUtils.isEmpty(location_name)) {
            // A record is stored only for a confirmed place with a name, keyed by hisCode and the
            // current address, coordinates and level.
            HistoryExpertDAO.INSTANCE.insertHistory(this, location_name, hisCode, tv_address.getText().toString(), String.valueOf(mLat), String.valueOf(mLon), hierarchy);
        }
        hisData = HistoryExpertDAO.INSTANCE.queryHistoryData(this);
        historyAdapter.notifyDataSetChanged();
        // Result code 13 carries the extras built above back to the caller.
        setResult(13, intent);
        finish();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_locationaddress;
    }

    @Override
    public void onClick(View v) {
        // Buttons of the activity layout all go through this switch. The dialog's close button has
        // its own listener.
        switch (v.getId()) {
            case R.id.btn_team_consult://确定
                returnLastActivity();
                break;
            case R.id.rl_adress_layout://地区选择
                // The dialog is placed below the view line, offset by the x100 dimension. The
                // existing addressDialog and addressView are passed in so the same picker is
                // reused.
                int y = (int) (findViewById(R.id.viewline).getY()+getResources().getDimension(R.dimen.x100));
                addressDialog = DialogUtils.selectAddressDialog(this, addressDialog, addressView, 0, y, 0, 0);
                break;
            case R.id.tv_del://删除历史记录
                // Deletes stored history, then empties the shared list so the adapter and the
                // delete row follow.
                HistoryExpertDAO.INSTANCE.deleteHistory(this);
                hisData.clear();
                historyAdapter.updateListView(hisData);
                rlDeleItem.setVisibility(View.GONE);
                break;
            case R.id.image_cancle://文本框叉叉
                image_cancle.setVisibility(View.GONE);
                editText_city_name.setText("");
                break;
            case R.id.editText_city_name://搜索框
                if (!TextUtils.isEmpty(editText_city_name.getText().toString())) {
                    lin_his.setVisibility(View.GONE);
                    lin_mapview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.text_cancle://叉叉
                lin_his.setVisibility(View.VISIBLE);
                lin_mapview.setVisibility(View.GONE);
                break;
            case R.id.myLocation://定位
                // With GPS on, locating starts and flag is set at once so the result is treated as
                // a chosen place. With GPS off, the prompt dialog is shown.
                if (lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                    openLocation();
                    flag = true;
                } else {
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加全国地区弹框
     */
    private void initAddressDialog() {
        // Builds the region picker once. listView and the three radio buttons are assigned here,
        // before showAdapter and the handler use them.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        addressView = mLayoutInflater.inflate(R.layout.location_popwindow, null);
        addressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView text_cancle = (ImageView) addressView.findViewById(R.id.text_cancle);
        text_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressDialog != null) {
                    addressDialog.dismiss();
                }
            }
        });

        listView = (ListView) addressView.findViewById(R.id.listView);
        tv_01 = (RadioButton) addressView.findViewById(R.id.tv_01);
        tv_02 = (RadioButton) addressView.findViewById(R.id.tv_02);
        tv_03 = (RadioButton) addressView.findViewById(R.id.tv_03);
        setAddressClick((RadioGroup) addressView.findViewById(R.id.addressRadioGroup));
        // Must come after listView is assigned. It creates mAdapter, which the handler checks for
        // null before updating the lists.
        showAdapter();
    }
}
