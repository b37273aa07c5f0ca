/*
 * Tracks the one VideoPlayer in use and a list of playback listeners, through a single shared
 * instance. Setting a different player resets the previous one first, so at most one player is
 * held at a time. Events reach listeners in the order they were added.
 */
package player;

import com.vivo.website.core.utils.LazySingleton;
import com.vivo.website.core.video.VideoPlayer;

import java.util.ArrayList;

public class VideoPlayerManager {

    private VideoPlayer currentPlayer;
    private final ArrayList<PlaybackListener> listeners = new ArrayList<>();

    public static VideoPlayerManager getInstance() {
        return instance.getValue();
    }

    private static LazySingleton<VideoPlayerManager> instance = new LazySingleton<VideoPlayerManager>() {
        @Override
        protected VideoPlayerManager create() {
            return new VideoPlayerManager();
        }
    };

    private VideoPlayerManager() {
    }

    public void addListener(PlaybackListener listener) {
        // A listener is added only once, so it receives each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    public void dispatchEvent(int event) {
        for (PlaybackListener listener : listeners) {
            listener.onEvent(event);
        }
    }

    public void releasePlayer() {
        if (currentPlayer != null) {
            currentPlayer.resetState();
            currentPlayer = null;
        }
    }

    public void setPlayer(VideoPlayer player) {
        if (currentPlayer != player) {
            releasePlayer();
            currentPlayer = player;
        }
    }

}
