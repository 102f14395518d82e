/*
 * Opens the personal data activity against the BackendTestBase fake backend, with request 111140
 * answering state err_cerAuth_003, and checks that the screen reports the missing record with a
 * toast.
 */
package com.talvatia.app.activity.slidingmenu;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import com.talvatia.app.BackendTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The personal data page: it asks for the user's real-name record each time it shows. */
@RunWith(RobolectricTestRunner.class)
public class Ly_BasicDataActivityTest extends BackendTestBase {

    @Test
    public void aMissingRealNameRecordIsReported() throws Exception {
        backend.put("111140", "{\"returnMap\":{\"state\":\"err_cerAuth_003\"}}");
        Robolectric.buildActivity(Ly_BasicDataActivity.class).setup();
        // The reply arrives asynchronously, so waitFor polls until the toast text appears before
        // the assertion reads it.
        waitFor(() -> "未查询到信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未查询到信息", ShadowToast.getTextOfLatestToast());
    }
}
