/*
 * Opens Whn_AttentionActivity with a stored user id and a saved latitude, switches to the square
 * tab and reads the first list row through the adapter. Two replies are queued for 211237: the
 * first holds two teams and the second is empty. A pause and resume of the activity is what makes
 * it send the second request. The list and the view flipper of that tab are both found from the
 * activity itself.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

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
import org.robolectric.android.controller.ActivityController;

/** Attention list, square tab: the followed square teams from 211237; an empty reply on return shows the no-data page. */
@RunWith(RobolectricTestRunner.class)
public class Whn_AttentionActivityTest {

    @Test
    public void squareTabListsTeamsThenNoData() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("211237", "{\"total\":2,\"listRowStr\":[{\"circleName\":\"健步走\",\"provice\":\"北京\",\"district\":\"朝阳\","
                    + "\"mumberCount\":12,\"relationId\":\"q1\",\"createUser\":\"other\",\"accessRights\":\"2\"},"
                    + "{\"circleName\":\"太极\",\"provice\":\"上海\",\"district\":\"徐汇\",\"mumberCount\":3,\"relationId\":\"q2\",\"createUser\":\"other\",\"accessRights\":\"1\"}]}",
                    "{\"total\":0,\"listRowStr\":[]}");
            PrefUtilsData.setUserId("u1");
            // the location the service tab saved last
            PrefUtils.putString(RuntimeEnvironment.getApplication(), "SEVER_LAT", "39.9");
            ActivityController<Whn_AttentionActivity> c = Robolectric.buildActivity(Whn_AttentionActivity.class).setup();
            Whn_AttentionActivity a = c.get();
            a.findViewById(R.id.attention_square_linear).performClick();
            // Clicking the square entry must move the pager to page index 2.
            assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
            ListView list = a.findViewById(R.id.square_team_search_listview);
            Waits.waitFor(() -> list.getAdapter().getCount() == 2);
            // getView with a null convertView builds a fresh row for position 0, the first team in
            // the reply.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("健步走", ((TextView) row.findViewById(R.id.item_home_square_name)).getText().toString());
            // The site text joins provice and district: 北京 and 朝阳 become 所在地北京, 朝阳.
            assertEquals("所在地北京, 朝阳", ((TextView) row.findViewById(R.id.item_home_square_site)).getText().toString());
            // The mumberCount value 12 is shown as plain text.
            assertEquals("12", ((TextView) row.findViewById(R.id.item_health_team_num)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.item_home_square_icon_shadow).getVisibility());

            // The wait needs both a second request and the flipper on child 1, since the request
            // can be logged before the empty reply is handled.
            c.pause().resume();
            ViewFlipper flipper = a.findViewById(R.id.square_team_search_viewflipper);
            Waits.waitFor(() -> backend.requests("211237").size() >= 2 && flipper.getDisplayedChild() == 1);
            assertEquals(1, flipper.getDisplayedChild());
        } finally {
            backend.stop();
        }
    }
}
