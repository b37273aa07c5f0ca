/*
 * In onCreate, reads a category's name, id, position and data flag from the fragment arguments
 * into protected fields for subclasses, and keeps the defaults when there are no arguments.
 */
package com.vivo.website.unit.shop.base;

import android.os.Bundle;

import com.vivo.website.core.mvp.base.BasePresenter2;
import com.vivo.website.core.utils.WebSiteLog;

public abstract class ClassifyBaseFragment<P extends BasePresenter2> extends ClassifyBaseMVPFragment<P> {
	private static final String TAG = "ClassifyBaseFragment";
	protected String name = "";
	/**
	 * A value of -1 marks an id or position that was not supplied.
	 */
	protected long categoryId = -1L;
	protected int pos = -1;
    protected boolean useNewData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
        if (null != bundle) {
        	name = bundle.getString("name", "");
        	categoryId = bundle.getLong("id", -1L);
        	pos = bundle.getInt("pos", -1);
        	// With no arguments useNewData stays false, but a bundle that lacks this key gives
        	// true.
        	useNewData = bundle.getBoolean("useNewData", true);
        	WebSiteLog.info(TAG, "onCreate, mName=" + name);
        	WebSiteLog.info(TAG, "onCreate, mId=" + categoryId);
        	WebSiteLog.info(TAG, "onCreate, mPos=" + pos);
        	WebSiteLog.info(TAG, "onCreate, mUseNewData=" + useNewData);
        }
	}

	public abstract void onUserVisibilityChanged(boolean isVisibleToUser);
}
