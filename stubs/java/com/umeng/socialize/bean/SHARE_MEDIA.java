// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize), which no registry serves: the
// platforms the app names, and MORE, Umeng's name for the system's share chooser that the
// stand-in uses.
package com.umeng.socialize.bean;

/**
 * Share platforms.
 */
public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, MORE
}
