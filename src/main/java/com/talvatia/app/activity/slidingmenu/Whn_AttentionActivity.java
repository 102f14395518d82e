/*
 * Shows a four-tab screen of followed items: a ViewPager holds four fragments, and four header
 * rows act as tabs, each with a label and an underline view. onInitView binds the header views in
 * inintView before setViewpager builds the pages. That order matters because setViewpager ends by
 * calling selectIndex, which recolours those fields. Both a header tap (onClick) and a swipe
 * (onPageSelected) go through selectIndex, so the visible page and the highlighted header stay in
 * step. The header ids, the fragment order in the pager and the cases in selectIndex all use the
 * same indices, 0 to 3.
 */
package com.talvatia.app.activity.slidingmenu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.fragment.MySquareTeamFragment;
import com.talvatia.app.fragment.attention.AttentionMechanismFragment;
import com.talvatia.app.fragment.homepage.Ly_AttentionFragment;
import com.talvatia.app.fragment.homepage.ServiceExpertFragment;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心  关注模块
 */
public class Whn_AttentionActivity extends BaseActivity implements View.OnClickListener {

    //服务专家
     private TextView attention_doctor_textview;
     /**
      * Underline bar below the label. selectIndex paints it green for the selected tab and gray
      * otherwise, and the other three bar fields follow the same rule.
      */
     private View attention_doctor_view;

    //加油团
    private TextView attention_group_textview;
    private View attention_group_view;

    //我的广场
    private TextView attention_square_textview;
    private View attention_square_view;

    //机构
    private TextView attention_ead_textview;
    private View attention_ead_view;

    private ViewPager viewPager;

    /**取消关注成功*/
    public static final String CANCEL_SUCC = "com.talvatia.app.cancel_succ";

    @Override
    protected void onInitView() {
        setDefaultTitle("关注");
        inintView();
        setViewpager();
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
        return R.layout.whn_activity_attention;
    }

