package com.daldelor.supreme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;
import session.ServerConfig;
import stubserver.StubServer;

/** Starts the stand-in server from stubs/server and points the app's settings at it. */
public abstract class ServerTestBase {
    protected StubServer server;
    private boolean started;

    @Before
    public void startServer() throws Exception {
        // the screens are driven by a remote's D-pad, as on a TV
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        server = new StubServer(new File("stubs/server/data.json"), 0);
        ServerConfig.username = "demo";
        ServerConfig.password = "secret";
        ServerConfig.baseUrl = server.url();
        ServerConfig.serverUrl = server.url();
        ServerConfig.tmdbBaseUrl = server.url();
        ServerConfig.tmdbImageUrl = server.url();
        ServerConfig.updateUrl = server.url() + "/update";
        common.Config.baseUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the activity as Android does, then lets the server answer: the window is up first, as on a TV. */
    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        if (!started) {
            server.start();
            started = true;
        }
        return activity;
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, for 15 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
