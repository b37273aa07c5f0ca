package com.vivo.website.unit.search.searchassociate;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Adapter for association words. Only SearchAssociationalWordBean items are registered, and each
 * row is bound by SearchItemAssociationWordViewBinder.
 */
public final class SearchItemAssociationWordAdapter extends MultiTypeAdapter {

    private final List<SearchAssociationBean.SearchAssociationalWordListBean.SearchAssociationalWordBean> searchWords;

    public SearchItemAssociationWordAdapter(RecyclerView recyclerView,
                                            SearchItemAssociationWordViewBinder.SearchWordClickListener listener) {
        super(recyclerView);
        searchWords = new ArrayList<>();
        p(SearchAssociationBean.SearchAssociationalWordListBean.SearchAssociationalWordBean.class,
                new SearchItemAssociationWordViewBinder(listener));
    }

    public final void setWords(final List<SearchAssociationBean.SearchAssociationalWordListBean.SearchAssociationalWordBean> words) {
        // A null or empty list is ignored, so the words already shown stay in place.
        if (words != null && !words.isEmpty()) {
            m(() -> {
                // The list is cleared and refilled inside the callback given to m, not at call
                // time.
                searchWords.clear();
                searchWords.addAll(words);
                r(searchWords);
            });
        }
    }
}
