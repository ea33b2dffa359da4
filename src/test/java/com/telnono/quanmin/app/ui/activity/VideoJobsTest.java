/*
 * Drives each video screen in Robolectric the way the app opens it, then checks two things: what
 * the screen shows, and which requests reached TestServer, read back by path and parameter through
 * TestServer.await. Each test first sets up the device: sign-in, network type and what
 * ShadowMediaPlayer reports for any source. It then builds the screen and advances the main
 * looper, or the player's handler looper, so that delayed work such as the read reward runs. setUp
 * clears the recorded calls before each test. The private helpers search the decor view tree for
 * visible text, for views of a type, for swipe pages and for the playing VideoView.
 */
package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.LittleVideoFragment;
import com.telnono.quanmin.app.ui.fragment.VideoDraraLioFragment;
import com.telnono.quanmin.app.ui.fragment.VideoListFragment;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.TabRefreshEvent;
import com.telnono.quanmin.app.ui.fragment.ArticleListFragment;
import com.telnono.quanmin.app.ui.widget.dialog.ShareFragmentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** The video jobs, each started the way the app starts it, against the stand-in server's data. */
@RunWith(AppTestRunner.class)
public class VideoJobsTest {
    /**
     * Re-read before every test; used for system services, for new intents and for the activities
     * started through the application context.
     */
    private Application app;

    @Before
    public void setUp() {
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
    }

