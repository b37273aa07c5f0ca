/*
 * Shows manual search results in a RecyclerView through MultiTypeAdapter, with one binder
 * registered per result bean type; showSearchResult and clearResults both rebuild the same items
 * list and refresh the whole list.
 */
package com.vivo.website.manual.manualSearch;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.manual.mvp.model.bean.SearchBaseBean;
import com.vivo.website.manual.mvp.model.bean.SearchResultBean;

import binder.SearchResultModeViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SearchResultAdapter extends MultiTypeAdapter {

    /**
     * One list is reused across calls, and each call clears it first, so results never pile up
     * from earlier searches.
     */
    private List<BaseBean> items = new ArrayList<>();

    public SearchResultAdapter(RecyclerView recyclerView, String lang, String captcha) {
        // Menu rows get the language and captcha fixed at construction; mode rows get no extra
        // data.
        register(SearchResultBean.MenuBean.class, new SearchResultMenuViewBinder(lang, captcha));
        register(SearchResultBean.ModeBean.class, new SearchResultModeViewBinder());
    }


    /**
     * The Runnable is run at once on the calling thread, not posted, so the rows are replaced
     * before this method returns.
     */
    public void showSearchResult(SearchResultBean searchResult) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                items.clear();
                ArrayList<SearchBaseBean> list = searchResult.mList;
                // A null or empty mList leaves the list empty, the same outcome as clearResults.
                if (list != null && !list.isEmpty()) {
                    items.addAll(searchResult.mList);
                }
                setItems(items);
                notifyDataSetChanged();
            }
        };

        task.run();
    }

    public void clearResults() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                items.clear();
                setItems(items);
                notifyDataSetChanged();
            }
        };

        task.run();
    }
}
