/*
 * Tests the in-app update flow from the home screen's dialog, through the download service, to the
 * install intent. runDownload runs one started HRUpdateAppService and checks that notification
 * 1000 is shown while it works and removed once the ACTION_VIEW install of the apk starts. The
 * first test covers a full download, a resumed one from a partial temp file, and an apk that is
 * already complete; the second covers cancel suppressing the dialog for the day and a forced
 * update that hides cancel.
 */
package com.zenverio.hr.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenverio.hr.R;
import com.zenverio.hr.TestSupport;
import com.zenverio.hr.activity.HRHomeActivity;
import com.zenverio.hr.config.ConfigureUtil;
import com.zenverio.hr.model.CityDetail;
import com.zenverio.hr.util2.AppUpdateHelper;
import com.zenverio.hr.util2.PathUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HRUpdateAppServiceTest extends TestSupport {
    /** Runs the started update service until it starts the install; returns the apk it installs. */
    private File runDownload(Intent service) throws Exception {
        // Checks that the next started service is the update service before running it.
        assertEquals(HRUpdateAppService.class.getName(), service.getComponent().getClassName());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // startCommand with flags 0 and start id 1 begins the download.
        Robolectric.buildService(HRUpdateAppService.class, service).create().startCommand(0, 1);
        // The progress notification uses a custom content view.
        assertNotNull(shadowOf(nm).getNotification(1000).contentView);
        Intent[] install = new Intent[1];
        // Polls the app's started activities, keeping the first non-null intent; each call takes
        // that intent off the queue.
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertNull(shadowOf(nm).getNotification(1000));
        // The install intent's data URI path is the downloaded apk on disk.
        return new File(install[0].getData().getPath());
    }

    @Test
    public void confirmDownloadsTheApkWithProgressAndInstallsItResumingAPartialFile() throws Exception {
        HRHomeActivity h = startHome(true);
        // Clears services started while the home screen came up, so the next started service is
        // the one the confirm click queues.
        shadowOf(app).clearStartedServices();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        File apk = runDownload(shadowOf(app).getNextStartedService());
        // The apk is written into the download directory as hightrail1.1.0.apk.
        assertEquals(PathUtil.getDownloadDir(h) + "hightrail1.1.0.apk", apk.getPath());
        byte[] full = Files.readAllBytes(apk.toPath());
        // The server sends 64 KiB, and the progress stored under the download URL reaches 100.
        assertEquals(64 * 1024, full.length);
        assertEquals(100, app.getSharedPreferences("app_update_param_name", 0)
                .getInt(AppUpdateHelper.getUpdateConfig(h).getDownloadUrl() + "_down_progress", 0));

        // A restart keeps the 20000 bytes of the temp file (zeros here) and fetches only the rest, with Range.
        apk.delete();
        // The partial file has the same name as the apk with a .temp suffix.
        Files.write(new File(PathUtil.getDownloadDir(h) + "hightrail1.1.0.temp").toPath(), new byte[20000]);
        // With no apk but a temp file present, starting PathUtil again queues the download
        // service.
        new PathUtil(h, AppUpdateHelper.getUpdateConfig(h)).start();
        // Zeroing the first 20000 bytes of the expected content proves they were kept from the
        // temp file and only bytes from 20000 on were fetched.
        Arrays.fill(full, 0, 20000, (byte) 0);
        assertArrayEquals(full, Files.readAllBytes(runDownload(shadowOf(app).getNextStartedService()).toPath()));

        // The finished apk is installed at once, without a download.
        new PathUtil(h, AppUpdateHelper.getUpdateConfig(h)).start();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // No service is queued when the apk is already complete.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void cancelKeepsTheHomeScreenQuietThatDayButAForcedUpdateHasNoCancel() throws Exception {
        HRHomeActivity h = startHome(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_cancel).getVisibility());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        // A second home screen built after cancel shows no new dialog, so the latest dialog is
        // still the cancelled one.
        Robolectric.buildActivity(HRHomeActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        CityDetail forced = AppUpdateHelper.getUpdateConfig(h);
        // mustUpdate 1, saved into the stored update info, makes the next home screen's dialog
        // hide cancel and keep confirm.
        forced.setMustUpdate(1);
        ConfigureUtil.getInstance().saveUpdateInfo(h, forced);
        Robolectric.buildActivity(HRHomeActivity.class).setup();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_cancel).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_confirm).getVisibility());
    }
}
