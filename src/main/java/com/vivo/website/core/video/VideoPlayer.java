/*
 * Frame layout that owns a FocusedPlayer, a texture view and one AbstractVideoPlayerController,
 * and implements PlayerControl for that controller. resumePlayback releases any earlier player,
 * builds a new one, reapplies the mute setting and attaches a texture view; media opens only once
 * the surface texture becomes available. Player state callbacks go to the controller, start
 * playback on PREPARED through mute(), save the error position and loop completed playback when
 * hidden is set. isPlaying returns the muted flag, and reset and prepareAsync set volume to 0 and
 * 1. isBuffering is the visibility gate every start path checks, and mute() starts or resumes
 * playback according to the state.
 */
package com.vivo.website.core.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.player.base.IPlayerListener;
import com.vivo.website.core.utils.ActivityUtils;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.MultiWindowUtils;
import com.vivo.website.core.utils.StatusBarUtil;

import player.AspectRatioTextureView;
import player.FocusedPlayer;
import player.PlayerControl;
import player.TimeUtils;
import player.VideoPlayerManager;
import shape.AdaptiveDimensionHelper;

public class VideoPlayer extends FrameLayout implements PlayerControl {

    private static final String TAG = "VideoPlayer";

    protected AbstractVideoPlayerController controller;

    /**
     * Null before resumePlayback and after releasePlayer; getCurrentState then reports END.
     */
    private FocusedPlayer mediaPlayer;

    private FrameLayout container;

    /**
     * Wraps surfaceTexture; created lazily in openMedia and released together with it.
     */
    private Surface surface;

    /**
     * First texture the view supplied, kept so it can be set back on the view later; while it is
     * null, media is not opened.
     */
    private SurfaceTexture surfaceTexture;

    // 10: 普通模式, 11: 全屏模式
    private int screenMode = 10;

    private AspectRatioTextureView textureView;

    private String url;

    /**
     * Last percent from the buffering listener; not cleared when the player is released.
     */
    private int bufferPercentage;

    /**
     * Set by setUp when the url changes; lets resumePlayback rebuild a player that is not in END.
     */
    private boolean mIsUrlChanged = false;

    /**
     * Starts true; reset() sets it, prepareAsync() clears it and isPlaying() returns it.
     */
    private boolean muted = true;

    /**
     * Set by seekToStart and cleared by stopPlayback; while true, completed playback restarts from
     * 0.
     */
    private boolean hidden = false;

    private long errorPosition = -1;//出错的播放位置

    /**
     * Cleared by resetState; while true, mute() leaves a paused fullscreen player paused.
     */
    private boolean pendingResume = false;

    /**
     * Set by setCurrentVolume; -1 until the controller's receiver stores a level.
     */
    private int volumeLevel = -1;

