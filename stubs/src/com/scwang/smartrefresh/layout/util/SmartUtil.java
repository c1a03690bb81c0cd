package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/**
 * Stand-in for the SmartRefreshLayout library's helpers (not served by any registry here):
 * dp to pixel conversion with the system display density.
 */
public class SmartUtil {

    /** Pixels for dpValue, rounded. */
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
