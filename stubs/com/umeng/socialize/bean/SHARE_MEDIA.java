package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platforms: WeChat and its Moments.
 */
public enum SHARE_MEDIA
{
    WEIXIN,
    WEIXIN_CIRCLE
}
