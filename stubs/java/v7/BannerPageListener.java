// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package v7;

/** Told of a banner's pages: scrolling, selection, taps and its display type. */
public interface BannerPageListener {
    default void onPageScrollStateChanged(int state) {
    }
    default void onPageScrolled(int position, float offset, int offsetPixels) {
    }
    default void onPageSelected(int position) {
    }
    default void onItemClick(int position) {
    }
    default void onBannerTypeChanged(int type) {
    }
}
