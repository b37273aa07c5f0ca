/*
 * Binds a form layout with a LinearLayout root: a title, three TextInputLayout wrappers with their
 * text inputs (one an auto-complete field), a checkbox and a submit button inside a scroll view.
 * inflate builds the tree from R.layout.main_ew_complete_personal_info and hands its root to bind.
 * bind resolves eleven descendants in a fixed order and throws NullPointerException naming the
 * first id it cannot find. The root itself is cast only after every lookup passes and is stored
 * both as the binding root and as container, and every public field of a returned instance is
 * final and non-null.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torviria.widget.responsive.VGridLinearLayout;
import com.vivo.website.core.widget.AdaptiveMaxWidthButton;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.module.main.R;
import com.vivo.website.widget.MainCheckboxView;

public final class MainEwCompletePersonalInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Field names drop the ew_complete_person_info prefix of their ids; for example, checkbox
     * comes from R.id.ew_complete_person_info_checkbox.
     */
    @NonNull
    public final MainCheckboxView checkbox;

    /**
     * Typed as MaterialAutoCompleteTextView, unlike the name and phone inputs, which are
     * TextInputEditText.
     */
    @NonNull
    public final MaterialAutoCompleteTextView genderEditText;

    /**
     * Each wrapper and its input are looked up separately, so a layout that has the input but not
     * its TextInputLayout still fails in bind.
     */
    @NonNull
    public final TextInputLayout genderLayout;

    @NonNull
    public final VGridLinearLayout personalInfoLayout;

    @NonNull
    public final TextInputEditText nameEditText;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputEditText phoneEditText;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AdaptiveMaxWidthButton submitButton;

    @NonNull
    public final SubTitleViewTabWidget titleView;

    /**
     * Not a child lookup: bind fills it with the root view, so it and getRoot are the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * Private and called only from bind after all eleven lookups pass; the parameter order must
     * match the call in bind, since several parameters share a type (TextInputLayout three times,
     * TextInputEditText twice) and a swap would still compile.
     */
    private MainEwCompletePersonalInfoBinding(@NonNull LinearLayout rootView, @NonNull MainCheckboxView ewCompletePersonInfoCheckbox, @NonNull MaterialAutoCompleteTextView ewCompletePersonInfoGenderEdittext, @NonNull TextInputLayout ewCompletePersonInfoGenderLayout, @NonNull VGridLinearLayout ewCompletePersonInfoLayout, @NonNull TextInputEditText ewCompletePersonInfoNameEdittext, @NonNull TextInputLayout ewCompletePersonInfoNameLayout, @NonNull TextInputEditText ewCompletePersonInfoPhoneEdittext, @NonNull TextInputLayout ewCompletePersonInfoPhoneLayout, @NonNull ScrollView ewCompletePersonInfoScrollView, @NonNull AdaptiveMaxWidthButton ewCompletePersonalInfoSubmit, @NonNull SubTitleViewTabWidget ewCompletePersonalInfoTitle, @NonNull LinearLayout container) {
        this.root = rootView;
        this.checkbox = ewCompletePersonInfoCheckbox;
        this.genderEditText = ewCompletePersonInfoGenderEdittext;
        this.genderLayout = ewCompletePersonInfoGenderLayout;
        this.personalInfoLayout = ewCompletePersonInfoLayout;
        this.nameEditText = ewCompletePersonInfoNameEdittext;
        this.nameLayout = ewCompletePersonInfoNameLayout;
        this.phoneEditText = ewCompletePersonInfoPhoneEdittext;
        this.phoneLayout = ewCompletePersonInfoPhoneLayout;
        this.scrollView = ewCompletePersonInfoScrollView;
        this.submitButton = ewCompletePersonalInfoSubmit;
        this.titleView = ewCompletePersonalInfoTitle;
        this.container = container;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static MainEwCompletePersonalInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent: the root comes back unattached, and its layout_ attributes are not applied as
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MainEwCompletePersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the layout's own root comes back; attaching, when
        // requested, is done by the addView below.
        View root = inflater.inflate(R.layout.main_ew_complete_personal_info, parent, false);
        if (attachToParent) {
            // attachToParent set to true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainEwCompletePersonalInfoBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when one returns null the fall-through keeps the id
        // that failed; for example, a layout without the submit button ends with id equal to
        // R.id.ew_complete_personal_info_submit.
        int id = R.id.ew_complete_person_info_checkbox;
        MainCheckboxView checkbox = (MainCheckboxView) ViewBindings.findChildViewById(rootView, id);
        if (checkbox != null) {
            id = R.id.ew_complete_person_info_gender_edittext;
            MaterialAutoCompleteTextView genderEdittext = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (genderEdittext != null) {
                id = R.id.ew_complete_person_info_gender_layout;
                TextInputLayout genderLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                if (genderLayout != null) {
                    id = R.id.ew_complete_person_info_layout;
                    VGridLinearLayout personInfoLayout = (VGridLinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (personInfoLayout != null) {
                        id = R.id.ew_complete_person_info_name_edittext;
                        TextInputEditText nameEdittext = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                        if (nameEdittext != null) {
                            id = R.id.ew_complete_person_info_name_layout;
                            TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (nameLayout != null) {
                                id = R.id.ew_complete_person_info_phone_edittext;
                                TextInputEditText phoneEdittext = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                if (phoneEdittext != null) {
                                    id = R.id.ew_complete_person_info_phone_layout;
                                    TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (phoneLayout != null) {
                                        id = R.id.ew_complete_person_info_scrollView;
                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                        if (scrollView != null) {
                                            id = R.id.ew_complete_personal_info_submit;
                                            AdaptiveMaxWidthButton ewCompletePersonalInfoSubmit = (AdaptiveMaxWidthButton) ViewBindings.findChildViewById(rootView, id);
                                            if (ewCompletePersonalInfoSubmit != null) {
                                                id = R.id.ew_complete_personal_info_title;
                                                SubTitleViewTabWidget ewCompletePersonalInfoTitle = (SubTitleViewTabWidget) ViewBindings.findChildViewById(rootView, id);
                                                if (ewCompletePersonalInfoTitle != null) {
                                                    // The root is cast only after all eleven lookups
                                                    // succeed, so a root of another type fails with
                                                    // ClassCastException even when every child is
                                                    // present.
                                                    LinearLayout container = (LinearLayout) rootView;
                                                    // rootView is passed twice, as the binding root and
                                                    // as container.
                                                    return new MainEwCompletePersonalInfoBinding((LinearLayout) rootView, checkbox, genderEdittext, genderLayout, personInfoLayout, nameEdittext, nameLayout, phoneEdittext, phoneLayout, scrollView, ewCompletePersonalInfoSubmit, ewCompletePersonalInfoTitle, container);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName expands the int id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
