/*
 * Shows service listings in a pager with a shared title, search box, address label and a dropdown
 * popup for switching pages. The pager has four pages, or only the expert page when the host
 * intent's "type" extra is 4. The current page index is kept in typeSearch, which picks the title
 * and hint text, the saved query to show and which child fragment reloads after a search or a
 * location change. Location fields are read from preferences in onCreate. They are then updated
 * either by an AMap fix the user accepts or by the address picker's result, written back through
 * saveLocation, and handed to child fragments by getLocation. Pager swipes and popup radio choices
 * keep each other in step through selectTabState and the page-change listener.
 */
package com.talvatia.app.fragment.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.ExpertOrServeSeachActivity;
import com.talvatia.app.activity.healthsquare.MovePathMapActivity;
import com.talvatia.app.activity.homepage.LocationAddressActivity;
import com.talvatia.app.base.AltDialog;
import com.talvatia.app.base.MyDialog;
import com.talvatia.app.bean.homepage.LocationBean;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.LocationUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;

public class Tab_SeverFragment extends BaseFragment {
    private ViewPager list_vp;
    private RadioButton serveRadio, expertRadio, organizationRadio, teamRadio;
    private PopupWindow popupWindow;
    private ImageView iv_column, iv_triangle;
    private RelativeLayout rl_select;
    private TextView tv_adress;
    private TextView tv_search;
    private RelativeLayout couponsLayout;
    private TextView titleName;
    private View alaphView, space;
    /**
     * Set once in fillView to 160dp converted to pixels for this screen.
     */
    private int width;
    /**
     * initLocation only runs its location check while this is true; declining the location-switch
     * dialog sets it to false.
     */
    boolean flag = true;

    private SeverListfragment fragment_01;
    private ServiceExpertFragment fragment_02;
    private SeverMechanismFragment fragment_03;
    private ServiceGroupFragment fragment_04;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    /**
     * Index of the current page, 0 to 3. A host "type" of 4 means expert-only mode, where it is
     * remapped to 1 so search and reload logic treat the single page as the expert page.
     */
    private int typeSearch;

    /**
     * One query per page index, so moving between pages puts back that page's last search text.
     */
    private String searchStr0 = "";//全局的，筛选条件和搜索内容
    private String searchStr1 = "";//全局的
    private String searchStr2 = "";//全局的
    private String searchStr3 = "";//全局的

    /**
     * Current location values passed to child fragments through getLocation; empty strings mean no
     * position. They are restored from preferences in onCreate.
     */
    private String mLat = "", mLon = "", mNoCode = "", mLavel = "";
    private String city_name, district, aoiName, adCode;
    private AltDialog dialog;
    private MyDialog dialog2;

    /**
     * Address label text: the saved area name if there is one, otherwise the saved address,
     * otherwise the default city string.
     */
    private String mArea;

    @Override
    protected int getLayoutResource() {
        return R.layout.tab_sever_fragment;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The host intent's "type" extra chooses the starting page for 0 to 3; 4 selects the
        // single-page expert mode.
        typeSearch = getActivity().getIntent().getIntExtra("type", 0);
        fillView();
        initLocation();
    }

