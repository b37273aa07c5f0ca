/*
 * Binds an interest list item: a FrameLayout root and nine children found by id. These are an
 * arrow, a background image, a button text, a header, an icon and texts for intro, name, status
 * and time. inflate creates the root against parent without attaching, adds it only on request,
 * and passes it to bind. bind looks up the children in alphabetical order and fails on the first
 * missing one through missing, which always throws. The root is exposed twice, as rootView and as
 * mainInterestItemContent, so it is not among the lookups.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.vivo.website.module.main.R;

/**
 * Typed references to the views of main_interest_item_layout.
 */
public final class MainInterestItemLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout mainInterestItemContent;
    @NonNull
    public final ImageView mainInterestItemArrow;
    @NonNull
    public final ImageView mainInterestItemBg;
    @NonNull
    public final TextView mainInterestItemBtn;
    @NonNull
    public final LinearLayout mainInterestItemHeader;
    @NonNull
    public final ImageView mainInterestItemIcon;
    @NonNull
    public final TextView mainInterestItemIntro;
    @NonNull
    public final TextView mainInterestItemName;
    @NonNull
    public final TextView mainInterestItemStatus;
    @NonNull
    public final TextView mainInterestItemTime;

    private MainInterestItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView mainInterestItemArrow, @NonNull ImageView mainInterestItemBg, @NonNull TextView mainInterestItemBtn, @NonNull LinearLayout mainInterestItemHeader, @NonNull ImageView mainInterestItemIcon, @NonNull TextView mainInterestItemIntro, @NonNull TextView mainInterestItemName, @NonNull TextView mainInterestItemStatus, @NonNull TextView mainInterestItemTime) {
        this.rootView = rootView;
        // mainInterestItemContent is the root rather than a child, so it needs no lookup and can
        // never be missing.
        this.mainInterestItemContent = rootView;
        this.mainInterestItemArrow = mainInterestItemArrow;
        this.mainInterestItemBg = mainInterestItemBg;
        this.mainInterestItemBtn = mainInterestItemBtn;
        this.mainInterestItemHeader = mainInterestItemHeader;
        this.mainInterestItemIcon = mainInterestItemIcon;
        this.mainInterestItemIntro = mainInterestItemIntro;
        this.mainInterestItemName = mainInterestItemName;
        this.mainInterestItemStatus = mainInterestItemStatus;
        this.mainInterestItemTime = mainInterestItemTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainInterestItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.main_interest_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainInterestItemLayoutBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that missing receives the id that failed.
        int id;
        id = R.id.main_interest_item_arrow;
        ImageView mainInterestItemArrow = ViewBindings.findChildViewById(rootView, id);
        if (mainInterestItemArrow == null) {
            // missing is typed to return the binding so each branch can be written as return, yet
            // it throws every time, so no null binding ever reaches the caller.
            return missing(rootView, id);
        }
        id = R.id.main_interest_item_bg;
        ImageView mainInterestItemBg = ViewBindings.findChildViewById(rootView, id);
        if (mainInterestItemBg == null) {
            return missing(rootView, id);
        }
        id = R.id.main_interest_item_btn;
        TextView mainInterestItemBtn = ViewBindings.findChildViewById(rootView, id);
        if (mainInterestItemBtn == null) {
            return missing(rootView, id);
        }
        id = R.id.main_interest_item_header;
        LinearLayout mainInterestItemHeader = ViewBindings.findChildViewById(rootView, id);
        if (mainInterestItemHeader == null) {
            return missing(rootView, id);
        }
        id = R.id.main_interest_item_icon;
        // Example: if main_interest_item_icon is absent but the four before it exist, the fifth
        // lookup fails with id set to R.id.main_interest_item_icon. The message names that
        // resource and the last four views are never looked up.
        ImageView mainInterestItemIcon = ViewBindings.findChildViewById(rootView, id);
        if (mainInterestItemIcon == null) {
            return missing(rootView, id);
        }
        id = R.id.main_interest_item_intro;
        TextView mainInterestItemIntro = ViewBindings.findChildViewById(rootView, id);
        if (mainInterestItemIntro == null) {
            return missing(rootView, id);
        }
        id = R.id.main_interest_item_name;
        TextView mainInterestItemName = ViewBindings.findChildViewById(rootView, id);
        if (mainInterestItemName == null) {
            return missing(rootView, id);
        }
        id = R.id.main_interest_item_status;
        TextView mainInterestItemStatus = ViewBindings.findChildViewById(rootView, id);
        if (mainInterestItemStatus == null) {
            return missing(rootView, id);
        }
        id = R.id.main_interest_item_time;
        TextView mainInterestItemTime = ViewBindings.findChildViewById(rootView, id);
        if (mainInterestItemTime == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException when rootView is not a FrameLayout.
        return new MainInterestItemLayoutBinding((FrameLayout) rootView, mainInterestItemArrow, mainInterestItemBg, mainInterestItemBtn, mainInterestItemHeader, mainInterestItemIcon, mainInterestItemIntro, mainInterestItemName, mainInterestItemStatus, mainInterestItemTime);
    }

    /**
     * Never returns normally. It resolves the id's resource name and throws a NullPointerException
     * carrying it.
     */
    private static MainInterestItemLayoutBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
