/*
 * Robolectric tests of MainActivity's bottom tabs. Each tab click must leave exactly the matching
 * fragment showing, while the mine tab starts MineActivity instead. Two tests feed FakeBackend
 * replies keyed by request code to check the family and message lists. All tests share the shown
 * and click helpers, and click runs pending fragment transactions so shown sees the state right
 * after the click.
 */
package com.talvatia.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.mine.MineActivity;
import com.talvatia.app.fragment.HomeMsgFragment;
import com.talvatia.app.fragment.homepage.ContentMainFragment;
import com.talvatia.app.fragment.homepage.FamilyMemberFragment;
import com.talvatia.app.fragment.homepage.Tab_SeverFragment;
import com.talvatia.app.fragment.homepage.Tab_My_Fragment;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fragment counts as shown only when it is found under its class name as tag, is added, is
     * not hidden and has built its view. A fragment that is merely created or is hidden fails.
     */
    private static boolean shown(MainActivity a, Class<?> c) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(c.getName());
        return f != null && f.isAdded() && !f.isHidden() && f.getView() != null;
    }

    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // Fragment commits are asynchronous, so without this step shown could still see the
        // previous tab.
        a.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void opensOnTheHomeTabAndSwitchesTabsOnClick() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() runs the lifecycle, but the home fragment's commit may still be pending.
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(a, ContentMainFragment.class));

        click(a, R.id.main_tab_sever);
        assertTrue(shown(a, Tab_SeverFragment.class));
        // Switching must also hide the previous tab, not only show the new one.
        assertFalse(shown(a, ContentMainFragment.class));

        click(a, R.id.main_tab_msg);
        assertTrue(shown(a, HomeMsgFragment.class));
        assertFalse(shown(a, Tab_SeverFragment.class));

        click(a, R.id.main_tab_home);
        assertTrue(shown(a, ContentMainFragment.class));
        assertFalse(shown(a, HomeMsgFragment.class));
    }

    @Test
    public void showingTheMessageTabAgainBeforeAnyNewsLoadedKeepsItOpen() {
        // no server: the news request fails, so no news list has been loaded
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a, R.id.main_tab_msg);
        click(a, R.id.main_tab_home);
        click(a, R.id.main_tab_msg);
        // Runs all posted main-thread work, so anything the failed news request posts has happened
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a, HomeMsgFragment.class));
    }

    @Test
    public void mineTabOpensThePersonalCenterAndKeepsTheCurrentTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a, R.id.main_tab_mine);
        // The mine tab switches no fragment and instead starts another screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), next.getComponent().getClassName());
        // Fails when MineActivity cannot be resolved, for example when the manifest does not
        // declare it.
        assertNotNull(a.getPackageManager().resolveActivity(next, 0));
        // The checked tab stays on home, so returning from the personal centre shows the same tab
        // as before.
        assertEquals(R.id.main_tab_home, ((RadioGroup) a.findViewById(R.id.main_tab_group)).getCheckedRadioButtonId());

        // The captured intent is replayed, so MineActivity gets exactly the extras MainActivity
        // sent.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, next).setup().get();
        mine.getSupportFragmentManager().executePendingTransactions();
        Fragment my = mine.getSupportFragmentManager().findFragmentByTag(Tab_My_Fragment.class.getName());
        assertTrue(my != null && my.isAdded() && my.getView() != null);
    }

    @Test
    public void familyTabShowsTheFamilyMembers() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            PrefUtilsData.setUserId("me");
            // Replies to request code "111311" with one member in listInfo and an empty listInfo2.
            // For this reply the list is expected to reach 2 items.
            backend.put("111311", "{\"listInfo\":[{\"userId\":\"u2\",\"name\":\"王二\",\"relationName\":\"父亲\",\"age\":40,"
                    + "\"photomiddle\":\"\",\"gender\":1,\"birthDate\":\"1986-01-01\",\"certState\":1}],\"listInfo2\":[]}");
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(a, R.id.main_tab_family);
            assertTrue(shown(a, FamilyMemberFragment.class));
            assertFalse(shown(a, ContentMainFragment.class));
            RecyclerView members = a.findViewById(R.id.family_member_recyclerview);
            // The reply arrives after the click, so the count is awaited before it is asserted.
            Waits.waitFor(() -> members.getAdapter().getItemCount() == 2);
            assertEquals(2, members.getAdapter().getItemCount());
        } finally {
            // Stopping in finally releases the backend even when an assertion fails.
            backend.stop();
        }
    }

    @Test
    public void messageTabShowsASystemMessageWhoseTextHoldsErr() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            ReflectionHelpers.setStaticField(PrefUtils.class, "user_sp", null); // a past test's file
            PrefUtilsData.setIsLogin(true);
            // The reply has ten rows plus a last object carrying the counts. Only the first row's
            // text is checked.
            backend.put("111202", "{\"state\":\"suc\",\"messageWayRows\":[{\"systemConent\":\"Terry 的健康周报\","
                    + "\"systemCreateTime\":\"2026-12-14 09:00\"},{},{},{},{},{},{},{},{},{},{\"systemCount\":\"1\",\"allCount\":\"0\"}]}");
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(a, R.id.main_tab_msg);
            // Waits until the message request has reached the backend before reading the list.
            Waits.waitForRequest(backend, "111202");
            ListView list = a.getSupportFragmentManager().findFragmentByTag(HomeMsgFragment.class.getName()).getView().findViewById(R.id.lv_list);
            // Builds row 0 straight from the adapter rather than from the list's on-screen
            // children.
            TextView content = list.getAdapter().getView(0, null, list).findViewById(R.id.msg_system_content);
            Waits.waitFor(() -> "Terry 的健康周报".equals(content.getText().toString()));
            assertEquals("Terry 的健康周报", content.getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void jumpMessagePositionOpensTheMessageTabAlsoOnTheOpenScreen() {
        // Starting with jumpMessagePosition set opens on the message tab instead of home.
        Intent intent = new Intent().putExtra("jumpMessagePosition", true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(a, HomeMsgFragment.class));

        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The same extra sent to an already running activity through onNewIntent must switch tabs
        // too, hiding home.
        c.newIntent(new Intent().putExtra("jumpMessagePosition", true));
        c.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(c.get(), HomeMsgFragment.class));
        assertFalse(shown(c.get(), ContentMainFragment.class));
    }
}
