package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

/**
 * Stand-in for the RxPermissions library (not served by any registry here): answers with the state
 * Android reports for the permissions now, through ContextCompat.checkSelfPermission. It shows no
 * request dialog of its own.
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits once: true when every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        // With no permissions at all this stub emits true, where RxPermissions throws an
        // IllegalArgumentException.
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
