package com.talvatia.app.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德单次定位。带回调的构造方法立即开始定位；只有定位成功（errorCode 为 0）才回调，回调后释放定位客户端。
 */
public class LocationUtils implements AMapLocationListener {

    public interface LocationCallBack {
        void mapLocation(AMapLocation aMapLocation);
    }

    private final AMapLocationClient mClient;
    private LocationCallBack mCallBack;

    public LocationUtils(Context context) {
        mClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mClient.setLocationOption(option);
        mClient.setLocationListener(this);
    }

    public LocationUtils(Context context, LocationCallBack callBack) {
        this(context);
        mCallBack = callBack;
        startLocation();
    }

    public void setCallBack(LocationCallBack callBack) {
        mCallBack = callBack;
    }

    public void startLocation() {
        mClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) return;
        mClient.stopLocation();
        mClient.onDestroy();
        if (mCallBack != null) mCallBack.mapLocation(location);
    }
}
