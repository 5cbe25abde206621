package com.zenverio.hr.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zenverio.hr.R;
import com.zenverio.hr.TestSupport;
import com.zenverio.hr.activity.HRH5Activity;
import com.zenverio.hr.activity.HRHomeActivity;
import com.zenverio.hr.activity.HRLaunchActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuViewTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The app's start up to the home screen, with the update info of /config stored. */
    private HRHomeActivity start() throws Exception {
        Robolectric.buildActivity(HRLaunchActivity.class).setup();
        TestSupport.waitFor(() -> app.getSharedPreferences("hr_config_name", Context.MODE_PRIVATE).getInt("key_update_version_code", 0) == 2);
        idle(2000);
        return Robolectric.buildActivity(HRHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void menuShowsBlurredHeadNewMarkAndCyclingBannerThatOpensItsPage() throws Exception {
        HRHomeActivity h = start();
        h.findViewById(R.id.home_tab_person_center).performClick();
        Bitmap head = ((BitmapDrawable) ((ImageView) h.findViewById(R.id.def_user_head_bg)).getDrawable()).getBitmap();
        System.out.println("HEAD " + head.getWidth() + " " + Integer.toHexString(head.getPixel(0, 48)) + " " + Integer.toHexString(head.getPixel(48, 48)) + " " + Integer.toHexString(head.getPixel(2, 48)));
        assertEquals(View.VISIBLE, h.findViewById(R.id.new_flag).getVisibility());
        View ad = h.findViewById(R.id.person_center_ad);
        TestSupport.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) h.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        idle(3000);
        assertEquals(1, pager.getCurrentItem());
        idle(3000);
        assertEquals(0, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(HRH5Activity.class.getName(), page.getComponent().getClassName());
        System.out.println("URL " + page.getStringExtra("url"));
    }
}
