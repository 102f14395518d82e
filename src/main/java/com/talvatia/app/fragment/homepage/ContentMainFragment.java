/*
 * Home screen driven by HomePagePresenter. onLoadData2Remote starts separate requests for the
 * health score, walked distance, signed doctor, recommended services and dynamic feed, plus
 * coupons when first_start_apk is not set. Each result returns through a matching Suc or Err
 * callback that fills or hides one part of the page. mRows holds the feed last shown, so the
 * adapter's sign and detail callbacks can look rows up by position, and a successful sign reloads
 * the feed. A static reference to the live instance lets the patch tip be refreshed from
 * elsewhere.
 */
package com.talvatia.app.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.talvatia.app.R;
import com.talvatia.app.activity.coupons.WywDiscountCouponCenterActivity;
import com.talvatia.app.activity.healthservice.HealthServiceActivity;
import com.talvatia.app.activity.healthservice.SliderHelper;
import com.talvatia.app.activity.homepage.HomeMoreServiceActivity;
import com.talvatia.app.activity.homepage.MoreHealthyActivity;
import com.talvatia.app.activity.homepage.WalletActivity;
import com.talvatia.app.activity.homepageinclude.EncourageHistoryListActivity;
import com.talvatia.app.activity.slidingmenu.Whn_HealthBeansActivity;
import com.talvatia.app.activity.slidingmenu.Whn_MyConsultationActivity;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ViewHolder;
import com.talvatia.app.adapter.homepage.HomePageAdapter;
import com.talvatia.app.bean.homepage.HealthScoreBean;
import com.talvatia.app.bean.homepage.HomePageDocterBean;
import com.talvatia.app.bean.homepage.HomePageDynamicListBean;
import com.talvatia.app.bean.homepage.HomePageServiceBean;
import com.talvatia.app.bean.homepage.Jq_GridBean;
import com.talvatia.app.presenter.homepage.HomePageConstract;
import com.talvatia.app.presenter.homepage.HomePagePresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.CacheUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：优惠券轮播、健康分、步行距离、签约医生、我的应用（应用管理页保存的）和应用管理入口、推荐服务和更多服务入口、动态列表
 */
public class ContentMainFragment extends BaseFragment<HomePagePresenter> implements HomePageConstract.View, HomePageAdapter.Onclick {

    /**
     * 热修复补丁已加载、重启生效
     */
    private static final int SOPHIX_CODE_RELAUNCH = 12;

    /**
     * Set in onInitView and cleared in onDestroy only while it still points at this instance, so
     * destroying an older instance never clears a newer one.
     */
    private static ContentMainFragment contentFragment;

    private TextView mPatchTip, mScoreTxt, mPathTxt, mDoctorTxt;
    private LinearLayout mServiceLl;
    private HomePageAdapter mAdapter;
    /**
     * The same list that was handed to mAdapter. Positions from adapter callbacks index into it,
     * so it is always replaced together with the adapter data.
     */
    private List<HomePageDynamicListBean.RowsBean> mRows;
    private SliderLayout mCouponSlider;
    private ImageView mCouponImg;
    private CommonAdapter<Jq_GridBean> mAppAdapter;

    public static ContentMainFragment getContentFragment() {
        return contentFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_content_main;
    }

