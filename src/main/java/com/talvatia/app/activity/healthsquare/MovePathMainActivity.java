/*
 * Hosts four tab pages for one movement-track record and switches among them with a bottom
 * RadioGroup. onInitView reads the record id, end time and state from the launching intent,
 * publishes them with the user id on ksdApplication for the fragments, then builds the views and
 * runs initData. initData looks up or creates the four tab fragments, shows the first one and only
 * then installs the tab listener. Each tab change sets the title, swaps the visible fragment in
 * one hide/show transaction, records the index in type and moves the single visible indicator
 * image.
 */
package com.talvatia.app.activity.healthsquare;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.fragment.healthpath.Tab_A_Path_Fragment;
import com.talvatia.app.fragment.healthpath.Tab_B_Path_Fragment;
import com.talvatia.app.fragment.healthpath.Tab_C_Path_Fragment;
import com.talvatia.app.fragment.healthpath.Tab_D_Path_Fragment;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

/**
 * 类描述     --运动轨迹 入口页面
 */


public class MovePathMainActivity extends BaseActivity {




    /**
     * Same FrameLayout (fl_content_mp_main) that showHideFragment adds the tab fragments into.
     */
    private FrameLayout common_navbar;




    //----Fragment的对象及管理对象-----
    private FragmentManager fm;
    /**
     * One instance per tab, filled by initFragments; showHideFragment reads all four to hide
     * whichever are visible.
     */
    private Tab_A_Path_Fragment a_fragment;
    private Tab_B_Path_Fragment b_fragment;
    private Tab_C_Path_Fragment c_fragment;
    private Tab_D_Path_Fragment d_fragment;


    //----底部选项图片---------
    private ImageView iv_buttom_tab_a;
    private ImageView iv_buttom_tab_b;
    private ImageView iv_buttom_tab_c;
    private ImageView iv_buttom_tab_d;
    private Drawable tab_buttom_select;


    /**
     * Index of the current tab, 0 to 3; it starts at 0, so the first setTitles call shows the
     * first title.
     */
    private int type;


    private TextView title;
    private ImageView title_right;



    private Dialog myDialog;


