package listener;

/**
 * Told when an effect's bounds change, and when it turns between portrait and landscape.
 */
public interface BoundsChangeListener {
    void onBoundsChanged(float x, float y, float width, float height);

    void onOrientationChanged(int orientation);
}
