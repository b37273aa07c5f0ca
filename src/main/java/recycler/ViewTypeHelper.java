/*
 * Maps adapter positions to view types, and view types to grid spans, for lists of
 * SuperRecyclerItem with an optional footer.
 */
package recycler;

import androidx.annotation.NonNull;

import com.vivo.website.hardwaredetect.recycler.SuperRecyclerItem;

import java.util.List;

public class ViewTypeHelper {
    public static final int TYPE_EMPTY = -1;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_ITEM = 4;


    /**
     * Assumes a header at position 0 and data shifted by one: with three items and a footer, 0 is
     * the header, 1-3 use the items' types, 4 is the footer, and later positions are TYPE_ITEM.
     */
    public static <T extends SuperRecyclerItem> int getItemViewType2(int position, @NonNull List<T> mDatas, boolean hasFooter) {
        if (position == 0)
            return TYPE_HEADER;
        if (position <= mDatas.size()) {
            // A null item gives TYPE_EMPTY instead of its own type.
            return mDatas.get(position - 1) == null ? TYPE_EMPTY : mDatas.get(position - 1).getItemViewType();
        }
        if (hasFooter && (position - mDatas.size()) == 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public static int getGridSpan(int itemViewType, boolean isRightToLeft) {
        switch (itemViewType) {
            case 0:
                // Type 0 and the header take a different span in right-to-left layouts.
                return isRightToLeft ? 1 : 3;
            case TYPE_HEADER:
                return isRightToLeft ? 3 : 2;
            case TYPE_FOOTER:
                return 2;
            case TYPE_ITEM:
            default:
                return 3;
        }
    }

    /**
     * Like getItemViewType2 but without a header, so data starts at position 0 and the footer sits
     * at the data size.
     */
    public static <T extends SuperRecyclerItem> int getItemViewTypeAt(int position, @NonNull List<T> mDatas, boolean hasFooter) {
        if (position < mDatas.size()) {
            return mDatas.get(position) == null ? TYPE_EMPTY : mDatas.get(position).getItemViewType();
        }
        if (hasFooter && position == mDatas.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }
}
