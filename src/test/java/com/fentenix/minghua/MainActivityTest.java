/*
 * Drives MainActivity against the test server that AppTest starts. It covers loading the free
 * paintings, a failed request, the drawer menu, the upgrade dialog under both billing answers,
 * favourites, and sharing. Most tests go through start, which builds the activity and waits until
 * the pager has pages. The inherited item scrolls to a position and returns that row's laid-out
 * view. After each test, AppTest sets the billing answer back to unpaid and clears Picasso's
 * singleton.
 */
package com.fentenix.minghua;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fentenix.minghua.category.CategoryActivity;
import com.fentenix.minghua.category.PictureActivity;
import com.fentenix.minghua.category.SearchActivity;
import com.fentenix.minghua.common.DBManager;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest
{
    /**
     * JUnit makes a new instance per test method, so these fields never carry over between tests.
     */
    private MainActivity activity;
    private RecyclerView pager;

    private void start() throws Exception
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.resycler_view);
        waitFor(() -> pager.getAdapter().getItemCount() > 0);
    }

    /**
     * Reads back which drawable resource an ImageView shows, using the shadow's record of the id
     * it was created from. The tests use it to tell main_collect from main_collect_s.
     */
    private int drawableId(View page, int id)
    {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps the upgrade button, checks by its title that the newest alert is the upgrade one, then
     * taps the given button. Through the AlertView stub, BUTTON_NEGATIVE is the cancel button and
     * BUTTON_POSITIVE is the first offered button.
     */
    private void clickAlertButton(int button)
    {
        activity.findViewById(R.id.btn_vip).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("升级完整版", shadowOf(alert).getTitle());
        alert.getButton(button).performClick();
    }

    @Test
    public void browsesTheFreePaintingsWithAProgressDialog() throws Exception
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Read right after setup and before the data has arrived, so the newest dialog is the
        // progress one shown while loading.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        pager = activity.findViewById(R.id.resycler_view);
        waitFor(() -> pager.getAdapter().getItemCount() > 0);
        // Once the paintings have arrived, that same dialog must be dismissed.
        assertFalse(progress.isShowing());
        // The test data gives three free paintings before any upgrade. The paid test expects four
        // afterwards.
        assertEquals(3, pager.getAdapter().getItemCount());
        View page = item(pager, 0);
        assertEquals("1. 蒙娜丽莎 1503年", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("卢浮宫藏", ((TextView) page.findViewById(R.id.tv_context)).getText().toString());
        ImageView image = page.findViewById(R.id.iv_image);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, image.getLayoutParams().width);
        // The height keeps the 530:770 proportion at full width. At 1080 pixels that is (int)(1080
        // / 0.6883), which is 1569.
        assertEquals((int) (screenWidth / (530f / 770f)), image.getLayoutParams().height);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        // The bitmap keeps the source width of 530 instead of being scaled to the view's width.
        assertEquals(530, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // main_collect is the not-favoured icon. After a tap the toggle test expects
        // main_collect_s.
        assertEquals(R.drawable.main_collect, drawableId(page, R.id.iv_collect));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_vip).getVisibility());
    }

    @Test
    public void aFailedRequestClosesTheDialogAndToastsTheError() throws Exception
    {
        // With the server stopped, the connection is refused. startServer in finally brings it
        // back for later tests. Because it binds port 0, startServer also points the proxy
        // property at the new port.
        server.stop(0);
        try
        {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        finally
        {
            startServer();
        }
        // The toast carries the failure text, which names the exception.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDrawerMenuOpensEachScreen() throws Exception
    {
        start();
        activity.findViewById(R.id.iv_left).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Nothing draws here, so the drawer's slide is run by hand.
        waitFor(() ->
        {
            // Each loop pass calls computeScroll to move the drawer's slide on by one step.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        RecyclerView menu = activity.findViewById(R.id.left_drawer);
        assertEquals(5, menu.getAdapter().getItemCount());
        assertEquals("分享App", ((TextView) item(menu, 4).findViewById(R.id.tv_name)).getText().toString());

        // Going by what each tap starts, positions 1 to 4 are search, categories, favourites and
        // share.
        item(menu, 1).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        item(menu, 2).performClick();
        assertEquals(CategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        item(menu, 3).performClick();
        // With no favourites stored, the favourites entry starts nothing and shows a toast
        // instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("暂无收藏", ShadowToast.getTextOfLatestToast());
        item(menu, 4).performClick();
        // The shared object is the app logo as a resource, sent to WEIXIN and logged under the
        // ShareAction tag.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.endsWith("WEIXIN: resource app_logo"));
    }

    @Test
    public void theUpgradeIsRefusedWhileTheBillingAnswersUnpaid() throws Exception
    {
        start();
        clickAlertButton(AlertDialog.BUTTON_NEGATIVE);
        // Runs pending main-thread work so that any toast caused by cancelling would appear. None
        // is expected.
        shadowOf(activity.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        clickAlertButton(AlertDialog.BUTTON_POSITIVE);
        // Payment runs on a background thread and posts its outcome back, so the toast has to be
        // waited for.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivity.getVip());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_vip).getVisibility());
    }

    @Test
    public void aPaidUpgradeHidesTheButtonAndReloadsWithTheVipPaintings() throws Exception
    {
        start();
        // This must be set before the tap, because BaseActivity's thread reads the answer when it
        // calls payV2.
        PayTask.setResultStatus("9000");
        clickAlertButton(AlertDialog.BUTTON_POSITIVE);
        // refresh reloads the list, and with VIP set it grows from three paintings to four.
        waitFor(() -> pager.getAdapter().getItemCount() == 4);
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("vip", Context.MODE_PRIVATE).getInt("is_vip", 0));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_vip).getVisibility());
    }

    @Test
    public void collectTogglesTheFavourite() throws Exception
    {
        start();
        View page = item(pager, 0);
        page.findViewById(R.id.iv_collect).performClick();
        // Page 0 holds iid 1, so the favourite is checked by that iid.
        assertTrue(DBManager.getInstance().hasIid(1));
        assertEquals(R.drawable.main_collect_s, drawableId(page, R.id.iv_collect));
        page.findViewById(R.id.iv_collect).performClick();
        assertFalse(DBManager.getInstance().hasIid(1));
        assertEquals(R.drawable.main_collect, drawableId(page, R.id.iv_collect));
    }

    @Test
    public void favouritesOpenNewestFirstAndSurviveARestart() throws Exception
    {
        start();
        item(pager, 0).findViewById(R.id.iv_collect).performClick();
        // The pause makes the two saves happen at different moments, so their newest-first order
        // is not a tie.
        Thread.sleep(2);
        // After this tap the application's onCreate is run again, which re-initialises Realm and
        // replaces MyOkHttp as a restart would. The favourites must still be found afterwards.
        item(pager, 1).findViewById(R.id.iv_collect).performClick();
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();

        activity.findViewById(R.id.iv_left).performClick();
        item((RecyclerView) activity.findViewById(R.id.left_drawer), 3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The favourites entry opens PictureActivity with type "collect".
        assertEquals("collect", intent.getStringExtra("type"));
        PictureActivity favourites = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        RecyclerView favouritePager = favourites.findViewById(R.id.resycler_view);
        assertEquals(2, favouritePager.getAdapter().getItemCount());
        // iid 2 was saved last, so it comes first.
        assertTrue(((TextView) item(favouritePager, 0).findViewById(R.id.tv_title)).getText().toString().startsWith("2. 星月夜"));
        // Every page of the favourites screen shows the favoured icon.
        assertEquals(R.drawable.main_collect_s, drawableId(item(favouritePager, 1), R.id.iv_collect));
    }

    @Test
    public void sharingAPaintingHandsItsDownloadedImageToWeChat() throws Exception
    {
        start();
        // A download in progress, and garbage collection meanwhile, must still end in the share.
        Picasso.with(activity).invalidate("http://images.example/minghua/sjmhxst1.jpg");
        item(pager, 0).findViewById(R.id.iv_share).performClick();
        System.gc();
        waitFor(() -> !ShadowLog.getLogsForTag("ShareAction").isEmpty());
        // iv_share sends the downloaded 530x770 bitmap to WEIXIN.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.endsWith("WEIXIN: bitmap 530x770"));
        // The image is invalidated again so the second share downloads too, instead of reading the
        // cache.
        Picasso.with(activity).invalidate("http://images.example/minghua/sjmhxst1.jpg");
        // iv_pyq shares to WEIXIN_CIRCLE, making a second ShareAction entry.
        item(pager, 0).findViewById(R.id.iv_pyq).performClick();
        System.gc();
        waitFor(() -> ShadowLog.getLogsForTag("ShareAction").size() == 2);
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(1).msg.endsWith("WEIXIN_CIRCLE: bitmap 530x770"));
    }
}
