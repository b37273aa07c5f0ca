/*
 * Binds promotion entries to cards showing a picture, a title and a countdown kept against server
 * time. bindData fills the views and calls setEventTimer. That method classifies the promotion as
 * not started (1), running (2) or ended (0) from an estimate of current server time and, for 1 or
 * 2, starts the countdown view. When a countdown finishes, a running promotion switches to the
 * end-time text, while a not-started one is classified again and so counts down to its end. The
 * binder cancels the holder's countdown on detach and rebuilds it from the last bound bean on
 * attach.
 */
package com.vivo.website.unit.promotion;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.vivo.website.core.utils.ImageInfo;
import com.vivo.website.core.utils.LinkOpener;
import com.vivo.website.core.utils.LogUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.HomeBean;
import com.vivo.website.widget.BaseCountDownTimerView;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

import report.LinkBuilder;
import report.StatisticsReporter;

public class PromotionItemViewBinder extends ItemViewBinder<HomeBean.PromotionBean.PromotionItemBean, PromotionItemViewBinder.PromotionItemHolder> {

    @Override
    protected void onBindViewHolder(@NonNull PromotionItemHolder holder, @NonNull HomeBean.PromotionBean.PromotionItemBean item) {
        holder.bind(item);
    }

    @NonNull
    @Override
    protected PromotionItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with an inflater built from the parent's context rather than the one passed in.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_item_promotion_list, parent, false);
        return new PromotionItemHolder(view);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull PromotionItemHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reattaching derives the status from the clock again, so time spent off screen is
        // accounted for.
        holder.refreshTimer(false);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull PromotionItemHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A detached card stops its countdown; stopTimer only acts while the countdown view is
        // visible.
        holder.refreshTimer(true);
    }

    public static class PromotionItemHolder extends BaseRecyclerViewHolder<HomeBean.PromotionBean.PromotionItemBean> {
        private View blankView;
        private View itemLayout;
        private ImageView image;
        private TextView title;
        private TextView endTimeView;
        private View bottomBlankView;
        private BaseCountDownTimerView countDownView;
        /**
         * Milliseconds until start or end, written by updateEventStatus and handed to the
         * countdown view.
         */
        private long remainingTime;
        /**
         * Status codes used here: 0 ended, 1 not started, 2 running.
         */
        private int eventStatusValue = 0;
        /**
         * Last bound bean, kept so rebindEventTimer can restart the countdown on reattach.
         */
        private HomeBean.PromotionBean.PromotionItemBean promotionBean;
        /**
         * Holds the item view's Context, used for Glide, resources and opening links.
         */
        private Context eventStatus;

        public PromotionItemHolder(View itemView) {
            super(itemView);
        }

        private void initCountDownTimerView(BaseCountDownTimerView timerView, final HomeBean.PromotionBean.PromotionItemBean item) {
            if (timerView != null) {
                LogUtils.info("PromotionItemHolder", "initCountDownTimerView");
                // The duration is set before the view is drawn for the status and started, so the
                // first tick uses the new remaining time.
                timerView.setDownTime(remainingTime);
                timerView.updateView(this.eventStatusValue);
                timerView.startCountDown(this.eventStatusValue);
                timerView.setDownTimerListener(new BaseCountDownTimerView.CountDownListener() {
                    @Override
                    public void onFinish() {
                        LogUtils.info("PromotionItemHolder", "countDownTimer finish, mEventStatus=" + PromotionItemHolder.this.eventStatusValue);
                        timerView.cancelTimer();
                        // A running promotion whose countdown ends is treated as ended: the
                        // countdown is hidden and the end text is shown.
                        if (PromotionItemHolder.this.eventStatusValue == 2) {
                            PromotionItemHolder.this.eventStatusValue = 0;
                            timerView.setVisibility(View.GONE);
                            PromotionItemHolder.this.endTimeView.setVisibility(View.VISIBLE);
                        } else {
                            // A not-started countdown ending means the start time was reached.
                            // Classifying again now gives toEnd >= 0, so status 2 and a new
                            // countdown to the end.
                            PromotionItemHolder.this.setEventTimer(item);
                        }

                    }
                });
            }

        }

        // Estimates the current server time from the boot time elapsed since the response arrived
        private long computeRemainingTime(long serverTimeMs, long responseBootDurationMs) {
            // elapsedRealtime counts from boot and ignores wall-clock changes. For example, a
            // response at boot time 50,000 with server time 1,000,000, read again at 80,000,
            // estimates 1,030,000.
            long passedTimeMs = SystemClock.elapsedRealtime() - responseBootDurationMs;
            long currentServerTime = serverTimeMs + passedTimeMs;
            // A non-positive estimate falls back to the device's wall clock.
            return currentServerTime <= 0L ? System.currentTimeMillis() : currentServerTime;
        }

        private void updateEventStatus(HomeBean.PromotionBean.PromotionItemBean item) {
            long currentTime = computeRemainingTime(item.mPromotionServerTime, item.mResponseBootDuration);
            // For example, with current time 1,030,000, start 1,060,000 and end 1,200,000, toStart
            // is 30,000, giving status 1 with 30 s left. At 1,100,000, toStart is negative and
            // toEnd is 100,000, giving status 2.
            long toStart = item.mPromotionFromTime - currentTime;
            long toEnd = item.mPromotionEndTime - currentTime;
            // Using >= means that exactly at the start moment the promotion is still "not
            // started", with zero remaining.
            if (toStart >= 0L) {
                LogUtils.info("PromotionItemHolder", "setEventStatus, EVENT_NOT_START");
                remainingTime = toStart;
                eventStatusValue = 1;
                countDownView.setVisibility(View.VISIBLE);
                countDownView.updateView(eventStatusValue);
                endTimeView.setVisibility(View.GONE);
            } else if (toEnd >= 0L) {
                LogUtils.info("PromotionItemHolder", "setEventStatus, EVENT_START");
                remainingTime = toEnd;
                eventStatusValue = 2;
                countDownView.setVisibility(View.VISIBLE);
                countDownView.updateView(eventStatusValue);
                endTimeView.setVisibility(View.GONE);
            } else {
                LogUtils.info("PromotionItemHolder", "setEventStatus, EVENT_END");
                eventStatusValue = 0;
                countDownView.setVisibility(View.GONE);
                endTimeView.setVisibility(View.VISIBLE);
            }
        }

        private void setEventTimer(HomeBean.PromotionBean.PromotionItemBean item) {
            LogUtils.info("PromotionItemHolder", "setEventTimer");
            // The bean is stored before the status is computed, so a later reattach can repeat
            // this call.
            promotionBean = item;
            updateEventStatus(item);
            LogUtils.info("PromotionItemHolder", "setEventTimer, mEventStatus=" + eventStatusValue);
            // Only status 1 or 2 starts a countdown.
            if (eventStatusValue != 0) {
                initCountDownTimerView(countDownView, item);
            }

        }

        @Override
        protected void initView(View v) {
            eventStatus = v.getContext();
            itemLayout = v.findViewById(R.id.promotion_item_layout);
            image = (ImageView) v.findViewById(R.id.promotion_item_img);
            title = (TextView) v.findViewById(R.id.promotion_item_title);
            countDownView = (BaseCountDownTimerView) v.findViewById(R.id.promotion_item_time);
            endTimeView = ((TextView) v.findViewById(R.id.promotion_item_time_end));
            blankView = v.findViewById(R.id.promotion_item_blank);
            bottomBlankView = v.findViewById(R.id.promotion_item_bottom_blank);
        }

        @Override
        protected void bindData(final HomeBean.PromotionBean.PromotionItemBean item) {
            if (item == null) {
                return;
            }
            if (item.mShowBlankView) {
                blankView.setVisibility(View.VISIBLE);
            } else {
                blankView.setVisibility(View.GONE);
            }
            if (item.mShowBottomBlankView) {
                bottomBlankView.setVisibility(View.VISIBLE);
            } else {
                bottomBlankView.setVisibility(View.GONE);
            }
            ImageInfo imageCache = new ImageInfo(item.mPromotionPicUrl, eventStatus, "PromotionItemHolder");
            Glide.with(eventStatus)
                    .load(item.mPromotionPicUrl)
                    .transform(new RoundedCorners(eventStatus.getResources().getDimensionPixelOffset(R.dimen.qb_px_12)))
                    .placeholder(R.drawable.ui_common_image_bg_with_corner)
                    .error(R.drawable.ui_common_image_bg_with_corner)
                    .listener(imageCache.getLoadListener())
                    .into(imageCache.getTarget(image));

            // A null title shows as empty text, so a recycled card does not keep an old title.
            title.setText(item.mPromotionTitle == null ? "" : item.mPromotionTitle);
            // Status is worked out on every bind because the holder is reused across items.
            setEventTimer(item);
            ViewUtils.addPressEffect(itemLayout);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = null;
                    // Without a link the click does nothing, and no click event is reported.
                    if (!TextUtils.isEmpty(item.mPromotionLinkUrl)) {
                        // The slot label joins "slot" with mPos, for example slot3.
                        url = LinkBuilder.buildLink(item.mPromotionLinkUrl, item.mPromotionTitle, "homepage", "promotionlist", "slot" + item.mPos);
                        LinkOpener.openLink(eventStatus, url);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", item.mPromotionTitle);
                        map.put("position", String.valueOf(item.mPos));
                        StatisticsReporter.reportEvent("027|001|01|009", StatisticsReporter.TYPE_CLICK, map);
                    }
                }
            });
        }

        public void rebindEventTimer() {
            // Before the first bind there is no bean, so nothing is restarted.
            if (promotionBean != null) {
                setEventTimer(promotionBean);
                LogUtils.info("PromotionItemHolder", "refreshTimer");
            }

        }

        public void refreshTimer(boolean isStop) {
            LogUtils.info("PromotionItemHolder", "refreshTimer=" + isStop);
            if (isStop) {
                stopTimer();
            } else {
                rebindEventTimer();
            }

        }

        public void stopTimer() {
            // Only a visible countdown is cancelled; for an ended promotion this class leaves it
            // hidden and never starts it.
            if (countDownView != null && countDownView.getVisibility() == View.VISIBLE) {
                countDownView.cancelTimer();
                LogUtils.info("PromotionItemHolder", "stopTimer");
            }

        }
    }
}
