/*
 * Wraps the inflated detail layout in typed fields: inflate builds the view tree and always passes
 * it to bind. bind looks up each child by id in a fixed order and then constructs the binding. The
 * divider is an included layout and gets its own nested binding, and the container field is the
 * root view itself.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.website.core.widget.AdaptiveMaxWidthButton;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.general.core.databinding.UiCommonHorizontalDividerBinding;
import com.vivo.website.module.main.R;

/**
 * Binding for main_activity_branotro_detail. bind throws at the first missing child, so a
 * partially filled binding is never built.
 */
public final class MainActivityBranotroDetailBinding implements ViewBinding{

	/**
	 * Holds the same object as container; getRoot returns it typed as RelativeLayout.
	 */
	@NonNull
	private final RelativeLayout rootView;
	@NonNull
	public final LinearLayout detailBtnLayout;
	/**
	 * A nested binding for the included divider layout, not a plain view.
	 */
	@NonNull
	public final UiCommonHorizontalDividerBinding detailLine;
	@NonNull
	public final BaseRecyclerView detailRecyclerView;
	@NonNull
	public final NestedScrollLayout detailScrollLayout;
	@NonNull
	public final AdaptiveMaxWidthButton serviceCenterButton;
	@NonNull
	public final RelativeLayout container;
	@NonNull
	public final SubTitleViewTabWidget titleView;

	private MainActivityBranotroDetailBinding(@NonNull RelativeLayout rootView
											, @NonNull LinearLayout detailBtnLayout
											, @NonNull UiCommonHorizontalDividerBinding detailLine
											, @NonNull BaseRecyclerView detailRecyclerView
											, @NonNull NestedScrollLayout detailScrollLayout
											, @NonNull AdaptiveMaxWidthButton serviceCenterButton
											, @NonNull RelativeLayout container
											, @NonNull SubTitleViewTabWidget titleView) {
		this.rootView = rootView;
		this.detailBtnLayout = detailBtnLayout;
		this.detailLine = detailLine;
		this.detailRecyclerView = detailRecyclerView;
		this.detailScrollLayout = detailScrollLayout;
		this.serviceCenterButton = serviceCenterButton;
		this.container = container;
		this.titleView = titleView;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * Each step assigns id before its lookup, so after a break id still names the absent view.
	 * Example: with both the divider and the title absent, only the divider id appears in the
	 * exception, since the divider is checked first.
	 */
	@NonNull
	public static MainActivityBranotroDetailBinding bind(@NonNull View rootView) {
		// Every required child view must exist, otherwise the missing id is reported
		int id;
		missingId: {
			id = R.id.ew_detail_btn_layout;
			LinearLayout detailBtnLayout = ViewBindings.findChildViewById(rootView, id);
			if (detailBtnLayout == null) {
				break missingId;
			}

			id = R.id.ew_detail_line;
			View ewDetailLine = ViewBindings.findChildViewById(rootView, id);
			if (ewDetailLine == null) {
				break missingId;
			}
			// The found view is handed to the included layout's own binding class.
			UiCommonHorizontalDividerBinding detailLine = UiCommonHorizontalDividerBinding.bind(ewDetailLine);

			id = R.id.ew_detail_recyclerview;
			BaseRecyclerView detailRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (detailRecyclerView == null) {
				break missingId;
			}

			id = R.id.ew_detail_scroll_layout;
			NestedScrollLayout detailScrollLayout = ViewBindings.findChildViewById(rootView, id);
			if (detailScrollLayout == null) {
				break missingId;
			}

			id = R.id.ew_detail_service_center_btn;
			AdaptiveMaxWidthButton serviceCenterButton = ViewBindings.findChildViewById(rootView, id);
			if (serviceCenterButton == null) {
				break missingId;
			}

			// The root is cast rather than looked up, so it can never be the missing view; a root
			// that is not a RelativeLayout fails here with a ClassCastException.
			RelativeLayout container = (RelativeLayout) rootView;

			id = R.id.title;
			SubTitleViewTabWidget titleView = ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break missingId;
			}

			return new MainActivityBranotroDetailBinding((RelativeLayout) rootView, detailBtnLayout, detailLine, detailRecyclerView, detailScrollLayout, serviceCenterButton, container, titleView);
		}
		// getResourceName turns the int id into its full package:type/entry name for the exception
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	/**
	 * Inflates without a parent, so the root gets no layout params from a container.
	 */
	@NonNull
	public static MainActivityBranotroDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static MainActivityBranotroDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToRoot false lets parent supply layout params, while adding the
		// view happens below and only when requested.
		View root = inflater.inflate(R.layout.main_activity_branotro_detail, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

}
