/*
 * Checks that the place entry screen stays open with a prompt when confirmed empty, and that a
 * typed place is trimmed and returned as its result.
 */
package com.talvatia.app.activity.homesquare;

import android.app.Activity;
import android.widget.EditText;

import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Test
    public void refusesAnEmptyPlaceThenReturnsTheTypedOne() {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // With nothing typed, the confirm tap must not finish the screen; only a toast appears.
        activity.findViewById(R.id.btn_action_place_ok).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("请输入活动地点", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_action_place)).setText("  人民公园 ");
        // Surrounding spaces are expected to be trimmed: "  人民公园 " comes back as "人民公园" in the
        // "value" extra with RESULT_OK.
        activity.findViewById(R.id.btn_action_place_ok).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("人民公园", shadow.getResultIntent().getStringExtra("value"));
    }
}
