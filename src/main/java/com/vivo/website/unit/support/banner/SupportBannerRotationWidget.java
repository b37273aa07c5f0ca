/*
 * Runs a banner carousel that moves to the next screen every 4 seconds while it is attached, its
 * lifecycle is resumed and no drag is in progress. Window attach and detach, lifecycle pause and
 * resume, and drag callbacks each update one flag and then call updateRotationState. That method
 * starts or stops a self-reposting RotationTask on a main-thread Handler. Accessibility focus on a
 * banner pauses rotation, and after a drag the current banner is announced. Call setLifecycle
 * before the view is attached, because the observer is registered on attach. Call initBanner
 * before rotation can start, because startRotation does nothing without a task.
 */
package com.vivo.website.unit.support.banner;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.UrlJumper;
import com.vivo.website.core.utils.LogUtils;
import com.vivo.website.core.utils.ImageLoader;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.AdvertisingMutiScreenView;
import com.vivo.website.core.widget.BBKCountIndicator;
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerImageView;
import com.vivo.website.core.widget.TouchFeedbackHelper;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.support.service.AllServiceBean;

import java.util.HashMap;
import java.util.Objects;

import report.EventReporter;

public class SupportBannerRotationWidget extends RelativeLayout implements AdvertisingMutiScreenView.OnScreenChangeListener, DefaultLifecycleObserver {
    /**
     * Bound to the main looper, so the rotation task and announcements run on the UI thread.
     * Rotation stops when rotationTask is removed from this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Together with isAttachedToWindow and isDragging, this decides whether rotation should run.
     * isRotating records the last decision.
     */
    private boolean isResumed = false;
    private boolean isRotating = false;
    private boolean isDragging = false;
    private boolean isAttachedToWindow = false;
    /**
     * While true, startRotation posts nothing, so a drag end or a resume cannot restart rotation
     * while a banner has accessibility focus.
     */
    private boolean isAccessibilityFocused = false;

    private AdvertisingMutiScreenView screenView;
    private RotationTask rotationTask;
    private BBKCountIndicator indicator;
    private Lifecycle lifecycle;
    private final Context context;

    private final AdvertisingMutiScreenView.TouchListener touchListener =
            new AdvertisingMutiScreenView.TouchListener() {
                @Override
                public void onDragStart() {
                    isDragging = true;
                    updateRotationState(false);
                }

                @Override
                public void onDragEnd() {
                    isDragging = false;
                    updateRotationState(true);
                    // The announcement runs 300 ms later through the handler rather than
                    // immediately.
                    postAnnouncement();
                }

                @Override
                public void onDragCancel() {
                    isDragging = false;
                    updateRotationState(true);
                    postAnnouncement();
                }
            };

    /**
     * Must run before rotation can start, because it creates the task that startRotation posts.
     */
    public void initBanner() {
        if (screenView != null) {
            screenView.setOnScreenChangeListener(this);
            screenView.setTouchListener(touchListener);
            screenView.setDurationShort(true);
        }
        rotationTask = new RotationTask();
    }

    public void setBannerList(BannerList list) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Screen views are reused by position, and a new one is inflated only where none exists.
        // Each view is then rebound to its banner. This needs screenView and indicator from
        // onFinishInflate.
        for (int i = 0; i < list.getList().size(); i++) {
            AllServiceBean.Banner banner = list.getList().get(i);
            View viewByPos = screenView.getScreenView(i);
            if (viewByPos == null) {
                // The cast requires the root of the unit layout to be a WebsiteG2CornerImageView.
                viewByPos = (WebsiteG2CornerImageView)
                        inflater.inflate(R.layout.main_support_banner_rotation_unit, this, false);
                screenView.addScreenView(viewByPos);
            }
            bindBannerView(i, viewByPos, banner);
        }
        // The indicator is hidden when there are zero banners or one.
        indicator.setVisibility(list.getList().size() > 1 ? View.VISIBLE : View.GONE);
        indicator.update(list.getList().size(), 0);
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    private void updateRotationState(boolean shouldRotate) {
        // A request that matches the current state is dropped. Otherwise the new state comes from
        // all three flags, so a request to rotate takes effect only when the view is attached,
        // resumed and not being dragged. For example, on attach before onResume, newState is
        // false, and nothing starts until onResume asks again.
        if (shouldRotate == isRotating) return;
        LogUtils.log("BannerRotationWidget", "==> checkRotationState = isResume:" + isResumed + " isAttachedToWindow:" + isAttachedToWindow + " isDragging:" + isDragging);
        boolean newState = isAttachedToWindow && isResumed && !isDragging;
        if (newState != isRotating) {
            isRotating = newState;
            applyRotationState(newState);
        }
    }

    @Override
    public void onChangeScreenStart(AdvertisingMutiScreenView view, int oldPosition, int newPosition) {
    }


