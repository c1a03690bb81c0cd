/*
 * Records the running Application in onCreate; getInstance returns null before that, for example
 * to code run while content providers are created.
 */
package com.quatafen.mvp.base;

import android.app.Application;

/**
 * The application, reachable from code that has no Context.
 */
public class MvpApp extends Application {

    private static MvpApp sInstance;

    public static MvpApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
