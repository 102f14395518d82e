package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The bill list, opened from the account balance's "账单记录" title button: it starts with no bills,
 * and its hidden load-more footer leaves no band. */
@RunWith(RobolectricTestRunner.class)
public class BillingDetailsActivityTest {

    @Test
    public void opensFromBalanceWithEmptyList() {
        AccountBalance balance = Robolectric.buildActivity(AccountBalance.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The title button is found by its text; the first match is taken.
        balance.getWindow().getDecorView().findViewsWithText(found, "账单记录", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent caller = shadowOf(balance).getNextStartedActivity();
        // The balance's title button opens the bill list.
        assertEquals(BillingDetailsActivity.class.getName(), caller.getComponent().getClassName());

        // Built from the caller's intent, as the app starts it.
        BillingDetailsActivity bills = Robolectric.buildActivity(BillingDetailsActivity.class, caller).setup().get();
        ListView list = bills.findViewById(R.id.lv_billingdetails);
        // XListView wraps the adapter with its header and footer; no bill rows.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
        // load-more is off here: its footer, the list's last row, takes no room
        assertEquals(0, list.getChildAt(list.getChildCount() - 1).getHeight());
    }
}
