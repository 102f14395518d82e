/*
 * Shows one health-monitoring item, chosen by the MonitorEntity in the launching intent, as a
 * two-page ViewPager. Page 0 is an entry fragment picked from the entity's dic code, and page 1 is
 * the shared history fragment. Tab taps and page swipes both end in selectTabState, which moves
 * the pager, recolours the two labels and shows the share button only on page 0. A half-width
 * indicator image slides between the tabs with a 200 ms translate animation. The title share
 * button snapshots the scroll view into a PNG through imagePath and shotScrollView, then passes
 * the path, the entity name and type 0 to Sharesdk_Activity.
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
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.Sharesdk_Activity;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.chartview.base.TemplateView;
import com.talvatia.app.fragment.healthmonitor.Cl_HealthMonitorHistoryFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_ChildHealthFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_GanYouSanZhiFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_HDL_CFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_LDL_CFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_MaiBoFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_ShanShiFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_TiWenFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_TiZhongFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_XiYanFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_XinDianTuFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_XueTangFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_XueYaFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_XueYangBaoHeDuFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_YaoWeiFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_YinJiuFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_ZhiFangHanLiangFragment;
import com.talvatia.app.fragment.healthmonitor.JianCe_ZongDanGuChunFragment;
import com.talvatia.app.fragment.healthmonitor.Zjf_HealthJianCeBaseFragment;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.FileUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 单项健康监测页面，包含录入与历史记录两页
 */
