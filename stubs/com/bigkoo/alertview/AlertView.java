package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the AlertView library: a plain dialog with the title, the message, a cancel button (position -1) and
 * the first of the destructive and other buttons (position 0, then 1).
 */
public class AlertView
{
    public enum Style
    {
        Alert
    }

    private AlertDialog.Builder builder;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, final OnItemClickListener onItemClickListener)
    {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
        String[] buttons = concat(destructive, others);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                int position = which == DialogInterface.BUTTON_POSITIVE ? 0 : which == DialogInterface.BUTTON_NEUTRAL ? 1 : -1;
                onItemClickListener.onItemClick(AlertView.this, position);
            }
        };
        if (cancel != null)
        {
            builder.setNegativeButton(cancel, listener);
        }
        if (buttons.length > 0)
        {
            builder.setPositiveButton(buttons[0], listener);
        }
        // Only two of the destructive and other buttons become buttons; any beyond buttons[1] are
        // dropped, and the style is ignored. The AlertView library, by contrast, lists every
        // button and lays them out by Style.
        if (buttons.length > 1)
        {
            builder.setNeutralButton(buttons[1], listener);
        }
    }

    private static String[] concat(String[] first, String[] second)
    {
        first = first == null ? new String[0] : first;
        second = second == null ? new String[0] : second;
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    public void show()
    {
        builder.show();
    }
}
