/*
 * Runs a search screen that shows a two-column grid of hot and recommended words, takes a typed
 * query, and sends each search either to a result screen or to a host-supplied native-page
 * callback, reporting the action to the server through SearchApi. onCreate binds the views, then
 * initData reads an optional preselected keyword from the launch intent before bindListeners
 * attaches the text watcher. onResume reloads the word lists and the remote config, which decides
 * whether the reward panel and a banner ad appear. The keyWord and hasKeyWord fields are shared by
 * these steps: a passed-in keyword sets the flag, any edit to the input clears it, and search()
 * picks its route from both. Reward-count changes arrive through RewardCountListener and re-run
 * the config load.
 */
package com.sdk.searchsdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.imageloader.ImageLoader;
import com.sdk.searchsdk.ad.AdActionHelper;
import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.entity.PlatformEntity;
import com.sdk.searchsdk.entity.RecommenWordEntity;
import com.sdk.searchsdk.hotword.HotWordAdapter;
import com.sdk.searchsdk.interfaces.KeyWordCallback;
import com.sdk.searchsdk.interfaces.RecommendWordCallback;
import com.sdk.searchsdk.interfaces.RewardCountListener;
import com.sdk.searchsdk.utils.DensityUtils;
import com.sdk.searchsdk.utils.HttpUtils;
import com.sdk.searchsdk.utils.LogUtils;
import com.sdk.searchsdk.utils.StringUtils;
import com.sdk.searchsdk.utils.ToastUtil;

import java.util.List;

public class SearchActivity extends AppCompatActivity implements TextView.OnEditorActionListener, HotWordAdapter.ItemClickListener2, RewardCountListener {

    private ImageView backButton;
    private TextView searchButton;
    private EditText searchInput;
    private RecyclerView recyclerView;
    private HotWordAdapter adapter;
    /**
     * Keyword handed in through the launch intent; search() only uses it while hasKeyWord is still
     * true.
     */
    private KeyWordEntity keyWord;
    /**
     * True only while the input still holds the text of keyWord untouched; afterTextChanged resets
     * it on any edit, including the clearing done in openResult.
     */
    private boolean hasKeyWord;
    private RelativeLayout rewardHintLayout;
    private TextView rewardTimeView, ruleView, rewardCountView;
    private ImageView rewardPicView;
    private FrameLayout adContainer;
    /**
     * Created inside the config response when the hot-page ad is enabled, so it stays null until
     * that response arrives; onResume checks for null before resuming it.
     */
    private AdActionHelper adBanner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        backButton = findViewById(R.id.btn_back);
        searchInput = findViewById(R.id.et_search);
        searchButton = findViewById(R.id.btn_search);
        recyclerView = findViewById(R.id.mRecyclerView);
        rewardHintLayout = findViewById(R.id.ll_reward_hint);
        rewardTimeView = findViewById(R.id.tv_daily_get_reward_time);
        ruleView = findViewById(R.id.tv_rule);
        rewardCountView = findViewById(R.id.tv_reward_count);
        rewardPicView = findViewById(R.id.iv_reward_pic);
        adContainer = findViewById(R.id.fl_ad_container);
        searchInput.setCursorVisible(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setNestedScrollingEnabled(false);
        // initData must run before bindListeners: its setText happens before the TextWatcher
        // exists, so hasKeyWord stays true; in the other order the watcher would clear the flag
        // straight away.
        initData();
        bindListeners();
    }

    private void initData() {
        adapter = new HotWordAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        Bundle bd = getIntent().getBundleExtra("BUNDLE");
        if (bd != null) {
            keyWord = bd.getParcelable("KEY_WORDS");
            if (keyWord != null) {
                searchInput.setText(keyWord.text);
                hasKeyWord = true;
            }
        }
    }

