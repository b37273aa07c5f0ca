/*
 * Ties a presenter to the fragment's lifecycle. The subclass supplies the presenter, which is
 * created and attached each time the view is created and detached when the fragment is destroyed.
 */
package com.vivo.website.unit.shop.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.website.core.mvp.base.MvpView;
import com.vivo.website.core.mvp.base.BasePresenter2;
import com.vivo.website.core.ui.base.BaseFragment;

public abstract class ClassifyBaseMVPFragment<P extends BasePresenter2> extends BaseFragment implements MvpView {
	protected P presenter;

	@NonNull
	public abstract P createPresenter();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		// Runs before super.onCreateView, so the presenter exists and is attached while the view
		// is built; each call replaces the presenter field.
		presenter = createPresenter();
		presenter.attachView(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * True while the fragment is added to an activity that is not finishing.
	 */
	@Override
	public boolean isActive() {
		return isAdded() && getActivity() != null && !getActivity().isFinishing();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.detachView();
		}
	}
}
