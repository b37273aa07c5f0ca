/*
 * Shows a list of association word beans in a RecyclerView. The constructor registers one view
 * binder for the bean type and gives it the click listener. setWords copies a new list into the
 * adapter's own list and redraws the whole view.
 */
package com.vivo.website.unit.search.searchassociate;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public final class SearchItemAssociationWordAdapter extends MultiTypeAdapter {

    private final List<SearchAssociationBean.SearchAssociationalWordListBean.SearchAssociationalWordBean> searchWords;

    public SearchItemAssociationWordAdapter(RecyclerView recyclerView,
                                            SearchItemAssociationWordViewBinder.SearchWordClickListener listener) {
        super();
        searchWords = new ArrayList<>();
        register(SearchAssociationBean.SearchAssociationalWordListBean.SearchAssociationalWordBean.class,
                new SearchItemAssociationWordViewBinder(listener));
    }

    public final void setWords(final List<SearchAssociationBean.SearchAssociationalWordListBean.SearchAssociationalWordBean> words) {
        // A null or empty list is ignored, so the words already on screen stay there instead of
        // being cleared.
        if (words != null && !words.isEmpty()) {
            searchWords.clear();
            searchWords.addAll(words);
            setItems(searchWords);
            notifyDataSetChanged();
        }
    }
}
