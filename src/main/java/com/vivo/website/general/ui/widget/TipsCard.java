/*
 * A dismissible tips card, built as a FrameLayout, that inflates a fixed layout and offers setters
 * for its title, content, close icon, left icon, background and up to two text buttons. The
 * constructor reads the XML attributes into fields first. It then inflates the views and pushes
 * each field into them through the public setters. Changes to text and button visibility lead into
 * updateLayoutMargins, which sets the top area's margins and registers a one-shot layout listener
 * that places the close icon once the content's line count is known. applyDynamicColor hands a
 * callback to VThemeIconUtils, whose paths either tint the views with system colours or restore
 * the stored fields; it runs at init, on a configuration change and after setCardType and
 * setFollowSystemColor.
 */
package com.vivo.website.general.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.tipscard.R;

import utils.LogUtils;
import utils.PixelUtils;
import utils.SystemColorDefaults;
import utils.TextWeightUtils;

/**
 * Holds the inflated child views plus the last value applied for each styling option.
 * setViewDefaultColor and the night-mode path fall back to these stored values.
 */
public class TipsCard extends FrameLayout {

    private final Context context;
    private RelativeLayout cardLayout;
    private RelativeLayout topLayout;
    private TextView titleView;
    /**
     * Kept as well as shown, so that updateLayoutMargins and the line-count listener can test
     * whether a title exists; null or empty counts as no title.
     */
    private String titleText;
    /**
     * Last colour applied to the title, restored by setViewDefaultColor; the dynamic paths write
     * only to the view, so this value survives them.
     */
    private int titleTextColor;
    private int titleTextSize;
    private TextView contentView;
    private CharSequence contentText;
    private int contentTextColor;
    private int contentTextSize;
    /**
     * Default for buttonOrientation when the XML gives none; 0 is LinearLayout.HORIZONTAL, so the
     * buttons sit in a row.
     */
    private final int firstValue = 0x00;
    private final int secondValue = 0x01;
    private LinearLayout containerView;
    private VButton mainButton;
    private VButton secondaryButton;
    private ImageView closeView;
    private int clickCount;
    private int buttonOrientation;
    /**
     * Re-applied by the night and default colour paths, which replaces any tint set by the day
     * dynamic path.
     */
    private int cardBackgroundRes;
    private int closeButtonRes;
    private ImageView leftIconView;
    /**
     * -1 marks no icon, and it is the value readAttributes uses when the attribute is absent.
     */
    private int leftIconRes;
    /**
     * 0 means no colour chosen: onVisibilityChanged then falls back to the default, so a colour of
     * 0 is treated the same as unset.
     */
    private int mainButtonColor;
    private int secondaryButtonColor;
    /**
     * Read by createButton for buttons made later and by applyDynamicColor; setFollowSystemColor
     * changes it and updates the existing buttons.
     */
    private boolean followSystemColor = VThemeIconUtils.getDefaultFollowSystemColor();
    /**
     * Chooses the default background and close icon. In the day dynamic path it also chooses
     * between a direct system colour and a 3% alpha wash.
     */
    private boolean isCardType = true;