    /** A feed's video opens its detail page: player, publisher, comments, liked videos, read reward; a BTime video asks for its play address. */
    @Test
    public void aFeedVideoPlaysWithItsPublisherCommentsLikesAndReadReward() throws Exception {
        Screens.signIn("10086", "阅读小能手");
        // the device: on WiFi (no mobile-data prompt), its decoder plays every address for a minute
        // and tells when the first frame is drawn
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The five arguments are detailed state, network type TYPE_WIFI, subtype 0, available true
        // and state CONNECTED.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The provider is asked for every data source, so both videos in this test get the same
        // media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // 60000 is the duration in milliseconds and 0 the preparation delay, so prepare
            // completes with no simulated wait.
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
            // Fires MEDIA_INFO_VIDEO_RENDERING_START with extra 0 at 1 ms into playback; the
            // second test's provider schedules no such event.
            media.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return media;
        });
        // the news feed's 娱乐 channel shows the video; a tap on its row opens it
        BaseActivity feed = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow makes the fragment's view exist before the tap on the next line looks for the
        // row's text; the arguments are the channel id "3" and its name.
        feed.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ArticleListFragment.newInstance("3", "娱乐")).commitNow();
        Screens.tap(feed, "秦岭深处的古村落，住着最后的守村人");
        assertTrue(onScreen(feed, "03:12"));
        // The tap's started intent carries the feed's extras into VideoPlayerActivity, which is
        // then created, started and resumed by setup().
        VideoPlayerActivity detail = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        // onScreen only counts TextViews whose whole chain of parents is shown, so all four texts
        // must be visible on the detail page at the same time.
        TestServer.until(() -> onScreen(detail, "秦岭深处的古村落，住着最后的守村人") && onScreen(detail, "乡土纪录")
                && onScreen(detail, "看得人想回老家了") && onScreen(detail, "山里人家的一日三餐"));
        // The like list is requested with the opened video's id under the key "id".
        assertEquals("5201", TestServer.await("/content/view/like").params.get("id"));
        // JZMediaManager holds the address handed to the player; here it is the server URL
        // followed by /media/v5201.mp4.
        assertEquals(System.getProperty("server.url") + "/media/v5201.mp4", JZMediaManager.getCurrentDataSource());

        // the host's part: the texture view gets its surface, the decoder prepares, the reward follows 10 s later
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // The same player view is read inside the loop below, where its currentState is compared
        // against JZVideoPlayer's playing state.
        JZVideoPlayer player = detail.findViewById(R.id.detail_video);
        // Each pass advances the main looper by 100 ms, then drains the looper of JZMediaManager's
        // media handler thread, then reads the state. Work posted to either thread only runs when
        // that looper is advanced.
        TestServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shadowOf(JZMediaManager.instance().mMediaHandlerThread.getLooper()).idle();
            return player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING;
        });
        // idleFor runs every delayed main-looper message due within 11 s without real waiting,
        // which is one second past the 10 s reward delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        StubServer.Call reward = TestServer.await("/task/Readsec/ReadSec");
        // The reward names the video as "wzId", while the like list used "id" for the same 5201.
        assertEquals("5201", reward.params.get("wzId"));
        // latestToastText prefers the TextView inside a toast's own view, so the check also works
        // for a toast built with a custom layout.
        TestServer.until(() -> "+20金币".equals(latestToastText()));
        detail.finish();

        // The second video is opened through the activity's static starter with feed as the
        // context, so its intent is again read from shadowOf(feed).
        VideoPlayerActivity.startVideoActivity(feed, "100", "5202", "r5202");
        Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        // The gid sent is bt5202, not the 5202 passed to the starter. The address checked next is
        // also built around bt5202: server URL + /media/bt_bt5202.mp4.
        assertEquals("bt5202", TestServer.await("/Yuekan/videoPlay").params.get("gid"));
        TestServer.until(() -> (System.getProperty("server.url") + "/media/bt_bt5202.mp4").equals(JZMediaManager.getCurrentDataSource()));
    }

    /**
     * The video SDK's feed as a host shows it (nothing in the app starts VideoDraraLioFragment):
     * channels, a channel's list, its player with related videos, the reward ring and sharing.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: the title bar leaves the related videos room
    public void theSdkFeedOpensItsPlayerWithRelatedVideosRewardRingAndShare() throws Exception {
        Screens.signIn("10086", "阅读小能手");
        // Only a 60 s duration and no preparation delay, with no rendering-start event, unlike the
        // first test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The fragment is created directly with no arguments and added with commitNow, so its view
        // exists before the loop below reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoDraraLioFragment()).commitNow();
        // Two channel names, a list row's title and the text 1.2万 must all be visible together
        // before the row is tapped.
        TestServer.until(() -> onScreen(host, "推荐") && onScreen(host, "搞笑") && onScreen(host, "城市夜景延时摄影") && onScreen(host, "1.2万"));

        Screens.tap(host, "城市夜景延时摄影");
        // The tap first reports the view count under the key movieId. The same tap also starts the
        // player, whose intent is read on the next line.
        assertEquals("v1001", TestServer.await("/newcontent/movie/updatePv").params.get("movieId"));
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(DraraLioVideoPlayerActivity.class.getName(), open.getComponent().getClassName());

        DraraLioVideoPlayerActivity player = Robolectric.buildActivity(DraraLioVideoPlayerActivity.class, open).setup().get();
        // The play request carries the same v1001 under the key "id" rather than movieId.
        assertEquals("v1001", TestServer.await("/video/play").params.get("id"));
        TestServer.until(() -> onScreen(player, "城市夜景延时摄影") && onScreen(player, "光影记录") && onScreen(player, "猫咪第一次见到雪"));
        // The reading check for the video is awaited before the ring view rl_circle is expected to
        // show.
        assertEquals("v1001", TestServer.await("/task/Videobrowse/ReadVerifiThird").params.get("videoId"));
        TestServer.until(() -> player.findViewById(R.id.rl_circle).isShown());
        // the host's part: the texture view gets its surface; then 30 s of playing fill the ring
        ViewGroup container = player.findViewById(com.draralio.sdk.player.R.id.yl_player_container);
        // The container may not have its child yet, so it is polled before child 0 is cast to
        // TextureView and given a 640x360 surface.
        TestServer.until(() -> container.getChildCount() > 0);
        ((TextureView) container.getChildAt(0)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // Running 31 s of main-looper time covers the 30 s of playing that the ring needs; the
        // ReadSec request awaited next carries the videoId.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("v1001", TestServer.await("/task/Videobrowse/ReadSec").params.get("videoId"));
        // This reward toast reads +10金币, against +20金币 for the news-feed video.
        TestServer.until(() -> "+10金币".equals(latestToastText()));

        player.findViewById(R.id.rl_share).performClick();
        // The share dialog is added through a pending transaction on the framework
        // FragmentManager, not the support one. idle() runs that transaction so the tag "video"
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        ShareFragmentDialog share = (ShareFragmentDialog) player.getFragmentManager().findFragmentByTag("video");
        // One pick of ll_wx_share sends two requests. The video goes under videoId to the
        // short-link call and under movieId to the share counter.
        share.getView().findViewById(R.id.ll_wx_share).performClick();
        assertEquals("v1001", TestServer.await("/task/Share/searchShort").params.get("videoId"));
        assertEquals("v1001", TestServer.await("/newcontent/movie/updateShareTimes").params.get("movieId"));
    }

    /** The older video channel as a host shows it (nothing starts VideoListFragment): its list, a refresh, a tap opens the video page. */
    @Test
    public void theOldVideoChannelListsRefreshesAndOpensAVideo() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        VideoListFragment channel = new VideoListFragment();
        Bundle args = new Bundle();
        // The channel reads its type from the "channelType" argument. The same v9 is sent as
        // "class" in both the list request and the refresh request below.
        args.putString("channelType", "v9");
        channel.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        TestServer.until(() -> onScreen(host, "秦岭深处的古村落，住着最后的守村人") && onScreen(host, "乡土纪录"));
        // The first load goes to /content/news/list even though this is a video channel.
        assertEquals("v9", TestServer.await("/content/news/list").params.get("class"));

        // A TabRefreshEvent whose first value matches the channel type makes the channel request
        // /content/video/Newest. That loads the row 老木匠的最后一件作品.
        RxBus.getDefault().post(new TabRefreshEvent("v9", "video"));
        assertEquals("v9", TestServer.await("/content/video/Newest").params.get("class"));
        TestServer.until(() -> onScreen(host, "老木匠的最后一件作品"));

        // find returns the first ListView in a depth-first search of the decor view.
        ListView list = find(host.getWindow().getDecorView(), ListView.class);
        // ListView children include its header views, so the first video row sits at index
        // getHeaderViewsCount().
        View row = list.getChildAt(list.getHeaderViewsCount());
        // The click goes to ll_video_item inside the row, not to the row itself; after the refresh
        // that row is video 5204.
        row.findViewById(R.id.ll_video_item).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5204", open.getStringExtra("videoId"));

        // a row recycled for another video hears the player's events for that video only
        android.widget.ListAdapter videos = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The view made for position 0 is passed back as convertView for position 1, the way
        // ListView reuses a row that scrolled away.
        View recycled = videos.getView(1, videos.getView(0, null, list), list);
        // After the string secGone0 is posted, the row now bound to position 1 must keep
        // ll_video_second VISIBLE.
        RxBus.getDefault().post("secGone0");
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.ll_video_second).getVisibility());
    }

    /** Home's video tab, a tap opens the swipe player, a swipe plays the next; like and share need a login. */
    @Test
    public void littleVideosOpenInTheSwipePlayerWithLikeAndShareBehindTheLogin() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // seal_foundation switches Home to its video tab. idle() runs the resulting fragment work
        // so LittleVideoFragment's view exists before littleVideos looks for it.
        home.findViewById(R.id.seal_foundation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = littleVideos(home).findViewById(R.id.recyclerView);
        // At least two grid cells are needed because the second one, index 1, is tapped. That cell
        // opens video lv5102, as checked after the player is built.
        TestServer.until(() -> grid.getChildCount() >= 2);
        grid.getChildAt(1).findViewById(R.id.iv_pic).performClick();
        // Here the started intent is read from the application's shadow, not from home's.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(VerticalVideoActivity.class.getName(), open.getComponent().getClassName());

        VerticalVideoActivity player = Robolectric.buildActivity(VerticalVideoActivity.class, open).setup().get();
        // playing needs a shown VideoView whose URI ends in /media/lv5102_sd.mp4 and whose shadow
        // state is START.
        TestServer.until(() -> playing(player, "lv5102"));
        ViewPager pager = player.findViewById(R.id.verticalviewpager);
        assertTrue(page(pager, "三分钟学会家常红烧肉").isShown());
        // The pager scrolls with animation to index 2. Each pass advances the main looper 50 ms
        // and calls computeScroll to move the scroller, until lv5103 plays.
        pager.setCurrentItem(2, true);
        TestServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.computeScroll();
            return playing(player, "lv5103");
        });

        // a guest is sent to the login
        page(pager, "航拍黄山云海日出").findViewById(R.id.tv_zan_count).performClick();
        assertEquals(LoginWxActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(1000); // the screen takes one tap a second
        page(pager, "航拍黄山云海日出").findViewById(R.id.tv_share_count).performClick();
        assertEquals(LoginWxActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(1000);

        // The same page is used after sign-in; page() is called again for each lookup instead of
        // keeping the view.
        Screens.signIn("10086", "阅读小能手");
        TextView like = page(pager, "航拍黄山云海日出").findViewById(R.id.tv_zan_count);
        like.performClick();
        assertEquals("lv5103", TestServer.await("/member/api/Video/clickVideo").params.get("videoId"));
        // The like request names lv5103, the video now on screen, and the count text must then
        // read 533.
        TestServer.until(() -> "533".equals(like.getText().toString()));
        Thread.sleep(1000); // the screen takes one tap a second

        page(pager, "航拍黄山云海日出").findViewById(R.id.tv_share_count).performClick();
        // idle() runs the transaction that adds the share dialog under the tag "video".
        shadowOf(Looper.getMainLooper()).idle();
        ShareFragmentDialog share = (ShareFragmentDialog) player.getFragmentManager().findFragmentByTag("video");
        share.getView().findViewById(R.id.ll_wx_share).performClick();
        assertEquals("lv5103", TestServer.await("/task/Share/searchShort").params.get("videoId"));
        // After the share request, the page's share count must read 42.
        TestServer.until(() -> "42".equals(((TextView) page(pager, "航拍黄山云海日出").findViewById(R.id.tv_share_count)).getText().toString()));
    }

    /**
     * Uses ShadowToast's text only when there is no toast or the toast has no view. Otherwise it
     * uses the first TextView found depth-first in the toast's view.
     */
    private static String latestToastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : find(toast.getView(), TextView.class);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    private static boolean onScreen(android.app.Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /**
     * isShown is false if the view or any ancestor is not visible, so a hidden group ends the
     * search of its whole subtree. A match needs the whole text to be equal, not just to contain
     * it.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the view of the first LittleVideoFragment among Home's support fragments. It returns
     * null when none is added yet, and the caller's findViewById then throws NullPointerException.
     */
    private static View littleVideos(HomeActivity home) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LittleVideoFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** The swipe player's page of the video with that title. */
    private static View page(ViewPager pager, String title) {
        // Only the children the pager holds now are searched. Each child needs a tv_video_title
        // TextView, and a title not among them ends in AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.tv_video_title)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no page " + title);
    }

    private static boolean playing(android.app.Activity screen, String id) {
        // Takes the first VideoView in the decor tree; a screen with more than one is judged by
        // that first one.
        VideoView video = find(screen.getWindow().getDecorView(), VideoView.class);
        if (video == null || !video.isShown()) {
            return false;
        }
        ShadowVideoView shadow = shadowOf(video);
        // The id is matched at the end of the URI: lv5103 must end the address as
        // /media/lv5103_sd.mp4, and the shadow's state must be START.
        return shadow.getVideoURIString().endsWith("/media/" + id + "_sd.mp4") && shadow.getCurrentVideoState() == ShadowVideoView.START;
    }

    /**
     * Depth-first in child order, testing the view itself first. Returns the first match, or null
     * if none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
