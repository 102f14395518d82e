/*
 * Exercises the health calculators end to end with a paused main looper, so each action that posts
 * work is followed by an explicit idle. open unpacks the bundled db.zip into the files directory,
 * then starts Cl_HealthToolsActivity with a "select" string that chooses the calculator. pick and
 * calculate act on the shared tools field, which each open call replaces. pick sets a value
 * through a row's number-picker dialog. calculate presses the shared button and, if a result
 * screen was started, builds that screen from the sent intent and returns its text. Tests check
 * the text expected for given inputs, and check that missing inputs start nothing.
 */
package com.talvatia.app.activity.healthtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.custom.RadialProgressWidget;
import com.talvatia.app.adapter.healthtools.Cl_HealthToolsFoodsAdapter;
import com.talvatia.app.view.coverflow.components.ui.containers.FeatureCoverFlow;
import com.talvatia.app.utils.ZIPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The calculators as the tools list opens them: Cl_HealthToolsActivity on "select", values picked
 * in the page's number dialogs, the shared button, then the result screen with what it was sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HealthCalculatorsTest.NoSandbox.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HealthCalculatorsTest {

    /** The food search drawer is a LocalActivityManager page; Robolectric's package manager can't say whether it is a sandbox activity. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandbox {
        /**
         * Shadow for the SDK sandbox check. Returning false for every intent lets the food search
         * page start inside the LocalActivityManager.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(android.content.Context context, Intent intent) {
            return false;
        }
    }

    /**
     * Replaced on each open call, so the helpers below always act on the most recently opened
     * calculator.
     */
    private Cl_HealthToolsActivity tools;

    private void open(int select) throws Exception {
        Application app = RuntimeEnvironment.getApplication(); // databases as the splash screen unpacks them
        // Must run before the activity is built, because the calculators read the unpacked
        // database files. The target is the app's files directory given as a string.
        ZIPUtils.UnZipFolder(app.getAssets().open("db.zip"), app.getFilesDir() + "");
        tools = Robolectric.buildActivity(Cl_HealthToolsActivity.class,
                new Intent().putExtra("select", String.valueOf(select))).setup().get();
        // With the looper paused, work posted during setup runs only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the row's picker dialog, turns its wheel to value, presses OK. */
    private void pick(int row, int value) {
        tools.findViewById(row).performClick();
        // The dialog is shown through posted work, so the looper is idled before the latest dialog
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.numberPicker3)).setValue(value);
        d.findViewById(R.id.btn_ok2).performClick();
    }

    /** Presses the shared button; returns the result screen's text, or null when nothing opened. */
    private String calculate() {
        // getNextStartedActivity removes the intent it returns. Each call therefore sees only what
        // this press started, and null means nothing opened, for example when an input is missing.
        tools.findViewById(R.id.toolsCancleBtn).performClick();
        Intent sent = shadowOf(tools).getNextStartedActivity();
        if (sent == null) return null;
        // The result screen is built from the exact intent the calculator sent, so its text
        // reflects the extras that were passed.
        Jq_ShowDialActivity result = Robolectric.buildActivity(Jq_ShowDialActivity.class, sent).setup().get();
        return ((TextView) result.findViewById(R.id.show_dial_text)).getText().toString();
    }

    @Test
    public void medicalResourcesListTheHospitalsOfTheProvincePicked() throws Exception {
        open(1);
        // Index 0 of the province wheel is 北京市.
        pick(R.id.ll_province_name, 0);
        assertEquals("北京市", ((TextView) tools.findViewById(R.id.tv_province)).getText().toString());
        tools.findViewById(R.id.toolsCancleBtn).performClick();
        Intent sent = shadowOf(tools).getNextStartedActivity();
        assertEquals(Cl_healthToolsMedicalResultActivity.class.getName(), sent.getComponent().getClassName());
        // Three hospital entries are sent for that province, and each one starts with its name
        // label.
        assertEquals(3, sent.getStringArrayListExtra("list").size());
        assertTrue(sent.getStringArrayListExtra("list").get(0).startsWith("名称:北京"));
    }

    @Test
    public void standardWeight() throws Exception {
        open(0);
        assertNull(calculate()); // no height yet
        // Height alone is enough here; sex has a default, so this pick is what lets the button
        // start a result.
        pick(R.id.ll_tools_weight_height, 170);
        assertEquals("您的正常体重范围为: 54~66 kg", calculate()); // sex left unpicked counts as 女
        tools.findViewById(R.id.tv_tools_weight_men).performClick();
        assertEquals("您的正常体重范围为: 56~69 kg", calculate()); // base 63, not (int) 62.99…
    }

    @Test
    public void bodyMassIndex() throws Exception {
        open(2);
        pick(R.id.ll_tools_bmi_weight, 70);
        assertNull(calculate()); // no height yet
        pick(R.id.ll_tools_bmi_height, 175);
        // 70 / 1.75² = 22.86, shown to one decimal as 22.9. With 50 kg, 50 / 3.0625 = 16.33 gives
        // 16.3 and the underweight text.
        assertEquals("您的BMI为:22.9，体重正常。", calculate());
        pick(R.id.ll_tools_bmi_weight, 50);
        assertEquals("您的BMI为:16.3，偏瘦体重,需要增重", calculate());
    }

    @Test
    public void heartRate() throws Exception {
        open(4);
        pick(R.id.ll_tools_rate, 70);
        assertNull(calculate()); // no age yet
        pick(R.id.ll_tools_rate_age, 30);
        // A resting rate of 70 and an age of 30 give the range 142~160. Both must be picked before
        // the button starts anything.
        assertEquals("您的有氧运动最佳心率区间为: 142~160次/分钟", calculate());
    }

    @Test
    public void basalMetabolismAndDailyEnergy() throws Exception {
        // Calculators 3 and 6 share the same three input rows; only the result's lead text
        // differs. Each result is cut at its first colon before comparing: full-width "：" for 3,
        // ASCII ":" for 6.
        for (int select : new int[]{3, 6}) {
            open(select);
            pick(R.id.ll_tools_bmr_weight, 60);
            pick(R.id.ll_tools_bmr_heignt, 170);
            assertNull(calculate()); // no age yet
            pick(R.id.ll_tools_bmr_age, 30);
            String result = calculate();
            assertEquals(select == 3 ? "您的基础代谢率为" : "您一天的能量摄入需求量为", result.substring(0, result.indexOf(select == 3 ? "：" : ":")));
        }
    }

    @Test
    public void waistHipRatio() throws Exception {
        open(11);
        pick(R.id.ll_tools_whr_weight, 80);
        assertNull(calculate()); // no hip yet
        pick(R.id.ll_tools_whr_heignt, 95);
        // 80 / 95 = 0.842, shown as 0.84. The first 11 characters cover the label and the ratio
        // and leave out the verdict that follows.
        assertEquals("您的腰臀比为:0.84", calculate().substring(0, 11));
    }

    @Test
    public void waistHipRatioJudgesWomenFromAbove08() throws Exception {
        open(11);
        pick(R.id.ll_tools_whr_weight, 80);
        pick(R.id.ll_tools_whr_heignt, 95);
        tools.findViewById(R.id.tv_tools_whr_woman).performClick();
        // With the same ratio of 0.84, choosing woman gives the abdominal-obesity verdict and
        // choosing man does not. The test name ties the women's verdict to a ratio above 0.8.
        assertEquals("您的腰臀比为:0.84.有腹部肥胖,需要减肥", calculate());
        tools.findViewById(R.id.tv_tools_whr_men).performClick();
        assertEquals("您的腰臀比为:0.84.没有腹部肥胖", calculate());
    }

    /** The sport comes back from the sport list the row opens (first sport of WellKool.db: 散步). */
    private void pickFirstSport(int row) {
        // This row starts the sport list activity instead of opening a dialog.
        tools.findViewById(row).performClick();
        Intent list = shadowOf(tools).getNextStartedActivity();
        Jq_SportStyleActivity style = Robolectric.buildActivity(Jq_SportStyleActivity.class, list).setup().get();
        ListView sports = (ListView) style.findViewById(R.id.foodmap_listview);
        // Clicking item 0 picks the first sport and sets the list activity's result intent.
        sports.performItemClick(null, 0, 0);
        Intent picked = shadowOf(style).getResultIntent();
        // Passing back the intent the row started lets Robolectric match the result to its request
        // code, as if the list had finished.
        shadowOf(tools).receiveResult(list, Activity.RESULT_OK, picked);
    }

    @Test
    public void sportEnergyAndOneKilogram() throws Exception {
        open(10);
        pick(R.id.toolsSportWeightLayout, 60);
        pickFirstSport(R.id.toolsSportStyleLayout);
        assertNull(calculate()); // no time yet
        pick(R.id.toolsSportTimeLayout, 30);
        // 3.5 × 3.5 × 60 / 200 = 3.675 kcal a minute. Over 30 minutes that is 110.25, shown as
        // 110.3.
        assertEquals("消耗能量:110.3千卡", calculate()); // 60 kg walking (3.5 MET) 30 minutes

        // Reopening replaces tools with a fresh calculator. Its per-minute result is the same
        // 3.675 rounded to 3.7.
        open(8);
        pick(R.id.ll_tools_one_weigth, 60);
        assertNull(calculate()); // no sport yet
        pickFirstSport(R.id.ll_tools_one_style);
        assertEquals("每分钟消耗：3.7千卡", calculate());
    }

    @Test
    public void beautyIndex() throws Exception {
        open(12);
        assertNull(calculate()); // nothing measured yet
        int[] rows = {R.id.ll_height, R.id.ll_yao_wei, R.id.ll_tun_wei, R.id.ll_xiong_wei, R.id.ll_bi_wei, R.id.ll_da_tui_wei, R.id.ll_xiao_tui_wei};
        int[] cm = {165, 64, 90, 86, 26, 52, 34};
        // Each of the seven rows is given the value at the same index in cm.
        for (int k = 0; k < rows.length; k++) pick(rows[k], cm[k]);
        // The first 8 characters are the label and its colon; the index value after it is not
        // checked.
        assertEquals("您的美女指数为:", calculate().substring(0, 8));
    }

    @Test
    public void toolsListOpensThePickedTool() {
        HealthToolsActivity list = Robolectric.buildActivity(HealthToolsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tool list is the first child of the content frame. Clicking position 2 opens the
        // calculator with select "2", the same string open(2) uses.
        ListView tools = (ListView) ((android.view.ViewGroup) list.findViewById(R.id.fl_content_tools)).getChildAt(0);
        tools.performItemClick(null, 2, 2);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Cl_HealthToolsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("select"));
    }

    @Test
    public void selectorPicksTheFoodToolAndTheSearchDrawerSwitchesItsFoodType() throws Exception {
        open(0);
        // Opens the tool selector. Its result is fed back below through receiveResult, using the
        // intent it was started with.
        tools.findViewById(R.id.toolsAddLayout).performClick();
        Intent sent = shadowOf(tools).getNextStartedActivity();
        Cl_HealthToolsSelectActivity select = Robolectric.buildActivity(Cl_HealthToolsSelectActivity.class, sent).setup().get();
        select.findViewById(R.id.toolsFoodText).performClick();
        // Picking the food tool finishes the selector with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(tools).receiveResult(sent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The food tool replaces the standard-weight page: it has a new title and a cover flow
        // whose first food is 米饭.
        assertEquals("食物重量图谱", ((TextView) tools.findViewById(R.id.tv_helth_tools_tutle)).getText().toString());
        FeatureCoverFlow flow = (FeatureCoverFlow) tools.findViewById(R.id.coverflow);
        assertEquals("米饭", ((Cl_HealthToolsFoodsAdapter) flow.getAdapter()).getItem(0).getFood_Name());

        ViewGroup drawer = (ViewGroup) tools.findViewById(R.id.menuLayout);
        // The drawer's first child is the embedded search page's decor view, so the type list is
        // looked up inside it rather than on the activity.
        ListView types = (ListView) drawer.getChildAt(0).findViewById(R.id.listView); // inside the search page's own decor view
        View fruit = types.getAdapter().getView(1, null, types); // 水果
        // Clicking row 1's title, then item 1 of that row's grid, picks a food type from 水果.
        fruit.findViewById(R.id.itemTitle).performClick();
        GridView grid = (GridView) fruit.findViewById(R.id.itemGridView);
        ((ViewGroup) grid.getAdapter().getView(1, null, grid)).findViewById(R.id.textview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Cl_HealthToolsFoodsAdapter shown = (Cl_HealthToolsFoodsAdapter) flow.getAdapter();
        // After the pick, the cover flow lists two foods and the second is 香蕉.
        assertEquals(2, shown.getCount());
        assertEquals("香蕉", shown.getItem(1).getFood_Name());
    }

    @Test
    public void basalMetabolismRingsKeepTheAgeForTheResult() {
        Jq_BaseMetabolismActivity bmr = Robolectric.buildActivity(Jq_BaseMetabolismActivity.class).setup().get();
        ((RadialProgressWidget) bmr.findViewById(R.id.circle_ring)).setValue(100f, true); // height 120
        // Only the height ring is moved, yet the age sent is 30.
        bmr.findViewById(R.id.btn_dailyenergy_energy).performClick();
        Intent sent = shadowOf(bmr).getNextStartedActivity();
        assertEquals(30, sent.getIntExtra("age", 0));
        assertEquals(120.0f, sent.getFloatExtra("height", 0), 0.001f);
    }

    @Test
    public void standardWeightRingsGiveAHeightWithOneDecimalPoint() {
        Jq_StandardWeightActivity sw = Robolectric.buildActivity(Jq_StandardWeightActivity.class).setup().get();
        ((RadialProgressWidget) sw.findViewById(R.id.small_circle_ring)).setValue(7f, true);
        // Each ring change is followed by idling, so its posted update lands before the next
        // change.
        shadowOf(Looper.getMainLooper()).idle();
        ((RadialProgressWidget) sw.findViewById(R.id.circle_ring)).setValue(60f, true);
        shadowOf(Looper.getMainLooper()).idle();
        sw.findViewById(R.id.btn_standardweight_height).performClick();
        Intent sent = shadowOf(sw).getNextStartedActivity();
        assertEquals(Jq_ShowDialActivity.class.getName(), sent.getComponent().getClassName());
        // The small ring at 7 and the large ring at 60 combine into a height shown to one decimal,
        // 167.7.
        assertEquals("167.7", ((TextView) sw.findViewById(R.id.standardweight_height)).getText().toString());
    }
}
