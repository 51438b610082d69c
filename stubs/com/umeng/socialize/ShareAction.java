package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for Umeng share's ShareAction; WeChat can't be had here. share() logs the platform and the image it was
 * handed, and answers the listener as a finished share.
 */
public class ShareAction
{
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity)
    {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform)
    {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image)
    {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener)
    {
        this.listener = listener;
        return this;
    }

    public void share()
    {
        Log.i("ShareAction", "share to " + platform + ": " + image);
        listener.onStart(platform);
        listener.onResult(platform);
    }
}
