/*
 * Base for FAQ list fragments. onCreateView inflates the subclass's layout, finds the title bar,
 * load view and list by the ids the subclass supplies, wires the list to one MultiTypeAdapter,
 * then calls onPageCreated. Subclasses then switch between load states and content with showState
 * and fill the rows with showRows.
 */
package com.vivo.website.faq.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.faq.widget.SubTitleViewTabWidget;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * An FAQ list page: a title bar, a load view for the states (1 loading, 2 empty, 4 no network,
 * 17 content) and a list of rows drawn by the binders a page registers.
 */
public abstract class FaqPageFragment extends Fragment {
    protected SubTitleViewTabWidget titleView;
    protected DefaultImageLayout loadView;
    protected RecyclerView recyclerView;
    /**
     * Created with the fragment and set on each new list in onCreateView.
     */
    protected final MultiTypeAdapter adapter = new MultiTypeAdapter();

    protected abstract int layoutId();

    protected abstract int titleId();

    protected abstract int loadViewId();

    protected abstract int listId();

    /** Registers the binders, sets the title and asks for the data. */
    protected abstract void onPageCreated();

    protected abstract void reload();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        titleView = view.findViewById(titleId());
        loadView = view.findViewById(loadViewId());
        recyclerView = view.findViewById(listId());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        titleView.setBackButtonOnClickListener(v -> requireActivity().onBackPressed());
        // The retry button shown after a failed load calls the subclass's reload.
        loadView.setFailedBtnClickListener(v -> reload());
        // Runs last, once every view and the adapter are in place, so the page may call showState
        // or showRows at once.
        onPageCreated();
        return view;
    }

    public boolean isActive() {
        // False once the fragment is detached or its activity is finishing.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    public void showState(int state) {
        // loadView is null until onCreateView runs, so earlier calls do nothing.
        if (loadView == null) {
            return;
        }
        // State 17 hides the load view and shows the list; any other state does the reverse and is
        // passed to setLoadType.
        loadView.setVisibility(state == 17 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(state == 17 ? View.VISIBLE : View.GONE);
        if (state != 17) {
            loadView.setLoadType(state);
        }
    }

    protected void showRows(List<?> rows) {
        // The rows are copied, so later changes to the caller's list don't reach the adapter until
        // showRows is called again.
        adapter.setItems(new ArrayList<>(rows));
        adapter.notifyDataSetChanged();
    }
}
