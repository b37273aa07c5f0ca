/*
 * Builds and configures a snackbar. make finds a host parent from a view, inflates the styled
 * content layout for it, and wraps it in the base transient bar with text and duration set.
 * setAction shows or hides the action button and routes clicks to the stored listener before
 * dismissing; with touch exploration on, the whole bar also acts as the action. getDuration
 * adjusts the base duration by accessibility settings, and SnackbarLayout stretches MATCH_PARENT
 * children to its inner width after the normal measure.
 */
package com.google.android.material.snackbar;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.core.utils.ComponentUtils;

import app.snackbar.SingletonSnackbarStyleProvider;

public class VSnackbarInternal extends VBaseTransientBottomBarInternal<VSnackbarInternal> {
    /**
     * Set by setAction and read by getDuration to choose the content flags and the pre-API-29
     * rule.
     */
    private boolean hasActionButton;
    @Nullable
    private final AccessibilityManager accessibilityManager;

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static final class SnackbarLayout extends VBaseTransientBottomBarInternal.SnackbarBaseLayout {
        public SnackbarLayout(Context context, AttributeSet attributeSet) {
            // Delegates with defStyleAttr 0, then tags the view through ComponentUtils; the
            // three-argument constructor does not tag.
            this(context, attributeSet, 0);
            ComponentUtils.setVersion(this, "6.0.2.5");
            ComponentUtils.setComponentType(this, true, "GridView");
        }

        public SnackbarLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
            super(context, attributeSet, defStyleAttr);

        }

        // Children with MATCH_PARENT are measured again at exactly the inner width, keeping their height.
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int childCount = getChildCount();
            // Inner width excludes left and right padding; the children's earlier measured heights
            // are reused unchanged.
            int measuredWidth = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    childAt.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(childAt.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                }
            }
        }
    }

    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        }
        while (view != null);
        return fallback;
    }

    private Button getActionButton() {
        return getContentLayout().getActionView();
    }

    private VSnackbarContentLayoutInternal getContentLayout() {
        // The content layout must be the first child of the bar's view, otherwise this cast fails.
        return (VSnackbarContentLayoutInternal) view.getChildAt(0);
    }

    private TextView getMessageTextView() {
        return getContentLayout().getMessageView();
    }

    @NonNull
    public static VSnackbarInternal make(@NonNull View view, @NonNull CharSequence charSequence, int duration) {
        return makeInternal(null, view, charSequence, duration);
    }

    @NonNull
    private static VSnackbarInternal makeInternal(@Nullable Context context, @NonNull View view, @NonNull CharSequence charSequence, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            // Reached when no CoordinatorLayout or FrameLayout ancestor exists.
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context2 = context != null ? context : parent.getContext();
        // Inflated against the parent so its layout params are generated, but with attachToRoot
        // false it is not added here.
        VSnackbarContentLayoutInternal vSnackbarContentLayout = (VSnackbarContentLayoutInternal) LayoutInflater.from(context2).inflate(SingletonSnackbarStyleProvider.getInstance().getLayoutId(context2), parent, false);
        // The content layout implements SnackbarContentCallback, so it is passed both as the view
        // and as the callback.
        VSnackbarInternal vSnackbar = new VSnackbarInternal(context2, parent, vSnackbarContentLayout, vSnackbarContentLayout);
        vSnackbar.setText2(charSequence);
        vSnackbar.setDuration(duration);
        return vSnackbar;
    }

    @Override // com.google.android.material.snackbar.VBaseTransientBottomBarInternal
    public void show() {
        super.show();
    }

    private VSnackbarInternal(@NonNull Context context, @NonNull ViewGroup viewGroup, @NonNull View view, @NonNull SnackbarContentCallback snackbarContentCallback) {
        super(context, viewGroup, view, snackbarContentCallback);
        accessibilityManager = (AccessibilityManager) viewGroup.getContext().getSystemService("accessibility");
    }

    @NonNull
    public VSnackbarInternal setAction(@Nullable CharSequence charSequence, @Nullable final View.OnClickListener onClickListener) {
        this.actionClickListener = onClickListener;
        Button actionButton = getActionButton();
        if (TextUtils.isEmpty(charSequence) || onClickListener == null) {
            actionButton.setVisibility(GONE);
            actionButton.setOnClickListener(null);
            view.setOnClickListener(null);
            hasActionButton = false;
        } else {
            hasActionButton = true;
            actionButton.setVisibility(VISIBLE);
            actionButton.setText(charSequence);
            actionButton.setEllipsize(TextUtils.TruncateAt.END);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionClickListener.onClick(VSnackbarInternal.this.view);
                    dispatchDismiss(1);
                }
            });
            AccessibilityManager accessibilityManager = this.accessibilityManager;
            // Checked only at the time of this call; turning touch exploration on or off later
            // does not add or remove the bar's click listener.
            if (accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionClickListener.onClick(VSnackbarInternal.this.view);
                        dispatchDismiss(1);
                    }
                });
            }
        }
        return this;
    }

    @NonNull
    public VSnackbarInternal setText2(@NonNull CharSequence charSequence) {
        getMessageTextView().setText(charSequence);
        return this;
    }

    @Override // com.google.android.material.snackbar.VBaseTransientBottomBarInternal
    public void onShown() {
        super.onShown();
    }

    @Override // com.google.android.material.snackbar.VBaseTransientBottomBarInternal
    public int getDuration() {
        int duration = super.getDuration();
        // LENGTH_INDEFINITE is returned as is and never adjusted.
        if (duration == LENGTH_INDEFINITE) {
            return LENGTH_INDEFINITE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // FLAG_CONTENT_CONTROLS is added when an action exists. The result may be longer than
            // duration if the user set a longer timeout.
            return accessibilityManager.getRecommendedTimeoutMillis(duration, (hasActionButton ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0) | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
        }
        // Before API 29, an action under touch exploration makes the bar stay.
        return (hasActionButton && accessibilityManager.isTouchExplorationEnabled()) ? LENGTH_INDEFINITE : duration;
    }
}
