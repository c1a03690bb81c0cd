/*
 * Static helpers over the Android framework. getParentFile relies on MvpApp.getInstance, so it
 * works only after the application's onCreate has run.
 */
package com.quatafen.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;
import com.quatafen.mvp.base.MvpApp;

import java.io.File;

/**
 * Device helpers: network state, screen size, status bar height and the download folder.
 */
public class CommonUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getScreenWidth(Context context) {
        // The width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Gives a placeholder view the status bar's height, for screens drawn under the bar. */
    public static void setViewStatusHeight(Activity activity, View view) {
        // The view must already have layout params, that is, sit in a parent; otherwise this
        // throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        view.setLayoutParams(params);
    }

    /** The app's folder for downloaded files. */
    public static File getParentFile() {
        // External storage may be unavailable, in which case the folder falls back to internal
        // storage. mkdirs leaves an existing folder as it is.
        File dir = MvpApp.getInstance().getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(MvpApp.getInstance().getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir;
    }
}
