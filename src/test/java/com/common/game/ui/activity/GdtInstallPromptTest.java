package com.common.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.base.util.DateTimeUtils;
import com.common.game.utils.LocalSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/** On finish, MainActivity offers to install a downloaded, uninstalled ad app, at most once a day. */
@RunWith(RobolectricTestRunner.class)
public class GdtInstallPromptTest {
    /**
     * Holds the time the prompt was last shown. The test checks that it falls on today.
     */
    private static final String KEY = "sp_show_gdt_install_dialog_time";
    /**
     * Each test starts and stops its own server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A GDT ad app downloaded into the app's download folder and not installed.
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The folder may not exist yet, and writing the file needs it.
        dir.mkdirs();
        File apk = new File(dir, "ad-app.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The file only has to exist. Its package info is registered for its path below rather
            // than read from its bytes.
            out.write(new byte[]{'P', 'K'});
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.adapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The label the prompt's message must contain.
        info.applicationInfo.nonLocalizedLabel = "广告应用";
        // Only archive info is registered, never an installed package, so the app counts as
        // downloaded but not installed.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePromptShowsOnTheFirstFinishOfTheDayOnly() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        first.finish();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("广告应用"));
        // While the prompt shows, the finish is held back.
        assertFalse(first.isFinishing());

        // Leaving without installing finishes the activity and marks today as shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertTrue(DateTimeUtils.INSTANCE.isToday(LocalSettings.getLong(KEY)));

        // Later the same day the activity finishes at once, with no prompt.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Dialogs shown before the second finish are counted first, so only a new prompt would
        // change the count.
        int shown = ShadowDialog.getShownDialogs().size();
        second.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
