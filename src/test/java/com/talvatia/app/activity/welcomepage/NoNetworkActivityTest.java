/*
 * Toggles the active network of the shadowed ConnectivityManager around two clicks on the retry
 * control of NoNetworkActivity. With no network, the screen must toast and stay open. With the
 * original network back, it must finish with result code 11.
 */
package com.talvatia.app.activity.welcomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkActivityTest {

    @Test
    public void retryClosesTheScreenOnlyOnceTheNetworkIsBack() {
        NoNetworkActivity a = Robolectric.buildActivity(NoNetworkActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The starting network info is kept so it can be restored before the second click.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Setting null makes the manager report no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.cll_comp_action).performClick();
        assertEquals("请您检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.cll_comp_action).performClick();
        assertTrue(a.isFinishing());
        assertEquals(11, shadowOf(a).getResultCode());
    }
}
