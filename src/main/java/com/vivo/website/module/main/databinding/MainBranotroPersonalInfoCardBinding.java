/*
 * Binds the personal info card layout. It is a LinearLayout root with a card icon, a delete
 * button, and layouts, labels and value texts for user name, phone and gender. inflate creates the
 * root against parent without attaching, adds it only on request, and hands it to bind. bind
 * checks the ten views one by one and, on the first null, throws the exception that missing
 * builds, which names the resource. A returned binding therefore holds every view.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.website.module.main.R;

/**
 * Typed references to the views of main_branotro_personal_info_card: the personal info card of the
 * e-warranty (name, phone, gender rows and the delete button).
 */
public final class MainBranotroPersonalInfoCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView cardIcon;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final LinearLayout genderLayout;
    @NonNull
    public final TextView genderText;
    @NonNull
    public final TextView phoneLabel;
    @NonNull
    public final LinearLayout phoneLayout;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView userNameLabel;
    @NonNull
    public final LinearLayout userNameLayout;
    @NonNull
    public final TextView userNameText;

    private MainBranotroPersonalInfoCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardIcon, @NonNull Button deleteButton, @NonNull LinearLayout genderLayout, @NonNull TextView genderText, @NonNull TextView phoneLabel, @NonNull LinearLayout phoneLayout, @NonNull TextView phoneText, @NonNull TextView userNameLabel, @NonNull LinearLayout userNameLayout, @NonNull TextView userNameText) {
        this.rootView = rootView;
        this.cardIcon = cardIcon;
        this.deleteButton = deleteButton;
        this.genderLayout = genderLayout;
        this.genderText = genderText;
        this.phoneLabel = phoneLabel;
        this.phoneLayout = phoneLayout;
        this.phoneText = phoneText;
        this.userNameLabel = userNameLabel;
        this.userNameLayout = userNameLayout;
        this.userNameText = userNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBranotroPersonalInfoCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false applies its layout params without adding the
        // root. When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.main_branotro_personal_info_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBranotroPersonalInfoCardBinding bind(@NonNull View rootView) {
        // The order of checks decides which id is reported when several are missing. For example,
        // a layout lacking both delete_button and phone_text fails naming delete_button, because
        // that check comes earlier.
        ImageView cardIcon = ViewBindings.findChildViewById(rootView, R.id.card_icon);
        if (cardIcon == null) {
            throw missing(rootView, R.id.card_icon);
        }
        Button deleteButton = ViewBindings.findChildViewById(rootView, R.id.delete_button);
        if (deleteButton == null) {
            throw missing(rootView, R.id.delete_button);
        }
        LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, R.id.gender_layout);
        if (genderLayout == null) {
            throw missing(rootView, R.id.gender_layout);
        }
        TextView genderText = ViewBindings.findChildViewById(rootView, R.id.gender_text);
        if (genderText == null) {
            throw missing(rootView, R.id.gender_text);
        }
        TextView phoneLabel = ViewBindings.findChildViewById(rootView, R.id.phone_label);
        if (phoneLabel == null) {
            throw missing(rootView, R.id.phone_label);
        }
        LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, R.id.phone_layout);
        if (phoneLayout == null) {
            throw missing(rootView, R.id.phone_layout);
        }
        TextView phoneText = ViewBindings.findChildViewById(rootView, R.id.phone_text);
        if (phoneText == null) {
            throw missing(rootView, R.id.phone_text);
        }
        TextView userNameLabel = ViewBindings.findChildViewById(rootView, R.id.user_name_label);
        if (userNameLabel == null) {
            throw missing(rootView, R.id.user_name_label);
        }
        LinearLayout userNameLayout = ViewBindings.findChildViewById(rootView, R.id.user_name_layout);
        if (userNameLayout == null) {
            throw missing(rootView, R.id.user_name_layout);
        }
        TextView userNameText = ViewBindings.findChildViewById(rootView, R.id.user_name_text);
        if (userNameText == null) {
            throw missing(rootView, R.id.user_name_text);
        }
        // The cast throws ClassCastException when rootView is not a LinearLayout.
        return new MainBranotroPersonalInfoCardBinding((LinearLayout) rootView, cardIcon, deleteButton, genderLayout, genderText, phoneLabel, phoneLayout, phoneText, userNameLabel, userNameLayout, userNameText);
    }

    /**
     * Builds the exception but does not throw it. Callers write throw missing(...) so that each
     * failing branch visibly ends and the compiler knows later code is only reached with a
     * non-null view.
     */
    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the package:type/entry form of id, which identifies the missing
        // view in the message.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
