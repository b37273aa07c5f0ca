// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.tipscard;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.RoundRectDrawable;
import com.torviria.widget.button.VButton;
import com.vivo.website.R;

/**
 * The tips card in the older (global ROM 6.0) style: a title, a text, a close icon and up to two buttons in a
 * plain rounded card, laid into the TipsCard it stands for.
 */
public class LegacyTipsCard {
    private final Context context;
    private final TipsCard card;
    private final RelativeLayout wrap;
    private final TextView title, content;
    private final ImageView close;
    private final LinearLayout container;
    private final ImageView leftIcon;
    private VButton mainButton, secondaryButton;
    private boolean followSystemColor;

    public LegacyTipsCard(Context context, AttributeSet attrs, int defStyleAttr, TipsCard card) {
        this.context = context;
        this.card = card;
        LayoutInflater.from(context).inflate(R.layout.torviria_help_guide_horizontal, card);
        wrap = card.findViewById(R.id.rl_wrap);
        title = card.findViewById(R.id.tv_title);
        content = card.findViewById(R.id.tv_content);
        close = card.findViewById(R.id.iv_close);
        container = card.findViewById(R.id.ll_container);
        leftIcon = new ImageView(context);
        leftIcon.setVisibility(View.GONE);
        wrap.addView(leftIcon, new RelativeLayout.LayoutParams(CompatUtils.dpToPx(24), CompatUtils.dpToPx(24)));
        setCardBackgroundDrawable(new RoundRectDrawable(CompatUtils.dp2Px(12), 0xFFF5F5F5));
    }

    public void setTitleTextString(String text) { title.setText(text); title.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE); }
    public void setTitleTextRes(int resId) { setTitleTextString(CompatUtils.getString(context, resId)); }
    public void setContentTextString(String text) { content.setText(text); }
    public void setContentTextRes(int resId) { content.setText(CompatUtils.getText(context, resId)); }
    public void setTitleTextColor(int colorResId) { title.setTextColor(CompatUtils.getColor(context, colorResId)); }
    public void setTitleTextSize(float sp) { title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp); }
    public void setTitleTextSizeUnit(int unit, float size) { title.setTextSize(unit, size); }
    public void setContentTextColor(int colorResId) { content.setTextColor(CompatUtils.getColor(context, colorResId)); }
    public void setContentTextSize(float sp) { content.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp); }
    public void setContentTextSizeUnit(int unit, float size) { content.setTextSize(unit, size); }
    public TextView getTitleView() { return title; }
    public TextView getContentView() { return content; }
    public ImageView getCloseView() { return close; }
    public LinearLayout getContainerView() { return container; }
    public VButton getMainButton() { return mainButton; }
    public VButton getSecondaryButton() { return secondaryButton; }
    public ImageView getLeftIconView() { return leftIcon; }
    public void setPaddingRelative(int start, int top, int end, int bottom) { wrap.setPaddingRelative(start, top, end, bottom); }
    public void setCloseButton(int resId) { if (CompatUtils.isValidResId(resId)) close.setImageResource(resId); else close.setImageDrawable(null); }
    public void setCloseButtonDrawable(Drawable drawable) { close.setImageDrawable(drawable); }
    public void setCloseButtonClick(View.OnClickListener listener) { close.setOnClickListener(listener); }
    public void setOrientation(int orientation) { container.setOrientation(orientation); }
    public void setBottomButtonVisible(boolean visible) { container.setVisibility(visible ? View.VISIBLE : View.GONE); }
    private VButton button(VButton button, String text, View.OnClickListener listener) {
        if (button == null) {
            button = new VButton(context);
            container.addView(button);
        }
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
    public void setSecondaryButtonText(String text, View.OnClickListener listener) { secondaryButton = button(secondaryButton, text, listener); secondaryButton.setDrawType(VButton.DRAW_TEXT); }
    public void setMainButtonText(String text, View.OnClickListener listener) { mainButton = button(mainButton, text, listener); }
    /** The text colours of the buttons, once they exist. */
    public void setSecondaryButton(int color) { if (secondaryButton != null) secondaryButton.setTextColor(color); }
    public void setMainButton(int color) { if (mainButton != null) mainButton.setTextColor(color); }
    public void setFollowSystemColor(boolean follow) { followSystemColor = follow; }
    public void setCardBackgroundRes(int resId) { card.setBackgroundResource(resId); }
    public void setCardBackgroundDrawable(Drawable drawable) { card.setBackground(drawable); }
    /** The card type: a filled card, or a plain one without a background. */
    public void setCardType(boolean filled) { if (!filled) card.setBackground(null); }
    public void setLeftIcon(int resId) {
        leftIcon.setVisibility(CompatUtils.isValidResId(resId) ? View.VISIBLE : View.GONE);
        if (CompatUtils.isValidResId(resId)) leftIcon.setImageResource(resId);
    }
    public void onConfigurationChanged(Configuration config) { card.requestLayout(); }
    public void onVisibilityChanged(View changed, int visibility) { }
    /** Fades the card out, then tells the listener. */
    public void animateDismiss(View view, Animator.AnimatorListener listener) {
        android.animation.ObjectAnimator fade = android.animation.ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(200);
        if (listener != null) fade.addListener(listener);
        fade.start();
    }
}
