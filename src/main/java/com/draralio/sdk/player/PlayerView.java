/*
 * Hosts video playback in a RelativeLayout that owns a SystemMediaPlayer, a PlayerController
 * driving it, and an inflated layout holding the video TextureView and a control overlay. play()
 * fetches the bitrate list for a video id over the network and hands the result to the controller.
 * It then creates a fresh TextureView, whose first surface callback makes the controller prepare
 * the source on a new Surface. The controller reports back through InnerCallback: codes 100 and
 * 101 move the root layout into or out of the activity's content view for full screen, and code
 * 402 rebuilds the wiring and views before replaying the last video.
 */
package com.draralio.sdk.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.entity.PlayUrlList;
import com.draralio.sdk.net.request.NSubscriber;
import com.draralio.sdk.net.request.YLFeedRequest;
import com.draralio.sdk.player.controller.IPlayerController;
import com.draralio.sdk.player.controller.PlayerController;
import com.draralio.sdk.player.core.IMediaPlayer;
import com.draralio.sdk.player.core.SystemMediaPlayer;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.player.message.IMessageController;
import com.draralio.sdk.player.report.PlayerReporter;
import com.draralio.sdk.player.views.IViewController;
import com.draralio.sdk.player.views.NormalViewController;
import com.draralio.sdk.report.YLReport;

import java.util.UUID;

public class PlayerView extends RelativeLayout implements TextureView.SurfaceTextureListener {


    private static final String TAG = PlayerView.class.getSimpleName();

    /**
     * Context given to the constructor; scanForActivity unwraps it to reach the hosting Activity
     * for window flags, orientation and the content view.
     */
    private final Context mContext;
    private ViewGroup mPlayerContainer;
    private ViewGroup mControllerView;

    private View mRootView;
    private IPlayerController mPlayerController;
    private IMediaPlayer mPlayer;
    /**
     * Texture kept once the first one becomes available. While it is non-null,
     * onSurfaceTextureDestroyed returns false so TextureView keeps it, and a reattached view gets
     * it back instead of preparing again.
     */
    private SurfaceTexture mSavedSurfaceTexture;
    private Surface mSurface;
    private LTextureView mTexture;

