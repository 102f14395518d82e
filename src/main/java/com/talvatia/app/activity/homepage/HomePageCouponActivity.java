/*
 * Shows a list of coupons passed in by jumpTo and routes a tapped coupon to one service's details
 * or to the service list filtered by that coupon. The list is kept in a static field, so the data
 * crosses from the caller to the new activity without going through the intent. The list's height
 * is capped when there are more than three rows. Each way out closes the screen with no transition
 * animation.
 */
package com.talvatia.app.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.activity.coupons.DiscountCouponActivity;
import com.talvatia.app.activity.healthservice.AvailableSeverListActivity;
import com.talvatia.app.activity.healthservice.ServiceDetailsActivity;
import com.talvatia.app.adapter.homepageinclude.HomePageCouponListAdapter;
import com.talvatia.app.bean.coupon.MyCouponBean;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页优惠券提示
 */
public class HomePageCouponActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private HomePageCouponListAdapter adapter;
    /**
     * Static and shared by all instances: jumpTo replaces it and onLoadData2Remote reads it; it
     * starts as an empty list, never null.
     */
    private static List<MyCouponBean.RowsBean> mList = new ArrayList<>();

    public static void jumpTo(Context context, List<MyCouponBean.RowsBean> rowsBeanList) {
        UiHelper.open(context, HomePageCouponActivity.class);
        // Assigned after the open call; the list is read in onLoadData2Remote rather than when the
        // activity is created.
        mList = rowsBeanList;
    }

    @Override
    protected void onInitView() {
        listView = (ListView) findViewById(R.id.lv);
        adapter = new HomePageCouponListAdapter(this, R.layout.item_home_page_coupon);
        listView.setAdapter(adapter);
        onClick();
    }

    private void onClick() {
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.tv_coupon).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // More than three rows get a fixed height from a dimension resource so the list scrolls;
        // three or fewer wrap their content.
        if (mList.size() > 3) {
            params.height = getResources().getDimensionPixelOffset(R.dimen.x540);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(params);
        adapter.setData(mList);
    }

    @Override
    protected boolean getFitsSystemWindows() {
        return false;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_home_page_coupon;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_coupon:
                startActivity(new Intent(this, DiscountCouponActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String serviceDictId = mList.get(position).getServiceDictId();
        // An empty service id, "0" or "1" opens the service list filtered by coupon id; any other
        // id opens that service's details.
        if (!StringUtils.isEmpty(serviceDictId) && !serviceDictId.equals("0") && !serviceDictId.equals("1")) {
            ServiceDetailsActivity.jumpTo(this, 1, serviceDictId, "", serviceDictId);
        } else {
            Intent intent = new Intent(this, AvailableSeverListActivity.class);
            intent.putExtra("couponId", mList.get(position).getCouponId());
            startActivity(intent);
        }
        // The screen closes after either route.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the transition, and because this overrides finish
        // it applies to close, back and item clicks alike.
        overridePendingTransition(0, 0);
    }
}
