package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the JPush SDK's service (not served by any registry here; an outside service): the
 * service the app extends to host push work; with no push server it does nothing and binds to
 * nothing.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