    /**
     * Fetches base settings and applies them only inside the asynchronous response, so the reward
     * panel and the ad stay hidden until the server answers. Each response with ads enabled builds
     * a new AdActionHelper into adBanner.
     */
    private void loadConfig(){
        DKSearch.refreshBaseSettings(getApplicationContext(), new HttpUtils.ResponseCallback() {
            @Override
            public void onResponse(String json) {
                //是否开启赚赚界面
                if (DKSearch.isRewardEnabled(SearchActivity.this)){
                    rewardHintLayout.setVisibility(View.VISIBLE);
                    // Each single space in the intro text becomes an HTML line break before
                    // Html.fromHtml renders it, so "a b c" shows as three lines.
                    String desc = DKSearch.getRewardIntro().replaceAll(" ", "<br/>");
                    StringBuffer rule = new StringBuffer(desc);
                    ruleView.setText(Html.fromHtml(rule.toString()));
                    rewardTimeView.setText(Html.fromHtml(DKSearch.getDailyLimitIntro()));
                    updateRewardView();
                }
                if (DKSearch.isHotPageAdEnabled()){
                    adBanner = new AdActionHelper(SearchActivity.this, DKSearch.getAppId(SearchActivity.this), DKSearch.getAsid());
                    adBanner.loadAd(adContainer, new AdActionHelper.AdListener() {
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
        });
    }

    /**
     * Chooses between two states from the stored REWARD_COUNT. A count of 0 hides the number and
     * loads the disabled picture; any other value, for example 3, shows "3" and loads the enabled
     * picture.
     */
    private void updateRewardView(){
        if (DKSearch.isRewardEnabled(getApplicationContext())){
            int data = DKSearch.getIntFromPrefs(this, "REWARD_COUNT");
            if (data == 0){
                rewardCountView.setVisibility(View.INVISIBLE);
                String disable = DKSearch.getDisablePic();
                // The old drawable is cleared first, so when the picture URL is empty the view is
                // left blank instead of keeping the previous state's image.
                rewardPicView.setImageDrawable(null);
                if (!TextUtils.isEmpty(disable)){
                    ImageLoader.getInstance().displayImage(disable,rewardPicView,true);
                }
            }else {
                rewardCountView.setVisibility(View.VISIBLE);
                rewardCountView.setText(String.valueOf(data));

                String enable = DKSearch.getEnablePic();
                rewardPicView.setImageDrawable(null);
                if (!TextUtils.isEmpty(enable)){
                    ImageLoader.getInstance().displayImage(enable,rewardPicView,true);
                }
            }
        }
    }

    private void bindListeners() {
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cursor stays hidden from onCreate until the user first taps the field.
                searchInput.setCursorVisible(true);
            }
        });
        searchInput.setOnEditorActionListener(this);
        // Registers this screen for reward-count updates, which arrive through updateRewardCount.
        DKSearch.addRewardListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.logInfo(SearchActivity.class.getName(), "beforeTextChanged=====start:" + start + " count:" + count + " after:" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfo(SearchActivity.class.getName(), "onTextChanged=====start:" + start + " before:" + before + " count:" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.logInfo(SearchActivity.class.getName(), "afterTextChanged");
                // Any edit means the text no longer matches the preselected keyword, so search()
                // must treat it as free input.
                hasKeyWord = false;//内容改变时，重置为false，表示暂没有选中关键词
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });


    }

    /**
     * Called on every resume and on refresh. It reloads config, then requests both lists
     * independently; each callback passes only its own list and null for the other, leaving
     * HotWordAdapter to merge them.
     */
    private void loadSearchWords() {
        loadConfig();
        if (DKSearch.isShowAppHotWords()) {
            // Requests page 1 of app hot words, sized by the configured count; this request only
            // runs when app hot words are enabled.
            DKSearch.fetchPageReward(this, 1, DKSearch.getAppHotWordsCount(), new KeyWordCallback() {
                @Override
                public void onResult(List<KeyWordEntity> keyWordEntities) {
                    adapter.updateWords(keyWordEntities, null);
                }
            });
        }
        SearchApi.getInstance().fetchWords(this, new RecommendWordCallback() {
            @Override
            public void onResult(List<RecommenWordEntity> recommenWordEntities) {
                adapter.updateWords(null, recommenWordEntities);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The word lists and config are refetched each time the screen returns to the foreground,
        // so reward state changed on the result screen shows up here.
        loadSearchWords();
        if (adContainer != null && adContainer.getVisibility() != View.VISIBLE){
            adContainer.setVisibility(View.VISIBLE);
        }
        if (adBanner != null){
            adBanner.resume();
        }
    }


    /**
     * Routes the trimmed input along one of three paths: an unchanged preselected keyword, a
     * server keyword lookup when app hot words are on, or a direct platform search. Each path
     * reports with type 2 through loadSearchWords. Empty or all-space input only shows a toast.
     */
    private void search() {
        final String input = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtil.show(this, "请输入关键文字");
        } else {
            DensityUtils.hideKeyboard(this, searchInput);
            if (keyWord != null && hasKeyWord) {//选中关键词
                // With a custom URL the keyword decides the target; with an empty URL a platform
                // is picked and the typed text is searched there.
                if (!TextUtils.isEmpty(keyWord.url)) {
                    int attribute = keyWord.attribute;
                    if (TextUtils.equals("native://",keyWord.url)){//跳转到native页面
                        openNativePage(keyWord.text);
                        SearchApi.getInstance().loadSearchWords(this, 2, keyWord.text, "", "", "", attribute);
                    }else {
                        // Only the placeholder is replaced; for example "s?q={keyword}" with text
                        // "shoes" becomes "s?q=shoes". A URL without the placeholder is used as
                        // is.
                        String spKeyWords = keyWord.url.contains("{keyword}")?keyWord.url.replace("{keyword}",keyWord.text)
                                :keyWord.url;
                        String words = keyWord.text;
                        openResult(words, spKeyWords, "", keyWord.type == 0, "", attribute);
                        SearchApi.getInstance().loadSearchWords(this, 2, words, "", "", "", attribute);
                    }
                } else {
                    PlatformEntity entity = DKSearch.pickPlatform();
                    String spUrl = entity == null ? null : entity.url;
                    // If no platform is available or it has no URL, nothing opens and nothing is
                    // reported.
                    if (!TextUtils.isEmpty(spUrl)) {
                        openResult(input, spUrl.replace("{keyword}", input), "", keyWord.type == 0, "", keyWord.attribute);
                        SearchApi.getInstance().loadSearchWords(this, 2, input, "", entity.pid, entity.pkey, keyWord.attribute);
                    }
                }
            } else {
                if (DKSearch.isShowAppHotWords()) {
                    // Asks the server whether the input matches a known keyword; the outcome is
                    // handled only in the callback, after search() has returned.
                    DKSearch.fetchKeyWords(this, input, new KeyWordCallback() {
                        @Override
                        public void onResult(List<KeyWordEntity> keyWordEntities) {
                            if (keyWordEntities != null && keyWordEntities.size() > 0) {//识别到关键词
                                // Only the first match is used; any further matches are ignored.
                                KeyWordEntity keyWord = keyWordEntities.get(0);
                                String url;
                                String platform = "";
                                String pkey = "";
                                PlatformEntity entity = DKSearch.pickPlatform();
                                int attribute = keyWord.attribute;
                                if (TextUtils.isEmpty(keyWord.url)) {//非自定义url
                                    // A matched word with no custom URL needs a platform; without
                                    // one the search is dropped silently.
                                    if (entity == null) {
                                        return;
                                    }
                                    url = entity.url.replace("{keyword}", keyWord.text);
                                    pkey = entity.pkey;
                                    platform = entity.pid;
                                } else {//自定义url
                                    if (TextUtils.equals("native://",keyWord.url)){
                                        openNativePage(keyWord.text);
                                        SearchApi.getInstance().loadSearchWords(SearchActivity.this, 2, keyWord.text, "", "app", "", attribute);
                                        return;
                                    }else {
                                        url = keyWord.url;
                                        if (entity != null) {
                                            pkey = entity.pkey;
                                        }
                                    }
                                }
                                // Searches opened from a matched keyword pass false for the reward
                                // tab, unlike the fallback paths below, which pass true.
                                openResult(keyWord.text, url, platform, false, pkey, attribute);
                                SearchApi.getInstance().loadSearchWords(SearchActivity.this, 2, keyWord.text, "", "app", pkey, attribute);
                            } else {
                                /**
                                 *没有识别的关键词
                                 *发送用户搜索词，通告服务器 增加广告点击一次
                                 */
                                PlatformEntity entity = DKSearch.pickPlatform();
                                // Unmatched input goes to a picked platform with attribute 7 and
                                // the reward tab shown; with no platform nothing happens.
                                if (entity != null) {
                                    String spUrl = entity.url.replace("{keyword}", input);
                                    SearchApi.getInstance().loadSearchWords(SearchActivity.this, 2, input, "", entity.pid, entity.pkey, 7);
                                    openResult(input, spUrl, entity.pid, true, entity.pkey, 7);
                                }
                            }
                        }
                    });
                } else {//不开启云词
                    // Same fallback as an unmatched keyword, used when app hot words are disabled
                    // so no lookup is made.
                    PlatformEntity entity = DKSearch.pickPlatform();
                    if (entity != null) {
                        String spUrl = entity.url.replace("{keyword}", input);
                        SearchApi.getInstance().loadSearchWords(this, 2, input, "", entity.pid, entity.pkey, 7);
                        openResult(input, spUrl, entity.pid, true, entity.pkey, 7);
                    }
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action triggers a search; returning true consumes it, and
        // other actions fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    @Override
    public void onHotWordClick(int from, KeyWordEntity keyWord) {
        // A fixed-position word has its cl counter lowered by one per click while it is above 0,
        // so it stops at 0.
        int isFixedPosition = keyWord.isFixedPosition;
        if (isFixedPosition == 1 && keyWord.cl > 0){
            keyWord.cl--;
        }
        // Words of type 0 count as rewarding; this sets the reward tab on the result screen and
        // picks report type 4.
        boolean hasReward = keyWord.type == 0;
        String redirectUrl, pid, pkey;
        pkey = "";
        int attribute = keyWord.attribute;
        if (TextUtils.isEmpty(keyWord.url)) {//非自定义url
            PlatformEntity entity = DKSearch.pickPlatform();
            if (entity == null) {
                return;
            }
            redirectUrl = entity.url.replace("{keyword}", keyWord.text);
            pid = entity.pid;
            pkey = entity.pkey;
            // Report type codes chosen here: 6 for fixed-position words, otherwise 4 when
            // rewarding and 3 when not.
            if (isFixedPosition == 1) {//固定位置的词
                SearchApi.getInstance().loadSearchWords(this, 6, keyWord.text,
                        String.valueOf(from), pid, entity.pkey, attribute);
            } else {
                if (hasReward) {
                    SearchApi.getInstance().loadSearchWords(this, 4, keyWord.text,
                            String.valueOf(from), pid, entity.pkey, attribute);
                } else {
                    SearchApi.getInstance().loadSearchWords(this, 3, keyWord.text,
                            String.valueOf(from), pid, entity.pkey, attribute);
                }
            }

        } else {//自定义url
            // Native words open the host page, are reported as type 3 with pid "app" on both
            // branches, and return before openResult, so no result screen opens.
            if (TextUtils.equals("native://",keyWord.url)){
                openNativePage(keyWord.text);
                pid = "app";
                if (isFixedPosition == 1){
                    SearchApi.getInstance().loadSearchWords(this, 3, keyWord.text,
                            String.valueOf(from), pid, pkey, attribute);
                }else {
                    SearchApi.getInstance().loadSearchWords(this, 3, keyWord.text,
                            String.valueOf(from), pid, pkey, attribute);
                }
                return;
            }else {
                // For custom URLs pid stays "app" only for a non-fixed, non-rewarding word; fixed
                // or rewarding words are reported and opened with an empty pid and no platform.
                redirectUrl = keyWord.url.contains("{keyword}")?keyWord.url.replace("{keyword}",keyWord.text):keyWord.url;
                pid = "app";
                if (isFixedPosition == 1) {
                    SearchApi.getInstance().loadSearchWords(this, 6, keyWord.text,
                            String.valueOf(from), "", "", attribute);
                    pid = "";
                } else {
                    if (hasReward) {
                        SearchApi.getInstance().loadSearchWords(this, 4, keyWord.text,
                                String.valueOf(from), "", "", attribute);
                        pid = "";
                    } else {
                        SearchApi.getInstance().loadSearchWords(this, 3, keyWord.text,
                                String.valueOf(from), pid, pkey, attribute);
                    }
                }
            }
        }
        openResult(keyWord.text, redirectUrl, pid, hasReward, pkey, attribute);
    }

    @Override
    public void onRecommendWordClick(int from, RecommenWordEntity entity) {
        // Recommended words carry their own URL and platform, so no platform is picked; the reward
        // tab is requested each time.
        openResult(entity.word, entity.url, entity.platform, true, entity.pkey, entity.attribute);
        if (!TextUtils.isEmpty(entity.report)) {
            // The word's report address is requested only when it is non-empty.
            SearchApi.getInstance().requestUrl(this, entity.report);
        }
    }

    @Override
    public void onRefresh() {
        // Triggered from the adapter; reloads both word lists and the config.
        loadSearchWords();
    }

    /**
     * Clears the input before starting the result screen, which through the TextWatcher also
     * resets hasKeyWord. The extra keys must match what SearchResultActivity reads.
     */
    private void openResult(String word, String requestUrl, String platform, boolean showTab, String pkey, int attribute) {
        searchInput.setText("");
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("HAS_REWARD", showTab);
        intent.putExtra("REQUEST_URL", requestUrl);
        intent.putExtra("WORDS", word);
        intent.putExtra("PALTFORM", platform);
        intent.putExtra("PKEY", pkey);
        intent.putExtra("ATTRIBUTE", attribute);
        startActivity(intent);
    }


    private void openNativePage(String word){
        // Without a registered native-page callback the word is dropped with no feedback.
        if (DKSearch.getNativePagerCallBack() != null){
            // Font tags are stripped only when a closing font tag is present, so highlighted words
            // reach the host as plain text.
            if (word.contains("</font>")){
                word = StringUtils.removeFontTags(word);
            }
            DKSearch.getNativePagerCallBack().openPager(word);
        }
    }

    @Override
    public void updateRewardCount() {
        loadConfig();
    }
}
