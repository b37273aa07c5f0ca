/*
 * Lays out a snackbar's message text and optional action button in a LinearLayout, and fades both
 * in and out for the host bar. Construction applies the style provider's theme, and
 * onFinishInflate looks up both children. onMeasure then picks an exact content width from the
 * screen width minus horizontal system bar insets, using either fixed dp steps or dimension
 * resources depending on isLargeFontScale. It next chooses row or stacked orientation, message max
 * lines and vertical paddings, and measures again when applyOrientationAndPadding reports a
 * change. The three setters only store values that the next measure pass reads.
 */
package com.google.android.material.snackbar;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.snackbar.SingletonSnackbarStyleProvider;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.PixelUtils;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.widget.snackbar.R;

import java.lang.reflect.Field;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class VSnackbarContentLayoutInternal extends LinearLayout implements SnackbarContentCallback {
    // When the message wraps and the measured action is wider than this, the layout stacks
    // vertically; 0 or less never triggers stacking.
    private int maxInlineActionWidth;
    // When nonzero, replaces the computed content width, but only in the isLargeFontScale branch
    // of onMeasure.
    private int contentMaxWidth;
    // -1 lets onMeasure pick 1 or 2 lines from the width; any other value is passed to setMaxLines
    // unchanged.
    private int customMaxLines = -1;
    // When true, customMaxWidth replaces the device screen width as the base from which the insets
    // are subtracted.
    private boolean useCustomMaxWidth = false;
    private int customMaxWidth = 0;

    private TextView messageView;

    private Button actionView;

    private final TimeInterpolator interpolator = new FastOutSlowInInterpolator();


    // Wrapping the context means the style provider's theme also reaches children inflated with
    // this view's context.
    public VSnackbarContentLayoutInternal(@NonNull Context context, @Nullable AttributeSet attributeSet) {

        super(new ContextThemeWrapper(context, SingletonSnackbarStyleProvider.getInstance().getContentStyleId(context)), attributeSet);
    }

    // Returns true when no ROM version is reported, or when the reported version is above 6.0. The
    // result chooses between the two width and max-line schemes in onMeasure.
    private boolean isLargeFontScale(Context context) {
        return (!ReflectUtils.hasRomVersion() || (ReflectUtils.hasRomVersion() && FeatureUtils2.getRomVersion(context) > 6.0f));
    }

    //判断是否是折叠主屏
    private boolean isPrimaryDisplay(Context context) {
        // Reads uniqueId from the hidden mDisplayInfo of display 0 by reflection. It is true only
        // on a foldable device whose id differs from "local:secondary". Non-foldable devices and
        // any reflection failure, such as a missing field or class, give false.
        boolean primary = false;
        try {
            if (DeviceUtils.isFoldable()) {
                Display display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(0);
                Field declaredField = display.getClass().getDeclaredField("mDisplayInfo");
                declaredField.setAccessible(true);
                Object displayInfo = declaredField.get(display);
                Field declaredField2 = Class.forName("android.view.DisplayInfo").getDeclaredField("uniqueId");
                declaredField2.setAccessible(true);
                String uniqueId = (String) declaredField2.get(displayInfo);
                boolean equals = "local:secondary".equals(uniqueId);
                if (!equals) {
                    primary = true;
                }
            }
            return primary;
        } catch (Exception e) {
            return false;
        }
    }

    // Only top and bottom are replaced; start/end padding is kept when the view uses relative
    // padding, otherwise left/right.
    private static void setVerticalPadding(@NonNull View view, int top, int bottom) {
        if (ViewCompat.isPaddingRelative(view)) {
            ViewCompat.setPaddingRelative(view, ViewCompat.getPaddingStart(view), top, ViewCompat.getPaddingEnd(view), bottom);
        } else {
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
        }
    }

    // Returns true when the orientation or the message's vertical padding changed, so the caller
    // knows a remeasure is needed. Orientation is applied before the padding check, so both can
    // change in one call.
    private boolean applyOrientationAndPadding(int orientation, int messagePadTop, int messagePadBottom) {
        boolean changed = false;
        if (orientation != getOrientation()) {
            setOrientation(orientation);
            changed = true;
        }
        if (messageView.getPaddingTop() != messagePadTop || messageView.getPaddingBottom() != messagePadBottom) {
            setVerticalPadding(messageView, messagePadTop, messagePadBottom);
            return true;
        }
        return changed;
    }

    @Override
    public void animateContentIn(int delay, int duration) {
        // Both in ms. A hidden or absent action is left untouched.
        messageView.setAlpha(0.0f);
        // The shared interpolator and equal delay and duration keep the message and action fading
        // in step.
        messageView.animate().alpha(1.0f).setDuration(duration).setInterpolator(interpolator).setStartDelay(delay).start();
        if (actionView == null || actionView.getVisibility() != VISIBLE) {
            return;
        }
        actionView.setAlpha(0.0f);
        actionView.animate().alpha(1.0f).setDuration(duration).setInterpolator(interpolator).setStartDelay(delay).start();
    }

    // Mirrors animateContentIn, fading from 1 to 0 with the same delay, duration and hidden-action
    // skip.
    @Override
    public void animateContentOut(int delay, int duration) {
        messageView.setAlpha(1.0f);
        messageView.animate().alpha(0.0f).setDuration(duration).setInterpolator(interpolator).setStartDelay(delay).start();
        if (actionView == null || actionView.getVisibility() != VISIBLE) {
            return;
        }
        actionView.setAlpha(1.0f);
        actionView.animate().alpha(0.0f).setDuration(duration).setInterpolator(interpolator).setStartDelay(delay).start();
    }

    void onProgress(float f) {
    }

    public Button getActionView() {
        return actionView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are looked up once here, so both getters return null until inflation has
        // finished.
        messageView = (TextView) findViewById(R.id.vsnackbar_text);
        actionView = (Button) findViewById(R.id.vsnackbar_action);
        ReflectUtils.setNightMode(actionView, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above, this keeps the system's automatic dark conversion off the
            // button.
            actionView.setForceDarkAllowed(false);
        }
        // The text and button are not exposed as separate nodes.
        ViewCompat.setImportantForAccessibility(messageView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewCompat.setImportantForAccessibility(actionView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override // android.widget.LinearLayout, android.view.View
    protected void onMeasure(int parentWidthMeasureSpec, int heightMeasureSpec) {

        // This first pass uses the parent's spec, and its size is replaced by the exact-width
        // passes below.
        super.onMeasure(parentWidthMeasureSpec, heightMeasureSpec);
        int left=0;
        int right=0;
        // Before the view is attached there are no root insets, so left and right stay 0.
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(this);
        if (rootWindowInsets != null) {
            Insets systemBarInsets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
             left = systemBarInsets.left;
             right = systemBarInsets.right;
        }
        // Width available to the snackbar, excluding horizontal system bar insets
        int screenWidth = useCustomMaxWidth ? customMaxWidth : DeviceUtils.getScreenWidth(getContext());
        screenWidth -= left;
        screenWidth -= right;
        int widthMeasureSpec;
        if (isLargeFontScale(getContext())) {
            int contentWidth;
            if (FeatureUtils2.isLargeStyle(getContext()) && !DeviceUtils.isTablet()) {
                // Large style on a phone: a width from 372dp up to 524dp gets 300dp, 524dp or more
                // gets 513dp, and below 372dp the width minus 72dp is used, e.g. 360dp gives
                // 288dp.
                if (screenWidth >= PixelUtils.dp2Px(getContext(), 372f)) {
                    if (screenWidth < PixelUtils.dp2Px(getContext(), 524f)) {
                        contentWidth = PixelUtils.dp2Px(getContext(), 300f);
                    } else {
                        contentWidth = PixelUtils.dp2Px(getContext(), 513f);
                    }
                } else {
                    contentWidth = screenWidth - PixelUtils.dp2Px(getContext(), 72f);
                }
            } else {
                // Same steps with other bounds: 344dp to 524dp gives 274dp, 524dp or more gives
                // 470dp, and below 344dp the width minus 70dp is used, e.g. 340dp gives 270dp.
                if (screenWidth >= PixelUtils.dp2Px(getContext(), 344f)) {
                    if (screenWidth < PixelUtils.dp2Px(getContext(), 524f)) {
                        contentWidth = PixelUtils.dp2Px(getContext(), 274f);
                    } else {
                        contentWidth = PixelUtils.dp2Px(getContext(), 470f);
                    }
                } else {
                    contentWidth = screenWidth - PixelUtils.dp2Px(getContext(), 70f);
                }
            }

            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(contentMaxWidth != 0 ? contentMaxWidth : contentWidth, View.MeasureSpec.EXACTLY);
        } else {
            // The width is the smaller of a dimension resource, chosen by tablet and
            // isPrimaryDisplay, and the screen width minus a 94dp or 86dp margin. For example, a
            // 360dp screen without insets gives 274dp available under the 86dp margin, and that is
            // used if the resource is wider.
            int contentWidth=CompatUtils.getDimensionPixelSize(getContext(), (!DeviceUtils.isTablet() && !isPrimaryDisplay(getContext())) ? R.dimen.torviria_snackbar_content_max_width_rom13_5 : R.dimen.torviria_snackbar_one_line_width_rom13_5);
            int availableWidth;
            if (FeatureUtils2.isLargeStyle(getContext())  && !DeviceUtils.isTablet()) {
                availableWidth = screenWidth - PixelUtils.dp2Px(getContext(), 94f);
            } else {
                availableWidth = screenWidth - PixelUtils.dp2Px(getContext(), 86f);
            }
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(availableWidth < contentWidth ? availableWidth : contentWidth, View.MeasureSpec.EXACTLY);
        }
        // Second pass at the exact content width, so the message's text layout reflects the final
        // width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A stacked layout is first measured again as a row, so the checks below choose the
        // orientation and padding anew.
        if (getOrientation() == LinearLayout.VERTICAL) {
            setOrientation(LinearLayout.HORIZONTAL);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if (getOrientation() == LinearLayout.VERTICAL) {
            if (customMaxLines != -1) {
                messageView.setMaxLines(customMaxLines);
            } else {
                if (!isLargeFontScale(getContext())) {
                    if (getMeasuredWidth() >= CompatUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_snackbar_one_line_width_rom13_5)) {
                        messageView.setMaxLines(1);
                    } else {
                        messageView.setMaxLines(2);
                    }
                } else {
                    if (screenWidth<PixelUtils.dp2Px(getContext(),524f)){
                        messageView.setMaxLines(2);
                    }else {
                        messageView.setMaxLines(1);
                    }
                }
            }
            return;
        } else {
            // Two-line and single-line vertical paddings come from dimension resources and are
            // applied to the message view.
            int paddingLine2= getResources().getDimensionPixelSize(R.dimen.torviria_snackbar_padding_vertical_2lines_rom13_5);
            int paddingLine= getResources().getDimensionPixelSize(R.dimen.torviria_snackbar_padding_vertical_rom13_5);
            boolean remeasure = false;
            Layout layout2 = messageView.getLayout();
            // A missing layout counts as a single line.
            boolean isMessageMultipleLines = layout2 != null && layout2.getLineCount() > 1;
            int finalOrientation1=LinearLayout.VERTICAL;
            int finalPadding1=paddingLine2;
            // Stacks only when all these hold: the message wraps and the action is wider than a
            // positive maxInlineActionWidth. For example, a 120px action with a 100px cap and a
            // two-line message stacks.
            if (isMessageMultipleLines && actionView != null && maxInlineActionWidth > 0 && actionView.getMeasuredWidth() > maxInlineActionWidth) {
                finalOrientation1 = LinearLayout.VERTICAL;
                finalPadding1 = paddingLine2;

                if (customMaxLines != -1) {
                    messageView.setMaxLines(customMaxLines);
                } else {
                    if (!isLargeFontScale(mContext)) {
                        if (getMeasuredWidth() >= CompatUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_snackbar_one_line_width_rom13_5)) {
                            messageView.setMaxLines(1);
                        } else {
                            messageView.setMaxLines(2);
                        }
                    } else {
                        if (screenWidth<PixelUtils.dp2Px(getContext(),524f)){
                            messageView.setMaxLines(2);
                        }else {
                            messageView.setMaxLines(1);
                        }
                    }
                }

                // Top padding is the full two-line value and bottom is the two-line value minus
                // the single-line one, e.g. 20 and 14 give top 20 and bottom 6.
                remeasure = applyOrientationAndPadding(finalOrientation1, finalPadding1, finalPadding1 - paddingLine);

                if (actionView != null) {
                    // When isLargeFontScale holds, the action keeps its start/end padding with top
                    // 0 and a 15dp or 14dp bottom. Otherwise start/end become 0, with 15dp top and
                    // 18dp bottom.
                    if (isLargeFontScale(mContext)){
                        int actionPadBottomDp=FeatureUtils2.isLargeStyle(mContext) && !DeviceUtils.isTablet() ? 15:14;
                        actionView.setPaddingRelative(actionView.getPaddingStart(), 0, actionView.getPaddingEnd(), PixelUtils.dp2Px(actionView.getContext(), actionPadBottomDp));
                    }else {
                        actionView.setPaddingRelative(0, PixelUtils.dp2Px(actionView.getContext(), 15f), 0, PixelUtils.dp2Px(actionView.getContext(), 18f));
                    }
                }
                // The cast relies on LinearLayout's child params extending MarginLayoutParams. The
                // bottom margin is 0, or 13dp or 12dp in the isLargeFontScale case.
                ViewGroup.MarginLayoutParams messageViewLayoutParams = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
                if (!isLargeFontScale(mContext)){
                    messageViewLayoutParams.bottomMargin = 0;
                }else {
                    int messageMarginBottomDp=FeatureUtils2.isLargeStyle(mContext) && !DeviceUtils.isTablet() ? 13:12;
                    messageViewLayoutParams.bottomMargin=PixelUtils.dp2Px(mContext,messageMarginBottomDp);
                }
            } else {
                // Row layout: the message and action share one line, and the max-line rule matches
                // the stacked case.
                finalOrientation1 = LinearLayout.HORIZONTAL;
                finalPadding1=paddingLine;

                if (customMaxLines != -1) {
                    messageView.setMaxLines(customMaxLines);
                } else {
                    if (!isLargeFontScale(mContext)) {
                        if (getMeasuredWidth() >= CompatUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_snackbar_one_line_width_rom13_5)) {
                            messageView.setMaxLines(1);
                        } else {
                            messageView.setMaxLines(2);
                        }
                    } else {
                        if (screenWidth<PixelUtils.dp2Px(getContext(),524f)){
                            messageView.setMaxLines(2);
                        }else {
                            messageView.setMaxLines(1);
                        }
                    }
                }
                // Padding is symmetric here, using the larger two-line value only when the message
                // already wraps.
                int padding = isMessageMultipleLines ? paddingLine2 : paddingLine;
                if (applyOrientationAndPadding(finalOrientation1, padding, padding)) {
                    remeasure = true;
                }
            }
            // Measuring again only after a real change avoids an extra pass when the chosen layout
            // is already in place.
            if (remeasure) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

    }

    // Stored only; the value is read on the next measure, and this setter does not request a
    // layout itself.
    public void setContentMaxWidth(int contentMaxWidth) {
        this.contentMaxWidth =contentMaxWidth;
    }

    // Pass -1 to return to the width-based choice of 1 or 2 lines.
    public void setCustomMaxLines(int customMaxLines) {
        this.customMaxLines = customMaxLines;
    }

    // Read only when the message wraps; 0 or less keeps the action inline.
    public void setMaxInlineActionWidth(int maxInlineActionWidth) {
        this.maxInlineActionWidth = maxInlineActionWidth;
    }
}
