/*
 * Binds a layout whose root is a WebsiteG2CornerLinearLayout holding two BaseRecyclerView lists, a
 * SelfServiceView and an included title view. inflate builds the tree from
 * R.layout.main_all_service_floor, and bind resolves the four children in order, throwing
 * NullPointerException with the first absent id's resource name. The title is wrapped in its own
 * MainListItemHomeTitleBinding. The single inflate overload requires callers to pass a parent and
 * an attach flag.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.support.service.SelfServiceView;

public final class MainAllServiceFloorBinding implements ViewBinding {
    @NonNull
    private final WebsiteG2CornerLinearLayout root;

    @NonNull
    public final BaseRecyclerView keyServiceList;

    @NonNull
    public final SelfServiceView selfServiceList;

    /**
     * A nested binding built from the view at R.id.service_floor_title, so the title's inner views
     * are reached through it.
     */
    @NonNull
    public final MainListItemHomeTitleBinding serviceFloorTitle;

    @NonNull
    public final BaseRecyclerView standardServiceList;

    private MainAllServiceFloorBinding(@NonNull WebsiteG2CornerLinearLayout rootView, @NonNull BaseRecyclerView keyServiceList, @NonNull SelfServiceView selfServiceList, @NonNull MainListItemHomeTitleBinding serviceFloorTitle, @NonNull BaseRecyclerView standardServiceList) {
        this.root = rootView;
        this.keyServiceList = keyServiceList;
        this.selfServiceList = selfServiceList;
        this.serviceFloorTitle = serviceFloorTitle;
        this.standardServiceList = standardServiceList;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public WebsiteG2CornerLinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static MainAllServiceFloorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns this layout's root; parent, if given, only shapes layout
        // params, and attachToParent true needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.main_all_service_floor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainAllServiceFloorBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so on failure it holds the view that was not found; for
        // example, without a self-service view the message names R.id.self_service_list.
        int id = R.id.key_service_list;
        BaseRecyclerView keyServiceList = (BaseRecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (keyServiceList != null) {
            id = R.id.self_service_list;
            SelfServiceView selfServiceList = (SelfServiceView) ViewBindings.findChildViewById(rootView, id);
            if (selfServiceList != null) {
                id = R.id.service_floor_title;
                View serviceFloorTitle = ViewBindings.findChildViewById(rootView, id);
                if (serviceFloorTitle != null) {
                    MainListItemHomeTitleBinding binding = MainListItemHomeTitleBinding.bind(serviceFloorTitle);
                    id = R.id.standard_service_list;
                    BaseRecyclerView standardServiceList = (BaseRecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (standardServiceList != null) {
                        // The root is cast only here, after all four lookups pass; a root of
                        // another type throws ClassCastException.
                        return new MainAllServiceFloorBinding((WebsiteG2CornerLinearLayout) rootView, keyServiceList, selfServiceList, binding, standardServiceList);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
