package scroll;

/**
 * Hears how far a page's content has scrolled under its title bar: 0 at the top, rising to 1 over
 * the helper's distance. The pages name the hook in several ways, and each of those names hears the
 * same value; the paired "settled/bottom/reset" hooks are the pages' own and are not called.
 */
public interface ScrollListener {
    default void onTopProgress(float progress) {
    }

    default void onBottomProgress(float progress) {
    }

    default void onScrollChanged(float progress) {
    }

    default void onScrollReset(float progress) {
    }

    default void onCancel() {
    }

    default void onScrolled(float progress) {
    }

    default void onScrollEnd(float progress) {
    }

    default void onScrollProgress(float progress) {
    }

    default void onScrollSettled(float progress) {
    }

    default void onAlphaChanged(float progress) {
    }

    default void onOffsetChanged(float offset) {
    }

    default void onScrollIdle(float progress) {
    }

    default void onVerticalOffsetChanged(float progress) {
    }

    default void onHorizontalOffsetChanged(float offset) {
    }

    default void onScrollDistanceChanged(float progress) {
    }

    default void onScrollAlphaChanged(float alpha) {
    }

    default void onScrollOffsetChanged(float progress) {
    }
}
