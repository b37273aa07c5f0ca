/*
 * Binds the views of main_view_support_branotro_new: activate, due-time, model, tips and interest
 * entries plus an included title, all below a top WebsiteG2CornerLinearLayout. inflate builds the
 * tree and hands its top view to bind. bind resolves each required id in order, wraps the title
 * view in MainListItemHomeTitleBinding, and passes everything to the private constructor. The
 * first id not found ends binding with a NullPointerException naming it. The top view's type is
 * checked by a cast partway through the lookups.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout;
import com.vivo.website.module.main.R;

/**
 * ViewBinding for main_view_support_branotro_new.xml.
 */
public final class MainViewSupportBranotroNewBinding implements ViewBinding {
    /**
     * Root of main_view_support_branotro_new.xml. bind casts it to WebsiteG2CornerLinearLayout,
     * so the layout's top element must be that type.
     */
    @NonNull
    private final WebsiteG2CornerLinearLayout root;

    /**
     * Found under main_support_ew_activate_btn. The red point and text views below are looked up
     * separately from the top view, not inside this layout.
     */
    @NonNull
    public final RelativeLayout activateBtn;

    @NonNull
    public final TextView activateBtnRedPoint;

    @NonNull
    public final TextView activateBtnText;

    @NonNull
    public final LinearLayout card;

    @NonNull
    public final TextView companionshipTime;

    @NonNull
    public final TextView dueTime;

    /**
     * Held as an ImageView, so the view under main_support_ew_due_time_question_icon must be an
     * ImageView or a subclass.
     */
    @NonNull
    public final ImageView dueTimeQuestionIcon;

    @NonNull
    public final LinearLayout dueTimeWrapper;

    @NonNull
    public final TextView model;

    @NonNull
    public final ImageView phoneImg;

    @NonNull
    public final TextView tips;

    /**
     * Binding for the included title layout, built from the view with id main_support_ew_title.
     * Missing views inside the title are reported by that binding's own bind.
     */
    @NonNull
    public final MainListItemHomeTitleBinding title;

    /**
     * Same instance as root. bind takes both from rootView, so the two always match.
     */
    @NonNull
    public final WebsiteG2CornerLinearLayout container;

    @NonNull
    public final TextView interestBtn;

    @NonNull
    public final TextView interestBtnText;

    /**
     * Has the same type as root but is a separate view. findChildViewById never matches rootView
     * itself, so this must be a descendant.
     */
    @NonNull
    public final WebsiteG2CornerLinearLayout interestEnter;

    @NonNull
    public final ImageView interestIcon;

    @NonNull
    public final TextView interestName;

    @NonNull
    public final TextView interestTime;

    /**
     * Called only from bind, after every view has been null-checked. Parameters follow the field
     * order, with title and container between tips and interestBtn, so the constructor call in
     * bind must list its arguments in that order.
     */
    private MainViewSupportBranotroNewBinding(@NonNull WebsiteG2CornerLinearLayout root,
            @NonNull RelativeLayout activateBtn, @NonNull TextView activateBtnRedPoint,
            @NonNull TextView activateBtnText, @NonNull LinearLayout card,
            @NonNull TextView companionshipTime, @NonNull TextView dueTime,
            @NonNull ImageView dueTimeQuestionIcon, @NonNull LinearLayout dueTimeWrapper,
            @NonNull TextView model, @NonNull ImageView phoneImg, @NonNull TextView tips,
            @NonNull MainListItemHomeTitleBinding title,
            @NonNull WebsiteG2CornerLinearLayout container, @NonNull TextView interestBtn,
            @NonNull TextView interestBtnText,
            @NonNull WebsiteG2CornerLinearLayout interestEnter, @NonNull ImageView interestIcon,
            @NonNull TextView interestName, @NonNull TextView interestTime) {
        this.root = root;
        this.activateBtn = activateBtn;
        this.activateBtnRedPoint = activateBtnRedPoint;
        this.activateBtnText = activateBtnText;
        this.card = card;
        this.companionshipTime = companionshipTime;
        this.dueTime = dueTime;
        this.dueTimeQuestionIcon = dueTimeQuestionIcon;
        this.dueTimeWrapper = dueTimeWrapper;
        this.model = model;
        this.phoneImg = phoneImg;
        this.tips = tips;
        this.title = title;
        this.container = container;
        this.interestBtn = interestBtn;
        this.interestBtnText = interestBtnText;
        this.interestEnter = interestEnter;
        this.interestIcon = interestIcon;
        this.interestName = interestName;
        this.interestTime = interestTime;
    }

    /**
     * Returns the top view as its concrete type, so callers need no cast.
     */
    @Override
    @NonNull
    public WebsiteG2CornerLinearLayout getRoot() {
        return root;
    }

