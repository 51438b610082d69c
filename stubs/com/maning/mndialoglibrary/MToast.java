package com.maning.mndialoglibrary;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for MNProgressDialog's MToast: a plain short toast.
 */
public class MToast
{
    public static void makeTextShort(Context context, CharSequence msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
