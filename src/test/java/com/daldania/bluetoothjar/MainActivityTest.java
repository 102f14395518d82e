/*
 * Runs the meter screen under Robolectric with Bluetooth LE reported as present and the adapter
 * switched on. It builds the options menu, starts a scan with the first button, and advances the
 * main looper's clock by eleven seconds before reading the latest toast.
 */
package com.daldania.bluetoothjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Menu;

import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The meter screen opens with its menu; with no meter near, the scan ends reporting that no device was found. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void scanWithNoMeterNearReportsNone() {
        // a phone with Bluetooth LE, switched on
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // RoboMenu gives onCreateOptionsMenu a menu to inflate into without a real action bar.
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_settings));

        a.findViewById(R.id.button1).performClick();
        // Runs every main-looper task scheduled within the next 11 seconds of looper time, without
        // waiting that long in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The text compared is the one the screen shows when a scan ends empty.
        assertEquals("没有扫描到任何设备", ShadowToast.getTextOfLatestToast());
    }
}
