package com.talvatia.app.activity.healthtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The calculators as the tools list opens them: Cl_HealthToolsActivity on "select", values picked
 * in the page's number dialogs, the shared button, then the result screen with what it was sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HealthCalculatorsTest {

    private Cl_HealthToolsActivity tools;

    private void open(int select) {
        tools = Robolectric.buildActivity(Cl_HealthToolsActivity.class,
                new Intent().putExtra("select", String.valueOf(select))).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the row's picker dialog, turns its wheel to value (the wheel keeps to its range), presses OK. */
    private void pick(int row, int value) {
        tools.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.numberPicker3)).setValue(value);
        d.findViewById(R.id.btn_ok2).performClick();
    }

    /** Presses the shared button; returns the result screen's text, or null when nothing opened. */
    private String calculate() {
        tools.findViewById(R.id.toolsCancleBtn).performClick();
        Intent sent = shadowOf(tools).getNextStartedActivity();
        if (sent == null) return null;
        Jq_ShowDialActivity result = Robolectric.buildActivity(Jq_ShowDialActivity.class, sent).setup().get();
        return ((TextView) result.findViewById(R.id.show_dial_text)).getText().toString();
    }

    @Test
    public void standardWeight() {
        open(0);
        assertNull(calculate()); // no height yet
        pick(R.id.ll_tools_weight_height, 170);
        assertEquals("您的正常体重范围为: 56~69 kg", calculate());
    }

    @Test
    public void bodyMassIndex() {
        open(2);
        pick(R.id.ll_tools_bmi_weight, 70);
        assertNull(calculate()); // no height yet
        pick(R.id.ll_tools_bmi_height, 175);
        assertEquals("您的BMI为:22.9，体重正常。", calculate());
        pick(R.id.ll_tools_bmi_height, 400); // past the wheel's 260 cm
        assertEquals("您的BMI为:10.4，偏瘦体重,需要增重", calculate());
    }

    @Test
    public void heartRate() {
        open(4);
        pick(R.id.ll_tools_rate, 70);
        assertNull(calculate()); // no age yet
        pick(R.id.ll_tools_rate_age, 30);
        assertEquals("您的有氧运动最佳心率区间为: 142~160次/分钟", calculate());
    }

    @Test
    public void basalMetabolismAndDailyEnergy() {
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
    public void waistHipRatio() {
        open(11);
        pick(R.id.ll_tools_whr_weight, 80);
        assertNull(calculate()); // no hip yet
        pick(R.id.ll_tools_whr_heignt, 95);
        assertEquals("您的腰臀比为:0.84", calculate().substring(0, 11));
    }
}
