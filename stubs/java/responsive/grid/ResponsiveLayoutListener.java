// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive.grid;

import gridrule.GridRule;

/** A layout that indents its content to the responsive grid. */
public interface ResponsiveLayoutListener {
    void setGridIndent(boolean isGridIndent);
    boolean isGridIndent();
    boolean isSystemIndentSupport();
    void resetIndent();
    void setIndentType(int indentType);
    int getIndentType();
    void setIndentStyle(int indentStyle);
    void setCardStyle(boolean isCardStyle);
    void setFullColumn(boolean fullColumn);
    int getGridIndent();
    int getCustomDefaultIndent();
    void setCustomDefaultIndent(int defaultIndent);
    int getOffset();
    void setOffset(int offset);
    boolean isLeftSplitScreen();
    void setLeftSplitScreen(boolean isLeftSplitScreen);
    void setSplitScreen(boolean isSplitScreen);
    void setForbidPadSplitIndent(boolean forbid);
    int getFoldPageMargin();
    void setFoldPageMargin(int margin);
    boolean getIsDisplayCutout();
    void setUseDisplayCutout(boolean useCutout);
    int getCalculateBarHeight();
    void setCustomResponsiveState(ResponsiveState customState);
    ResponsiveStateManager getBaseStateManager();
    void setGridIndentListener(GridIndentListener listener);
    void bindGridRule(GridRule gridRule);
    GridRule getGridRule();
}
