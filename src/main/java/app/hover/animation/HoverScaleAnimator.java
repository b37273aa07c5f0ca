/*
 * Animates a hovered target view's scale, alpha and translation as hover events arrive. Enter
 * scales from 1 to the merged coefficient, and exit scales back. Unless animation is forbidden,
 * exit also returns translation to the stored origin, which move otherwise shifts by the pointer
 * delta. Down and up animate scale and alpha in opposite directions, keep the running set on the
 * target, and set its down flag. onExit reads that flag to choose the combined up-and-exit path.
 * Every set runs 217 ms with the same path interpolator.
 */
package app.hover.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.widget.hover.base.BaseHoverAnimator;
import com.vivo.widget.hover.view.TargetView;

import hoverlog.HoverLog;

public class HoverScaleAnimator extends BaseHoverAnimator {
    /**
     * Cubic curve with control points (0.25, 0.45) and (0.3, 1), shared by every animation in this
     * class.
     */
    private final PathInterpolator mInterpolator = new PathInterpolator(0.250f, 0.45f, 0.3f, 1f);

    @Override
    public void onActionDown(final TargetView target) {
        if (target == null) {
            return;
        }
        if (HoverLog.isLoggable()) {
            HoverLog.log("actionDown" + " target : " + target.getTargetView());
        }

        final View origin = target.getTargetView();
        final AnimatorSet animatorSet = new AnimatorSet();
        final Animator scaleX, scaleY, alpha;
        // On press, scale returns from the merged coefficient to 1 while alpha moves from the
        // origin value to the alpha coefficient.
        scaleX = ObjectAnimator.ofFloat(origin, "scaleX", new float[]{target.getMergetScaleCoefficient(), 1f});

        scaleY = ObjectAnimator.ofFloat(origin, "scaleY", new float[]{target.getMergetScaleCoefficient(), 1f});

        alpha = ObjectAnimator.ofFloat(origin, "alpha", new float[]{target.getOriginAlpha(), target.getAlphaCoefficient()});
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(217);
        animatorSet.setInterpolator(mInterpolator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the stored set when it finishes, so the target holds a down set only
                // while one is running.
                target.setDownAnimatorSet(null);
            }
        });
        // The flag is set before the animation starts, so an exit arriving mid-press takes the
        // up-with-exit path.
        target.setDown(true);
        target.setDownAnimatorSet(animatorSet);
        animatorSet.start();
    }

    @Override
    public void onActionUp(final TargetView target) {
        if (target == null) {
            return;
        }
        if (HoverLog.isLoggable()) {
            HoverLog.log("actionUp" + " target : " + target.getTargetView());
        }
        final View origin = target.getTargetView();
        final AnimatorSet animatorSet = new AnimatorSet();
        final Animator scaleX, scaleY, alpha;
        // Up mirrors down: scale goes from 1 to the merged coefficient and alpha returns from the
        // coefficient to the origin value.
        scaleX = ObjectAnimator.ofFloat(origin, "scaleX", new float[]{1f, target.getMergetScaleCoefficient()});
        scaleY = ObjectAnimator.ofFloat(origin, "scaleY", new float[]{1f, target.getMergetScaleCoefficient()});
        alpha = ObjectAnimator.ofFloat(origin, "alpha", new float[]{target.getAlphaCoefficient(), target.getOriginAlpha()});
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(217);
        animatorSet.setInterpolator(mInterpolator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // mListener comes from the base animator and may be null. It is told when the up
                // animation starts, not when it ends.
                if (HoverScaleAnimator.this.mListener != null) {
                    HoverScaleAnimator.this.mListener.onActionUpStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setUpAnimatorSet(null);
            }
        });
        target.setDown(false);
        target.setUpAnimatorSet(animatorSet);
        animatorSet.start();
    }

    @Override
    public void onActionUpWithExit(final TargetView target) {
        if (target == null) {
            return;
        }
        if (HoverLog.isLoggable()) {
            HoverLog.log("actionUpWithExit" + " target : " + target.getTargetView());
        }

        // The down flag is cleared first. This path stores no set on the target and notifies no
        // listener.
        target.setDown(false);
        final View origin = target.getTargetView();
        final AnimatorSet animatorSet = new AnimatorSet();
        final Animator scaleX, scaleY, x, y, alpha;
        scaleX = ObjectAnimator.ofFloat(origin, "scaleX", new float[]{target.getMergetScaleCoefficient(), 1f});

        scaleY = ObjectAnimator.ofFloat(origin, "scaleY", new float[]{target.getMergetScaleCoefficient(), 1f});
        // Translation starts from its current value, so any offset built up by onMove animates
        // back to the stored origin.
        x = ObjectAnimator.ofFloat(origin, "translationX", new float[]{target.getTargetView().getTranslationX(), target.getOriginTranslationX()});

        y = ObjectAnimator.ofFloat(origin, "translationY", new float[]{target.getTargetView().getTranslationY(), target.getOriginTranslationY()});
        alpha = ObjectAnimator.ofFloat(origin, "alpha", new float[]{target.getAlphaCoefficient(), target.getOriginAlpha()});

        animatorSet.playTogether(scaleX, scaleY, x, y, alpha);
        animatorSet.setDuration(217);
        animatorSet.setInterpolator(mInterpolator);
        animatorSet.start();
    }

    @Override
    public void onEnter(final TargetView target) {
        if (target == null) {
            return;
        }
        if (HoverLog.isLoggable()) {
            HoverLog.log("enter" + " target : " + target.getTargetView());
        }
        final View origin = target.getTargetView();
        final AnimatorSet animatorSet = new AnimatorSet();
        final Animator scaleX, scaleY;
        // Enter changes only scale; alpha is left as it is.
        scaleX = ObjectAnimator.ofFloat(origin, "scaleX", new float[]{1f, target.getMergetScaleCoefficient()});

        scaleY = ObjectAnimator.ofFloat(origin, "scaleY", new float[]{1f, target.getMergetScaleCoefficient()});
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(217);
        animatorSet.setInterpolator(mInterpolator);
        animatorSet.start();
    }

    @Override
    public void onExit(final TargetView target) {
        if (target == null) {
            return;
        }
        HoverLog.log("exit" + " target : " + target.getTargetView());
        // A pressed target leaves through onActionUpWithExit, which also restores alpha and
        // translation, and nothing else runs here.
        if (target.isDown()) {
            onActionUpWithExit(target);
            return;
        }
        final View origin = target.getTargetView();
        final AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator scaleX, scaleY, x, y;
        scaleX = ObjectAnimator.ofFloat(origin, "scaleX", new float[]{target.getMergetScaleCoefficient(), 1});

        scaleY = ObjectAnimator.ofFloat(origin, "scaleY", new float[]{target.getMergetScaleCoefficient(), 1});
        // When animation is forbidden only scale is reset. This matches onMove, which applies no
        // translation in that case.
        if (target.isForbidAnim()) {
            animatorSet.playTogether(scaleX, scaleY);
        } else {
            x = ObjectAnimator.ofFloat(origin, "translationX", new float[]{target.getTargetView().getTranslationX(), target.getOriginTranslationX()});
            y = ObjectAnimator.ofFloat(origin, "translationY", new float[]{target.getTargetView().getTranslationY(), target.getOriginTranslationY()});
            animatorSet.playTogether(scaleX, scaleY, x, y);
        }
        animatorSet.setDuration(217);
        animatorSet.setInterpolator(mInterpolator);
        animatorSet.start();
    }

    @Override
    public void onMove(final TargetView target, final int dx, final int dy, final int x, final int y, float xRatio, float yRatio) {
        if (target == null) {
            return;
        }
        final View origin = target.getTargetView();
        if (!target.isForbidAnim()) {
            // Offsets add up across events: with a translation of 5, dx 10 and xRatio 0.2, the new
            // translation is 7.
            origin.setTranslationX(origin.getTranslationX() + dx * xRatio);
            origin.setTranslationY(origin.getTranslationY() + dy * yRatio);
        }
    }

}
