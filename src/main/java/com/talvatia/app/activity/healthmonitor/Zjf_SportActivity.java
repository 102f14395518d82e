/*
 * Runs the sport screen as a three-page ViewPager: a RunFragment, an entry fragment and the shared
 * history fragment, with a third-width indicator under three tab buttons. Tab taps and page swipes
 * both update currentPX, the indicator's x offset, and currentIndex, a 1-based copy of the page
 * number, then call setButtonTextColor to recolour the labels and show or hide the share button.
 * initView builds the pager from onInitView, and onLoadData2Remote adds the title with its share
 * button. Sharing from the first page is left to RunFragment.showShare; the other pages snapshot
 * the scroll view into a PNG and pass its path to Sharesdk_Activity.
 */
package com.talvatia.app.activity.healthmonitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.Sharesdk_Activity;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.chartview.base.TemplateView;
import com.talvatia.app.fragment.healthmonitor.Cl_HealthMonitorHistoryFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_YunDongFragment;
import com.talvatia.app.utils.FileUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 运动界面
 */
public class Zjf_SportActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_scrool_bg;
    private Button btn_sever_order_02;
    private Button btn_sever_order_03;
    private Button btn_sever_order_04;
    private ViewPager list_vp;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
    private int width;

    private MyPagerFragmentAdapter pagerFragmentAdapter;
    /**
     * Kept as a RunFragment field so the share button can call showShare on it.
     */
    private RunFragment fragment_03;
    private Fragment fragment_04;
    /**
     * Kept as a typed field so childClick can forward to its onChildClick.
     */
    private Cl_HealthMonitorHistoryFragment fragment_05;
    /**
     * Values 1, 2 and 3 stand for pages 0, 1 and 2; it starts at 1 to match the pager's initial
     * page.
     */
    private int currentIndex = 1;//当前的位置
    /**
     * Indicator offset in pixels, used as the start of the next animation; it is kept at multiples
     * of width/3.
     */
    private int currentPX = 0;//指示条当前的横向位置
    private String mUserId;
    private ImageView moreImg;

    @Override
    protected void onInitView() {
        initView();
    }

    @Override
    protected void onLoadData2Remote() {
        // moreImg is created here, after initView has already run. setButtonTextColor(1) from
        // initView must therefore leave moreImg alone, so case 1 skips it while it is null.
        moreImg = setDefaultTitle("运动").addRightImgButton(R.mipmap.title_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentIndex 1 means the RunFragment page, which builds its own share; the
                // history page cannot reach this branch because the button is hidden there.
                if (currentIndex == 1) {
                    fragment_03.showShare();
                } else {
                    Intent intent = new Intent(Zjf_SportActivity.this.getContext(), Sharesdk_Activity.class);
                    intent.putExtra("type", 0);
                    // The screenshot is taken at click time, and a failed save passes a null path
                    // on.
                    intent.putExtra("image", imagePath());
                    intent.putExtra("name", "我的运动");
                    Zjf_SportActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        // Display.getWidth gives the screen width in pixels, the basis for all indicator offsets.
        width = getWindowManager().getDefaultDisplay().getWidth();
        list_vp = (ViewPager) findViewById(R.id.list_vp);
        // The later call with 10 replaces this limit; with three pages, either value keeps all
        // three pages attached once they are created.
        list_vp.setOffscreenPageLimit(5);
        btn_sever_order_02 = (Button) findViewById(R.id.btn_sever_order_02);
        btn_sever_order_02.setOnClickListener(this);
        btn_sever_order_03 = (Button) findViewById(R.id.btn_sever_order_03);
        btn_sever_order_03.setOnClickListener(this);
        btn_sever_order_04 = (Button) findViewById(R.id.btn_sever_order_04);
        btn_sever_order_04.setOnClickListener(this);
        iv_scrool_bg = (ImageView) findViewById(R.id.iv_scrool_bg);
        ViewGroup.LayoutParams params = iv_scrool_bg.getLayoutParams();
        // The indicator is one tab wide: 360 px on a 1080 px screen.
        params.width = width / 3;
        iv_scrool_bg.setLayoutParams(params);

        fragment_03 = new RunFragment();

        fragment_04 = new JianCe_YunDongFragment();  //随手测界面
        fragment_05 = new Cl_HealthMonitorHistoryFragment();  //历史记录界面

        fragmentArrayList.add(fragment_03);
        fragmentArrayList.add(fragment_04);
        fragmentArrayList.add(fragment_05);
        pagerFragmentAdapter = new MyPagerFragmentAdapter(getSupportFragmentManager(), fragmentArrayList);
        list_vp.setAdapter(pagerFragmentAdapter);
        list_vp.setOffscreenPageLimit(10);
        list_vp.addOnPageChangeListener(new MyPageChangeListener());
        // Highlights the first tab for currentIndex 1 while moreImg is still null.
        setButtonTextColor(currentIndex);
        // The extras must exist, because getString is called on them directly; only the user id is
        // kept, for transFormData.
        Bundle bundle = this.getIntent().getExtras();
        mUserId = bundle.getString("userId");
        MonitorEntity monitorEntity = (MonitorEntity) bundle.getSerializable("monitorEntity");
    }

    /**
     * 设置标题颜色
     */
    private void setButtonTextColor(int currentItem) {
        // Cases use the 1-based currentIndex. Cases 1 to 3 also switch the share button; case 1
        // skips it while moreImg does not exist yet.
        switch (currentItem) {
            case 1:
                btn_sever_order_02.setTextColor(getResources().getColor(R.color.green_background));
                btn_sever_order_03.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                btn_sever_order_04.setTextColor(getResources().getColor(R.color.shop_black_font_color));

                //设置分享是否可见
                if (moreImg != null) {
                    moreImg.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                btn_sever_order_02.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                btn_sever_order_03.setTextColor(getResources().getColor(R.color.green_background));
                btn_sever_order_04.setTextColor(getResources().getColor(R.color.shop_black_font_color));

                //设置分享是否可见
                moreImg.setVisibility(View.VISIBLE);
                break;
            case 3:
                btn_sever_order_02.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                btn_sever_order_03.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                btn_sever_order_04.setTextColor(getResources().getColor(R.color.green_background));

                //设置分享是否可见
                moreImg.setVisibility(View.GONE);
                break;
            // Case 4 greys all three labels and leaves the share button unchanged.
            case 4:
                btn_sever_order_02.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                btn_sever_order_03.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                btn_sever_order_04.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sever_order_02:
                // Each tab ignores a tap on the tab already selected; otherwise it slides the
                // indicator from currentPX to the slot at width*k/3 for k = 0, 1, 2 and
                // smooth-scrolls the pager.
                if (currentIndex != 1) {
                    TranslateAnimation animation = new TranslateAnimation(currentPX, width * 0 / 3, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(200);
                    iv_scrool_bg.startAnimation(animation);
                    // The page switch also fires onPageSelected, which computes the same currentPX
                    // and currentIndex for pages 0 to 2, so the assignments below match it.
                    list_vp.setCurrentItem(0, true);
                    currentPX = 0;
                    currentIndex = 1;
                    setButtonTextColor(currentIndex);
                }
                break;
            case R.id.btn_sever_order_03:
                if (currentIndex != 2) {
                    TranslateAnimation animation = new TranslateAnimation(currentPX, width * 1 / 3, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(200);
                    iv_scrool_bg.startAnimation(animation);
                    list_vp.setCurrentItem(1, true);
                    currentPX = 1 * width / 3;
                    currentIndex = 2;
                    setButtonTextColor(currentIndex);
                }
                break;
            case R.id.btn_sever_order_04:
                if (currentIndex != 3) {
                    TranslateAnimation animation = new TranslateAnimation(currentPX, width * 2 / 3, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(200);
                    iv_scrool_bg.startAnimation(animation);
                    list_vp.setCurrentItem(2, true);
                    currentPX = 2 * width / 3;
                    currentIndex = 3;
                    setButtonTextColor(currentIndex);
                }
                break;
            // btn_sever_order_05 targets a fourth slot: offset width (1080 px on a 1080 px
            // screen), page index 3 and currentIndex 4.
            case R.id.btn_sever_order_05:
                if (currentIndex != 4) {
                    TranslateAnimation animation = new TranslateAnimation(currentPX, width * 3 / 3, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(200);
                    iv_scrool_bg.startAnimation(animation);
                    list_vp.setCurrentItem(3, true);
                    currentPX = width * 3 / 3;
                    currentIndex = 4;
                    setButtonTextColor(currentIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 转交给历史记录界面处理
     */
    public void childClick(int keyId, int key) {
        // Forwards to the history fragment created in initView, so initView must have run before
        // this is called.
        fragment_05.onChildClick(keyId, key);
    }


    /**
     * The adapter serves the three prebuilt instances in list order, so list index equals page
     * index.
     */
    private class MyPagerFragmentAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyPagerFragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swipes and tab taps both arrive here. With width 1080, moving from page 0 to page 2
            // animates 0→720, then sets currentPX to 720 and currentIndex to 3, which hides the
            // share button.
            Animation animation = new TranslateAnimation(currentPX, width * position / 3, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(200);
            iv_scrool_bg.startAnimation(animation);
            currentPX = width * position / 3;
            currentIndex = position + 1;
            setButtonTextColor(currentIndex);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 将截图写入本地，返回图片的完整路径，失败时返回null
     */
    public String imagePath() {
        String filePath = null;
        // The file name in the share directory never changes, so each share overwrites the
        // previous snapshot.
        File file = new File(FileUtils.getShareDir(), "image.png");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            Bitmap bm = shotScrollView();
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            filePath = file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return filePath;
    }


    /**
     * 截取整个ScrollView
     */
    public Bitmap shotScrollView() {
        // The lookup goes through the activity's whole view tree, so it returns the first view
        // with this id, which may sit inside a page fragment's layout.
        ScrollView rootView = (ScrollView) findViewById(R.id.base_fragment_scroll_view);
        // The TemplateView is created only for its changeSize conversion of the snapshot height.
        TemplateView templateView = new TemplateView(Zjf_SportActivity.this);
        //额外留出的高度
        float px = getResources().getDimension(R.dimen.x10);
        px *= 3;
        //截图高度
        int h = (int) (templateView.changeSize(920) + px);

        // The width follows the scroll view; RGB_565 has no alpha channel, so the white fill shows
        // wherever the view draws nothing.
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), h, Bitmap.Config.RGB_565);
        //设置白色背景
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // The scroll view draws onto the canvas, and anything beyond height h falls outside the
        // bitmap.
        rootView.draw(canvas);
        return bitmap;
    }


    /**
     * Returns the user id that initView read from the intent extras; it stays null until initView
     * has run.
     */
    public String transFormData() {
        return mUserId;
    }
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.sport_activity;
    }

}
