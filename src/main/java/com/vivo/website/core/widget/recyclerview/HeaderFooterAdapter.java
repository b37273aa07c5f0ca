/*
 * Joins fixed header views, the items of an inner adapter and fixed footer views into one run of
 * positions, headers first. Fixed views get holders that wrap their stored view. Other view types,
 * and the lifecycle calls for them, go to the inner adapter. The header and footer lists are held
 * by reference, so changes made to them elsewhere show up in the counts. Observer registration is
 * passed to the inner adapter.
 */
package com.vivo.website.core.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.vivo.website.core.widget.recyclerview.BaseRecyclerView.HeaderFooterInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeaderFooterAdapter extends Adapter<ViewHolder> {
    /**
     * Used in place of a null list; removals from it find nothing.
     */
    static final ArrayList<HeaderFooterInfo> EMPTY_LIST = new ArrayList();
    private List<HeaderFooterInfo> headers;
    private List<HeaderFooterInfo> footers;
    private Adapter<ViewHolder> wrappedAdapter;

    public HeaderFooterAdapter(List<HeaderFooterInfo> headers, List<HeaderFooterInfo> footers, Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        this.headers = headers != null ? headers : EMPTY_LIST;
        this.footers = footers != null ? footers : EMPTY_LIST;
    }

    /**
     * Scans headers first, then footers, and returns the view of the first entry with that type,
     * or null when none matches.
     */
    private View findViewByType(int viewType) {
        Iterator iterator = this.headers.iterator();

        HeaderFooterInfo info;
        do {
            if (!iterator.hasNext()) {
                iterator = this.footers.iterator();

                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }

                    info = (HeaderFooterInfo)iterator.next();
                } while(info.viewType != viewType);

                return info.view;
            }

            info = (HeaderFooterInfo)iterator.next();
        } while(info.viewType != viewType);

        return info.view;
    }

    /**
     * A null inner adapter counts as zero items, so only the fixed views remain.
     */
    private int getWrappedItemCount() {
        return this.wrappedAdapter == null ? 0 : this.wrappedAdapter.getItemCount();
    }

    private boolean removeFromList(View v, List<HeaderFooterInfo> infos) {
        int len = infos.size();

        for(int i = 0; i < len; ++i) {
            if (infos.get(i).view == v) {
                infos.remove(i);
                return true;
            }
        }

        return false;
    }

    public int getFooterCount() {
        return this.footers.size();
    }

    public int getHeaderCount() {
        return this.headers.size();
    }

    public Adapter getWrappedAdapter() {
        return this.wrappedAdapter;
    }

    /**
     * With 2 headers, 10 inner items and 1 footer, the total is 13.
     */
    public int getItemCount() {
        return this.getWrappedItemCount() + this.headers.size() + this.footers.size();
    }

    /**
     * With 2 headers, 10 items and 1 footer: position 1 gives header 1's type, position 5 gives
     * inner position 3, and position 12 gives 12 - 2 - 10 = 0, which is footer 0. Positions past
     * the footers get -999999, which also falls in the fixed range.
     */
    public int getItemViewType(int position) {
        if (this.isHeaderPosition(position)) {
            return this.headers.get(position).viewType;
        } else {
            int wrappedPostion = position - this.getHeaderCount();
            if (wrappedPostion < this.getWrappedItemCount()) {
                return this.wrappedAdapter.getItemViewType(wrappedPostion);
            } else {
                wrappedPostion -= this.getWrappedItemCount();
                return wrappedPostion < this.getFooterCount() ? this.footers.get(wrappedPostion).viewType : -999999;
            }
        }
    }

    /**
     * Only an upper bound is checked, so any position below the header count counts as a header.
     */
    public boolean isHeaderPosition(int position) {
        return position < this.getHeaderCount();
    }

    public boolean removeFooter(View v) {
        return this.removeFromList(v, this.footers);
    }

    public boolean removeHeader(View v) {
        return this.removeFromList(v, this.headers);
    }

    /**
     * Header and footer positions bind nothing, because their holders wrap ready-made views.
     * Footer positions fail the inner count check.
     */
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int headerCount = this.getHeaderCount();
        if (position < headerCount) {
        } else {
            int wrappedPosition = position - headerCount;
            if (this.wrappedAdapter != null && wrappedPosition < this.getWrappedItemCount()) {
                this.wrappedAdapter.onBindViewHolder(holder, wrappedPosition);
            }

        }
    }

    /**
     * ViewHolder is abstract, so fixed types get an empty anonymous subclass around the stored
     * view. Other types are created by the inner adapter, or return null when there is none.
     */
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BaseRecyclerView.isFixedViewType(viewType) ? new ViewHolder(this.findViewByType(viewType)) {
        } : (this.wrappedAdapter != null ? this.wrappedAdapter.onCreateViewHolder(parent, viewType) : null);
    }

    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Fixed-type holders were not made by the inner adapter, so their lifecycle calls stay
        // here.
        if (this.wrappedAdapter != null && !BaseRecyclerView.isFixedViewType(holder.getItemViewType())) {
            this.wrappedAdapter.onViewAttachedToWindow(holder);
        }

    }

    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (this.wrappedAdapter != null && !BaseRecyclerView.isFixedViewType(holder.getItemViewType())) {
            this.wrappedAdapter.onViewDetachedFromWindow(holder);
        }

    }

    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        if (this.wrappedAdapter != null && !BaseRecyclerView.isFixedViewType(holder.getItemViewType())) {
            this.wrappedAdapter.onViewRecycled(holder);
        }

    }

    /**
     * Observers are attached to the inner adapter rather than to this one.
     */
    public void registerAdapterDataObserver(@NonNull AdapterDataObserver observer) {
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.registerAdapterDataObserver(observer);
        }

    }

    public void unregisterAdapterDataObserver(@NonNull AdapterDataObserver observer) {
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.unregisterAdapterDataObserver(observer);
        }

    }
}
