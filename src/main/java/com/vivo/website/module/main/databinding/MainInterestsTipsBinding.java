/*
 * Wraps the inflated main_interests_tips layout, whose root is itself the tip TextView. inflate
 * builds the view tree and hands it to bind, which checks the root's type before the private
 * constructor stores it.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.vivo.website.module.main.R;

/**
 * Typed references to the views of main_interests_tips.
 */
public final class MainInterestsTipsBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tipsText;

    private MainInterestsTipsBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
        // tipsText and rootView hold the same object, so a change made through either one shows in
        // the other.
        this.tipsText = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MainInterestsTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new view rather than parent. The parent still
        // supplies layout params, and attaching happens on the next line, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.main_interests_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainInterestsTipsBinding bind(@NonNull View rootView) {
        // Any root that is not a TextView, null included, ends in a NullPointerException with the
        // message rootView instead of a cast failure.
        if (!(rootView instanceof TextView)) {
            throw new NullPointerException("rootView");
        }
        return new MainInterestsTipsBinding((TextView) rootView);
    }
}
