/*
 * Opens the health ranking screen against one 771031 reply holding a single entry for the stored
 * user u1. It waits for both the list and the own card to fill. It then checks the card's name,
 * rank and encouragement count, the list row's name and score, and that one request asked for the
 * user's own data.
 */
package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Health ranking: the list rows and the user's own card at the top, both from 771031. */
@RunWith(RobolectricTestRunner.class)
public class HealthRankingActivityTest {

    @Test
    public void showsRowsAndTheUsersOwnCard() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            PrefUtilsData.setUserId("u1");
            backend.put("771031", "{\"total\":1,\"listInfo\":[{\"frUserId\":\"u1\",\"frUserName\":\"张三\",\"score\":\"12.3\","
                    + "\"healthScore\":88,\"dzCounts\":4,\"dzIsSuppoutNow\":0,\"sortNum\":5,\"dsTotal\":\"2\","
                    + "\"allGoldIncentive\":\"30\",\"paStatus\":\"0\"}]}");
            HealthRankingActivity a = Robolectric.buildActivity(HealthRankingActivity.class).setup().get();
            ListView list = a.findViewById(R.id.ranking_list_listview);
            TextView mine = a.findViewById(R.id.item_ranking_head_name);
            // Waits for an adapter count of 2 for the single entry, which is read at position 1,
            // and for a non-empty card name; up to 200 rounds of 20 ms.
            for (int i = 0; i < 200 && (list.getAdapter().getCount() < 2 || mine.getText().length() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("张三 (我自己)", mine.getText().toString());
            assertEquals("5", ((TextView) a.findViewById(R.id.item_ranking_head_text)).getText().toString());
            // dsTotal 2 becomes 2人鼓励, and sortNum 5 is the rank shown above.
            assertEquals("2人鼓励", ((TextView) a.findViewById(R.id.item_ranking_human_head_text)).getText().toString());
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("张三", ((TextView) row.findViewById(R.id.item_ranking_name)).getText().toString());
            // score 12.3 is padded to two decimals.
            assertEquals("12.30", ((TextView) row.findViewById(R.id.item_ranking_score_all_txt)).getText().toString());
            boolean mineAsked = false;
            // Any 771031 body carrying isMyInfo 1 counts, since list and card share the request
            // type.
            for (FakeBackend.Request r : backend.requests("771031")) {
                mineAsked |= r.body.contains("\"isMyInfo\":\"1\"");
            }
            assertTrue(mineAsked);
        } finally {
            backend.stop();
        }
    }
}
