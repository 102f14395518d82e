/*
 * Follows one health archive from the list screen to its web page. The fake backend returns empty
 * person and child groups plus one maternal entry. The list shows that single entry, and clicking
 * it starts the web screen, whose loaded URL and title are then checked.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.healthmessage.HealthArchivesActivity;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A maternal row of the health archives list opens that archive's web page. */
@RunWith(RobolectricTestRunner.class)
public class HealthArchives_WebViewActivityTest {

    @Test
    public void aMaternalArchiveRowOpensItsPage() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // The rows value is a JSON string placed inside the outer object, not a nested array.
            // The list screen must parse that string to reach the groups.
            backend.put("500003", new JSONObject().put("rows", "[{\"person\":[]},{\"child\":[]},{\"maternal\":[{\"healthId\":\"h7\","
                    + "\"healthType\":\"M1\",\"checkTimes\":\"2\",\"achieveType\":\"A\",\"userinfoId\":\"i7\",\"inputTime\":\"2018-04-01T10:00:00\"}]}]").toString());
            Intent start = new Intent(RuntimeEnvironment.getApplication(), HealthArchivesActivity.class).putExtra("userId", "u7");
            HealthArchivesActivity list = Robolectric.buildActivity(HealthArchivesActivity.class, start).setup().get();
            ListView lv = list.findViewById(R.id.health_archives_listview);
            // Waits until exactly one non-footer row is present; the empty groups add no rows.
            Waits.waitFor(() -> lv.getAdapter().getCount() - lv.getFooterViewsCount() == 1);
            // The row is built through getView and clicked directly, so the click listener on the
            // row view itself is what starts the web screen.
            lv.getAdapter().getView(0, null, lv).performClick();
            Intent page = shadowOf(list).getNextStartedActivity();
            assertEquals(HealthArchives_WebViewActivity.class.getName(), page.getComponent().getClassName());

            HealthArchives_WebViewActivity web = Robolectric.buildActivity(HealthArchives_WebViewActivity.class, page).setup().get();
            String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
            // Each query parameter is taken from the maternal entry, and typeName records the
            // group the entry came from.
            assertTrue(url, url.endsWith("healthClientMobile.action?healthId=h7&typeName=maternal&checkTimes=2&healthType=M1&achieveType=A&userinfoId=i7"));
            ArrayList<View> title = new ArrayList<>();
            // Exactly one view in the window shows the maternal archive title, which was chosen
            // from the entry's group.
            web.getWindow().getDecorView().findViewsWithText(title, "孕产妇健康档案", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, title.size());
        } finally {
            backend.stop();
        }
    }
}
