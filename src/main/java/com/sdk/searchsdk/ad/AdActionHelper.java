/*
 * Builds one banner for an ad slot and wires its three parts. The title opens the landing page in
 * ExplorerActivity, the download button hands an app download and per-stage report addresses to
 * DownloadService, and the close icon removes the banner. All addresses share one base from
 * UrlUtils and one query carrying both ids. The AdListener hears show, click and close.
 */
package com.sdk.searchsdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.searchsdk.R;
import com.sdk.searchsdk.utils.HttpUtils;
import com.sdk.searchsdk.utils.UrlUtils;

import java.io.File;

/**
 * 搜索页与结果页的广告位：点击打开落地页（ExplorerActivity），"下载"按钮交给 DownloadService 下载应用，
 * 下载完成后由 AdDownloadReceiver 安装；各阶段的上报地址逐个请求。
 * The ad network that would fill the slot can't be had here: the slot shows one plain ad built from
 * its ids, whose landing page, app and report addresses are on the server of the setting server.url.
 */
public class AdActionHelper {

    public interface AdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    private final Context context;
    private final String appId;
    private final String placementId;
    /**
     * Holds the banner from the latest loadAd call; the close icon removes whatever this holds
     * when it is clicked.
     */
    private View adView;

    public AdActionHelper(Context context, String appId, String placementId) {
        this.context = context;
        this.appId = appId;
        this.placementId = placementId;
    }

    public void loadAd(final FrameLayout container, final AdListener listener) {
        // Every address below is this base plus a path and the shared query.
        final String base = UrlUtils.getBaseUrl(context) + "/ad/";
        // Uri.encode keeps ids that contain spaces or reserved characters from breaking the query;
        // an id "a b" goes out as "a%20b".
        final String query = "?appid=" + Uri.encode(appId) + "&asid=" + Uri.encode(placementId);
        LinearLayout ad = new LinearLayout(context);
        ad.setGravity(Gravity.CENTER_VERTICAL);
        ad.setBackgroundColor(0xFFFFF3E0);
        TextView title = new TextView(context);
        title.setText("广告");
        title.setTextColor(0xFF333333);
        title.setPadding(24, 24, 24, 24);
        ad.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button download = new Button(context);
        download.setText("下载");
        ad.addView(download);
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.icon_close);
        ad.addView(close);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
                // NEW_TASK is added because the context may not be an Activity, and starting an
                // activity from a non-Activity context requires that flag.
                context.startActivity(new Intent(context, ExplorerActivity.class)
                        .putExtra("url", base + "landing" + query).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
                // Each report address ends in action= and gets a stage name appended, giving one
                // address per stage, each in a one-element array.
                String report = base + "report" + query + "&action=";
                // This is null when external storage is unavailable, and the app's internal files
                // directory is used instead.
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // Only a directory is passed as path; the url, app name and report arrays go to
                // DownloadService with it.
                context.startService(new Intent(context, DownloadService.class)
                        .putExtra("url", base + "app.apk" + query)
                        .putExtra("path", (dir != null ? dir : context.getFilesDir()).getPath())
                        .putExtra("appname", "广告应用")
                        .putExtra("download_start", new String[]{report + "download_start"})
                        .putExtra("download_complete", new String[]{report + "download_complete"})
                        .putExtra("install", new String[]{report + "install"})
                        .putExtra("installed", new String[]{report + "installed"}));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(adView);
                listener.onAdClose();
            }
        });
        // one banner to a slot: the new ad replaces whatever an earlier helper left there
        container.removeAllViews();
        adView = ad;
        container.addView(ad);
        // onAdShow fires as soon as the banner is added to the container, before it is laid out.
        listener.onAdShow();
    }

    /**
     * 简单广告没有需要刷新的内容
     */
    public void resume() {
    }

    /**
     * 简单广告不随网页变化
     */
    public void onPageChanged() {
    }

    /**
     * 逐个请求上报地址
     */
    public static void reportActions(String[] urls) {
        if (urls != null) {
            for (String url : urls) {
                // Each address is requested in order with no body and no callback; a null array
                // sends nothing.
                HttpUtils.request(url, null, null);
            }
        }
    }

    /**
     * 非 http 链接交给能打开它的应用
     */
    public static void handleUrl(String url, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without this check, startActivity would throw when no installed app handles the link;
        // such links are dropped silently.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
