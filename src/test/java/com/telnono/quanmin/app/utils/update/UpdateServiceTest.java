/*
 * Starts an update download through UpdateService's builder, then runs the service by hand,
 * because Robolectric only records service starts. The test waits for the test server to receive
 * the APK request and drives the main looper until an activity start appears. It then checks that
 * this start is the package-installer view of the downloaded file, given through the app's update
 * FileProvider.
 */
package com.telnono.quanmin.app.utils.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;

import server.AppTestRunner;
import server.TestServer;

/** The update download, started the way the version dialog and the ads start it. */
@RunWith(AppTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void downloadsTheApkAndOpensTheInstaller() throws Exception {
        // Getting the server first also settles the requests the app made at start-up, so they
        // don't mix with this test's.
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        String url = System.getProperty("server.url") + "/update/quanmin.apk";
        UpdateService.Builder.create(url).setStoreDir("update/flag")
                .setDownloadSuccessNotificationFlag(-1).setDownloadErrorNotificationFlag(-1).build(app);

        ShadowApplication shadowApp = shadowOf(app);
        // build only asks for the service to start, and Robolectric records that intent instead of
        // running it.
        Intent start = shadowApp.getNextStartedService();
        assertNotNull(start);
        // The service is created and started with the recorded intent, no flags, start id 1.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);

        TestServer.await("/update/quanmin.apk");
        final Intent[] install = new Intent[1];
        // The download ends on another thread, so the looper is driven until the installer start
        // is recorded; the array lets the lambda hand that start back.
        TestServer.until(() -> (install[0] = shadowApp.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file lands in the store dir given to the builder, under the app's external files
        // dir, and is named after the URL's last segment.
        File apk = new File(app.getExternalFilesDir("update/flag"), "quanmin.apk");
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".update.fileprovider", apk), install[0].getData());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("STAND-IN APK"));
    }
}
