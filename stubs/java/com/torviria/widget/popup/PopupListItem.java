// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.popup;

import android.widget.TextView;

/** An item of a {@link VListPopupWindow}: its title, index and selected state, and a hook to style its text. */
public class PopupListItem {

    /** Called when the item's text view is bound, to style it. */
    public interface Styler {
        void style(PopupListItem listItem);
    }

    private final CharSequence title;
    private int index;
    private boolean selected;
    private Styler styler;
    TextView textView;

    public PopupListItem(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    /** Sets the item's index. */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** Sets whether the item is selected. */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Sets the hook that styles the item's text. */
    public void setStyler(Styler styler) {
        this.styler = styler;
    }

    Styler getStyler() {
        return styler;
    }

    /** The item's text view while it is shown, else null. */
    public TextView getTextView() {
        return textView;
    }
}
