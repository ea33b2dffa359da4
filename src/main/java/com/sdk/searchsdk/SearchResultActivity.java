/*
 * Shows a search result URL in a WebView and tracks how deep the user clicks, so that a reading
 * reward can be timed and claimed. initFromIntent reads the URL, reward flags and reward-level
 * settings, then loads the page. After each load, an injected script makes every link and image
 * call JsClickBridge, which marks a pending click. When the next page reaches 100 percent and
 * finishes, handlePageLevel raises pageLevel. At the default level, or at a special level matched
 * by domain, startRewardTimer posts rewardTimer on handler. The timer sends a reading report after
 * the page interval and requests the reward once the further reward interval has passed; going
 * back or destroying the activity removes it.
 */
package com.sdk.searchsdk;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.sdk.searchsdk.ad.AdActionHelper;
import com.sdk.searchsdk.entity.RewardEntity;
import com.sdk.searchsdk.entity.RewardSettingEntity;
import com.sdk.searchsdk.entity.RewardSpecialLevelEntity;
import com.sdk.searchsdk.interfaces.RewardCallback;
import com.sdk.searchsdk.utils.LogUtils;
import com.sdk.searchsdk.utils.SpUtils;
import com.sdk.searchsdk.weight.CoustomToast;
import com.sdk.searchsdk.weight.NumberProgressBar;

import java.util.List;

/**
 * Activity 搜索结果页
 */
@SuppressLint("SetJavaScriptEnabled")
public class SearchResultActivity extends AppCompatActivity {

    /**
     * Turned on only in handlePageLevel, at level 2, when the URL contains a configured domain.
     * Once on, specialRewardLevel instead of defaultRewardLevel decides when the timer starts and
     * when going back cancels it.
     */
    protected boolean specialMode = false;//是否是特殊奖励模式
    /**
     * The initial page counts as level 1. Each finished navigation that follows a page click adds
     * one, and each back step in onBackPressed subtracts one.
     */
    protected int pageLevel = 1;//当前页面层级
    /**
     * Read from the reward setting in initFromIntent; it stays 0 when DKSearch returns no setting.
     */
    protected int defaultRewardLevel;//默认奖励层级
    /**
     * Set to the matched entry's level plus 2, so a configured level of 1 starts the timer at
     * pageLevel 3, one click after the level-2 page where the domain matched.
     */
    protected int specialRewardLevel;//特殊奖励层级
    protected List<RewardSpecialLevelEntity> specialLevels;//特殊奖励配置集合
    /**
     * Set by JsClickBridge when a link or image is clicked, and cleared by onPageFinished after it
     * counts the resulting navigation. Loads that no such click preceded do not change pageLevel.
     */
    protected boolean pendingClick;//待处理的被点击事件
    /**
     * Guards the page-click report, so loadSearchWords with type 5 is sent at most once per
     * activity instance.
     */
    protected boolean imageClicked;//是否已上报网页点击
    protected String pkey;
    protected String platform;
    protected String words;
    /**
     * Created only in initFromIntent when result-page ads are enabled and attribute is 5;
     * otherwise it is null, which is why each use is null-checked.
     */
    private AdActionHelper adController;
    private FrameLayout adContainer;
    protected String requestUrl;    // acitivty显示的url

    private Boolean needsLoadUrl = false;
    private Boolean needsReload = false;    // 是否需要在 onResume 中重新加载 webview
    private boolean destroyed = false;        // 页面是否已销毁

    private ImageView backButton;
    private ImageView closeButton;
    private NumberProgressBar progressBar;
    private WebView webView;
    protected int attribute;

    private boolean unusedFlag = true;
    /**
     * Set when a timer starts, and sent as the start value in both the stream report and the
     * companion report from rewardTimer.
     */
    private long startTime;   //计时开始时间
    private boolean normalMode = true; //是否是默认奖励模式
    /**
     * Becomes true in the fetchReward callback. From then on handlePageLevel starts no timer and
     * shows no further reward tips.
     */
    private boolean rewardGranted = false; //是否获得阅读奖励

