/*
 * Shows the home page's flash-sale section: a horizontal list of sale items plus a countdown or an
 * "ended" tip in the header. bindFlashSale builds a fresh adapter for each bind and then calls
 * bindTimer. bindTimer works out the sale phase and the remaining time from the bean's server
 * time, and picks the short or the long timer view depending on whether it fits beside the title.
 * When a countdown finishes, the holder either switches to the ended tip or calls bindTimer again
 * for the next phase. The binder stops the visible timer when the item leaves the window and
 * recomputes it from the stored bean when the item comes back. Exposure events are sent once per
 * item while it stays in the visible range, and are recomputed when scrolling settles or when
 * updateExposure is called from outside.
 */
package com.vivo.website.unit.home;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.core.utils.LinkOpener;
import com.vivo.website.core.utils.LogUtils;
import com.vivo.website.core.utils.ScreenUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.flashsale.HomeFlashSaleAdapter;
import com.vivo.website.unit.home.flashsale.HomeFlashSaleItemViewBinder;
import com.vivo.website.widget.BaseCountDownTimerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import me.drakeet.multitype.ItemViewBinder;
import report.LinkBuilder;
import report.StatisticsReporter;

public class HomeItemViewFlashSaleViewBinder
    extends ItemViewBinder<HomeBean.FlashSaleBean, HomeItemViewFlashSaleViewBinder.HomeFlashSaleViewHolder> {
  /**
   * Both listeners are passed on to the holder on every bind.
   */
  private final HomeFlashSaleItemViewBinder.ItemListener itemBinder;
  private final HomeItemViewMoreViewBinder.MoreListener moreBinder;

  public HomeItemViewFlashSaleViewBinder(HomeFlashSaleItemViewBinder.ItemListener itemBinder, HomeItemViewMoreViewBinder.MoreListener moreBinder) {
    this.itemBinder = itemBinder;
    this.moreBinder = moreBinder;

  }

  public static class HomeFlashSaleViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    BaseCountDownTimerView longTimer;
    BaseCountDownTimerView shortTimer;
    TextView longTimerEnd;
    TextView shortTimerEnd;
    /**
     * Time left to the next phase boundary, in the unit of the bean's times, which getRealTime
     * combines with elapsedRealtime milliseconds.
     */
    private long downTime;
    /**
     * 0 means ended or cached data, 1 means not started and 2 means running, matching the labels
     * in the debug logs.
     */
    private int eventStatus = 0;
    private final BaseRecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    /**
     * List positions already reported; it lets updateExposure skip items that stay on screen.
     */
    private final HashSet<Integer> exposedPositions = new HashSet<>(30);
    private HomeFlashSaleAdapter adapter;
    /**
     * The bean from the last bindTimer call, kept so restartTimer can recompute the countdown.
     */
    private HomeBean.FlashSaleBean flashSaleBean;

    public HomeFlashSaleViewHolder(@NonNull View itemView) {
      super(itemView);
      context = itemView.getContext();
      shortTimer = itemView.findViewById(R.id.flash_sale_timer_short);
      longTimer = itemView.findViewById(R.id.flash_sale_timer_long);
      shortTimerEnd = itemView.findViewById(R.id.flash_sale_timer_end_short);
      longTimerEnd = itemView.findViewById(R.id.flash_sale_timer_end_long);
      recyclerView = itemView.findViewById(R.id.flash_sale_recyclerView);
      layoutManager = new LinearLayoutManager(context);
      layoutManager.setOrientation(RecyclerView.HORIZONTAL);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      // Exposure is recomputed only when a scroll comes to rest, not on every frame.
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                           @Override
                                                           public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                                             super.onScrollStateChanged(recyclerView, newState);
                                                             if (newState
                                                             == RecyclerView.SCROLL_STATE_IDLE) {
                                                               updateExposure(true);
                                                             }
                                                           }
                                                         }
      );
    }

    /**
     * Estimates the current server time as the server time at the response plus the elapsed time
     * since then, measured with the monotonic elapsedRealtime clock. Example: serverTime
     * 1,000,000, bootDuration 50,000 and elapsedRealtime now at 80,000 give 1,030,000. The -1
     * returned for cached data makes updateEventStatus hide every timer view.
     */
    private long getRealTime(long serverTime, long bootDuration) {
      // 1 means the home data came from the cache
      if (HomeAdapter.dataType == 1) {
        LogUtils.debug("HomeFlashSaleViewHolder", "getRealTime cache data");
        return -1;
      }
      long time = serverTime + (SystemClock.elapsedRealtime() - bootDuration);

      // A non-positive sum falls back to the device's wall clock.
      return time > 0 ? time : System.currentTimeMillis();
    }

    /**
     * Passes downTime and eventStatus to the view. The view's finish listener drives the move
     * between phases, so bindTimer must set both fields before calling this.
     */
    private void initCountDownTimerView(BaseCountDownTimerView timerView, HomeBean.FlashSaleBean timeBean) {
      if (timerView != null) {
        LogUtils.debug("HomeFlashSaleViewHolder", "initCountDownTimerView");
        timerView.setDownTime(downTime);
        timerView.setHeaderText(eventStatus);
        timerView.setStatus(eventStatus);
        timerView.setDownTimerListener(new BaseCountDownTimerView.DownTimerListener() {
          @Override
          public void onFinish() {
            LogUtils.debug("HomeFlashSaleViewHolder", "countDownTimer finish, mEventStatus=" + eventStatus);
            timerView.stop();
            // When a running sale's countdown reaches zero, the sale has ended, so the timer is
            // hidden and the ended tip is shown.
            if (eventStatus == 2) {
              eventStatus = 0;
              timerView.setVisibility(View.GONE);
              showTimeEndTip();
            } else {
              // When the countdown before the start finishes, bindTimer runs again; it now finds
              // status 2 and counts down to the end.
              bindTimer(timeBean);
            }
          }
        });
      }
    }

    /**
     * Measures a detached copy of the header with UNSPECIFIED specs to get the natural widths of
     * the title and the short ended tip. The tip fits if their sum is at most the screen width
     * minus three qb_px_20 margins. Example: with a 1080 px screen and a 40 px dimension, the
     * limit is 960, so widths of 500 and 400 fit.
     */
    private boolean canShowTimeEndShort() {
      View mainFlashSaleHeader = View.inflate(context,
          R.layout.main_flash_sale_header, null);
      final TextView mainFlashSaleTitle = mainFlashSaleHeader.findViewById(R.id.flash_sale_title);
      final TextView mainFlashSaleTimeEndShort =
          mainFlashSaleHeader.findViewById(R.id.flash_sale_timer_end_short);
      mainFlashSaleTitle.measure(View.MeasureSpec.makeMeasureSpec(0,
              View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      mainFlashSaleTimeEndShort.measure(View. MeasureSpec.makeMeasureSpec(0,
              View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      int maxWidth = ScreenUtils.getScreenWidth() - context.getResources()
          .getDimensionPixelSize(R.dimen.qb_px_20) * 3;
      LogUtils.debug("HomeFlashSaleViewHolder", "time-end--" +
          mainFlashSaleTitle.getMeasuredWidth() + "--"
          + mainFlashSaleTimeEndShort.getMeasuredWidth() + "--" + maxWidth);
      return mainFlashSaleTitle.getMeasuredWidth()
          + mainFlashSaleTimeEndShort.getMeasuredWidth() <= maxWidth;
    }

    /**
     * Uses the same measurement and limit as canShowTimeEndShort, but checks the short countdown
     * view against the title.
     */
    private boolean canShowShortTimer() {
      View mainFlashSaleHeader = View.inflate(context,
          R.layout.main_flash_sale_header, null);
      final TextView mainFlashSaleTitle = mainFlashSaleHeader.findViewById(R.id.flash_sale_title);
      final BaseCountDownTimerView countDownTimerViewShort =
          mainFlashSaleHeader.findViewById(R.id.flash_sale_timer_short);
      mainFlashSaleTitle.measure(View.MeasureSpec.makeMeasureSpec(0,
              View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      countDownTimerViewShort.measure(View.MeasureSpec.makeMeasureSpec(0,
              View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      int maxWidth = ScreenUtils.getScreenWidth() - context.getResources()
          .getDimensionPixelSize(R.dimen.qb_px_20) * 3;
      LogUtils.debug("HomeFlashSaleViewHolder", "timer-view--" +
          mainFlashSaleTitle.getMeasuredWidth() + "--"
          + countDownTimerViewShort.getMeasuredWidth() + "--" + maxWidth);
      return mainFlashSaleTitle.getMeasuredWidth()
          + countDownTimerViewShort.getMeasuredWidth() <= maxWidth;
    }

    /**
     * Returns true for any non-null item in range, so items of other types are marked as exposed
     * without sending an event. Returns false for a position past the data, so it can be tried
     * again later.
     */
    private boolean trackItemExposure(int position) {
      if (position >= adapter.getDataCount()) {
        return false;
      }
      BaseItemBean item = adapter.getItem(position);
      if (item == null) {
        return false;
      }
      if (item instanceof HomeBean.FlashSaleBean.FlashSaleItemBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", ((HomeBean.FlashSaleBean.FlashSaleItemBean)item).mFlashSaleTitle);
        StatisticsReporter.reportEvent("005|022|02|009",
            StatisticsReporter.TYPE_EXPOSURE, params);
      }
      return true;
    }

    /**
     * Checks the cases in order: cached data, before the start, before the end, then ended.
     * Example: from 1000, end 5000 and now 3000 give startDiff -2000 and endDiff 2000, so status
     * is 2 and downTime is 2000. An exact boundary such as startDiff 0 counts as the earlier
     * phase, with downTime 0.
     */
    private void updateEventStatus(HomeBean.FlashSaleBean bean) {
      long currentServerTime = getRealTime(bean.mFlashSaleServerTime, bean.mResponseBootDuration);
      long startDiff = bean.mFlashSaleFromTime - currentServerTime;
      long endDiff = bean.mFlashSaleEndTime - currentServerTime;
      if (currentServerTime <= 0) {
        LogUtils.debug("HomeFlashSaleViewHolder", "setEventStatus, cache data, EVENT_END");
        eventStatus = 0;
        // Unlike the ended branch below, cached data also hides both ended tips, so the header
        // shows neither a countdown nor a tip.
        shortTimer.setVisibility(View.GONE);
        longTimer.setVisibility(View.GONE);
        shortTimerEnd.setVisibility(View.GONE);
        longTimerEnd.setVisibility(View.GONE);
      } else if (startDiff >= 0) {
        LogUtils.debug("HomeFlashSaleViewHolder", "setEventStatus, EVENT_NOT_START");
        downTime = startDiff;
        eventStatus = 1;
        shortTimer.setHeaderText(1);
        longTimer.setHeaderText(eventStatus);
        shortTimer.setVisibility(View.VISIBLE);
        longTimer.setVisibility(View.VISIBLE);
        shortTimerEnd.setVisibility(View.GONE);
        longTimerEnd.setVisibility(View.GONE);
      } else if (endDiff >= 0) {
        LogUtils.debug("HomeFlashSaleViewHolder", "setEventStatus, EVENT_START");
        downTime = endDiff;
        eventStatus = 2;
        shortTimer.setHeaderText(2);
        longTimer.setHeaderText(eventStatus);
        shortTimer.setVisibility(View.VISIBLE);
        longTimer.setVisibility(View.VISIBLE);
        shortTimerEnd.setVisibility(View.GONE);
        longTimerEnd.setVisibility(View.GONE);
      } else {
        LogUtils.debug("HomeFlashSaleViewHolder", "setEventStatus, EVENT_END");
        eventStatus = 0;
        shortTimer.setVisibility(View.GONE);
        longTimer.setVisibility(View.GONE);
        showTimeEndTip();
      }
    }

    /**
     * Stores the bean first, so restartTimer can later reuse it even when the sale has ended.
     */
    private void bindTimer(HomeBean.FlashSaleBean bean) {
      LogUtils.debug("HomeFlashSaleViewHolder", "setEventTimer");
      this.flashSaleBean = bean;
      updateEventStatus(bean);
      LogUtils.debug("HomeFlashSaleViewHolder", "setEventTimer, mEventStatus=" + eventStatus);
      // For status 0, updateEventStatus has already set the visibilities, and no countdown is
      // configured.
      if (eventStatus == 0) {
        return;
      }
      // use the short timer only if it fits beside the title
      if (canShowShortTimer()) {
        LogUtils.debug("HomeFlashSaleViewHolder", "setEventTimer short");
        initCountDownTimerView(shortTimer, bean);
        shortTimer.setVisibility(View.VISIBLE);
        longTimer.setVisibility(View.GONE);
      } else {
        LogUtils.debug("HomeFlashSaleViewHolder", "setEventTimer long");
        initCountDownTimerView(longTimer, bean);
        shortTimer.setVisibility(View.GONE);
        longTimer.setVisibility(View.VISIBLE);
      }
    }

    /**
     * Prefers the short tip and falls back to the long one when the title plus the short tip are
     * too wide.
     */
    private void showTimeEndTip() {
      if (canShowTimeEndShort()) {
        LogUtils.debug("HomeFlashSaleViewHolder", "showTimeEndTip short");
        shortTimerEnd.setVisibility(View.VISIBLE);
        longTimerEnd.setVisibility(View.GONE);
      } else {
        LogUtils.debug("HomeFlashSaleViewHolder", "showTimeEndTip long");
        shortTimerEnd.setVisibility(View.GONE);
        longTimerEnd.setVisibility(View.VISIBLE);
      }
    }

    /**
     * A null or empty item list changes nothing, so the previous adapter and timer stay in place.
     * Otherwise a new adapter is created for each bind, with a more-listener that opens the bean's
     * more link, forwards the click to the outer listener and reports a click event.
     */
    protected void bindFlashSale(HomeBean.FlashSaleBean bean,
                                 HomeFlashSaleItemViewBinder.ItemListener itemListener,
                                 HomeItemViewMoreViewBinder.MoreListener moreListener) {
      if (bean != null && bean.mFlashSaleItemBeans != null &&
          bean.mFlashSaleItemBeans.size() > 0) {
        adapter = new HomeFlashSaleAdapter(recyclerView, itemListener, new HomeItemViewMoreViewBinder.MoreListener() {
          @Override
          public void onExpand() {
            //do nothing
          }

          @Override
          public void onCollapse() {
            //do nothing
          }

          @Override
          public void onMoreClick() {
            // The link is built from the bean captured at bind time, not from whatever bean is
            // bound later.
            String link = LinkBuilder.buildLink(bean.mMoreFlashSaleLink, "", "homepage", "flashdeals");
            LinkOpener.open(getContext(HomeFlashSaleViewHolder.this), link);
            if (moreListener != null) {
              moreListener.onMoreClick();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("title", "more");
            params.put("sku_id", "");
            StatisticsReporter.reportEvent("005|022|01|009", StatisticsReporter.TYPE_CLICK, params);
          }
        });

        // The adapter is attached before its data is set, and the timer is bound last.
        recyclerView.setAdapter(adapter);
        adapter.setData(bean.mFlashSaleItemBeans);
        bindTimer(bean);
      }
    }

    /**
     * With isScroll true, positions still in the visible range are kept so they are not reported
     * twice; with false, every visible item is reported again. Example: exposed {0,1,2} and
     * visible 2..4 after a scroll drop 0 and 1 and report 3 and 4, leaving {2,3,4}.
     */
    public void updateExposure(boolean isScroll) {
      if (recyclerView == null || layoutManager == null || adapter == null) {
        return;
      }
      int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
      int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
      Iterator<Integer> iterator = exposedPositions.iterator();
      while (iterator.hasNext()) {
        Integer position = iterator.next();
        if (isScroll) {
          if (position < firstCompletelyVisibleItemPosition ||
              position > lastCompletelyVisibleItemPosition) {
            iterator.remove();
          }
        } else {
          // A call that is not from scrolling clears every recorded position, so the loop below
          // reports all visible items again.
          iterator.remove();
        }
      }
      // Positions are added only when trackItemExposure succeeds, so items that were not reported
      // are tried again on the next call.
      for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition;
           i++) {
        if (!exposedPositions.contains(i)) {
          if (trackItemExposure(i)) {
            exposedPositions.add(i);
          }
        }
      }
    }

    /**
     * Recomputes the phase and remaining time from the stored bean, so time that passed while the
     * timer was stopped is accounted for through getRealTime.
     */
    public void restartTimer() {
      if (flashSaleBean != null) {
        bindTimer(flashSaleBean);
        LogUtils.debug("HomeFlashSaleViewHolder", "reStartTimer");
      }
    }

    /**
     * isHidden true stops the countdown; false rebuilds it from the stored bean.
     */
    public void refreshTimer(boolean isHidden) {
      LogUtils.debug("HomeFlashSaleViewHolder", "refreshTimer=" + isHidden);
      if (isHidden) {
        stopTimer();
      } else {
        restartTimer();
      }
    }

    /**
     * Stops only the timer views that are currently visible.
     */
    public void stopTimer() {
      if (shortTimer != null && shortTimer.getVisibility() == View.VISIBLE) {
        shortTimer.stop();
        LogUtils.debug("HomeFlashSaleViewHolder", "stopTimer");
      }
      if (longTimer != null && longTimer.getVisibility() == View.VISIBLE) {
        longTimer.stop();
        LogUtils.debug("HomeFlashSaleViewHolder", "stopTimer");
      }
    }

    /**
     * Replaces the stored bean with the given one and rebinds; a null bean is ignored.
     */
    public void updateTimer(HomeBean.FlashSaleBean bean) {
      if (bean != null) {
        bindTimer(bean);
        LogUtils.debug("HomeFlashSaleViewHolder", "updateTimer");
      }
    }

    static Context getContext(HomeItemViewFlashSaleViewBinder.HomeFlashSaleViewHolder homeExploreViewHolder) {
      return homeExploreViewHolder.context;
    }

    /**
     * Static accessors that let other code read or change the holder's phase without touching the
     * views.
     */
    static int getEventStatus(HomeItemViewFlashSaleViewBinder.HomeFlashSaleViewHolder homeFlashSaleViewHolder) {
      return homeFlashSaleViewHolder.eventStatus;
    }

    /**
     * Changes only the stored phase; the timer views keep their current state until the next
     * bindTimer.
     */
    static void setEventStatus(HomeItemViewFlashSaleViewBinder.HomeFlashSaleViewHolder homeFlashSaleViewHolder, int i) {
      homeFlashSaleViewHolder.eventStatus = i;
    }

    static void bindTimerOf(HomeItemViewFlashSaleViewBinder.HomeFlashSaleViewHolder homeFlashSaleViewHolder, HomeBean.FlashSaleBean timeBean) {
      homeFlashSaleViewHolder.bindTimer(timeBean);
    }

    static void showTimeEndTipOf(HomeItemViewFlashSaleViewBinder.HomeFlashSaleViewHolder homeFlashSaleViewHolder) {
      homeFlashSaleViewHolder.showTimeEndTip();
    }
  }

  /**
   * Passes the binder's stored listeners into every bind.
   */
  @Override
  protected void onBindViewHolder(@NonNull HomeItemViewFlashSaleViewBinder.HomeFlashSaleViewHolder holder, @NonNull HomeBean.FlashSaleBean item) {
    holder.bindFlashSale(item, itemBinder, moreBinder);
  }

  @NonNull
  @Override
  protected HomeItemViewFlashSaleViewBinder.HomeFlashSaleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // attachToParent is false because the RecyclerView adds the item view to the parent itself.
    final View view = inflater.inflate(R.layout.main_list_item_home_flash_sale, parent, false);
    return new HomeFlashSaleViewHolder(view);
  }

  @Override
  protected void onViewAttachedToWindow(@NonNull HomeItemViewFlashSaleViewBinder.HomeFlashSaleViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    // Coming back on screen recomputes the countdown so it matches the current time.
    holder.refreshTimer(false);
  }

  @Override
  protected void onViewDetachedFromWindow(@NonNull HomeItemViewFlashSaleViewBinder.HomeFlashSaleViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    // Leaving the window stops the visible countdown; the stored bean is kept for the restart on
    // attach.
    holder.refreshTimer(true);
  }
}