    /**
     * Delegates with defStyleAttr 0.
     */
    public TipsCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsCard(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LogUtils.debug("vtipscard_ex_4.2.0.1_TipsCard", "init");
        // Attributes must be read before initViews, which pushes those fields into the newly
        // inflated views; the reverse order would apply zero colours and sizes and null text.
        readAttributes(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Registers a callback with VThemeIconUtils.applySystemColor, which decides which of its
     * methods runs. Every path rewrites the title and content colours.
     */
    protected void applyDynamicColor() {
        VThemeIconUtils.applySystemColor(getContext(), this.followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
            public void setMyDynamicColor() {
                int color00 = VThemeIconUtils.getSystemColor(TipsCard.this.context, VThemeIconUtils.A, VThemeIconUtils.D);
                int color01 = VThemeIconUtils.getSystemColor(TipsCard.this.context, VThemeIconUtils.A, VThemeIconUtils.J);
                int backgroundColor;
                // The card type uses a system colour directly. The other type takes the same
                // system colour as the title, keeps its RGB and scales its alpha to 3%.
                if (TipsCard.this.isCardType) {
                    backgroundColor = VThemeIconUtils.getSystemColor(TipsCard.this.context, VThemeIconUtils.A, VThemeIconUtils.N);
                } else {
                    int color = VThemeIconUtils.getSystemColor(TipsCard.this.context, VThemeIconUtils.A, VThemeIconUtils.D);
                    // Example: an opaque 0xFF123456 gives alpha (int)(255 * 0.03) = 7, so the
                    // background becomes 0x07123456.
                    int alpha = (int) (Color.alpha(color) * 0.03f);
                    int tempColor = color & 0x00FFFFFF;
                    int color11 = alpha << 24;
                    backgroundColor = color11 | tempColor;
                }
                TipsCard.this.titleView.setTextColor(color00);
                TipsCard.this.contentView.setTextColor(color01);
                // Only a GradientDrawable background is tinted; any other drawable, such as one
                // set through setCardBackgroundDrawable, is left as it is. mutate() gives this
                // view its own drawable state, so the tint does not spread to other views that
                // share the resource.
                Drawable background = TipsCard.this.cardLayout.getBackground();
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
                    gradientDrawable.setColor(backgroundColor);
                    TipsCard.this.cardLayout.setBackground(gradientDrawable);
                }
            }

            @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
            public void setMyDynamicColorNightMode() {
                // Dynamic text colours, with the background reloaded from its resource so that no
                // tint from the day path remains.
                int color00 = VThemeIconUtils.getSystemColor(TipsCard.this.context, VThemeIconUtils.A, VThemeIconUtils.L);
                int color01 = VThemeIconUtils.getSystemColor(TipsCard.this.context, VThemeIconUtils.A, VThemeIconUtils.H);
                TipsCard.this.titleView.setTextColor(color00);
                TipsCard.this.contentView.setTextColor(color01);
                TipsCard tipsCard = TipsCard.this;
                tipsCard.setCardBackgroundRes(tipsCard.cardBackgroundRes);
            }

            @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
            public void setViewDefaultColor() {
                // Restores the stored fields, undoing any dynamic colours applied earlier.
                TipsCard tipsCard = TipsCard.this;
                tipsCard.setTitleTextColor(tipsCard.titleTextColor);
                TipsCard tipsCard2 = TipsCard.this;
                tipsCard2.setContentTextColor(tipsCard2.contentTextColor);
                TipsCard tipsCard3 = TipsCard.this;
                tipsCard3.setCardBackgroundRes(tipsCard3.cardBackgroundRes);
            }

            @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
            public void setSystemColorByDayModeRom14(int[] iArr) {
                // This method and the two below pass this callback and the given values on to
                // SystemColorDefaults.
                SystemColorDefaults.setSystemColorByDayModeRom14(this, iArr);
            }

            @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
            public void setSystemColorNightModeRom14(int[] iArr) {
                SystemColorDefaults.setSystemColorNightModeRom14(this, iArr);
            }

            @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
            public void setSystemColorRom13AndLess(float f2) {
                SystemColorDefaults.setSystemColorRom13AndLess(this, f2);
            }
        });
    }

