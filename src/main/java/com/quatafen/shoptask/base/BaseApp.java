/*
 * Application class that starts the utility library as soon as the app is created.
 */
package com.quatafen.shoptask.base;

import com.blankj.utilcode.util.Utils;
import com.quatafen.mvp.base.MvpApp;

/**
 * The application: sets up the utility library that the screens' toasts and saved settings use.
 */
public class BaseApp extends MvpApp {

    public static BaseApp getInstance() {
        // The cast succeeds only while the instance held by MvpApp is a BaseApp.
        return (BaseApp) MvpApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the parent setup so that the library's utilities work for every screen that
        // follows.
        Utils.init(this);
    }
}
