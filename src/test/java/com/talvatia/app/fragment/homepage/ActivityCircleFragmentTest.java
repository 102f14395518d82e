/*
 * Opens the mine screen with the tag that jumps to its activity tab, after stubbing the team list
 * (211200) and the activity list (211211). open waits for both requests before it looks up the
 * tab's fragment, so every test sees the tab after its data arrived. The tests then check the team
 * strip, the position of the team header, a click on that header, and that the mine tab is hidden.
 */
package com.talvatia.app.fragment.homepage;

import static com.talvatia.app.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.mine.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityCircleFragmentTest extends BackendTestBase {

    /** The activity tab of the mine screen, as an issued activity opens it (jumpActivityFragment). */
    private MineActivity mine;

    private View open() throws Exception {
        // Three teams, fewer than twenty, with a total that matches the rowList size.
        backend.put("211200", "{\"state\":\"suc\",\"total\":3,\"rowList\":[{\"circleName\":\"跑步团\",\"relationId\":\"t1\"},"
                + "{\"circleName\":\"健走团\",\"relationId\":\"t2\"},{\"circleName\":\"瑜伽团\",\"relationId\":\"t3\"}]}");
        backend.put("211211", "{\"state\":\"suc\",\"total\":1,\"rowList\":[{\"actionTitle\":\"周末登山\",\"actionPlace\":\"香山\","
                + "\"actionId\":\"a1\",\"createUser\":\"x\",\"actionFlag\":1}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class).putExtra("tag", "jumpActivityFragment");
        mine = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        Waits.waitForRequest(backend, "211200");
        Waits.waitForRequest(backend, "211211");
        // The fragment is looked up by its class name as the tag, and its view is what each test
        // inspects.
        return mine.getSupportFragmentManager().findFragmentByTag(ActivityCircleFragment.class.getName()).getView();
    }

    @Test
    public void fewerThanTwentyTeamsFillTheTeamStrip() throws Exception {
        View tab = open();
        View strip = tab.findViewById(R.id.viewpage);
        assertNotNull(withText(strip, "跑步团"));
        assertNotNull(withText(strip, "瑜伽团"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rg).getVisibility());
    }

    @Test
    public void theIdleRefreshHeaderLeavesNoBandAboveTheList() throws Exception {
        View teamHead = (View) open().findViewById(R.id.rg).getParent();
        // The row holding the rg group is the team header. A top of 0 means nothing with height
        // sits above it in the list.
        assertEquals(0, teamHead.getTop());
    }

    @Test
    public void tappingTheTeamStripHeaderOpensNothing() throws Exception {
        ListView list = open().findViewById(R.id.activity_listView);
        View teamHead = (View) list.findViewById(R.id.rg).getParent();
        // The header is clicked as list position 1 with id 1. No activity may start from that
        // click.
        list.performItemClick(teamHead, 1, 1);
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void theMineTabIsHiddenBehindTheActivityTab() throws Exception {
        open();
        // Both tab fragments are present, and only the activity tab may be showing.
        assertTrue(mine.getSupportFragmentManager().findFragmentByTag(Tab_My_Fragment.class.getName()).isHidden());
    }
}
