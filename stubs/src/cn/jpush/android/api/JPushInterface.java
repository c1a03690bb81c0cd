/*
 * Unlike the JPush SDK, no alias reaches a push server and no result callback follows.
 */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's entry point (not served by any registry here; an outside service):
 * no push server is reached; the alias set for this device is only kept in memory.
 */
public class JPushInterface {
    private static volatile String alias;

    private JPushInterface() {
    }

    /** Names this device by the alias; sequence tells the caller's requests apart. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