    /**
     * Accepts only a tree built from this layout. Lookups search the descendants of rootView, and
     * the first missing id or a wrong top-view type makes this throw.
     */
    @NonNull
    public static MainViewSupportBranotroNewBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that, after a break, it names the view that was not
        // found.
        int id;
        // A break from this labeled block is the only route to the exception. The return inside
        // ends the method on success.
        missingId: {
            id = R.id.main_support_ew_activate_btn;
            RelativeLayout activateBtn = ViewBindings.findChildViewById(rootView, id);
            // A null means the id is absent below rootView. Binding stops here, and no later ids
            // are checked.
            if (activateBtn == null) {
                break missingId;
            }

            id = R.id.main_support_ew_activate_btn_red_point;
            TextView activateBtnRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (activateBtnRedPoint == null) {
                break missingId;
            }

            id = R.id.main_support_ew_activate_btn_text;
            TextView activateBtnText = ViewBindings.findChildViewById(rootView, id);
            if (activateBtnText == null) {
                break missingId;
            }

            id = R.id.main_support_ew_card;
            LinearLayout card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.main_support_ew_companionship_time;
            TextView companionshipTime = ViewBindings.findChildViewById(rootView, id);
            if (companionshipTime == null) {
                break missingId;
            }

            id = R.id.main_support_ew_due_time;
            TextView dueTime = ViewBindings.findChildViewById(rootView, id);
            if (dueTime == null) {
                break missingId;
            }

            id = R.id.main_support_ew_due_time_question_icon;
            ImageView dueTimeQuestionIcon = ViewBindings.findChildViewById(rootView, id);
            if (dueTimeQuestionIcon == null) {
                break missingId;
            }

            id = R.id.main_support_ew_due_time_wrapper;
            LinearLayout dueTimeWrapper = ViewBindings.findChildViewById(rootView, id);
            if (dueTimeWrapper == null) {
                break missingId;
            }

            id = R.id.main_support_ew_model;
            TextView model = ViewBindings.findChildViewById(rootView, id);
            if (model == null) {
                break missingId;
            }

            id = R.id.main_support_ew_phone_img;
            ImageView phoneImg = ViewBindings.findChildViewById(rootView, id);
            if (phoneImg == null) {
                break missingId;
            }

            id = R.id.main_support_ew_tips;
            TextView tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }

            id = R.id.main_support_ew_title;
            // Fetched as a plain View because it is the top of an included layout, whose children
            // are bound next.
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The nested bind can throw for views missing inside the title before the interest ids
            // below are checked.
            MainListItemHomeTitleBinding titleBinding = MainListItemHomeTitleBinding.bind(title);

            // Cast before the interest lookups. A top view of another type throws
            // ClassCastException even if a later id is also missing.
            WebsiteG2CornerLinearLayout container = (WebsiteG2CornerLinearLayout) rootView;

            id = R.id.main_support_interest_btn;
            TextView interestBtn = ViewBindings.findChildViewById(rootView, id);
            if (interestBtn == null) {
                break missingId;
            }

            id = R.id.main_support_interest_btn_text;
            TextView interestBtnText = ViewBindings.findChildViewById(rootView, id);
            if (interestBtnText == null) {
                break missingId;
            }

            id = R.id.main_support_interest_enter;
            // The lookup is generic, so the view under main_support_interest_enter must be a
            // WebsiteG2CornerLinearLayout or a subclass, or the assignment fails with a
            // ClassCastException.
            WebsiteG2CornerLinearLayout interestEnter = ViewBindings.findChildViewById(rootView, id);
            if (interestEnter == null) {
                break missingId;
            }

            id = R.id.main_support_interest_icon;
            ImageView interestIcon = ViewBindings.findChildViewById(rootView, id);
            if (interestIcon == null) {
                break missingId;
            }

            id = R.id.main_support_interest_name;
            TextView interestName = ViewBindings.findChildViewById(rootView, id);
            if (interestName == null) {
                break missingId;
            }

            id = R.id.main_support_interest_time;
            TextView interestTime = ViewBindings.findChildViewById(rootView, id);
            if (interestTime == null) {
                break missingId;
            }

            // rootView is cast again for root, so root and container are the same instance.
            return new MainViewSupportBranotroNewBinding((WebsiteG2CornerLinearLayout) rootView,
                    activateBtn, activateBtnRedPoint, activateBtnText, card, companionshipTime,
                    dueTime, dueTimeQuestionIcon, dueTimeWrapper, model, phoneImg, tips,
                    titleBinding, container, interestBtn, interestBtnText, interestEnter,
                    interestIcon, interestName, interestTime);
        }
        // For example, a missing interest time view gives a message ending in
        // :id/main_support_interest_time.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get an unchecked exception naming the absent view, rather than a binding with a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates a fresh copy of the layout and binds it. parent may be null only when
     * attachToParent is false.
     */
    @NonNull
    public static MainViewSupportBranotroNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets it supply layout parameters while keeping
        // the new view detached until the explicit addView.
        View root = inflater.inflate(R.layout.main_view_support_branotro_new, parent, false);
        if (attachToParent) {
            // addView is called on parent here, so it must be non-null whenever this flag is true.
            parent.addView(root);
        }
        // bind runs after any attach and checks the same new tree either way.
        return bind(root);
    }
}
