/*
 * Drives the app's start-up under Robolectric in a single test that prints screens instead of
 * asserting. It resolves the launcher activity from the package manager and builds it. It then
 * loops, running queued services and idling the main looper, until that activity starts another,
 * which it then builds and prints. show and print walk the decor view, writing visible text,
 * images by id and the latest showing dialog.
 */
package com.zenverio.hr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.hr.application.HRApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Date;

import server.StandInServer;

/**
 * The start example: plays the phone's part only. It starts the stand-in server, lets the app start
 * HRLaunchActivity from its manifest, runs the services the app starts, advances the clock and
 * prints what each screen shows, ending on the home screen. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartExample.PhoneClock.class)
public class StartExample {

    /** The app with the phone's clock set: Robolectric's own starts in 1970. */
    public static class PhoneClock extends HRApplication {
        @Override
        public void onCreate() {
            // Set before super.onCreate so that anything the application reads from the clock
            // during its own start-up sees the current time.
            SystemClock.setCurrentTimeMillis(new Date().getTime());
            super.onCreate();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandInServer server = TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are in place before show prints them.
        Activity screen = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup().get();
        show(screen);
        Intent next;
        // The loop has no cap; it ends only once the launch screen starts an activity.
        while ((next = shadowOf(screen).getNextStartedActivity()) == null) {
            runServices(app);
            // Each pass moves the main looper's clock 500 ms ahead so that delayed callbacks come
            // due, and the short sleep lets real background threads progress.
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Runs services queued while the first screen handed over, before the next screen is
        // built.
        runServices(app);
        screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        show(screen);
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static void runServices(Application app) throws Exception {
        Intent intent;
        // Each queued start is taken off the queue once. The service is built as an IntentService
        // or a plain Service, then created and given startCommand with flags 0 and start id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            System.out.println("service started: " + type.getSimpleName());
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<IntentService>) type, intent).create().startCommand(0, 1);
            } else {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Loopers other than the main one are idled so that work posted to them runs before
            // this returns.
            if (looper != Looper.getMainLooper()) shadowOf(looper).idle();
        }
    }

    private static void show(Activity screen) {
        System.out.println("=== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // A TextView with text prints that text, and an ImageView with an id prints its resource
        // entry name. Only other ViewGroups are descended into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            System.out.println("  [image " + view.getResources().getResourceEntryName(view.getId()) + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
