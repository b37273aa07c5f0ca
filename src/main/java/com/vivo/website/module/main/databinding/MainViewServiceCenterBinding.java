/*
 * Gives typed, non-null references to every view in the main_view_service_center layout so callers
 * skip repeated lookups. inflate builds the view tree and passes its top view to bind. bind looks
 * up each required child by id, stops at the first one it cannot find with a NullPointerException
 * naming that id, and otherwise hands all views to the private constructor. The included title
 * section gets its own MainListItemHomeTitleBinding, and root and container both refer to the one
 * top view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.components.divider.VDivider;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerImageView;
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout;
import com.vivo.website.module.main.R;

/**
 * ViewBinding for main_view_service_center.xml.
 */
public final class MainViewServiceCenterBinding implements ViewBinding {
    /**
     * Top view returned by getRoot. bind obtains it by casting the view it was given, so it is the
     * same object as container.
     */
    @NonNull
    private final WebsiteG2CornerLinearLayout root;

    @NonNull
    public final LinearLayout allEnter;

    @NonNull
    public final TextView allEnterText;

    /**
     * Found under id service_center_error. The VBlankView errorNet is looked up separately and is
     * not assumed to sit inside this view.
     */
    @NonNull
    public final LinearLayout error;

    @NonNull
    public final VBlankView errorNet;

    @NonNull
    public final VDivider horizontalDivider;

    /**
     * ConstraintLayout found under service_center_info. The info* fields that follow are looked up
     * on their own below the top view, not inside this one.
     */
    @NonNull
    public final ConstraintLayout info;

    @NonNull
    public final ImageView infoAddressIcon;

    @NonNull
    public final TextView infoAddressText;

    @NonNull
    public final TextView infoDesc;

    @NonNull
    public final ImageView infoDescIcon;

    @NonNull
    public final TextView infoDistance;

    @NonNull
    public final TextView infoGo;

    @NonNull
    public final WebsiteG2CornerImageView infoImg;

    @NonNull
    public final TextView infoName;

    @NonNull
    public final ImageView infoTelIcon;

    @NonNull
    public final TextView infoTelText;

    @NonNull
    public final LinearLayout infoTelWrapper;

    @NonNull
    public final ImageView infoTimeIcon;

    @NonNull
    public final TextView infoTimeText;

    /**
     * Held as the custom DefaultImageLayout type, so the view under
     * service_center_loading_no_store must be that class or a subclass.
     */
    @NonNull
    public final DefaultImageLayout loadingNoStore;

    /**
     * Binding for the included title layout. bind creates it from the view with id
     * service_center_title, so that layout's own required views are checked during the same bind
     * call.
     */
    @NonNull
    public final MainListItemHomeTitleBinding title;

    @NonNull
    public final VDivider verticalDivider;

    /**
     * Same instance as root, exposed publicly. bind assigns both from rootView, so changing one
     * layout type means changing both.
     */
    @NonNull
    public final WebsiteG2CornerLinearLayout container;

    /**
     * Reachable only through bind, which has already null-checked every argument. bind passes the
     * arguments in field order, so adding a view means updating the field, this parameter list and
     * the constructor call in bind together.
     */
    private MainViewServiceCenterBinding(@NonNull WebsiteG2CornerLinearLayout root,
            @NonNull LinearLayout allEnter, @NonNull TextView allEnterText,
            @NonNull LinearLayout error, @NonNull VBlankView errorNet,
            @NonNull VDivider horizontalDivider, @NonNull ConstraintLayout info,
            @NonNull ImageView infoAddressIcon, @NonNull TextView infoAddressText,
            @NonNull TextView infoDesc, @NonNull ImageView infoDescIcon,
            @NonNull TextView infoDistance, @NonNull TextView infoGo,
            @NonNull WebsiteG2CornerImageView infoImg, @NonNull TextView infoName,
            @NonNull ImageView infoTelIcon, @NonNull TextView infoTelText,
            @NonNull LinearLayout infoTelWrapper, @NonNull ImageView infoTimeIcon,
            @NonNull TextView infoTimeText, @NonNull DefaultImageLayout loadingNoStore,
            @NonNull MainListItemHomeTitleBinding title, @NonNull VDivider verticalDivider,
            @NonNull WebsiteG2CornerLinearLayout container) {
        this.root = root;
        this.allEnter = allEnter;
        this.allEnterText = allEnterText;
        this.error = error;
        this.errorNet = errorNet;
        this.horizontalDivider = horizontalDivider;
        this.info = info;
        this.infoAddressIcon = infoAddressIcon;
        this.infoAddressText = infoAddressText;
        this.infoDesc = infoDesc;
        this.infoDescIcon = infoDescIcon;
        this.infoDistance = infoDistance;
        this.infoGo = infoGo;
        this.infoImg = infoImg;
        this.infoName = infoName;
        this.infoTelIcon = infoTelIcon;
        this.infoTelText = infoTelText;
        this.infoTelWrapper = infoTelWrapper;
        this.infoTimeIcon = infoTimeIcon;
        this.infoTimeText = infoTimeText;
        this.loadingNoStore = loadingNoStore;
        this.title = title;
        this.verticalDivider = verticalDivider;
        this.container = container;
    }

