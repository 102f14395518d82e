package com.talvatia.app.activity.healthexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An expert's page as the service tab's expert list opens it (jumpToEx): follow (111125), then unfollow (111126). */
@RunWith(RobolectricTestRunner.class)
public class ExpertIntroduceActivityTest {

    private static void waitFor(FakeBackend b, String infoType) throws InterruptedException {
        for (int i = 0; i < 100 && b.requests(infoType).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followsAndUnfollowsTheExpert() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            PrefUtilsData.setIsLogin(true);
            backend.put("111125", "{\"state\":\"{\\\"state\\\":\\\"add_suc\\\",\\\"id\\\":\\\"a5\\\"}\"}");
            backend.put("111126", "{\"state\":\"del_suc\"}");
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            ExpertIntroduceActivity.jumpToEx(list, "d1", "1.2", "1", "", "30.1", "120.2");
            Intent intent = shadowOf(list).getNextStartedActivity();
            ExpertIntroduceActivity a = Robolectric.buildActivity(ExpertIntroduceActivity.class, intent).setup().get();
            TextView follow = (TextView) a.findViewById(R.id.click_attention_txt);

            follow.performClick();
            waitFor(backend, "111125");
            assertTrue(backend.requests("111125").get(0).body.contains("d1"));
            assertEquals("已关注", follow.getText().toString());

            follow.performClick();
            waitFor(backend, "111126");
            assertTrue(backend.requests("111126").get(0).body.contains("a5"));
            assertEquals("+关注", follow.getText().toString());
            assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.stop();
        }
    }
}
