/*
 * Checks the update flow from the home screen. When a newer version is offered, an AlertDialog
 * appears, and its positive button starts UpdateService with the apk name. Running that service
 * downloads the file into the app's external downloads folder and starts the installer through a
 * content URI.
 */
package com.cyrimex.xingxingll.home;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.apk.UpdateService;
import com.cyrimex.xingxingll.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends HomeTestBase {

    /**
     * Returns the first shown AlertDialog that is still showing, or null. Other kinds of dialog,
     * such as progress ones, are skipped.
     */
    private static AlertDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void newerVersionAsksAndOkDownloadsAndOpensTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity a = main(R.id.rb_home);
        waitFor(() -> updateDialog() != null); // the stand-in offers versionCode 2, the app is 1
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("xingxingll_1.1.apk", service.getStringExtra("apk_name"));
        // Robolectric only records a started service, so the service is created and started by
        // hand with startId 1.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);

        // peekNextStartedActivity waits without consuming the intent, which the next line then
        // takes.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the fileprovider content URI under its download path, not a plain
        // file URI.
        assertEquals("content://com.cyrimex.xingxingll.fileprovider/download/xingxingll_1.1.apk", install.getData().toString());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xingxingll_1.1.apk");
        // A non-empty file shows that the service actually wrote the download.
        assertTrue(apk.length() > 0);
    }
}
