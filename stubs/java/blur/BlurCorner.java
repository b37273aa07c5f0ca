// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package blur;

/** The corners of a blurred background: one radius for all four. */
public class BlurCorner {
    private final float radius;

    public BlurCorner(float radius) { this.radius = radius; }
    public float getRadius() { return radius; }
}
