/*
 * Robolectric test that the health beans screen's title button opens the rules page. The button is
 * found by its position in the default title view. The started intent is used to build the web
 * view activity, whose last loaded URL is checked. A backend is started and stopped although no
 * answers are registered.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.talvatia.app.R;
import com.talvatia.app.utils.Host;
import com.talvatia.basic.view.titleView.BaseTitleView;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The health beans rules, opened from the title button of my health beans: the server's rule page. */
@RunWith(RobolectricTestRunner.class)
public class HealthBeansRuleTest {

    @Test
    public void titleButtonOpensTheServersRulePage() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            Whn_HealthBeansActivity beans = Robolectric.buildActivity(Whn_HealthBeansActivity.class).setup().get();
            BaseTitleView title = beans.setDefaultTitle();
            ((ViewGroup) title.getChildAt(title.getChildCount() - 1)).getChildAt(0).performClick();
            HealthBeansWebViewActivity a = Robolectric.buildActivity(HealthBeansWebViewActivity.class,
                    shadowOf(beans).getNextStartedActivity()).setup().get();
            WebView web = a.findViewById(R.id.health_beans_webview);
            // The expected URL is Host.BASE_URL plus the rule page path. The shadow WebView
            // records the last URL passed to loadUrl.
            assertEquals(Host.BASE_URL + "/H5AD/healthBeans/rule.html", shadowOf(web).getLastLoadedUrl());
        } finally {
            backend.stop();
        }
    }
}
