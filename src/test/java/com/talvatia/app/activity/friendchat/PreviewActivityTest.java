/*
 * Tests the picture preview screen with Robolectric. The intent that PreviewActivity.jumpTo starts
 * is taken from the application's shadow and used to build the activity, so the test covers the
 * launch extras as well as the screen.
 */
package com.talvatia.app.activity.friendchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.ImageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The picture preview opens on the page it is handed, counts the pictures and closes on a tap. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /**
     * Sets only the big image URL, which is all the preview needs here; every other field keeps
     * its default.
     */
    private static ImageInfo image(String path) {
        ImageInfo info = new ImageInfo();
        info.setBigImageUrl(path);
        return info;
    }

    @Test
    public void opensOnHandedPageAndClosesOnTap() {
        Application app = RuntimeEnvironment.getApplication();
        // Index 1 is the second of three pictures, so the counter should read "2/3". The page
        // number shown is the index plus one, and the total is the list size.
        PreviewActivity.jumpTo(app, Arrays.asList(image("/none/a.jpg"), image("/none/b.jpg"), image("/none/c.jpg")), 1);
        // jumpTo starts the screen from the application context, and getNextStartedActivity
        // returns that intent so its extras reach the built activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, started).setup().get();

        assertEquals(View.VISIBLE, preview.findViewById(R.id.viewpager_preview).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.touch_preview).getVisibility());
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.viewpager_num)).getText().toString());

        // The coordinates are zero because the assertion only checks that any photo tap finishes
        // the screen.
        preview.onPhotoTap(preview.findViewById(R.id.viewpager_preview), 0f, 0f);
        assertTrue(preview.isFinishing());
    }
}
