/*
 * Declares the playback operations a player exposes: state queries, preparing, pausing, resuming,
 * stopping, seeking to the start, and muting or setting volume.
 */
package player;

import com.vivo.playersdk.common.Constants;

public interface PlayerControl {
    boolean isPlaying();

    boolean isBuffering();

    void reset();

    void prepareAsync();

    void stopPlayback();

    void seekToStart();

    void resumePlayback();

    void mute();

    long getCurrentPosition();

    Constants.PlayerState getCurrentState();

    int getCurrentVolume();

    long getDuration();

    void pause();

    void setCurrentVolume(int volume);
}
