package player;

/** Told of a player event that VideoPlayerManager dispatches. */
public interface PlaybackListener {
    void onEvent(int event);
}