public class Zjf_OtherMonitorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab indicator; its width is set to half the screen so it covers exactly one of the two tabs.
     */
    private ImageView iv_scrool_bg;
    private Button btn_sever_order_03, btn_sever_order_04;
    private ViewPager list_vp;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
    /**
     * Screen width in pixels, used both for the indicator width and for its animation offsets.
     */
    private int width;
    private String mUserId;
    private MonitorEntity monitorEntity;//传递过来的测量的实体
    /**
     * Share button in the title bar; selectTabState hides it while the history page is shown.
     */
    private ImageView moreImg;
    private TextView titleText;

    @Override
    protected void onInitView() {
        // The title starts empty and is filled with the entity name below only when that name is
        // non-empty, so an entity without a name leaves a blank title.
        BaseTitleView baseTitle = setDefaultTitle();
        titleText = baseTitle.setLeftTitle("");
        moreImg = baseTitle.addRightImgButton(R.mipmap.title_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot is taken at click time, so the shared image shows what the scroll
                // view displays at that moment; if saving fails, imagePath returns null and that
                // null path is still passed on.
                Intent intent = new Intent(Zjf_OtherMonitorActivity.this.getContext(), Sharesdk_Activity.class);
                intent.putExtra("image", imagePath());
                intent.putExtra("name", monitorEntity.getName());
                intent.putExtra("type", 0);
                Zjf_OtherMonitorActivity.this.startActivity(intent);
            }
        });
        // The extras must hold a serializable MonitorEntity under "monitorEntity", because its
        // name and dic code are read below without a check.
        Bundle bundle = this.getIntent().getExtras();
        monitorEntity = (MonitorEntity) bundle.getSerializable("monitorEntity");
        mUserId = bundle.getString("userId");
        if (!StringUtils.isEmpty(monitorEntity.getName())) {
            titleText.setText(monitorEntity.getName());
        }

        width = DisUtil.getScreenWidth(this);

        iv_scrool_bg = (ImageView) findViewById(R.id.iv_scrool_bg);

        btn_sever_order_03 = (Button) findViewById(R.id.btn_sever_order_03);
        // Page 0 is the pager's initial page, so its label starts green; the history label keeps
        // its layout colour until the first tab switch.
        btn_sever_order_03.setTextColor(getResources().getColor(R.color.green_background));
        btn_sever_order_04 = (Button) findViewById(R.id.btn_sever_order_04);
        btn_sever_order_03.setOnClickListener(this);
        btn_sever_order_04.setOnClickListener(this);
        // Indicator width: on a 1080 px screen this is 540 px, one tab wide.
        ViewGroup.LayoutParams params = iv_scrool_bg.getLayoutParams();
        params.width = width / 2;
        iv_scrool_bg.setLayoutParams(params);

        list_vp = (ViewPager) findViewById(R.id.list_vp);
        Zjf_HealthJianCeBaseFragment fragment_03 = null;

        // Each branch compares the whole dic code string, so combined codes such as "10018,10023"
        // must arrive in exactly that form. The 10003 check stands apart from the chain, but 10003
        // matches none of the later cases, so the weight fragment it creates is kept.
        if (monitorEntity.getDicCode().equals("10003")) {
            fragment_03 = new JianCe_TiZhongFragment();//体重
        }
        if (monitorEntity.getDicCode().equals("10004")) {
            fragment_03 = new JianCe_ChildHealthFragment();//婴儿监测 10004
        } else if (monitorEntity.getDicCode().equals("10010")) {
            fragment_03 = new JianCe_YaoWeiFragment();//腰围监测 10010
        } else if (monitorEntity.getDicCode().equals("10013")) {
            fragment_03 = new JianCe_MaiBoFragment();//脉搏监测 10013
        } else if (monitorEntity.getDicCode().equals("10244")) {
            fragment_03 = new JianCe_XinDianTuFragment();//心电图 10244
        } else if (monitorEntity.getDicCode().equals("10002")) {
            fragment_03 = new JianCe_TiWenFragment();//体温监测 10002
        } else if (monitorEntity.getDicCode().equals("10018,10023")) {
            fragment_03 = new JianCe_XueYaFragment();//血压监测 10018,10023
        } else if (monitorEntity.getDicCode().equals("10144,10145,10142")) {
            fragment_03 = new JianCe_XueTangFragment();//血糖监测 10144,10145,10142
        } else if (monitorEntity.getDicCode().equals("10147")) {
            fragment_03 = new JianCe_GanYouSanZhiFragment();//甘油三脂监测 10147
        } else if (monitorEntity.getDicCode().equals("10148")) {
            fragment_03 = new JianCe_LDL_CFragment();//低密度胆固醇监测 10148
        } else if (monitorEntity.getDicCode().equals("10149")) {
            fragment_03 = new JianCe_HDL_CFragment();//高密度胆固醇监测 10149
        } else if (monitorEntity.getDicCode().equals("10151")) {
            fragment_03 = new JianCe_ZongDanGuChunFragment();//总胆固醇监测 10151
        } else if (monitorEntity.getDicCode().equals("10769")) {
            fragment_03 = new JianCe_ShanShiFragment();//膳食 10769
        } else if (monitorEntity.getDicCode().equals("10767")) {
            fragment_03 = new JianCe_YinJiuFragment();//饮酒 10767
        } else if (monitorEntity.getDicCode().equals("10766")) {
            fragment_03 = new JianCe_XiYanFragment();//吸烟 10766
        } else if (monitorEntity.getDicCode().equals("11141")) {
            fragment_03 = new JianCe_XueYangBaoHeDuFragment();//血氧饱和度 11141
        } else if (monitorEntity.getDicCode().equals("11143")) {
            fragment_03 = new JianCe_ZhiFangHanLiangFragment();//脂肪含量 11143
        }
        // The history page uses the same fragment class for every monitor type and always sits at
        // page 1.
        Fragment fragment_04 = new Cl_HealthMonitorHistoryFragment();
        fragmentArrayList.add(fragment_03);
        fragmentArrayList.add(fragment_04);
        // The adapter serves the instances from fragmentArrayList in order, so list index equals
        // page index.
        MyPagerFragmentAdapter adapter_01 = new MyPagerFragmentAdapter(getSupportFragmentManager(), fragmentArrayList);
        list_vp.setAdapter(adapter_01);
        list_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator's start is inferred from the new page: arriving at page 1 means it
                // was at 0, and arriving at page 0 means it was at width/2. With width 1080,
                // selecting page 1 animates 0→540 and selecting page 0 animates 540→0.
                int fromX = 0;
                switch (position) {
                    case 1:
                        // Calling selectTabState here keeps the labels and the share button in
                        // step when the page is swiped rather than tapped.
                        selectTabState(1);
                        break;
                    case 0:
                        fromX = width / 2;
                        selectTabState(0);
                        break;
                }
                Animation animation = new TranslateAnimation(fromX, position * width / 2, 0, 0);
                // setFillAfter keeps the indicator drawn at the end offset; the view's layout
                // position itself does not change.
                animation.setFillAfter(true);
                animation.setDuration(200);
                iv_scrool_bg.startAnimation(animation);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    protected void onLoadData2Remote() {
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.other_monitor_activity;
    }

    @Override
    public void onClick(View v) {
        // A tap only switches the pager through selectTabState; the indicator animation comes from
        // the page-change listener that the page switch triggers.
        switch (v.getId()) {
            case R.id.btn_sever_order_03:
                selectTabState(0);
                break;
            case R.id.btn_sever_order_04:
                selectTabState(1);
                break;
        }
    }

    /**
     * Resets both labels to the unselected colour before selectTabState highlights one of them.
     */
    private void setTabInit() {
        btn_sever_order_03.setTextColor(getResources().getColor(R.color.shop_black_font_color));
        btn_sever_order_04.setTextColor(getResources().getColor(R.color.shop_black_font_color));
    }

    /**
     * 切换到指定页并更新标签颜色和分享按钮
     */
    private void selectTabState(int position) {
        // Cases 0 and 1 below set both colours again, so this reset only decides the result for
        // other positions.
        setTabInit();
        list_vp.setCurrentItem(position);
        switch (position) {
            case 0:
                btn_sever_order_03.setTextColor(getResources().getColor(R.color.green_background));
                btn_sever_order_04.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                moreImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                btn_sever_order_03.setTextColor(getResources().getColor(R.color.shop_black_font_color));
                btn_sever_order_04.setTextColor(getResources().getColor(R.color.green_background));
                // On the history page the share button is removed from the layout, so a share can
                // only start from page 0.
                moreImg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The adapter serves a fixed list: getItem returns the prebuilt instance instead of creating
     * one, and the count is the list size, two here.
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
        TemplateView templateView = new TemplateView(Zjf_OtherMonitorActivity.this);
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

}
