/*
 * Two unrelated static helpers: a date difference in whole seconds, and a package-installed check
 * through PackageManager.
 */
package com.quatafen.shoptask.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Date;

/**
 * Date and installed-app checks of the goods countdowns and the account shortcuts.
 */
public class ComapreDateUtil {

    /**
     * Whole seconds from the first date to the second: positive while the second is still ahead,
     * e.g. 90061 for 25 h 1 min 1 s. The countdowns split it into hours, minutes and seconds.
     */
    public static long differentDaysByMillisecond(Date from, Date to) {
        // Integer division truncates toward zero, so 1999 ms gives 1 and -1500 ms gives -1; a
        // target already past yields a negative count.
        return (to.getTime() - from.getTime()) / 1000;
    }

    /** Whether an app with this package name is installed. */
    public static boolean isHaveApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which the catch
            // turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
