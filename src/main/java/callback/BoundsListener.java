package callback;

/**
 * Told when a surface effect's bounds change (x, y, width, height) and when it is sent a state.
 */
public interface BoundsListener {
    void onBoundsChanged(float x, float y, float width, float height);

    void onStateChanged(int state);
}
