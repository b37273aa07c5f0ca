package com.vivo.website.faq.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A page of the FAQ's in-activity navigation. Its presenter builds the view and keeps the saved
 * model while the page sits in the back stack.
 *
 * @param <M> the model the presenter saves
 * @param <F> the fragment itself
 */
public abstract class BaseNavFragment<M, F extends BaseNavFragment<M, F>> extends Fragment {

    protected BaseNavPresenter<M, F> navPresenter;

    protected abstract BaseNavPresenter createPresenter();

    protected abstract M createModel();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navPresenter = createPresenter();
        if (navPresenter != null && navPresenter.savedModel == null) {
            navPresenter.savedModel = createModel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return navPresenter == null ? null : navPresenter.createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (navPresenter != null) {
            navPresenter.releasePresenter();
        }
    }

    /**
     * Shows target in the container of host, host going to the back stack.
     */
    public static void open(@NonNull Fragment host, @NonNull Fragment target) {
        View hostView = host.getView();
        if (hostView == null || !(hostView.getParent() instanceof View)) {
            return;
        }
        host.getParentFragmentManager().beginTransaction()
                .replace(((View) hostView.getParent()).getId(), target)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Builds the page's view and answers for it.
     */
    public abstract static class BaseNavPresenter<M, F extends Fragment> {
        private final F fragment;
        protected M savedModel;

        public BaseNavPresenter(F fragment) {
            this.fragment = fragment;
        }

        public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

        public abstract void releasePresenter();

        public F getHostFragment() {
            return fragment;
        }

        public FragmentActivity getHostActivity() {
            return fragment.getActivity();
        }

        public Context getContext() {
            return fragment.getContext();
        }

        public boolean isActive() {
            Activity activity = fragment.getActivity();
            return fragment.isAdded() && activity != null && !activity.isFinishing();
        }
    }
}
