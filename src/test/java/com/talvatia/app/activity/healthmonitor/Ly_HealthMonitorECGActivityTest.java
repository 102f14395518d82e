/*
 * Opens the ECG screen directly from a history entry and an empty file path, with no backend. It
 * checks that the time and heart-rate labels are built from the entry, and that the loading
 * indicator is gone when there is no image to load.
 */
package com.talvatia.app.activity.healthmonitor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Ly_HealthMonitorECGActivityTest {

    @Test
    public void opensWithTheHistoryEntryAndHidesLoadingWithoutImage() {
        Cl_HealthMonitorHistoryEntity entity = new Cl_HealthMonitorHistoryEntity();
        entity.setMeasureTime("2018-06-01 08:30");
        entity.setValueNumber("72");
        entity.setDicUnit("次/分");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ly_HealthMonitorECGActivity.class);
        // This putExtra call compiles only because the entity is Serializable or Parcelable.
        intent.putExtra("entity", entity);
        // An empty filePath is the no-image case that the last assertion relies on.
        intent.putExtra("filePath", "");
        Ly_HealthMonitorECGActivity activity = Robolectric.buildActivity(Ly_HealthMonitorECGActivity.class, intent).setup().get();

        assertEquals("2018-06-01 08:30", ((TextView) activity.findViewById(R.id.tv_ecg_time)).getText().toString());
        // The value label joins 心率：, valueNumber and dicUnit: 72 and 次/分 give 心率：72次/分.
        assertEquals("心率：72次/分", ((TextView) activity.findViewById(R.id.tv_ecg_value)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progressBar).getVisibility());
    }
}
