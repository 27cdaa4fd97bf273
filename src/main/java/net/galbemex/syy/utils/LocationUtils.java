/*
 * Wraps one AMap location client per process and delivers fixes to a single listener supplied by
 * the caller, either once or repeatedly. startLocation records the mode, replaces any running
 * client with a freshly configured one, and attaches an internal listener. That listener forwards
 * each non-null fix and, in one-shot mode, stops the client after the first fix.
 * setLocationListener must be called before the first fix arrives, and destroyLocation releases
 * the client.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtils {
    private Context mContext;
    private boolean isRealTimeLoc = false;
    private AMapLocationClient mlocationClient;
    private AMapLocationListener locationListener;
    private LocationUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    private static LocationUtils instance = null;

    /**
     * Creates the shared instance on the first call; later calls ignore their context. Only the
     * application context is kept, so a passed Activity is not retained.
     */
    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context.getApplicationContext());
        }
        return instance;
    }

    private void initLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位请求超时时间，
        mOption.setHttpTimeOut(30000);
        //设置是否返回地址信息
        mOption.setNeedAddress(true);
        // 是否使用缓存定位，GPS信号弱的时候尽量开启
        mOption.setLocationCacheEnable(false);
        // 非实时定位时只定位一次
        mOption.setOnceLocation(!isRealTimeLoc);
        //设置定位间隔,单位毫秒
        mOption.setInterval(3000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mOption);
    }

    /*************开始定位*************/
    public void startLocation(boolean isRealTime) {
        isRealTimeLoc = isRealTime;
        // A new client is built on each start, so the one-shot option follows isRealTime. The
        // previous one is stopped and destroyed first.
        destroyLocation();
        initLocation();
        // 设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null) {
                    return;
                }
                locationListener.onLocationChanged(aMapLocation);
                Log.i("LocationUtils", aMapLocation.getAddress());
                // In one-shot mode the client is stopped here but kept, so destroyLocation is
                // still needed to free it.
                if (!isRealTimeLoc) {
                    mlocationClient.stopLocation();
                }
            }
        });
        mlocationClient.startLocation();
    }

    public void destroyLocation() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        locationListener = listener;
    }
}
