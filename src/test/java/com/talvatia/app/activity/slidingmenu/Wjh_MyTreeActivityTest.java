/*
 * Reaches Wjh_MyTreeActivity through the notice link on TrunOutSelectActivity and builds it with
 * that intent. It then drives the page's JavaScript interface by reflection with three JSON
 * messages. Each message is checked by the activity it starts next or by the screen finishing, so
 * the message that finishes the screen is sent last. A second instance, built with no intent, must
 * load a different page.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.talvatia.app.R;
import com.talvatia.app.activity.homepage.TrunOutSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;

/** The web page screen: the transfer-out notice when opened with extras (TrunOutSelectActivity), the index page without; page scripts open a monitor or the risk questionnaires, or close it. */
@RunWith(RobolectricTestRunner.class)
public class Wjh_MyTreeActivityTest {

    @Test
    public void opensThePageAndFollowsItsScripts() throws Exception {
        TrunOutSelectActivity select = Robolectric.buildActivity(TrunOutSelectActivity.class,
                new Intent().putExtra("payMode", "WxPay")).setup().get();
        // The link is found by its text 提现须知, and the first match is clicked.
        findText(select.getWindow().getDecorView(), "提现须知").get(0).performClick();
        Intent caller = shadowOf(select).getNextStartedActivity();
        assertEquals(Wjh_MyTreeActivity.class.getName(), caller.getComponent().getClassName());

        Wjh_MyTreeActivity notice = Robolectric.buildActivity(Wjh_MyTreeActivity.class, caller).setup().get();
        WebView web = notice.findViewById(R.id.mytree_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/flowPageImg/index.html"));
        // The notice title text must appear on the web screen too.
        assertFalse(findText(notice.getWindow().getDecorView(), "提现须知").isEmpty());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // The object registered under the name AA is fetched from the shadow WebView.
        Object script = shadowOf(web).getJavascriptInterface("AA");
        // getMethod finds only public methods, and setAccessible lets invoke work even when the
        // class declaring getJson is not public.
        Method getJson = script.getClass().getMethod("getJson", String.class);
        getJson.setAccessible(true);
        getJson.invoke(script, "{\"unscramble\":\"weight\"}");
        assertEquals("com.talvatia.app.activity.healthmonitor.Zjf_OtherMonitorActivity",
                shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        // This message must start the questionnaire list with the int extra type set to 1.
        getJson.invoke(script, "{\"unscramble\":\"slowAss\"}");
        Intent risk = shadowOf(notice).getNextStartedActivity();
        assertEquals("com.talvatia.app.activity.healthassessmentfileplan.Cl_HealthWenjuanListActivity", risk.getComponent().getClassName());
        assertEquals(1, risk.getIntExtra("type", 0));
        getJson.invoke(script, "{\"unscramble\":\"healthAction\"}");
        // The third message must finish the screen.
        assertTrue(notice.isFinishing());

        // Built without an intent, the activity loads madeHealth.html instead of the notice page.
        Wjh_MyTreeActivity index = Robolectric.buildActivity(Wjh_MyTreeActivity.class).setup().get();
        WebView indexWeb = index.findViewById(R.id.mytree_webview);
        assertTrue(shadowOf(indexWeb).getLastLoadedUrl().endsWith("/madeHealth.html"));
    }

    /**
     * Collects every view under root whose text matches, using FIND_VIEWS_WITH_TEXT. Callers
     * either take the first match or test for none.
     */
    private static ArrayList<View> findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
