/*
 * Coupon centre screen: it hosts a single CouponSelectFragment in its layout container and offers
 * a title-bar button that opens the user's coupon list.
 */
package com.talvatia.app.activity.coupons;

import android.content.Intent;
import android.view.View;

import com.talvatia.app.R;
import com.talvatia.app.fragment.coupon.CouponSelectFragment;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

public class WywDiscountCouponCenterActivity extends BaseActivity {
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_wyw_discount_coupon_center;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("领券中心")
                .addRightImgButton(R.mipmap.white_people, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),DiscountCouponActivity.class));
            }
        });
        if (getSupportFragmentManager().findFragmentById(R.id.lin_fg) == null) {
            CouponSelectFragment fragment = new CouponSelectFragment();
            // The fragment is added only when none was restored after
            // recreation.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lin_fg,fragment)
                    .commit();
        }
    }

    @Override
    protected void onLoadData2Remote() {

    }
}
