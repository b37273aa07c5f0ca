/*
 * Binds the main_home_mind_communication layout. Its LinearLayout root holds three icon views,
 * three title text views and two LinearLayout containers. inflate creates the tree without
 * attaching it and passes the root to bind. bind checks the icons first, then the titles, then the
 * two containers, so a failure reports the earliest missing ID in that order. The root is kept
 * only in the private rootView field and is reached through getRoot.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.module.main.R;

public final class MainHomeMindCommunicationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final TextView firstTitle;

    @NonNull
    public final TextView secondTitle;

    @NonNull
    public final TextView thirdTitle;

    /**
     * Looked up by ll_first_mind_communication, and only after all three icons and all three
     * titles have been found.
     */
    @NonNull
    public final LinearLayout firstContainer;

    /**
     * Found by ll_third_mind_communication. It is the last lookup, so its absence is reported only
     * when every other child exists.
     */
    @NonNull
    public final LinearLayout thirdContainer;

    /**
     * Called only from bind, with all eight looked-up views already checked for null.
     */
    private MainHomeMindCommunicationBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView firstIcon,
        @NonNull ImageView secondIcon,
        @NonNull ImageView thirdIcon,
        @NonNull TextView firstTitle,
        @NonNull TextView secondTitle,
        @NonNull TextView thirdTitle,
        @NonNull LinearLayout firstContainer,
        @NonNull LinearLayout thirdContainer
    ) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
        this.firstContainer = firstContainer;
        this.thirdContainer = thirdContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainHomeMindCommunicationBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the inflated root rather than parent. Attaching is done
        // afterwards when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.main_home_mind_communication, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainHomeMindCommunicationBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so the exception can name the first one that fails.
        int id;
        id = R.id.home_mind_item_icon_first;
        // findChildViewById searches the root's descendants, not the root itself, and returns null
        // when no view has the ID.
        ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (firstIcon != null) {
            id = R.id.home_mind_item_icon_second;
            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondIcon != null) {
                id = R.id.home_mind_item_icon_third;
                ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (thirdIcon != null) {
                    id = R.id.home_mind_item_title_first;
                    TextView firstTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (firstTitle != null) {
                        id = R.id.home_mind_item_title_second;
                        TextView secondTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (secondTitle != null) {
                            id = R.id.home_mind_item_title_third;
                            TextView thirdTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (thirdTitle != null) {
                                id = R.id.ll_first_mind_communication;
                                LinearLayout firstContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (firstContainer != null) {
                                    id = R.id.ll_third_mind_communication;
                                    LinearLayout thirdContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (thirdContainer != null) {
                                        // The root is cast only here. If it is not a LinearLayout,
                                        // all eight lookups still run first, and then
                                        // ClassCastException is thrown.
                                        return new MainHomeMindCommunicationBinding((LinearLayout) rootView, firstIcon, secondIcon,
                                            thirdIcon, firstTitle, secondTitle, thirdTitle, firstContainer, thirdContainer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if all three icons and the first title exist but home_mind_item_title_second
        // does not, id holds that ID and the message names it. The third title and the containers
        // are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
