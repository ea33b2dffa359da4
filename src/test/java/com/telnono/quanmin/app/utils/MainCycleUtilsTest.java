/*
 * Checks three utilities: DataCleanManager's cache-size text and its clearing of the internal and
 * external cache directories, the MD5 helper's output format, and the two partner requests that
 * BeijTimeModel sends to the test server. External storage is marked mounted first so that the
 * external cache directory is available to count and clear.
 */
package com.telnono.quanmin.app.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

@RunWith(AppTestRunner.class)
public class MainCycleUtilsTest {

    @Test
    public void cacheSizeIsShownAndClearingEmptiesBothCaches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With no files in either cache, the size reads 0.0Byte.
        assertEquals("0.0Byte", DataCleanManager.getTotalCacheSize(context));

        new File(context.getCacheDir(), "sub").mkdirs();
        write(new File(context.getCacheDir(), "sub/a.bin"), 1024);
        write(new File(context.getExternalCacheDir(), "b.bin"), 1536);
        // 1024 bytes in a subfolder of the internal cache plus 1536 bytes in the external cache
        // make 2560 bytes, shown as 2.50KB, so nested folders are counted.
        assertEquals("2.50KB", DataCleanManager.getTotalCacheSize(context));

        DataCleanManager.clearAllCache(context);
        assertEquals("0.0Byte", DataCleanManager.getTotalCacheSize(context));
        // The unit is picked by size: 1.5 × 1024 × 1024 bytes reads 1.50MB.
        assertEquals("1.50MB", DataCleanManager.getFormatSize(1.5 * 1024 * 1024));
    }

    @Test
    public void videoSignIsTheLowerCaseHexMd5() {
        // The well-known MD5 digest of "abc", so the helper must return lower-case hex with no
        // separators.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MdUtils.md5("abc"));
    }

    @Test
    public void partnerReportsCarryTheArticleAndActionAndTheAdRequestGoesAsJson() {
        TestServer.get().clearCalls();
        // The report request carries the article id as gid and the action as action.
        BeijTimeModel.getInstant().loginByPost("bj123", "click");
        StubServer.Call report = TestServer.await("/Yuekan/report");
        assertEquals("bj123", report.params.get("gid"));
        assertEquals("click", report.params.get("action"));

        // The ad request sends the JSON string unchanged as the request body.
        BeijTimeModel.getInstant().loginAdPost("{\"app\":\"1\"}");
        assertEquals("{\"app\":\"1\"}", TestServer.await("/b").body);
    }

    /**
     * Writes a file of the given size filled with zero bytes; only its length matters to the size
     * checks.
     */
    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
