// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package blur;

/** Told whether the background blur took effect. */
public interface BlurAnimationCallback {
    void onBlurResult(boolean enableBlur);
}
