/*
 * Static facade that holds the SDK's shared state. init saves the app id, requests base settings
 * from the server and starts location tracking. The parsed settings live in one static field that
 * most getters read, and those getters return null, "" or 0 until it is filled. A
 * self-rescheduling Runnable on a shared Handler counts serviceTime down once per second; at zero
 * it resets to an hour and notifies registered reward listeners. SpUtils preferences hold the app
 * id, user id, reward counts, logo flag and last location, and weighted or ranged random helpers
 * draw words, platforms and intervals from the settings.
 */
package com.sdk.searchsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.sdk.searchsdk.location.LocationTracker;
import com.sdk.searchsdk.location.LocationOptions;
import com.sdk.searchsdk.entity.AppSettingEntity;
import com.sdk.searchsdk.entity.BaseEntity;
import com.sdk.searchsdk.entity.BaseSettingEntity;
import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.entity.PlatformEntity;
import com.sdk.searchsdk.entity.RewardSettingEntity;
import com.sdk.searchsdk.interfaces.KeyWordCallback;
import com.sdk.searchsdk.interfaces.NativePagerCallBack;
import com.sdk.searchsdk.interfaces.RewardCountListener;
import com.sdk.searchsdk.request.HotWordsUploadTask;
import com.sdk.searchsdk.request.KeyWordRequestTask;
import com.sdk.searchsdk.request.PageRewardRequestTask;
import com.sdk.searchsdk.request.RequestEntity;
import com.sdk.searchsdk.utils.HttpUtils;
import com.sdk.searchsdk.utils.HotWordCounter;
import com.sdk.searchsdk.utils.ParamsBuilder;
import com.sdk.searchsdk.utils.SearchResponseParser;
import com.sdk.searchsdk.utils.SpUtils;
import com.sdk.searchsdk.utils.LogUtils;
import com.sdk.searchsdk.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * SDK核心控制中心
 */
@SuppressWarnings("unchecked")
public final class DKSearch {

    /**
     * Log tag passed to LogUtils by the settings refresh and by the countdown.
     */
    private static final String TAG = "com.sdk.searchsdk.DKSearch";

    /**
     * Preference key for the app id written by init and read back by getAppId, which sends it as
     * "pid" on refresh.
     */
    private static final String PID = "APP_ID";

    private static final String USER_ID = "USER_ID";

    /**
     * Remaining reward count; when this key is absent, getIntFromPrefs falls back to the value
     * under REWARD_COUNT_SERIVCE.
     */
    private static final String REWARD_COUNT = "REWARD_COUNT";

    private static final String REWARD_COUNT_SERIVCE = "REWARD_COUNT_SERIVCE";

    /**
     * Preference holding a hot word version, which initSdk compares with the version the server
     * reports.
     */
    private static final String APP_WORDS_VERISON = "APP_WORDS_VERISON";

    /**
     * Defaults to true, so the first initSdk on an install fetches app hot words and then stores
     * false.
     */
    private static final String IS_FIRST_REGIST_SDK = "IS_FIRST_REGIST_SDK";

    /**
     * Last location as "longitude,latitude", or "" when unknown, when permission is missing or
     * when tracking failed.
     */
    private static final String LOCATION = "LOCATION";

    private static final String IS_SHOW_LOGO = "isShowLogo";

    /**
     * Server settings from the init response; null until a response with code 0 arrives, and null
     * again after onDestory.
     */
    private static BaseSettingEntity settings;

    /**
     * Created by the first updateLocation call that has permission; later calls only ask it to
     * refresh.
     */
    private static LocationTracker locationTracker;

    private static NativePagerCallBack nativePagerCallBack;

    //全局倒计时
    private static long serviceTime = 0L;

    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that first loads
     * this class.
     */
    private static Handler handler = new Handler();

    /**
     * Listeners told each time the countdown wraps from 0 back to an hour; addRewardListener keeps
     * out duplicates.
     */
    private static List<RewardCountListener> rewardListeners = new ArrayList<RewardCountListener>();

