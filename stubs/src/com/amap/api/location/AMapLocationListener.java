package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's listener (not served by any registry here; an outside
 * service): told each location result, failures included.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
