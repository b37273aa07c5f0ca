package listener;

import android.view.View;

/**
 * A tap on a list row: its item, its view, its position among the items and its view type.
 */
public interface OnItemClickListener {
    void onItemClick(Object data, View view, int position, int viewType);
}