    /**
     * Returns the top view as its concrete WebsiteG2CornerLinearLayout type, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public WebsiteG2CornerLinearLayout getRoot() {
        return root;
    }

    /**
     * Throws if rootView is not a tree built from this layout. ViewBindings.findChildViewById
     * searches only the descendants of rootView, never rootView itself, and returns null when none
     * has the id.
     */
    @NonNull
    public static MainViewServiceCenterBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it still holds the id that was not found,
        // for the error message below.
        int id;
        // A break from this labeled block is the only way to reach the exception. When every
        // lookup succeeds, the return inside ends the method.
        missingId: {
            id = R.id.service_center_all_enter;
            LinearLayout allEnter = ViewBindings.findChildViewById(rootView, id);
            // A null means the tree lacks this id. Binding stops here, so only the first missing
            // view is reported even if later ones are also absent.
            if (allEnter == null) {
                break missingId;
            }

            id = R.id.service_center_all_enter_text;
            TextView allEnterText = ViewBindings.findChildViewById(rootView, id);
            if (allEnterText == null) {
                break missingId;
            }

            id = R.id.service_center_error;
            LinearLayout error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            id = R.id.service_center_error_net;
            VBlankView errorNet = ViewBindings.findChildViewById(rootView, id);
            if (errorNet == null) {
                break missingId;
            }

            id = R.id.service_center_horizontal_divider;
            VDivider horizontalDivider = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDivider == null) {
                break missingId;
            }

            id = R.id.service_center_info;
            ConstraintLayout info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.service_center_info_address_icon;
            ImageView infoAddressIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoAddressIcon == null) {
                break missingId;
            }

            id = R.id.service_center_info_address_text;
            TextView infoAddressText = ViewBindings.findChildViewById(rootView, id);
            if (infoAddressText == null) {
                break missingId;
            }

            id = R.id.service_center_info_desc;
            TextView infoDesc = ViewBindings.findChildViewById(rootView, id);
            if (infoDesc == null) {
                break missingId;
            }

            id = R.id.service_center_info_desc_icon;
            ImageView infoDescIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoDescIcon == null) {
                break missingId;
            }

            id = R.id.service_center_info_distance;
            TextView infoDistance = ViewBindings.findChildViewById(rootView, id);
            if (infoDistance == null) {
                break missingId;
            }

            id = R.id.service_center_info_go;
            TextView infoGo = ViewBindings.findChildViewById(rootView, id);
            if (infoGo == null) {
                break missingId;
            }

            id = R.id.service_center_info_img;
            WebsiteG2CornerImageView infoImg = ViewBindings.findChildViewById(rootView, id);
            if (infoImg == null) {
                break missingId;
            }

            id = R.id.service_center_info_name;
            TextView infoName = ViewBindings.findChildViewById(rootView, id);
            if (infoName == null) {
                break missingId;
            }

            id = R.id.service_center_info_tel_icon;
            ImageView infoTelIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoTelIcon == null) {
                break missingId;
            }

            id = R.id.service_center_info_tel_text;
            TextView infoTelText = ViewBindings.findChildViewById(rootView, id);
            if (infoTelText == null) {
                break missingId;
            }

            id = R.id.service_center_info_tel_wrapper;
            LinearLayout infoTelWrapper = ViewBindings.findChildViewById(rootView, id);
            if (infoTelWrapper == null) {
                break missingId;
            }

            id = R.id.service_center_info_time_icon;
            ImageView infoTimeIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoTimeIcon == null) {
                break missingId;
            }

            id = R.id.service_center_info_time_text;
            TextView infoTimeText = ViewBindings.findChildViewById(rootView, id);
            if (infoTimeText == null) {
                break missingId;
            }

            id = R.id.service_center_loading_no_store;
            DefaultImageLayout loadingNoStore = ViewBindings.findChildViewById(rootView, id);
            if (loadingNoStore == null) {
                break missingId;
            }

            id = R.id.service_center_title;
            // Fetched as a plain View because it is the top of an included layout. Its children
            // are resolved by the nested binding on the next step.
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The nested bind runs its own lookups and can throw for a view missing inside the
            // title before the remaining ids here are checked.
            MainListItemHomeTitleBinding titleBinding = MainListItemHomeTitleBinding.bind(title);

            id = R.id.service_center_vertical_divider;
            VDivider verticalDivider = ViewBindings.findChildViewById(rootView, id);
            if (verticalDivider == null) {
                break missingId;
            }

            // Throws ClassCastException if the top view is not a WebsiteG2CornerLinearLayout. This
            // is reached only after every lookup above succeeded.
            WebsiteG2CornerLinearLayout container = (WebsiteG2CornerLinearLayout) rootView;

            // rootView is cast again for root, so root and container are the same instance.
            return new MainViewServiceCenterBinding((WebsiteG2CornerLinearLayout) rootView,
                    allEnter, allEnterText, error, errorNet, horizontalDivider, info,
                    infoAddressIcon, infoAddressText, infoDesc, infoDescIcon, infoDistance,
                    infoGo, infoImg, infoName, infoTelIcon, infoTelText, infoTelWrapper,
                    infoTimeIcon, infoTimeText, loadingNoStore, titleBinding, verticalDivider,
                    container);
        }
        // getResourceName gives the package:type/entry form. For example, a missing
        // service_center_info_go produces a message ending in :id/service_center_info_go.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get an unchecked exception naming the absent view, rather than a binding with a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates a fresh copy of main_view_service_center and binds it. parent is optional unless
     * attachToParent is true.
     */
    @NonNull
    public static MainViewServiceCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets parent supply layout parameters for the new
        // view but keeps it out of the hierarchy until the explicit addView.
        View root = inflater.inflate(R.layout.main_view_service_center, parent, false);
        // When this is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so the returned binding's views are already in parent when
        // the caller asked for that.
        return bind(root);
    }
}
