/*
 * Cycles a TextSwitcher through a list of strings on the main thread, fading and sliding each new
 * string up from below as the old one leaves upward. Call setTexts, then start: start shows the
 * first string at once, and with two or more strings it builds the animations and posts a
 * self-reposting runnable that advances the index every interval. stop removes that runnable, and
 * both start and startFrom call it before posting.
 */
package com.vivo.website.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;

import java.util.List;

/**
 * 文字轮播器
 * <p>
 * 支持设置显示的文字列表
 * 入场/退场动画，淡入淡出+上滑的动画方案
 * 支持接口，透出当前展示的文字索引
 *
 */
public class TextCarousel {
    private final TextSwitcher textSwitcher;
    private List<String> texts;
    /**
     * Delay in milliseconds before each switch, so 5000 gives a new string every five seconds.
     */
    private int intervalMillis = 5000;
    private int currentIndex;
    private AnimationSet inAnimation, outAnimation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shows the next string, then reposts itself, so ticks continue until stop removes it.
     */
    private final Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            handler.postDelayed(this, intervalMillis);
        }
    };

    public TextCarousel(TextSwitcher textSwitcher) {
        this.textSwitcher = textSwitcher;
    }

    public TextCarousel setTexts(List<String> texts) {
        this.texts = texts;
        return this;
    }

    /**
     * 创建入场动画和退场动画
     */
    private void buildAnimations() {
        // 使用 TextSwitcher 的实际高度来确保动画能够完全隐藏/显示文字
        // 如果高度为0，先测量一次
        int height = textSwitcher.getHeight();
        // Before layout the height can be 0; measuring gives the text's natural height so the
        // slide distance is not zero.
        if (height <= 0) {
            textSwitcher.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
            );
            height = textSwitcher.getMeasuredHeight();
        }
        inAnimation = new AnimationSet(true);
        outAnimation = new AnimationSet(true);
        
        // 构建入场动画：淡入 + 从底部上滑
        AlphaAnimation inAlpha = new AlphaAnimation(0f, 1f);
        // Slides from one full height below to rest; e.g. a 48 px switcher enters from y=48 to
        // y=0.
        TranslateAnimation inTranslate = new TranslateAnimation(
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, height, Animation.ABSOLUTE, 0f);
        inAnimation.addAnimation(inAlpha);
        inAnimation.addAnimation(inTranslate);
        // Duration on the set applies to both children, so fade and slide end together.
        inAnimation.setDuration(200L);// 动画时长
        
        // 构建退场动画：淡出 + 向上滑出
        AlphaAnimation outAlpha = new AlphaAnimation(1f, 0f);
        TranslateAnimation outTranslate = new TranslateAnimation(
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -height);
        outAnimation.addAnimation(outAlpha);
        outAnimation.addAnimation(outTranslate);
        outAnimation.setDuration(200L);// 动画时长
    }

    /**
     * 显示下一个文字
     *
     */
    private void showNext() {
        // Wraps after the last string: with three strings the index runs 0, 1, 2, 0. The list must
        // be non-empty, since its size is the divisor.
        currentIndex = (currentIndex + 1) % texts.size();
        textSwitcher.setText(texts.get(currentIndex));
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void start() {
        // Cancels any pending tick so a second start doesn't queue a second chain.
        stop();
        currentIndex = 0;
        // 检查参数有效性
        if (texts == null || texts.isEmpty() || textSwitcher == null) {
            return;
        }
        // 先设置文字内容
        textSwitcher.setText(texts.get(currentIndex));
        
        // 如果文字数量大于1，才设置动画和启动定时器
        if (texts.size() > 1) {
            // 设置入场和离场的动画
            buildAnimations();
            textSwitcher.setInAnimation(inAnimation);
            textSwitcher.setOutAnimation(outAnimation);
            // The first tick comes one interval later and shows index 1.
            startFrom(currentIndex);
        }
    }

    /**
     * Sets the index the next tick advances from without changing the visible text, so the two can
     * differ until that tick.
     */
    public void startFrom(int index) {
        stop();
        currentIndex = index;
        handler.postDelayed(switchRunnable, intervalMillis);
    }

    public void stop() {
        handler.removeCallbacks(switchRunnable);
    }
}
