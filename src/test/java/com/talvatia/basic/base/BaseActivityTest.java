/*
 * Robolectric tests of two shared screen behaviours: the no-network screen's retry button, which
 * shows a toast and stays open while there is no active network and finishes with result code 11
 * once there is one, and the default title bar, which shows the screen's title and closes the
 * screen from a click on the title's parent view.
 */
package com.talvatia.basic.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.talvatia.app.activity.register.RegistrationProtocolActivity;
import com.talvatia.app.activity.welcomepage.NoNetworkActivity;
import com.talvatia.app.R;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void retryStaysWhileOfflineAndReturnsOnceOnline() {
        NoNetworkActivity activity = Robolectric.setupActivity(NoNetworkActivity.class);
        View retry = activity.findViewById(R.id.cll_comp_action);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the online state can be restored for the second click.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network info, the screen must treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        retry.performClick();
        assertEquals("请您检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(11, shadowOf(activity).getResultCode());
    }

    @Test
    public void defaultTitleShowsTheTitleAndItsBackButtonClosesTheScreen() {
        RegistrationProtocolActivity activity = Robolectric.setupActivity(RegistrationProtocolActivity.class);
        BaseTitleView title = activity.setDefaultTitle();
        assertEquals(View.VISIBLE, title.getVisibility());
        ArrayList<View> found = new ArrayList<>();
        title.findViewsWithText(found, "中国健康云用户服务条款", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        ((View) found.get(0).getParent()).performClick();
        assertTrue(activity.isFinishing());
    }
}
