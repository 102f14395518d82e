/*
 * Opens NumDialog with a cancel listener in a plain activity and checks that it starts with an
 * empty number and that cancelling reaches the listener.
 */
package com.talvatia.app.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumDialogTest {

    @Test
    public void dialogWithACancelListenerOpensAndReportsItsCancel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final boolean[] cancelled = new boolean[1];
        NumDialog dialog = new NumDialog(activity, true, d -> cancelled[0] = true);
        dialog.show();
        assertEquals("", dialog.getNum());
        dialog.cancel();
        // The cancel is delivered through the main looper, so the looper is idled before the flag
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
    }
}
