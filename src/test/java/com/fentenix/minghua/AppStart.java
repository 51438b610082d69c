/*
 * Builds MainActivity at a 360x640dp xxhdpi screen with native graphics and waits until the pager
 * has pages. It then walks the pages from last to first, printing each title, its context text and
 * the loaded image's size. Next it reports whether the upgrade button is visible. Finally it draws
 * the window's decor view into a bitmap and writes it out as a PNG.
 */
package com.fentenix.minghua;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of the README's start command, not a test: Robolectric runs MyApplication and MainActivity against
 * the backend stand-in that the command started; this prints what the main screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        // setup() takes the activity through create, start and resume, so the paintings request
        // has already been sent when it returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView pager = activity.findViewById(R.id.resycler_view);
        AppTest.waitFor(() -> pager.getAdapter().getItemCount() > 0);
        // Walking from the last page down leaves the pager back on page 0 when the screenshot is
        // drawn.
        for (int i = pager.getAdapter().getItemCount() - 1; i >= 0; i--)
        {
            View page = AppTest.item(pager, i);
            ImageView image = page.findViewById(R.id.iv_image);
            // Each image arrives asynchronously, so its drawable is awaited before its size is
            // read. Without the wait, getDrawable could still be null.
            AppTest.waitFor(() -> image.getDrawable() != null);
            System.out.println("page " + i + ": " + ((TextView) page.findViewById(R.id.tv_title)).getText() + " | "
                    + ((TextView) page.findViewById(R.id.tv_context)).getText() + " | image "
                    + image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight());
        }
        System.out.println("升级完整版 button shown: " + (activity.findViewById(R.id.btn_vip).getVisibility() == View.VISIBLE));
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size under the configured qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If the target folder does not exist,
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }
}
