/*
 * Exercises a shop's subscription page against a fake backend: 560006 returns shop info marked
 * subscribed, 560001 returns pages of articles, 560003 answers the cancel and 771027 answers the
 * like test. setUp marks the user as logged in before each test. open() puts the shop-info reply,
 * builds the page for shop e1 and waits for one request of each code, so each test must put its
 * 560001 reply before calling it. The tests cover listing and opening articles, toggling the
 * subscription, the thread on which a refresh scrolls, empty summaries on new and recycled rows,
 * and no duplicate rows after a like.
 */
package com.talvatia.app.activity.message;

import static com.talvatia.app.Views.withText;
import static com.talvatia.app.Waits.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.bean.message.MessageArticlesBean;
import com.talvatia.app.utils.PrefUtilsData;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EadSubscribeActivityTest extends BackendTestBase {
    @Before
    public void setUp() throws Exception {
        PrefUtilsData.setIsLogin(true);
    }

    /** Opens shop e1's page, subscribed, with the articles given under 560001. */
    private EadSubscribeActivity open() throws Exception {
        // Put before the page is built, because the page asks for shop info during setup.
        backend.put("560006", "{\"shopInfoMap\":{\"eaName\":\"阳光体检中心\",\"subscribe\":true}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EadSubscribeActivity.class)
                .putExtra("eaid", "e1").putExtra("shopName", "阳光体检中心");
        EadSubscribeActivity a = Robolectric.buildActivity(EadSubscribeActivity.class, intent).setup().get();
        waitForRequests(backend, "560001", 1);
        waitForRequests(backend, "560006", 1);
        return a;
    }

    @Test
    public void showsTheShopsArticlesOpensOneAndCancelsTheSubscription() throws Exception {
        backend.put("560001", "{\"total\":2,\"rows\":[{\"knowId\":\"k1\",\"knowContextText\":\"正文\",\"knowContextImg\":\"\",\"knowPublicTime\":\"06-01\",\"completeKnowPublicTime\":\"2018-06-01 08:00:00\",\"knowName\":\"夏季养生\",\"thumbsUpOrDown\":\"0\"},"
                + "{\"knowId\":\"k2\",\"knowContextText\":\"正文\",\"knowContextImg\":\"\",\"knowPublicTime\":\"06-01\",\"completeKnowPublicTime\":\"2018-06-01 08:00:00\",\"knowName\":\"体检须知\",\"thumbsUpOrDown\":\"0\"}]}");
        backend.put("560003", "{\"state\":\"suc\"}");
        EadSubscribeActivity a = open();
        // The first article request carries the shop id e1 from the intent.
        assertTrue(backend.requests("560001").get(0).body.contains("e1"));
        assertEquals(1, backend.requests("560001").size()); // opening asks for page 1 once

        ListView list = a.findViewById(R.id.lv_list);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Position 0 opens k2: rows appear in reverse of the reply order, as the later test's
        // "shown last" check on k1 also shows.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(EadSubscribleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("k2", detail.getStringExtra("knowId"));

        View root = a.getWindow().getDecorView();
        // withText searches the whole window; the subscribed shop info makes the toggle show the
        // cancel text.
        TextView toggle = withText(root, "取消订阅");
        assertNotNull(toggle);
        toggle.performClick();
        waitForRequests(backend, "560003", 1);
        assertTrue(backend.requests("560003").get(0).body.contains("e1"));
        // After the 560003 reply, the same view reads the subscribe text.
        assertEquals("订阅", toggle.getText().toString());
    }

    @Test
    public void aRefreshScrollsTheListOnTheMainThread() throws Exception {
        StringBuilder rowsJson = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            rowsJson.append(i == 0 ? "" : ",").append("{\"knowId\":\"k").append(i).append("\",\"knowContextText\":\"正文\",\"knowContextImg\":\"\",\"knowPublicTime\":\"06-01\",\"completeKnowPublicTime\":\"2018-06-01 08:00:00\",\"knowName\":\"夏季养生\",\"thumbsUpOrDown\":\"0\"}");
        }
        backend.put("560001", "{\"total\":5,\"rows\":[" + rowsJson + "]}");
        EadSubscribeActivity a = open();
        ListView list = a.findViewById(R.id.lv_list);
        // A copy-on-write list, because the listener may run on any thread while the test thread
        // reads the list.
        final List<Thread> flings = new CopyOnWriteArrayList<>();
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only fling states are recorded, each with the thread it arrived on.
                if (scrollState == SCROLL_STATE_FLING) {
                    flings.add(Thread.currentThread());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        ((PtrFrameLayout) a.findViewById(R.id.list_view_frame)).autoRefresh(true);
        waitForRequests(backend, "560001", 2);
        // The sleep lets the reply arrive; idleFor then runs the main-looper tasks due within 500
        // ms, so a posted scroll happens before the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the refreshed list is shifted once, on the main thread
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), flings);
    }

    @Test
    public void anArticleWithoutTextShowsAnEmptySummary() throws Exception {
        // k1 has no knowContextText key at all, while k2 has one.
        backend.put("560001", "{\"total\":2,\"rows\":[{\"knowId\":\"k1\",\"knowContextImg\":\"\",\"knowPublicTime\":\"06-01\",\"completeKnowPublicTime\":\"2018-06-01 08:00:00\",\"knowName\":\"夏季养生\",\"thumbsUpOrDown\":\"0\"},"
                + "{\"knowId\":\"k2\",\"knowContextText\":\"正文\",\"knowContextImg\":\"\",\"knowPublicTime\":\"06-01\",\"completeKnowPublicTime\":\"2018-06-01 08:00:00\",\"knowName\":\"体检须知\",\"thumbsUpOrDown\":\"0\"}]}");
        EadSubscribeActivity a = open();

        ListView list = a.findViewById(R.id.lv_list);
        View row = list.getAdapter().getView(1, null, list); // k1, shown last
        assertEquals("夏季养生", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_detail)).getText().toString());
        // a recycled row of an article with text drops that text
        row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_detail)).getText().toString());
    }

    @Test
    public void aLikeAfterTheSecondPageShowsEachArticleOnce() throws Exception {
        // %d fills in the id; these rows carry fewer fields than the other tests.
        String row = "{\"knowId\":\"k%d\",\"knowContextText\":\"正文\",\"knowName\":\"夏季养生\",\"thumbsUpOrDown\":\"0\"}";
        // Two pages: k1 and k2 out of a total of 3, then k3.
        backend.put("560001", "{\"total\":3,\"rows\":[" + String.format(row, 1) + "," + String.format(row, 2) + "]}",
                "{\"total\":3,\"rows\":[" + String.format(row, 3) + "]}");
        backend.put("771027", "{\"state\":\"suc\"}");
        EadSubscribeActivity a = open();
        ((PtrFrameLayout) a.findViewById(R.id.list_view_frame)).autoRefresh(true); // subscribed: page 2
        waitForRequests(backend, "560001", 2);
        ListView list = a.findViewById(R.id.lv_list);
        // After page 2, all three articles are listed.
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());

        // A like on the first row is followed by a third 560001 request, and the list must still
        // show three rows, each article once.
        a.setCallBackListner((MessageArticlesBean.RowsBean) list.getAdapter().getItem(0));
        waitForRequests(backend, "560001", 3);
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
