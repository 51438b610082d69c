/*
 * A linear layout, never reversed, in the orientation given. Its own PagerSnapHelper is attached
 * once the RecyclerView reaches a window, so each drag or fling settles with a single item snapped
 * in place.
 */
package com.fentenix.minghua.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that pages one item at a time.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching again to the view the helper already holds does nothing, because
        // PagerSnapHelper returns early for the same RecyclerView.
        mPagerSnapHelper.attachToRecyclerView(view);
    }
}