    private void inintView()
    {
        // Each header is a LinearLayout row whose click goes to onClick. Only the label and
        // underline are kept as fields because selectIndex recolours them; the row itself is
        // needed only here.
        LinearLayout doctor_linear = (LinearLayout) findViewById(R.id.attention_doctor_linear);
        attention_doctor_textview = (TextView) findViewById(R.id.attention_doctor_textview);
        attention_doctor_view = findViewById(R.id.attention_doctor_view);
        // The first tab starts highlighted before the pager exists, matching page 0, which
        // setViewpager selects.
        attention_doctor_textview.setTextColor(getResources().getColor(R.color.green_background));
        attention_doctor_view.setBackgroundColor(getResources().getColor(R.color.green_background));
        doctor_linear.setOnClickListener(this);

        LinearLayout group_linear = (LinearLayout) findViewById(R.id.attention_group_linear);
        attention_group_textview = (TextView) findViewById(R.id.attention_group_textview);
        attention_group_view = findViewById(R.id.attention_group_view);
        group_linear.setOnClickListener(this);

        LinearLayout square_linear = (LinearLayout) findViewById(R.id.attention_square_linear);
        attention_square_textview = (TextView) findViewById(R.id.attention_square_textview);
        attention_square_view = findViewById(R.id.attention_square_view);
        square_linear.setOnClickListener(this);

        LinearLayout ead_linear = (LinearLayout) findViewById(R.id.attention_ead_linear);
        attention_ead_textview = (TextView) findViewById(R.id.attention_ead_textview);
        attention_ead_view = findViewById(R.id.attention_ead_view);
        ead_linear.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.pager);


    }

    /**
     * 加载fragment
     */
    private void setViewpager()
    {
        ServiceExpertFragment serviceExpertFragment = new ServiceExpertFragment();
        serviceExpertFragment.setType("2");

        // List order fixes the page index: 0 is the service-expert fragment, 1
        // Ly_AttentionFragment, 2 MySquareTeamFragment and 3 AttentionMechanismFragment. It must
        // match the indices in onClick and selectIndex.
        final List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(serviceExpertFragment);

        Ly_AttentionFragment lyfragment = Ly_AttentionFragment.newInstance(2);
        listFragment.add(lyfragment);

        MySquareTeamFragment mySquareTeamFragment = new MySquareTeamFragment();
        listFragment.add(mySquareTeamFragment);

        AttentionMechanismFragment attentionMechanismFragment = new AttentionMechanismFragment();
        listFragment.add(attentionMechanismFragment);

        // The adapter hands back the instances built above instead of creating new ones, and its
        // count comes from the list. Adding a page therefore means adding a fragment here plus a
        // header, an onClick case and a selectIndex case.
        FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                return listFragment.get(arg0);
            }
            @Override
            public int getCount() {
                return listFragment.size();
            }
        };

        // With a limit of 3 the pager keeps up to three pages on each side of the current one, so
        // all four fragments stay alive. From page 0, pages 1, 2 and 3 are all within the limit,
        // and none is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(mFragmentPagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Called after a swipe. selectIndex then calls setCurrentItem with the page already
            // current, so its effect here is only to recolour the headers.
            @Override
            public void onPageSelected(int position) {
                // Positions above 3 match no branch and leave the headers unchanged; with four
                // pages they do not arise.
                if (position == 0) {

                    selectIndex(0);

                } else if (position == 1) {

                    selectIndex(1);

                } else if (position == 2) {

                    selectIndex(2);

                }else if (position == 3){
                    selectIndex(3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the first page with its header highlighted.
        selectIndex(0);
    }

    @Override
    public void onClick(View view) {
        // Each header row maps to its page index, in the same order as the fragment list.
        switch (view.getId())
        {
            case R.id.attention_doctor_linear:
                selectIndex(0);
                break;
            case R.id.attention_group_linear:
                selectIndex(1);
                break;
            case R.id.attention_square_linear:
                selectIndex(2);
                break;
            case R.id.attention_ead_linear:
                selectIndex(3);
                break;
        }
    }

    /**
     * Resets all headers, moves the pager, then recolours: the tab at index gets green_background
     * text and underline, and the other three get doctor_team_big_color text and gray_color
     * underlines. For example, selectIndex(2) leaves the square label and bar green and the
     * doctor, group and ead headers gray. An index outside 0 to 3 hits no case, so after
     * setInitial every header stays gray.
     */
    private void selectIndex(int index)
    {
        setInitial();
        viewPager.setCurrentItem(index);
        switch (index)
        {
            case 0:
                attention_doctor_textview.setTextColor(getResources().getColor(R.color.green_background));
                attention_doctor_view.setBackgroundColor(getResources().getColor(R.color.green_background));
                attention_group_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                attention_group_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
                attention_square_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                attention_square_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
                attention_ead_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                attention_ead_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
                break;
            case 1:
                attention_doctor_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                attention_doctor_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
                attention_group_textview.setTextColor(getResources().getColor(R.color.green_background));
                attention_group_view.setBackgroundColor(getResources().getColor(R.color.green_background));
                attention_square_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                attention_square_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
                attention_ead_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                attention_ead_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
                break;
            case 2:
                attention_doctor_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                attention_doctor_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
                attention_group_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                attention_group_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
                attention_square_textview.setTextColor(getResources().getColor(R.color.green_background));
                attention_square_view.setBackgroundColor(getResources().getColor(R.color.green_background));
                attention_ead_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                attention_ead_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
                break;
            case 3:
                attention_square_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                attention_square_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
                attention_doctor_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                attention_doctor_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
                attention_group_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                attention_group_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
                attention_ead_textview.setTextColor(getResources().getColor(R.color.green_background));
                attention_ead_view.setBackgroundColor(getResources().getColor(R.color.green_background));
                break;
        }
    }

    /**
     * Puts all four headers in the unselected state: doctor_team_big_color text and a gray_color
     * underline.
     */
    private void setInitial()
    {
        attention_doctor_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
        attention_doctor_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
        attention_group_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
        attention_group_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
        attention_square_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
        attention_square_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
        attention_ead_textview.setTextColor(getResources().getColor(R.color.doctor_team_big_color));
        attention_ead_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
    }
}
