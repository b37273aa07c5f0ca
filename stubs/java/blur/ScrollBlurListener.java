// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package blur;

/** Told how much the top and bottom bars blur (0..1) as a page scrolls under them. */
public interface ScrollBlurListener {
    void onTopBlurChanged(float fraction);
    void onBottomBlurChanged(float fraction);
}
