/*
 * Tests the doctor team page opened with the team list's extras. team builds a 660220 reply with
 * the attention state given. backend.put with two replies serves them in order, so the reload
 * after following sees "1". 111132 answers the follow and 111135 the unfollow. The second test
 * makes 660220 and 660100 fail with HTTP errors and checks that follow then does nothing but
 * toast. Both tests set the login flag before building the activity.
 */
package com.talvatia.app.activity.healthdoctorteam;

import static com.talvatia.app.Views.withText;
import static com.talvatia.app.Waits.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A doctor team's page, opened from the team list (Cl_GroupTeam_Adapter's extras): details, follow, then unfollow. */
@RunWith(RobolectricTestRunner.class)
public class TeamGroupDetailsActivityTest extends BackendTestBase {

    /**
     * An empty attention value leaves the button reading "+关注", and "1" makes it read "取消关注". The
     * circleName and docRelationId t1 are the values the test checks.
     */
    private static String team(String attention) {
        return "{\"state\":\"suc\",\"total\":1,\"rows\":[{\"circleName\":\"心血管团队\",\"attentionState\":\"" + attention
                + "\",\"createTime\":\"2026-05-03T10:00\",\"adviceCount\":4,\"circleScore\":\"\",\"docRelationId\":\"t1\",\"qIds\":\"\",\"teamType\":\"1\"}]}";
    }


    @Test
    public void showsTheTeamAndFollowsAndUnfollowsIt() throws Exception {
        PrefUtilsData.setIsLogin(true);
        // The first reply serves the first load and the second serves the reload after following.
        backend.put("660220", team(""), team("1"));
        backend.put("111132", "{\"state\":\"add_suc\"}");
        backend.put("111135", "{\"state\":\"cancel_suc\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamGroupDetailsActivity.class)
                .putExtra("teamId", "t1").putExtra("createUser", "u9").putExtra("teamType", "1")
                .putExtra("qIds", "").putExtra("conTeamManagerId", "m1");
        TeamGroupDetailsActivity a = Robolectric.buildActivity(TeamGroupDetailsActivity.class, intent).setup().get();
        waitForRequests(backend, "660220", 1);
        assertEquals("心血管团队", ((TextView) a.findViewById(R.id.tv_team_name)).getText().toString());
        View root = a.getWindow().getDecorView();

        // withText searches the whole window by text. The same TextView is kept and its text
        // checked after each click, because after following it no longer reads "+关注".
        TextView follow = withText(root, "+关注");
        assertNotNull(follow);
        follow.performClick();
        // Waiting for the second 660220 request makes sure the follow reply was handled and the
        // page reloaded before the label is read.
        waitForRequests(backend, "660220", 2);
        assertTrue(backend.requests("111132").get(0).body.contains("t1"));
        assertEquals("取消关注", follow.getText().toString());

        // The same view now reads "取消关注", so this click unfollows.
        follow.performClick();
        waitForRequests(backend, "111135", 1);
        assertTrue(backend.requests("111135").get(0).body.contains("t1"));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }

    /** The team's details and members fail on the server: the loading dialog goes away and a tap on follow only tells so. */
    @Test
    public void followWithoutTeamDetailsOnlyTells() throws Exception {
        // Clears the cached preferences handle so this test does not read a file left by an
        // earlier test in the same JVM.
        ReflectionHelpers.setStaticField(PrefUtils.class, "user_sp", null); // a past test's file
        PrefUtilsData.setIsLogin(true);
        backend.put("660220", FakeBackend.HTTP_ERROR);
        backend.put("660100", FakeBackend.HTTP_ERROR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamGroupDetailsActivity.class)
                .putExtra("teamId", "t1").putExtra("createUser", "u9").putExtra("teamType", "1")
                .putExtra("qIds", "").putExtra("conTeamManagerId", "m1");
        TeamGroupDetailsActivity a = Robolectric.buildActivity(TeamGroupDetailsActivity.class, intent).setup().get();
        waitForRequests(backend, "660220", 1);
        waitForRequests(backend, "660100", 1);
        // Waits until both failures have been handled and the loading dialog is no longer showing.
        Waits.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With no team details loaded, the click only shows the toast and no follow request is
        // ever sent.
        withText(a.getWindow().getDecorView(), "+关注").performClick();
        assertEquals("医生团队数据有误!", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("111132").isEmpty());
    }
}
