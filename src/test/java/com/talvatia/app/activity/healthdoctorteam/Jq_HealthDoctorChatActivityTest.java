/*
 * Tests the doctor chat screen opened with the extras a consultation list passes. row() builds one
 * consultation row in which every field the screen reads is present, mostly as empty strings, so
 * tests can change single fields by string replacement. 660132 loads the conversation and 660004
 * sends a reply. waitForRequests blocks until a code has been requested a given number of times,
 * which is how the reload after a send is detected.
 */
package com.talvatia.app.activity.healthdoctorteam;

import static com.talvatia.app.Waits.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Chatting with a doctor, as ConsultListActivity opens a consultation (type 1, QId, orderState). */
@RunWith(RobolectricTestRunner.class)
public class Jq_HealthDoctorChatActivityTest extends BackendTestBase {


    /**
     * The builder starts with the question fields set: type, receiver d1, condition c1, QId q7 and
     * the content. It then appends each listed key with an empty value, except keys ending in
     * Photosmall, which get "p.png". The closing brace is added only at the end, so the result
     * holds exactly one "}".
     */
    private static String row() {
        StringBuilder b = new StringBuilder("{\"QType\":\"privateDocConsult\",\"QReceiverId\":\"d1\",\"QConditionValue\":\"c1\",\"QId\":\"q7\",\"QContent\":\"头疼\"");
        for (String k : new String[]{"source", "createTime", "QUserId", "userName", "userPhotosmall", "fileUrl", "userGender",
                "AContent", "docName", "docPhotosmall", "AcreateTime", "AId", "AUserId", "docFileUrl", "docGender"}) {
            b.append(",\"").append(k).append("\":\"").append(k.endsWith("Photosmall") ? "p.png" : "").append("\"");
        }
        return b.append("}").toString();
    }

    @Test
    public void loadsTheConsultationAndSendsTheReply() throws Exception {
        // The reply gives the screen exactly one row, with empty or "0" values in map.
        backend.put("660132", "{\"state\":\"suc\",\"rows\":[" + row() + "],\"map\":{\"minDate\":\"\",\"isDocDid\":\"0\",\"isReply\":\"0\"}}");
        backend.put("660004", "{\"state\":\"suc\",\"QId\":\"q7\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jq_HealthDoctorChatActivity.class)
                .putExtra("type", 1).putExtra("wjh", "1").putExtra("QId", "q7").putExtra("orderState", "1");
        Jq_HealthDoctorChatActivity a = Robolectric.buildActivity(Jq_HealthDoctorChatActivity.class, intent).setup().get();
        waitForRequests(backend, "660132", 1);
        // The load request carries the id under the lowercase key qId.
        assertTrue(backend.requests("660132").get(0).body.contains("\"qId\":\"q7\""));

        EditText edit = (EditText) a.findViewById(R.id.msgEidt);
        edit.setText("头还疼吗");
        a.findViewById(R.id.sendMsg).performClick();
        waitForRequests(backend, "660004", 1);
        String body = backend.requests("660004").get(0).body;
        // The reply must carry the typed text, the QId and the QType, plus the loaded row's
        // receiver under qReceiverId. Sending therefore depends on the load having finished first.
        assertTrue(body, body.contains("头还疼吗") && body.contains("q7") && body.contains("privateDocConsult") && body.contains("\"qReceiverId\":\"d1\""));
        // The input box is emptied once the message is sent.
        assertEquals("", edit.getText().toString());
        // A successful send triggers a second 660132 load, which brings the count to two.
        waitForRequests(backend, "660132", 2);
        assertEquals(2, backend.requests("660132").size());
    }

    /** The doctor's answer shows only the doctor's pictures, not the asker's fourth to ninth. */
    @Test
    public void theAnswerShowsOnlyTheDoctorsPictures() throws Exception {
        // The first replace fills in the answer text. The second replace hits the row's single
        // closing brace and appends one doctor picture, docFileUrl1, and two asker pictures,
        // fileUrl4 and fileUrl5.
        String answered = row().replace("\"AContent\":\"\"", "\"AContent\":\"多喝水\"")
                .replace("}", ",\"docFileUrl1\":\"d1.png\",\"fileUrl4\":\"u4.png\",\"fileUrl5\":\"u5.png\"}");
        backend.put("660132", "{\"state\":\"suc\",\"rows\":[" + answered + "],\"map\":{\"minDate\":\"\",\"isDocDid\":\"0\",\"isReply\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jq_HealthDoctorChatActivity.class)
                .putExtra("type", 1).putExtra("wjh", "1").putExtra("QId", "q7").putExtra("orderState", "1");
        Jq_HealthDoctorChatActivity a = Robolectric.buildActivity(Jq_HealthDoctorChatActivity.class, intent).setup().get();
        waitForRequests(backend, "660132", 1);
        ListAdapter rows = ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.chatListView)).getAdapter()).getWrappedAdapter();
        Waits.waitFor(() -> rows.getCount() > 0);
        View row = rows.getView(0, null, new FrameLayout(a));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_left).getVisibility());
        // Three picture fields were given, but picLayout must hold exactly one child.
        assertEquals(1, ((LinearLayout) row.findViewById(R.id.picLayout)).getChildCount());
    }

    /** A consultation whose detail comes back with no rows opens without crashing and drops its loading dialog. */
    @Test
    public void opensAConsultationWithNoRows() throws Exception {
        // The detail reply succeeds but has an empty rows array.
        backend.put("660132", "{\"state\":\"suc\",\"rows\":[],\"map\":{\"minDate\":\"\",\"isDocDid\":\"0\",\"isReply\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jq_HealthDoctorChatActivity.class)
                .putExtra("type", 1).putExtra("wjh", "1").putExtra("QId", "q7").putExtra("orderState", "1");
        Jq_HealthDoctorChatActivity a = Robolectric.buildActivity(Jq_HealthDoctorChatActivity.class, intent).setup().get();
        waitForRequests(backend, "660132", 1);
        // getLatestDialog is the loading dialog the screen showed. It must be dismissed even
        // though there is no row to show.
        Waits.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }
}
