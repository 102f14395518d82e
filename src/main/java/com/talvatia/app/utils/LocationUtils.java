/*
 * Wraps an AMap location client set up for one high-accuracy fix with address lookup.
 * startLocation starts the client and arms a ten-second timer on the main looper. Whichever comes
 * first, a real result or the timer's failure result, cancels the timer, stops and destroys the
 * client and passes the result to the callback, so another fix needs a new instance.
 */
package com.talvatia.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德单次定位。带回调的构造方法立即开始定位；定位结果（成功或失败）回调一次，回调后释放定位客户端。
 * 定位客户端 10 秒内没有结果时，回调一个失败结果（ERROR_CODE_FAILURE_LOCATION）。
 */
public class LocationUtils implements AMapLocationListener {

    public interface LocationCallBack {
        void mapLocation(AMapLocation aMapLocation);
    }

    private final AMapLocationClient mClient;
    private LocationCallBack mCallBack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Builds a failure result, so callers handle a timeout like any other location error.
     */
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            AMapLocation failure = new AMapLocation("");
            failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            failure.setErrorInfo("定位超时");
            onLocationChanged(failure);
        }
    };

    public LocationUtils(Context context) {
        // The application context keeps the client from holding on to an activity.
        mClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once mode makes the client deliver a single fix.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mClient.setLocationOption(option);
        mClient.setLocationListener(this);
    }

    public LocationUtils(Context context, LocationCallBack callBack) {
        // The callback is stored before starting, so no result can arrive without a listener.
        this(context);
        mCallBack = callBack;
        startLocation();
    }

    /**
     * With the one-argument constructor, set this before startLocation; a result that arrives with
     * no callback is dropped.
     */
    public void setCallBack(LocationCallBack callBack) {
        mCallBack = callBack;
    }

    public void startLocation() {
        mClient.startLocation();
        mHandler.postDelayed(mTimeout, 10000);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null result is ignored and leaves the timer running.
        if (location == null) return;
        // Cancelling the timer first stops it from sending a second callback after a real result.
        mHandler.removeCallbacks(mTimeout);
        mClient.stopLocation();
        mClient.onDestroy();
        if (mCallBack != null) mCallBack.mapLocation(location);
    }
}
