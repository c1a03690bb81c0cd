package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng social SDK's platform enum (not served by any registry here): the share
 * and login platforms the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