    /**
     * Reuses an existing button by replacing only its text and listener, so its styling, layout
     * params and place in the container stay as first built. Otherwise it builds a text-style
     * VButton with the card's size, weight 500 and default colour, appends it to the container and
     * makes the container visible.
     */
    private VButton createButton(VButton button, String mainButtonText, View.OnClickListener listener) {
        if (button != null) {
            button.setText(mainButtonText);
            button.setOnClickListener(listener);
        } else {
            button = new VButton(context, null, 0, com.torviria.widget.button.R.style.VButton_FOS_Text);
            TextView buttonTv = button.getButtonTextView();
            buttonTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                    getDimensionPixelSize(R.dimen.torviria_tip_card_learn_more_size));
            TextWeightUtils.setFontWeight(buttonTv, 500);
            button.setTextColor(ContextCompat.getColor(context, R.color.torviria_tip_card_learn_more_color));
            button.setFollowColor(followSystemColor);
            button.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_button_min_height));
            button.setMinWidth(context.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_button_min_width));
            button.setText(mainButtonText);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // The margin follows buttonOrientation at creation time: 0 gives an end margin for a
            // row, and any other value gives a bottom margin for a column.
            if (buttonOrientation == 0) {
                layoutParams.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_margin_5dp));
            } else {
                layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_know_marginbottom);
            }
            button.setLayoutParams(layoutParams);
            button.setOnClickListener(listener);

            // If the layout lacks the container, the button is built but not attached.
            if (containerView != null) {
                containerView.addView(button);
                containerView.setVisibility(VISIBLE);
            }
        }
        return button;
    }

    /**
     * Child views are looked up in the inflated layout. containerView must be found before the
     * setters below, because updateLayoutMargins returns early while it is null.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.torviria_help_guide_horizontal, this);
        cardLayout = view.findViewById(R.id.rl_wrap);
        topLayout = view.findViewById(R.id.top_layout);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        TextWeightUtils.setFontWeight(titleView, 400);
        TextWeightUtils.setFontWeight(contentView, 400);
        closeView = view.findViewById(R.id.iv_close);
        leftIconView = view.findViewById(R.id.left_icon);
        // The close icon's accessibility label is looked up by name among the platform strings; if
        // it is not found, the icon keeps no description and only an error is logged.
        try {
            String closeDescription = getContext().getString(getContext().getResources().
                    getIdentifier("close_button_text", "string", "android"));
            closeView.setContentDescription(closeDescription);
        } catch (Resources.NotFoundException e) {
            LogUtils.error("vtipscard_ex_4.2.0.1_TipsCard", "closeDescription: NotFoundException");
        }
        containerView = view.findViewById(R.id.ll_container);

        // Replays each stored attribute through its public setter, so XML values and later setter
        // calls share one code path. Dynamic colour is applied last so that it can override the
        // colours just set.
        setTitleText(this.titleText);
        setTitleTextColor(this.titleTextColor);
        setTitleTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, this.titleTextSize);
        setContentText(this.contentText);
        setContentTextColor(this.contentTextColor);
        setContentTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, this.contentTextSize);
        setOrientation(buttonOrientation);
        setCardBackgroundRes(this.cardBackgroundRes);
        // A null listener leaves the close icon without a click action until setCloseButtonClick
        // or setCloseButtonAndListener supplies one.
        setCloseButtonAndListener(closeButtonRes, null);
        setLeftIcon(leftIconRes);
        applyDynamicColor();
    }

    /**
     * Falls back to resource defaults for anything the XML omits. isCardType is read before
     * cardBackgroundRes because it picks that default: true gives tips_card_help_guide_bg and
     * false the gray one. Title and content default to null, which setTitleText treats as no
     * title.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TipsCard);
        this.titleTextColor = ta.getInt(R.styleable.TipsCard_titleTextColor, ContextCompat.getColor(context, R.color.torviria_tip_card_horizontal_title_color));
        this.contentTextColor = ta.getInt(R.styleable.TipsCard_contentTextColor, ContextCompat.getColor(context, R.color.torviria_tip_card_horizontal_content_color));
        isCardType = ta.getBoolean(R.styleable.TipsCard_isCardType, true);
        this.cardBackgroundRes = ta.getResourceId(R.styleable.TipsCard_cardBackgroundRes, isCardType ? R.drawable.tips_card_help_guide_bg : R.drawable.tips_card_help_guide_gray_bg);
        this.titleTextSize = ta.getDimensionPixelSize(R.styleable.TipsCard_titleTextSize, context.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_horizontal_title_textsize));
        this.contentTextSize = ta.getDimensionPixelSize(R.styleable.TipsCard_contentTextSize, context.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_horizontal_content_textsize));
        this.titleText = ta.getString(R.styleable.TipsCard_titleText);
        this.contentText = ta.getString(R.styleable.TipsCard_contentText);
        this.buttonOrientation = ta.getInt(R.styleable.TipsCard_buttonOrientation, firstValue);
        this.closeButtonRes = ta.getResourceId(R.styleable.TipsCard_closeButton, R.drawable.tips_card_help_guide_close);
        this.leftIconRes = ta.getResourceId(R.styleable.TipsCard_leftIcon, -1);
        // Returns the TypedArray for reuse; it must not be read after this.
        ta.recycle();
    }

    /**
     * The line count is only valid after layout, so it is read in the next global layout pass. A
     * non-empty title with content over one line pins the close icon to the top; otherwise the
     * icon is centred vertically. Example: a set title with three content lines gives
     * setCloseRule(false).
     */
    private void observeContentLines() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int lineCount = contentView.getLineCount();
                LogUtils.debug("Line Count", "当前显示内容的最新行数：" + lineCount);
                if (!TextUtils.isEmpty(titleText) && lineCount > 1) {
                    setCloseRule(false);
                } else {
                    setCloseRule(true);
                }
                // Removing itself makes each registration fire once; every call to
                // updateLayoutMargins adds a fresh listener.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Runs after each title or content change and after each change to button visibility.
     */
    private void updateLayoutMargins() {
        if (containerView == null) {
            LogUtils.debug("vtipscard_ex_4.2.0.1_TipsCard", "mContentView is null");
            return;
        }
        // The params object is edited in place. The start and end margins stay fixed at 24dp and
        // 12dp; only the top and bottom margins change.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        // 根据标题和底部按钮是否显示调整顶部布局的边距
        if (TextUtils.isEmpty(titleText) && containerView.getVisibility() == GONE) {
            layoutParams.setMargins(PixelUtils.dpToPx(24f), PixelUtils.dpToPx(18f), PixelUtils.dpToPx(12f), PixelUtils.dpToPx(18f));
        } else {
            layoutParams.setMargins(PixelUtils.dpToPx(24f), PixelUtils.dpToPx(30f), PixelUtils.dpToPx(12f), PixelUtils.dpToPx(30f));
        }
        if (contentView != null) {
            observeContentLines();
        }
    }

    /**
     * true centres the icon vertically and false aligns it to the top; both keep it at the
     * parent's end. A new params object replaces whatever the layout gave the close view,
     * including any margins.
     */
    private void setCloseRule(boolean isTitleEmpty) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        if (isTitleEmpty) {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeView.setLayoutParams(layoutParams);
    }

    /**
     * Fades the card over 150 ms and shrinks it to 90% over 350 ms, while moving targetView up by
     * the card's measured height so the content below slides into the card's space. Example: a
     * card measured at 200 px moves targetView to translationY -200. Nothing here hides or removes
     * the card, which stays at zero alpha. An unmeasured card has height 0, so targetView does not
     * move.
     */
    public void dismissWithAnimation(View targetView, Animator.AnimatorListener listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        objectAnimator.setInterpolator(PathInterpolatorCompat.create(0.15f, 0.22f, 0.57f, 1.0f));
        objectAnimator.setDuration(150L);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.9f);
        scaleXAnimator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f));
        scaleXAnimator.setDuration(350L);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.9f);
        scaleYAnimator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f));
        scaleYAnimator.setDuration(350L);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(targetView, "translationY", 0.0f, -(float) getMeasuredHeight());
        translationYAnimator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f));
        translationYAnimator.setDuration(350L);
        animatorSet.playTogether(objectAnimator, scaleXAnimator, scaleYAnimator, translationYAnimator);
        animatorSet.start();
        animatorSet.addListener(listener);
    }

    @Override // android.view.View
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyDynamicColor();
    }

    @Override // android.view.View
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            int defaultColor = ContextCompat.getColor(context, R.color.torviria_tip_card_learn_more_color);
            if (mainButton != null) {
                if (mainButtonColor != 0) {
                    defaultColor = mainButtonColor;
                }
                mainButton.setTextColor(defaultColor);
            }
            if (secondaryButton != null) {
                int color = (secondaryButtonColor != 0) ? secondaryButtonColor : defaultColor;
                secondaryButton.setTextColor(color);
            }
        }
    }

    /**
     * Replaces the icon and the click listener in one call; a null listener removes the previous
     * action.
     */
    public void setCloseButtonAndListener(int closeButton, View.OnClickListener listener) {
        if (closeView != null) {
            this.closeButtonRes = closeButton;
            closeView.setImageResource(closeButton);
            closeView.setOnClickListener(listener);
        }
    }

    /**
     * Unit-aware size setter that initViews calls with pixel values; the size is not stored, so
     * nothing reapplies it later.
     */
    public void setContentTextSizeUnit(int unit, float contentTextSize) {
        if (contentView != null) {
            contentView.setTextSize(unit, contentTextSize);
        }
    }

    /**
     * Also recomputes the margins: with no title and no buttons, the top area's vertical margins
     * shrink from 30dp to 18dp.
     */
    public void setBottomButtonVisible(boolean visible) {
        if (containerView != null) {
            LogUtils.info("vtipscard_ex_4.2.0.1_TipsCard", "setBottomButtonVisible " + visible);
            if (visible) {
                containerView.setVisibility(VISIBLE);
            } else {
                containerView.setVisibility(GONE);
            }
            updateLayoutMargins();
        }
    }

    /**
     * Not stored in cardBackgroundRes, so the night and default colour paths replace this drawable
     * with the resource. The day dynamic path tints it only if it is a GradientDrawable.
     */
    public void setCardBackgroundDrawable(Drawable drawable) {
        if (cardLayout != null) {
            cardLayout.setBackground(drawable);
        }
    }

    /**
     * Stored as well as applied, because two of the colour paths re-apply it.
     */
    public void setCardBackgroundRes(int cardBackgroundRes) {
        if (cardLayout != null) {
            this.cardBackgroundRes = cardBackgroundRes;
            cardLayout.setBackgroundResource(cardBackgroundRes);
        }
    }

    /**
     * Resets both the background and the close icon to the pair for the chosen type, discarding
     * custom ones set earlier. The background is not applied here: the colour paths that call
     * setCardBackgroundRes apply it, while the day path tints the current background instead.
     * closeView is used without a null check, so initViews must have run.
     */
    public void setCardType(boolean isCardType) {
        this.isCardType = isCardType;
        cardBackgroundRes = isCardType ? R.drawable.tips_card_help_guide_bg : R.drawable.tips_card_help_guide_gray_bg;
        closeButtonRes = isCardType ? R.drawable.tips_card_help_guide_close : R.drawable.tips_card_help_guide_gray_close;
        closeView.setImageResource(closeButtonRes);
        applyDynamicColor();
    }

    /**
     * Changes the icon only; the click listener stays as it is.
     */
    public void setCloseButton(int closeButton) {
        if (closeView != null) {
            this.closeButtonRes = closeButton;
            closeView.setImageResource(closeButton);
        }
    }

    public void setCloseButtonClick(View.OnClickListener listener) {
        if (closeView != null) {
            closeView.setOnClickListener(listener);
        }
    }

    /**
     * Not stored in closeButtonRes, so setCardType later replaces it with its own resource.
     */
    public void setCloseButtonDrawable(Drawable closeButton) {
        if (closeView != null) {
            closeView.setImageDrawable(closeButton);
        }
    }

    /**
     * getText keeps any styling spans from the string resource, which getString would drop.
     */
    public void setContentText(int contentText) {
        if (contentView != null) {
            this.contentText = getResources().getText(contentText);
            contentView.setText(this.contentText);
            updateLayoutMargins();
        }
    }

    public void setContentText(CharSequence contentText) {
        if (contentView != null) {
            this.contentText = contentText;
            contentView.setText(contentText);
            updateLayoutMargins();
        }
    }

    public void setContentTextColor(@ColorInt int contentTextColor) {
        if (contentView != null) {
            this.contentTextColor = contentTextColor;
            contentView.setTextColor(contentTextColor);
        }
    }

    /**
     * The single-argument TextView.setTextSize reads the value as sp, and the size is not stored.
     */
    public void setContentTextSize(float contentTextSize) {
        if (contentView != null) {
            contentView.setTextSize(contentTextSize);
        }
    }

    /**
     * Buttons created later pick up the flag in createButton; existing buttons are updated here
     * before the colours are recomputed.
     */
    public void setFollowSystemColor(boolean follow) {
        LogUtils.debug("vtipscard_ex_4.2.0.1_TipsCard", "follow = " + follow);
        this.followSystemColor = follow;
        if (mainButton != null) {
            mainButton.setFollowColor(follow);
        }

        if (secondaryButton != null) {
            secondaryButton.setFollowColor(followSystemColor);
        }
        applyDynamicColor();
    }

    /**
     * -1 hides the icon but keeps the last stored resource in leftIconRes.
     */
    public void setLeftIcon(int leftIconId) {
        if (leftIconView != null) {
            if (leftIconId != -1) {
                this.leftIconRes = leftIconId;
                leftIconView.setImageResource(leftIconId);
                leftIconView.setVisibility(VISIBLE);
            } else {
                leftIconView.setVisibility(GONE);
            }
        }
    }

    /**
     * Has an effect only after setMainButtonAction has created the button; otherwise the colour is
     * dropped rather than stored for later.
     */
    public void setMainButton(@ColorInt int mainButtonColor) {
        if (mainButton != null) {
            this.mainButtonColor = mainButtonColor;
            mainButton.setTextColor(mainButtonColor);
        }
    }

    /**
     * Stored even while containerView is null. It also sets the margin of buttons created later,
     * while buttons already added keep theirs.
     */
    public void setOrientation(int orientation) {
        this.buttonOrientation = orientation;
        if (containerView != null) {
            containerView.setOrientation(orientation);
        }
    }

    @Override // android.view.View
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        if (cardLayout != null) {
            cardLayout.setPaddingRelative(start, top, end, bottom);
        }
    }

    /**
     * Like setMainButton, this does nothing until setSecondaryButtonAction has created the button.
     */
    public void setSecondaryButton(@ColorInt int secondaryButtonColor) {
        if (secondaryButton != null) {
            this.secondaryButtonColor = secondaryButtonColor;
            secondaryButton.setTextColor(secondaryButtonColor);
        }
    }

    /**
     * The string is read once to decide visibility and to store titleText. updateLayoutMargins
     * runs outside the null check.
     */
    public void setTitleText(int titleTextRes) {
        if (titleView != null) {
            this.titleText = context.getString(titleTextRes);
            if (TextUtils.isEmpty(this.titleText)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
            }
            titleView.setText(titleTextRes);
        }
        updateLayoutMargins();
    }

    /**
     * Null or empty text hides the title view; the stored value then decides the margins and where
     * the close icon goes.
     */
    public void setTitleText(String titleText) {
        if (titleView != null) {
            if (TextUtils.isEmpty(titleText)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
            }
            titleView.setText(titleText);
            this.titleText = titleText;
        }
        updateLayoutMargins();
    }

    public void setTitleTextColor(@ColorInt int titleTextColor) {
        if (titleView != null) {
            this.titleTextColor = titleTextColor;
            titleView.setTextColor(titleTextColor);
        }
    }

    public void setTitleTextSize(float titleTextSize) {
        if (titleView != null) {
            titleView.setTextSize(titleTextSize);
        }
    }

    /**
     * Re-applying the current content text runs updateLayoutMargins. A second call reuses the
     * existing button instead of adding another.
     */
    public void setMainButtonAction(String mainButtonText, View.OnClickListener listener) {
        clickCount = clickCount + clickCount;
        setContentText(contentText);
        mainButton = createButton(mainButton, mainButtonText, listener);
    }

    /**
     * The secondary button is appended after any button already in the container, so the order of
     * the calls decides the order of the buttons.
     */
    public void setSecondaryButtonAction(String secondaryButtonText, View.OnClickListener listener) {
        clickCount = clickCount + clickCount;
        setContentText(contentText);
        secondaryButton = createButton(secondaryButton, secondaryButtonText, listener);
    }

    public void setTitleTextSizeUnit(int unit, float titleTextSize) {
        if (titleView != null) {
            titleView.setTextSize(unit, titleTextSize);
        }
    }

    public ImageView getCloseView() {
        return this.closeView;
    }

    /**
     * Exposes the button row; views added to it directly are not tracked in mainButton or
     * secondaryButton.
     */
    public LinearLayout getContainerView() {
        return this.containerView;
    }

    public TextView getContentView() {
        return this.contentView;
    }

    public ImageView getLeftIconView() {
        return this.leftIconView;
    }

    public VButton getMainButton() {
        return this.mainButton;
    }

    public VButton getSecondaryButton() {
        return this.secondaryButton;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    /** The main button's text and action, as setMainButtonAction. */
    public void H(String mainButtonText, View.OnClickListener listener) {
        setMainButtonAction(mainButtonText, listener);
    }

    /** Fades and shrinks the card away, as dismissWithAnimation. */
    public void z(View targetView, Animator.AnimatorListener listener) {
        dismissWithAnimation(targetView, listener);
    }
}
