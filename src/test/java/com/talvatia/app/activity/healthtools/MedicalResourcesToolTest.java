package com.talvatia.app.activity.healthtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.ZIPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tool selector's 全国医疗资源查询 entry opens the organisation search, whose pickers read the bundled database. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HealthCalculatorsTest.NoSandbox.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MedicalResourcesToolTest {

    @Test
    public void theSelectorsMedicalEntryOpensTheOrganisationSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication(); // databases as the splash screen unpacks them
        ZIPUtils.UnZipFolder(app.getAssets().open("db.zip"), app.getFilesDir() + "");
        Cl_HealthToolsActivity tools = Robolectric.buildActivity(Cl_HealthToolsActivity.class,
                new Intent().putExtra("select", "0")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tools.findViewById(R.id.toolsAddLayout).performClick();
        Intent sent = shadowOf(tools).getNextStartedActivity();
        Cl_HealthToolsSelectActivity select = Robolectric.buildActivity(Cl_HealthToolsSelectActivity.class, sent).setup().get();
        select.findViewById(R.id.toolsMedicalText).performClick();
        shadowOf(tools).receiveResult(sent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(tools).getNextStartedActivity();
        assertEquals(Jq_MedicalResourcesActivity.class.getName(), opened.getComponent().getClassName());
        Jq_MedicalResourcesActivity search = Robolectric.buildActivity(Jq_MedicalResourcesActivity.class, opened).setup().get();
        assertEquals(app.getString(R.string.medicalresources), ((TextView) search.findViewById(R.id.fragment_head_text)).getText().toString());
        search.findViewById(R.id.tv_province_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog provinces = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(provinces.getListView().getCount() > 0);
    }
}
