/*
 * Binds the home page flash sale floor: a title with an optional "see more" entry, a horizontal
 * list of sale items, and a countdown to the sale's start or end. bind builds a fresh
 * HomeFlashSaleAdapter per floor and then runs setEventTimer. setEventTimer calls
 * updateEventStatus, which uses server time corrected by elapsed boot time to pick one of three
 * states, and then starts the countdown if the sale has not ended. When the view is attached or
 * detached, the holder's timer is restarted or stopped. Once scrolling settles, item exposure
 * reports are sent for newly visible positions.
 */
package com.vivo.website.unit.home.flashsale;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stats.ReportFacade;
import app.stats.UtmUrlBuilder;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.HomeAdapter;
import com.vivo.website.unit.home.HomeItemViewMoreViewBinder;
import com.vivo.website.widget.BaseCountDownTimerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import me.drakeet.multitype.ItemViewBinder;

public class HomeFlashSaleFloorViewBinder
        extends ItemViewBinder<FlashSaleFloorBean, HomeFlashSaleFloorViewBinder.HomeFlashSaleViewHolder> {
    /**
     * Both listeners are passed to every holder on bind; the item listener goes to the per-floor
     * adapter, and the more listener is used by both "see more" paths.
     */
    private final HomeFlashSaleItemViewBinder.FlashSaleClickListener itemListener;
    private final HomeItemViewMoreViewBinder.ClickListener moreListener;

    public HomeFlashSaleFloorViewBinder(HomeFlashSaleItemViewBinder.FlashSaleClickListener itemListener,
                                        HomeItemViewMoreViewBinder.ClickListener moreListener) {
        this.itemListener = itemListener;
        this.moreListener = moreListener;
    }

    @Override
    @NonNull
    protected HomeFlashSaleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.main_list_item_home_flash_sale, parent, false);
        return new HomeFlashSaleViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeFlashSaleViewHolder holder, @NonNull FlashSaleFloorBean item) {
        holder.bind(item, itemListener, moreListener);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull HomeFlashSaleViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        holder.refreshTimer(false);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull HomeFlashSaleViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        holder.refreshTimer(true);
    }

    public static class HomeFlashSaleViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        ConstraintLayout rootLayout;
        LinearLayout seeMoreWrapper;

        ConstraintLayout contentLayout;
        ImageView timeIcon;
        BaseCountDownTimerView timer;
        TextView timerEndText;
        private final BaseRecyclerView recyclerView;
        private final LinearLayoutManager layoutManager;

        private HomeFlashSaleAdapter adapter;
        private FlashSaleFloorBean floorBean;

        /**
         * Holds the list positions already reported as exposed, so a position that stays visible
         * is not reported twice.
         */
        private final HashSet<Integer> exposedPositions = new HashSet<Integer>(30);
        /**
         * Set by updateEventStatus to the milliseconds left until the start or the end, and read
         * by initCountDownTimer.
         */
        private long countDownMillis;
        // 0: ended, 1: not started, 2: started
        private int eventStatus = 0;

        public HomeFlashSaleViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            rootLayout = itemView.findViewById(R.id.cl_home_flash_sale_floor);
            TextView seeMoreTv;
            TextView titleTv = (TextView) itemView.findViewById(R.id.home_floor_title);
            titleTv.setText(R.string.main_flash_sale_title);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                titleTv.setAccessibilityHeading(true);
            }
            seeMoreWrapper = (LinearLayout) itemView.findViewById(R.id.home_floor_title_see_more_wrapper);
            seeMoreTv = (TextView) itemView.findViewById(R.id.home_floor_title_see_more);
            AccessAbilityUtils.INSTANCE.setAccessibilityDescription(seeMoreWrapper, seeMoreTv.getText());

            contentLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_flash_sale_content);
            timeIcon = itemView.findViewById(R.id.iv_flash_sale_time_icon);

            timer = itemView.findViewById(R.id.flash_sale_timer);
            timerEndText = (TextView) itemView.findViewById(R.id.flash_sale_timer_end);
            recyclerView = (BaseRecyclerView) itemView.findViewById(R.id.flash_sale_recyclerView);

             layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Reporting only when scrolling settles, while keeping records for
                        // positions still visible, avoids a report for every frame of a fling.
                        refreshExposure(true);
                    }
                }
            });
        }

        /**
         * Returns -1 when HomeAdapter.lastSaleIndex is 1, which makes updateEventStatus hide the
         * whole timer area. Otherwise the server time is moved forward by the boot time elapsed
         * since the response; for example, server time 1,000,000 with boot duration 5,000 and now
         * 8,000 gives 1,003,000. A result of 0 or less falls back to the device clock, so only the
         * early return yields a non-positive value.
         */
        private long getRealTime(long time, long bootDuration) {
            if (HomeAdapter.lastSaleIndex == 1) {
                WebSiteLog.info("HomeFlashSaleViewHolder", "getRealTime cache data");
                return -1;
            }

            long realTime = time + (SystemClock.elapsedRealtime() - bootDuration);
            if (realTime <= 0) {
                //-1 && 0 Handle the exception scenario and use devicetime.
                realTime = System.currentTimeMillis();
            }
            return realTime;
        }

        /**
         * A new finish listener is set on every call. When a running sale (state 2) finishes, the
         * floor switches to the ended text. When the wait for the start (state 1) finishes,
         * setEventTimer recomputes the state, which normally moves the floor into the running
         * state with the time left until the end.
         */
        private void initCountDownTimer(BaseCountDownTimerView timer, FlashSaleFloorBean floorBean) {

            if (timer == null) {
                return;
            }
            WebSiteLog.info("HomeFlashSaleViewHolder", "initCountDownTimerView");
            timer.setDownTime(countDownMillis);
            timer.updateView(eventStatus);

            timer.startCountDown(eventStatus);
            timer.setDownTimerListener(new BaseCountDownTimerView.CountDownListener() {
                @Override
                public void onFinish() {
                    WebSiteLog.info("HomeFlashSaleViewHolder", "countDownTimer finish, mEventStatus="+ eventStatus);
                    timer.cancelTimer();
                    if (eventStatus == 2) {
                        eventStatus = 0;

                        timeIcon.setVisibility(View.GONE);
                        timer.setVisibility(View.GONE);
                        timerEndText.setVisibility(View.VISIBLE);
                    } else {
                        setEventTimer(floorBean);
                    }
                }
            });
        }

        private void onSeeMoreClick(FlashSaleFloorBean floorBean,
                                    HomeItemViewMoreViewBinder.ClickListener listener, View v) {
            openMoreFlashSale(floorBean, listener);
        }

        private void onAdapterMoreClick(FlashSaleFloorBean floorBean,
                                        HomeItemViewMoreViewBinder.ClickListener listener) {
            openMoreFlashSale(floorBean, listener);
        }

        /**
         * Both the header's "see more" and the adapter's more item land here. The link gets
         * campaign parameters, the external listener is notified, and a click is reported with
         * module "3".
         */
        private void openMoreFlashSale(FlashSaleFloorBean floorBean,
                                       HomeItemViewMoreViewBinder.ClickListener listener) {
            String deeplink = UtmUrlBuilder.buildCidUrl(floorBean.mMoreFlashSaleLink, "",
                    "homepage", "flashdeals");
            DeeplinkUtils.jumpToDeepLink(context, deeplink);

            if (listener != null) {
                listener.onViewMoreClick();
            }

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("module", "3");
            ReportFacade.reportAsync("005|034|01|009", ReportFacade.sSecondStatus, map);
        }

        protected void bind(FlashSaleFloorBean floorBean,
                            HomeFlashSaleItemViewBinder.FlashSaleClickListener flashSaleClickListener,
                            HomeItemViewMoreViewBinder.ClickListener moreClickListener) {
            // A null bean leaves the holder showing whatever it was bound to before.
            if (floorBean == null) {
                return;
            }

            // An empty item list hides the floor and cancels the countdown, so a recycled holder
            // shows nothing from its previous data.
            if (floorBean.mFlashSaleItemBeans == null || floorBean.mFlashSaleItemBeans.size() <= 0) {
                this.floorBean = null;
                timer.cancelTimer();
                rootLayout.setVisibility(View.GONE);
                return;
            }
            rootLayout.setVisibility(View.VISIBLE);

            // 显示 查看更多 入口
            if (!StringUtils.isEmpty(floorBean.mMoreFlashSaleLink)) {
                seeMoreWrapper.setVisibility(View.VISIBLE);
            } else {
                seeMoreWrapper.setVisibility(View.GONE);
            }

            // The click listener is replaced on every bind so that it captures this floor's bean.
            seeMoreWrapper.setOnClickListener((v) -> onSeeMoreClick(floorBean, moreClickListener, v));
            ViewUtils.setTouchFeedback(seeMoreWrapper);

            // Each bind creates a new adapter, and refreshExposure and trackItemExposure read
            // items from whichever adapter was created most recently.
            adapter = new HomeFlashSaleAdapter(recyclerView, flashSaleClickListener,
                    () -> onAdapterMoreClick(floorBean, moreClickListener));
            recyclerView.setAdapter(adapter);
            adapter.setItems(floorBean.mFlashSaleItemBeans);

            setEventTimer(floorBean);
        }

        /**
         * Stores the bean so that restartTimer can reuse it. When the state comes out as ended
         * (0), no countdown is started and the views keep the visibility set by updateEventStatus.
         */
        private void setEventTimer(FlashSaleFloorBean floorBean) {
                WebSiteLog.info("HomeFlashSaleViewHolder", "setEventTimer");
                this.floorBean = floorBean;
                updateEventStatus(floorBean);
                WebSiteLog.info("HomeFlashSaleViewHolder", "setEventTimer, mEventStatus="+ eventStatus);
                if (eventStatus != 0) {
                    initCountDownTimer(timer, floorBean);
                    timer.setVisibility(View.VISIBLE);
                }
        }

        /**
         * The checks run in order, and the non-positive time check has to come first because a -1
         * time would make both remainders large and positive. For example, with start 10,000, end
         * 20,000 and time 12,000, the time left until the start is -2,000, so the floor becomes
         * state 2 with an 8,000 ms countdown. A time exactly at the start gives state 1 with a
         * zero countdown.
         */
        private void updateEventStatus(FlashSaleFloorBean floorBean) {
            long startTime = floorBean.mFlashSaleFromTime;
            long endTime = floorBean.mFlashSaleEndTime;
            long realTime = getRealTime(floorBean.mFlashSaleServerTime, floorBean.mResponseBootDuration);
            long remainTillStart = startTime - realTime;
            long remainTillEnd = endTime - realTime;
            if (realTime <= 0) {
                WebSiteLog.info("HomeFlashSaleViewHolder", "setEventStatus, cache data, EVENT_END");
                eventStatus = 0;

                timeIcon.setVisibility(View.GONE);
                timer.setVisibility(View.GONE);
                timerEndText.setVisibility(View.GONE);
            } else if (remainTillStart >= 0) {
                WebSiteLog.info("HomeFlashSaleViewHolder", "setEventStatus, EVENT_NOT_START");
                countDownMillis = remainTillStart;
                eventStatus = 1;

                timeIcon.setVisibility(View.VISIBLE);
                timer.updateView(eventStatus);
                timer.setVisibility(View.VISIBLE);
                timerEndText.setVisibility(View.GONE);
            } else if (remainTillEnd >= 0) {
                WebSiteLog.info("HomeFlashSaleViewHolder", "setEventStatus, EVENT_START");
                countDownMillis = remainTillEnd;
                eventStatus = 2;

                timeIcon.setVisibility(View.VISIBLE);
                timer.updateView(eventStatus);
                timer.setVisibility(View.VISIBLE);
                timerEndText.setVisibility(View.GONE);
            } else {
                WebSiteLog.info("HomeFlashSaleViewHolder", "setEventStatus, EVENT_END");
                eventStatus = 0;

                timeIcon.setVisibility(View.GONE);
                timer.setVisibility(View.GONE);
                timerEndText.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 曝光埋点
         * @param visableOnly true 保留可见部分的曝光记录
         *                    false 清空曝光记录, 重新曝光所有可见项
         */
        public void refreshExposure(boolean visableOnly) {
            if (recyclerView == null || layoutManager == null || adapter == null) {
                return;
            }

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            // remove
            Iterator<Integer> iterator = exposedPositions.iterator();
            while (iterator.hasNext()) {
                Integer i = iterator.next();
                if (visableOnly) {
                    if (i >= firstVisibleItemPosition && i <= lastVisibleItemPosition) {
                        continue;
                    }
                    iterator.remove();
                } else {
                    iterator.remove();
                }
            }

            // add and exposure
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                // 已曝光
                if (exposedPositions.contains(i)) {
                    continue;
                }
                // 无效条目
                boolean visable = trackItemExposure(i);
                if (!visable) {
                    continue;
                }
                exposedPositions.add(i);
            }
        }

        /**
         * Returns true for any valid item, including the more item, so that item's position is
         * recorded even though only flash sale entries are reported.
         */
        private boolean trackItemExposure(int position) {
            if (position >= adapter.size()) {
                return false;
            }

            BaseItemBean itemBean = adapter.getItem(position);
            if (itemBean == null) {
                return false;
            }

            if (itemBean instanceof FlashSaleFloorBean.FlashSaleItemBean) {
                FlashSaleFloorBean.FlashSaleItemBean bean =  (FlashSaleFloorBean.FlashSaleItemBean) itemBean;

                HashMap<String, String> map = new HashMap<String, String>();
                // title
                map.put("title", bean.mFlashSaleTitle);
                // commodityType
                map.put("commodityType", String.valueOf(bean.mCommodityType));
                // position
                map.put("position", String.valueOf(bean.mPos));
                // skuId
                map.put("sku_id", String.valueOf(bean.mSkuId));

                ReportFacade.reportAsync("005|022|02|009", ReportFacade.sFirstStatus, map);
            }

            return true;
        }

        /**
         * Restarts the timer from the last bound floor data.
         */
        public void restartTimer() {
            if (floorBean != null) {
                setEventTimer(floorBean);
                WebSiteLog.info("HomeFlashSaleViewHolder", "reStartTimer");
            }
        }

        /**
         * Unlike restartTimer, this uses the given bean, and setEventTimer also stores it as the
         * holder's current floor.
         */
        public void updateTimer(FlashSaleFloorBean floorBean) {
            if (floorBean != null) {
                setEventTimer(floorBean);
                WebSiteLog.info("HomeFlashSaleViewHolder", "updateTimer");
            }
        }

        public void stopTimer() {
            // A timer that is hidden, for example in the ended state, is not cancelled here.
            if (timer != null && timer.getVisibility() == View.VISIBLE) {
                timer.cancelTimer();
                WebSiteLog.info("HomeFlashSaleViewHolder", "stopTimer");
            }
        }

        /**
         * Refresh the Timer.
         * @param isStop true - stop the timer.<br>
         * false - restart the timer.
         */
        public void refreshTimer(boolean isStop) {
            WebSiteLog.info("HomeFlashSaleViewHolder", "refreshTimer="+ isStop);
            if (isStop) {
                stopTimer();
            } else {
                restartTimer();
            }
        }
    }
}
