/*
 * Covers adding a family member, by phone or by ID number, and the vaccination screens, all
 * against the inherited fake backend. The helpers open the add screen the way the app does, type
 * and submit a phone number, and wait for a backend call followed by the next screen it starts.
 * Failing replies check that loading dialogs close. The vaccine tests follow the path from the
 * records list through the full vaccine list to the chosen vaccine's record screen.
 */
package com.talvatia.app.activity.friendchat;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyAndVaccineTest extends BackendTestBase {

    /**
     * Polls up to 100 rounds of 50 ms and looks for a started activity only once a request of
     * infoType is recorded; it returns null if no screen starts. Each started intent is popped, so
     * a second call waits for a new screen even though the earlier request is still on record.
     */
    private Intent waitForStart(Activity a, String infoType) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (!backend.requests(infoType).isEmpty()) next = shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Counts rows only, leaving header and footer views out of the adapter count.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /**
     * Lets jumpTo build the intent from a plain caller, with relation 父亲 and code 01, then opens
     * the screen from that intent, so the extras are the ones the app sends.
     */
    private FamilyMemberAddFamilyActivity openAddFamily() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        FamilyMemberAddFamilyActivity.jumpTo(caller, "父亲", "01");
        Intent opened = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(FamilyMemberAddFamilyActivity.class, opened).setup().get();
    }

    private void search(Activity a, String phone) {
        ((EditText) a.findViewById(R.id.activity_family_member_add_family_phone_edit)).setText(phone);
        a.findViewById(R.id.activity_family_member_add_family_phone_text).performClick();
    }

    @Test
    public void addingByPhoneGoesToTheCodeScreenForANewNumberAndAppliesToAnExistingUser() throws Exception {
        // The two replies serve the two searches in turn. The first gets fail and leads to the
        // phone screen; the second names user u9 and leads to the apply screen.
        backend.put("111312", "{\"state\":\"fail\"}",
                "{\"state\":\"suc\",\"userId\":\"u9\",\"userName\":\"王大\",\"gender\":\"1\",\"relationState\":\"4\"}");

        FamilyMemberAddFamilyActivity a = openAddFamily();
        search(a, "13800000001");
        Intent next = waitForStart(a, "111312");
        assertEquals(FamilyMemberAddFamilyPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(backend.requests("111312").get(0).body.contains("13800000001"));

        search(a, "13800000002");
        next = waitForStart(a, "111312");
        assertEquals(FamilyMemberAddFamilyApplyActivity.class.getName(), next.getComponent().getClassName());

        backend.put("111321", "{\"state\":\"suc\"}");
        // Sets the current user id before the apply screen is built.
        PrefUtilsData.setUserId("u1");
        FamilyMemberAddFamilyApplyActivity apply = Robolectric.buildActivity(FamilyMemberAddFamilyApplyActivity.class, next).setup().get();
        assertEquals("王大", ((TextView) apply.findViewById(R.id.activity_family_member_add_family_apply_name)).getText().toString());
        apply.findViewById(R.id.activity_family_member_add_family_apply_add).performClick();
        // Only the wait matters here; the started intent is not used.
        waitForStart(apply, "111321");
        String sent = backend.requests("111321").get(0).body;
        // The apply call names the found user u9 and the code 01 that openAddFamily passed in.
        assertTrue(sent, sent.contains("\"userId\":\"u9\"") && sent.contains("\"relationCode\":\"01\""));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneSearchRefusesAnEmptyOrMalformedNumberWithoutAsking() {
        FamilyMemberAddFamilyActivity a = openAddFamily();
        search(a, "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        search(a, "12345");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Neither bad input reached the backend, since both are refused before any search call.
        assertTrue(backend.requests("111312").isEmpty());
    }

    @Test
    public void aFailedPhoneSearchStopsLoadingAndSaysSo() throws Exception {
        backend.put("111312", FakeBackend.HTTP_ERROR);
        FamilyMemberAddFamilyActivity a = openAddFamily();
        search(a, "13800000001");
        // Taken right after the click, while the search is still in flight.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
        assertEquals("服务器返回错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingWithoutAPhoneSendsTheIdNumberAndRelationAndGoesHome() throws Exception {
        backend.put("111320", "{\"state\":\"suc\",\"isNew\":\"1\"}");
        FamilyMemberAddFamilyActivity add = openAddFamily();
        // The no-phone screen is opened from the intent the add screen started, which carries
        // relation code 01 on to the 111320 call.
        add.findViewById(R.id.activity_family_member_add_family_no_phone_text).performClick();
        Intent opened = shadowOf(add).getNextStartedActivity();
        FamilyMemberAddFamilyNoPhoneActivity a = Robolectric.buildActivity(FamilyMemberAddFamilyNoPhoneActivity.class, opened).setup().get();
        EditText cert = a.findViewById(R.id.activity_family_member_add_family_no_phone_cert_edit);
        cert.setText("12345");
        a.findViewById(R.id.activity_family_member_add_family_no_phone_ok_text).performClick();
        // A five-digit ID number is refused locally with a toast.
        assertEquals("请输入有效身份证号", ShadowToast.getTextOfLatestToast());

        cert.setText("110105491231002");
        a.findViewById(R.id.activity_family_member_add_family_no_phone_ok_text).performClick();
        Intent next = waitForStart(a, "111320");
        String sent = backend.requests("111320").get(0).body;
        assertTrue(sent, sent.contains("110105491231002") && sent.contains("\"relationCode\":\"01\""));
        assertEquals("添加家人成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void vaccinationListShowsTheMembersRecordsFromTheServer() throws Exception {
        // Two records, one dated by inoculation_time and one by istime, and both must become rows.
        backend.put("500014", "{\"total\":2,\"rows\":[{\"dic_name\":\"乙肝疫苗\",\"inoculation_time\":\"2018-03-05\"},"
                + "{\"dic_name\":\"卡介苗\",\"istime\":\"2018-04-10\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VaccinationsActivity.class)
                .putExtra("userId", "u9").putExtra("birthDate", "2018-01-01");
        VaccinationsActivity a = Robolectric.buildActivity(VaccinationsActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_vaccinations);
        // Up to 100 rounds of 50 ms until both rows appear.
        for (int i = 0; i < 100 && rows(list) < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rows(list));
        // The load asks for the member passed in as userId.
        assertTrue(backend.requests("500014").get(0).body.contains("u9"));
    }

    @Test
    public void aFailedVaccinationListLoadStopsLoading() throws Exception {
        backend.put("500014", FakeBackend.HTTP_ERROR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VaccinationsActivity.class)
                .putExtra("userId", "u9").putExtra("birthDate", "2018-01-01");
        Robolectric.buildActivity(VaccinationsActivity.class, intent).setup();
        // Taken right after setup, while the failing load is still in flight.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
    }

    @Test
    public void addingAVaccineGoesThroughTheFullListToTheChosenVaccinesRecord() throws Exception {
        // An empty records list; only the full vaccine list (500016) matters for this path.
        backend.put("500014", "{\"total\":0,\"rows\":[]}");
        backend.put("500016", "{\"total\":2,\"rows\":[{\"dicId\":\"d1\",\"dicName\":\"卡介苗\"},{\"dicId\":\"d3\",\"dicName\":\"乙肝疫苗\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VaccinationsActivity.class)
                .putExtra("userId", "u9").putExtra("birthDate", "2018-01-01");
        VaccinationsActivity first = Robolectric.buildActivity(VaccinationsActivity.class, intent).setup().get();
        first.findViewById(R.id.tv_add_vaccinations).performClick();
        SecondVaccinationActivity all = Robolectric.buildActivity(SecondVaccinationActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        ListView list = all.findViewById(R.id.lv_vaccinations);
        for (int i = 0; i < 100 && rows(list) < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rows(list));
        // Position 1 is the second vaccine, d3.
        list.performItemClick(null, 1, 1);
        Intent record = shadowOf(all).getNextStartedActivity();
        assertEquals(ModifyVaccinationActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("d3", record.getStringExtra("dicId"));
        // userId and birthDate come from the first screen's intent and are passed on through the
        // full list.
        assertEquals("u9", record.getStringExtra("userId"));
        assertEquals("2018-01-01", record.getStringExtra("birthDate"));
    }
}