    private void fillView() {
        width = DisUtil.dip2px(activity, 160.0F);
        space = rootView.findViewById(R.id.space);
        rl_select = (RelativeLayout) rootView.findViewById(R.id.rl_select);
        tv_adress = (TextView) rootView.findViewById(R.id.tv_adress);
        iv_column = (ImageView) rootView.findViewById(R.id.iv_column);
        iv_column.setOnClickListener(this);
        rootView.findViewById(R.id.rl_search).setOnClickListener(this);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.backImg);
        rootView.findViewById(R.id.rl_adress_layout).setOnClickListener(this);
        // 返回动作
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                activity.finish();
            }
        });
        list_vp = (ViewPager) rootView.findViewById(R.id.list_vp);
        alaphView = rootView.findViewById(R.id.alaphView);
        tv_search = (TextView) rootView.findViewById(R.id.tv_search);
        iv_triangle = (ImageView) rootView.findViewById(R.id.iv_triangle);
        titleName = (TextView) rootView.findViewById(R.id.title_name);
        fragment_01 = new SeverListfragment();
        fragment_02 = new ServiceExpertFragment();
        fragment_03 = new SeverMechanismFragment();
        fragment_04 = new ServiceGroupFragment();
        // In expert-only mode only fragment_02 is in the list and the popup trigger is hidden, so
        // page 0 is the expert page. The other three fragments are still constructed, so their
        // fields are non-null even though they are never shown.
        if (typeSearch == 4) {
            fragmentArrayList.add(fragment_02);
            rl_select.setVisibility(View.GONE);
        } else {
            fragmentArrayList.add(fragment_01);
            fragmentArrayList.add(fragment_02);
            fragmentArrayList.add(fragment_03);
            fragmentArrayList.add(fragment_04);
        }

        MyPagerFragmentAdapter myAdapter = new MyPagerFragmentAdapter(getChildFragmentManager(), fragmentArrayList);
        list_vp.setAdapter(myAdapter);
        // The single page sits at index 0 while typeSearch becomes 1. In four-page mode an
        // offscreen limit of 4 keeps every page alive, so switching pages does not rebuild them.
        if (typeSearch == 4) {
            typeSearch = 1;
            list_vp.setCurrentItem(0);
            list_vp.setOffscreenPageLimit(1);
        } else {
            list_vp.setCurrentItem(typeSearch);
            list_vp.setOffscreenPageLimit(4);//预加载4页
        }
        list_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Page 0 only updates its radio button; pages 1 to 3 also ask their fragment to
                // reload. Checking the radio feeds back into selectTabState with the same index,
                // so the pager stays on the same page.
                selectTabState(arg0);
                if (arg0 == 0) {
                    serveRadio.setChecked(true);
                } else if (arg0 == 1) {
                    expertRadio.setChecked(true);
                    fragment_02.requestData();
                } else if (arg0 == 2) {
                    organizationRadio.setChecked(true);
                    fragment_03.refreshData();
                } else if (arg0 == 3) {
                    teamRadio.setChecked(true);
                    fragment_04.requestData();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Fires during swipes and after setCurrentItem, with arg0 being the leftmost
                // visible page, so the title and search box follow the drag. In expert-only mode
                // the index is forced back to 1 so the expert texts stay shown.
                typeSearch = arg0;
                if (getActivity().getIntent().getIntExtra("type", 0) == 4) {
                    typeSearch = 1;
                }
                isShowSearch(typeSearch);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Builds the radio buttons that onPageSelected checks. The initial setCurrentItem ran
        // before the listener was added, so no selection callback reaches them before this point.
        initFilterPopupWindow();
        // The "Area" key wins over the "Address" key, and the address falls back to the default
        // city text when neither has been saved.
        if (!TextUtils.isEmpty(PrefUtils.getString(activity, "Tab_SeverFragment_Area", ""))) {
            mArea = PrefUtils.getString(activity, "Tab_SeverFragment_Area", "");
        }else{
            mArea = PrefUtils.getString(activity, "Tab_SeverFragment_Address", "北京市");
        }
        tv_adress.setText(mArea);
    }

    /**
     * Lets the host move to page 0; onPageSelected then checks the radio button and updates
     * typeSearch.
     */
    public void jumpServerListFragment() {
        list_vp.setCurrentItem(0);
    }

    /**
     * 根据不同的显示，切换搜索框文字
     *
     * @param typeSearch2
     */
    private void isShowSearch(int typeSearch2) {
        // Both texts stay empty for an index outside 0 to 3, which clears the box and its hint.
        String showStr = "", searchText = "";
        if (typeSearch2 == 0) {
            showStr = "搜索服务内容";
            titleName.setText("精准服务");
            if (!StringUtils.isEmpty(searchStr0)) {
                searchText = searchStr0;
            }
        } else if (typeSearch2 == 1) {
            showStr = "搜索专家/擅长";
            titleName.setText("服务专家");
            if (!StringUtils.isEmpty(searchStr1)) {
                searchText = searchStr1;
            }
        } else if (typeSearch2 == 2) {
            showStr = "搜索机构/服务";
            titleName.setText("服务机构");
            if (!StringUtils.isEmpty(searchStr2)) {
                searchText = searchStr2;
            }
        } else if (typeSearch2 == 3) {
            showStr = "搜索专家团队";
            titleName.setText("医生团队");
            if (!StringUtils.isEmpty(searchStr3)) {
                searchText = searchStr3;
            }
        }
        tv_search.setText(searchText);
        tv_search.setHint(showStr);
    }

    /**
     * Shared by the radio listener and the page listener; setting the page that is already current
     * does not raise another selection.
     */
    private void selectTabState(int i) {
        list_vp.setCurrentItem(i);
        typeSearch = i;
    }

    @Override
    protected void onLoadData2Remote() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.iv_column:
                // The triangle and the dim overlay appear together here and are hidden together by
                // the popup's dismiss listener.
                iv_triangle.setVisibility(View.VISIBLE);
                popupWindow.showAsDropDown(iv_column, 0, 0);
                alaphView.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_search:
                // Sends the current page index and box contents to the search screen with request
                // code 5. Its answer arrives as RESULT_OK with "searchStr" and is filed under
                // typeSearch as it stands at return time.
                Intent intent = new Intent();
                intent.putExtra("type", typeSearch);
                intent.putExtra("searchContent", tv_search.getText());
                intent.putExtra("searchHintContent", tv_search.getHint());
                intent.setClass(activity, ExpertOrServeSeachActivity.class);
                startActivityForResult(intent, 5);
                break;
            case R.id.rl_adress_layout:
                //开启地图页面
                Intent relIntent = new Intent();
                relIntent.putExtra("type", typeSearch);
                relIntent.setClass(activity, LocationAddressActivity.class);
                startActivityForResult(relIntent, 6);
                break;
        }
    }

    private void initLocation() {
        LocationManager locationManager = (LocationManager) activity
                .getSystemService(Context.LOCATION_SERVICE);
        // Runs only in four-page mode and only while the user has not declined the switch prompt.
        // When the GPS provider is off, a prompt pointing to the system location settings is shown
        // instead.
        if (fragmentArrayList.size() == 4 && fragmentArrayList.get(0) == fragment_01 && flag) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                new LocationUtils(ksdApplication.getContext(), new LocationUtils.LocationCallBack() {

                    @Override
                    public void mapLocation(AMapLocation aMapLocation) {
                        // When no code has been saved, the level is set to "1" and the code falls
                        // back to the default given here.
                        mNoCode = PrefUtils.getString(activity, "Tab_SeverFragment_noCode", "11000000");
                        if (TextUtils.isEmpty(PrefUtils.getString(MovePathMapActivity.mActivity,
                                "Tab_SeverFragment_noCode", ""))) {
                            mLavel = "1";
                        }
                        city_name = aMapLocation.getCity();
                        district = aMapLocation.getDistrict();
                        // The fix's district code gets "00" appended to match the saved code form,
                        // e.g. "123456" becomes "12345600".
                        adCode = aMapLocation.getAdCode() + "00";
                        if (!TextUtils.isEmpty(aMapLocation.getAoiName())) {
                            aoiName = aMapLocation.getAoiName();
                        } else {
                            aoiName = aMapLocation.getPoiName();
                        }
                        // 定位区域与已保存的区域不同时，询问是否切换到当前位置
                        if (!TextUtils.isEmpty(mNoCode) && !mNoCode.equals(adCode)) {
                            if (TextUtils.isEmpty(city_name) || TextUtils.isEmpty(district)
                                    || TextUtils.isEmpty(aoiName)
                                    ) {
                                return;
                            }
                            dialog2 = new MyDialog(activity, 5);
                            if (TextUtils.isEmpty(aoiName)) {
                                dialog2.setContent(
                                        "检测到您在[" + city_name + district + aoiName + "]需要中国健康云为您搜寻附近的服务吗？");
                            } else {
                                dialog2.setContent("检测到您在[" + city_name + district + "]需要中国健康云为您搜寻附近的服务吗？");
                            }
                            dialog2.setCancleBt("不需要");
                            dialog2.setSureBt("需要");
                            dialog2.show();
                            dialog2.setCallBack(new MyDialog.DialogCallBack() {

                                @Override
                                public void sure() {
                                    // Place names longer than four characters show their first
                                    // four plus "...", so a six-character name shows four
                                    // characters and the dots.
                                    if (!TextUtils.isEmpty(aoiName)) {
                                        if (aoiName.length() > 4) {
                                            tv_adress.setText(aoiName.substring(0, 4) + "...");
                                        } else {
                                            tv_adress.setText(aoiName);
                                        }
                                    } else {
                                        tv_adress.setText(district);
                                    }
                                    // Accepting adopts the fix as the current location at level
                                    // "3". The area name and code are persisted here, and
                                    // saveLocation writes the coordinates, code and level.
                                    mLat = String.valueOf(aMapLocation.getLatitude());
                                    mLon = String.valueOf(aMapLocation.getLongitude());
                                    mNoCode = aMapLocation.getAdCode() + "00";
                                    mLavel = "3";
                                    PrefUtils.putString(activity, "Tab_SeverFragment_Area", aoiName);
                                    PrefUtils.putString(activity, "Tab_SeverFragment_noCode", mNoCode);
                                    saveLocation();
                                    // The reload follows the host intent's type rather than the
                                    // current page: type 0 reloads the service list and type 1
                                    // reloads the experts.
                                    if (getActivity().getIntent().getIntExtra("type", 0) == 0) {
                                        fragment_01.requestData(searchStr0);
                                    }
                                    if (getActivity().getIntent().getIntExtra("type", 0) == 1) {
                                        fragment_02.requestData();
                                    }

                                }
                            });
                            dialog2.setCallBackElse(new MyDialog.DialogCallBackElse() {

                                @Override
                                public void cancel() {
                                    flag = false;
                                }
                            });
                        }
                        // Runs right after the dialog is shown and before any answer. It stores
                        // the values as they stand: the saved coordinates and code, and level 1
                        // when no code had been saved.
                        saveLocation();
                    }
                });
            } else {
                // With GPS off, confirming opens the system location settings and cancelling only
                // hides the prompt.
                dialog = new AltDialog(activity, 5);
                dialog.setPatient("打开“定位服务”来允许“中国健康云”确定您的位置");
                dialog.setContent("您的位置将被用来获取您周围的服务信息");
                dialog.show();
                dialog.setCallBack(new AltDialog.DialogCallBack() {

                    @Override
                    public void sure() {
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

    /**
     * Serves pages from the shared list. FragmentPagerAdapter asks getItem only the first time a
     * position is shown and afterwards reuses the fragment kept by the child FragmentManager.
     */
    private class MyPagerFragmentAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public MyPagerFragmentAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> list) {
            super(supportFragmentManager);
            this.list = list;
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * 初始化筛选popWin
     */
    private void initFilterPopupWindow() {


        View view = LayoutInflater.from(activity).inflate(R.layout.serve_column_popwin, null);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        // A focusable popup with a transparent background and outside touch enabled closes on taps
        // outside it, which runs the dismiss listener below.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置可以点击框之外的地方
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popstyle);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                iv_triangle.setVisibility(View.GONE);
                alaphView.setVisibility(View.GONE);
            }
        });
        serveRadio = (RadioButton) view.findViewById(R.id.serveRadio);
        expertRadio = (RadioButton) view.findViewById(R.id.expertRadio);
        organizationRadio = (RadioButton) view.findViewById(R.id.organizationRadio);
        teamRadio = (RadioButton) view.findViewById(R.id.teamRadio);
        // Checked before the change listener is attached, so this first check does not switch
        // pages.
        serveRadio.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked button back from the group, moves the pager to its page, then
                // closes the popup if it is showing.
                RadioButton radioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                if (radioButton.isChecked()) {
                    switch (checkedId) {
                        case R.id.serveRadio:
                            selectTabState(0);//精准服务
                            serveRadio.setChecked(true);
                            break;
                        case R.id.expertRadio:
                            selectTabState(1);//服务专家
                            expertRadio.setChecked(true);
                            break;
                        case R.id.organizationRadio:
                            selectTabState(2);//服务机构
                            organizationRadio.setChecked(true);
                            break;
                        case R.id.teamRadio:
                            selectTabState(3);//服务团队
                            teamRadio.setChecked(true);
                            break;
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the GPS prompt if it was created, otherwise the location-switch prompt.
        if (dialog != null) {
            dialog.hide();
        } else if (dialog2 != null) {
            dialog2.hide();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, picks the branch: RESULT_OK comes from the search
        // screen and 13 from the address picker.
        if (resultCode == Activity.RESULT_OK) {
            // The query goes into the slot for the current page, then the box is refreshed and
            // that page's fragment searches, e.g. on page 2 a returned "abc" goes into searchStr2
            // and fragment_03.searchData runs with it.
            if (typeSearch == 0) {
                searchStr0 = data.getStringExtra("searchStr");
            } else if (typeSearch == 1) {
                searchStr1 = data.getStringExtra("searchStr");
            } else if (typeSearch == 2) {
                searchStr2 = data.getStringExtra("searchStr");
            } else if (typeSearch == 3) {
                searchStr3 = data.getStringExtra("searchStr");
            }
            isShowSearch(typeSearch);
            if (typeSearch == 0 && fragment_01 != null) {
                fragment_01.requestData(searchStr0);
            } else if (typeSearch == 1 && fragment_02 != null) {
                fragment_02.searchData(searchStr1);
            } else if (typeSearch == 2 && fragment_03 != null) {
                fragment_03.searchData(searchStr2);
            } else if (typeSearch == 3 && fragment_04 != null) {
                fragment_04.searchData(searchStr3);
            }
        } else if (resultCode == 13) {
            mLat = data.getStringExtra("lat");
            mLon = data.getStringExtra("lon");
            // Coordinates of "0.0" are treated as no position and cleared, so fragments receive
            // empty strings.
            if (mLat.equals("0.0") || mLon.equals("0.0")) {
                mLat = "";
                mLon = "";
            }
            // Six-character codes get "00" appended to reach the eight-character form used by the
            // GPS path, e.g. "123456" becomes "12345600"; codes of any other length are kept as
            // given.
            if (data.getStringExtra("noCode").length() == 6) {
                mNoCode = data.getStringExtra("noCode") + "00";
            } else {
                mNoCode = data.getStringExtra("noCode");
            }
            mLavel = data.getStringExtra("hierarchy");
            String mAddress = "";
            // Keeps only the text after the last hyphen, so "A-B-C" becomes "C".
            if (data.getStringExtra("address").contains("-")) {
                int lastIndexOf = data.getStringExtra("address").lastIndexOf("-");
                mAddress = data.getStringExtra("address").substring(lastIndexOf + 1,
                        data.getStringExtra("address").length());
            } else {
                mAddress = data.getStringExtra("address");
            }

            String area;
            // Compares the new latitude with the saved one before it is overwritten: an unchanged
            // position keeps the stored area name, otherwise the picker's area is used.
            if (mLat.equals(PrefUtils.getString(getActivity(), "SEVER_LAT", "0.0"))) {
                area = PrefUtils.getString(getActivity(), "Tab_SeverFragment_Area", "");
            } else {
                area = data.getStringExtra("area");
            }

            // saveLocation writes the new fields under its own keys, and the puts below also
            // update the keys read by fillView and the GPS check. The area is stored even when it
            // is empty.
            saveLocation();
            PrefUtils.putString(activity, "Tab_SeverFragment_noCode", mNoCode);
            PrefUtils.putString(activity, "Tab_SeverFragment_level", mLavel);
            PrefUtils.putString(activity, "SEVER_LAT", mLat);
            PrefUtils.putString(activity, "SEVER_LON", mLon);
            PrefUtils.putString(activity, "Tab_SeverFragment_Address", mAddress);
            PrefUtils.putString(activity, "Tab_SeverFragment_Area", area);
            // The label prefers the area name and otherwise falls back to the trimmed address.
            if (!TextUtils.isEmpty(area)) {
                mArea = area;
            } else {
                mArea = mAddress;
            }
            tv_adress.setText(mArea);
            // Reloads only the current page with the new location; page 0 keeps its current query.
            if (typeSearch == 0 && fragment_01 != null) {
                fragment_01.requestData(searchStr0);
            } else if (typeSearch == 1 && fragment_02 != null) {
                fragment_02.requestData();
            } else if (typeSearch == 2 && fragment_03 != null) {
                fragment_03.refreshData();
            } else if (typeSearch == 3 && fragment_04 != null) {
                fragment_04.requestData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes the four location fields under the keys that takeOutLocation reads back.
     */
    private void saveLocation() {

        PrefUtils.putString(activity, "SEVER_LAT", "" + mLat);
        PrefUtils.putString(activity, "SEVER_LON", "" + mLon);
        PrefUtils.putString(activity, "SEVER_FRAGMENT_NOCODE", mNoCode);
        PrefUtils.putString(activity, "SEVER_FRAGMENT_LAVEL", mLavel);

    }

    /**
     * Empty defaults leave the fields meaning "no saved location".
     */
    private void takeOutLocation() {
        mLat = PrefUtils.getString(activity, "SEVER_LAT", "");
        mLon = PrefUtils.getString(activity, "SEVER_LON", "");
        mNoCode = PrefUtils.getString(activity, "SEVER_FRAGMENT_NOCODE", "");
        mLavel = PrefUtils.getString(activity, "SEVER_FRAGMENT_LAVEL", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the saved location in onCreate, before onInitView runs the view setup and the
        // location check.
        takeOutLocation();

    }

    /**
     * Builds a new snapshot on each call, so a caller holding an earlier one does not see later
     * location changes.
     */
    public LocationBean getLocation() {
        return new LocationBean(mLat, mLon, mNoCode, mLavel);
    }
}
