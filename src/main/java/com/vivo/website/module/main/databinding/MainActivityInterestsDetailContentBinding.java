/*
 * Holds typed references to the views of the interests detail layout. inflate creates the view
 * tree and hands it to bind, which fetches each child by id. bind returns a binding only when
 * every child exists; otherwise it throws with the resource name of the first absent id. The
 * divider line is an included layout wrapped in its own binding, and contentRoot is the root view
 * itself rather than a looked-up child.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.responsive.VGridLinearLayout;
import com.vivo.website.core.widget.AdaptiveMaxWidthButton;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.general.core.databinding.UiCommonHorizontalDividerBinding;
import com.vivo.website.module.main.R;

public final class MainActivityInterestsDetailContentBinding implements ViewBinding{

	/**
	 * rootView and contentRoot hold the same object, which getRoot returns.
	 */
	@NonNull
	private final RelativeLayout rootView;
	@NonNull
	public final SubTitleViewTabWidget titleView;
	@NonNull
	public final AdaptiveMaxWidthButton collectButton;
	@NonNull
	public final AdaptiveMaxWidthButton serviceButton;
	@NonNull
	public final VGridLinearLayout contentLayout;
	@NonNull
	public final ImageView imageView;
	/**
	 * The binding for the included line layout, not the line view itself.
	 */
	@NonNull
	public final UiCommonHorizontalDividerBinding divider;
	@NonNull
	public final LinearLayout contentContainer;
	@NonNull
	public final DefaultImageLayout loadDefaultLayout;
	@NonNull
	public final RelativeLayout contentRoot;
	@NonNull
	public final RelativeLayout infoContainer;
	@NonNull
	public final ScrollView scrollView;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final TextView statusText;
	@NonNull
	public final TextView timeText;
	@NonNull
	public final TextView tipsText;

	private MainActivityInterestsDetailContentBinding(@NonNull RelativeLayout rootView
											, @NonNull SubTitleViewTabWidget titleView
											, @NonNull AdaptiveMaxWidthButton collectButton
											, @NonNull AdaptiveMaxWidthButton serviceButton
											, @NonNull VGridLinearLayout contentLayout
											, @NonNull ImageView imageView
											, @NonNull UiCommonHorizontalDividerBinding divider
											, @NonNull LinearLayout contentContainer
											, @NonNull DefaultImageLayout loadDefaultLayout
											, @NonNull RelativeLayout contentRoot
											, @NonNull RelativeLayout infoContainer
											, @NonNull ScrollView scrollView
											, @NonNull TextView nameText
											, @NonNull TextView statusText
											, @NonNull TextView timeText
											, @NonNull TextView tipsText) {
		this.rootView = rootView;
		this.titleView = titleView;
		this.collectButton = collectButton;
		this.serviceButton = serviceButton;
		this.contentLayout = contentLayout;
		this.imageView = imageView;
		this.divider = divider;
		this.contentContainer = contentContainer;
		this.loadDefaultLayout = loadDefaultLayout;
		this.contentRoot = contentRoot;
		this.infoContainer = infoContainer;
		this.scrollView = scrollView;
		this.nameText = nameText;
		this.statusText = statusText;
		this.timeText = timeText;
		this.tipsText = tipsText;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * Lookups run in a fixed order, and id is reassigned before each one, so after a break it
	 * names the absent view. Example: if tv_status and tv_tips are both absent, the error names
	 * tv_status, because the walk reaches it first and stops there.
	 */
	@NonNull
	public static MainActivityInterestsDetailContentBinding bind(@NonNull View rootView) {
		// Every required child view must exist, otherwise the missing id is reported
		int id;
		missingId: {
			id = R.id.activity_main_title_view;
			SubTitleViewTabWidget titleView = ViewBindings.findChildViewById(rootView, id);
			if (titleView == null) {
				break missingId;
			}

			id = R.id.btn_collect;
			AdaptiveMaxWidthButton collectButton = ViewBindings.findChildViewById(rootView, id);
			if (collectButton == null) {
				break missingId;
			}

			id = R.id.btn_service;
			AdaptiveMaxWidthButton serviceButton = ViewBindings.findChildViewById(rootView, id);
			if (serviceButton == null) {
				break missingId;
			}

			id = R.id.content;
			VGridLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = R.id.imageView;
			ImageView imageView = ViewBindings.findChildViewById(rootView, id);
			if (imageView == null) {
				break missingId;
			}

			// The include is first found as a plain View, then wrapped by the included layout's
			// binding class.
			id = R.id.line;
			View line = ViewBindings.findChildViewById(rootView, id);
			if (line == null) {
				break missingId;
			}
			UiCommonHorizontalDividerBinding divider = UiCommonHorizontalDividerBinding.bind(line);

			id = R.id.ll_content;
			LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
			if (contentContainer == null) {
				break missingId;
			}

			id = R.id.load_default_layout;
			DefaultImageLayout loadDefaultLayout = ViewBindings.findChildViewById(rootView, id);
			if (loadDefaultLayout == null) {
				break missingId;
			}

			// Cast rather than looked up, so it never triggers the missing-id path; a root of
			// another type fails with a ClassCastException instead.
			RelativeLayout contentRoot = (RelativeLayout) rootView;

			id = R.id.rl_interests_info_container;
			RelativeLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
			if (infoContainer == null) {
				break missingId;
			}

			id = R.id.scrollview;
			ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
			if (scrollView == null) {
				break missingId;
			}

			id = R.id.tv_name;
			TextView nameText = ViewBindings.findChildViewById(rootView, id);
			if (nameText == null) {
				break missingId;
			}

			id = R.id.tv_status;
			TextView statusText = ViewBindings.findChildViewById(rootView, id);
			if (statusText == null) {
				break missingId;
			}

			id = R.id.tv_time;
			TextView timeText = ViewBindings.findChildViewById(rootView, id);
			if (timeText == null) {
				break missingId;
			}

			id = R.id.tv_tips;
			TextView tipsText = ViewBindings.findChildViewById(rootView, id);
			if (tipsText == null) {
				break missingId;
			}

			// Reached only after every lookup above returned non-null; the root is passed as both
			// rootView and contentRoot.
			return new MainActivityInterestsDetailContentBinding((RelativeLayout) rootView, titleView, collectButton, serviceButton, contentLayout, imageView, divider, contentContainer, loadDefaultLayout, contentRoot, infoContainer, scrollView, nameText, statusText, timeText, tipsText);
		}
		// Runs only after a break, with id holding the last id tried, which is the absent one.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	/**
	 * Delegates with no parent and no attachment, so the root carries no layout params from a
	 * container.
	 */
	@NonNull
	public static MainActivityInterestsDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static MainActivityInterestsDetailContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The layout is never attached during inflation; parent, when given, only supplies layout
		// params.
		View root = inflater.inflate(R.layout.main_activity_interests_detail_content, parent, false);
		if (attachToParent) {
			// The view is added only when attachToParent is true; otherwise the caller gets a
			// detached root through getRoot.
			parent.addView(root);
		}
		return bind(root);
	}

}
