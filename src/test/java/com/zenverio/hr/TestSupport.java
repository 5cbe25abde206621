package com.zenverio.hr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zenverio.hr.activity.HRHomeActivity;
import com.zenverio.hr.activity.HRLaunchActivity;
import com.zenverio.hr.config.AppConfig;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** Base of the app's tests: the stand-in server for each test, the app, and the looper and screen helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    protected StandInServer server;
    protected Application app;

    @Before
    public final void startServerAndApp() throws Exception {
        server = startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public final void stopServer() {
        server.stop();
    }

    /** Starts the stand-in server on a free port and points the app at it. */
    public static StandInServer startServer() throws Exception {
        StandInServer server = StandInServer.start(0);
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getPort();
        return server;
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            Thread.sleep(20);
        }
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static HRLaunchActivity launch() {
        return Robolectric.buildActivity(HRLaunchActivity.class).setup().get();
    }

    /** The app's start: the splash, then the home screen it opens (with update: once /config stored update code 2). */
    protected HRHomeActivity startHome(boolean update) throws Exception {
        launch();
        if (update) waitFor(() -> app.getSharedPreferences("hr_config_name", 0).getInt("key_update_version_code", 0) == 2);
        idle(2000);
        return Robolectric.buildActivity(HRHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    protected static Calendar cal(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return c;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.dialog_msg)).getText().toString();
    }
}
