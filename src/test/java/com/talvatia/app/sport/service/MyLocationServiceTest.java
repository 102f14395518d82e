/*
 * Starts MyLocationService with fine location granted, feeds a GPS fix through the shadow
 * LocationManager, and checks that the service broadcasts it as a movemap intent with latitude and
 * accuracy extras. After stopLocation, a second fix must add no broadcast, and the GPS provider
 * must have no location requests left.
 */
package com.talvatia.app.sport.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyLocationServiceTest {

    @Test
    public void eachFixIsBroadcastAsMovemapUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before startLocation, because requesting location updates needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyLocationService service = Robolectric.setupService(MyLocationService.class);
        service.startLocation();

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // Runs the listener callbacks posted to the main looper so the broadcast is sent.
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Takes the last intent, since other broadcasts may come before it.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("movemap", last.getAction());
        assertEquals(30.25, last.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(8f, last.getFloatExtra("accuracy", 0), 1e-6);

        service.stopLocation();
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The second fix must add no broadcast once updates are stopped.
        assertEquals(sent.size(), shadowOf(app).getBroadcastIntents().size());
        // Stopping must also remove the service's GPS update request.
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
