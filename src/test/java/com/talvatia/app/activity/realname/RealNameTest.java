/*
 * Robolectric tests for the real-name flow: the face verification screen opened with a family
 * member's extras, and the OCR page that reads the ID card and lets the user edit what it read.
 * Each test first registers a canned answer with the inherited backend, then builds the activity,
 * clicks, and checks toasts, the flipper page or the request body. setUp registers the test on the
 * default EventBus so each FirstEvent the activities post is recorded in events. That registration
 * has to happen before any activity is built. tearDown undoes it.
 */
package com.talvatia.app.activity.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.basic.application.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends BackendTestBase {
    /**
     * Holds each received FirstEvent message in arrival order. Tests read index 0, the first event
     * posted. JUnit makes a new test instance for every test method, so the list starts empty each
     * time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Without this registration, events posted when the verify button is clicked would reach
        // no subscriber, and events.get(0) would throw.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is a process-wide singleton, so unregistering keeps this instance from
        // collecting events posted during later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(FirstEvent e) {
        events.add(e.getMsg());
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 seconds in all. Each pass drains the main
     * looper so callbacks posted from network threads get to run. It stops early once the activity
     * is finishing, and on a timeout it returns quietly, which leaves the isFinishing assertion to
     * fail.
     */
    private void idleUntil(Activity a) throws InterruptedException {
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private FaceOnlineVerifyActivity openFace() {
        // as RealNameOcrNewActivity.startFaceIntent opens it for a family member
        Intent i = new Intent(BaseApplication.getApp(), FaceOnlineVerifyActivity.class)
                .putExtra("username", "张三").putExtra("idnumber", "110101199001011234")
                .putExtra("site", "北京").putExtra("flag", "1").putExtra("userId", "u9");
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked at once.
        return Robolectric.buildActivity(FaceOnlineVerifyActivity.class, i).setup().get();
    }

    @Test
    public void verifiedIdentityIsSubmittedAndReported() throws Exception {
        // The state value in this answer selects the success branch. The next test changes only
        // this value to reach the repeat branch.
        backend.put("660208", "{\"state\":\"certficationd_suc\"}");
        FaceOnlineVerifyActivity a = openFace();
        a.findViewById(R.id.face_verify_txt).performClick();
        idleUntil(a);

        assertTrue(a.isFinishing());
        assertEquals(EventBusContants.REAL_NAME_SUC, events.get(0));
        // The body must contain the userId and idnumber extras from openFace, which shows the
        // intent extras are carried into the submission.
        String body = backend.requests("660208").get(0).body;
        assertTrue(body.contains("u9") && body.contains("110101199001011234"));
    }

    @Test
    public void repeatedCardSendsTheUserBackToTheEditPage() throws Exception {
        backend.put("660208", "{\"state\":\"certficationd_repeat\"}");
        FaceOnlineVerifyActivity a = openFace();
        a.findViewById(R.id.face_verify_txt).performClick();
        idleUntil(a);

        // The repeat state produces a toast and a REAL_NAME event rather than REAL_NAME_SUC, which
        // sends the user back to editing.
        assertEquals("身份证已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(EventBusContants.REAL_NAME, events.get(0));
    }

    @Test
    public void editPageRefusesBadNamesAndAMissingPhoto() {
        // as Ly_BasicDataActivity opens it with the known data: straight to the edit page
        Intent i = new Intent(BaseApplication.getApp(), RealNameOcrNewActivity.class)
                .putExtra("name", "Tom").putExtra("certNo", "110101199001011234").putExtra("registeredAddress", "北京");
        // Because the intent carries name, certNo and registeredAddress, the activity opens
        // directly on flipper child 1, the edit page, with no OCR step.
        RealNameOcrNewActivity a = Robolectric.buildActivity(RealNameOcrNewActivity.class, i).setup().get();
        ViewFlipper flipper = a.findViewById(R.id.view_flipper);
        assertEquals(1, flipper.getDisplayedChild());

        // The checks run in a fixed order, and each failing case stops at its own toast. "Tom"
        // fails the Chinese-only check. A six-character name fails the five-character limit. A
        // valid name then fails only because no back photo exists, and the flipper stays on page
        // 1.
        a.findViewById(R.id.ocr_ok_txt).performClick();
        assertEquals("亲！真实姓名只能输入汉字", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.ocr_name_ed)).setText("张三李四王五");
        a.findViewById(R.id.ocr_ok_txt).performClick();
        assertEquals("亲！真实姓名最多5位", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.ocr_name_ed)).setText("张三");
        a.findViewById(R.id.ocr_ok_txt).performClick();
        assertEquals("请上传身份证反面照片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, flipper.getDisplayedChild());
    }

    /** Real-name from the start: the card photo comes back from the camera, the OCR reads no words, the edit page opens for typing. */
    @Test
    public void cardPhotoLeadsToTheEditPage() {
        // With no extras the activity starts on flipper child 0, the photo page.
        RealNameOcrNewActivity a = Robolectric.buildActivity(RealNameOcrNewActivity.class,
                new Intent(BaseApplication.getApp(), RealNameOcrNewActivity.class)).setup().get();
        ViewFlipper flipper = a.findViewById(R.id.view_flipper);
        assertEquals(0, flipper.getDisplayedChild());
        a.findViewById(R.id.ocr_front_ll).performClick();
        // The click started the camera for a result. That intent is fed back with RESULT_OK and
        // contentType IDCardFront, then the looper is idled so the posted OCR handling runs. Since
        // nothing was read, the edit page opens with an empty name field.
        Intent camera = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals("", ((EditText) a.findViewById(R.id.ocr_name_ed)).getText().toString());
    }
}