    @Override
    public void onChangeScreenEnd(AdvertisingMutiScreenView view, int oldPosition, int newPosition) {
        indicator.update(oldPosition, newPosition);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        if (lifecycle != null) {
            // The observer is added on attach and removed on detach. A lifecycle set after
            // attaching is not observed until the next attach.
            lifecycle.addObserver(this);
        }
        updateRotationState(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        updateRotationState(false);
    }


    public SupportBannerRotationWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupportBannerRotationWidget(@NonNull Context context, @Nullable AttributeSet attrs,
                                       int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SupportBannerRotationWidget(@NonNull Context context, @Nullable AttributeSet attrs,
                                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        screenView = findViewById(R.id.rotation_mutiscreenview);
        indicator = findViewById(R.id.rotation_indicator);
        if(indicator != null){
            indicator.setActiveIndicator(
                    Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.main_home_banner_active)));
            indicator.setNomalIndicator(
                    Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.main_home_banner_normal)));
            indicator.setIndicatorPadding(context.getResources().getDimensionPixelSize(R.dimen.qb_px_4), 0, 0,  0);
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        isResumed = false;
        updateRotationState(false);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        isResumed = true;
        updateRotationState(true);
    }

    private class RotationTask implements Runnable {
        @Override
        public void run() {
            // With one screen or none, the task only reposts itself. It always reposts after 4000
            // ms, so once posted it keeps running until removeCallbacks stops it.
            if (screenView.getTotalScreen() > 1) {
                int nextPos = screenView.getCurrentSreen() + 1;
                screenView.scrollToScreen(nextPos);
            }
            handler.postDelayed(this, 4000L);
        }
    }

    private int wrapIndex(int index) {
        // Example with 3 children: -1 gives 2, 3 gives 0, and 1 stays 1. It counts the child views
        // of screenView, not getTotalScreen.
        int childCount = screenView.getChildCount();
        return index <= -1 ? childCount - 1 : (index >= childCount ? 0 : index);
    }

    private AccessibilityDelegate createAccessibilityDelegate(AllServiceBean.Banner banner) {
        return new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(@NonNull View host,
                                                       @NonNull AccessibilityEvent event) {
                switch (event.getEventType()) {
                    case AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED:
                        // Focus stops rotation and clearing focus restarts it. These paths bypass
                        // updateRotationState and leave isRotating unchanged.
                        isAccessibilityFocused = true;
                        stopRotation();
                        break;
                    case AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED:
                        isAccessibilityFocused = false;
                        startRotation();
                        break;
                }
                super.onInitializeAccessibilityEvent(host, event);
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The description is preferred, then the title. The class name is cleared only
                // when one of them is used.
                if (!StringUtils.isEmpty(banner.getMDescription())) {
                    info.setContentDescription(banner.getMDescription());
                    info.setClassName("");
                } else if (!StringUtils.isEmpty(banner.getMTitle())) {
                    info.setContentDescription(banner.getMTitle());
                    info.setClassName("");
                }
            }
        };
    }

    private void bindBannerView(int index, View view, AllServiceBean.Banner banner) {
        ImageView imageView = view.findViewById(R.id.rotation_mutiscreenview_image);
        ImageLoader.with(context).I(banner.getMIconUrl()).C0(R.drawable.ui_common_image_bg_for_gary)
                .i1(imageView);

        TouchFeedbackHelper.apply(imageView);
        imageView.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the banner's list position captured when the view was bound,
                        // and it is reported as pos.
                        UrlJumper.jump(context, banner.getMJumpLinkUrl());
                        HashMap<String, String> params = new HashMap<>();
                        params.put("banner_name", banner.getMTitle());
                        params.put("pos", String.valueOf(index));
                        EventReporter.report("008|025|01|009", EventReporter.TYPE_CLICK, params);
                    }
                });

        imageView.setAccessibilityDelegate(createAccessibilityDelegate(banner));
    }

    private void announceCurrentBanner() {
        if (screenView == null) return;

        int position = wrapIndex(screenView.getCurrentSreen());
        View fakeView = screenView.getScreenView(position);
        if (fakeView == null) return;

        // The hover-enter event is sent on the current screen view only when accessibility is
        // enabled.
        if (AccessAbilityUtils.INSTANCE.isAccessibilityEnabled(context)) {
            fakeView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        }
    }

    private void applyRotationState(boolean shouldRotate) {
        if (shouldRotate) {
            startRotation();
        } else {
            stopRotation();
        }
    }

    private void startRotation() {
        // Both start and stop return at once unless the host Activity requests portrait
        // orientation. The context must therefore be an Activity, or the cast throws.
        if (((Activity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
        }

        if (!isAccessibilityFocused) {
            // Removing any pending post first keeps only one rotation chain alive. Without it,
            // each start would add another chain, and banners would advance more often than every
            // 4 seconds.
            stopRotation();
            if (rotationTask != null) {
                handler.postDelayed(rotationTask, 4000);
            }
        }
    }

    private void stopRotation() {
        if (((Activity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
        }
        if (rotationTask != null) {
            handler.removeCallbacks(rotationTask);
        }
    }

    private void postAnnouncement() {
        handler.postDelayed(
                this::announceCurrentBanner,
                300);
    }
}
