/*
 * Opens FamilyMemberFragment against a FakeBackend that serves one related member and that
 * member's health data, then selects the member and checks the health rows. eachRowOpensItsItem
 * taps every row and checks the started screen. Rows matching PAGES are checked against that
 * table; all other rows are checked against the monitoring screens. It and LIFE_VALUES are public
 * so other tests can reuse them.
 */
package com.talvatia.app.fragment.friendchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.fragment.homepage.FamilyMemberFragment;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A family member's health page as the family list opens it: one row per health item, each opening its own item. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberScoreTest {

    /**
     * A monitoring entry with code "0" and an empty value and time. It is reused for every
     * single-value item and for all four bloodFat entries.
     */
    private static final String LV = "{\"dicCode\":\"0\",\"value\":\"\",\"measureTime\":\"\"}";
    /** A member's health data with every item present and nothing recorded yet (771034, 771007). */
    public static final String LIFE_VALUES = "{\"evaluatePaper\":{},\"tcmPaper\":{},\"ACharacterPaper\":{},\"pressurePaper\":{},"
            + "\"healthInfo\":{},\"medicalInfo\":{},\"medicineRecordInfo\":{},\"caseInfo\":{},\"hospitalInfo\":{},"
            + "\"interveneInfo\":{},\"prescInfo\":{},\"vaccinInfo\":{},\"sportInfo\":{},\"dietInfo\":" + LV
            + ",\"bmiInfo\":" + LV + ",\"weightInfo\":" + LV + ",\"heightInfo\":" + LV + ",\"waistInfo\":" + LV
            + ",\"temperatureInfo\":" + LV + ",\"heartRate\":" + LV + ",\"spo2Info\":" + LV + ",\"bloodGlu\":" + LV
            + ",\"bloodFat\":[" + LV + "," + LV + "," + LV + "," + LV + "],\"bloodPressureInfo\":["
            + "{\"dicCode\":\"10018\",\"value\":\"120\"},{\"dicCode\":\"10023\",\"value\":\"80\"}]}";

    /** Screen (and questionnaire list type) each non-monitoring row opens; 用药记录 and 住院病史 have no screen. */
    private static final String[][] PAGES = {{"慢病风险评估|健康风险评估", "healthassessmentfileplan.Cl_HealthWenjuanListActivity", "1"},
            {"中医体质辨识|中医评估", "healthassessmentfileplan.Cl_HealthWenjuanListActivity", "2"},
            {"A型性格评估", "healthassessmentfileplan.Cl_HealthWenjuanListActivity", "3"},
            {"PSTRI压力评估|压力评估", "healthassessmentfileplan.Cl_HealthWenjuanListActivity", "4"},
            {"个性化健康管理处方", "healthassessmentfileplan.Cl_HealthWenjuanListActivity", "6"},
            {"健康档案", "healthmessage.HealthArchivesActivity", "0"}, {"体检档案", "healthmessage.TestArchivesActivity", "0"},
            {"病历记录", "healthmessage.HealthMedicalRecordActivity", "0"}, {"健康计划", "healthassessmentfileplan.Wyw_HealthPlanActivity", "0"},
            {"预防接种", "friendchat.VaccinationsActivity", "0"}, {"用药记录|住院病史", null, null}};

    /** Taps every row; each opens its own page for the user the page shows, a monitoring row under the row's own name. */
    public static void eachRowOpensItsItem(android.app.Activity a, ViewGroup rows, int nameId, String userId) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The row's name selects what is expected. Each PAGES name is a regular expression, so
            // one entry can cover alternative titles joined by |.
            String name = ((TextView) row.findViewById(nameId)).getText().toString();
            row.findViewById(R.id.re_item).performClick();
            Intent open = shadowOf(a).getNextStartedActivity();
            String[] page = null;
            // There is no break, so if several entries matched, the last one would win.
            for (String[] p : PAGES) {
                if (name.matches(p[0])) page = p;
            }
            // A name that matches no entry is a monitoring row. 身高/体重 and 体重指数 open the weight
            // tool, 运动 opens the sport screen, and every other name opens the shared monitor
            // screen.
            if (page == null) {
                assertEquals("com.talvatia.app.activity." + (name.matches("身高/体重|体重指数") ? "healthtools.Wjh_WeightToolsActivity"
                        : "healthmonitor." + (name.equals("运动") ? "Zjf_SportActivity" : "Zjf_OtherMonitorActivity")),
                        open.getComponent().getClassName());
                MonitorEntity item = (MonitorEntity) open.getSerializableExtra("monitorEntity");
                // The MonitorEntity carries the row's name, except that 身高/体重 is passed as 体重指数.
                assertEquals(name.equals("身高/体重") ? "体重指数" : name, item.getName());
            } else if (page[1] == null) {
                // Rows with no screen start nothing, so the intent is null, and continue skips the
                // userId check.
                assertNull(name, open);
                continue;
            } else {
                assertEquals(name, "com.talvatia.app.activity." + page[1], open.getComponent().getClassName());
                // Questionnaire rows pass their list type, so 中医体质辨识 gives 2. Other rows expect 0,
                // the default when there is no extra.
                assertEquals(name, Integer.parseInt(page[2]), open.getIntExtra("type", 0));
            }
            // Every screen opened from a row carries the selected member's id.
            assertEquals(name, userId, open.getStringExtra("userId"));
        }
    }

    @Test
    public void adultMemberGetsAllTwentyFourRowsAndEachOpensItsItem() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // The logged-in user is "me", so expecting "u2" proves that the page uses the selected
            // member.
            PrefUtilsData.setUserId("me");
            // The member-list reply holds one related member in listInfo and nothing in listInfo2.
            backend.put("111311", "{\"listInfo\":[{\"userId\":\"u2\",\"name\":\"王二\",\"relationName\":\"父亲\",\"age\":40,\"photomiddle\":\"\","
                    + "\"gender\":1,\"birthDate\":\"1986-01-01\",\"certState\":1}],\"listInfo2\":[]}");
            backend.put("771034", LIFE_VALUES);
            FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FamilyMemberFragment()).commitNow();
            Waits.waitForRequest(backend, "111311");
            RecyclerView members = a.findViewById(R.id.family_member_recyclerview);
            // A one-member reply gives two strip items, and the member sits at position 1.
            Waits.waitFor(() -> members.getAdapter().getItemCount() == 2);
            // Measure and layout create the view holders that findViewHolderForAdapterPosition
            // looks up.
            members.measure(0, 0);
            members.layout(0, 0, 1000, 200);
            // Clicking the member starts the health-data request that the next wait watches for.
            members.findViewHolderForAdapterPosition(1).itemView.performClick();
            Waits.waitForRequest(backend, "771034");
            ViewGroup rows = a.findViewById(R.id.lin_health_data);
            // The rows are added after the reply arrives, so the test waits until all 24 exist.
            Waits.waitFor(() -> rows.getChildCount() == 24);

            assertEquals(24, rows.getChildCount());
            // The first and last rows pin the order: 慢病风险评估 comes first and 血氧饱和度 last.
            assertEquals("慢病风险评估", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_middle_health_name)).getText().toString());
            assertEquals("血氧饱和度", ((TextView) rows.getChildAt(23).findViewById(R.id.tv_middle_health_name)).getText().toString());
            eachRowOpensItsItem(a, rows, R.id.tv_middle_health_name, "u2");
        } finally {
            backend.stop();
        }
    }
}
