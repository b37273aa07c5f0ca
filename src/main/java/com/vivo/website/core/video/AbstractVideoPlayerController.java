/*
 * Frame layout for a video controller that links a PlayerControl to window and system events.
 * Attaching to a window starts a progress timer and registers a scroll listener, a volume and
 * headset receiver, the network listener and a local VIDEO_EVENT listener, and it keeps the screen
 * on. Detaching undoes all of this and pauses the player. Every 500 ms the timer posts a tick to
 * the UI thread while the player passes isBuffering(), or is started and visible, and it cancels
 * itself otherwise. Scrolling across a 50% visibility line calls mute() on entry and pause() on
 * exit. Handlers return early until setVideoPlayer has supplied a player.
 */
package com.vivo.website.core.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.playersdk.common.Constants;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.manager.LocalBroadcastHelper;
import com.vivo.website.core.utils.manager.NetworkStateManager;

import java.util.Timer;
import java.util.TimerTask;

import player.PlayerControl;
import player.TimeUtils;

/**
 * 描述: 播放器控制抽象基类。负责定时更新播放进度，播放器状态的改变，
 * 横竖屏，网络状态及音量变化等进行控制。
 */
public abstract class AbstractVideoPlayerController extends FrameLayout
        implements NetworkStateManager.NetworkStateListener {
    private static final String TAG = "AbstractVideoPlayerController";
    /**
     * Set by setVideoPlayer; each handler checks it for null before using it.
     */
    protected PlayerControl player;
    private Timer progressTimer;
    private TimerTask progressTimerTask;

    /**
     * True once the view was last seen at least 50% visible while ready, so the scroll listener
     * acts only when that threshold is crossed, not on every scroll.
     */
    private boolean inWindow = false;
    private boolean attached = false;
    /**
     * Scratch rectangle for TimeUtils.getVisiblePercent, shared by the timer task and the scroll
     * listener, which both run on the UI thread.
     */
    private Rect visibleRect = new Rect();
    // 防止重复注册或注销
    private boolean registered = false;

    public AbstractVideoPlayerController(Context context) {
        super(context);
    }

    /**
     * Subclass visibility check; by default it is the isReadyToPlay gate for both the timer and
     * the scroll listener.
     */
    protected abstract boolean isVisibleOnScreen();

    /**
     * 控制播放器初始化的标志，子类可以覆盖来做更多判断。
     *
     * @return 是否可以开始播放
     */
    protected boolean isReadyToPlay() {
        return isVisibleOnScreen();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Guarded by the registered flag, so repeated attaches add the listeners only once.
        register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Unregistering also cancels the timer and pauses the player, so a detached controller
        // leaves no timer or receiver running.
        unregister();
    }

    protected abstract void onReset();

    protected abstract void onModeChanged(int mode);

    protected abstract void onStateChanged(Constants.PlayerState playState);

    /**
     * 定时任务，可以实现定时更新进度UI。
     */
    public void startTimer() {
        // cancelTimers nulls both fields, so the checks below always build a fresh Timer and
        // TimerTask; a cancelled Timer or TimerTask cannot be scheduled again.
        cancelTimers();
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        if (progressTimerTask == null) {
            progressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs on its own thread, so the checks and onTimerTick are posted to
                    // the view's UI queue.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (player == null) {
                                cancelTimers();
                                return;
                            }

                            // Needs only some visible area above zero, a looser bar than the 50%
                            // the scroll listener uses.
                            boolean visibility = isReadyToPlay() && TimeUtils.getVisiblePercent(
                                    AbstractVideoPlayerController.this, visibleRect) > 0;
                            boolean started = player.getCurrentState() == Constants.PlayerState.STARTED;
                            // Reads as isBuffering() OR (visible AND started); e.g. a started
                            // player scrolled fully off screen stops the timer until startTimer
                            // runs again.
                            if (player.isBuffering() || visibility && started) {
                                onTimerTick();

                            } else {
                                cancelTimers();
                            }

                        }
                    });
                }
            };
        }

        // First run has no delay, then repeats every 500 ms.
        progressTimer.schedule(progressTimerTask, 0, 500);
    }

    /**
     * 停止定时任务。
     */
    protected void cancelTimers() {

        if (progressTimer != null) {
            // Runnables already posted by the task still run after this returns.
            progressTimer.cancel();
            progressTimer = null;
        }

        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
    }

    protected abstract void onTimerTick();

    /**
     * 根据播放器窗口的可见比例继续或暂停播放
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            () -> {
                // While the subclass reports not ready, nothing changes and inWindow keeps its
                // last value.
                if (!isReadyToPlay()) {
                    return;
                }

                if (TimeUtils.getVisiblePercent(AbstractVideoPlayerController.this, visibleRect) >= 50) {

                    if (inWindow) {
                        return;
                    }

                    AppLog.debug(TAG, "video window in");

                    if (player != null) {

                        // In VideoPlayer, mute() starts or resumes playback depending on its
                        // state.
                        player.mute();

                    }

                    inWindow = true;
                } else {

                    if (!inWindow) {
                        return;
                    }

                    AppLog.debug(TAG, "video window out");

                    pauseOnLeave();

                }
            };

    /**
     * 暂停播放并标记为不在窗口内
     */
    private void pauseOnLeave() {

        if (player != null) {
            player.pause();
        }

        inWindow = false;
    }

    /**
     * Mirrors system music-stream volume and headset-plug changes onto the player.
     */
    private final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {

        // Time of the last headset broadcast, used by the 300 ms debounce below.
        private long lastHeadsetTime = 0;

        // Zero or less calls reset(), anything else prepareAsync(), which in VideoPlayer set
        // volume 0 and 1; the level is then stored on the player and passed to the subclass.
        private void applyVolume(int curVolume) {
            if (curVolume <= 0) {
                player.reset();
            } else {
                player.prepareAsync();
            }
            player.setCurrentVolume(curVolume);
            onVolumeChanged(curVolume);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            AppLog.debug(TAG, "VolumeBroadcastReceiver onReceive: " + intent);

            if (player == null) {
                return;
            }

            // Ignored unless isBuffering() passes; VideoPlayer returns true only when the
            // controller is ready and at least half visible.
            if (!player.isBuffering()) {
                return;
            }

            // When isPlaying() is true, a broadcast within 300 ms of a headset event is dropped;
            // e.g. a volume change 200 ms after plugging is skipped.
            if (player.isPlaying() && System.currentTimeMillis() - lastHeadsetTime < 300) {//防止连续调用

                AppLog.debug(TAG, "too fast");
                return;
            }

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            AppLog.debug(TAG, "curVolume： " + curVolume);

            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                // Only STREAM_MUSIC changes count; a missing extra gives -1 and returns.
                int stream_type = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (stream_type != AudioManager.STREAM_MUSIC) {
                    return;
                }
                applyVolume(curVolume);
            }

            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {

                lastHeadsetTime = System.currentTimeMillis();

                // Level last stored through applyVolume; VideoPlayer reports -1 until one has been
                // stored.
                int lastVolume = player.getCurrentVolume();

                AppLog.debug(TAG, "lastVolume： " + lastVolume);

                if (lastVolume == -1) {
                    return;
                }

                if (player.isPlaying()) {
                    AppLog.debug(TAG, "Silent state return");
                    return;
                }

                // Restores only when silent and audible differ; e.g. curVolume 0 with lastVolume 5
                // sets the stream back to 5, while 3 against 5 changes nothing.
                if ((curVolume == 0 && lastVolume != 0) || (curVolume != 0 && lastVolume == 0)) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
                    applyVolume(lastVolume);
                }
            }

        }
    };

    /**
     * 注册滚动、音量、网络及视频事件的监听
     */
    private void register() {
        if (!registered) {
            startTimer();
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            filter.addAction(Intent.ACTION_HEADSET_PLUG);

            // Paired with unregisterReceiver in unregister; the registered flag keeps the two
            // calls balanced.
            getContext().registerReceiver(volumeReceiver, filter);

            NetworkStateManager.getInstance().registerListener(this);

            LocalBroadcastHelper.getInstance().registerReceiver2("VIDEO_EVENT", eventListener);
            setKeepScreenOn(true);

            registered = true;
        }
    }

    /**
     * 取消监听任务
     */
    private void unregister() {

        if (registered) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            cancelTimers();
            getContext().unregisterReceiver(volumeReceiver);
            NetworkStateManager.getInstance().unregisterListener(this);
            setKeepScreenOn(false);
            LocalBroadcastHelper.getInstance().unregisterReceiver2("VIDEO_EVENT", eventListener);
            // Also clears inWindow, so a reattach starts as outside the window.
            pauseOnLeave();
            registered = false;
        }
    }

    protected abstract void onFragmentHidden();

    /**
     * A hide pauses and notifies the subclass; a show rebuilds a player in END through
     * resumePlayback, otherwise it calls mute().
     */
    public LocalBroadcastHelper.EventListener eventListener = new LocalBroadcastHelper.EventListener() {
        @Override
        public void onEvent(String eventName, @NonNull LocalBroadcastHelper.Event2 args) {
            if (("VIDEO_EVENT".equals(eventName) && args.mStringArgs != null && player != null)) {
                AppLog.info(TAG, "onEvent:" + args.mStringArgs + "currentState=" + player.getCurrentState());
                switch (args.mStringArgs) {
                    case "FROM_FRAGMENT_HIDE":
                        player.pause();
                        onFragmentHidden();
                        break;
                    case "FROM_FRAGMENT_SHOW":

                        // VideoPlayer reports END when it holds no media player, so a show after
                        // release rebuilds it.
                        if (player.getCurrentState() == Constants.PlayerState.END) {
                            player.resumePlayback();
                            return;
                        }
                        player.mute();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public abstract void onVolumeChanged(int volume);

    /**
     * Only stores the reference; VideoPlayer.setController calls this.
     */
    public void setVideoPlayer(PlayerControl videoPlayer) {
        this.player = videoPlayer;
    }

}
