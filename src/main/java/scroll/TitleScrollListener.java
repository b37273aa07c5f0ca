package scroll;

/** A {@link ScrollListener} for a title bar over a list. */
public interface TitleScrollListener extends ScrollListener {
}
