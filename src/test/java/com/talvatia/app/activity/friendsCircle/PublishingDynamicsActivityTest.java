package com.talvatia.app.activity.friendsCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.talvatia.app.R;
import com.talvatia.app.activity.mine.MineActivity;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishingDynamicsActivityTest {
    private FakeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FakeBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opened as the mine screen's quick menu opens it ("发表动态"). */
    private PublishingDynamicsActivity open() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        PublishingDynamicsActivity.jump(caller, MineActivity.class, "", "", 2);
        return Robolectric.buildActivity(PublishingDynamicsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void publishesTheTypedPostAndCloses() throws Exception {
        backend.put("211294", "{\"state\":\"suc\",\"moduleType\":\"feed\",\"moduletypeId\":\"f9\"}");
        PublishingDynamicsActivity a = open();
        ((EditText) a.findViewById(R.id.order_remark_inputEdit)).setText("今天跑步5公里");
        a.findViewById(R.id.submitBtn).performClick();
        for (int i = 0; i < 100 && backend.requests("211294").isEmpty(); i++) Thread.sleep(30);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.requests("211294").get(0).body.contains("今天跑步5公里"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void anEmptyPostIsRefused() {
        PublishingDynamicsActivity a = open();
        a.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("211294").isEmpty());
    }
}
