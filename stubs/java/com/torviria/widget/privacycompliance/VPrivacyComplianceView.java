// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.privacycompliance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

/**
 * The privacy compliance view the consent screen shows: the base view with the names that screen
 * calls, and the entry the base prepares at the first start (see its onAttachedToWindow): once laid
 * out, the centred icon and name rise to the top, where the app content takes their place, and the
 * statement, the operation area and the buttons fade in.
 */
public class VPrivacyComplianceView extends VBasePrivacyComplianceView {
    private static final long RISE_MS = 400, FADE_MS = 300;
    private boolean entryPending;

    public VPrivacyComplianceView(Context context) { this(context, null); }
    public VPrivacyComplianceView(Context context, AttributeSet attrs) { super(context, attrs); }
    public VPrivacyComplianceView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /** Hands in the listener of agree, disagree and check box changes. */
    public void setOnPrivacyComplianceListener(OnPrivacyComplianceListener listener) { setOnPrivacyCheckChangeListener(listener); }

    /** Lets go of the listener and ends the entry animation: the screen is going. */
    public void release() {
        clearCheckChangeListener();
        endAnimation();
    }

    /** Lays the view out again for the current window. */
    public void refreshLayout() {
        if (responsiveState != null) updateLayoutForState(responsiveState);
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        // the same test as the base's, read before it hides the areas
        entryPending = isFirstStart && isAnimationAllowed(context) && !skipFirstStart;
        super.onAttachedToWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (entryPending) {
            entryPending = false;
            startEntry();
        }
    }

    private void startEntry() {
        isFirstStart = false;
        // the window's focus then hands the screen reader to the content (base onWindowFocusChanged)
        needAccessibilityFocus = true;
        int[] from = new int[2], to = new int[2];
        appCenter.getLocationInWindow(from);
        appContent.getLocationInWindow(to);
        ObjectAnimator rise = ObjectAnimator.ofFloat(appCenter, TRANSLATION_Y, 0f, to[1] - from[1]);
        rise.setDuration(RISE_MS);
        rise.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showContent();
            }
        });
        AnimatorSet fade = new AnimatorSet();
        fade.playTogether(ObjectAnimator.ofFloat(privacyContent, ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(operationArea, ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(buttonArea, ALPHA, 0f, 1f));
        fade.setDuration(FADE_MS);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(rise, fade);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // also where endAnimation() jumps to
                showContent();
                privacyContent.setAlpha(1f);
                operationArea.setAlpha(1f);
                buttonArea.setAlpha(1f);
            }
        });
        animatorSet.start();
    }

    private void showContent() {
        appContent.setVisibility(VISIBLE);
        appCenter.setVisibility(GONE);
        appCenter.setTranslationY(0f);
    }
}
