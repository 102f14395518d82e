/*
 * A bound service that turns GPS fixes into broadcasts. Clients bind, get the instance through
 * StepBinder, and call startLocation and stopLocation. Each fix received through the
 * LocationListener callback is sent out as a broadcast intent. Updates also stop when the service
 * is destroyed.
 */
package com.talvatia.app.sport.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Location of a run (运动轨迹): while started, each GPS fix is broadcast as action "movemap" with
 * latitude, longitude, accuracy and locationType (1: GPS), which MovePathMapActivity draws.
 */
public class MyLocationService extends Service implements LocationListener {

    private static final long INTERVAL_MS = 2000;
    /**
     * Returned on every bind so that clients in the same process can call the service's methods
     * directly.
     */
    private final IBinder binder = new StepBinder();
    private LocationManager locationManager;

    public class StepBinder extends Binder {
        public MyLocationService getService() {
            return MyLocationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        // The manager is fetched lazily and then kept, so calling stopLocation before any start
        // does nothing.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            // Asks for fixes at most every 2000 ms with a minimum distance of 0, so a runner
            // standing still keeps getting updates. Calling again with the same listener replaces
            // the earlier request instead of adding a second one.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL_MS, 0, this);
        } catch (RuntimeException e) {
            // no GPS provider or no permission: the map just shows no track
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onDestroy() {
        // Removing updates here stops the location manager from calling this listener after the
        // service is gone.
        stopLocation();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent("movemap");
        // The extras are typed: latitude and longitude are double, accuracy is float and
        // locationType is int. Receivers must read them with the matching getters.
        intent.putExtra("latitude", location.getLatitude());
        intent.putExtra("longitude", location.getLongitude());
        intent.putExtra("accuracy", location.getAccuracy());
        intent.putExtra("locationType", 1);
        sendBroadcast(intent);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
