// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package gridstyle;

/** One break point of a grid rule: the window widths (dp, max inclusive) it covers and the item style in them. */
public class BreakPointGrid {
    private GridItemStyle itemStyle;
    private final int minWidth, maxWidth;
    private final String type;

    public BreakPointGrid(GridItemStyle itemStyle, int minWidth, int maxWidth, String type) {
        this.itemStyle = itemStyle;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.type = type;
    }
    public GridItemStyle getItemStyle() { return itemStyle; }
    public void setItemStyle(GridItemStyle style) { itemStyle = style; }
    public int getMinWidth() { return minWidth; }
    public int getMaxWidth() { return maxWidth; }
    public String getType() { return type; }
    public boolean covers(int widthDp) { return widthDp >= minWidth && widthDp <= maxWidth; }
}
