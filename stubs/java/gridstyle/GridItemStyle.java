// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package gridstyle;

/** How a grid item sits in its break point: start and end margins (dp) and the columns it spans. */
public class GridItemStyle implements Cloneable {
    private int marginStart, marginEnd, span;

    public GridItemStyle() { }
    public GridItemStyle(int marginStart, int marginEnd, int span) {
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        this.span = span;
    }
    public int getMarginStart() { return marginStart; }
    public int getMarginEnd() { return marginEnd; }
    public int getSpan() { return span; }
    public void setMarginStart(int dp) { marginStart = dp; }
    public void setMarginEnd(int dp) { marginEnd = dp; }
    public void setSpan(int columns) { span = columns; }
    @Override
    public GridItemStyle clone() { return new GridItemStyle(marginStart, marginEnd, span); }
}
