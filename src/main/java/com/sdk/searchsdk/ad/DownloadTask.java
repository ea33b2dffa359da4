/*
 * Downloads one URL to a file path on a new thread for each execute call, and reports to a
 * listener on the main thread. Every callback carries an id from a counter shared by all
 * instances, so one listener can tell several downloads apart. onStart is posted before the thread
 * starts, then progress, then onFinish with the same path whether or not the download succeeded.
 */
package com.sdk.searchsdk.ad;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 在后台线程下载一个文件，进度与结果在主线程回调
 */
public class DownloadTask {

    public interface DownloadProgressListener {
        void onStart(int downloadId);

        void onProgress(int downloadId, int percent);

        void onFinish(boolean result, int downloadId, String file);
    }

    /**
     * Static, so ids are unique across all tasks in the process; the first call gets 1001.
     */
    private static final AtomicInteger ids = new AtomicInteger(1000);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void execute(final String url, final String pathName, final DownloadProgressListener listener) {
        final int id = ids.incrementAndGet();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(id);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, pathName, id, listener);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(ok, id, pathName);
                    }
                });
            }
        }).start();
    }

    private boolean download(String url, String pathName, final int id, final DownloadProgressListener listener) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        File file = new File(pathName);
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any final status other than 200 fails here, before the file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = connection.getContentLength();
            file.getParentFile().mkdirs();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int last = -1;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                // Long arithmetic keeps done * 100 from overflowing; an unknown length (-1) keeps
                // progress at 0. Example: with a total of 1,000,000, one 8192-byte read gives 0,
                // and two reads give 16384 * 100 / 1000000 = 1.
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Posts only when the percent changes, so at most 101 progress posts (0 through
                // 100) reach the main thread.
                if (percent != last) {
                    last = percent;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(id, percent);
                        }
                    });
                }
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            // Removes the partial file so a failed download leaves nothing at the path.
            file.delete();
            return false;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
