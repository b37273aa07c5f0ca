/*
 * Auto-advancing carousel of two or three fixed promo cards, built on an AdvertisingMutiScreenView
 * with a BBKCountIndicator. onFinishInflate finds both views and fills the cards. initController
 * must then be called to hook up the listeners and create the rotate task and the three-minute
 * countdown; until then start and stop do nothing, because those are null. Resume, touch release
 * and loss of accessibility focus restart the 4-second step, while pause, touch down,
 * accessibility focus and the countdown's end stop it. Starting and stopping act only while the
 * host activity's requested orientation is portrait.
 */
package com.vivo.website.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.AdvertisingMutiScreenView;
import com.vivo.website.core.widget.BBKCountIndicator;
import com.vivo.website.module.main.R;

import java.util.Objects;

public class ActiveRotationWidget extends RelativeLayout implements AdvertisingMutiScreenView.OnScreenChangeListener,
    DefaultLifecycleObserver {
  private Context context;
  private AdvertisingMutiScreenView screenView;
  private BBKCountIndicator indicator;
  /**
   * Bound to the main looper, so every rotation step and its snapToScreen call run on the UI
   * thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * True while a card holds accessibility focus; onScreenChanged reads it to decide whether to
   * re-announce the card that was left.
   */
  private boolean focused = false;
  private RotateTask rotateTask;
  private CountDownTimer countDownTimer;
  /**
   * Width cap in pixels applied in onMeasure; 0 or less means no cap.
   */
  private int maxWidth = 0;

  /**
   * Advances one screen per run and reposts itself every 4000 ms, so a single posted instance
   * keeps the carousel moving until removeCallbacks drops it.
   */
  private class RotateTask implements Runnable {
    @Override
    public void run() {
      // With one card or none there is nothing to advance to, but the task still reposts itself,
      // keeping the loop alive.
      if (screenView.getTotalScreen() > 1) {
        // Asks for the next index; what happens past the last screen is decided by snapToScreen.
        int screen = screenView.getCurrentSreen() + 1;
        screenView.snapToScreen(screen);
      }
      handler.postDelayed(this, 4000);
    }
  }

  /**
   * Pauses auto-rotation while a finger is down; release or cancel restarts it with a full
   * 4-second delay and a fresh countdown.
   */
  private final AdvertisingMutiScreenView.TouchListener touchListener = new AdvertisingMutiScreenView.TouchListener() {
    @Override
    public void onTouchDown() {
      stopRotation();
    }

    @Override
    public void onTouchUp() {
      startRotation();
    }

    @Override
    public void onTouchCancel() {
      startRotation();
    }
  };

  public ActiveRotationWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ActiveRotationWidget(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public ActiveRotationWidget(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
  }

  /**
   * Must run after inflation so screenView is set; without this call rotateTask and countDownTimer
   * stay null and startRotation posts nothing.
   */
  public void initController() {
    if (screenView != null) {
      screenView.setScreenChangeListener(this);
      screenView.setTouchListener(touchListener);
      screenView.setDurationShort(true);
    }
    rotateTask = new RotateTask();
    // Runs for 180000 ms (3 minutes) and ticks every 4000 ms, but the ticks do nothing; only
    // onFinish matters, ending auto-rotation three minutes after the last start.
    countDownTimer = new CountDownTimer(180000, 4000) {
      @Override
      public void onFinish() {
        stopRotation();
      }

      @Override
      public void onTick(long millisUntilFinished) {
      }
    };
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    screenView = findViewById(R.id.active_rotation_mutiscreenview);
    indicator = findViewById(R.id.active_rotation_indicator);
    if (indicator != null) {
      // requireNonNull makes a missing indicator drawable fail here during inflation rather than
      // later inside the indicator.
      indicator.setActiveIndicator(Objects.requireNonNull(
          ContextCompat.getDrawable(context, R.drawable.main_active_checked_icon)));
      indicator.setNomalIndicator(Objects.requireNonNull(
          ContextCompat.getDrawable(context, R.drawable.main_active_check_icon)));
      indicator.setIndicatorMargin(context.getResources().getDimensionPixelSize(R.dimen.qb_px_9), 0, 0, 0);
    }
    initRotationUnits();
  }

  /**
   * Builds the cards: two (product, service) when BrandUtils.isGdprApp() returns true, otherwise
   * three (card, product, service). A screen that already exists at an index is reused and only
   * rebound, so running this again does not add duplicate cards.
   */
  private void initRotationUnits() {
    int count;
    if (BrandUtils.isGdprApp()) {
      count = 2;
    } else {
      count = 3;
    }
    LayoutInflater inflater = LayoutInflater.from(context);
    for (int i = 0; i < count; i++) {
      View item = screenView.getScreenAt(i);
      if (item == null) {
        item = (LinearLayout) inflater.inflate(R.layout.main_active_rotation_unit, this, false);
        screenView.addScreen(item);
      }
      if (count == 3) {
        switch (i) {
          case 0:
            bindRotationItem(item, R.drawable.main_active_card_rotation,
                R.string.main_branotro_card_title_new, R.string.main_active_card_content);
            break;
          case 1:
            bindRotationItem(item, R.drawable.main_active_product_rotation,
                R.string.main_active_product_title,
                R.string.main_active_product_content);
            break;
          case 2:
            bindRotationItem(item, R.drawable.main_active_service_rotation,
                R.string.main_active_service_title,
                R.string.main_active_service_content);
            break;
          default:
            break;
        }
      } else {
        switch (i) {
          case 0:
            bindRotationItem(item, R.drawable.main_active_product_rotation,
                R.string.main_active_product_title,
                R.string.main_active_product_content);
            break;
          case 1:
            bindRotationItem(item, R.drawable.main_active_service_rotation,
                R.string.main_active_service_title,
                R.string.main_active_service_content);
            break;
          default:
            break;
        }
      }
      // Each card gets a delegate that pauses rotation when an accessibility service focuses it
      // and resumes rotation when that focus clears.
      ViewCompat.setAccessibilityDelegate(item, new AccessibilityDelegateCompat() {
        @Override
        public void onInitializeAccessibilityEvent(@NonNull View host,
            @NonNull AccessibilityEvent event) {
          if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            WebSiteLog.info("ActiveRotationWidget",
                "setAccessibilityDelegate,onInitializeAccessibilityEvent,has focus");
            stopRotation();
            focused = true;
          } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
            WebSiteLog.info("ActiveRotationWidget",
                "setAccessibilityDelegate,onInitializeAccessibilityEvent,loss focus");
            startRotation();
            focused = false;
          }
          super.onInitializeAccessibilityEvent(host, event);
        }
      });
    }
    indicator.updateIndicator(count, 0);
  }

  /**
   * Loads the image through Glide with a grey placeholder until it arrives, then sets the title
   * and content text; the item must contain all three rotation_mutiscreenview ids.
   */
  private void bindRotationItem(View item, int imageRes, int titleRes, int contentRes) {
    ImageView iv = item.findViewById(R.id.rotation_mutiscreenview_image);
    GlideUtils.getRequestManager(context).load(imageRes)
        .placeholder(R.drawable.ui_common_image_bg_for_gary).into(iv);
    ((TextView) item.findViewById(R.id.rotation_mutiscreenview_title)).setText(titleRes);
    ((TextView) item.findViewById(R.id.rotation_mutiscreenview_content)).setText(contentRes);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Caps the width but keeps the parent's measure mode. For example, a 1200 px EXACTLY spec with
    // maxWidth 900 becomes 900 px EXACTLY, while an 800 px spec stays 800.
    if (maxWidth > 0) {
      int mode = MeasureSpec.getMode(widthMeasureSpec);
      int size = MeasureSpec.getSize(widthMeasureSpec);
      int width = Math.min(size, maxWidth);
      super.onMeasure(MeasureSpec.makeMeasureSpec(width, mode), heightMeasureSpec);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * Takes effect at the next measure pass; this setter does not call requestLayout itself.
   */
  public void setMaxWidth(int maxWidth) {
    this.maxWidth = maxWidth;
  }

  /**
   * Clears any pending step and timer first, so repeated starts never queue two rotation loops. It
   * then waits 4000 ms before the first step and restarts the 3-minute countdown, all only when
   * the requested orientation is portrait.
   */
  private void startRotation() {
    Activity activity = (Activity) this.context;
    int orientation = activity.getRequestedOrientation();
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
      stopRotation();
      if (rotateTask != null) {
        handler.postDelayed(rotateTask, 4000);
      }
      if (countDownTimer != null) {
        countDownTimer.start();
      }
    }
  }

  /**
   * Removes the pending step and cancels the countdown; like startRotation, it acts only in
   * portrait.
   */
  private void stopRotation() {
    Activity activity = (Activity) this.context;
    int orientation = activity.getRequestedOrientation();
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
      if (rotateTask != null) {
        handler.removeCallbacks(rotateTask);
      }
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
    }
  }

  /**
   * Resume starts rotation and pause stops it, following whichever LifecycleOwner this observer is
   * registered with.
   */
  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    startRotation();
  }

  @Override
  public void onPause(@NonNull LifecycleOwner owner) {
    stopRotation();
  }

  @Override
  public void onScreenChanging(AdvertisingMutiScreenView screenView, int currentScreen, int previousScreen) {

  }

  /**
   * Keeps the indicator in step with the carousel. When a card had accessibility focus,
   * accessibility is enabled and the carousel moved forward, it sends a hover-enter event from the
   * previous card after 100 ms; for example, a move from 0 to 1 while focused targets card 0.
   */
  @Override
  public void onScreenChanged(AdvertisingMutiScreenView screenView, int currentScreen, int previousScreen) {
    indicator.updateIndicator(currentScreen, previousScreen);
    if (focused && previousScreen < currentScreen) {
      if (AccessAbilityUtils.Companion.isAccessibilityEnabled(context)) {
        View focusView = screenView.getScreenAt(previousScreen);
        if (focusView != null) {
          focusView.postDelayed(() -> announceFocus(focusView), 100);
        }
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cleans up without the portrait check, so a detached widget leaves no queued step and no
    // running countdown.
    if (rotateTask != null) {
      handler.removeCallbacks(rotateTask);
    }
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  private static void announceFocus(View focusView) {
    WebSiteLog.info("ActiveRotationWidget", "run: sendAccessibilityEvent view");
    focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
  }
}
