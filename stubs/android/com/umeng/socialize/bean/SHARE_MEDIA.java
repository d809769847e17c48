// Stand-in for the Umeng share SDK's SHARE_MEDIA (sharing is a service not rebuilt here).
package com.umeng.socialize.bean;

/**
 * The places the app shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    FACEBOOK,
    WHATSAPP,
    LINE,
    TWITTER,
    INSTAGRAM
}
