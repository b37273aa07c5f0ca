/*
 * Requests and abandons audio focus for music playback through the system AudioManager, and passes
 * focus changes on to whatever listener is set at that moment.
 */
package player;

import android.content.Context;
import android.media.AudioManager;

import com.vivo.website.core.ui.base.BaseApplication;

public class AudioFocusHelper {
    private AudioManager.OnAudioFocusChangeListener focusListener;

    public AudioFocusHelper() {
    }

    public void setFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
        this.focusListener = listener;
    }

    /**
     * The same listener object is used to request and to abandon focus, since AudioManager pairs
     * those calls by listener; the outer listener can be swapped or null without breaking that
     * pairing.
     */
    private final AudioManager.OnAudioFocusChangeListener internalListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusListener != null) {
                focusListener.onAudioFocusChange(focusChange);
            }
        }
    };

    public void abandonFocus() {
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(internalListener);
    }

    public void requestFocus() {
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(internalListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }
}
