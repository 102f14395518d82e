/*
 * Exercises the health live lists, the doctor page, the live page and the paid-live flow against
 * the fake backend. setUp puts a three-row list reply under 660601 and marks the user as logged
 * in, so every test starts from the same list. The three rows are a free live with a stream, a
 * paid one, and a free one with an empty stream address. Each flow clicks inside a list row, reads
 * the intent the list recorded, then builds the target activity from that intent. Replies a later
 * screen needs are put before that screen is built.
 */
package com.talvatia.app.activity.live;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.activity.shop.Whn_ShopOredrPayActivity;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.live.liveplayer.NEVideoView;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.xlistview.XListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Health cloud live: the lists, a live page with its stream and comments, a paid live. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends BackendTestBase {
    /**
     * FREE is the only row with a userId and a commentCount, which the doctor page and comment
     * tests rely on; isFree 1 with isBuy 1 lets a cover click open the live itself.
     */
    private static final String FREE = "{\"liveStreamingId\":\"L1\",\"userId\":\"D1\",\"name\":\"王医生\",\"isFree\":\"1\",\"isBuy\":1,\"liveStreamingState\":1,"
            + "\"liveStreamingName\":\"高血压讲座\",\"rtmpPullUrl\":\"rtmp://127.0.0.1/live/L1\",\"duration\":\"90\",\"commentCount\":0}";
    /**
     * PAID has isFree 0 and isBuy 0, which routes a cover click to the pay screen.
     */
    private static final String PAID = "{\"liveStreamingId\":\"L2\",\"name\":\"李医生\",\"isFree\":\"0\",\"isBuy\":0,"
            + "\"liveStreamingName\":\"糖尿病饮食\",\"liveStreamingCost\":\"9.9\",\"rtmpPullUrl\":\"rtmp://127.0.0.1/live/L2\"}";
    /**
     * EMPTY_URL keeps only the fields the click path checks, with an empty rtmpPullUrl.
     */
    private static final String EMPTY_URL = "{\"liveStreamingId\":\"L3\",\"isFree\":\"1\",\"isBuy\":1,\"rtmpPullUrl\":\"\"}";

    @Before
    public void setUp() throws Exception {
        backend.put("660601", "{\"total\":3,\"rows\":[" + FREE + "," + PAID + "," + EMPTY_URL + "]}");
        // Login state is kept in preferences; the no-login test switches it off partway through
        // its own run.
        PrefUtilsData.setIsLogin(true);
    }

    /** Opens the live lists and waits for the expert live tab (type 2) to show its rows. */
    private ListView expertLiveList(HealthCloudLiveActivity a) throws Exception {
        // Index 1 of the fragment list is taken as the expert tab, so the activity's tab order
        // decides which fragment is read.
        final Fragment page = a.getSupportFragmentManager().getFragments().get(1);
        final ListView list = (ListView) page.getView().findViewById(R.id.listView);
        // All three setUp rows must show before returning, so callers can rely on positions 0 to
        // 2.
        waitFor(() -> rows(list) == 3);
        return list;
    }

    private static int rows(ListView list) {
        // Returns 0 while no adapter is set yet, so waitFor can poll before the first load; footer
        // views are subtracted because the adapter counts them in its total.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static void clickCover(ListView list, int position) {
        View item = list.getAdapter().getView(position, null, list);
        // A freshly made view for the position is used and its cover is clicked, which is where
        // these tests expect the open-live action.
        item.findViewById(R.id.ivCover).performClick();
    }

    @Test
    public void listsLoadEachTabByTypeAndShowTheRows() throws Exception {
        HealthCloudLiveActivity a = Robolectric.buildActivity(HealthCloudLiveActivity.class).setup().get();
        ListView list = expertLiveList(a);
        assertEquals(3, rows(list));
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("高血压讲座", ((TextView) item.findViewById(R.id.tvTitle)).getText().toString());
        JSONObject sent = new JSONObject(backend.requests("660601").get(0).body);
        // The page size goes out as the string 10.
        assertEquals("10", sent.getString("rows"));
        // At least two list requests, since each tab loads its own type; more may come if other
        // tabs load too.
        assertTrue(backend.requests("660601").size() >= 2); // the hot and the expert tab
    }

    @Test
    public void aDoctorsLivePageListsTheLivesOfThatDoctor() throws Exception {
        HealthCloudLiveActivity lists = Robolectric.buildActivity(HealthCloudLiveActivity.class).setup().get();
        ListView list = expertLiveList(lists);
        // Clicking the doctor area of row 0 must start DoctorLiveActivity rather than the live
        // itself.
        list.getAdapter().getView(0, null, list).findViewById(R.id.llDoctorLive).performClick();
        Intent started = shadowOf(lists).getNextStartedActivity();
        assertEquals(DoctorLiveActivity.class.getName(), started.getComponent().getClassName());

        // The doctor page reply is put after the list has loaded but before the doctor page is
        // built.
        backend.put("660603", "{\"total\":1,\"rows\":[" + FREE + "]}");
        DoctorLiveActivity doctor = Robolectric.buildActivity(DoctorLiveActivity.class, started).setup().get();
        final ListView lives = (ListView) doctor.findViewById(R.id.listView);
        // The doctor list has a header, so both header and footer are taken away before comparing
        // with the single reply row.
        waitFor(() -> rows(lives) - lives.getHeaderViewsCount() == 1);
        assertEquals("王医生", ((TextView) lives.findViewById(R.id.tvName)).getText().toString());
        // optString with a null default makes a missing userId fail the comparison instead of
        // throwing.
        assertEquals("D1", new JSONObject(backend.requests("660603").get(0).body).optString("userId", null));
    }

    @Test
    public void aDoctorsLivePageShowsTheDoctorsResume() throws Exception {
        backend.put("660603", "{\"total\":1,\"rows\":["
                + FREE.replace("\"name\"", "\"docResume\":\"从医二十年，擅长高血压\",\"name\"") + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorLiveActivity.class)
                .putExtra("userId", "D1").putExtra("name", "王医生");
        DoctorLiveActivity doctor = Robolectric.buildActivity(DoctorLiveActivity.class, intent).setup().get();
        final ListView lives = (ListView) doctor.findViewById(R.id.listView);
        waitFor(() -> rows(lives) - lives.getHeaderViewsCount() == 1);
        // The description view sits in the list header, so it is looked up through the list.
        TextView describe = (TextView) lives.findViewById(R.id.tvDoctorDescribe);
        assertEquals("从医二十年，擅长高血压", describe.getText().toString());
    }

    @Test
    public void aLivePagePlaysItsStreamAndShowsItsComments() throws Exception {
        // Comments are listed under row, not rows, with total 2.
        backend.put("211303", "{\"total\":2,\"row\":[{\"commentUserName\":\"张三\",\"commentContent\":\"讲得好\"},"
                + "{\"commentUserName\":\"李四\",\"commentContent\":\"有回放吗\"}]}");
        HealthCloudLiveActivity lists = Robolectric.buildActivity(HealthCloudLiveActivity.class).setup().get();
        clickCover(expertLiveList(lists), 0);
        Intent started = shadowOf(lists).getNextStartedActivity();
        assertEquals(CloudLiveActivity.class.getName(), started.getComponent().getClassName());
        // The cover click itself sends a 660604 request carrying L1, before the live page is built
        // here.
        waitFor(() -> !backend.requests("660604").isEmpty());
        assertEquals("L1", new JSONObject(backend.requests("660604").get(0).body).getString("liveStreamingId"));

        // the manifest asks for portrait, which Robolectric leaves to the test
        ActivityController<CloudLiveActivity> c = Robolectric.buildActivity(CloudLiveActivity.class, started);
        // Orientation is set on the not yet created activity, so setup runs with portrait already
        // requested.
        c.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final CloudLiveActivity live = c.setup().get();
        NEVideoView video = (NEVideoView) live.findViewById(R.id.live_play_view);
        // The video path is the rtmpPullUrl of FREE.
        assertEquals("rtmp://127.0.0.1/live/L1", shadowOf(video).getVideoPath());
        final XListView comments = (XListView) live.findViewById(R.id.comment_ListView);
        waitFor(() -> rows(comments) - comments.getHeaderViewsCount() == 2);
        // The header title counts the total of 2 comments.
        assertEquals("新鲜评论(2)", ((TextView) live.findViewById(R.id.comment_head_title)).getText().toString());
        // two comments fewer than the ten asked for: the last page, shown by the footer
        assertEquals(View.VISIBLE, live.findViewById(R.id.re_footer).getVisibility());

        backend.put("211301", "{\"state\":\"suc\"}");
        ((TextView) live.findViewById(R.id.et_message)).setText("谢谢医生");
        // Sending posts the comment under 211301 and then reloads the comments, so a second 211303
        // request shows the reload happened.
        live.findViewById(R.id.tv_send).performClick();
        waitFor(() -> backend.requests("211303").size() == 2);
        JSONObject comment = new JSONObject(backend.requests("211301").get(0).body);
        assertEquals("谢谢医生", comment.getString("comment"));
        assertEquals("L1", comment.getString("liveId"));

        live.finish();
        Intent result = shadowOf(live).getResultIntent();
        // On finish the page returns its list position, 0 for the first row, under
        // CloudLiveActivity.POSITION; the -1 default would expose a missing extra.
        assertEquals(0, result.getIntExtra(CloudLiveActivity.POSITION, -1));
    }

    @Test
    public void aPaidLiveGoesToPaymentWithTheServersOrder() throws Exception {
        HealthCloudLiveActivity lists = Robolectric.buildActivity(HealthCloudLiveActivity.class).setup().get();
        clickCover(expertLiveList(lists), 1);
        Intent started = shadowOf(lists).getNextStartedActivity();
        // Row 1, the paid live, opens the pay screen instead of the live.
        assertEquals(DoctorLivePayActivity.class.getName(), started.getComponent().getClassName());

        backend.put("660085", "{\"state\":\"suc\",\"orderCode\":\"O-77\",\"payMoney\":\"9.90\"}");
        DoctorLivePayActivity pay = Robolectric.buildActivity(DoctorLivePayActivity.class, started).setup().get();
        assertEquals("¥ 9.90/人", ((TextView) pay.findViewById(R.id.tvMoney)).getText().toString());
        pay.findViewById(R.id.payBut).performClick();
        // The pay button sends 660085 and finishes after the order reply, and the next started
        // activity is then the shop payment screen.
        waitFor(() -> pay.isFinishing());
        assertEquals("L2", new JSONObject(backend.requests("660085").get(0).body).getString("liveStreamingId"));
        Intent toPay = shadowOf(pay).getNextStartedActivity();
        assertEquals(Whn_ShopOredrPayActivity.class.getName(), toPay.getComponent().getClassName());
    }

    @Test
    public void aCancelledLiveCannotBeBought() throws Exception {
        // The err_12 state must end in the cancelled toast with no screen started.
        backend.put("660085", "{\"state\":\"err_12\"}");
        // beanJson carries the row as JSON, so the pay screen can be opened without going through
        // the list.
        Intent intent = new Intent().putExtra("beanJson", PAID);
        DoctorLivePayActivity pay = Robolectric.buildActivity(DoctorLivePayActivity.class, intent).setup().get();
        pay.findViewById(R.id.payBut).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("直播已取消，无法购买", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void noStreamAddressOrNoLoginOpensNoLive() throws Exception {
        HealthCloudLiveActivity lists = Robolectric.buildActivity(HealthCloudLiveActivity.class).setup().get();
        ListView list = expertLiveList(lists);
        // Row 2 has an empty stream address, so no activity starts and a toast explains why.
        clickCover(list, 2);
        assertNull(shadowOf(lists).getNextStartedActivity());
        assertEquals("拉流/播放地址不能为空", ShadowToast.getTextOfLatestToast());

        PrefUtilsData.setIsLogin(false);
        // With login off, the same row 0 that opened the live now starts the login screen instead.
        clickCover(list, 0);
        Intent started = shadowOf(lists).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Whn_LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
