package com.zenverio.hr.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.TestSupport;
import com.zenverio.hr.activity.HRH5Activity;
import com.zenverio.hr.activity.HRHomeActivity;
import com.zenverio.hr.activity.HROrderManagerActivity;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.config.dialog.CommDialog;
import com.zenverio.hr.config.dialog.UpdateDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SlidingMenuViewTest extends TestSupport {
    private String openedPage() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HRH5Activity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url").substring(AppConfig.baseUrl.length());
    }

    @Test
    public void menuShowsBlurredHeadNewMarkAndCyclingBannerThatOpensItsPage() throws Exception {
        HRHomeActivity h = startHome(true);
        h.findViewById(R.id.home_tab_person_center).performClick();
        Bitmap head = ((BitmapDrawable) ((ImageView) h.findViewById(R.id.def_user_head_bg)).getDrawable()).getBitmap();
        assertEquals(0xff, head.getPixel(48, 48) >>> 24);
        assertTrue(head.getPixel(0, 48) >>> 24 < 0xc0);
        assertEquals(View.VISIBLE, h.findViewById(R.id.new_flag).getVisibility());

        View ad = h.findViewById(R.id.person_center_ad);
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) h.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        File gifs = new File(app.getExternalCacheDir(), "gif");
        waitFor(() -> gifs.list((d, n) -> n.endsWith(".gif")).length == 1);
        assertEquals(0, pager.getCurrentItem());
        idle(3000);
        assertEquals(1, pager.getCurrentItem());
        idle(3000);
        assertEquals(0, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        assertEquals("/ad/banner.png", openedPage());
    }

    @Test
    public void ordersOpenTheirPagesAndSuggestionAndAboutAreDeveloping() throws Exception {
        HRHomeActivity h = startHome(true);
        h.findViewById(R.id.center_my_order).performClick();
        HROrderManagerActivity orders = Robolectric.buildActivity(HROrderManagerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(h.getString(R.string.order_mine), text(orders, R.id.title_text));
        int[] rows = {R.id.order_train, R.id.order_plane, R.id.order_hotel};
        String[] pages = {"/h5/trainorder", "/h5/ctripFlightOrder", "/h5/hotelOrder"};
        for (int i = 0; i < 3; i++) {
            orders.findViewById(rows[i]).performClick();
            assertEquals(pages[i], openedPage());
        }
        orders.findViewById(R.id.order_hotel).performClick();
        ActivityController<HRH5Activity> page = Robolectric.buildActivity(HRH5Activity.class, shadowOf(app).getNextStartedActivity()).setup();
        page.recreate();
        assertEquals(AppConfig.baseUrl + "/h5/hotelOrder", shadowOf((WebView) page.get().findViewById(R.id.h5_webview)).getLastLoadedUrl());
        for (int row : new int[]{R.id.center_my_suggest, R.id.center_about_our}) {
            ShadowToast.reset();
            h.findViewById(row).performClick();
            assertEquals(h.getString(R.string.developing), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void versionCheckShowsTheUpdateDialogOrTheUpToDateNotice() throws Exception {
        HRHomeActivity h = startHome(true);
        Dialog home = ShadowDialog.getLatestDialog();
        h.findViewById(R.id.center_check_new_version).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != home);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1.0", ((TextView) update.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.dialog_cancel).getVisibility());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /about/checknew")));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        h.findViewById(R.id.center_check_new_version).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommDialog);
        assertEquals(h.getString(R.string.update_current_is_new), dialogText());
        assertEquals(View.GONE, h.findViewById(R.id.new_flag).getVisibility());
    }

    @Test
    public void dialogGivenACancelListenerOffersCancel() {
        boolean[] cancelled = {false};
        CommDialog dialog = new CommDialog(app);
        dialog.showDialog("取消", "确定", "?", () -> cancelled[0] = true, null);
        View cancel = dialog.findViewById(R.id.dialog_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertTrue(cancelled[0] && !dialog.isShowing());
    }
}
