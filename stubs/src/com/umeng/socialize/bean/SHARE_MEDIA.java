package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng social SDK's platform list (not served by any registry here; an outside
 * service): the platforms the app signs in with or shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
