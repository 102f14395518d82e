/*
 * Shows a paged, pull-to-refresh list of services that the presenter fetches for a latitude and
 * longitude. The location state (mLat, mLon, mNoCode, mLavel) is first read from preferences when
 * loading starts. It can then be replaced by a GPS fix the user accepts in a dialog, or by the
 * result of the address picker. Each replacement is written back to preferences and reloads page
 * 1. The presenter answers through onSuccess or showDefaultIcon, and both end the running refresh
 * or page-load state of the pull-to-refresh frame.
 */
package com.talvatia.app.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.ServiceDetailsActivity;
import com.talvatia.app.adapter.healthservice.AvailableServeListAdapter;
import com.talvatia.app.base.AltDialog;
import com.talvatia.app.base.MyDialog;
import com.talvatia.app.bean.homepage.LocationBean;
import com.talvatia.app.bean.serve.ServeListBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.homepage.HomePageMoreServiceConstract;
import com.talvatia.app.presenter.homepage.HomePageMoreServicePresenter;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.LocationUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

/**
 * 首页功能更多
 *
 * @fun 功能列表页
 */
public class HomeMoreServiceActivity extends BaseActivity<HomePageMoreServicePresenter> implements HomePageMoreServiceConstract.View, OnLoadMoreListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Region code of the latest GPS fix with "00" appended, compared against the stored code to
     * decide whether to offer the new location.
     */
    private String adCode;
    private String city_name;
    private String district;
    private String aoiName;
    private TextView tv_adress;
    private String mArea;
    /**
     * Page sent to the presenter: reset to 1 by pull-to-refresh and incremented by each load-more.
     */
    private int page = 1;
    private ListView lv_sever_item;
    private CommonPullToRefresh mCommonPullToRefresh;
    private AvailableServeListAdapter myAdapter;
    /**
     * Rows from the most recent onSuccess only; onItemClick looks rows up here by list position.
     */
    private List<ServeListBean.RowList> serveList;
    private AltDialog dialog;
    private MyDialog dialog2;
    /**
     * Set to false when the user declines the location dialog, after which initLocation does
     * nothing for the rest of this activity's life.
     */
    private boolean flag = true;

    //用来保存上一次定位地址
    private String mLat = "";
    /**
     * All four stay empty until takeOutLocation fills them from preferences; mLavel is set to "1"
     * when no code is stored, "3" after accepting a GPS fix, or the picker's "hierarchy" extra.
     */
    private String mLon = "";
    private String mNoCode = "";
    private String mLavel = "";

    @Override
    protected void onInitView() {
        // Pull-down calls mPtrDefaultHandler and scrolling to the end calls loadMore, so both
        // paging paths run through this frame.
        mCommonPullToRefresh = bindView(R.id.list_view_frame2);
        mCommonPullToRefresh.setLoadMoreEnable(true);
        mCommonPullToRefresh.setPullToRefresh(true);
        mCommonPullToRefresh.setOnLoadMoreListener(this);
        mCommonPullToRefresh.setPtrHandler(mPtrDefaultHandler);
        mCommonPullToRefresh.autoRefresh(false);
        lv_sever_item = bindView(R.id.lv_sever_item);


        findViewById(R.id.backImg).setOnClickListener(this);

        lv_sever_item.setOnItemClickListener(this);
        myAdapter = new AvailableServeListAdapter(this);
        lv_sever_item.setAdapter(myAdapter);

        findViewById(R.id.rl_adress_layout).setOnClickListener(this);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        // The header prefers the stored area name, falls back to the stored address, and shows
        // "北京市" when neither is saved.
        if (!TextUtils.isEmpty(PrefUtils.getString(this, "Tab_SeverFragment_Area", ""))) {
            mArea = PrefUtils.getString(this, "Tab_SeverFragment_Area", "");
        } else {
            mArea = PrefUtils.getString(this, "Tab_SeverFragment_Address", "北京市");
        }
        tv_adress.setText(mArea);
    }

    /**
     * A pull-down always restarts at page 1 with whatever coordinates are current at that moment.
     */
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            page = 1;
            mPresenter.getServiceData(page, mLat, mLon);
        }
    };

    @Override
    protected void onLoadData2Remote() {
        // Saved values must be read first: the GPS callback compares against mNoCode, and the
        // request below runs before any fix arrives, so it uses the saved coordinates.
        takeOutLocation();
        //定位
        initLocation();
        //获取数据
        mPresenter.getServiceData(1, mLat, mLon);
    }

    //定位
    private void initLocation() {

        // The GPS-off dialog is also guarded by flag, so once the user declines the GPS prompt
        // neither dialog appears again.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (flag) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                new LocationUtils(ksdApplication.getContext(), new LocationUtils.LocationCallBack() {
                    @Override
                    public void mapLocation(AMapLocation mapLocation) {

                        //获取上一次地址
                        mNoCode = PrefUtils.getString(HomeMoreServiceActivity.this, "Tab_SeverFragment_noCode", "11000000");

                        if (TextUtils.isEmpty(PrefUtils.getString(HomeMoreServiceActivity.this, "Tab_SeverFragment_noCode", ""))) {
                            mLavel = "1";
                        }

                        city_name = mapLocation.getCity();
                        district = mapLocation.getDistrict();
                        // Padding the six-digit region code to eight digits gives it the same form
                        // as stored codes, since the picker result is padded the same way.
                        adCode = mapLocation.getAdCode() + "00";

                        // Falls back to the point-of-interest name when the fix has no
                        // area-of-interest name.
                        if (!TextUtils.isEmpty(mapLocation.getAoiName())) {
                            aoiName = mapLocation.getAoiName();
                        } else {
                            aoiName = mapLocation.getPoiName();
                        }


                        // The prompt appears only when the fix lies in a different region from the
                        // stored one; the same region just saves the current state below.
                        if (!TextUtils.isEmpty(mNoCode) && !mNoCode.equals(adCode)) {

                            // Any missing name part ends the callback here, and in that case
                            // saveLocation at the end is skipped too.
                            if (TextUtils.isEmpty(city_name) || TextUtils.isEmpty(district) || TextUtils.isEmpty(aoiName)) {
                                return;
                            }
                            dialog2 = new MyDialog(HomeMoreServiceActivity.this, 5);
                            if (!TextUtils.isEmpty(aoiName)) {
                                dialog2.setContent("检测到您在[" + city_name + district + aoiName + "]需要中国健康云为您搜寻附近的服务吗？");
                            } else {
                                dialog2.setContent("检测到您在[" + city_name + district + "]需要中国健康云为您搜寻附近的服务吗？");
                            }
                            dialog2.setCancleBt("不需要");
                            dialog2.setSureBt("需要");
                            dialog2.show();
                            dialog2.setCallBack(new MyDialog.DialogCallBack() {
                                @Override
                                public void sure() {
                                    if (!TextUtils.isEmpty(aoiName)) {
                                        // Long names are cut for the header; for example, a
                                        // six-character name shows its first four characters
                                        // followed by "...".
                                        if (aoiName.length() > 4) {

                                            tv_adress.setText(aoiName.substring(0, 4) + "...");
                                        } else {
                                            tv_adress.setText(aoiName);
                                        }
                                    } else {

                                        tv_adress.setText(district);
                                    }
                                    // Accepting replaces all four location fields, stores the area
                                    // name and code, saves, and reloads page 1 with the new
                                    // coordinates.
                                    mLat = String.valueOf(mapLocation.getLatitude());
                                    mLon = String.valueOf(mapLocation.getLongitude());
                                    mNoCode = mapLocation.getAdCode() + "00";
                                    mLavel = "3";

                                    PrefUtils.putString(HomeMoreServiceActivity.this, "Tab_SeverFragment_Area", aoiName);
                                    PrefUtils.putString(HomeMoreServiceActivity.this, "Tab_SeverFragment_noCode", mNoCode);

                                    saveLocation();

                                    mPresenter.getServiceData(1, mLat, mLon);
                                }
                            });

                            dialog2.setCallBackElse(new MyDialog.DialogCallBackElse() {
                                @Override
                                public void cancel() {
                                    flag = false;
                                }
                            });
                        }
                        // Runs as soon as the fix is handled, before the user answers, so it saves
                        // the location fields as they stand before any acceptance.
                        saveLocation();
                    }
                });


            } else {
                // GPS is off: this dialog offers to open the system location settings instead of
                // locating.
                dialog = new AltDialog(this, 5);
                dialog.setPatient("打开“定位服务”来允许“中国健康云”确定您的位置");
                dialog.setContent("您的位置将被用来获取您周围的服务信息");
                dialog.show();
                dialog.setCallBack(new AltDialog.DialogCallBack() {
                    @Override
                    public void sure() {
                        // No result is awaited from the settings screen, so turning GPS on there
                        // does not by itself restart locating here.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
                dialog.setCallBackElse(new AltDialog.DialogCallBackElse() {
                    @Override
                    public void cancel() {
                        dialog.hide();
                    }
                });
            }

        }
    }

    @Override
    protected HomePageMoreServicePresenter onInitLogicImpl() {
        return new HomePageMoreServicePresenter(this, this);
    }

    @Override
    public void loadMore() {
        // The page is raised before the request, so a failed request still leaves page advanced.
        ++page;
        mPresenter.getServiceData(page, mLat, mLon);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_home_more_service;
    }

    @Override
    public void showDefaultIcon(final int index) {
        hideLoading();
        if (index == 0) {
            lv_sever_item.setVisibility(View.GONE);
            // A failed load also ends a running refresh or page load.
            mCommonPullToRefresh.refreshComplete();
            mCommonPullToRefresh.loadMoreComplete(true);

        } else if (index == 1) {
            lv_sever_item.setVisibility(View.VISIBLE);

        } else if (index == 2) {
            mCommonPullToRefresh.loadMoreComplete(false);
        }
    }


    @Override
    public void onSuccess(List<ServeListBean.RowList> rowLists, int totalCount) {
        hideLoading();
        // The reference is replaced with this batch, so after a load-more it holds only that
        // page's rows.
        this.serveList = rowLists;
        mCommonPullToRefresh.refreshComplete();
        mCommonPullToRefresh.loadMoreComplete(true);

        myAdapter.setData(rowLists, totalCount);


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Without a network the click only shows a toast and does not open the details screen.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        ServeListBean.RowList rowList = serveList.get(position);
        // A reservation flag of "1" opens the details screen in mode 2; any other value uses mode
        // 1.
        ServiceDetailsActivity.jumpTo(this, rowList.serviceDictReservation.equals("1") ? 2 : 1, rowList.serviceDictId, "", "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.rl_adress_layout:
                Intent intent = new Intent();
                intent.setClass(this, LocationAddressActivity.class);
                // Request code 6; onActivityResult reacts only to result code 13 and does not
                // check this request code.
                startActivityForResult(intent, 6);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 13 carries a picked location; any other result leaves the current
        // location untouched.
        if (resultCode == 13) {

            mLat = data.getStringExtra("lat");
            mLon = data.getStringExtra("lon");

            // A coordinate of "0.0" is treated as no coordinate, so both become empty and the
            // request goes out without a position.
            if (mLat.equals("0.0") || mLon.equals("0.0")) {
                mLat = "";
                mLon = "";

            }

            // A six-character code is padded to match the padded GPS form; for example, "110100"
            // becomes "11010000".
            if (data.getStringExtra("noCode").length() == 6) {
                mNoCode = data.getStringExtra("noCode") + "00";
            } else {
                mNoCode = data.getStringExtra("noCode");
            }

            mLavel = data.getStringExtra("hierarchy");

            String mAddress;
            // Only the text after the last "-" is kept; for example, "A-B-C" gives "C".
            if (data.getStringExtra("address").contains("-")) {
                int indexOf = data.getStringExtra("address").lastIndexOf("-");
                mAddress = data.getStringExtra("address").substring(indexOf + 1, data.getStringExtra("address").length());
            } else {
                mAddress = data.getStringExtra("address");
            }

            // This local shadows the field and is copied into it at the end.
            String mArea = "";

            // Must be read before SEVER_LAT is overwritten below: if the picked latitude equals
            // the saved one, the saved area name is kept; otherwise the picker's area is used.
            if (mLat.equals(PrefUtils.getString(this, "SEVER_LAT", "0.0"))) {
                mArea = PrefUtils.getString(this, "Tab_SeverFragment_Area", "");
            } else {
                mArea = data.getStringExtra("area");
            }

            // saveLocation fills the SEVER_FRAGMENT_* keys that takeOutLocation reads; the
            // Tab_SeverFragment_* keys that follow are read by onInitView and the GPS callback.
            saveLocation();
            PrefUtils.putString(this, "Tab_SeverFragment_noCode", mNoCode);
            PrefUtils.putString(this, "Tab_SeverFragment_level", mLavel);
            PrefUtils.putString(this, "SEVER_LAT", mLat);
            PrefUtils.putString(this, "SEVER_LON", mLon);
            PrefUtils.putString(this, "Tab_SeverFragment_Address", mAddress);
            PrefUtils.putString(this, "Tab_SeverFragment_Area", mArea);
            // The header shows the area name, or the trimmed address when the area is empty.
            if (!TextUtils.isEmpty(mArea)) {
                this.mArea = mArea;
            } else {
                this.mArea = mAddress;
            }

            tv_adress.setText(this.mArea);
            mPresenter.getServiceData(1, mLat, mLon);
        }
    }

    //保存位置
    private void saveLocation() {
        PrefUtils.putString(this, "SEVER_LAT", mLat + "");
        PrefUtils.putString(this, "SEVER_LON", mLon + "");
        PrefUtils.putString(this, "SEVER_FRAGMENT_NOCODE", mNoCode);
        PrefUtils.putString(this, "SEVER_FRAGMENT_LAVEL", mLavel);
    }

    //读取位置
    private void takeOutLocation() {
        mLat = PrefUtils.getString(this, "SEVER_LAT", "");
        mLon = PrefUtils.getString(this, "SEVER_LON", "");
        mNoCode = PrefUtils.getString(this, "SEVER_FRAGMENT_NOCODE", "");
        mLavel = PrefUtils.getString(this, "SEVER_FRAGMENT_LAVEL", "");
    }

    //获取位置
    public LocationBean getLocation() {
        return new LocationBean(mLat, mLon, mNoCode, mLavel);
    }

}
