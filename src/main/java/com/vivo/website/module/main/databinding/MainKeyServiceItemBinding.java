/*
 * Binds the main_key_service_item layout, whose root is a WebsiteG2CornerLinearLayout exposed both
 * as rootView and as container. bind finds the image and then the text by ID, and throws a
 * NullPointerException naming the first one that is absent. inflate creates the view unattached
 * and then calls bind.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout;
import com.vivo.website.module.main.R;

public final class MainKeyServiceItemBinding implements ViewBinding {
    @NonNull
    private final WebsiteG2CornerLinearLayout rootView;

    /**
     * Same object as rootView, obtained by casting the root before any lookup.
     */
    @NonNull
    public final WebsiteG2CornerLinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    private MainKeyServiceItemBinding(
        @NonNull WebsiteG2CornerLinearLayout rootView,
        @NonNull WebsiteG2CornerLinearLayout container,
        @NonNull ImageView icon,
        @NonNull TextView text
    ) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public WebsiteG2CornerLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainKeyServiceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the item root itself. It is added to parent only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.main_key_service_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainKeyServiceItemBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the exception names the missing view.
        int id;
        WebsiteG2CornerLinearLayout container = (WebsiteG2CornerLinearLayout) rootView;
        id = R.id.key_service_item_img;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.key_service_item_text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                // Reached only when both children were found. The root is cast again to supply the
                // rootView argument.
                return new MainKeyServiceItemBinding((WebsiteG2CornerLinearLayout) rootView, container, icon, text);
            }
        }
        // Example: if key_service_item_img is found but key_service_item_text is not, id is
        // R.id.key_service_item_text and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
