/*
 * Follows an ad's app download from start to finish. The banner in SearchActivity is clicked and
 * DownloadService is started with the resulting intent. The APK is fetched with the ad slot id.
 * The download is stored in DownloadDao with its file and an installed-report URL. Finally an
 * install intent is started through the file provider.
 */
package com.sdk.searchsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sdk.searchsdk.R;
import com.sdk.searchsdk.SearchActivity;
import com.sdk.searchsdk.SearchTestInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;

import server.AppTestRunner;
import server.TestServer;

@RunWith(AppTestRunner.class)
public class AdDownloadTest {

    @Test
    public void theAdsAppIsDownloadedRecordedAndHandedToTheInstaller() {
        Application app = (Application) SearchTestInit.init(true);
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        FrameLayout container = activity.findViewById(R.id.fl_ad_container);
        TestServer.until(() -> container.getChildCount() > 0);
        LinearLayout ad = (LinearLayout) container.getChildAt(0);
        // Clicks every Button in the banner, so the test does not depend on where the download
        // button sits in the layout.
        for (int i = 0; i < ad.getChildCount(); i++) {
            View child = ad.getChildAt(i);
            if (child instanceof Button) {
                child.performClick();
            }
        }
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());

        // Robolectric only records started services, so the service is built from the captured
        // intent and its command is run by hand with start id 1.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        assertEquals("ad-slot-1", TestServer.await("/ad/app.apk").params.get("asid"));
        // The record is looked up by an empty package name; the test waits until it exists before
        // reading it.
        TestServer.until(() -> DownloadDao.getInstance(app).findByPackageName("") != null);
        DownloadInfo info = DownloadDao.getInstance(app).findByPackageName("");
        assertTrue(new File(info.getPath()).length() > 0);
        assertTrue(info.getReportUrl().endsWith("action=installed"));
        TestServer.await("/ad/report");

        // The installer intent is taken from the application, not the activity.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.melvarel.alldk.fileProvider", install.getData().getAuthority());
    }
}
