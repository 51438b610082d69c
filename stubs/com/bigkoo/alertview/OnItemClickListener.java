package com.bigkoo.alertview;

/**
 * Stand-in for the AlertView library's listener: position is the button's index, -1 for cancel.
 */
public interface OnItemClickListener
{
    void onItemClick(Object o, int position);
}
