/*
 * Switches between a main content view and a ClassifyLoadingView according to the load state.
 * Subclasses set both views and implement loadData. A retry from the error layout shows the
 * loading state again and reruns loadData. Once state 17 has been seen, later updates are ignored.
 */
package com.vivo.website.unit.shop.base;

import android.view.View;

import com.vivo.website.core.mvp.base.BasePresenter2;
import com.vivo.website.core.utils.WebSiteLog;

public abstract class ClassifyLoadingFragment<P extends BasePresenter2> extends ClassifyBaseFragment<P> {
	private static final String TAG = "ClassifyLoadingFragment";

	protected ClassifyLoadingView loadView;
	protected View mainView;
	protected boolean dataLoaded = false;

	public abstract void loadData();

	public void updateStatusView(int state) {
		WebSiteLog.info(TAG, "updateStatusView, state=" + state + "; mDataLoadSuccessed=" + dataLoaded);
		if (mainView == null || loadView == null) {
			WebSiteLog.info(TAG, "updateStatusView, mFuncMainView == null || mFuncLoadView == null");
			return;
		}
		// After the data has loaded once, a later error or loading state cannot hide the content.
		if (dataLoaded) {
			WebSiteLog.info(TAG, "updateStatusView, DataLoadSuccessed");
			return;
		}

		// 1: loading, 2: error without retry, 4: error with retry, 17: data loaded
		switch (state) {
			case 17: {
				dataLoaded = true;
				mainView.setVisibility(View.VISIBLE);
				loadView.setVisibility(View.GONE);
				break;
			}
			case 4: {
				mainView.setVisibility(View.GONE);
				loadView.setVisibility(View.VISIBLE);
				loadView.setErrorClick(retryListener);
				break;
			}
			case 2: {
				mainView.setVisibility(View.GONE);
				loadView.setVisibility(View.VISIBLE);
				loadView.setErrorClick(null);
				break;
			}
			case 1: {
				mainView.setVisibility(View.GONE);
				loadView.setVisibility(View.VISIBLE);
				break;
			}
			default:
				// An unknown state returns before updateLoadState and leaves both views as they
				// were.
				return;
		}
		loadView.updateLoadState(state);
	}

	private View.OnClickListener retryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			updateStatusView(1);
			// loadData is posted to the view's message queue, so the loading state is applied
			// before the reload starts.
			loadView.post(new Runnable() {
				@Override
				public void run() {
					loadData();
				}
			});

		}
	};
}
