/*
 * Checks search from end to end. Typing 梵高 and pressing search gives two results, and the second
 * row shows its title and author. Tapping that row starts PictureActivity with type "search",
 * whose pager holds the same two results and opens on position 1. The back arrow then finishes the
 * search screen.
 */
package com.fentenix.minghua.category;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.minghua.AppTest;
import com.fentenix.minghua.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest
{
    @Test
    public void aTappedResultOpensThePagerOnIt() throws Exception
    {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_key)).setText("梵高");
        activity.findViewById(R.id.btn_search).performClick();
        RecyclerView results = activity.findViewById(R.id.resycler_view);
        // Results come back asynchronously, so the test waits until there are two rows.
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        View second = item(results, 1);
        assertEquals("向日葵", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("梵高", ((TextView) second.findViewById(R.id.tv_author)).getText().toString());

        second.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("search", intent.getStringExtra("type"));
        PictureActivity pictures = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        RecyclerView pager = pictures.findViewById(R.id.resycler_view);
        // Position 1 is the tapped row, so the pager must open on it rather than on the first
        // page.
        waitFor(() -> ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition() == 1);
        assertEquals(2, pager.getAdapter().getItemCount());

        activity.findViewById(R.id.nav_left).performClick();
        // finish only marks the activity as finishing here, which is what the test checks.
        assertTrue(activity.isFinishing());
    }
}
