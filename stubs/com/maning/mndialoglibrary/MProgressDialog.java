package com.maning.mndialoglibrary;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for MNProgressDialog's MProgressDialog: one plain progress dialog at a time.
 */
public class MProgressDialog
{
    private static ProgressDialog dialog;

    public static void showProgress(Context context, String msg)
    {
        dismissProgress();
        dialog = ProgressDialog.show(context, null, msg);
    }

    public static void dismissProgress()
    {
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }
}