    /**
     * Held per instance of this activity. onDestroy sets both to -1, and
     * decrementing from there never reaches the zero checks in rewardTimer.
     */
    private int rewardSecondsLeft = 0;    // 当前正在计算的奖励，剩余时间
    /**
     * Starts at the page interval plus the reward interval; fetchReward is called on the tick
     * where it reads 0.
     */
    private int rewardStayLeft = 0;        // 当前正在计算的奖励，剩余秒数
    /**
     * Comes from the HAS_REWARD extra. Without it, no tip is shown and startRewardTimer returns at
     * once.
     */
    private boolean hasReward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        backButton = (ImageView) this.findViewById(R.id.btn_back);
        closeButton = (ImageView) this.findViewById(R.id.btn_close);
        progressBar = (NumberProgressBar) this.findViewById(R.id.mNumberProgressBar);
        webView = (WebView) this.findViewById(R.id.mWebView);
        adContainer = (FrameLayout) this.findViewById(R.id.fl_ad_container);
        // initFromIntent needs webView and adContainer found above, since it loads an ad into the
        // container and starts loading the URL.
        setupWebView();
        this.initFromIntent();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the system back handling, so a tap steps back in WebView history and
                // lowers pageLevel before it would ever finish the activity.
                SearchResultActivity.this.onBackPressed();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultActivity.this.finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView() {
        WebSettings setting = webView.getSettings();

        // 设置 webview 为支持全局缩放
        setting.setJavaScriptEnabled(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        // 设置 webview 不允许自定义缩放
        setting.setSupportZoom(false);

        // 支持 cookies
        CookieManager.getInstance().setAcceptCookie(true);

        // 支持插件
        if (Build.VERSION.SDK_INT > 8) {
            setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        webView.setLongClickable(false);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setDrawingCacheEnabled(true);

        //为js注入对象
        webView.addJavascriptInterface(new JsClickBridge(), "imagelistner");
        setting.setAppCacheEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            // Last URL passed to shouldOverrideUrlLoading. handlePageLevel uses it both for the
            // special-domain match and to open apk or non-web links.
            private String currentUrl = "";
            // Makes the first-page reward tip show at most once for this client, even though
            // onPageFinished runs for every load.
            private boolean pageFinishedHandled;//页面完成事件是否处理

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logInfo(SearchResultActivity.class.getName(), "识别到url跳转，url=" + url);
                currentUrl = url;
                if (adController != null)
                    adController.onPageChanged();

                // Only schemes other than http and https are handed to other apps. If
                // openExternalUrl finds and starts an activity, returning true consumes the load;
                // otherwise the WebView's default handling decides.
                if (!url.startsWith("http://") && !url.startsWith("https://")
                        && openExternalUrl(url, SearchResultActivity.this))
                    return true;
                else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            // Called only from onPageFinished, once a clicked navigation has fully loaded.
            public void handlePageLevel(WebView view) {
                pageLevel++;
                LogUtils.logInfo(SearchResultActivity.class.getName(), "当前层级:" + pageLevel);
                LogUtils.logInfo(SearchResultActivity.class.getName(), "url=" + currentUrl);

                //命中特殊奖励关键字段
                if (pageLevel == 2 && specialLevels != null && specialLevels.size() > 0 && !rewardGranted) {
                    for (int i = 0; i < specialLevels.size(); i++) {
                        RewardSpecialLevelEntity rewardSpecialLevelEntity = specialLevels.get(i);
                        String key = rewardSpecialLevelEntity.domain;
                        // Null or empty domains are skipped, so an empty key cannot match every
                        // URL through contains.
                        if (currentUrl != null && !"".equals(currentUrl) && key != null && !"".equals(key) && currentUrl.contains(key)) {
                            specialRewardLevel = rewardSpecialLevelEntity.level + 2;
                            LogUtils.logInfo(SearchResultActivity.class.getName(), "识别到关键字段，设置特殊奖励层级(" + specialRewardLevel + ")，退出循环");
                            specialMode = true;
                            break;
                        }
                    }
                }
                // Example: with defaultRewardLevel 3, the timer starts on the second counted
                // click, when pageLevel goes from 2 to 3. Other levels only repeat the reward tip
                // while a reward is still possible.
                if (!specialMode && pageLevel == defaultRewardLevel && !rewardGranted) {
                    normalMode = false;
                    LogUtils.logInfo(SearchResultActivity.class.getName(), "非特殊奖励层级开始计算");
                    startRewardTimer();
                } else if (specialMode && pageLevel == specialRewardLevel && !rewardGranted) {
                    LogUtils.logInfo(SearchResultActivity.class.getName(), "特殊奖励层级开始计算");
                    startRewardTimer();
                } else {
                    if (hasReward && !rewardGranted) {
                        showRewardToast(DKSearch.getRewardTipText(), false);
                    }
                }
                // Web links stay in the WebView unless they point at an apk, which is handed to a
                // VIEW intent. Other schemes are offered to a browsable activity, and any failure
                // there is ignored.
                if (currentUrl.startsWith("http://") || currentUrl.startsWith("https://")) {
                    if (currentUrl.endsWith(".apk") || currentUrl.contains(".apk?")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(currentUrl));
                        startActivity(intent);
                    }
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                // Runs after every load, because each new document loses the onclick handlers set
                // on the previous one.
                injectClickScript();

                //如果页面完成还没有获得奖励，显示首界面奖励
                if (hasReward && !rewardGranted && !pageFinishedHandled) {
                    showRewardToast(DKSearch.getRewardTipText(), false);
                    pageFinishedHandled = true;
                }
                //如果当前有点击事件正等待处理 表示页面跳转导致加载完成
                if (pageProgress == 100) {
                    if (pendingClick) {
                        handlePageLevel(view);
                        pageProgress = 0;   //重置进度
                        pendingClick = false;   //重置待处理事件
                    }
                }

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Every navigation start is reported to the ad helper, as shouldOverrideUrlLoading
                // also does.
                if (adController != null)
                    adController.onPageChanged();

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Stored for onPageFinished, which counts a pending click only after progress has
                // reached 100.
                pageProgress = newProgress;
                if (newProgress == 100) {
                    // 加载完毕
                    LogUtils.logInfo("com.sdk.searchsdk.SearchResultActivity", "页面进度到了100!!!!!!!!!");
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
    }

    private int pageProgress;

    /**
     * Returns true only when an activity accepting a browsable VIEW of the URI was found and
     * started. A null context, an empty URL, no matching activity or any exception all give false.
     */
    public static boolean openExternalUrl(String url, Context c) {
        if (c == null || TextUtils.isEmpty(url)) {
            return false;
        }

        boolean ret = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // The intent carries no explicit component or selector, so Android resolves it only by
            // matching the action, the category and the URI.
            intent.setComponent(null);
            intent.setSelector(null);
            if (intent.resolveActivity(c.getPackageManager()) != null) {
                c.startActivity(intent);
            } else {
                ret = false;
            }
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    public void initFromIntent() {

        attribute = getIntent().getIntExtra("ATTRIBUTE", 0);
        // The ad is loaded only for attribute 5 when result-page ads are enabled, and its listener
        // callbacks do nothing.
        if (DKSearch.isResultPageAdEnabled()) {
            if (attribute == 5) {
                adController = new AdActionHelper(this, DKSearch.getPid(), DKSearch.getAsid());
                adController.loadAd(adContainer, new AdActionHelper.AdListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }
                });

            }

        }
        this.requestUrl = getIntent().getStringExtra("REQUEST_URL");
        hasReward = getIntent().getBooleanExtra("HAS_REWARD", false);
        words = getIntent().getStringExtra("WORDS");
        platform = getIntent().getStringExtra("PALTFORM");
        pkey = getIntent().getStringExtra("PKEY");
        specialMode = false;

        // Without a reward setting, specialLevels stays null and defaultRewardLevel stays 0, so
        // handlePageLevel neither matches a domain nor reaches the default level as pageLevel
        // rises from 1.
        RewardSettingEntity rewardSettingEntity = DKSearch.getRewardSetting();
        if (rewardSettingEntity != null) {
            defaultRewardLevel = rewardSettingEntity.rewardDefaultLevel;
            specialLevels = rewardSettingEntity.rewardSpecialLevel;
        }

        // A missing REQUEST_URL ends creation with an exception, after any ad has already been
        // requested above.
        if (this.requestUrl == null) {
            throw new RuntimeException("url can't be blank");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar ab = getActionBar();
            if (ab != null) {
                ab.hide();
            }

        }
        // start loading content
        webView.loadUrl(requestUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 with a url extra changes the page; requestUrl then tracks the newly
        // loaded address.
        if (resultCode == 100 && data.getStringExtra("url") != null) {
            requestUrl = data.getStringExtra("url");
            webView.loadUrl(requestUrl);
            needsLoadUrl = false;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsLoadUrl) {

            this.requestUrl = getIntent().getStringExtra("REQUEST_URL");
            // start loading content
            webView.loadUrl(requestUrl);

            needsLoadUrl = false;
        } else if (needsReload) {
            webView.reload();
            needsReload = false;
        }
        // The ad container is made visible again on each resume.
        if (adContainer != null && adContainer.getVisibility() != View.VISIBLE)
            adContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            // Keeps pageLevel in step with the history. The running reward timer is cancelled when
            // stepping back lands one level below the level that started it, for example from 3 to
            // 2 with a target of 3.
            pageLevel--; //后退层级减一
            if (specialMode && pageLevel == (specialRewardLevel - 1)) {
                handler.removeCallbacks(rewardTimer);
            } else if (!specialMode && pageLevel == (defaultRewardLevel - 1)) {
                handler.removeCallbacks(rewardTimer);
            }
            closeButton.setVisibility(View.VISIBLE);
        } else {
            finish();
        }

    }


    @Override
    protected void onDestroy() {


        if (this.webView != null) {
            this.webView.destroy();
        }
        this.destroyed = true;
        rewardSecondsLeft = -1;
        rewardStayLeft = -1;
        // Removing the callback stops a timer that is already posted, so it does not run again
        // after the activity is destroyed.
        handler.removeCallbacks(rewardTimer);

        super.onDestroy();
    }

    /**
     * Shows nothing when rewards are disabled, the activity is destroyed or the text is empty;
     * isReward is passed through to CoustomToast.
     */
    private void showRewardToast(String str, boolean isReward) {
        if (DKSearch.isRewardEnabled(this.getApplicationContext())) {
            if (!destroyed) {
                if (!TextUtils.isEmpty(str)) {
                    CoustomToast toast = CoustomToast.makeText(SearchResultActivity.this, str, Toast.LENGTH_LONG, isReward);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }
    }


    /**
     * 开始计时，到指定秒数调获取奖励接口
     */
    private void startRewardTimer() {
        // REWARD_COUNT is read as the remaining count and REWARD_COUNT_SERIVCE as the total. When
        // none remain, the method returns before any timer is posted.
        int rewardCount = DKSearch.getIntFromPrefs(this, "REWARD_COUNT");
        if (!DKSearch.isRewardEnabled(this.getApplicationContext()) || !hasReward || rewardCount == 0) {
            LogUtils.logInfo(SearchResultActivity.class.getName(), "奖励次数已用完");
            return;
        }
        startTime = System.currentTimeMillis();
        long lastTime = (Long) SpUtils.get(SearchResultActivity.this, "READ_TIME_INTERVAL", 0L);
        //总共的能获得奖励的次数
        int allRewardCount = DKSearch.getIntFromPrefs(this, "REWARD_COUNT_SERIVCE");
        // Example: a total of 3 with 3 remaining gives -1, meaning no reward has been taken yet.
        // With 2 remaining it gives 0, so the wait comes from getDailyRewardTime(0) and is
        // compared with the seconds since READ_TIME_INTERVAL was last stored.
        int rewardIndex = allRewardCount - rewardCount - 1;
        int intervalTime = DKSearch.getDailyRewardTime(rewardIndex);
        int intevalFromNow = (int) ((startTime - lastTime) / 1000);
        //-1 表示还没有获得过奖励
        if (rewardIndex == -1 || intevalFromNow >= intervalTime) {
            // Example: a page interval of 10 and a reward interval of 5 give 10 and 15. The first
            // run is immediate, the companion report goes out about 10 seconds later, and
            // fetchReward is called about 15 seconds in.
            rewardSecondsLeft = DKSearch.getPageInterval();

            rewardStayLeft = rewardSecondsLeft + DKSearch.getRewardInterval();

            // If the wait has not yet passed, nothing is posted and no stream report is sent.
            handler.post(rewardTimer);

            //记录正在读取开始
            SearchApi.getInstance().sendStreamReport(SearchResultActivity.this, String.valueOf((startTime / 1000)),
                    String.valueOf(startTime), words, platform, pkey);
        }
    }

    /**
     * 为页面中的链接和图片注入点击监听
     */
    private void injectClickScript() {
        // Every a and img element gets an onclick that calls the bridge with its tag name. This
        // replaces any onclick property the page had set on those elements.
        webView.loadUrl("javascript: (function() {" +
                "var objs = document.getElementsByTagName(\"a\");" +
                "for (var i = 0; i < objs.length; i++) {" +
                "objs[i].onclick = function() {" +
                "window.imagelistner.clickurl(\"a\");" +
                "}" +
                "}" +
                "var objs_img = document.getElementsByTagName(\"img\");" +
                "for (var i = 0; i < objs_img.length; i++) {" +
                "objs_img[i].onclick = function() {" +
                "window.imagelistner.clickurl(\"img\");" +
                "}" +
                "}" +
                "})()");
    }

    /**
     * Runs once a second on handler, and the two counters fall together. The companion report
     * fires on the tick where rewardSecondsLeft is 0, the reward request on the later tick where
     * rewardStayLeft is 0, and the timer then stops.
     */
    private Runnable rewardTimer = new Runnable() {
        @Override
        public void run() {
            if (rewardSecondsLeft == 0) {
                //发送阅读陪伴上报
                long recordCompanionTime = System.currentTimeMillis();
                SearchApi.getInstance().sendEtReport(SearchResultActivity.this, String.valueOf(recordCompanionTime / 1000), String.valueOf(startTime),
                        words, platform, pkey);
            }

            if (rewardStayLeft == 0) {
                SearchApi.getInstance().fetchReward(SearchResultActivity.this, new RewardCallback() {
                    @Override
                    public void onReward(RewardEntity rewardEntity) {
                        showRewardToast(rewardEntity.rewardText, true);
                        // Storing the grant time starts the wait that startRewardTimer checks
                        // before the next reward.
                        SpUtils.put(SearchResultActivity.this, "READ_TIME_INTERVAL", System.currentTimeMillis());
                        rewardGranted = true;
                    }
                });

                // Nothing is posted again, so the timer ends after the reward request; the grant
                // is handled only in the callback above.
                handler.removeCallbacks(this);
            } else {
                rewardSecondsLeft--;
                rewardStayLeft--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Created along with the activity without a Looper argument, so it posts rewardTimer to the
     * looper of the thread that constructed the activity.
     */
    private Handler handler = new Handler();

    public class JsClickBridge {
        @JavascriptInterface
        public void clickurl(String text) {
            LogUtils.logInfo(SearchResultActivity.class.getName(), "识别到" + text + "标签被点击");
            if (!imageClicked) {
                imageClicked = true;
                //网页点击上报
                SearchApi.getInstance().loadSearchWords(SearchResultActivity.this, 5, words, "", platform, pkey, attribute);
            }
            // Set on every click, so the next finished navigation is counted.
            pendingClick = true;
        }
    }

}
