/*
 * Mutable holder of layout constraints aimed at a BreakPointGrid: row and column span, width and
 * height limits, a count limit and padding. Setters store values as given, without validation or
 * cross-checks, so a minimum larger than a maximum is kept unchanged.
 */
package app.layout;

import breakpoint.BreakPointGrid;

public class LayoutSpec {

    // 目标断点网格
    private BreakPointGrid target = null;

    // 最大数量，缺省为 Integer.MAX_VALUE
    private int maxCount = Integer.MAX_VALUE;

    // 可以支持的最大高度
    private int maxHeight = Integer.MAX_VALUE;

    // 占据的行数，缺省为 2
    private int rowSpan = 2;

    // 占据的列数，缺省为 2
    private int columnSpan = 2;

    // 最小宽度
    private int minWidth = Integer.MAX_VALUE;

    // 最小高度
    private int minHeight = Integer.MAX_VALUE;

    // 最大宽度
    private int maxWidth = Integer.MAX_VALUE;

    // 内边距
    private int padding = 0;

    /**
     * Fields keep their declared defaults until a setter runs: spans 2, padding 0, target null,
     * and every size and count limit Integer.MAX_VALUE.
     */
    public LayoutSpec() {
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public int getMinHeight() {
        return minHeight;
    }

    /**
     * Null unless setTarget was called, so readers must handle a missing grid.
     */
    public BreakPointGrid getTarget() {
        return target;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getPadding() {
        return padding;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * Zero or negative spans are accepted as they are.
     */
    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setTarget(BreakPointGrid target) {
        this.target = target;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
