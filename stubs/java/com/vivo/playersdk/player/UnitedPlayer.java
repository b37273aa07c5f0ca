// Stand-in for the player SDK's player: it hands the work to android.media.MediaPlayer and reports
// its states to the listeners. As a phone's player does, it answers 0 for its times until a source is
// prepared (and after an error or release), where MediaPlayer has none to give.
package com.vivo.playersdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.player.base.IPlayerListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class UnitedPlayer implements IMediaPlayer {
    private final Context context;
    private final CopyOnWriteArrayList<IPlayerListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private Constants.PlayerState state = Constants.PlayerState.IDLE;
    private boolean playWhenReady = true;
    private OnBufferingUpdateListener bufferingListener;

    public UnitedPlayer(Context context) {
        this(context, Constants.PlayerType.MEDIA_PLAYER);
    }

    public UnitedPlayer(Context context, Constants.PlayerType type) {
        this.context = context.getApplicationContext();
        hook();
    }

    private void hook() {
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(Constants.PlayerState.PREPARED);
            if (playWhenReady) {
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(Constants.PlayerState.PLAYBACK_COMPLETED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(Constants.PlayerState.ERROR);
            for (IPlayerListener l : listeners) {
                l.onError(what, String.valueOf(extra));
            }
            return true;
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, w, h) -> {
            for (IPlayerListener l : listeners) {
                l.onVideoSizeChanged(w, h);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            for (IPlayerListener l : listeners) {
                l.onBufferingUpdate(percent);
            }
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(this, percent);
            }
        });
    }

    private void setState(Constants.PlayerState newState) {
        state = newState;
        for (IPlayerListener l : listeners) {
            l.onStateChanged(newState);
        }
    }

    public void addPlayListener(IPlayerListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removePlayListener(IPlayerListener listener) {
        listeners.remove(listener);
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    /** Opens the address of the params and prepares it; playback starts when ready if asked. */
    public void openPlay(PlayerParams params) {
        try {
            mediaPlayer.setDataSource(context, Uri.parse(params.getPlayUrl()));
            setState(Constants.PlayerState.PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setState(Constants.PlayerState.ERROR);
        }
    }

    public void start() {
        mediaPlayer.start();
        setState(Constants.PlayerState.STARTED);
    }

    public void pause() {
        mediaPlayer.pause();
        setState(Constants.PlayerState.PAUSED);
    }

    public void seekTo(long position) {
        mediaPlayer.seekTo((int) position);
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public long getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    /** A source is prepared: from PREPARED until a reset, an error or the release. */
    private boolean isPrepared() {
        switch (state) {
            case IDLE:
            case PREPARING:
            case ERROR:
            case END:
                return false;
            default:
                return true;
        }
    }

    public Constants.PlayerState getCurrentPlayState() {
        return state;
    }

    public boolean isPlaying() {
        return state == Constants.PlayerState.STARTED;
    }

    public void reset() {
        if (state == Constants.PlayerState.END) {
            mediaPlayer = new MediaPlayer();
            hook();
        } else {
            mediaPlayer.reset();
        }
        state = Constants.PlayerState.IDLE;
    }

    public void release() {
        mediaPlayer.release();
        setState(Constants.PlayerState.END);
        for (IPlayerListener l : listeners) {
            l.onReleased();
        }
    }
}
