// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package gridstyle;

/**
 * One break point of a grid rule: the window widths (dp, max inclusive) it covers and the item style in them; its
 * level is that of the columns the window has at its smallest width, and an item spans the style's columns.
 */
public class BreakPointGrid extends breakpoint.BreakPointGrid {
    private GridItemStyle itemStyle;
    private final int minWidth, maxWidth;
    private final String type;

    public BreakPointGrid(GridItemStyle itemStyle, int minWidth, int maxWidth, String type) {
        super(levelOf(minWidth < 600 ? 4 : minWidth < 840 ? 8 : 12), null);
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
    @Override
    public Span getItemSpan() { return itemStyle != null && itemStyle.getSpan() > 0 ? new Span(itemStyle.getSpan()) : super.getItemSpan(); }
    public boolean covers(int widthDp) { return widthDp >= minWidth && widthDp <= maxWidth; }
}
