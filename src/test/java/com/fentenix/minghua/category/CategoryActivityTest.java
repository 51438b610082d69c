/*
 * Tests the category grid against the test server. Continent heads take a full row of two spans
 * and countries take one span each. A free country opens PictureActivity with its paintings. A VIP
 * country shows the upgrade dialog until payment succeeds, after which the grid is rebuilt and the
 * country opens.
 */
package com.fentenix.minghua.category;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fentenix.minghua.AppTest;
import com.fentenix.minghua.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CategoryActivityTest extends AppTest
{
    private CategoryActivity activity;
    private RecyclerView grid;

    private void start() throws Exception
    {
        activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        grid = activity.findViewById(R.id.resycler_view);
        // The test waits for an adapter rather than for rows. The tests treat the adapter's
        // arrival as the categories being loaded, and a paid upgrade puts in a different one.
        waitFor(() -> grid.getAdapter() != null);
    }

    @Test
    public void continentHeadsLeadTheirCountriesAndAFreeCountryOpensItsPaintings() throws Exception
    {
        start();
        // 欧洲, 意大利, 荷兰, 亚洲, 日本
        assertEquals(5, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // Position 3 is the 亚洲 head spanning both columns, and position 4, 日本, takes one span.
        assertEquals(2, spans.getSpanSize(3));
        assertEquals(1, spans.getSpanSize(4));
        assertEquals("亚洲", ((TextView) item(grid, 3).findViewById(R.id.tv_head)).getText().toString());
        // A country cell shows its name with the picture count in brackets.
        assertEquals("荷兰(2)", ((TextView) item(grid, 2).findViewById(R.id.tv_country)).getText().toString());

        item(grid, 0).performClick();
        // Tapping a continent head starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        item(grid, 2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("country", intent.getStringExtra("type"));
        RecyclerView pager = Robolectric.buildActivity(PictureActivity.class, intent).setup().get().findViewById(R.id.resycler_view);
        // 荷兰's count of 2 matches the two paintings the pager then loads.
        waitFor(() -> pager.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aVipCountryAsksForTheUpgradeAndOpensOnceItIsPaid() throws Exception
    {
        start();
        item(grid, 4).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("升级完整版", shadowOf(alert).getTitle());
        // While unpaid, the VIP country stays closed and only the dialog appears.
        assertNull(shadowOf(activity).getNextStartedActivity());

        RecyclerView.Adapter before = grid.getAdapter();
        PayTask.setResultStatus("9000");
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A successful payment swaps in a new adapter, so the test waits until the adapter is a
        // different object.
        waitFor(() -> grid.getAdapter() != before);
        item(grid, 4).performClick();
        // After the upgrade the same cell opens, with the country name as the key.
        assertEquals("日本", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));
    }
}
