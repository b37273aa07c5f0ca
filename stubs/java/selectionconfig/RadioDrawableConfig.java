// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package selectionconfig;

/**
 * The radio button's drawable table, one row a style: drawable ids {unchecked, checked, checked-to-unchecked
 * anim, unchecked-to-checked anim}, and which parts (background, frame, background stroke, frame stroke, frame 1)
 * of the first and second drawable of each pair take a colour.
 */
public class RadioDrawableConfig {
    private final int[][] drawableResIds;
    private final boolean[][] firstDrawable, secondDrawable, firstAnim, firstAnimPair, secondAnim, secondAnimPair;
    private final boolean stroke;

    public RadioDrawableConfig(int[][] drawableResIds, boolean[][] firstDrawable, boolean[][] secondDrawable, boolean[][] firstAnim,
                               boolean[][] firstAnimPair, boolean[][] secondAnim, boolean[][] secondAnimPair, boolean stroke) {
        this.drawableResIds = drawableResIds;
        this.firstDrawable = firstDrawable;
        this.secondDrawable = secondDrawable;
        this.firstAnim = firstAnim;
        this.firstAnimPair = firstAnimPair;
        this.secondAnim = secondAnim;
        this.secondAnimPair = secondAnimPair;
        this.stroke = stroke;
    }
    public int[][] getDrawableResIds() { return drawableResIds; }
    public boolean[][] getFirstDrawableFlags() { return firstDrawable; }
    public boolean[][] getSecondDrawableFlags() { return secondDrawable; }
    public boolean[][] getFirstAnimColorFlags() { return firstAnim; }
    public boolean[][] getFirstAnimPairFlags() { return firstAnimPair; }
    public boolean[][] getSecondAnimColorFlags() { return secondAnim; }
    public boolean[][] getSecondAnimPairFlags() { return secondAnimPair; }
    public boolean hasStroke() { return stroke; }
}
