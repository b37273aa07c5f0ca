/*
 * Wraps another adapter and adds one footer row at position inner.getItemCount(), so the inner
 * adapter's positions pass through unchanged. PullRecyclerView calls setFooterState as loads start
 * and end, and the footer is rebound to show loading or no-more text. Changes reported by the
 * inner adapter are forwarded at the same positions, and in a grid the footer takes the full
 * width.
 */
package com.vivo.website.core.widget.pullandpushrefresh.recycleview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.R;

/**
 * Shows a list's own adapter with one footer row after it: loading the next page, or no more
 * pages. Span sizes of a grid come from the given lookup; the footer takes a whole row.
 */
public class PullRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter's view types must differ from this value, or its rows would get a footer
     * holder in onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    /**
     * Receives adapter positions, which equal the inner adapter's positions because the footer
     * comes last.
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private SpanSizeLookup spanSizeLookup;
    private boolean loading;
    private boolean noMore;

    @SuppressWarnings("unchecked")
    public PullRecyclerViewAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        this.inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) inner;
        // Without this observer the wrapper would never hear of the inner adapter's changes; inner
        // rows keep their positions, so each event is forwarded with the same numbers.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A list's adapter moves one item at a time.
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    void setFooterState(boolean loading, boolean noMore) {
        this.loading = loading;
        this.noMore = noMore;
        // The footer is always the last row: with 5 inner items it is position 5.
        notifyItemChanged(getItemCount() - 1);
    }

    private boolean isFooter(int position) {
        return position == inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        // An empty inner adapter still yields one row, the footer at position 0.
        return inner.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        float density = parent.getResources().getDisplayMetrics().density;
        // The footer is full width with a fixed 48dp height, for example 144 px at density 3.
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isFooter(position)) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        // INVISIBLE rather than GONE keeps the 48dp space while idle; noMore takes priority over
        // loading when choosing the text.
        footer.setVisibility(loading || noMore ? View.VISIBLE : View.INVISIBLE);
        footer.setText(noMore ? R.string.p06_load_more_no_more : R.string.p06_load_more_loading);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager that is set before the adapter is attached gets this lookup.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFooter(position) || spanSizeLookup == null) {
                        // With 2 spans the footer returns 2; without a page lookup every other row
                        // takes 1 span.
                        return isFooter(position) ? grid.getSpanCount() : 1;
                    }
                    return spanSizeLookup.getSpanSize(grid, position);
                }
            });
        }
    }
}
