/*
 * Tests the post list in ActionExchangeActivity. setUp seeds 211210 with one post before each
 * test. open builds the screen for action A1 in team T1, with isAdd saying whether the user is a
 * member; it waits for the list and checks that the load asked for valueId A1. writeButton finds
 * the compose icon by walking the view tree. The tests then post as a member, page through the
 * list, or get refused as a non-member.
 */
package com.talvatia.app.activity.homesquare;

import static com.talvatia.app.Waits.waitFor;
import static com.talvatia.app.Waits.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An activity's exchange: the posts are listed; members post, others are refused. */
@RunWith(RobolectricTestRunner.class)
public class ActionExchangeTest extends BackendTestBase {
    @Before
    public void setUp() throws Exception {
        // total 1 with one row means there are no more pages. The paging test overrides this reply
        // with total 25.
        backend.put("211210", "{\"total\":1,\"rowList\":[{\"QId\":\"Q1\",\"QContent\":\"风景不错\",\"QuserName\":\"张三\",\"QcreateTime\":\"2018-06-01T09:00:00\",\"answers\":[],\"questionfileUrls\":[],\"supportUsers\":\"\"}]}");
    }

    /**
     * A depth-first search from v that returns the first ImageView whose drawable Robolectric
     * records as created from R.mipmap.modify, or null. On null, the callers' performClick throws
     * a NullPointerException.
     */
    private static View writeButton(View v) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.mipmap.modify) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = writeButton(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private ActionExchangeActivity open(boolean member) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionExchangeActivity.class)
                .putExtra("actionId", "A1").putExtra("relationId", "T1").putExtra("isAdd", member);
        ActionExchangeActivity a = Robolectric.buildActivity(ActionExchangeActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_active);
        // The adapter can be null until the first reply lands, hence the null check before
        // getCount.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(list.getAdapter().getCount() > 0);
        assertEquals("A1", new JSONObject(backend.requests("211210").get(0).body).getString("valueId"));
        return a;
    }

    @Test
    public void aMemberPostsAndTheListReloads() throws Exception {
        backend.put("211217", "{\"state\":\"suc\",\"moduletypeId\":\"M1\",\"type\":\"1\"}");
        ActionExchangeActivity a = open(true);
        writeButton(a.getWindow().getDecorView()).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_sending_message).getVisibility());
        ((TextView) a.findViewById(R.id.et_message)).setText("下次还来");
        // Sending is expected to post the text with relationId T1 and QConditionValue A1, then
        // reload the list. The reload shows up as a second 211210 request.
        a.findViewById(R.id.tv_send).performClick();
        waitFor(() -> backend.requests("211210").size() >= 2);
        JSONObject sent = new JSONObject(backend.requests("211217").get(0).body);
        assertEquals("下次还来", sent.getString("QContent"));
        assertEquals("T1", sent.getString("relationId"));
        assertEquals("A1", sent.getString("QConditionValue"));
        assertTrue(backend.requests("211210").size() >= 2);
    }

    @Test
    public void aDoubleTapOnLoadMoreLeavesNoLoadingDialogShowing() throws Exception {
        // total 25 against one returned row leaves more pages, so the last adapter position holds
        // a load-more footer.
        backend.put("211210", "{\"total\":25,\"rowList\":[{\"QId\":\"Q1\",\"QContent\":\"风景不错\",\"QuserName\":\"张三\",\"QcreateTime\":\"2018-06-01T09:00:00\",\"answers\":[],\"questionfileUrls\":[],\"supportUsers\":\"\"}]}");
        ActionExchangeActivity a = open(true);
        ListView list = (ListView) a.findViewById(R.id.lv_active);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Two clicks in a row before either load ends. Both are expected to fetch, giving three
        // 211210 requests in all, and no loading dialog may remain showing once they finish.
        footer.performClick();
        footer.performClick();
        waitForRequests(backend, "211210", 3);
        // Checks every dialog shown so far, not only the latest, since each click may have opened
        // its own.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertTrue(backend.requests("211210").size() >= 3);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void someoneNotInTheActivityCannotPost() throws Exception {
        ActionExchangeActivity a = open(false);
        // A non-member's tap must only show a toast and send no 211217 request.
        writeButton(a.getWindow().getDecorView()).performClick();
        assertEquals("你不是活动内成员，无法发布交流活动", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("211217").isEmpty());
    }
}
