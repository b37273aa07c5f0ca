// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive.grid;

/**
 * The column grid of a window width: 4 columns under 600dp, 8 under 840dp, else 12, with outer margins of
 * 16/32/48dp and gutters of 16/16/24dp. Widths of columns are in pixels; margins and gutters in dp.
 */
public class IndentConfig {
    public static final int LAYOUT_NORMAL = 0, LAYOUT_CARD = 1;
    private final int windowWidthDp;
    private final float density;
    private int columnCount;
    private int marginDp;
    private int span, minSpan, minColumn, maxColumn;
    private boolean cardStyle;

    public IndentConfig(int windowWidthDp, float density) {
        this.windowWidthDp = windowWidthDp;
        this.density = density;
        this.columnCount = getBreakPoint();
        this.marginDp = columnCount == 4 ? 16 : columnCount == 8 ? 32 : 48;
        this.span = this.maxColumn = columnCount;
        this.minSpan = this.minColumn = 1;
    }

    private int px(float dp) { return Math.round(dp * density); }
    /** The break point: the column count of the window width. */
    public int getBreakPoint() { return windowWidthDp < 600 ? 4 : windowWidthDp < 840 ? 8 : 12; }
    public int getWindowWidth() { return windowWidthDp; }
    /** The window width in pixels. */
    public int getWindowWidthPx() { return px(windowWidthDp); }
    public int getColumnCount() { return columnCount; }
    public void setColumnCount(int count) { this.columnCount = Math.max(1, count); }
    public int getMargin() { return marginDp; }
    public void setMargin(int dp) { this.marginDp = Math.max(0, dp); }
    /** The margin of a level: 0 none, 1 the grid's, 2 twice it. */
    public int getMargin(int level) { return px(marginDp * Math.max(0, level)); }
    public int getMarginLevel() { return cardStyle ? 2 : 1; }
    public int getGutter() { return getBreakPoint() == 12 ? 24 : 16; }
    /** The width of a number of columns with the gutters between them; more columns than the grid has take all. */
    public int getColumnWidth(int columns) {
        int n = Math.max(0, Math.min(columns, columnCount));
        if (n == 0) return 0;
        float usable = windowWidthDp - 2f * marginDp - (columnCount - 1) * (float) getGutter();
        float column = Math.max(0f, usable / columnCount);
        return px(n * column + (n - 1) * getGutter());
    }
    /** A measured width less the two outer margins. */
    public int getWidthWithoutMargin(int widthPx) { return Math.max(0, widthPx - 2 * px(marginDp)); }
    /** The columns the content spans, and the fewest it may. */
    public void setSpan(int columns) { this.span = columns; }
    public void setMinSpan(int columns) { this.minSpan = columns; }
    public int getSpan() { return span; }
    public int getMinSpan() { return minSpan; }
    public void setMinColumn(int n) { this.minColumn = n; }
    public void setMaxColumn(int n) { this.maxColumn = n; }
    public int getMinColumn() { return minColumn; }
    public int getMaxColumn() { return maxColumn; }
    public void setCardStyle(boolean card) { this.cardStyle = card; }
    public int getLayoutMode() { return cardStyle ? LAYOUT_CARD : LAYOUT_NORMAL; }
    /** A bar's height: 56dp, and 8dp more for a card. */
    public int getBaseHeight() { return 56; }
    public int getExtraHeight() { return cardStyle ? 8 : 0; }
}
