/*
 * Drives the home page banner carousel. It fills an AdvertisingMutiScreenView with one screen per
 * banner, keeps a count indicator in step, and rotates screens every 5000 ms through a
 * self-reposting AutoRotateTask on a main-looper handler. Rotation is gated by the attached,
 * resumed and touching flags, which are updated by window attachment, the registered Lifecycle and
 * the screen view's touch listener. It is also held back while a banner has accessibility focus or
 * when the orientation check fails. Screen changes update the indicator and log an exposure,
 * clicks open the banner link and log a click, and callers set the lifecycle, call setupRotation
 * and pass the list to setBannerList.
 */
package com.vivo.website.unit.home.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.vivo.website.core.utils.ImageLoader;
import com.vivo.website.core.utils.ScreenUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.UrlJumper;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.AdvertisingMutiScreenView;
import com.vivo.website.core.widget.BBKCountIndicator;
import com.vivo.website.core.widget.TouchEffectUtils;
import com.vivo.website.module.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import analytics.BannerUrlBuilder;
import analytics.Tracker;

public class HomeBannerRotationWidget extends RelativeLayout implements
        AdvertisingMutiScreenView.ScreenChangeListener, DefaultLifecycleObserver {
    private final Context context;
    private Lifecycle lifecycle;

    private AdvertisingMutiScreenView screenView;
    private BBKCountIndicator indicator;

    private AutoRotateTask autoRotateTask;
    /**
     * Shared by the rotation task and the delayed announcement; stopAutoPlay removes only the
     * rotation posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * attached, resumed and touching are the inputs to updatePlayState, and autoPlaying holds its
     * last decision. accessibilityFocused stops the timer without changing that decision.
     */
    private boolean attached = false;
    private boolean resumed = false;
    private boolean autoPlaying = false;
    private boolean touching = false;
    private boolean accessibilityFocused = false;

    public HomeBannerRotationWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerRotationWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HomeBannerRotationWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Runs announceCurrentBanner 300 ms later on the main handler; earlier pending announcements
     * are not cancelled.
     */
    private void scheduleAnnounce() {
        handler.postDelayed(this::announceCurrentBanner, 300);
    }

    // 仅在已附加、已恢复且未触摸时自动轮播
    private void updatePlayState(boolean play) {
        // A request equal to the current decision is ignored; otherwise the decision is recomputed
        // from the flags. So updatePlayState(true) while touching leaves playback stopped, and a
        // pause with autoPlaying true computes false and stops.
        if (play == autoPlaying) return;
        boolean next = attached && resumed && !touching;
        if (next != autoPlaying) {
            autoPlaying = next;
            applyPlayState(next);
        }
    }

    /**
     * Only one step past either end is wrapped. With 3 screens, -1 gives 2, 3 gives 0 and 1 stays
     * 1; any value below -1 also gives 2.
     */
    private int wrapIndex(int value) {
        int count = screenView.getChildCount();
        if (value <= -1) return count - 1;
        if (value >= count) return 0;
        return value;
    }

    /**
     * Accessibility focus on a banner stops the timer and clearing the focus restarts it. The node
     * text comes from the bean's description, or its title when the description is empty.
     */
    private View.AccessibilityDelegate createAccessibilityDelegate(BannerListBean.BannerBean bean) {
        return new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(@NonNull View host, @NonNull AccessibilityEvent event) {
                int eventType = event.getEventType();
                if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    accessibilityFocused = true;
                    stopAutoPlay();
                } else if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                    accessibilityFocused = false;
                    // Restarts only if the flags last chose to play, since autoPlaying stays true
                    // while focus holds the timer.
                    if (autoPlaying) startAutoPlay();
                }
                super.onInitializeAccessibilityEvent(host, event);
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // When either text is present, it becomes the content description and the class
                // name is replaced; when both are empty, the default node info is kept.
                if (!StringUtils.isEmpty(bean.mDescription)) {
                    info.setContentDescription(bean.mDescription);
                    info.setClassName("");
                } else if (!StringUtils.isEmpty(bean.mBannerTitle)) {
                    info.setContentDescription(bean.mBannerTitle);
                    info.setClassName("");
                }
            }
        };
    }

    private void bindBannerView(final int index, View screen, final BannerListBean.BannerBean bean) {
        ImageView imageView = screen.findViewById(R.id.advertising_first);

        ImageLoader.with(context)
                .load(bean.mBannerPicUrl)
                .placeholder(R.drawable.main_home_image_loading_corner)
                .error(R.drawable.main_home_image_loading_corner)
                .into(imageView);

        TouchEffectUtils.apply(imageView);
        // The listener captures the index from binding time, and that index is the slot number
        // used in both the link and the click event.
        imageView.setOnClickListener(v -> onBannerClick(bean, index, v));

        // The bean is stored as the plain tag, and the index is stored as a string under the
        // advertising_first key.
        imageView.setTag(bean);
        imageView.setTag(R.id.advertising_first, String.valueOf(index));
        imageView.setAccessibilityDelegate(createAccessibilityDelegate(bean));
    }

    private boolean isPortrait() {
        // Reads the hosting Activity's requested orientation, not its current one, and compares it
        // with 1. The cast requires the view's context to be an Activity.
        int orientation = ((Activity) context).getRequestedOrientation();
        return orientation == 1;
    }

    private void onBannerClick(BannerListBean.BannerBean bean, int position, View v) {
        // Beans flagged mIsEmptyData neither navigate nor log a click.
        if (bean.mIsEmptyData) return;
        // The slot label is built from the binding index; for example, index 2 gives "slot2".
        String url = BannerUrlBuilder.build(
                bean.mBannerLinkUrl,
                bean.mBannerTitle,
                "homepage",
                "bigbanner",
                "slot" + position
        );
        UrlJumper.jump(context, url);

        HashMap<String, String> params = new HashMap<>();
        params.put("banner_id", String.valueOf(bean.mBannerId));
        params.put("banner_name", bean.mBannerTitle);
        params.put("position", String.valueOf(position));
        params.put("url", bean.mBannerLinkUrl);
        Tracker.trackEvent("005|002|01|009", Tracker.TYPE_CLICK, params);
    }

    private void announceCurrentBanner() {
        // Wraps the view's current index before the lookup, and sends a hover-enter event on that
        // screen only when accessibility is enabled.
        int index = wrapIndex(screenView.getCurrentSreen());
        View current = screenView.getChildScreen(index);
        if (current == null) return;
        if (AccessAbilityUtils.Companion.isAccessibilityEnabled(context)) {
            current.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        }
    }


    private void applyPlayState(boolean play) {
        if (play) startAutoPlay();
        else stopAutoPlay();
    }

    private void startAutoPlay() {
        // Nothing is posted unless the orientation check passes and no banner has accessibility
        // focus. The earlier post is removed first so that at most one rotation callback is
        // pending, and nothing is scheduled before setupRotation creates the task.
        if (!isPortrait()) return;
        if (accessibilityFocused) return;
        stopAutoPlay();
        if (autoRotateTask != null) {
            handler.postDelayed(autoRotateTask, 5000L);
        }
    }

    private void stopAutoPlay() {
        if (autoRotateTask == null) return;
        // Pending rotation callbacks are removed in any orientation.
        handler.removeCallbacks(autoRotateTask);
    }

    private void trackBannerExposure(int position) {
        // Reads the bean from the screen view's own tag. Screens without a BannerBean tag, or with
        // mIsEmptyData set, log nothing.
        View child = screenView.getChildScreen(position);
        if (child == null) return;
        Object tag = child.getTag();
        if (!(tag instanceof BannerListBean.BannerBean)) return;

        BannerListBean.BannerBean bean = (BannerListBean.BannerBean) tag;
        if (bean.mIsEmptyData) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("banner_id", String.valueOf(bean.mBannerId));
        params.put("banner_name", bean.mBannerTitle);
        params.put("position", String.valueOf(position));
        params.put("url", bean.mBannerLinkUrl);
        Tracker.trackEvent("005|002|02|009", Tracker.TYPE_EXPOSURE, params);
    }

    @Override
    public void onScrolling(AdvertisingMutiScreenView view, int offsetX, int offsetY) {
    }

    @Override
    public void onScreenChanged(AdvertisingMutiScreenView view, int from, int to) {
        // from and to go to the indicator unchanged; only the exposure index is wrapped.
        indicator.update(from, to);
        trackBannerExposure(wrapIndex(to));
    }

    private final AdvertisingMutiScreenView.TouchListener touchListener = new AdvertisingMutiScreenView.TouchListener() {
        @Override
        public void onTouchDown() {
            // While touching is true, the computed state stays stopped until up or cancel clears
            // the flag.
            touching = true;
            updatePlayState(false);
        }

        @Override
        public void onTouchUp() {
            touching = false;
            updatePlayState(true);
            scheduleAnnounce();
        }

        @Override
        public void onTouchCancel() {
            touching = false;
            updatePlayState(true);
            scheduleAnnounce();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // addObserver replays lifecycle events up to the owner's current state, so onResume may
        // set resumed during this call. This only happens if setLifecycle ran before attachment.
        attached = true;
        if (lifecycle != null) lifecycle.addObserver(this);
        updatePlayState(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Detaching unregisters the observer, and the cleared attached flag forces the decision to
        // stop.
        if (lifecycle != null) lifecycle.removeObserver(this);
        updatePlayState(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        screenView = findViewById(R.id.advertising_mutiscreenview);
        indicator = findViewById(R.id.advertising_indicator);

        if (indicator != null) {
            // requireNonNull throws if either drawable resource cannot be loaded.
            indicator.setActiveIndicator(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.main_home_banner_active)));
            indicator.setNomalIndicator(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.main_home_banner_normal)));
            indicator.setMargins(context.getResources().getDimensionPixelSize(R.dimen.qb_px_4), 0, 0, 0);

            int screenWidth = ScreenUtils.getScreenWidth();
            ViewGroup.LayoutParams lp = screenView.getLayoutParams();
            // The height is derived from the screen width with the 360 and 160 arguments, and it
            // is only set when the indicator exists; setBannerList recomputes it for each list.
            lp.height = ScreenUtils.getScaledHeight(360.0F, 160.0F, screenWidth);
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        resumed = false;
        updatePlayState(false);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        resumed = true;
        updatePlayState(true);
    }

    /**
     * Until this runs, autoRotateTask is null, so start and stop are no-ops and no touch or
     * screen-change callbacks are wired.
     */
    public void setupRotation() {
        if (screenView != null) {
            screenView.setScreenChangeListener(this);
            screenView.setTouchListener(touchListener);
            screenView.setDurationShort(true);
        }
        this.autoRotateTask = new AutoRotateTask();
    }

    public void setBannerList(ArrayList<BannerListBean.BannerBean> list) {
        // The list must not be empty, because the first bean chooses the height: mNewData selects
        // the 160 argument and otherwise 225 is used.
        BannerListBean.BannerBean first = list.get(0);
        ViewGroup.LayoutParams lp = screenView.getLayoutParams();
        if (first.mNewData) {
            lp.height = ScreenUtils.getScaledHeight(360.0F, 160.0F, ScreenUtils.getScreenWidth());
        } else {
            lp.height = ScreenUtils.getScaledHeight(360.0F, 225.0F, ScreenUtils.getScreenWidth());
        }
        screenView.setLayoutParams(lp);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Existing screens are reused by index and rebound, and missing ones are inflated and
        // appended, so a refresh does not rebuild screens that are already there.
        for (int i = 0; i < list.size(); i++) {
            BannerListBean.BannerBean bean = list.get(i);
            View screen = screenView.getChildScreen(i);
            if (screen == null) {
                screen = inflater.inflate(R.layout.main_list_item_home_banner, this, false);
                screenView.addScreen(screen);
            }
            bindBannerView(i, screen, bean);
        }
        // Screens left from a longer earlier list go.
        int extra = screenView.getTotalScreen() - list.size();
        // With five screens left from before and a three-item list, extra is 2 and removeViews(3,
        // 2) drops the last two.
        if (extra > 0) {
            screenView.removeViews(list.size(), extra);
        }

        // The indicator is shown only for more than one banner; update then receives the count and
        // 0, unlike onScreenChanged, which passes from and to.
        indicator.setVisibility(list.size() > 1 ? VISIBLE : GONE);
        indicator.update(list.size(), 0);
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void trackCurrentBannerExposure() {
        trackBannerExposure(wrapIndex(screenView.getCurrentSreen()));
    }

    private class AutoRotateTask implements Runnable {
        @Override
        public void run() {
            // A single screen never scrolls, but the task still reposts itself every 5000 ms until
            // stopAutoPlay removes it; moving past the last index is left to scrollToScreen.
            if (screenView.getTotalScreen() > 1) {
                int i = screenView.getCurrentSreen() + 1;
                screenView.scrollToScreen(i);
            }
            handler.postDelayed(this, 5000L);
        }
    }
}
