/*
 * Tests SquareTeamDetailActivity opened for relationId t1 with the login flag set through
 * PrefUtilsData. The screen loads its head from 211222 and also requests 211211. Following and
 * joining go through further request codes. Replies arrive on another thread, so the tests wait on
 * view text, toasts or recorded requests before they assert.
 */
package com.talvatia.app.activity.homesquare;

import static com.talvatia.app.Waits.waitFor;
import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SquareTeamDetailActivityTest extends BackendTestBase {
    /** A team the user follows, opened from the team strip, shows 已关注, and a tap unfollows it. */
    @Test
    public void aFollowedTeamShowsFollowedAndATapUnfollowsIt() throws Exception {
        // Set before building, so the screen starts out logged in.
        PrefUtilsData.setIsLogin(true);
        // careTeam true makes the team followed. relationMemberId m1 is what the unfollow must
        // send back.
        backend.put("211222", "{\"rowList\":[{\"relationId\":\"t1\",\"circleName\":\"跑步团\",\"userRole\":0,\"isInTeam\":\"0\","
                + "\"joinType\":\"2\",\"careTeam\":true,\"relationMemberId\":\"m1\",\"mumberNum\":12}]}");
        backend.put("211238", "{\"state\":\"suc\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SquareTeamDetailActivity.class).putExtra("relationId", "t1");
        SquareTeamDetailActivity a = Robolectric.buildActivity(SquareTeamDetailActivity.class, open).setup().get();
        TextView name = a.findViewById(R.id.square_team_detail_name);
        waitFor(() -> "跑步团".equals(name.getText().toString()));
        TextView follow = a.findViewById(R.id.team_detail_follow);
        assertEquals("已关注", follow.getText().toString());

        follow.performClick();
        waitForRequest(backend, "211238");
        // The whole body is compared as a string, so any extra field or other formatting fails the
        // test.
        assertEquals("{\"relationMemberId\":\"m1\"}", backend.requests("211238").get(0).body);
        waitFor(() -> "关注".equals(follow.getText().toString()));
    }

    /** The head failed to load, so the team's join rule is unknown: a tap on 加入团队 still asks, and a failed join says so. */
    @Test
    public void joiningAfterTheHeadFailedToLoadEndsTheLoadingWithAnError() throws Exception {
        PrefUtilsData.setIsLogin(true);
        // The head load and the join both fail.
        backend.put("211222", FakeBackend.HTTP_ERROR);
        backend.put("211201", FakeBackend.HTTP_ERROR);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SquareTeamDetailActivity.class).putExtra("relationId", "t1");
        SquareTeamDetailActivity a = Robolectric.buildActivity(SquareTeamDetailActivity.class, open).setup().get();
        // The failed head load shows an error toast. Waiting for 211211 as well lets the screen's
        // other load finish before the toasts are reset, so the next toast can only come from the
        // join.
        waitFor(() -> "错误".equals(ShadowToast.getTextOfLatestToast()));
        waitForRequest(backend, "211211");
        ShadowToast.reset();

        // The join rule is unknown, yet the tap must still send 211201. Its failure must show the
        // error toast and leave the loading dialog dismissed.
        a.findViewById(R.id.team_detail_add_txt).performClick();
        waitForRequest(backend, "211201");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
