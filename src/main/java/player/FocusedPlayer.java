/*
 * Adds audio-focus handling to UnitedPlayer: focus is requested before start and abandoned before
 * pause or release, and volume changes can move focus too.
 */
package player;

import android.content.Context;
import android.media.AudioManager;

import com.vivo.playersdk.player.UnitedPlayer;

public class FocusedPlayer extends UnitedPlayer {
    private final AudioFocusHelper audioFocusHelper = new AudioFocusHelper();

    public FocusedPlayer(Context context) {
        super(context);
    }

    public void setAudioFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
        audioFocusHelper.setFocusListener(listener);
    }

    @Override
    public void pause() {
        audioFocusHelper.abandonFocus();
        super.pause();
    }

    @Override
    public void release() {
        audioFocusHelper.abandonFocus();
        super.release();
    }

    @Override
    public void setVolume(float volume) {
        // Only full volume requests focus and only zero abandons it; any level in between leaves
        // focus as it is.
        if (volume == 1.0) {
            audioFocusHelper.requestFocus();
        } else if (volume == 0.0f) {
            audioFocusHelper.abandonFocus();
        }
        super.setVolume(volume);
    }

    @Override
    public void start() {
        audioFocusHelper.requestFocus();
        super.start();
    }
}