    //手动设置参数
    public static void init(Context context, String pid) {
        // A null or empty pid makes init do nothing: no preference write, no settings request and
        // no location update.
        if (!TextUtils.isEmpty(pid)) {
            putSpString(context, PID, pid);
            initSdk(context, pid);
            updateLocation(context);
        }
    }

    /**
     * Returns "" when init has never stored an app id.
     */
    protected static String getAppId(Context context) {
        return String.valueOf(SpUtils.get(context, PID, ""));
    }

    /**
     * 执行基础设置请求任务
     */
    private static void initSdk(final Context context, final String appId) {

        // The endpoint host comes from the system property server.url when set, otherwise from the
        // default; the HttpUtils base URL is set separately from UrlUtils.
        String url = System.getProperty("server.url", "https://api.search.example") + "/v3/init/";
        HttpUtils.setBaseUrl(UrlUtils.getBaseUrl(context));

        Map<String, Object> params = ParamsBuilder.build(new RequestEntity(context));
        params.put("pid", appId);

        // The user id defaults to "0", the same value userLogout writes and isRewardEnabled treats
        // as no user.
        params.put("userid", SpUtils.get(context, USER_ID, "0"));
        try {
            HttpUtils.post(url, params, new HttpUtils.ResponseCallback() {
                @Override
                public void onResponse(String result) {

                    // An empty response or a nonzero code leaves settings as it was, so the
                    // getters keep returning their defaults.
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity<BaseSettingEntity> entity = SearchResponseParser.parseBaseSettingResponse(result);
                        if (entity.code == 0) {
                            settings = entity.data;
                            //check to save reward count
                            putIntPref(context, REWARD_COUNT_SERIVCE, settings.base.rewardTimes);
                            // The remaining count, logo flag, hot word check and countdown are
                            // handled only when the response carries an app section.
                            if (settings.app != null) {
                                putIntPref(context, REWARD_COUNT, settings.base.remainderTimes);
                                //check if hide logo
                                int cantain_logo = settings.app.isShowLogo;
                                setShowLogo(context, cantain_logo);
                                //check the version of app hotwords
                                String hotWordVersion = settings.app.appHotWordsVersion;
                                String sp_version = getSpString(context, APP_WORDS_VERISON);
                                int countHotWords = HotWordCounter.get(context).count();
                                LogUtils.logInfo("DKSearch", "APP热词数量为：" + countHotWords);
                                // Refetches app hot words when both versions are known and differ,
                                // or when the local counter is zero or less. For example, server
                                // "3" and saved "2" fetches, while server "3", saved "" and 10
                                // stored words does not.
                                if ((!TextUtils.isEmpty(hotWordVersion) && !TextUtils.isEmpty(sp_version) && !hotWordVersion.equals(sp_version)) || countHotWords <= 0) {
                                    SearchApi.getInstance().fetchHotWords(context, "app");
                                }
                                // The countdown is stored whatever its value but started only when
                                // positive; a value of -1 stops an already running timer on its
                                // next tick.
                                setServiceTime(entity.data.base.countdownTime);
                                if (entity.data.base.countdownTime > 0) {
                                    startTimer();
                                }

                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs regardless of the response, so the first init on an install always fetches app
        // hot words once; later inits fetch only through the version check above.
        if ((boolean) SpUtils.get(context, IS_FIRST_REGIST_SDK, true)) {
            SpUtils.put(context, IS_FIRST_REGIST_SDK, false);
            SearchApi.getInstance().fetchHotWords(context, "app");
        }
    }


    /**
     * Requests "/v3/base/" with the saved app id and user id, then copies the returned fields into
     * settings.app and settings.base, resets the countdown and saves the remaining count. The
     * callback gets null as a completion signal. Any exception while parsing or copying is caught
     * and printed, and the callback is then not called.
     */
    protected static void refreshBaseSettings(Context context, final HttpUtils.ResponseCallback callback) {
        try {
            String url = System.getProperty("server.url", "https://api.search.example") + "/v3/base/";

            HttpUtils.setBaseUrl(UrlUtils.getBaseUrl(context));

            Map<String, Object> params = ParamsBuilder.build(new RequestEntity(context));

            params.put("pid", getAppId(context));
            params.put("userid", SpUtils.get(context, USER_ID, "0"));

            HttpUtils.post(url, params, new HttpUtils.ResponseCallback() {
                @Override
                public void onResponse(String result) {
                    try {
                        LogUtils.logInfo(TAG, "===result===" + result);
                        BaseEntity<AppSettingEntity> settingEntityBaseEntity = SearchResponseParser.parseAppSettingResponse(result);
                        // Fields are copied one by one into the existing settings object, so
                        // search bar words, platforms and reward tips from init are kept.
                        settings.app.remainderTimes = settingEntityBaseEntity.data.remainderTimes;
                        settings.app.isReward = settingEntityBaseEntity.data.isReward;
                        settings.app.isOpenAd = settingEntityBaseEntity.data.isOpenAd;
                        settings.app.countdownTime = settingEntityBaseEntity.data.countdownTime;
                        settings.app.showAppHotWords = settingEntityBaseEntity.data.showAppHotWords;
                        settings.app.pid = settingEntityBaseEntity.data.pid;
                        settings.app.asid = settingEntityBaseEntity.data.asid;
                        settings.app.isShowHotPageAd = settingEntityBaseEntity.data.isShowHotPageAd;
                        settings.app.isShowResultPageAd = settingEntityBaseEntity.data.isShowResultPageAd;
                        settings.app.dailyLimitIntro = settingEntityBaseEntity.data.dailyLimitIntro;

                        settings.base.countdownTime = settingEntityBaseEntity.data.countdownTime;
                        settings.base.remainderTimes = settingEntityBaseEntity.data.remainderTimes;
                        // 全局倒计时
                        setServiceTime(settingEntityBaseEntity.data.countdownTime);
                        putIntPref(context, REWARD_COUNT, settingEntityBaseEntity.data.remainderTimes);
                        // The timer is started here when reward times remain; startTimer does
                        // nothing if the timer is already running.
                        if (settingEntityBaseEntity.data.remainderTimes > 0) {
                            startTimer();
                        }
                        if (callback != null) {
                            callback.onResponse(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while timerRunnable is scheduled, so startTimer never queues a second copy; userLogout
     * and onDestory clear it.
     */
    private static boolean timerRunning = false;

    /**
     * handler.post returns true only if the runnable was queued, so a failed post leaves the flag
     * false and a later call can try again.
     */
    protected static void startTimer() {
        if (!timerRunning) {
            timerRunning = handler.post(timerRunnable);
        }
    }

    /**
     * On each run it first reschedules itself one second later, then checks serviceTime: -1
     * cancels the timer; 0 resets it to 3600, notifies listeners and decrements; any other value
     * just decrements. For example, from 2 the ticks give 1, then 0, and the next tick resets and
     * leaves 3599.
     */
    private static Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before the checks keeps a steady one-second cadence; in the -1 branch,
            // removeCallbacks cancels this just-posted run.
            handler.postDelayed(this, 1000);
            LogUtils.logInfo(TAG, "serviceTime==========" + serviceTime + " !!!");
            if (serviceTime == -1) {
                handler.removeCallbacks(timerRunnable);
                timerRunning = false;

            } else {
                if (serviceTime == 0) {
                    //now to reset
                    serviceTime = 60 * 60;
                    LogUtils.logInfo(TAG, "serviceTime=" + serviceTime + " !!!");
                    if (rewardListeners != null && rewardListeners.size() > 0) {
                        for (RewardCountListener listener : rewardListeners) {
                            listener.updateRewardCount();
                        }
                    }
                }
                serviceTime--;
            }
        }
    };


    /**
     * Clears the stored location first, so without permission the value stays "". With fine or
     * coarse permission it starts the tracker once, or refreshes the existing one. Each fix is
     * saved as "longitude,latitude", for example "116.4,39.9".
     */
    protected static void updateLocation(Context context) {
        SpUtils.put(context, LOCATION, "");
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationOptions options = new LocationOptions();
            // All three providers are enabled, with an interval of 5 * 1000.
            options.setGpsEnabled(true).setNetworkEnabled(true).setPassiveEnabled(true).setInterval(5 * 1000);
            if (locationTracker == null) {
                // The tracker's callbacks keep the Context from this first call and use it for
                // every later location write.
                locationTracker = new LocationTracker(context, options) {
                    @Override
                    public void onLocation(Location location) {
                        if (location != null) {
                            SpUtils.put(context, LOCATION, location.getLongitude() + "," + location.getLatitude());
                        }
                    }

                    @Override
                    public void onFailed() {
                        SpUtils.put(context, LOCATION, "");
                    }
                };
                locationTracker.start();
            } else {
                locationTracker.refresh();
            }
        }
    }

    /**
     * 随机加权算法，返回一个展示的关键词文本
     */
    protected static KeyWordEntity randomSearchWord() {
        // Returns null until settings arrive; otherwise draws from the search bar words by their
        // pr weights.
        return settings == null ? null : pickWeightedWord(settings.sdkSearchBarWords.words);
    }

    /**
     * Returns null for a null or empty list and the only item for a one-item list, without reading
     * weights; longer lists are drawn in proportion to each pr.
     */
    protected static KeyWordEntity pickWeightedWord(final List<KeyWordEntity> list) {
        KeyWordEntity targetWord = null;
        if (list == null || list.size() == 0) {
            return targetWord;
        }
        if (list.size() == 1) {
            return list.get(0);
        }
        int totalWeight = 0;
        for (KeyWordEntity keyWordEntity : list) {
            totalWeight += keyWordEntity.pr;
        }
        Random random = new Random();
        // nextInt needs a positive bound, so a zero total uses 0 instead of calling it.
        int randomWeight = totalWeight > 0 ? random.nextInt(totalWeight) : 0;
        int playedWeight = 0;
        // The weight is added before it is checked, so each item covers its own range. With
        // weights [2, 3] and total 5: r = 0..1 picks the first and r = 2..4 the second. A total
        // of 0 reaches no item, so the last one stays in targetWord.
        for (KeyWordEntity _searchKeyWord : list) {
            targetWord = _searchKeyWord;
            playedWeight += _searchKeyWord.pr;
            if (playedWeight > randomWeight) {
                break;
            }
        }
        return targetWord;
    }

    protected static boolean isShowAppHotWords() {
        // Only the value 1 counts as enabled; any other value hides app hot words.
        return settings != null && settings.app.showAppHotWords == 1;
    }

    protected static boolean isHotPageAdEnabled() {
        // Hot page ads need both the global ad switch and the page switch to equal 1.
        return settings != null && settings.app.isOpenAd == 1 && settings.app.isShowHotPageAd == 1;
    }

    protected static boolean isResultPageAdEnabled() {
        // Result page ads need both the global ad switch and the result page switch to equal 1.
        return settings != null && settings.app.isOpenAd == 1 && settings.app.isShowResultPageAd == 1;
    }

    protected static String getPid() {
        // This pid comes from the server settings, not from the preference that getAppId reads.
        return settings == null ? "" : settings.app.pid;
    }

    protected static String getAsid() {
        return settings == null ? "" : settings.app.asid;
    }

    protected static void fetchPageReward(Context context, int page, int channel, KeyWordCallback rewardCallback) {
        // Page and channel go to the task as strings; the result is delivered through
        // rewardCallback.
        new PageRewardRequestTask(context, rewardCallback).execute(String.valueOf(page), String.valueOf(channel));
    }


    protected static String getSpString(Context context, String key) {
        // Returns "" when the key is missing.
        return String.valueOf(SpUtils.get(context,key,""));
    }

    protected static void putSpString(Context context, String key, String value) {
        // Null or empty values are not written, so any earlier value stays.
        if (!TextUtils.isEmpty(value)) {
            SpUtils.put(context, key, value);
        }
    }

    protected static void setShowLogo(Context context, int cantain_logo) {
        SpUtils.put(context, IS_SHOW_LOGO, cantain_logo);
    }

    protected static boolean isShowLogo(Context context, int value) {
        // True only when the stored flag is 1; before the first settings response the default 0
        // gives false.
        return Integer.parseInt(SpUtils.get(context, IS_SHOW_LOGO, 0).toString()) == 1;
    }

    protected static void fetchKeyWords(Context context, String kw, KeyWordCallback keyWordCallback) {
        new KeyWordRequestTask(context, keyWordCallback).execute(kw);
    }

    static void uploadHotWords(Context context, int words, List<KeyWordEntity> keywords) {
        // Hands the word count and the keyword list to an upload task.
        new HotWordsUploadTask(context, keywords, words).execute();
    }


    protected static String getSearchBarIcon() {
        return settings == null ? null : settings.sdkSearchBarWords.icon;
    }

    protected static String getSearchBarIcon2() {
        return settings == null ? null : settings.sdkSearchBarWords.icon2;
    }

    /**
     * Rewards need loaded settings, isReward equal to 1, and a user id that is neither "0" nor
     * empty, which holds after setUesrId with a real id and before userLogout.
     */
    protected static boolean isRewardEnabled(Context context) {
        boolean isGetReward = false;
        if (settings != null) {
            String userId = (String) SpUtils.get(context, USER_ID, "0");
            if (settings.app.isReward == 1 && !TextUtils.equals("0", userId) && !TextUtils.isEmpty(userId)) {
                isGetReward = true;
            }
        }
        return isGetReward;
    }


    /**
     * 自己的userId，就绑定，设置userID，用户登录
     */
    public static void setUesrId(Context context, String userId) {
        // Saves the id first so the settings refresh sends it as "userid" and returns that user's
        // reward settings.
        SpUtils.put(context, USER_ID, userId);
        refreshBaseSettings(context, null);
    }

    public static void userLogout(Context context){
        // Resets the user id to "0" and stops the countdown; settings and serviceTime are kept, so
        // a later startTimer continues from the current value.
        SpUtils.put(context,USER_ID,"0");
        timerRunning  = false;
        if(handler != null && timerRunnable != null){
            handler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * Stops the countdown and drops settings, so the getters return defaults until the next
     * successful init; listeners and the location tracker stay in place.
     */
    public static void onDestory(){
        timerRunning  = false;
        timerRunning = false;
        if(handler != null && timerRunnable != null){
            handler.removeCallbacks(timerRunnable);
        }
        settings = null;
    }

    protected static int getAppHotWordsCount() {
        return settings == null ? 0 : settings.app.appHotWordsCount;
    }

    protected static RewardSettingEntity getRewardSetting() {
        return settings == null ? null : settings.rewardSetting;
    }

    /**
     * 随机加权算法，随机返回一个轮询的input
     */
    protected static PlatformEntity pickPlatform() {
        // Returns null until settings arrive; otherwise draws a platform by its pr weight.
        return settings == null ? null : pickWeightedPlatform();
    }

    private static PlatformEntity pickWeightedPlatform() {
        List<PlatformEntity> list = settings == null ? null : settings.platform;
        PlatformEntity targetPlatform = null;
        // A single platform is returned without reading its weight.
        if (list.size() == 1) {
            return list.get(0);
        }
        int totalWeight = 0;
        for (PlatformEntity platformEntity : list) {
            totalWeight += platformEntity.pr;
        }
        Random random = new Random();
        int randomWeight = totalWeight > 0 ? random.nextInt(totalWeight) : 0;
        int playedWeight = 0;
        // The weight is added before it is checked, so each item covers its own range. With
        // weights [2, 3]: r = 0..1 picks the first, r = 2..4 picks the second. A total of 0
        // reaches no item, so the last one stays in targetPlatform.
        for (PlatformEntity platformEntity : list) {
            targetPlatform = platformEntity;
            playedWeight += platformEntity.pr;
            if (playedWeight > randomWeight) {
                break;
            }
        }
        return targetPlatform;
    }

    protected static String getRewardIntro() {
        return settings == null ? "" : settings.rewardTips.intro;
    }

    protected static String getDailyLimitIntro() {
        return settings == null ? null : settings.app.dailyLimitIntro;
    }

    protected static String getRewardTipText() {
        return settings == null ? null : settings.rewardTips.rewardtext;
    }

    protected static String getRewardRule() {
        return settings == null ? null : settings.rewardTips.rule;
    }

    /**
     * A one-value readInterval is used as is; otherwise a value is drawn inclusively between the
     * first two entries in either order. For example, [30, 10] gives a minimum of 10 and a span of
     * 20, so nextInt(21) + 10 falls in 10..30.
     */
    protected static int getPageInterval() {
        int pageReward = 0;
        if (settings != null) {

            int pageRewards[] = settings.base.readInterval;
            if (pageRewards.length == 1) {
                pageReward = pageRewards[0];
            } else {
                int inter_val = Math.max(pageRewards[0], pageRewards[1]) - Math.min(pageRewards[0], pageRewards[1]);
                pageReward = new Random().nextInt(inter_val + 1) + Math.min(pageRewards[0], pageRewards[1]);
            }
        }
        return pageReward;
    }


    /**
     * Draws from rewardInterval the same way as getPageInterval: one value as is, otherwise an
     * inclusive random value between the first two entries.
     */
    protected static int getRewardInterval() {
        int pageReward = 0;
        if (settings != null) {
            int pageRewards[] = settings.base.rewardInterval;

            if (pageRewards.length == 1) {
                pageReward = pageRewards[0];
            } else {
                int inter_val = Math.max(pageRewards[0], pageRewards[1]) - Math.min(pageRewards[0], pageRewards[1]);
                pageReward = new Random().nextInt(inter_val + 1) + Math.min(pageRewards[0], pageRewards[1]);
            }
        }
        return pageReward;
    }

    protected static int getIntFromPrefs(Context context, String key) {
        // A missing REWARD_COUNT falls back to the stored REWARD_COUNT_SERIVCE, which itself
        // defaults to 0; other keys default to 0.
        return (int) SpUtils.get(context, key, key.equals(REWARD_COUNT) ? getIntFromPrefs(context, REWARD_COUNT_SERIVCE) : 0);
    }


    protected static String getEnablePic() {
        return settings == null ? null : settings.rewardTips.enablePic;
    }

    protected static String getDisablePic() {
        return settings == null ? null : settings.rewardTips.disablePic;
    }

    /**
     * The count picks an entry of dailyGetRewardTime, and a count at or past the list size uses
     * entry 0; for example, count 5 with 3 entries reads entry 0. A negative count, missing
     * settings or an empty list gives 0. The chosen entry is drawn like the intervals: one value
     * as is, otherwise inclusive between its first two.
     */
    protected static int getDailyRewardTime(int count) {
        int time = 0;
        int times[];
        if (settings != null && count >= 0) {
            List<int[]> daylytimes = settings.dailyGetRewardTime;
            if (daylytimes != null && daylytimes.size() != 0) {
                if (daylytimes.size() <= count) {
                    times = daylytimes.get(0);
                } else {
                    times = daylytimes.get(count);
                }
                if (times.length == 1) {
                    time = times[0];
                } else {
                    int inter_val = Math.max(times[0], times[1]) - Math.min(times[0], times[1]);
                    time = new Random().nextInt(inter_val + 1) + Math.min(times[0], times[1]);
                }
            }
        }
        return time;
    }

    protected static void putIntPref(Context context, String key, int value) {
        SpUtils.put(context, key, value);
    }

    /**
     * Takes effect on the next tick: -1 stops a running timer and 0 triggers the hourly reset and
     * listener notification.
     */
    protected static void setServiceTime(long serviceTime) {
        DKSearch.serviceTime = serviceTime;
    }

    protected static void addRewardListener(RewardCountListener rewardListener) {
        // Duplicates are found with equals, so registering the same listener twice notifies it
        // only once per reset.
        if (!rewardListeners.contains(rewardListener)) {
            DKSearch.rewardListeners.add(rewardListener);
        }
    }

    public static void setNativePagerCallBack(NativePagerCallBack nativePagerCallBack) {
        // Replaces any earlier callback; getNativePagerCallBack returns the stored one, or null if
        // none was set.
        DKSearch.nativePagerCallBack = nativePagerCallBack;
    }

    protected static NativePagerCallBack getNativePagerCallBack() {
        return nativePagerCallBack;
    }
}