    /**
     * Last valid request passed to play(), requested again after the rebuild triggered by event
     * 402.
     */
    private MediaInfo mLastMediaInfo;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The init steps run in dependency order: the controller binds to the player made by
     * initPlayer, and initViewControllers needs both the controller and the overlay container
     * found by initViews.
     */
    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPlayer();
        initController();
        initViews();
        initViewControllers();
    }

    private void initPlayer() {
        // Any previous player is released first, so the rebuild in InnerCallback does not leave
        // the old one holding resources.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new SystemMediaPlayer();
    }

    private void initController() {
        UserCallback mInnerCallback = new InnerCallback();
        // An existing controller is kept with its callbacks and only rebound to the current player
        // below; the inner callback is registered only when the controller is first created.
        if (mPlayerController == null) {
            mPlayerController = new PlayerController();
            mPlayerController.addUserCallback(mInnerCallback);
        }
        mPlayerController.setPlayer(mPlayer);
        // Registers the controller as the player's callback so player events reach it.
        mPlayer.setPlayerCallback(mPlayerController);
    }

    private void initViews() {
        // On a rebuild the old root may sit in this view or, in full screen, in the activity
        // content view, so it is detached from whichever parent holds it.
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        // Inflated without attaching, so the root can later be moved between this view and the
        // content view.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.yl_layout_player, this, false);
        mPlayerContainer = mRootView.findViewById(R.id.yl_player_container);
        mControllerView = mRootView.findViewById(R.id.yl_view_controller);
        removeAllViews();
        addView(mRootView);
    }


    /**
     * Clearing both lets the next onSurfaceTextureAvailable take its first-time branch and prepare
     * playback.
     */
    private void resetSurfaceView() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSavedSurfaceTexture != null) {
            mSavedSurfaceTexture.release();
        }
        mSavedSurfaceTexture = null;
    }

    private void initTexture() {
        // Each new source gets a new TextureView; the old one is detached and the old surface
        // released before the new one is added.
        if (mTexture != null && mTexture.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTexture.getParent()).removeView(mTexture);
        }
        resetSurfaceView();
        mTexture = new LTextureView(mContext);
        mTexture.setSurfaceTextureListener(this);
        mPlayerContainer.addView(mTexture);
    }

    private void initViewControllers() {
        // The view controller is handed over before init(), because init() sets the first state
        // through it; the message controller exists only after init(), so it is fetched last.
        IViewController mViewController = new NormalViewController();
        mViewController.init(mControllerView);

        PlayerReporter mPlayerReporter = PlayerReporter.instance();

        mPlayerController.setViewController(mViewController);
        mPlayerController.setPlayerReporter(mPlayerReporter);
        mPlayerController.init();

        IMessageController messageController = mPlayerController.getMessageController();
        mViewController.setMessageController(messageController);
    }

    public void play(final MediaInfo info) {

        // Requests without a video id are dropped and do not replace mLastMediaInfo.
        if (info == null || TextUtils.isEmpty(info.getVideo_id())) {
            FSLogcat.e(TAG, "play info illegal");
            return;
        }
        mLastMediaInfo = info;


        // A random task id links the click report to the PlayData built for this request.
        final String taskId = UUID.randomUUID().toString();
        YLReport.instance().reportVideoClick(info, taskId);


        YLFeedRequest.instance().getPlayUrl(info.getVideo_id(), new NSubscriber<PlayUrlList>() {
            @Override
            public void onError(Throwable e) {
                // A failed lookup still goes through playData(null), so the controller's prepare
                // shows the wrong-url toast and enters the error state.
                playData(null);
            }

            @Override
            public void onNext(PlayUrlList playEntity) {
                super.onNext(playEntity);

                // An empty bitrate list is handled like a failed lookup.
                if (playEntity == null || playEntity.getBitrates().size() <= 0) {
                    playData(null);
                    return;
                }

                PlayData result = new PlayData(info.getVideo_id());
                result.setPlayList(playEntity.getBitrates());
                result.setTaskId(taskId);
                result.setTitle(info.getTitle());

                playData(result);
            }
        });
    }

    /**
     * The source must be set before the texture is created, since the new texture's first surface
     * callback calls prepare, which reads it.
     */
    private void playData(PlayData playData) {
        mPlayerController.setSource(playData);
        initTexture();
    }

    /**
     * Goes through the controller's checks, so nothing restarts before preparation, after
     * completion or after a manual pause.
     */
    public void start() {
        if (mPlayerController != null) {
            mPlayerController.resume();
        }
    }

    public void pause() {
        if (mPlayerController != null) {
            mPlayerController.pause();
        }
    }

    public void release() {
        if (mPlayerController != null) {
            mPlayerController.release();
        }
    }

    /**
     * True means the controller left full screen itself; false means the host should handle the
     * back press.
     */
    public boolean onBackBtnPress() {

        if (mPlayerController != null) {
            return mPlayerController.onBackBtnPress();
        }

        return false;
    }

    /**
     * Extra callbacks receive the same codes as the inner callback, player states and layout
     * changes alike; null and duplicates are ignored by the controller.
     */
    public void setUserCallback(UserCallback callback) {
        if (mPlayerController != null) {
            mPlayerController.addUserCallback(callback);
        }
    }

    /**
     * Walks the ContextWrapper chain through base contexts until an Activity is found; returns
     * null if the chain ends without one.
     */
    private Activity scanForActivity(Context context) {

        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }


    /**
     * Needs the context to resolve to an Activity.
     */
    public ViewGroup getContentView() {
        return scanForActivity(mContext).findViewById(android.R.id.content);
    }

    /**
     * Sticky immersive mode hides status bar and navigation keys while content is laid out behind
     * them, then the activity is turned to sensor landscape.
     */
    private void onFullScreen() {
        //View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY 沉浸式
        //View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 隐藏虚拟按键
        //View.SYSTEM_UI_FLAG_FULLSCREEN  全屏显示，隐藏状态栏

        mPlayerContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        showStatusBar(false);

        // 横屏 SCREEN_ORIENTATION_LANDSCAPE  竖屏 SCREEN_ORIENTATION_PORTRAIT
        scanForActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);


        // The root is detached from this view first, because a view that has a parent cannot be
        // added elsewhere, then added to the content view filling the window.
        removeView(mRootView);

        ViewGroup contentView = getContentView();

        contentView.removeView(mRootView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        contentView.addView(mRootView, layoutParams);
    }

    private void exitFullScreen() {

        // Setting low profile replaces the immersive flags set on entry.
        mPlayerContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        showStatusBar(true);
        // Forces portrait on exit, whatever orientation the activity had before full screen.
        scanForActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ViewGroup contentView = getContentView();
        contentView.removeView(mRootView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Reattached to this view with MATCH_PARENT after leaving the content view.
        removeView(mRootView);
        addView(mRootView, layoutParams);
    }


    private void showStatusBar(boolean show) {

        if (show) {
            // Clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS shows the status bar again; the
            // else branch sets both to hide it and let the window extend past the screen
            // decorations.
            WindowManager.LayoutParams attrs = scanForActivity(mContext).getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            scanForActivity(mContext).getWindow().setAttributes(attrs);
            scanForActivity(mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = scanForActivity(mContext).getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            scanForActivity(mContext).getWindow().setAttributes(attrs);
            scanForActivity(mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }


    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

        // 首次可用时准备播放并绑定Surface，之后复用已保存的SurfaceTexture
        if (mSavedSurfaceTexture == null) {
            // Prepares with a reset, then wraps the saved texture in a new Surface for the player,
            // releasing any previous Surface first.
            mPlayerController.prepare(true);
            mSavedSurfaceTexture = surfaceTexture;

            if (mSavedSurfaceTexture != null) {
                if (mSurface != null) {
                    mSurface.release();
                }
                mSurface = new Surface(mSavedSurfaceTexture);
                mPlayer.setSurface(mSurface);
            }
        } else {
            // A reattached view, such as after the root moves in or out of full screen, gets the
            // kept texture back so video continues on the same surface.
            mTexture.setSurfaceTexture(mSavedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false while a texture is saved tells TextureView not to release it; with none
        // saved the view releases it.
        return mSavedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    /**
     * Receives every state and layout code the controller sends.
     */
    private class InnerCallback implements UserCallback {

        @Override
        public void event(int event, PlayData playData, int hashVal) {

            switch (event) {

                // 100 and 101 are the layout codes the controller emits when switching to full or
                // small layout.
                case 100:
                    onFullScreen();
                    break;

                case 101:
                    exitFullScreen();
                    break;

                // State 6 is set on playback completion, so finishing a video also leaves full
                // screen.
                case 6:
                    exitFullScreen();
                    break;

                // 402 comes from the controller's replay: the player is replaced and views
                // re-inflated, then the last video is requested again, which resets the surface
                // through playData.
                case 402:
                    initPlayer();
                    initController();
                    initViews();
                    initViewControllers();
                    play(mLastMediaInfo);
                    break;

                default:
                    break;
            }
        }

    }

}
