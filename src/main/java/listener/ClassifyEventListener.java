package listener;

/**
 * Told by a top-list row (at adapter position {@code position}) when one of its tabs is selected
 * or its tab strip scrolls, so the page can keep its pinned copy of the tabs in step.
 */
public interface ClassifyEventListener {
    void onTabSelect(int selectedIndex, int position);

    void onTabScroll(int scrollX, int position);
}
