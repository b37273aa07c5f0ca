/*
 * Manages the search input field, a VSearchEditText added with weight 1 to the container.
 * configure and the setters record text, hint, colors, cursor tint, cursor style and listeners in
 * fields and push them to the view only when it exists. refreshContent replays them after the
 * inherited base creates the view. Colors are resolved lazily, with 0 meaning not yet resolved,
 * and globalThemeEnabled switches where the hint color and cursor tint come from and blocks some
 * setters. animateRightButton attaches the field and drives its alpha and accessibility importance
 * from a caller-supplied ValueAnimator.
 */
package app.search.clear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.core.utils.DeviceTypeUtils;
import com.torviria.core.utils.FontLevelUtils;
import com.torviria.core.utils.p_2;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.R;
import com.torviria.widget.search.VSearchEditText;

public class SearchEditHelper extends ContainerClearHelper<VSearchEditText> {
    private final String logTag = "vsearchview_ex_6.1.0.19_VSearchView3SearchIconHelper";
    private int cursorStyle;                        //光标类型
    private int lightHintColor;
    private int darkHintColor;
    private int hintTextColor;                      //设置提示文字颜色
    private ColorStateList cursorTint;              //设置光标颜色切换的ColorStateList, 只用于记录现场

    private CharSequence text;
    private int textColorRes;
    private int defaultTextColor;
    /**
     * A nonzero value takes precedence over the resource color in getTextColor; 0 means no
     * override.
     */
    private int textColorOverride;
    /**
     * Caches the color applied to the text; 0 means unresolved, so the next getTextColor call
     * resolves it again.
     */
    private int resolvedTextColor;
    /**
     * Together with textSizeUnit, -1 means unset; refreshContent applies the size only when
     * neither field is -1.
     */
    private float textSize = -1f;
    private int textSizeUnit = -1;
    /**
     * Starts at 6, and refreshContent may replace it; the replacement persists across later
     * refreshes.
     */
    private int defaultCursorStyle = 6;

    private TextWatcher textWatcher;
    private View.OnLongClickListener longClickListener;
    private TextView.OnEditorActionListener editorActionListener;
    private CharSequence hint;
    private int hintColorRes;

    private ColorStateList currentTint;
    /**
     * True while textWatcher is not registered, which keeps addTextWatcher from adding the same
     * watcher twice.
     */
    private boolean watcherPending;
    /**
     * A value of -1 means no input type is saved for setFocusState to restore.
     */
    private int savedInputType;

    private int marginStart = 0;
    private boolean visible;
    private float appliedTextSize = -1f;
    private int appliedTextSizeUnit = -1;


    public SearchEditHelper(Context context, SearchContentHelper searchContentHelper, boolean realClearEnable, boolean hasClearBg, boolean isDarkMode, View.OnClickListener clickListener, StateListener listener) {
        super(context, searchContentHelper, realClearEnable, hasClearBg, isDarkMode, clickListener, listener);

        // The watcher has not been added yet, the field is visible by default, and no input type
        // is saved.
        watcherPending = true;
        visible = true;
        savedInputType = -1;
    }

    @Override
    protected VSearchEditText createView() {
        return buildEditText();
    }

    private VSearchEditText buildEditText() {
        VSearchEditText editText = new VSearchEditText(context, null, R.attr.searchViewEditStyle);
        editText.setId(R.id.vigour_search_edit);
        // hasEndMargin is inherited; when it is true, the field's background drawable is removed.
        if(hasEndMargin) {
            editText.setBackground(null);
        }
        // This stops Android's instance-state saving from restoring old text into the field, so
        // its content comes only from this helper.
        editText.setSaveEnabled(false);

        // Recording the style's input type lets the first setFocusState(true) reapply it.
        savedInputType = editText.getInputType();
        return editText;
    }

