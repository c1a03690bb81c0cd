package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for the UMeng social SDK's sign-in listener (not served by any registry here; an
 * outside service): hears how a platform sign-in, or the removal of one, went.
 */
public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    /** data holds the platform's answer, such as "openid" and "uid". */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