    private AudioManager.OnAudioFocusChangeListener audioFocusListener =
            focusChange -> {

                // Ignored unless isBuffering() passes; a permanent loss mutes in normal mode
                // through reset() and pauses in fullscreen, and other focus changes do nothing.
                if (!isBuffering()) {

                    return;
                }

                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    if (isNormalMode()) {
                        reset();

                    } else if (isFullscreen()) {

                        pause();

                    }
                }
            };

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener =
            (player, percent) -> {
                AppLog.debug(TAG, "percent:" + percent);
                bufferPercentage = percent;
            };

    private IPlayerListener playerListener = new IPlayerListener() {
        @Override
        public void onBufferingSpeedUpdate(long speed) {

            AppLog.debug(TAG, "onBufferingSpeedUpdate ——> " + speed);
        }

        @Override
        public void onBufferingUpdate(int percent) {

            AppLog.debug(TAG, "onBufferingUpdate ——> percent" + percent);
        }

        @Override
        public void onCmd(Constants.PlayCMD playCMD) {

            AppLog.debug(TAG, "onCmd" + playCMD.name());

        }

        @Override
        public void onError(int code, String message) {
            AppLog.debug(TAG, "onError ——> String" + message);

        }

        @Override
        public void onReleased() {
            AppLog.debug(TAG, "onReleased");
        }

        @Override
        public void onStateChanged(Constants.PlayerState playState) {

            AppLog.debug(TAG, "onStateChanged" + playState + " CurrentState " + getCurrentState());
            // Callbacks are dropped while there is no texture, including after releasePlayer
            // clears it.
            if (surfaceTexture == null) {
                return;
            }

            if (playState == Constants.PlayerState.ERROR) {
                // Saved so mute() can seek back here after reopening from IDLE.
                errorPosition = mediaPlayer.getCurrentPosition();
            }

            // If buffering ends while started but the visibility gate fails, playback pauses
            // instead of going on off screen.
            if (playState == Constants.PlayerState.BUFFERING_END && getCurrentState() == Constants.PlayerState.STARTED) {
                if (!isBuffering()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                }

            }
            // openMedia turns off play-when-ready, so playback begins here through mute(), which
            // starts only if the gate passes.
            if (playState == Constants.PlayerState.PREPARED) {
                mute();
            }

            if (controller != null) {
                controller.onStateChanged(playState);
            }


            // Loops while hidden is set; restartPlayback seeks to 0 and starts.
            if (playState == Constants.PlayerState.PLAYBACK_COMPLETED && hidden) {
                restartPlayback();
            }
        }

        @Override
        public void onTrackChanged(int i) {

            AppLog.debug(TAG, "onTrackChanged ——> " + i);

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

            AppLog.debug(TAG, "onVideoSizeChanged ——> width：" + width + "， height：" + height);
            if (textureView == null) {
                return;
            }
            textureView.setVideoSize(width, height);

        }
    };

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContainer();
    }

    private void attachTextureView() {
        // Removing first makes the call repeatable; index 0 keeps the texture below the controller
        // in the same container.
        container.removeView(textureView);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        container.addView(textureView, 0, params);

    }

    /**
     * Reapplies the muted flag to a new player: muted calls reset() for volume 0, otherwise
     * prepareAsync() for volume 1.
     */
    private void applyVolume() {
        if (isPlaying()) {
            reset();
        } else {
            prepareAsync();
        }
    }

    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            // Created once and kept until releasePlayer nulls it.
            mediaPlayer = new FocusedPlayer(getContext());
            mediaPlayer.setAudioFocusListener(audioFocusListener);
        }
    }

    private void initTextureView() {

        if (textureView == null) {

            textureView = new AspectRatioTextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {

                    AppLog.debug(TAG, "playerState onSurfaceTextureAvailable");
                    // On the first texture it is kept and media opens; later textures are replaced
                    // by the saved one so the existing Surface stays valid.
                    if (surfaceTexture == null) {
                        surfaceTexture = texture;
                        openMedia();

                    } else {
                        textureView.setSurfaceTexture(surfaceTexture);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {

                    AppLog.debug(TAG, "onSurfaceTextureSizeChanged");
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {

                    AppLog.debug(TAG, "onSurfaceTextureDestroyed");

                    // Returning false keeps the texture alive after the view drops it, so it can
                    // be set again above; releasePlayer frees it.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {


                }
            });
        }
    }

    private void initContainer() {
        container = new FrameLayout(getContext());
        // Holds both the texture view and the controller, and is the view moved out in fullscreen.
        container.setBackgroundColor(Color.BLACK);
        LayoutParams params =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(container, params);
    }

    private void openMedia() {
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
        // Each open resets the player, then reattaches the listeners and surface and opens the
        // current url with caching; starting waits for PREPARED.
        mediaPlayer.reset();
        mediaPlayer.addPlayListener(playerListener);
        mediaPlayer.setPlayWhenReady(false);
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        PlayerParams videoInfo = new PlayerParams(url);
        videoInfo.setCacheMedia(true);
        mediaPlayer.openPlay(videoInfo);
        AppLog.debug(TAG, "STATE_PREPARING");

    }

    /**
     * Returns to normal mode, releases the player and surface, and resets the controller;
     * resumePlayback calls this before rebuilding.
     */
    public void resetState() {
        if (isFullscreen()) {
            exitFullscreen();
        }
        screenMode = 10;
        pendingResume = false;
        releasePlayer();
        // 把 controller 恢复到初始状态。
        if (controller != null) {
            controller.onReset();
        }
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // The texture view object is kept for reuse by initTextureView; only its parent link is
        // dropped.
        container.removeView(textureView);

        if (surface != null) {
            surface.release();
            surface = null;
        }

        // Clearing it makes the next available texture open media again.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

    }

    /**
     * 跳转
     *
     * @param pos the position to seek to
     */
    public void seekTo(long pos) {
        if (mediaPlayer == null) {
            return;
        }

        AppLog.debug(TAG, "seekTo" + getCurrentState() + pos);

        // Prepared, paused, completed or started players seek directly; IDLE reopens media first
        // if a texture exists, and other states ignore the seek.
        switch (getCurrentState()) {
            case PREPARED:
            case PAUSED:
            case PLAYBACK_COMPLETED:
            case STARTED:
                mediaPlayer.seekTo(pos);
                break;
            case IDLE: {

                if (surfaceTexture == null) {
                    return;
                }

                openMedia();
                mediaPlayer.seekTo(pos);
                break;

            }
            default:
                break;
        }
    }

    /**
     * 是否静音
     *
     * @return 是否静音
     */
    @Override
    public boolean isPlaying() {
        return muted;
    }

    /**
     * 是否可以播放。
     * 1.播放器已创建
     * 2.controller已经显示
     * 3.播放器的窗口有至少一半在窗口中。
     *
     * @return 是否可以播放。
     */
    @Override
    public boolean isBuffering() {
        if (mediaPlayer == null) {
            AppLog.info(TAG, "canPlay mMediaPlayer == null");
            return false;
        }

        if (controller == null) {
            AppLog.info(TAG, "canPlay mController == null");
            return false;
        }

        if (!controller.isReadyToPlay()) {
            AppLog.info(TAG, "canPlay mController not show");
            return false;
        }
        // New Rect per call; the 50% threshold matches the controller's scroll listener.
        Rect rect = new Rect();
        return TimeUtils.getVisiblePercent(controller, rect) >= 50;
    }

    /**
     * 播放器静音
     */
    @Override
    public void reset() {
        // With no media player the flag stays unchanged and the controller is not notified.
        if (mediaPlayer != null) {
            muted = true;
            mediaPlayer.setVolume(0f);

            if (controller != null) {
                controller.onVolumeChanged(0);
            }
        }
    }

    /**
     * 播放器取消静音。
     */
    @Override
    public void prepareAsync() {
        if (mediaPlayer != null) {
            muted = false;

            mediaPlayer.setVolume(1f);
            if (controller != null) {
                controller.onVolumeChanged(1);
            }
        }
    }

    @Override
    public void stopPlayback() {
        hidden = false;
    }

    @Override
    public void seekToStart() {
        hidden = true;
    }

    /**
     * 初始化并开始播放
     */
    @Override
    public void resumePlayback() {
        Constants.PlayerState currentState = getCurrentState();

        AppLog.info(TAG, "initAndStart: currentState=" + currentState + "mIsUrlChanged=" + mIsUrlChanged);

        // Proceeds only from END, which means no media player, or after setUp changed the url.
        if (currentState != Constants.PlayerState.END && !mIsUrlChanged) {
            AppLog.error(TAG, "VideoPlayer只有在mCurrentState == STATE_IDLE时才能调用start方法.");
            return;
        }
        mIsUrlChanged = false;
        resetState();

        // Registers this player with the manager before the new player is built.
        VideoPlayerManager.getInstance().setPlayer(this);
        initMediaPlayer();
        // Reapplies the muted flag, so a rebuilt player keeps the earlier mute setting.
        applyVolume();
        initTextureView();
        // Playback does not start here: media opens when the texture becomes available and starts
        // on PREPARED.
        attachTextureView();

    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public Constants.PlayerState getCurrentState() {
        // END doubles as the no-player state that triggers resumePlayback in mute() and the
        // controller.
        return (mediaPlayer != null) ? mediaPlayer.getCurrentPlayState() : Constants.PlayerState.END;
    }

    @Override
    public int getCurrentVolume() {
        return volumeLevel;
    }

    @Override
    public long getDuration() {
        return (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;
    }

    /**
     * 继续播放，并判断是否符合继续播放的条件
     */
    @Override
    public void mute() {
        AppLog.info(TAG, "continuePlaying:" + getCurrentState() + "mErrorPosition" + errorPosition);

        // Every branch needs the gate, so nothing starts while the controller is hidden or less
        // than half visible.
        if (!isBuffering()) {
            return;
        }

        switch (getCurrentState()) {

            case PREPARED:
                mediaPlayer.start();

                break;
            case PAUSED:

                if (isFullscreen() && pendingResume) {
                    return;
                }
                mediaPlayer.start();

                break;
            case PLAYBACK_COMPLETED:
                if (hidden) {
                    restartPlayback();
                }
                break;
            case IDLE: {

                if (surfaceTexture == null) {
                    return;
                }

                openMedia();

                // A positive saved position is sought once and then reset to -1, so later reopens
                // start from the beginning.
                if (errorPosition > 0) {

                    seekTo(errorPosition);

                    errorPosition = -1;
                }

                break;
            }
            case END:
                // No media player exists, so the whole player is rebuilt.
                resumePlayback();

                break;

            default:

                AppLog.debug(TAG, "continuePlaying:" + getCurrentState() + "no use");

                break;
        }
    }

    /**
     * 暂停播放。
     */
    @Override
    public void pause() {

        if (mediaPlayer == null) {
            return;
        }

        // Only a STARTED player is paused; other states are left as they are.
        switch (getCurrentState()) {

            case STARTED:
                mediaPlayer.pause();
                break;
            default:
        }
    }

    public boolean exitFullscreen() {
        // Moves the container back from the activity content view, locks portrait and reports mode
        // 10; a paused player then goes through mute(), which resumes it if visible.
        if (isFullscreen()) {

            Activity activity = ActivityUtils.getActivity(getContext());

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup windowVideo = (ViewGroup) activity.findViewById(android.R.id.content);

            windowVideo.removeView(container);
            LayoutParams params =
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(container, params);
            screenMode = 10;

            controller.onModeChanged(10);

            if (getCurrentState() == Constants.PlayerState.PAUSED) {
                mute();

            }
            AppLog.debug(TAG, "MODE_NORMAL");
            return true;
        }
        return false;
    }

    public boolean isFullscreen() {
        return screenMode == 11;
    }

    public boolean isNormalMode() {
        return screenMode == 10;
    }

    public void setController(AbstractVideoPlayerController controller) {
        // Removing the old controller from an attached container detaches it, which runs its
        // unregister.
        if (this.controller != null) {
            container.removeView(this.controller);
            AppLog.debug(TAG, "method unregister setController(); this=" + this.hashCode());
        }
        this.controller = controller;
        // Reset before receiving this player, then added above the texture view.
        this.controller.onReset();
        this.controller.setVideoPlayer(this);
        LayoutParams params =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(this.controller, params);
        AppLog.debug(TAG, "method register setController(); this=" + this.hashCode());
    }


    public void restartPlayback() {

        // Once the gate passes, mediaPlayer is non-null, because isBuffering returns false without
        // it.
        if (!isBuffering()) {
            return;
        }
        seekTo(0);
        mediaPlayer.start();
    }

    @Override
    public void setCurrentVolume(int volume) {
        // Only stored; the controller's headset handling reads it back.
        this.volumeLevel = volume;
    }


    public void setStatusAndNavBar(Activity activity) {
        if (activity == null) {
            return;
        }

        // In multi-window mode the container is padded by the status bar height and the bars turn
        // transparent; otherwise the padding is removed and the bars are reset.
        if (MultiWindowUtils.INSTANCE.isInMultiWindow(activity)) {
            int statusBarHeight = StatusBarUtil.getInstance().getStatusBarHeight();
            container.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtil.setTransparentBars(activity);
        } else {
            container.setPadding(0, 0, 0, 0);
            StatusBarUtil.resetBars(activity);
        }
    }


    public void setUp(String url) {
        // TextUtils.equals accepts null, so the first non-null url marks a change and setting the
        // same url again clears the flag.
        this.mIsUrlChanged = !TextUtils.equals(url, this.url);
        this.url = url;
    }


    /**
     * 设置圆角
     *
     * @param radius 圆角弧度
     */
    public void setVideoRadius(int radius) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        AdaptiveDimensionHelper.INSTANCE.applyCornerRadius(getContext(), this, radius);
    }

}
