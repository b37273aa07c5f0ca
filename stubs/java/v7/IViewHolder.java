// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package v7;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** What a banner adapter makes: a holder for a page, and the binding of an item to it. */
public interface IViewHolder<T, VH extends RecyclerView.ViewHolder> {
    VH onCreateHolder(ViewGroup parent, int viewType);
    void onBindView(VH holder, T data, int position, int size);
}
