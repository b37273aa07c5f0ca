/*
 * A process-wide singleton that owns at most one player and its view, and moves the view between a
 * small inline container and a full-screen container. initVideo releases any earlier video, builds
 * a new player and view, puts the view in the small container and starts playback. controlScreen
 * swaps the view between containers and wires up the button that switches back. Half a second
 * after the view detaches, it is released unless it has been reattached. Once unbound,
 * onBackPressed returns false and pauseVideo does nothing.
 */
package app.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.player.base.IPlayerListener;
import com.vivo.playersdk.ui.VivoPlayerView;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.SingletonHolder;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.faq.R;

/**
 * 视屏管理器
 */
public class VideoManager {

    /**
     * create() builds the single VideoManager that getInstance returns through
     * sInstance.getValue().
     */
    private static SingletonHolder<VideoManager> sInstance = new SingletonHolder<VideoManager>() {
        @Override
        protected VideoManager create() {
            return new VideoManager();
        }
    };
    /**
     * 日志标签
     */
    private static final String TAG = "VideoManager";
    /**
     * Application 层面的content对象
     */
    private Context context;
    /**
     * 播放器对象
     */
    private UnitedPlayer player;

    /**
     * The view that moves between containers; it is null whenever no video is bound.
     */
    private VivoPlayerView videoView;

    /**
     * 播放链接
     */
    private String videoUrl;

    /**
     * Set by initVideo and cleared by unbindVideo; controlScreen needs both containers as well as
     * the player and the view.
     */
    private SmallContainer smallContainer;

    private FullContainer fullContainer;
    /**
     * 是否全屏
     */
    private boolean fullScreen;

    /**
     * The latest attach state of videoView. The delayed release reads it, so a quick detach and
     * reattach, such as the removeView and addView in controlScreen, keeps the video.
     */
    private boolean attached;

    private VideoManager() {
        // initVideo gives this BaseApplication instance to UnitedPlayer, while the view is built
        // with the caller's context.
        this.context = BaseApplication.getInstance();
        // Player SDK configuration is initialised once here, before any UnitedPlayer is created.
        PlaySDKConfig.getInstance().init(context);
    }

    /**
     * 视屏容器，管理是否为切换全屏幕做准备
     */
    public interface SmallContainer {
        ViewGroup getContainer();

        /**
         * unbindVideo calls this after taking the view out of getContainer().
         */
        void release();

    }

    public interface FullContainer {
        ViewGroup getContainer();

        /**
         * Called before the view moves, with true when entering full screen and false when leaving
         * it.
         */
        void setFullScreen(boolean fullScreen);
    }


    public static VideoManager getInstance() {
        return sInstance.getValue();
    }


