// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package androidx.recyclerview.widget;

/** The page snap of the banner pager: a pager snap that attaches once and lets go when detached. */
public class VivoPagerSnapHelper extends PagerSnapHelper {
    private RecyclerView attached;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        if (attached == recyclerView) return;
        if (attached != null) {
            attached.setOnFlingListener(null);
        }
        if (recyclerView != null) recyclerView.setOnFlingListener(null);
        super.attachToRecyclerView(recyclerView);
        attached = recyclerView;
    }
}
