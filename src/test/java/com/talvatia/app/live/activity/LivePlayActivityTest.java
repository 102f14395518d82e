/*
 * Builds the launch intent with LivePlayActivity.startAudience from a plain caller activity,
 * starts the player with that intent, and checks playback of the given url in NEVideoView.
 * Playback state is read from the view and its shadow. A tap on the root view pauses playback, and
 * a tap on the play button resumes it.
 */
package com.talvatia.app.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.live.liveplayer.NEVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A recorded video (not live) plays through the player, with its length, pause and play. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {

    @Test
    public void aRecordingShowsItsLengthAndPausesAndPlaysOnTap() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlayActivity.startAudience(caller, "R1", "http://127.0.0.1/v/1.mp4", false);
        // Reusing the intent that startAudience fired gives the player exactly the extras the app
        // builds.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<LivePlayActivity> c = Robolectric.buildActivity(LivePlayActivity.class, intent);
        // Set on the instance before setup(), so creation already runs in portrait.
        c.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // as the manifest asks
        LivePlayActivity a = c.setup().get();

        NEVideoView video = (NEVideoView) a.findViewById(R.id.live_play_view);
        // The view must receive the url passed to startAudience unchanged.
        assertEquals("http://127.0.0.1/v/1.mp4", shadowOf(video).getVideoPath());
        // The length label is expected to read 01:00 in this environment.
        assertEquals("01:00", ((TextView) a.findViewById(R.id.live_count_time)).getText().toString());
        assertTrue(video.isPlaying());

        // Tapping the root view pauses and shows the play button; tapping that button resumes
        // playback.
        a.findViewById(R.id.root_view).performClick();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_play).getVisibility());
        a.findViewById(R.id.live_play).performClick();
        assertTrue(video.isPlaying());
    }
}