    private void applyImportantForAccessibility(int accessibilityImportance) {
        if (isViewCreated()) {
            view.setImportantForAccessibility(accessibilityImportance);
            if (accessibilityImportance == View.IMPORTANT_FOR_ACCESSIBILITY_YES) {
                // The hover event is sent only when the field becomes important, so accessibility
                // services notice it at that moment.
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        }
    }

    private void applyAlpha(float alpha) {
        if (isViewCreated()) {
            view.setAlpha(alpha);
        }
    }

    private void applyAnimatedAlpha(boolean searching, float fraction) {
        // Toward search the alpha follows the fraction; otherwise it is inverted, so fraction 0.25
        // gives alpha 0.75.
        applyAlpha(searching ? fraction : (1.0f - fraction));
    }

    private void applyTint(ColorStateList colorStateList, PorterDuff.Mode tintMode, boolean isTokenRefresh) {
        // Only the default colors are compared, so a list whose default matches currentTint is
        // ignored even if its other state colors differ.
        if (colorStateList != null && (currentTint == null || colorStateList.getDefaultColor() != currentTint.getDefaultColor())) {
            // Under the global theme neither recorded tint is updated, but the cursor is still
            // tinted.
            if (!globalThemeEnabled) {
                if (isTokenRefresh) {
                    cursorTint = colorStateList;
                }
                currentTint = colorStateList;
            }
            applyCursorTint(colorStateList, tintMode);
        }
    }

    private void applyCursorTint(ColorStateList colorStateList, PorterDuff.Mode tintMode) {
        // The cursor and selection-handle drawable accessors require API 29 (Q); on older versions
        // nothing is tinted.
        if (isViewCreated() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable editCursorDrawable = view.getTextCursorDrawable();
            if (editCursorDrawable != null) {
                Drawable tintDrawable = VViewUtils.H1(editCursorDrawable, colorStateList, tintMode);
                // If VViewUtils.H1 returns null, the existing drawable is kept.
                if (tintDrawable != null) {
                    view.setTextCursorDrawable(tintDrawable);
                }
            }
            // The handles always use SRC_IN, regardless of the mode passed for the cursor.
            applySelectHandleTint(colorStateList, PorterDuff.Mode.SRC_IN);
            // The highlight color is the result of VViewUtils.g applied to the tint's default
            // color and 0.35.
            view.setHighlightColor(VViewUtils.g(colorStateList.getDefaultColor(), 0.35f));
        }
    }

    private void applySelectHandleTint(ColorStateList colorStateList, PorterDuff.Mode tintMode) {
        if (isViewCreated() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable leftDrawable = view.getTextSelectHandleLeft();
            Drawable rightDrawable = view.getTextSelectHandleRight();
            Drawable centerDrawable = view.getTextSelectHandle();
            if (leftDrawable != null) {
                Drawable tintDrawable = VViewUtils.H1(leftDrawable, colorStateList, tintMode);
                if (tintDrawable != null) {
                    view.setTextSelectHandleLeft(tintDrawable);
                }
            }
            if (rightDrawable != null) {
                Drawable tintDrawable = VViewUtils.H1(rightDrawable, colorStateList, tintMode);
                if (tintDrawable != null) {
                    view.setTextSelectHandleRight(tintDrawable);
                }
            }
            if (centerDrawable != null) {
                Drawable tintDrawable = VViewUtils.H1(centerDrawable, colorStateList, tintMode);
                if (tintDrawable != null) {
                    view.setTextSelectHandle(tintDrawable);
                }
            }
        }
    }

    private void applyCursorStyle(int widthInPixels) {
        if (isViewCreated()) {
            // Callers pass a cursor style number here, not a pixel width.
            FontLevelUtils.m(context, view, widthInPixels);
        }
    }

    private void setTextColorInternal(int color) {
        // The color is stored even before the view exists, so getTextColor returns it and
        // refreshContent reapplies it.
        this.resolvedTextColor = color;
        if (isViewCreated()) {
            view.setTextColor(color);
        }
    }

    private void setTextSizeWithUnit(int unit, float value) {
        this.appliedTextSizeUnit = unit;
        this.appliedTextSize = value;
        if (isViewCreated()) {
            view.setTextSize(unit, value);
        }
    }

    /**
     * 随动画渐变搜索框的透明度
     */
    private void startWidthAnimation(ValueAnimator anim,
                                     final boolean isToSearch, final Animator.AnimatorListener listener) {
        // The listeners are added to the caller's animator rather than replacing existing ones, so
        // each call attaches one more update listener and one more start/end listener.
        if (VLogUtils.DEBUG) {
            VLogUtils.d(logTag, "SearchRightButtonWidthAnim：isToSearch=" + isToSearch);
        }
        if (anim != null) {
            // Toward search the field is first hidden at alpha 0; onAnimationStart shows it again
            // at alpha 0 so that it fades in.
            if (isToSearch) {
                setEditVisible(false);
                applyAnimatedAlpha(true, 0.0f);
            }
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    // The cast requires an animator that produces Float values, such as one built
                    // with ofFloat; any other value type throws ClassCastException.
                    float progress = (float) animation.getAnimatedValue();
                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(logTag, "SearchRightButtonWidthAnim：progress=" + progress);
                    }
                    applyAnimatedAlpha(isToSearch, progress);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(logTag, "SearchRightButtonWidthAnim onAnimationEnd：isToSearch=" + isToSearch);
                    }
                    // When the animation ends, the field is important for accessibility only when
                    // it moved toward search.
                    if (!isToSearch) {
                        applyImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    } else {
                        applyImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    }
                    // The final alpha is 1.0 toward search and 0.0 when leaving it.
                    applyAnimatedAlpha(isToSearch, 1.0f);
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(logTag, "SearchRightButtonWidthAnim onAnimationStart：isToSearch=" + isToSearch);
                    }
                    if (isToSearch) {
                        setEditVisible(true);
                    }
                    // The starting alpha is 0.0 toward search and 1.0 when leaving it.
                    applyAnimatedAlpha(isToSearch, 0.0f);
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }
            });
        }
    }

    public void removeTextWatcher() {
        if (isViewCreated()) {
            view.removeTextChangedListener(textWatcher);
            // Resetting the flag lets a later addTextWatcher register the watcher again.
            watcherPending = true;
        }
    }

    public void resetCursorTint() {
        if (globalThemeEnabled) {
            // Under the global theme the tint is rebuilt on every call from a theme color
            // resource; otherwise an existing tint is kept and the theme main color is used only
            // when none is recorded.
            cursorTint = ColorStateList.valueOf(VResUtils.getColor(context, p_2.c(context, R.color.torviria_vsearchview_text_cursor_color_rom13_0, globalThemeEnabled, "title_btn_text_defualt_normal_light")));
        } else if (cursorTint == null) {
            cursorTint = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(context));
        }
        // This is not a token refresh, and applyTint skips the call when the default color equals
        // currentTint.
        applyTint(cursorTint, PorterDuff.Mode.SRC_IN, false);
    }

    public void resetHintColor() {
        // Zeroing all three caches makes getHintTextColor resolve the color again from its source.
        darkHintColor = 0;
        lightHintColor = 0;
        hintTextColor = 0;
        setHintColor(getHintTextColor());
    }

    public void resetTextColor() {
        // Zeroing the caches forces the color to be resolved again; a nonzero textColorOverride
        // still takes precedence.
        defaultTextColor = 0;
        resolvedTextColor = 0;
        setTextColorInternal(getTextColor());
    }

    public void setInputEnabled(boolean isEnabled) {
        if (isViewCreated()) {
            view.setEnabled(isEnabled);
        }
    }

    public void setFocusState(boolean focused) {
        if (isViewCreated()) {
            // An unfocused field also stops being focusable, both by default and in touch mode.
            view.setFocusable(focused);
            view.setFocusableInTouchMode(focused);
            applyImportantForAccessibility(focused ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (focused) {
                // Focusing restores the saved input type once and then clears the saved value.
                if (savedInputType != -1) {
                    view.setInputType(savedInputType);
                    savedInputType = -1;
                }
            } else {
                // Unfocusing saves the current type and sets TYPE_NULL so the field accepts no
                // keyboard input; the check keeps a repeated call from saving TYPE_NULL over the
                // real type.
                if (view.getInputType() != InputType.TYPE_NULL) {
                    savedInputType = view.getInputType();
                    view.setInputType(InputType.TYPE_NULL);
                }
            }
            if (focused) {
                view.requestFocus();
            } else {
                view.clearFocus();
            }
        }
    }

    public void setHintColorDefault(int color) {
        // This is ignored under the global theme.
        if (!globalThemeEnabled) {
            setHintColor(color);
        }
    }

    public void setMarginStart(int startMargin) {
        this.marginStart = startMargin;
        // This requires layout params that are MarginLayoutParams, as the LinearLayout params from
        // addToParent are; before the field is attached, only the stored value is used, by
        // addToParent.
        if (isViewCreated() && view.getLayoutParams() != null) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMarginStart(startMargin);
            // Setting the same params object again requests a new layout so the margin takes
            // effect.
            view.setLayoutParams(view.getLayoutParams());
        }
    }

    public void setCursorDrawable(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 29 && isViewCreated()) {
            view.setTextCursorDrawable(drawable);
        }
    }

    public void setTint(ColorStateList color, PorterDuff.Mode mode, boolean isFromTokenChange) {
        if (!globalThemeEnabled) {
            applyTint(color, mode, isFromTokenChange);
        }
    }

    public void setEditVisible(boolean isVisible) {
        this.visible = isVisible;
        if (isViewCreated()) {
            // startWidthAnimation also calls this, so the visible field can change during an
            // animation.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCursorStyle(int style) {
        this.cursorStyle = style;
        applyCursorStyle(style);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (isViewCreated()) {
            view.setHint(hint);
        }
    }

    public void setHintColor(int color) {
        this.hintTextColor = color;
        if (isViewCreated()) {
            view.setHintTextColor(color);
        }
    }

    public void setInputType(int inputType) {
        if (isViewCreated()) {
            this.view.setInputType(inputType);
        }
    }

    public void setText(CharSequence displayText) {
        this.text = displayText;
        if (isViewCreated()) {
            this.view.setText(displayText);
            // Non-empty text moves the caret to its end; a selection failure is logged, not
            // thrown.
            if (!TextUtils.isEmpty(displayText)) {
                try {
                    int length = this.view.getText().length();
                    this.view.setSelection(TextUtils.isEmpty(displayText) ? 0 : length);
                } catch (Exception ignored) {
                    VLogUtils.e(logTag, "Set search edit selection failed", ignored);
                }
            }

            // Once the view holds the text, the field is cleared so refreshContent does not
            // reapply stale text; getText then reads from the view.
            this.text = "";
        }

    }

    public void setTextColorOverride(int color) {
        this.textColorOverride = color;
        setTextColorInternal(color);
    }

    @Override
    protected void refreshContent() {
        super.refreshContent();

        if (view == null) {
            return;
        }

        // Only text recorded before the view existed is pushed here.
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }

        if (textSize != -1 && textSizeUnit != -1) {
            setTextSizeWithUnit(textSizeUnit, textSize);
        }

        // An explicit style above 0 wins. Otherwise the default is recomputed: with clearing, 2 or
        // 4 when DeviceTypeUtils.i() holds, else 5. Without clearing, 5 when VResUtils.A(context) holds, else the
        // previous default, initially 6.
        int displayStyle = this.cursorStyle > 0 ? this.cursorStyle : this.defaultCursorStyle;
        if (cursorStyle <= 0) {
            if (clearEnabled) {
                if (DeviceTypeUtils.i()) {
                    this.defaultCursorStyle = VResUtils.B(context) ? 2 : 4;
                } else {
                    this.defaultCursorStyle = 5;
                }
            } else {
                if (VResUtils.A(context)) {
                    this.defaultCursorStyle = 5;
                }
            }
            displayStyle = this.defaultCursorStyle;
        }
        // The recomputed default is kept, so a later refresh without clearing where VResUtils.A is
        // false reuses the last value, for example 5, rather than 6.
        applyCursorStyle(displayStyle);

        // The text and hint colors are resolved lazily through their getters and then applied.
        setTextColorInternal(getTextColor());
        setHintColor(getHintTextColor());
        // applyTint may record currentTint before the view exists, when applyCursorTint does
        // nothing, so the tint is replayed here.
        if (currentTint != null) {
            applyCursorTint(currentTint, PorterDuff.Mode.SRC_IN);
        }

        if (!TextUtils.isEmpty(hint)) {
            setHint(hint);
        }
        // The pending flag ensures the watcher is registered only once.
        addTextWatcher();

        // clickListener is inherited, while the long-click and editor-action listeners come from
        // configure.
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);
        view.setOnEditorActionListener(editorActionListener);

        // Visibility is applied last, after all content is in place.
        setEditVisible(visible);
    }

    @Override
    public void applyState(int state, boolean immediately) {
        // Both arguments are ignored; the field is always made visible and fully opaque.
        setEditVisible(true);
        applyAlpha(1.0f);
    }

    public void addTextWatcher() {
        if (isViewCreated() && watcherPending) {
            view.addTextChangedListener(textWatcher);
            watcherPending = false;
        }
    }

    public void addToParent() {
        if (!isViewCreated()) {
            initView();
        }
        if (canAddToParent()) {
            // A width of 0 with weight 1 makes the field take the container's remaining horizontal
            // space.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMarginStart(marginStart);
            container.addView(view, params);

            if (callback != null) {
                // After attaching, the callback receives code 4 with true.
                callback.onStateChanged(4, true);
            }
        }
    }

    public void animateRightButton(ValueAnimator anim, boolean isToSearch, Animator.AnimatorListener listener) {
        // The field is attached first so the view exists when the animation changes its visibility
        // and alpha.
        if (!isAttached()) {
            addToParent();
        }

        startWidthAnimation(anim, isToSearch, listener);
    }

    public int getHintTextColor() {
        if (globalThemeEnabled) {
            // The themed hint color is resolved once and cached; it also overwrites hintTextColor,
            // so in this mode any value from setHintColor is replaced on the next call.
            if (darkHintColor == 0) {
                darkHintColor = VResUtils.getColor(context, p_2.e(context, "edittext_hint_color_light", "color", "vivo"));
            }
            hintTextColor = darkHintColor;
        } else {
            // Outside the global theme, a nonzero hintTextColor is kept; otherwise the color from
            // hintColorRes is resolved once, cached in lightHintColor and used.
            if (hintTextColor == 0) {
                if (lightHintColor == 0) {
                    lightHintColor = VResUtils.getColor(context, hintColorRes);
                }
                hintTextColor = lightHintColor;
            }
        }
        return hintTextColor;
    }

    public CharSequence getText() {
        // Before the view exists, this returns the pending text or an empty string; afterwards,
        // the view's current text as a String.
        return !isViewCreated() ? (!TextUtils.isEmpty(text) ? text : "") : this.view.getText().toString();
    }

    public int getTextColor() {
        // Resolution order is the cached value, then a nonzero override, then the color from
        // textColorRes, cached in defaultTextColor; whichever is chosen is cached in
        // resolvedTextColor.
        if (resolvedTextColor == 0) {
            if (textColorOverride != 0) {
                resolvedTextColor = textColorOverride;
            } else {
                if (defaultTextColor == 0) {
                    defaultTextColor = VResUtils.getColor(context, textColorRes);
                }
                resolvedTextColor = defaultTextColor;
            }
        }
        return resolvedTextColor;
    }

    public void configure(int textColorRes, int hintColorRes, CharSequence hint,
                   TextWatcher textWatcher, View.OnLongClickListener longClickListener,
                   TextView.OnEditorActionListener actionListener) {
        // Once the view exists, configure is ignored and logs a debug hint to use the setters
        // instead.
        if (view != null) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(logTag, "当前按钮已完成初始化，请调用setXXX()设置");
            }
            return;
        }

        this.textColorRes = textColorRes;
        this.hintColorRes = hintColorRes;

        // setHint stores the hint even before the view exists, and refreshContent applies it if it
        // is not empty.
        setHint(hint);
        // The watcher is only stored here; addTextWatcher registers it during refreshContent.
        this.textWatcher = textWatcher;
        this.longClickListener = longClickListener;
        this.editorActionListener = actionListener;
    }
}
