package nestedscroll;

/**
 * Hears the spring overscroll of a NestedScrollLayout: how far its content is pulled past an end.
 * The pages name the hook in two ways; both hear the same offset.
 */
public interface NestedScrollListener {
    default void onNestedScroll(float distance) {
    }

    default void onNestedOffsetChanged(float offset) {
    }
}
