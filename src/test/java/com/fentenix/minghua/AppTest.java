package com.fentenix.minghua;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against stubs/server answering from the tests' own data, reached through the
 * proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    protected static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception
    {
        server = BackendServer.start(0, "src/test/resources/paintings.tsv");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer()
    {
        server.stop(0);
    }

    /** Statics that outlive a test: the billing answer and Picasso's singleton. */
    @After
    public void resetStatics() throws Exception
    {
        PayTask.setResultStatus("6001");
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Runs the main looper and its clock until the condition holds, for at most 10 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 500 && !condition.call(); i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.call());
    }

    /** Scrolls the list to the item and lets it be laid out. */
    public static View item(RecyclerView recyclerView, int adapterPosition)
    {
        recyclerView.scrollToPosition(adapterPosition);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return recyclerView.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }
}
