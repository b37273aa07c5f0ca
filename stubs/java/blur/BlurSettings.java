// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package blur;

/** How a view's background is blurred: its corners and the blur mode. */
public class BlurSettings {
    private BlurCorner cornerHelper;
    private int mode;

    public void setCornerHelper(BlurCorner helper) { this.cornerHelper = helper; }
    public BlurCorner getCornerHelper() { return cornerHelper; }
    public void setMode(int mode) { this.mode = mode; }
    public int getMode() { return mode; }
}
