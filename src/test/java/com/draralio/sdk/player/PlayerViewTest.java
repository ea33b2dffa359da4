/*
 * Drives PlayerView inside a Robolectric activity. play fetches the play URLs from the stub
 * server, the test supplies the surface the texture view waits for, and Robolectric's shadow media
 * player stands in as the decoder. Every event code passed to the user callback is appended to
 * events, and the tests check the latest code after each step.
 */
package com.draralio.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.SdkTestInit;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.player.entity.PlayData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

@RunWith(AppTestRunner.class)
public class PlayerViewTest {
    private Activity activity;
    private PlayerView player;
    private final List<Integer> events = new ArrayList<>();

    /**
     * Gson fills MediaInfo from JSON by the entity's field names, giving an id, a log id and the
     * title the play tip shows.
     */
    private static MediaInfo media(String id) {
        return new Gson().fromJson("{\"video_id\":\"" + id + "\",\"log_id\":\"l1\",\"title\":\"夜景\"}", MediaInfo.class);
    }

    @Before
    public void setUp() {
        SdkTestInit.init();
        // the device's decoder: every address plays for 30 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new PlayerView(activity);
        activity.setContentView(player);
        player.setUserCallback((event, data, hash) -> events.add(event));
    }

    /** The host's part: the compositor hands the new texture view its surface. */
    private void surfaceReady() {
        // The texture view joins the container only after the play URL lookup, so the test first
        // waits for the container to gain a child.
        TestServer.until(() -> ((ViewGroup) player.findViewById(R.id.yl_player_container)).getChildCount() > 0);
        TextureView texture = (TextureView) ((ViewGroup) player.findViewById(R.id.yl_player_container)).getChildAt(0);
        // Robolectric creates no surface on its own, so the listener is called by hand with a
        // 640x360 size, and the main looper is idled to run what that posted.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        ShadowLooper.idleMainLooper();
    }

    private boolean shown(int id) {
        return player.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void playFetchesThePlayUrlsAndStartsPlayback() {
        player.play(media("v1001"));
        StubServer.Call call = TestServer.await("/video/play");
        assertEquals("v1001", call.params.get("id"));
        surfaceReady();

        assertTrue(events.contains(1));
        assertEquals(2, (int) events.get(events.size() - 1));
        assertFalse(shown(R.id.player_loading_ctrl_layout));
        assertEquals("即将播放：夜景", ((TextView) player.findViewById(R.id.playing_tip)).getText().toString());
        // The buffer report with 0 and the play report with referaction click are both sent once
        // playback starts.
        assertEquals("0", TestServer.await("/platform/videobuffer").params.get("buffer"));
        assertEquals("click", TestServer.await("/platform/videoplay").params.get("referaction"));
    }

    @Test
    public void pauseStartBackAndReleaseFollowTheController() {
        player.play(media("v1001"));
        surfaceReady();

        player.pause();
        assertEquals(3, (int) events.get(events.size() - 1));
        player.start();
        assertEquals(2, (int) events.get(events.size() - 1));

        // a pause by the user's button is not undone by the host's start
        player.findViewById(R.id.player_play_btn).performClick();
        assertEquals(3, (int) events.get(events.size() - 1));
        player.start();
        assertEquals(3, (int) events.get(events.size() - 1));

        // in the small layout back is left to the host, after telling it with 401
        assertFalse(player.onBackBtnPress());
        assertEquals(401, (int) events.get(events.size() - 1));
        player.release();
    }

    @Test
    public void theDoneViewShowsAtTheEndAndReplaysOnATap() {
        player.play(media("v1001"));
        surfaceReady();
        // Idling 31 seconds passes the 30 seconds the shadow player gives every source, so
        // playback completes and the done view shows.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);

        assertEquals(6, (int) events.get(events.size() - 1));
        assertTrue(shown(R.id.play_done_ctrl_layout));

        // Calls are cleared, so the await below matches only the request that the replay tap
        // sends.
        TestServer.get().clearCalls();
        player.findViewById(R.id.play_done_re_layout).performClick();
        assertTrue(events.contains(402));
        assertEquals("v1001", TestServer.await("/video/play").params.get("id"));
    }

    @Test
    public void aFailedAddressLookupShowsTheErrorView() {
        player.play(media("v0"));
        TestServer.await("/video/play");
        // A surface is still supplied for "v0", so the error is checked after the same steps as a
        // good play.
        surfaceReady();

        assertEquals("播放地址错误", ShadowToast.getTextOfLatestToast());
        assertEquals(8, (int) events.get(events.size() - 1));
        assertTrue(shown(R.id.play_error_ct_layout));
    }
}
