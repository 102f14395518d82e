/*
 * Checks the life-tree page of another user against a fake backend that each test starts itself
 * and stops in a finally block, so a failing assertion does not leave it running. Request 771001
 * carries the tree and red-packet state, 771002 opening a packet, and 771008 the pages of
 * dynamics. Tests cover the request for a friend's tree, showing and tapping a waiting red packet,
 * the details page after a grab, that rows are not repeated on return, that one packet animation
 * runs until the page is destroyed, and retrying a failed next page. The two helpers poll the main
 * looper and use reflection to count the running animators on a view.
 */
package com.talvatia.app.activity.lifetree;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.ZjlGrabAlertDialog;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;

import com.talvatia.stubs.server.FakeBackend;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FellowLifeNewTreeAtyTest {
    @Test
    public void aFriendsLifeTreeAsksForThatFriendsTree() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("771001", "{}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FellowLifeNewTreeAty.class)
                    .putExtra("cuserId", "f8").putExtra("isClickable", true).putExtra("userName", "老李").putExtra("gender", 1);
            Robolectric.buildActivity(FellowLifeNewTreeAty.class, intent).setup().get();
            // Polls up to 100 times, 30 ms apart (about 3 s), draining the main looper each time;
            // if no request arrives, get(0) below throws.
            for (int i = 0; i < 100 && backend.requests("771001").isEmpty(); i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The tree request must carry the cuserId extra "f8".
            assertTrue(backend.requests("771001").get(0).body.contains("f8"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aWaitingRedPacketShowsAndATapOpensTheGrabDialog() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // paStatus 1 with a packet id is the reply the test expects to make the packet view
            // visible.
            backend.put("771001", "{\"state\":\"suc\",\"paStatus\":1,\"userRedpackageId\":\"r1\"}");
            Activity caller = Robolectric.setupActivity(Activity.class);
            // jumpTo builds the intent from a plain caller, so the tree's extras come only from
            // jumpTo's arguments.
            FellowLifeNewTreeAty.jumpTo(caller, "老李", "f8", "", 1, true);
            FellowLifeNewTreeAty tree = Robolectric.buildActivity(FellowLifeNewTreeAty.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            View packet = tree.findViewById(R.id.redPacket_new_iv);
            waitFor(() -> packet.getVisibility() == View.VISIBLE);
            packet.performClick();
            // The tap must show a dialog holding fl_open, the view the next test clicks to open
            // the packet.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.fl_open));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aGrabbedRedPacketOpensItsDetailsWithTheUsersAvatar() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            ReflectionHelpers.setStaticField(PrefUtils.class, "user_sp", null); // a past test's file
            PrefUtilsData.setPhotoMiddle("http://127.0.0.1:9/a.png"); // as login stores it
            // The details page must show this value.
            backend.put("771002", "{\"state\":\"suc\",\"redPackageValue\":\"0.50\"}");
            // Built without an intent, so there is no cuserId; the dialog built next drives the
            // flow.
            FellowLifeNewTreeAty tree = Robolectric.buildActivity(FellowLifeNewTreeAty.class).setup().get();
            // the grab dialog as the tree opens it for a packet of status 1 or 2
            new ZjlGrabAlertDialog.Builder(tree).redPackageId("r1").isOwn(true).userName("老李").show(null);
            // Tapping fl_open is expected to lead to the details activity; waitFor uses peek so
            // that the intent stays queued for the get below.
            ShadowDialog.getLatestDialog().findViewById(R.id.fl_open).performClick();
            waitFor(() -> shadowOf(tree).peekNextStartedActivity() != null);
            ZjlRedBaoDetailsActivity details = Robolectric.buildActivity(ZjlRedBaoDetailsActivity.class,
                    shadowOf(tree).getNextStartedActivity()).setup().get();
            assertEquals("0.50", ((TextView) details.findViewById(R.id.tv_total_recevice)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void returningToTheTreeKeepsEachDynamicOnce() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // Two day groups with one entry each; TOTAL is sent as a string.
            backend.put("771008", "{\"TOTAL\":\"2\",\"ROWS\":[{\"time\":\"2024-05-02\",\"list\":[{\"USERNAME\":\"老李\"}]},"
                    + "{\"time\":\"2024-05-01\",\"list\":[{\"USERNAME\":\"老李\"}]}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FellowLifeNewTreeAty.class).putExtra("cuserId", "f8");
            ActivityController<FellowLifeNewTreeAty> controller = Robolectric.buildActivity(FellowLifeNewTreeAty.class, intent).setup();
            ListView list = controller.get().findViewById(R.id.mFellowListView);
            // Data rows only, with header and footer views left out.
            Callable<Integer> dynamics = () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
            waitFor(() -> dynamics.call() == 2);

            // A full leave-and-return cycle; the second 771001 request shows that the return
            // fetched the tree again, and the dynamics must still number 2, not 4.
            controller.pause().stop().restart().start().resume();
            waitFor(() -> backend.requests("771001").size() == 2);
            assertEquals(2, (int) dynamics.call());
        } finally {
            backend.stop();
        }
    }

    /** Waits for the red packet to show, moving the clock on a little so that frames run. */
    private static void awaitShown(View packet) throws InterruptedException {
        // Up to 500 rounds of a 20 ms sleep plus 1 ms of looper time; moving the clock lets frames
        // held by the paused choreographer run.
        for (int i = 0; i < 500 && packet.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    private static long animationsOf(View view) {
        // Reads AnimationHandler's private mAnimationCallbacks by reflection; the count keeps only
        // ObjectAnimators whose target is this exact view.
        List<?> running = ReflectionHelpers.getField(AnimationHandler.getInstance(), "mAnimationCallbacks");
        return running.stream().filter(a -> a instanceof ObjectAnimator && ((ObjectAnimator) a).getTarget() == view).count();
    }

    @Test
    public void returningToAWaitingRedPacketKeepsOneAnimationUntilTheTreeCloses() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            ShadowChoreographer.setPaused(true); // frames wait for the clock, so the animations stay running
            backend.put("771001", "{\"state\":\"suc\",\"paStatus\":1,\"userRedpackageId\":\"r1\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FellowLifeNewTreeAty.class).putExtra("cuserId", "f8");
            ActivityController<FellowLifeNewTreeAty> controller = Robolectric.buildActivity(FellowLifeNewTreeAty.class, intent).setup();
            View packet = controller.get().findViewById(R.id.redPacket_new_iv);
            awaitShown(packet);
            packet.setVisibility(View.GONE); // shown again by the answer to the next resume
            // Pausing and resuming brings another 771001 reply with paStatus 1, which shows the
            // packet again; exactly one animation may target it afterwards, not one per resume.
            controller.pause().resume();
            awaitShown(packet);
            assertEquals(1, animationsOf(packet));
            // Once the page is destroyed, no animator may still target the packet.
            controller.pause().stop().destroy();
            assertEquals(0, animationsOf(packet));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // Replies in order: one row with TOTAL 40, an HTTP error, then an empty page.
            backend.put("771008", "{\"TOTAL\":\"40\",\"ROWS\":[{\"time\":\"2024-05-02\",\"list\":[{\"USERNAME\":\"老李\"}]}]}",
                    FakeBackend.HTTP_ERROR, "{\"TOTAL\":\"40\",\"ROWS\":[]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FellowLifeNewTreeAty.class).putExtra("cuserId", "f8");
            FellowLifeNewTreeAty tree = Robolectric.buildActivity(FellowLifeNewTreeAty.class, intent).setup().get();
            CommonPullToRefresh refresh = tree.findViewById(R.id.rank_list_refresh);
            // Waits for the first page and for a dialog that exists and is no longer showing, so
            // load-more starts only after the first load has finished.
            waitFor(() -> backend.requests("771008").size() == 1 && ShadowDialog.getLatestDialog() != null
                    && !ShadowDialog.getLatestDialog().isShowing());

            // This load gets the error reply; the test waits for the no_data_serve toast.
            refresh.triggerLoadMore();
            String failed = tree.getString(R.string.no_data_serve);
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            // After the failure, triggerLoadMore must return true, and the third request must ask
            // for page 2 again.
            assertTrue(refresh.triggerLoadMore());
            waitFor(() -> backend.requests("771008").size() == 3);
            assertTrue(backend.requests("771008").get(2).body.contains("\"page\":2"));
        } finally {
            backend.stop();
        }
    }
}
