// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package checkbox;

/**
 * The check box's drawable table, one row a type id: drawable ids {checked, unchecked, checked anim, unchecked
 * anim} and, for each drawable, which of its parts (background, frame, tick, mask) take a colour.
 */
public class CheckBoxDrawableConfig {
    private final int[][] drawableIds;
    private final boolean[][] checked, unchecked, checkedAnim, checkedAnimGroup, uncheckedAnim, uncheckedAnimGroup;

    public CheckBoxDrawableConfig(int[][] drawableIds, boolean[][] checked, boolean[][] unchecked, boolean[][] checkedAnim,
                                  boolean[][] checkedAnimGroup, boolean[][] uncheckedAnim, boolean[][] uncheckedAnimGroup) {
        this.drawableIds = drawableIds;
        this.checked = checked;
        this.unchecked = unchecked;
        this.checkedAnim = checkedAnim;
        this.checkedAnimGroup = checkedAnimGroup;
        this.uncheckedAnim = uncheckedAnim;
        this.uncheckedAnimGroup = uncheckedAnimGroup;
    }
    public int[][] getDrawableIds() { return drawableIds; }
    public boolean[][] getCheckedColorFlags() { return checked; }
    public boolean[][] getUncheckedColorFlags() { return unchecked; }
    public boolean[][] getCheckedAnimColorFlags() { return checkedAnim; }
    public boolean[][] getCheckedAnimGroupColorFlags() { return checkedAnimGroup; }
    public boolean[][] getUncheckedAnimColorFlags() { return uncheckedAnim; }
    public boolean[][] getUncheckedAnimGroupColorFlags() { return uncheckedAnimGroup; }
}
