package visibility;

/**
 * Told when a page (a fragment) becomes visible to the user or stops being visible.
 */
public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
