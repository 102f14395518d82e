/*
 * Opens the chat with a conversation bundle for user u9 and checks that the chat fragment is
 * already in its container. It then waits for the 771032 alias reply to put 老王 somewhere in the
 * window. It starts and stops its own fake backend.
 */
package com.talvatia.app.activity.friendchat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A family member's chat, opened as the member page opens it, hosts the chat and titles it with the friend's alias from the server. */
@RunWith(RobolectricTestRunner.class)
public class FriendChatActivityTest {

    /**
     * Depth-first search of the view tree for a text view showing exactly text; the root itself
     * counts.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void chatIsTitledWithTheFriendsAlias() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // Two entries; only the aliasType 1 entry carries the alias 老王 that the title must
            // show.
            backend.put("771032", "{\"state\":\"suc\",\"objectList\":[{\"aliasType\":\"1\",\"name\":\"王五\",\"aliasName\":\"老王\",\"photosmall\":\"\"},"
                    + "{\"aliasType\":\"0\",\"name\":\"我\",\"aliasName\":\"\",\"photosmall\":\"\"}]}");
            Bundle c = new Bundle();
            c.putInt("chatType", 1);
            c.putString("userId", "u9");
            c.putString("my_username", "我");
            c.putString("receiveUsername", "王五");
            c.putString("receiveHeadImageUrl", "");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FriendChatActivity.class).putExtra("conversation", c);
            FriendChatActivity chat = Robolectric.buildActivity(FriendChatActivity.class, open).setup().get();
            View root = chat.getWindow().getDecorView();
            // The fragment is checked before any waiting, so it must be added during setup.
            assertNotNull(chat.getSupportFragmentManager().findFragmentById(R.id.friend_chat_container));

            // Up to 200 rounds of 20 ms, searching from the decor view so the title counts
            // wherever it sits.
            for (int i = 0; i < 200 && !shows(root, "老王"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(shows(root, "老王"));
            // The bundle's userId u9 is sent as frUserId.
            assertTrue(backend.requests("771032").get(0).body.contains("\"frUserId\":\"u9\""));
        } finally {
            backend.stop();
        }
    }
}
