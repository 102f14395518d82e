/*
 * Covers the verified user's real-name screen in two ways. First it is built directly from intent
 * extras to check masking of a 15-digit number. Then it is reached from the basic data screen
 * after a 111140 reply marks the user authenticated. There the masked fields are checked, and the
 * cancel link is followed through its confirm dialog to the 111142 request, the toast and the next
 * activity.
 */
package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.realname.RealNameOcrNewActivity;
import com.talvatia.app.activity.slidingmenu.Ly_BasicDataActivity;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A verified user's real-name page: data shown masked, and the one cancellation sent on confirm. */
@RunWith(RobolectricTestRunner.class)
public class RealNameSucOcrActivityTest {

    @Test
    public void oldFifteenDigitNumberIsMasked() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RealNameSucOcrActivity.class)
                .putExtra("name", "张三丰").putExtra("certNo", "110101900101123").putExtra("cancelState", "0");
        RealNameSucOcrActivity a = Robolectric.buildActivity(RealNameSucOcrActivity.class, i).setup().get();
        // The 15-digit number keeps its first digit followed by sixteen asterisks, with no
        // trailing digit kept.
        assertEquals("1****************", ((TextView) a.findViewById(R.id.et_shenfenzheng)).getText().toString());
    }

    @Test
    public void verifiedDataIsMaskedAndCanBeCancelled() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            PrefUtilsData.setUserId("u7");
            backend.put("111140", "{\"returnMap\":{\"state\":\"suc\",\"isAuth\":\"1\",\"name\":\"张三丰\","
                    + "\"certNo\":\"110101199001011234\",\"cancelState\":\"0\",\"registeredAddress\":\"北京\","
                    + "\"certNoFile\":\"f1\",\"certNoSideFile\":\"f2\"}}");
            backend.put("111142", "{\"state\":\"suc\"}");
            Ly_BasicDataActivity basic = Robolectric.buildActivity(Ly_BasicDataActivity.class).setup().get();
            // Waits until the 111140 reply has been stored as authenticated, so the click below
            // starts this screen.
            Waits.waitFor(PrefUtilsData::getIsAuth);
            basic.findViewById(R.id.rl_id_authentication).performClick();
            RealNameSucOcrActivity a = Robolectric.buildActivity(RealNameSucOcrActivity.class,
                    shadowOf(basic).getNextStartedActivity()).setup().get();

            // The name keeps only its last character, and the 18-digit number keeps its first and
            // last digits around sixteen asterisks.
            assertEquals("**丰", ((TextView) a.findViewById(R.id.et_real_name)).getText().toString());
            assertEquals("1****************4", ((TextView) a.findViewById(R.id.et_shenfenzheng)).getText().toString());
            assertEquals("已完善", ((TextView) a.findViewById(R.id.et_site)).getText().toString());
            TextView msg = a.findViewById(R.id.real_name_txt);
            assertEquals(View.VISIBLE, msg.getVisibility());

            Spanned text = (Spanned) msg.getText();
            // A view click does not reach a span, so the first ClickableSpan in the message is
            // invoked directly.
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(msg);
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.button2).performClick();
            // The screen finishes once the cancel reply is handled; the toast, the user id in the
            // request body and the started activity are checked afterwards.
            Waits.waitFor(a::isFinishing);

            assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
            assertTrue(backend.requests("111142").get(0).body.contains("u7"));
            assertEquals(RealNameOcrNewActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
