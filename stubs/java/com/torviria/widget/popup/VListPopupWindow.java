// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of text items over an anchor (AppCompat's ListPopupWindow): in single choice
 * mode the selected items are drawn checked, in the accent colour.
 */
public class VListPopupWindow extends ListPopupWindow {
    public static final int CHOICE_NONE = 0, CHOICE_SINGLE = 1;
    private static final int SELECTED_COLOR = 0xFF415FFF;
    private static final int TEXT_COLOR = 0xFF000000;
    private final Context context;
    private final List<PopupListItem> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    private int choiceMode = CHOICE_NONE;
    private int listStyle;
    private int maxLines = 1;

    public VListPopupWindow(Context context) {
        super(context);
        this.context = context;
        setAdapter(adapter);
        setModal(true);
    }

    /** Sets the items. */
    public void setItems(List<PopupListItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /** The choice mode: 0 none, 1 single (the selected item is drawn checked). */
    public void setChoiceMode(int mode) {
        choiceMode = mode;
        adapter.notifyDataSetChanged();
    }

    /** The list's style: 0 plain, 1 with a check mark at the end of a selected item. */
    public void setListStyle(int style) {
        listStyle = style;
        adapter.notifyDataSetChanged();
    }

    /** The lines an item's text may take. */
    public void setItemMaxLines(int lines) {
        maxLines = Math.max(1, lines);
        adapter.notifyDataSetChanged();
    }

    /** Sets an item's selected state and redraws the list. */
    public void setItemSelected(int index, boolean selected) {
        if (index >= 0 && index < items.size()) {
            items.get(index).setSelected(selected);
            adapter.notifyDataSetChanged();
        }
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setMaxLines(maxLines);
            view.setEllipsize(TextUtils.TruncateAt.END);
            PopupListItem item = items.get(position);
            boolean checked = choiceMode == CHOICE_SINGLE && item.isSelected();
            view.setText(checked && listStyle == 1 ? item.getTitle() + "  \u2713" : item.getTitle());
            view.setTextColor(checked ? SELECTED_COLOR : TEXT_COLOR);
            view.setSelected(checked);
            for (PopupListItem other : items) {
                if (other.textView == view) {
                    other.textView = null;
                }
            }
            item.textView = view;
            if (item.getStyler() != null) {
                item.getStyler().style(item);
            }
            return view;
        }
    }
}
