/*
 * Downloads one APK per URL on a worker thread and offers it to the system installer. Builder
 * packs the URL, title, folder and notification defaults into an Intent. On the main thread,
 * onStartCommand refuses a URL already in the downloading set, shows a 0% notification and starts
 * a thread running download. That thread writes a .part file and posts progress back through the
 * main Handler. When it ends, the main thread removes the URL, turns the notification into a
 * tap-to-install or tap-to-retry notice, and stops the service once no URL is left.
 */
package com.telnono.quanmin.app.utils.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads an APK (the app's own update, or an app an ad offers) in the background, shows the
 * progress in a notification and, once it is complete, opens Android's installer on it. Started
 * through {@link Builder}: {@code UpdateService.Builder.create(url, title).setStoreDir(dir)
 * .build(context)}. The file goes to the app's external files folder under the store dir.
 */
public class UpdateService extends Service {
    /**
     * Builder.build writes these extra keys, and onStartCommand reads them back, also from the
     * intent a retry tap re-sends.
     */
    private static final String URL = "downloadUrl";
    private static final String TITLE = "title";
    private static final String STORE_DIR = "storeDir";
    private static final String SUCCESS_FLAG = "downloadSuccessNotificationFlag";
    private static final String ERROR_FLAG = "downloadErrorNotificationFlag";
    private static final String CHANNEL = "update";

    /**
     * Progress and results are posted to the main looper, so the downloading set and the
     * notifications are touched only on the main thread, the thread onStartCommand runs on.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Holds the URLs now downloading: a URL present here makes a second start for it a no-op, and
     * the service stops when the set is empty.
     */
    private final Set<String> downloading = new HashSet<>();

    /** How a download is asked for. */
    public static class Builder {
        private final String downloadUrl;
        private final String title;
        private String storeDir = "update";
        private int downloadSuccessNotificationFlag = Notification.DEFAULT_ALL;
        private int downloadErrorNotificationFlag = Notification.DEFAULT_ALL;

        private Builder(String downloadUrl, String title) {
            this.downloadUrl = downloadUrl;
            this.title = title;
        }

        public static Builder create(String downloadUrl) {
            return new Builder(downloadUrl, null);
        }

        /** title names the download in the notification; the app's name when empty. */
        public static Builder create(String downloadUrl, String title) {
            return new Builder(downloadUrl, title);
        }

        public Builder setStoreDir(String storeDir) {
            this.storeDir = storeDir;
            return this;
        }

        /** The Notification defaults (sound, vibration, light) of the "complete" notice; -1 all. */
        public Builder setDownloadSuccessNotificationFlag(int flag) {
            this.downloadSuccessNotificationFlag = flag;
            return this;
        }

        /** The Notification defaults of the "failed" notice; -1 all. */
        public Builder setDownloadErrorNotificationFlag(int flag) {
            this.downloadErrorNotificationFlag = flag;
            return this;
        }

        /** Starts the download. */
        public Builder build(Context context) {
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(URL, downloadUrl);
            intent.putExtra(TITLE, title);
            intent.putExtra(STORE_DIR, storeDir);
            intent.putExtra(SUCCESS_FLAG, downloadSuccessNotificationFlag);
            intent.putExtra(ERROR_FLAG, downloadErrorNotificationFlag);
            // startService delivers the intent to onStartCommand even when the service is already
            // running, so several different URLs can download at once.
            context.startService(intent);
            return this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra(URL);
        // An empty URL, or one whose add returns false because it is already downloading, starts
        // nothing; stopIfIdle then ends the service only if nothing else is running.
        if (TextUtils.isEmpty(url) || !downloading.add(url)) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        String title = intent.getStringExtra(TITLE);
        if (TextUtils.isEmpty(title)) {
            title = getApplicationInfo().loadLabel(getPackageManager()).toString();
        }
        final String name = title;
        // The URL's hash is both the notification id and the PendingIntent request code, so the
        // progress, result and retry for one URL share one notification; two URLs with the same
        // hash would share it too.
        final int id = url.hashCode();
        final File file = targetFile(url, intent.getStringExtra(STORE_DIR));
        show(id, progress(name, 0).build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = download(url, file, id, name);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The URL is removed before the notice is shown, so a later retry tap for
                        // it is accepted by onStartCommand.
                        downloading.remove(url);
                        if (done) {
                            Intent install = installIntent(file);
                            show(id, finished(name, "下载完成，点击安装", intent.getIntExtra(SUCCESS_FLAG, Notification.DEFAULT_ALL),
                                    PendingIntent.getActivity(UpdateService.this, id, install, pendingFlags())));
                            // Besides the notice, the installer is opened at once; the
                            // FLAG_ACTIVITY_NEW_TASK set in installIntent is what lets a service
                            // start an activity.
                            startActivity(install);
                        } else {
                            show(id, finished(name, "下载失败，点击重试", intent.getIntExtra(ERROR_FLAG, Notification.DEFAULT_ALL),
                                    PendingIntent.getService(UpdateService.this, id, intent, pendingFlags())));
                        }
                        stopIfIdle();
                    }
                });
            }
        }).start();
        // With START_NOT_STICKY the system does not restart the service after its process is
        // killed, and a running download is not resumed.
        return START_NOT_STICKY;
    }

    private boolean download(String url, File file, final int id, final String name) {
        // Bytes go to a sibling .part file, so a half-written download never sits under the final
        // name.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any final status other than 200 counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength gives -1 when the server sends no length; then percent stays 0 and
            // the length check at the end is skipped.
            long total = connection.getContentLength();
            long read = 0;
            int shown = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    // The notice is refreshed only when percent gains 5 or more points: with total
                    // 2,000,000 the first update comes at 100,000 bytes read (5%) and the next at
                    // 200,000 (10%); without a length nothing follows the 0% notice.
                    final int percent = total > 0 ? (int) (read * 100 / total) : 0;
                    if (percent >= shown + 5) {
                        shown = percent;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                show(id, progress(name, percent).build());
                            }
                        });
                    }
                }
            }
            // Success needs the full length when it is known, any old file at the target removed
            // and the rename to succeed; a short read such as 900 of 1000 bytes returns false.
            return (total < 0 || read == total) && (!file.exists() || file.delete()) && part.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // After a successful rename the .part path no longer exists and this delete does
            // nothing; on any failure it discards the partial bytes.
            part.delete();
        }
    }

    private File targetFile(String url, String storeDir) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to a folder of the same name in internal storage.
        String dir = TextUtils.isEmpty(storeDir) ? "update" : storeDir;
        File folder = getExternalFilesDir(dir);
        if (folder == null) {
            folder = new File(getFilesDir(), dir);
        }
        folder.mkdirs();
        // The file keeps the URL's last path segment only when that ends in .apk:
        // .../app/x.apk?v=2 gives x.apk, while .../download?id=3 gives update.apk.
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) {
            name = "update.apk";
        }
        return new File(folder, name);
    }

    private Intent installIntent(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".update.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    private NotificationCompat.Builder progress(String title, int percent) {
        // setOnlyAlertOnce keeps the repeated progress updates from alerting again, and setOngoing
        // keeps the user from swiping the notice away while it runs.
        return new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText("正在下载 " + percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }

    private Notification finished(String title, String text, int defaults, PendingIntent action) {
        // setAutoCancel removes the notice once it is tapped.
        return new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(action)
                .build();
    }

    private void show(int id, Notification notification) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists does nothing, so doing it before every notify is
        // harmless; from Android O a notification needs its channel to exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(id, notification);
    }

    private static int pendingFlags() {
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code; FLAG_IMMUTABLE stops the app that receives it from altering it.
        return PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    private void stopIfIdle() {
        // stopSelf without a start id stops the service at once, so it is called only when no
        // download is listed.
        if (downloading.isEmpty()) {
            stopSelf();
        }
    }
}
