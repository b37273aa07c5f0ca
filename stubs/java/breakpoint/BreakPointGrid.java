// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package breakpoint;

import responsive.grid.IndentConfig;

/**
 * The break point a window is in: its level (2 under 600dp, 4 under 840dp, else 8), the card margin and gutter
 * (dp), the grid width (px), the spans of items, and the window's column grid.
 */
public class BreakPointGrid {
    /** A level of the break point. */
    public static class Level {
        private final int level;
        public Level(int level) { this.level = level; }
        public int getLevel() { return level; }
    }
    /** The rule of the break point. */
    public static class Rule extends Level {
        private final int cardMargin, gutter;
        public Rule(int level, int cardMargin, int gutter) { super(level); this.cardMargin = cardMargin; this.gutter = gutter; }
        public int getCardMargin() { return cardMargin; }
        public int getGutter() { return gutter; }
    }
    /** The width of the grid. */
    public static class GridInfo {
        private final int width;
        public GridInfo(int width) { this.width = width; }
        public int getWidth() { return width; }
    }
    /** A number of columns an item spans. */
    public static class Span {
        private final float value;
        public Span(float value) { this.value = value; }
        public float getValue() { return value; }
    }

    private final IndentConfig indentConfig;
    private final int level;

    public BreakPointGrid(IndentConfig indentConfig) {
        this(levelOf(indentConfig.getBreakPoint()), indentConfig);
    }
    protected BreakPointGrid(int level, IndentConfig indentConfig) {
        this.level = level;
        this.indentConfig = indentConfig;
    }
    /** The level of a column count: 4 columns level 2, 8 level 4, 12 level 8. */
    public static int levelOf(int columns) { return columns <= 4 ? 2 : columns <= 8 ? 4 : 8; }
    public IndentConfig getIndentConfig() { return indentConfig; }
    public Rule getRule() { return indentConfig == null ? new Rule(level, 0, 0) : new Rule(level, indentConfig.getMargin(), indentConfig.getGutter()); }
    public GridInfo getGridInfo() { return new GridInfo(indentConfig == null ? 0 : indentConfig.getColumnWidth(indentConfig.getColumnCount())); }
    public Level getSizeClass() { return new Level(level); }
    public Level getBreakPointInfo() { return new Level(level); }
    /** An item spans a quarter of the columns; a default item half. */
    public Span getItemSpan() { return new Span(Math.max(1, columns() / 4f)); }
    public Span getDefaultSpan() { return new Span(Math.max(1, columns() / 2f)); }
    private int columns() { return indentConfig != null ? indentConfig.getBreakPoint() : level == 2 ? 4 : level == 4 ? 8 : 12; }
}
