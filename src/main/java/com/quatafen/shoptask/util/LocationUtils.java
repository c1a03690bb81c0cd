/*
 * Starts AMap location updates for an activity and hands each result to the caller's listener. One
 * client and one forwarding listener live in static fields shared by all calls. The first call
 * creates the client and observes that activity's lifecycle, and later calls reuse both while
 * swapping in the newest caller listener. Destroying that activity stops and releases the client
 * and clears all three fields, so the next call rebuilds everything. Failed results are forwarded
 * first, then logged and shown as a toast.
 */
package com.quatafen.shoptask.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;

import java.lang.ref.WeakReference;

public class LocationUtils {
    public static LocationUtils instance;

    /**
     * Creates the instance lazily. The location state is static, so any instance acts on the same
     * client.
     */
    public static LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    private static AMapLocationClient mLocationClient = null;
    private static AMapLocationListener singleListener = null;
    private static AMapLocationListener callerListener = null;

    public void startLocation(final WeakReference<AppCompatActivity> appCompatActivity, final AMapLocationListener aMapLocationListener) {
        if (mLocationClient == null) {
            // The weak reference must still hold the activity on this first call, because both the
            // client and the lifecycle observer use it.
            mLocationClient = new AMapLocationClient(appCompatActivity.get());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            if (null != mLocationClient) {
                mLocationClient.setLocationOption(option);
            }

            // Only the activity from the call that created the client is observed. An activity
            // passed on a later call does not release the client when it is destroyed.
            appCompatActivity.get().getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        if (mLocationClient != null) {
                            mLocationClient.stopLocation();
                            mLocationClient.onDestroy();
                            mLocationClient = null;
                            singleListener = null;
                            callerListener = null;
                        }
                    }
                }
            });
        }
        // The listener is built once and forwards results to the listener passed on the latest
        // call.
        callerListener = aMapLocationListener;
        if (singleListener == null) {
            singleListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        if (callerListener != null) {
                            callerListener.onLocationChanged(aMapLocation);
                        }
                        // The caller has already received the result, so a non-zero error code
                        // only adds logging and a toast.
                        if (aMapLocation.getErrorCode() != 0) {
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                            // The toast shows the text after the last detail marker, or the whole
                            // error info if there is no marker. Only an info made of nothing but
                            // markers splits to an empty array and gets the plain failure toast.
                            String[] tempSplitArray = aMapLocation.getErrorInfo().split("错误详细信息:");
                            if (tempSplitArray.length > 0) {
                                ToastUtils.showShort("定位失败:" + tempSplitArray[tempSplitArray.length - 1]);
                            } else {
                                ToastUtils.showShort("定位失败");
                            }
                        }
                    }
                }
            };
        }
        mLocationClient.setLocationListener(singleListener);
        mLocationClient.startLocation();
    }
}
