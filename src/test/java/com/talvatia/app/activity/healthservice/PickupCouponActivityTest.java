/*
 * Starts the coupon screen through its own jumpTo so the intent matches what callers send, then
 * calls the page's script bridge directly instead of running any page script. The same bridge call
 * is made twice, first logged out and then logged in, so the login flag is state shared by both
 * halves and by other tests.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.dialog.PickupCouponDialog;
import com.talvatia.app.utils.PrefUtilsData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** The coupon page calls the app's bridge with a coupon id: logged out it leads to login, logged in it picks the coupon up. */
@RunWith(RobolectricTestRunner.class)
public class PickupCouponActivityTest extends BackendTestBase {
    @After
    public void tearDown() {
        // The login flag lives in app preferences that outlive a single test, so it is put back to
        // logged out.
        PrefUtilsData.setIsLogin(false);
    }

    @Test
    public void pageBridgePicksUpTheCoupon() throws Exception {
        backend.put("660302", "{\"state\":\"suc\",\"message\":\"领取成功\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PickupCouponActivity.jumpTo(caller, "c1", "https://coupons.test/page?id=c1");
        Intent open = shadowOf(caller).getNextStartedActivity();
        final PickupCouponActivity screen = Robolectric.buildActivity(PickupCouponActivity.class, open).setup().get();
        WebView web = screen.findViewById(R.id.mytree_webview);
        assertEquals("https://coupons.test/page?id=c1", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("AA");
        // The bridge is reached by reflection because its class is only known at run time;
        // setAccessible lets the call through even if that class is not public.
        Method pick = bridge.getClass().getMethod("getCouponId", String.class);
        pick.setAccessible(true);

        PrefUtilsData.setIsLogin(false);
        pick.invoke(bridge, "c1");
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().endsWith(".Whn_LoginActivity"));
        // Logged out, no pickup request may be sent at all.
        assertTrue(backend.requests("660302").isEmpty());

        PrefUtilsData.setIsLogin(true);
        pick.invoke(bridge, "c1");
        // The pickup reply is handled asynchronously, so the test waits for the dialog launch
        // before reading the request; a "suc" state is expected to give couponStatus "0".
        Waits.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("c1", new JSONObject(backend.requests("660302").get(0).body).getString("couponId"));
        Intent dialog = shadowOf(screen).getNextStartedActivity();
        assertEquals(PickupCouponDialog.class.getName(), dialog.getComponent().getClassName());
        assertEquals("c1", dialog.getStringExtra("couponId"));
        assertEquals("0", dialog.getStringExtra("couponStatus"));
    }
}