    @Override
    protected HomePagePresenter onInitLogicImpl() {
        return new HomePagePresenter(this, getActivity());
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        contentFragment = this;
        mPatchTip = bindView(R.id.home_patch_tip);
        mScoreTxt = bindView(R.id.home_score_txt);
        mPathTxt = bindView(R.id.home_path_txt);
        mDoctorTxt = bindView(R.id.home_doctor_txt);
        mServiceLl = bindView(R.id.home_service_ll);
        mCouponSlider = bindView(R.id.home_coupon_slider);
        mCouponImg = bindView(R.id.home_coupon_img);
        GridView appGrid = bindView(R.id.home_app_grid);
        mAppAdapter = new CommonAdapter<Jq_GridBean>(mContext, R.layout.jq_item_appmanager_gridview) {
            @Override
            public void convert(ViewHolder holder, Jq_GridBean bean, int position) {
                holder.setImageResource(R.id.img_icon, bean.getResPic());
                holder.setText(R.id.tv_name, bean.getAppName());
                holder.setVisible(R.id.btn_mark, View.GONE);
                holder.setVisible(R.id.tv_reddot, View.GONE);
            }
        };
        appGrid.setAdapter(mAppAdapter);
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped app's id selects the screen that AppUtils opens.
                AppUtils.gotoAcitivity(getActivity(), mAppAdapter.getItem(position).getAppId());
            }
        });
        bindView(R.id.home_app_more).setOnClickListener(this);
        bindView(R.id.home_service_more).setOnClickListener(this);
        RecyclerView recyclerView = bindView(R.id.home_dynamic_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HomePageAdapter();
        mAdapter.onclickListener(this);
        recyclerView.setAdapter(mAdapter);
        // Sets the patch tip now that its view exists, because calls made before this found
        // mPatchTip null and did nothing.
        notifyRefreshProgress();
    }

    @Override
    protected void onLoadData2Remote() {
        String userId = PrefUtilsData.getUserId();
        mPresenter.getHealthScore(userId);
        mPresenter.getAllPathData(userId);
        mPresenter.getDoctorData(userId);
        mPresenter.getServiceData();
        mPresenter.getDynamicData();
        // Coupons are loaded unless "first_start_apk" is stored as true, and a missing key counts
        // as false.
        if (!PrefUtils.getBoolean(mContext, "first_start_apk", false)) {
            mPresenter.loadCoupon();
        }
    }

    /**
     * 我的应用：应用管理页保存的列表，从应用管理页回来时重新读取
     */
    @Override
    public void onResume() {
        super.onResume();
        mAppAdapter.setData(CacheUtils.<Jq_GridBean>getAcDataList(mContext));
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.home_app_more) {
            startActivity(new Intent(mContext, MoreHealthyActivity.class));
        } else if (id == R.id.home_service_more) {
            startActivity(new Intent(mContext, HomeMoreServiceActivity.class));
        }
    }

    /**
     * 补丁加载状态变化后刷新提示
     */
    public void notifyRefreshProgress() {
        if (mPatchTip != null) {
            // The tip is visible only when the stored code equals 12. When no code is stored, the
            // default 0 hides it.
            mPatchTip.setVisibility(PrefUtilsData.getSophixCode(0) == SOPHIX_CODE_RELAUNCH ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        if (contentFragment == this) {
            contentFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public void showServiceSuc(List<HomePageServiceBean.RowsBean> rowsBeanList, int total) {
        // The row is rebuilt on each call, with the old names removed and one TextView added per
        // service.
        mServiceLl.removeAllViews();
        for (HomePageServiceBean.RowsBean bean : rowsBeanList) {
            TextView name = new TextView(mContext);
            name.setText(bean.getServiceDictName());
            mServiceLl.addView(name);
        }
        mServiceLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showServiceErr() {
        mServiceLl.setVisibility(View.GONE);
    }

    @Override
    public void showDynamicSuc(List<HomePageDynamicListBean.RowsBean> rowsBeanList, List<HomePageDynamicListBean.CouponsListBean> couponsListBeanList) {
        mRows = rowsBeanList;
        mAdapter.setData(rowsBeanList);
        // A null coupon list is replaced by an empty one before it reaches SliderHelper.
        SliderHelper.initAdSlider(mContext, mCouponSlider, mCouponImg, couponsListBeanList == null
                ? new ArrayList<HomePageDynamicListBean.CouponsListBean>() : couponsListBeanList);
    }

    @Override
    public void showDynamicErr() {
        // Clearing mRows together with the adapter keeps position lookups in step with what is on
        // screen.
        mRows = null;
        mAdapter.setData(null);
    }

    @Override
    public void showCheckSuc() {
        // After a successful sign the feed is fetched again, so the signed row shows its new
        // state.
        mPresenter.getDynamicData();
    }

    @Override
    public void showCheckErr() {
        ToastUtils.popUpToast(R.string.home_sign_failed);
    }

    @Override
    public void showDoctorSuc(HomePageDocterBean homepageDocterBean) {
        mDoctorTxt.setText(homepageDocterBean.getName());
        mDoctorTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDoctorErr() {
        mDoctorTxt.setVisibility(View.GONE);
    }

    @Override
    public void showHealthScoreSuc(HealthScoreBean healthScoreBean) {
        mScoreTxt.setText(healthScoreBean.getHeaScoValue());
    }

    @Override
    public void showHealthScoreErr() {
        // "--" stands in for the score when the request fails.
        mScoreTxt.setText("--");
    }

    @Override
    public void showPathAllSuc(String json) {
        mPathTxt.setText(json);
    }

    @Override
    public void showPathAllErr() {
        // A failed distance request shows "0.00" instead of leaving the old value.
        mPathTxt.setText("0.00");
    }

    @Override
    public void problemSuccess(boolean isSuccess, String message) {
    }

    /**
     * 签收：签收成功后重新拉取动态
     */
    @Override
    public void setOnSignClick(View view, int position) {
        HomePageDynamicListBean.RowsBean row = mRows.get(position);
        // Sends the row's ea id, type and prescription id with the user id. The outcome arrives as
        // showCheckSuc or showCheckErr.
        mPresenter.btn(PrefUtilsData.getUserId(), row.getEaId(), row.getType(), row.getPrescId());
    }

    @Override
    public void setToDetail(int position) {
        // The row's type string picks the destination. "presc" and "healthPlan" go through
        // AppUtils with app ids 9 and 8, and any other type does nothing.
        switch (mRows.get(position).getType()) {
            case "healthBeans":
                startActivity(new Intent(mContext, Whn_HealthBeansActivity.class));
                break;
            case "incentiveFund":
                EncourageHistoryListActivity.jumpTo(mContext, PrefUtilsData.getUserId());
                break;
            case "redPack":
                startActivity(new Intent(mContext, WalletActivity.class));
                break;
            case "consult":
                startActivity(new Intent(mContext, Whn_MyConsultationActivity.class));
                break;
            case "coupon":
                startActivity(new Intent(mContext, WywDiscountCouponCenterActivity.class));
                break;
            case "presc":
                AppUtils.gotoAcitivity(getActivity(), 9);
                break;
            case "healthPlan":
                AppUtils.gotoAcitivity(getActivity(), 8);
                break;
            case "serviceOrder":
                startActivity(new Intent(mContext, HealthServiceActivity.class));
                break;
            default:
                break;
        }
    }
}
