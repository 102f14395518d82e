/*
 * Shows up to ten coupon banners either as a single tappable image or as an auto-cycling slider.
 * initAdSlider trims the input into a shared static list and picks the view to show. If the same
 * coupon ids are shown again on the same layout, it keeps the existing pages and only restarts
 * cycling. Tapping a banner either opens the coupon's link through PickupCouponActivity or claims
 * it through getCoupons. getCoupons sends a logged-out user to the login screen first. The
 * previously shown list and layout are kept in static fields so that a later call can be compared
 * against them.
 */
package com.talvatia.app.activity.healthservice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.PickupCouponDialog;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.bean.homepage.HomePageDynamicListBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.widget.CustomTextSliderView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SliderHelper {

    /**
     * Throwing here blocks instantiation even through reflection, so every member is used
     * statically.
     */
    private SliderHelper() {
        throw new RuntimeException("SliderHelper cannot be initialized!");
    }

    /**
     * Working copy of at most ten coupons, cleared and refilled on every initAdSlider call;
     * because it is static, the single-image click listener reads whatever list the latest call
     * left, not the list present when the listener was set.
     */
    private static List<HomePageDynamicListBean.CouponsListBean> mCouponsList = new ArrayList<>();
    /**
     * Coupons shown by the previous call that ran to the end; equalList compares it with the new
     * list to decide whether the slider pages can be kept.
     */
    private static List<HomePageDynamicListBean.CouponsListBean> lastCouponsList = new ArrayList<>();
    /**
     * The slider layout that was last filled with pages.
     */
    private static WeakReference<SliderLayout> lastSliderLayout = new WeakReference<>(null);

    /**
     * A public method to instantiate View
     * 将数据显示到布局种
     *
     * @param mAdImage 图片View
     * @param sliders  图片数据
     */
    public static void initAdSlider(final Context context, SliderLayout sliderLayout, ImageView mAdImage, List<HomePageDynamicListBean.CouponsListBean> sliders) {
        //Pick up 10 data
        mCouponsList.clear();
        // Keeps the first ten in list order: num is raised before the test, so items one to ten
        // are added and the eleventh stops the loop; for 15 coupons the list holds 10, for 3 it
        // holds all 3.
        if (sliders.size() >= 10) {
            int num = 0;
            for (HomePageDynamicListBean.CouponsListBean slider : sliders) {
                //intercept 10 couponsBean
                num++;
                if (num > 10) {
                    break;
                }
                mCouponsList.add(slider);
            }
        } else {
            //less than 10 the coupons length equals list length
            mCouponsList.addAll(sliders);
        }
        //Null data set the default picture
        if (mCouponsList.size() == 0) {
            // With no coupons, the bundled banner picture fills the image view in place of the
            // slider.
            sliderLayout.setVisibility(View.GONE);
            mAdImage.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(R.mipmap.home_page_banner)
                    .fit()
                    .placeholder(R.mipmap.home_page_banner)
                    .error(R.mipmap.home_page_banner)
                    .into(mAdImage);
        } else if (mCouponsList.size() == 1) {
            // A single coupon gets a static image instead of a one-page carousel; its picture is
            // loaded just below.
            mAdImage.setVisibility(View.VISIBLE);
            sliderLayout.setVisibility(View.GONE);
        } else {
            sliderLayout.setVisibility(View.VISIBLE);
            mAdImage.setVisibility(View.GONE);
        }

        if (mCouponsList.size() == 1) {
            Picasso.with(context)
                    .load(mCouponsList.get(0).getExtensionAppFileUrl())
                    .fit()
                    .placeholder(R.mipmap.home_page_banner)
                    .error(R.mipmap.home_page_banner)
                    .into(mAdImage);
            // A coupon with a link opens that link through PickupCouponActivity; one without goes
            // through getCoupons, which may first send the user to login.
            mAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards the get(0) calls below, since the shared list may have been emptied
                    // by a later call before the tap.
                    if (mCouponsList.size() == 0) {
                        return;
                    }
                    if (!StringUtils.isEmpty(mCouponsList.get(0).getExtensionLink())) {
                        PickupCouponActivity.jumpTo(context, mCouponsList.get(0).getCouponId(), mCouponsList.get(0).getExtensionLink());
                    } else {
                        getCoupons(mCouponsList.get(0).getCouponId(), context);
                    }
                }
            });
        } else {
            // Same ids in the same order on the same layout as last time: the existing sliders are
            // kept and only cycling restarts, so lastCouponsList is not updated on this path.
            if (equalList(lastCouponsList, mCouponsList) && lastSliderLayout.get() == sliderLayout) {
                // Uses the same 3000 ms arguments as a fresh build, so cycling timing is identical
                // on both paths.
                sliderLayout.startAutoCycle(3 * 1000, 3 * 1000, false);
                return;
            } else {
                // Clears the old pages first; without this the new pages would be added after the
                // previous ones.
                sliderLayout.removeAllSliders();
            }
            //Set up to 10 carousel patterns
            for (final HomePageDynamicListBean.CouponsListBean bean : mCouponsList) {
                // Each page's listener captures its own bean, so a tap acts on that page's coupon
                // whatever later calls put in the shared list.
                CustomTextSliderView sliderView = new CustomTextSliderView(context);
                sliderView.description("")
                        .image(bean.getExtensionAppFileUrl())  // set the pattern url
                        .empty(R.mipmap.home_page_banner)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                if (!StringUtils.isEmpty(bean.getExtensionLink())) {
                                    PickupCouponActivity.jumpTo(context, bean.getCouponId(), bean.getExtensionLink());
                                } else {
                                    getCoupons(bean.getCouponId(), context);
                                }
                            }
                        });
                sliderLayout.addSlider(sliderView);
            }

            //Set up the carousel mode to select the picture
            PagerIndicator pagerIndicator = sliderLayout.getPagerIndicator();
            // White is the selected dot colour and un_selected the colour of the others; the
            // indicator is then reattached and centred at the bottom.
            pagerIndicator.setDefaultIndicatorColor(context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.un_selected));
            sliderLayout.setCustomIndicator(pagerIndicator);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);//Central pattern
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setDuration(3 * 1000);
            sliderLayout.startAutoCycle(3 * 1000, 3 * 1000, false);
            // Held weakly so the static field does not keep a closed screen's layout alive; once
            // it is collected, get() returns null and the next call rebuilds.
            lastSliderLayout = new WeakReference<>(sliderLayout);
        }
        //Save the resource after display
        lastCouponsList.clear();
        // Reached on the 0, 1 and rebuild paths, so after a single-image call the next
        // multi-coupon call never matches and always rebuilds.
        lastCouponsList.addAll(mCouponsList);
    }

    /**
     * Claims a coupon by id. A logged-out user is sent to the login screen and nothing is posted.
     * Otherwise {"couponId": id} is posted, and a non-empty response opens the pickup dialog for
     * that id.
     */
    private static void getCoupons(final String couponId, final Context context) {
        if (!PrefUtilsData.getIsLogin()) {
            context.startActivity(new Intent(context, Whn_LoginActivity.class));
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("couponId", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The network-loss and failure callbacks are empty, so the user sees nothing in those
        // cases.
        RestApi.getInstance().postElse("660302", object.toString(), new OnRequestResult() {
            @Override
            public void netUnlink() {

            }

            @Override
            public void onSuccess(String response) {
                if (response.isEmpty()) return;
                try {
                    PickupCouponDialog.jumpTo(context, couponId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Two lists match only when they have the same size and the same couponId at every index;
     * order matters, so [a, b] and [b, a] differ, and two empty lists match.
     */
    public static boolean equalList(List<HomePageDynamicListBean.CouponsListBean> couponsBeans,
                                    List<HomePageDynamicListBean.CouponsListBean> couponsBeans1) {
        if (couponsBeans.size() == couponsBeans1.size()) {
            for (int i = 0; i < couponsBeans.size(); i++) {
                if (!couponsBeans.get(i).getCouponId().equals(couponsBeans1.get(i).getCouponId())) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
