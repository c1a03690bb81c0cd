/*
 * Unlike AMap's client, which by default keeps locating in the background at the option's
 * interval, startLocation answers once, at once, from system properties, and options are ignored.
 */
package com.amap.api.location;

import android.content.Context;

/**
 * Stand-in for the AMap location SDK's client (not served by any registry here; an outside
 * service): no positioning hardware or network is used. startLocation tells the listener, at once
 * and on the caller's thread, the place that the Java system properties amap.province, amap.city,
 * amap.district and amap.adcode give (error code 0); without amap.city it answers a failure
 * (error code 12) instead.
 */
public class AMapLocationClient {
    private static final int ERROR_NO_LOCATION = 12;

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The stand-in reads no option. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        if (listener == null) {
            return;
        }
        String city = System.getProperty("amap.city");
        AMapLocation location;
        if (city == null || city.isEmpty()) {
            location = new AMapLocation(ERROR_NO_LOCATION,
                    "定位失败 错误详细信息:no location source (system property amap.city is not set)",
                    "", "", "", "");
        } else {
            location = new AMapLocation(0, "success", System.getProperty("amap.province", ""), city,
                    System.getProperty("amap.district", ""), System.getProperty("amap.adcode", ""));
        }
        listener.onLocationChanged(location);
    }

    /** Locating is one answer a start, so there is nothing running to stop. */
    public void stopLocation() {
    }

    /** Lets go of the listener; the client tells nobody after this. */
    public void onDestroy() {
        listener = null;
    }
}