    private void controlScreen(boolean isFullScreen) {
        WebSiteLog.info(TAG, "controlScreen, toFullScreen=" + isFullScreen);
        // Does nothing unless initVideo has bound a player, a view and both containers.
        if (!isReady()) {
            WebSiteLog.error(TAG, "screen change, param status err.");
            return;
        }
        ViewGroup originContainer = smallContainer.getContainer();
        ViewGroup currentContainer = fullContainer.getContainer();
        // If either container is null, nothing moves and fullScreen keeps its value.
        if (originContainer == null || currentContainer == null) {
            WebSiteLog.error(TAG, "screen change, video parent view err.");
            return;
        }
        if (isFullScreen) {
            WebSiteLog.info(TAG, "controlScreen fullVideo");
            videoView.beginSwitchScreen();
            fullContainer.setFullScreen(true);
            // The view must leave its current parent before addView, which throws
            // IllegalStateException for a view that still has a parent.
            originContainer.removeView(videoView);

            // Sizes are read from the target container, e.g. 1080x2340 gives a minimum width of
            // 2340 and a minimum height of 1080, so the larger side always becomes the width.
            int width = currentContainer.getWidth();
            int height = currentContainer.getHeight();
            // Each direction installs its own control layout, and the click listener goes on the
            // button found after that change.
            videoView.changeControlViewLayout(videoView.getContext(), R.layout.faq_video_control_full);
            currentContainer.addView(videoView);

            videoView.setMinimumWidth(Math.max(width, height));
            videoView.setMinimumHeight(Math.min(width, height));

            ImageButton btnExit = (ImageButton) videoView.findViewById(R.id.btn_exit);
            ViewUtils.applyClickEffect(btnExit);
            btnExit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Leaves full screen by the same path that onBackPressed takes.
                    controlScreen(false);
                }
            });
            // Set only after the move succeeds, so onBackPressed sees full screen only when the
            // view really is in the full container.
            fullScreen = true;
        } else {
            WebSiteLog.info(TAG, "controlScreen smallVideo");
            videoView.beginSwitchScreen();
            fullContainer.setFullScreen(false);
            // On the first call from initVideo the view has no parent yet, and removeView ignores
            // a view that is not its child.
            currentContainer.removeView(videoView);
            int width = originContainer.getWidth();
            int height = originContainer.getHeight();
            videoView.changeControlViewLayout(videoView.getContext(), R.layout.faq_video_control_small);
            originContainer.addView(videoView);
            videoView.setMinimumWidth(Math.max(width, height));
            videoView.setMinimumHeight(Math.min(width, height));
            ImageView fullBtn = (ImageView) videoView.findViewById(R.id.full_screen);
            fullBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    controlScreen(true);
                }
            });
            fullScreen = false;
        }
    }

    private boolean isReady() {

        // False between unbindVideo and the next initVideo.
        return player != null && videoView != null && fullContainer != null && smallContainer != null;
    }


    private void onAttachStateChanged(boolean attached) {
        WebSiteLog.info(TAG, "video onAttachStateChanged, isAttached=" + attached);
        // Recorded before scheduling, so the delayed check reads the newest state.
        this.attached = attached;
        if (!attached) {
            // Each detach posts its own runnable and none is cancelled, but each rechecks attached
            // when it runs, so only a view still detached after 500 ms is released.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Reattached in the meantime, so the video is kept.
                    if (VideoManager.this.attached) {
                        return;
                    }
                    WebSiteLog.info(TAG, "video onAttachStateChanged, release");
                    unbindVideo();
                }
            }, 500);

        }
    }

    private void unbindVideo() {
        WebSiteLog.debug(TAG, "unbind video.");
        // The listener is removed and the player released before the view is taken out of its
        // containers.
        if (player != null) {
            player.removePlayListener(playerListener);
            player.release();
        }
        // The view is removed from both containers because it may sit in either one.
        if (smallContainer != null && smallContainer.getContainer() != null) {
            WebSiteLog.info(TAG, "small video release");
            ViewGroup container = smallContainer.getContainer();
            container.removeView(videoView);
            // Only the small container has a release hook; the full container just loses the view.
            smallContainer.release();
        }

        if (fullContainer != null && fullContainer.getContainer() != null) {
            WebSiteLog.info(TAG, "full video release");
            ViewGroup container = fullContainer.getContainer();
            container.removeView(videoView);
        }
        // Clearing every field makes isReady false, so controlScreen, onBackPressed and pauseVideo
        // do nothing until the next initVideo.
        smallContainer = null;
        fullContainer = null;
        videoView = null;
        player = null;
        fullScreen = false;
        videoUrl = null;

    }


    public void initVideo(Context context, @NonNull SmallContainer smallContainer, @NonNull FullContainer fullContainer, String videoUrl) {
        WebSiteLog.debug(TAG, "init video.");
        // An empty URL returns before unbindVideo, so any video already bound keeps playing.
        if (StringUtils.isEmpty(videoUrl)) {
            WebSiteLog.info(TAG, "init video, url is empty");
            return;
        }
        // Releases the earlier player and view first, so only one player exists at a time.
        unbindVideo();
        this.smallContainer = smallContainer;
        this.fullContainer = fullContainer;
        this.videoUrl = videoUrl;
        // Built with the context stored by the constructor, not with the context parameter.
        player = new UnitedPlayer(this.context, Constants.PlayerType.EXO_PLAYER);
        player.addPlayListener(playerListener);
        player.setScreenOnWhilePlaying(true);

        videoView = new VivoPlayerView(context);
        videoView.setBackgroundResource(R.color.black);
        videoView.setPlayer(player);
        // Attach and detach of this view drive the delayed release in onAttachStateChanged.
        videoView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                WebSiteLog.info(TAG, "video onViewAttachedToWindow");
                onAttachStateChanged(true);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                WebSiteLog.info(TAG, "video onViewDetachedFromWindow");
                onAttachStateChanged(false);
            }
        });
        // Puts the new view in the small container, wires its full-screen button and sets
        // fullScreen to false before playback starts.
        controlScreen(false);
        PlayerParams videoParams = new PlayerParams(videoUrl);
        // Playback opens last, once the player is set on the view and the view sits in a
        // container.
        player.openPlay(videoParams);

    }


    /**
     * Returns true when the back press was used to leave full screen; false leaves the caller to
     * handle it.
     */
    public boolean onBackPressed() {
        WebSiteLog.info(TAG, "onBackPressed mIsFullScreen=" + fullScreen);
        if (fullScreen) {
            controlScreen(false);
            return true;
        }

        return false;
    }

    /**
     * 播放器listener监听，这里只是记录播放情况
     */
    private IPlayerListener playerListener = new IPlayerListener() {

        // Every callback only logs at debug level; none of them changes playback or manager state.
        @Override
        public void onStateChanged(Constants.PlayerState playerState) {
            WebSiteLog.debug(TAG, "player state, stateChanged");
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            WebSiteLog.debug(TAG, "player state, videoSizeChanged");
        }

        @Override
        public void onBufferingUpdate(int percent) {
            WebSiteLog.debug(TAG, "player state, bufferingUpdate");
        }

        @Override
        public void onError(int what, String extra) {
            WebSiteLog.debug(TAG, "player state, error");
        }

        @Override
        public void onCmd(Constants.PlayCMD playCMD) {
            WebSiteLog.debug(TAG, "player state, cmd");
        }

        @Override
        public void onBufferingSpeedUpdate(long speed) {
            WebSiteLog.debug(TAG, "player state, bufferingSpeedUpdate");
        }

        @Override
        public void onReleased() {
            WebSiteLog.debug(TAG, "player state, released");
        }

        @Override
        public void onTrackChanged(int trackSelectIndex) {
            WebSiteLog.debug(TAG, "player state, trackChanged");
        }
    };

    /**
     * 正在播放时暂停视屏播放
     */
    public void pauseVideo() {
        WebSiteLog.info(TAG, "videoPause");
        // Pauses only from STARTED; any other state, or no bound player, leaves things as they
        // are.
        if (player != null && player.getCurrentPlayState() == Constants.PlayerState.STARTED) {
            player.pause();
        }
    }

}
