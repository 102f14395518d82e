/*
 * Builds Ly_HealthScore objects with Gson, passes each as the healthScore extra, and checks how
 * Ly_RiskFactorActivity lays out its sections, with no backend involved. The first score has two
 * abnormal items, one past-disease item and an empty personal list; the scroll view shows, lin_one
 * is hidden, and each item becomes one child view in its section. The second score has every count
 * at zero and no lists, and the screen hides the scroll view and shows the no-data layout.
 */
package com.talvatia.app.activity.healthriskfactor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.health.Ly_HealthScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The risk factors of a health score (parsed as the health index screen parses 111620): one section per kind, an empty kind hidden. */
@RunWith(RobolectricTestRunner.class)
public class Ly_RiskFactorActivityTest {

    /**
     * Reads the name text of child i of a section, where each list item was added as one child
     * view.
     */
    private static String name(ViewGroup section, int i) {
        return ((TextView) section.getChildAt(i).findViewById(R.id.tv_risk_factor_name)).getText().toString();
    }

    @Test
    public void showsEachKindOfRiskFactor() {
        // The first abnormal item uses the _l fields, the second only showDicName, showSourceText
        // and createTime, so the assertions cover both field sets.
        Ly_HealthScore score = new Gson().fromJson("{\"state\":\"suc\",\"abnormalNum\":2,\"diseaseGwNum\":1,\"diseasePersonalNum\":0,"
                + "\"diseasePersonalList\":[],"
                + "\"abnormalList\":[{\"showDicName\":\"血压偏高\",\"showDicName_l\":\"收缩压150mmHg\",\"sourceText_l\":\"体检\",\"createTime_l\":\"2025-05-03\"},"
                + "{\"showDicName\":\"吸烟\",\"showSourceText\":\"问卷\",\"createTime\":\"2025-05-01\"}],"
                + "\"diseaseGwList\":[{\"showDicName\":\"高血压\",\"showDicName_l\":\"高血压：三年\",\"sourceText_l\":\"问卷\",\"createTime_l\":\"2025-04-02\"}]}",
                Ly_HealthScore.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ly_RiskFactorActivity.class).putExtra("healthScore", score);
        Ly_RiskFactorActivity a = Robolectric.buildActivity(Ly_RiskFactorActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, a.findViewById(R.id.sv_scrollview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lin_one).getVisibility());
        ViewGroup abnormal = a.findViewById(R.id.lin_abnormal);
        assertEquals(2, abnormal.getChildCount());
        assertEquals("血压 收缩压150mmHg", name(abnormal, 0));
        // The source line puts 来源： before sourceText_l, here 体检.
        assertEquals("来源：体检", ((TextView) abnormal.getChildAt(0).findViewById(R.id.tv_risk_factor_source)).getText().toString());
        // The second item has no showDicName_l and its name shows empty.
        assertEquals("", name(abnormal, 1));
        // With no createTime_l, the second item's time still shows its createTime 2025-05-01.
        assertEquals("2025-05-01", ((TextView) abnormal.getChildAt(1).findViewById(R.id.tv_risk_factor_time)).getText().toString());
        ViewGroup past = a.findViewById(R.id.lin_diseasegw);
        // showDicName_l 高血压：三年 is shown as 高血压, two spaces, then 三年, with the full-width colon
        // gone.
        assertEquals("高血压  三年", name(past, 0));

        // a score without any factor shows the empty page
        Ly_HealthScore none = new Gson().fromJson("{\"abnormalNum\":0,\"diseaseGwNum\":0,\"diseasePersonalNum\":0}", Ly_HealthScore.class);
        // A fresh activity is built for the empty score rather than reusing the first one.
        a = Robolectric.buildActivity(Ly_RiskFactorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Ly_RiskFactorActivity.class).putExtra("healthScore", none)).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.sv_scrollview).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data_layout).getVisibility());
    }
}