    @Override
    protected void onInitView() {

        //获取到 列表页过来的 数据 Bundle
        Intent intent = getIntent();
        string_infoid = intent.getStringExtra("infoId");
        string_endtime = intent.getStringExtra("endTime");
        string_fkValue = intent.getStringExtra("fkValue");
        string_infoType = intent.getStringExtra("infoType");
        // The user id comes from saved preferences, not the intent; it and three of the extras are
        // stored on ksdApplication before initData creates any fragment.
        userId = PrefUtilsData.getUserId();


        //--传递一些必要的数据-方便 Fragment 使用---
        ksdApplication.setMovePath_InfoldId(string_infoid);
        ksdApplication.setMovePath_EndTime(string_endtime);
        ksdApplication.setMovePath_infoType(string_infoType);
        ksdApplication.setMovePath_useId(userId);

        // title must be set before initViews runs, because initViews calls setTitles, which calls
        // setText on it.
        title = setDefaultTitle().setLeftTitle("");

        initViews();
        initData();


    }


    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }


    @Override
    protected void onLoadData2Remote() {
    }


    @Override
    public int setLayoutResource() {
        return R.layout.acti_movepath;
    }



    //初始化数据

    public void initData() {
        // initViews runs again here, so the first tab is re-checked and its indicator re-shown
        // before the fragments are prepared.
        initViews();
        initFragments();
        // The first tab is shown explicitly because setChecked in initViews runs before the
        // listener exists, so no callback fires for it.
        setBodyView(0);
        setRadioGroupListener();

    }


    //初始化控件
    private RadioGroup tab_bottom_layout;
    private RadioButton tab_page_0;
    private RadioButton tab_page_1;
    private RadioButton tab_page_2;
    private RadioButton tab_page_3;

    private String string_infoid;//传递过来的 标记 信息的id
    private String string_endtime;//结束时间
    private String string_fkValue;
    private String string_infoType;//信息的状态
    private String userId;


    private void initViews() {
        common_navbar = (FrameLayout) findViewById(R.id.fl_content_mp_main);
        tab_bottom_layout = (RadioGroup) findViewById(R.id.tab_bottom_mp_layout);
        tab_page_0 = (RadioButton) findViewById(R.id.tab_page_0);
        tab_page_1 = (RadioButton) findViewById(R.id.tab_page_1);
        tab_page_2 = (RadioButton) findViewById(R.id.tab_page_2);
        tab_page_3 = (RadioButton) findViewById(R.id.tab_page_3);
        // No listener is attached yet on the first pass, so this only marks the button and does
        // not switch content.
        tab_page_0.setChecked(true);


        //--导航栏---
        iv_buttom_tab_a=(ImageView)findViewById(R.id.id_path_main_buttom_tab_iv_a);
        iv_buttom_tab_b=(ImageView)findViewById(R.id.id_path_main_buttom_tab_iv_b);
        iv_buttom_tab_c=(ImageView)findViewById(R.id.id_path_main_buttom_tab_iv_c);
        iv_buttom_tab_d=(ImageView)findViewById(R.id.id_path_main_buttom_tab_iv_d);
        iv_buttom_tab_a.setVisibility(View.VISIBLE);
        iv_buttom_tab_b.setVisibility(View.INVISIBLE);
        iv_buttom_tab_c.setVisibility(View.INVISIBLE);
        iv_buttom_tab_d.setVisibility(View.INVISIBLE);
        // With type at its default 0, the title becomes 运动轨迹.
        setTitles(type);




    }




    /**
     * Maps a tab index to its title; any value outside 0 to 3 leaves the current text unchanged.
     */
    public void setTitles(int type){
        if (type==0) {
            title.setText("运动轨迹");
        } else if (type==1){
            title.setText("轨迹详情");
        }else if (type==2){
            title.setText("路段数据");
        }else if (type==3){
            title.setText("详细图表");
        }

    }



    /**
     * 设置底部tab的监听
     */
    private void setRadioGroupListener() {
        tab_bottom_layout
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Example: checking tab_page_2 sets the title to 路段数据, shows c_fragment,
                        // sets type to 2 and leaves only indicator c visible; unknown ids change
                        // nothing.
                        switch (checkedId) {
                            case R.id.tab_page_0:
                                setTitles(0);
                                setBodyView(0);
                                type=0;
                                iv_buttom_tab_a.setVisibility(View.VISIBLE);
                                iv_buttom_tab_b.setVisibility(View.INVISIBLE);
                                iv_buttom_tab_c.setVisibility(View.INVISIBLE);
                                iv_buttom_tab_d.setVisibility(View.INVISIBLE);
                                break;

                            case R.id.tab_page_1:
                                setTitles(1);
                                setBodyView(1);
                                type=1;
                                iv_buttom_tab_a.setVisibility(View.INVISIBLE);
                                iv_buttom_tab_b.setVisibility(View.VISIBLE);
                                iv_buttom_tab_c.setVisibility(View.INVISIBLE);
                                iv_buttom_tab_d.setVisibility(View.INVISIBLE);
                                break;

                            case R.id.tab_page_2:
                                setTitles(2);
                                setBodyView(2);
                                type=2;
                                iv_buttom_tab_a.setVisibility(View.INVISIBLE);
                                iv_buttom_tab_b.setVisibility(View.INVISIBLE);
                                iv_buttom_tab_c.setVisibility(View.VISIBLE);
                                iv_buttom_tab_d.setVisibility(View.INVISIBLE);
                                break;

                            case R.id.tab_page_3:
                                setTitles(3);
                                setBodyView(3);
                                type=3;
                                iv_buttom_tab_a.setVisibility(View.INVISIBLE);
                                iv_buttom_tab_b.setVisibility(View.INVISIBLE);
                                iv_buttom_tab_c.setVisibility(View.INVISIBLE);
                                iv_buttom_tab_d.setVisibility(View.VISIBLE);
                                break;

                            default:
                                break;
                        }

                    }
                });
    }


    //初始化Fragment对象
    private void initFragments() {
        fm = getSupportFragmentManager();

        // Looking up by class name matches the tag that showHideFragment uses when adding, so a
        // fragment the FragmentManager already holds, such as after the activity is recreated, is
        // reused instead of added twice.
        if (a_fragment == null) {
            a_fragment = (Tab_A_Path_Fragment) fm.findFragmentByTag(Tab_A_Path_Fragment.class.getName());
        }
        if (a_fragment == null) {
            a_fragment = new Tab_A_Path_Fragment();
            // Creating the first fragment re-runs initViews, which again checks tab_page_0 and
            // shows only indicator a.
            initViews();
        }
        if (b_fragment == null) {
            b_fragment = (Tab_B_Path_Fragment) fm.findFragmentByTag(Tab_B_Path_Fragment.class.getName());
        }
        if (b_fragment == null) {
            b_fragment = new Tab_B_Path_Fragment();
        }
        if (c_fragment == null) {
            c_fragment = (Tab_C_Path_Fragment) fm.findFragmentByTag(Tab_C_Path_Fragment.class.getName());
        }
        if (c_fragment == null) {
            c_fragment = new Tab_C_Path_Fragment();
        }
        if (d_fragment == null) {
            d_fragment = (Tab_D_Path_Fragment) fm.findFragmentByTag(Tab_D_Path_Fragment.class.getName());
        }
        if (d_fragment == null) {
            d_fragment = new Tab_D_Path_Fragment();
        }
    }


    /**
     * 设置内容区域
     *
     * @param position 选中的tab位置
     */
    private void setBodyView(int position) {

        // A position outside 0 to 3 builds no transaction, so the visible tab stays as it was.
        switch (position) {
            case 0:
                showHideFragment(a_fragment);
                break;
            case 1:
                showHideFragment(b_fragment);
                break;
            case 2:
                showHideFragment(c_fragment);
                break;
            case 3:
                showHideFragment(d_fragment);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //显示内容
    private void showHideFragment(Fragment fragment) {

        // Other tabs are hidden and the chosen one shown in one transaction, so only one tab's
        // content is ever visible. A fragment that is not yet added is skipped by the hide
        // checks.
        FragmentTransaction ft = fm.beginTransaction();
        // 如果Fragment还没有added
        try {
            if (!fragment.isAdded()) {
                // The class name is the tag initFragments searches for, so the two must stay the
                // same.
                ft.add(R.id.fl_content_mp_main, fragment, fragment.getClass().getName());
            }
        } catch (Exception e) {
            // If add throws, the error is only printed and the hide/show steps still go ahead.
            e.printStackTrace();
        }


        if (a_fragment != null && a_fragment.isAdded() && !a_fragment.isHidden()) {
            ft.hide(a_fragment);
        }
        if (b_fragment != null && b_fragment.isAdded() && !b_fragment.isHidden()) {
            ft.hide(b_fragment);
        }
        if (c_fragment != null && c_fragment.isAdded() && !c_fragment.isHidden()) {
            ft.hide(c_fragment);
        }
        if (d_fragment != null && d_fragment.isAdded() && !d_fragment.isHidden()) {
            ft.hide(d_fragment);
        }

        // If the chosen fragment was already visible, it was queued for hiding above; showing it
        // last in the same transaction leaves it visible.
        ft.show(fragment);
        // commitAllowingStateLoss does not throw when called after the state has been saved, but
        // such a change may be missing when the state is restored.
        ft.commitAllowingStateLoss();
    }






}
