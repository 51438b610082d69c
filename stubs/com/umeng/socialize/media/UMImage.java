package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng share's image: a bitmap, or a drawable resource.
 */
public class UMImage
{
    private String description;

    public UMImage(Context context, Bitmap bitmap)
    {
        description = "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    public UMImage(Context context, int resId)
    {
        description = "resource " + context.getResources().getResourceEntryName(resId);
    }

    @Override
    public String toString()
    {
        return description;
    }
}
