package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the UMeng social SDK's entry point (not served by any registry here; an outside
 * service): no WeChat or QQ app is reached. A platform sign-in answers with the openid that the
 * Java system property "umeng.openid." + platform name gives (umeng.openid.WEIXIN,
 * umeng.openid.QQ), in "openid" and "uid"; without one it is cancelled. Listeners are told at once,
 * on the caller's thread.
 */
public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Signs in on the platform and hands its user's openid to the listener. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String openid = System.getProperty("umeng.openid." + platform.name());
        if (TextUtils.isEmpty(openid)) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
            return;
        }
        // Only openid and uid are filled in here; the SDK's profile answer also carries fields
        // such as name and iconurl.
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("uid", openid);
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    /** Drops the platform's sign-in; nothing is kept, so this always completes. */
    public void deleteOauth(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, Collections.emptyMap());
    }

    /** No platform screen is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
