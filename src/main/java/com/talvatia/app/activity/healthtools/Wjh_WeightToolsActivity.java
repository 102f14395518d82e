/*
 * Hosts a three-page weight screen: a ViewPager of fragments that the user switches either by
 * swiping or with three tab buttons, plus an indicator image that slides under the selected tab.
 * Tab clicks go through setButtonTextColor, which moves the pager. The pager's page-change
 * listener then recolours the tabs, shows or hides the title share button, animates the indicator
 * and keeps currentIndex in step. Sharing from page 0 is handed to the first fragment. The other
 * pages are shared by saving a PNG snapshot of the pager through imagePath and passing its path to
 * Sharesdk_Activity.
 */
package com.talvatia.app.activity.healthtools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.Sharesdk_Activity;
import com.talvatia.app.activity.slidingmenu.Wjh_WeightActivity;
import com.talvatia.app.fragment.healthmonitor.Cl_HealthMonitorHistoryFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_TiZhongZhiShuFragment;
import com.talvatia.app.utils.FileUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 体重指数
 */
public class Wjh_WeightToolsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 页卡内容
     **/
    private ViewPager viewPager;

    /**
     * Tab按钮
     **/
    private Button chartBtn, infoBtn, recordBtn;

    /**
     * Tab的那个引导线
     **/
    private ImageView iv_scrool_bg;

    /**
     * Share button added to the title bar in initView; it is shown on pages 0 and 1 and hidden on
     * page 2.
     */
    private ImageView imgShare;

    /**
     * 页面内容集合
     **/
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    /**
     * 用户Id
     **/
    private String mUserId;

    /**
     * Index of the page last reported by onPageSelected; it is the start point of the next
     * indicator animation and decides how the share button acts.
     */
    private int currentIndex = 0;
    /**
     * offset is one third of the screen width in pixels, which is both the width of one tab and
     * the distance the indicator moves per page.
     */
    private int offset, currentPX = 0;
    /**
     * Kept as a field, unlike the other two pages, because the share button calls showSharesdk on
     * it when page 0 is selected.
     */
    private Wjh_WeightActivity fragment_02;

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void onInitView() {
        initView();
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_weighttools;
    }

    private void initView() {
        BaseTitleView base = setDefaultTitle("体重指数");
        // The starting Intent must carry extras, because getExtras() is dereferenced here without
        // a check.
        mUserId = getIntent().getExtras().getString("userId");
        imgShare = base.addRightImgButton(R.mipmap.title_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 shares through its own fragment; any other page shares a snapshot of the
                // pager, which in practice means page 1, since the button is hidden on page 2.
                if (currentIndex==0) {
                    fragment_02.showSharesdk();
                }else {
                    Intent intent = new Intent(Wjh_WeightToolsActivity.this, Sharesdk_Activity.class);
                    // imagePath returns null if writing the snapshot fails, and in that case this
                    // extra is null.
                    intent.putExtra("image", imagePath());
                    intent.putExtra("type", 0);
                    intent.putExtra("name", "体重");
                    startActivity(intent);
                }
            }
        });

        iv_scrool_bg = (ImageView) findViewById(R.id.weighttools_moveimg);
        viewPager = (ViewPager) findViewById(R.id.weighttools_viewpager);
        chartBtn = (Button) findViewById(R.id.weighttools_chart);
        infoBtn = (Button) findViewById(R.id.weighttools_info);
        recordBtn = (Button) findViewById(R.id.weighttools_record);
        chartBtn.setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        infoBtn.setOnClickListener(this);
        iv_scrool_bg.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab takes a third of the width; on a 1080-pixel-wide screen offset is 360, so the
        // indicator becomes 360 by 12 pixels.
        offset = dm.widthPixels / 3;
        ViewGroup.LayoutParams layoutParams = iv_scrool_bg.getLayoutParams();
        layoutParams.width = offset;
        layoutParams.height = 12;
        iv_scrool_bg.setLayoutParams(layoutParams);
        JianCe_TiZhongZhiShuFragment fragment_01 = new JianCe_TiZhongZhiShuFragment();
        fragment_02 = new Wjh_WeightActivity();
        Cl_HealthMonitorHistoryFragment fragment_03 = new Cl_HealthMonitorHistoryFragment();
        // The order of these adds fixes the page indices: fragment_02 is page 0 (chart tab),
        // fragment_01 is page 1 (info tab) and fragment_03 is page 2 (record tab).
        fragmentArrayList.add(fragment_02);
        fragmentArrayList.add(fragment_01);
        fragmentArrayList.add(fragment_03);
        MyPagerFragmentAdapter adapter = new MyPagerFragmentAdapter(getSupportFragmentManager(), fragmentArrayList);
        viewPager.setAdapter(adapter);
        // A limit of 10 is more than the three pages, so every fragment stays created while
        // swiping.
        viewPager.setOffscreenPageLimit(10);
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
        // Applies the page-0 colours at start-up; currentIndex is 0, so the indicator begins under
        // the first tab.
        setButtonTextColor(currentIndex);
    }

    @Override
    public void onClick(View v) {
        // Tab buttons map to page indices 0, 1 and 2 in the same order as the fragment list.
        switch (v.getId()) {
            case R.id.weighttools_chart:
                setButtonTextColor(0);
                break;
            case R.id.weighttools_info:
                setButtonTextColor(1);
                break;
            case R.id.weighttools_record:
                setButtonTextColor(2);
                break;
        }
    }

    private void setButtonTextColor(int mIndex) {
        // setCurrentItem makes the pager fire onPageSelected when the page actually changes, and
        // that is where currentIndex and the indicator are updated; this method itself only sets
        // colours and share visibility.
        viewPager.setCurrentItem(mIndex);
        switch (mIndex) {
            case 0:
                chartBtn.setTextColor(getResources().getColor(R.color.green_background));
                infoBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                recordBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                imgShare.setVisibility(View.VISIBLE);
                break;
            case 1:
                chartBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                infoBtn.setTextColor(getResources().getColor(R.color.green_background));
                recordBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                imgShare.setVisibility(View.VISIBLE);
                break;
            case 2:
                chartBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                infoBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                recordBtn.setTextColor(getResources().getColor(R.color.green_background));
                imgShare.setVisibility(View.GONE);
                break;
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Runs both on swipes and after setButtonTextColor changes the page, so the tab colours
         * are set here as well and stay in step with either kind of input.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                chartBtn.setTextColor(getResources().getColor(R.color.green_background));
                infoBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                recordBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                imgShare.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                chartBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                infoBtn.setTextColor(getResources().getColor(R.color.green_background));
                recordBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                imgShare.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                chartBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                infoBtn.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                recordBtn.setTextColor(getResources().getColor(R.color.green_background));
                imgShare.setVisibility(View.GONE);
            }
            // The animation is built from the old currentIndex before that value is overwritten;
            // for example, with offset 360, moving from page 0 to page 2 slides the indicator from
            // x 0 to x 720.
            Animation animation = new TranslateAnimation(currentIndex * offset, position
                    * offset, 0, 0);
            currentIndex = position;
            // Keeps the indicator at its end position after the animation, because the view's
            // layout position never moves.
            animation.setFillAfter(true);
            animation.setDuration(200);
            iv_scrool_bg.startAnimation(animation);
        }
    }

    /**
     * Serves pages directly from the list passed in, which is the activity's fragmentArrayList, so
     * the size of that list sets the page count.
     */
    private class MyPagerFragmentAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list = null;

        public MyPagerFragmentAdapter(FragmentManager fm, ArrayList<android.support.v4.app.Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }

    /**
     * Deletes any previous image.png in the share directory, copies the pager's drawing cache into
     * a new bitmap, writes it as PNG and returns the absolute path; any Throwable is printed and
     * the method returns null.
     */
    public String imagePath() {
        File file = new File(FileUtils.getShareDir(), "image.png");
        try {
            if (file.exists()) file.delete();
            file.createNewFile();

            //加载到内存要点(图片)
            viewPager.setDrawingCacheEnabled(true);
            //获取截图
            Bitmap bitmap = Bitmap.createBitmap(viewPager.getDrawingCache());
            //释放view的截图缓存
            viewPager.setDrawingCacheEnabled(false);

            FileOutputStream fos;
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
