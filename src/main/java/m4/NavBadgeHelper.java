/*
 * Attaches a badge drawable to a view and animates its appearance, and reads color state lists
 * from styled attributes. attachBadge first runs setBadgeBounds so the badge has bounds and
 * coordinates before it is shown. If the badge reports a custom parent, it becomes that parent's
 * foreground with no animation; otherwise it goes into the view's overlay and its animation
 * fraction runs from 0 to 1 over 250 ms. The running animator is kept as a tag on the view, which
 * ties each view to at most one badge animation at a time.
 */
package m4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.core.content.ContextCompat;

import com.torviria.widget.navigation.R;
import com.torviria.widget.vbadgedrawable.BadgeDrawable;

public class NavBadgeHelper {
    public static final boolean DEBUG = false;
    private static final Interpolator INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    public static void attachBadge(@NonNull final BadgeDrawable badgeDrawable, @NonNull final View view, @Nullable FrameLayout customBadgeParent) {
        setBadgeBounds(badgeDrawable, view, customBadgeParent);
        if (badgeDrawable.getCustomBadgeParent() != null) {
            badgeDrawable.getCustomBadgeParent().setForeground(badgeDrawable);
        } else {
            if (DEBUG) {
                throw new IllegalArgumentException("Trying to reference null customBadgeParent");
            }

            badgeDrawable.setAddedToOverlay(true);
            view.getOverlay().add(badgeDrawable);
            // An animator left over from an earlier attach is cancelled before a new one is stored
            // under the same tag. Its cancel listener then sets that badge's fraction to 1.
            Object animTag = view.getTag(R.id.tag_nav_badge_animator);
            if (animTag instanceof ValueAnimator) {
                ((ValueAnimator) animTag).cancel();
            }

            final ValueAnimator animator = ValueAnimator.ofFloat(0F, 1f);
            view.setTag(R.id.tag_nav_badge_animator, animator);
            animator.setInterpolator(INTERPOLATOR);
            animator.setDuration(250L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animValue = (float) animation.getAnimatedValue();
                    badgeDrawable.setAnimationFraction(animValue);
                    view.invalidate();
                }
            });
            // On cancel the fraction jumps to 1, so the badge is drawn complete rather than frozen
            // partway through.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    badgeDrawable.setAnimationFraction(1F);
                    view.invalidate();
                }
            });
            animator.start();
        }
    }

    public static ColorStateList readColorStateList(
            @NonNull Context context, @NonNull TypedArray a, @StyleableRes int index) {
        // The resource id is resolved through ContextCompat first. The typed array's own lookup is
        // the fallback when the attribute is missing, the id is 0 or ContextCompat returns null.
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = ContextCompat.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return a.getColorStateList(index);
    }

    public static void setBadgeBounds(@NonNull BadgeDrawable badgeDrawable, @NonNull View view, @Nullable FrameLayout customBadgeParent) {
        // The bounds are the view's drawing rect, which includes its scroll offset.
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        badgeDrawable.setBounds(rect);
        badgeDrawable.updateBadgeCoordinates(view, customBadgeParent);
    }
}
