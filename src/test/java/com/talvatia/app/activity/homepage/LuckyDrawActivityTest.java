package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.talvatia.app.R;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.PrefUtilsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Lucky draw: the draw page gets the user's id once loaded; a page of another site does not. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawActivityTest {

    @Test
    public void drawPageAloneReceivesTheUserId() {
        PrefUtilsData.setUserId("u1");
        LuckyDrawActivity a = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        WebView web = a.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        String drawPage = shadow.getLastLoadedUrl();
        // outside production the page comes from the server the host setting names
        assertEquals(Host.BASE_URL + "/A_getPrice/index.html?__hbt=1500533962768", drawPage);

        // Finishing a page of another site must not load anything, so the last URL is still the
        // draw page.
        shadow.getWebViewClient().onPageFinished(web, "https://elsewhere.example/page.html");
        assertEquals(drawPage, shadow.getLastLoadedUrl());
        // Only the draw page's finish injects the id saved above, as a javascript: URL that calls
        // into the page.
        shadow.getWebViewClient().onPageFinished(web, drawPage);
        assertEquals("javascript:retrun_userMsg('u1')", shadow.getLastLoadedUrl());
    }
}
