/*
 * Extends a list view so fixed header and footer views can sit before and after the items of a
 * caller's adapter. addHeaderView and addFooterView keep fixed views in two lists. setAdapter
 * wraps the given adapter in a HeaderFooterAdapter that shares those lists, but only if either
 * list is non-empty, so fixed views must be added before setAdapter. An observer on the inner
 * adapter passes its changes on to the outer one, shifted by the header count. A scroll listener
 * sends scroll events on to registered callbacks, and both are tied to attach and detach.
 */
package com.vivo.website.core.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.recyclerview.VRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerView extends VRecyclerView {
    /**
     * The adapter handed to the superclass: either the HeaderFooterAdapter wrapper or the caller's
     * own adapter. It is null before setAdapter and after detach.
     */
    private Adapter adapter = null;
    private RecyclerView.LayoutManager layoutManager = null;
    private List<HeaderFooterInfo> headerViews = new ArrayList();
    private List<HeaderFooterInfo> footerViews = new ArrayList();
    /**
     * Shared by headers and footers and never decremented, so each fixed view of this instance
     * gets a distinct view type.
     */
    private int viewTypeCounter = 0;
    private List<ScrollCallback> scrollCallbacks;
    /**
     * Registered on the inner adapter, not the wrapper, so positions it receives exclude the
     * headers and are shifted before being passed on.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        public void onChanged() {
            if (BaseRecyclerView.this.adapter != null) {
                BaseRecyclerView.this.adapter.notifyDataSetChanged();
            }

        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (BaseRecyclerView.this.adapter != null) {
                // With 2 headers, a change at inner position 3 is reported at outer position 5.
                BaseRecyclerView.this.adapter.notifyItemRangeChanged(positionStart + BaseRecyclerView.this.getHeaderViewsCount(), itemCount);
            }

        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (BaseRecyclerView.this.adapter != null) {
                BaseRecyclerView.this.adapter.notifyItemRangeInserted(positionStart + BaseRecyclerView.this.getHeaderViewsCount(), itemCount);
            }

        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (BaseRecyclerView.this.adapter != null) {
                // Only the first moved position is forwarded; itemCount is not used here.
                BaseRecyclerView.this.adapter.notifyItemMoved(fromPosition + BaseRecyclerView.this.getHeaderViewsCount(), toPosition + BaseRecyclerView.this.getHeaderViewsCount());
            }

        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (BaseRecyclerView.this.adapter != null) {
                BaseRecyclerView.this.adapter.notifyItemRangeRemoved(positionStart + BaseRecyclerView.this.getHeaderViewsCount(), itemCount);
            }

        }
    };
    private OnScrollListener scrollListener = new OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The list is null after clearScrollCallbacks, hence the null check.
            if (BaseRecyclerView.this.scrollCallbacks != null && BaseRecyclerView.this.scrollCallbacks.size() > 0) {
                for(ScrollCallback cb : BaseRecyclerView.this.scrollCallbacks) {
                    cb.onScrollStateChanged2(BaseRecyclerView.this, newState);
                }
            }

        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (BaseRecyclerView.this.scrollCallbacks != null && BaseRecyclerView.this.scrollCallbacks.size() > 0) {
                for(ScrollCallback cb : BaseRecyclerView.this.scrollCallbacks) {
                    cb.onScrolled2(BaseRecyclerView.this, dx, dy);
                }
            }

        }
    };

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addFixedView(View v, List<HeaderFooterInfo> infos) {
        // Fixed views are allowed while there is no adapter yet or the adapter is already the
        // wrapper; a plain adapter has no place for them.
        if (this.adapter != null && !(this.adapter instanceof HeaderFooterAdapter)) {
            throw new IllegalStateException("Cannot add header view to recycler view -- setAdapter has already been called.");
        } else {
            if (v != null) {
                ViewParent parent = v.getParent();
                // A view can have only one parent, and the view holder will put this view inside
                // this list, so it is first taken out of any old parent.
                if (parent != null) {
                    ((ViewGroup)parent).removeView(v);
                }
            }

            // Each fixed view gets its own view type below -1000
            ++this.viewTypeCounter;
            HeaderFooterInfo info = new HeaderFooterInfo();
            info.view = v;
            // With the counter at 0, the first fixed view gets -1001 and the next -1002.
            info.viewType = -1000 - this.viewTypeCounter;
            infos.add(info);
            if (this.adapter != null && this.adapter.hasObservers()) {
                this.adapter.notifyDataSetChanged();
            }

        }
    }

    public static boolean isFixedViewType(int viewType) {
        return viewType <= -1000;
    }

    /**
     * Returns true only when the adapter removal succeeds; the result of the local list removal is
     * ignored. When setAdapter built the wrapper, it holds these same list objects, so a
     * successful adapter removal has already taken the entry out.
     */
    private boolean removeFixedView(View v, List<HeaderFooterInfo> infos, boolean isHeader) {
        boolean result = false;
        int len = infos.size();
        if (len > 0) {
            if (this.adapter != null && this.removeFromAdapter(v, isHeader)) {
                if (this.adapter.hasObservers()) {
                    this.adapter.notifyDataSetChanged();
                }

                result = true;
            }

            this.removeFromList(v, infos);
        }

        return result;
    }

    private boolean removeFromAdapter(View v, boolean isHeader) {
        return isHeader ? ((HeaderFooterAdapter)this.adapter).removeHeader(v) : ((HeaderFooterAdapter)this.adapter).removeFooter(v);
    }

    /**
     * Matches by identity and removes only the first match; it returns straight after the removal,
     * so later index shifts do not matter.
     */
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

    /**
     * Only the wrapper case registers dataObserver on an inner adapter, so only that case needs
     * unregistering.
     */
    private void unregisterDataObserver() {
        if (this.adapter != null && this.adapter instanceof HeaderFooterAdapter) {
            Adapter wrappedAdapter = ((HeaderFooterAdapter)this.adapter).getWrappedAdapter();
            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterAdapterDataObserver(this.dataObserver);
            }

        }
    }

    /**
     * For a linear layout, first 2 and last 5 completely visible give 5 - 2 + 1 = 4.
     */
    private int getVisibleItemCount() {
        LayoutManager lm = this.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager)lm;
            int first = manager.findFirstCompletelyVisibleItemPosition();
            int last = manager.findLastCompletelyVisibleItemPosition();
            return last - first + 1;
        } else {
            // Child count includes views that are only partly on screen.
            return lm.getChildCount();
        }
    }

    public void addFooterView(View v) {
        this.addFixedView(v, this.footerViews);
    }

    public void addHeaderView(View v) {
        this.addFixedView(v, this.headerViews);
    }

    /**
     * With no layout manager this reports true. Otherwise it compares against the adapter count,
     * which includes headers and footers.
     */
    public boolean isAllItemsVisible() {
        LayoutManager lm = this.getLayoutManager();
        if (lm == null) {
            return true;
        } else {
            int visibleCount = this.getVisibleItemCount();
            int itemCount = this.adapter != null ? this.adapter.getItemCount() : 0;
            return visibleCount >= itemCount;
        }
    }

    public void clearScrollCallbacks() {
        if (this.scrollCallbacks != null) {
            this.scrollCallbacks.clear();
            this.scrollCallbacks = null;
        }
    }

    public boolean removeFooterView(View v) {
        return this.removeFixedView(v, this.footerViews, false);
    }

    public Adapter getAdapter() {
        return this.adapter;
    }

    public int getHeaderViewsCount() {
        return this.headerViews.size();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on each attach and removed in onDetachedFromWindow, so the listener is not added
        // twice.
        this.addOnScrollListener(this.scrollListener);
        // Recovers an adapter the superclass still holds after detach cleared the field, and
        // re-registers the observer on its inner adapter.
        if (this.adapter == null && super.getAdapter() != null) {
            this.adapter = super.getAdapter();
            if (this.adapter instanceof HeaderFooterAdapter) {
                Adapter wrappedAdapter = ((HeaderFooterAdapter)this.adapter).getWrappedAdapter();
                if (wrappedAdapter != null) {
                    wrappedAdapter.registerAdapterDataObserver(this.dataObserver);
                }
            }
        }
    }

    /**
     * Releases the observer, the listener and the callbacks. getAdapter then returns null until
     * the view is attached again or setAdapter runs, so fixed views may be added again.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.unregisterDataObserver();
        this.removeOnScrollListener(this.scrollListener);
        this.clearScrollCallbacks();
        this.adapter = null;
    }

    public void setAdapter(Adapter adapter) {
        // Unregisters from any previous inner adapter before replacing it, so old adapters stop
        // forwarding changes.
        if (this.headerViews.size() > 0 || this.footerViews.size() > 0) {
            this.unregisterDataObserver();
            this.adapter = new HeaderFooterAdapter(this.headerViews, this.footerViews, adapter);
            if (adapter != null) {
                adapter.registerAdapterDataObserver(this.dataObserver);
            }
        } else {
            this.unregisterDataObserver();
            this.adapter = adapter;
        }

        // The superclass always receives the same adapter that this class tracks.
        super.setAdapter(this.adapter);
    }

    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        this.layoutManager = layout;
    }

    public static class HeaderFooterInfo {
        public View view;
        public int viewType;
    }

    public interface ScrollCallback {
        void onScrollStateChanged2(BaseRecyclerView recyclerView, int newState);

        void onScrolled2(BaseRecyclerView recyclerView, int dx, int dy);
    }
}
