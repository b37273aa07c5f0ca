/*
 * Builds the home page banner floor. The multitype binder creates one view holder per item. The
 * holder lays out the carousel from a BannerListBean, keeps the dot indicator in step with the
 * page, opens a UTM-tagged deep link on click, and sends exposure and click stats. The holder
 * observes the host Lifecycle only while the carousel is attached to a window, and the attached
 * and resumed flags together decide when auto-loop runs and when the talkback receiver is
 * registered. Exposure reports are deduplicated through reportedPositions, which is cleared on
 * pause, on detach and on every full rebind.
 */
package com.vivo.website.unit.home.banner

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import bannerstate.BannerPageListener
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.NavigationUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewHomeBannerBinding
import com.vivo.website.unit.home.banner.BannerListBean.BannerBean
import me.drakeet.multitype.ItemViewBinder
import app.stats.ReportFacade
import app.stats.UtmUrlBuilder
import java.util.Objects

/**
 * Every holder this binder creates receives the same Lifecycle, so all banner holders follow the
 * same host's pause and resume.
 */
class HomeBannerFloorViewBinder(private val mLifeCycle: Lifecycle) :
    ItemViewBinder<BannerListBean, HomeBannerFloorViewBinder.HomeBannerViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): HomeBannerViewHolder {
        return HomeBannerViewHolder(
            MainViewHomeBannerBinding.inflate(inflater, parent, false),
            mLifeCycle
        )
    }

    override fun onBindViewHolder(holder: HomeBannerViewHolder, item: BannerListBean) {
        holder.bind(item)
    }

    /**
     * Observes the lifecycle itself, but only between attach and detach of the carousel. That way
     * a recycled holder that is off screen never restarts auto-loop or reports exposure.
     */
    class HomeBannerViewHolder(itemBinding: MainViewHomeBannerBinding, lifeCycle: Lifecycle) :
        BaseKotlinViewBinder<BannerListBean, MainViewHomeBannerBinding>(itemBinding),
        DefaultLifecycleObserver {
        /**
         * This is the screen width used by the last full bind, and bindData compares it to decide
         * whether the layout must be rebuilt. It starts at 0, so the first bind never matches it.
         */
        private var screenWidth = 0
        private var banners: ArrayList<BannerBean> = ArrayList()
        private val lifecycle = lifeCycle

        // 已上报曝光的轮播图位置集合
        private val reportedPositions = hashSetOf<Int>()

        /**
         * `resumed` is true between onResume and onPause or detach. `attached` mirrors the
         * carousel's window attachment, and onResume only starts auto-loop and reporting when
         * `attached` is also true.
         */
        private var resumed = false
        private var attached = false

        init {
            binding.banners.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The flag is set before addObserver because the registry replays the missed
                    // lifecycle events to a new observer right away. If the host is already
                    // resumed, onResume runs here and must see `attached` as true.
                    attached = true
                    lifecycle.addObserver(this@HomeBannerViewHolder)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    attached = false
                    // Removing the observer delivers no ON_PAUSE, so the work that onResume
                    // started is undone by hand below.
                    lifecycle.removeObserver(this@HomeBannerViewHolder)
                    // This runs only when onResume has run, so stopAutoLoop and the unregister
                    // call always pair with a prior start and register.
                    if (resumed) {
                        resumed = false
                        binding.banners.stopAutoLoop()
                        LocalBroadcastHelper.getInstance()
                            .unregisterReceiver2(EVENT_HOME_BANNER_TALKBACK_FOCUS_CHANGE, eventListener)
                    }
                    // Clearing the set makes the banners count as new exposures the next time the
                    // view is attached.
                    reportedPositions.clear()
                }
            })
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // The listener is detached from the carousel so it stops calling back into a destroyed
            // host. The lifecycle observer itself is removed on detach.
            binding.banners.removeBannerStateListener(pageListener)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            resumed = false
            binding.banners.stopAutoLoop()
            LocalBroadcastHelper.getInstance()
                .unregisterReceiver2(EVENT_HOME_BANNER_TALKBACK_FOCUS_CHANGE, eventListener)

            // 清空已上报位置集合
            reportedPositions.clear()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            resumed = true
            // Auto-loop and exposure checks need a visible carousel, but the talkback receiver is
            // registered either way, so focus events still arrive.
            if (attached) {
                binding.banners.restartAutoLoop()
                checkAndReportVisibleBanners()
            }
            LocalBroadcastHelper.getInstance()
                .registerReceiver2(EVENT_HOME_BANNER_TALKBACK_FOCUS_CHANGE, eventListener)
        }

        override fun bindData(data: BannerListBean) {
            // True when the new list equals the current one by element equality. Together with the
            // width and tag checks below, it lets a rebind of identical data skip all carousel
            // setup.
            val isUpdate = banners == data.mBannerListBean
            banners = data.mBannerListBean
            if (banners.isEmpty()) {
                binding.root.visibility = View.GONE
                return
            }
            binding.root.visibility = View.VISIBLE
            val banner = itemView.tag
            val nowWidth: Int = ScreenUtil.getContextScreenWidth(context)
            // The method returns early only when all of these hold: a full bind has already set
            // the tag, the screen width is unchanged, and the data is equal. For example,
            // rebinding the same list after a scroll returns here, while a rotation that changes
            // the width rebuilds everything.
            if (null != banner && (banner == binding.banners) && screenWidth == nowWidth && isUpdate) {
                return
            }
            // 重置已上报的曝光位置
            reportedPositions.clear()
            screenWidth = nowWidth

            val carousel = binding.banners
            // The first banner's mNewData flag picks the aspect ratio for the whole carousel: 2.05
            // when it is set, otherwise 1.4577777.
            val spec = if (banners[0].mNewData) RATE_NEW_DATA else RATE
            val screenType = ScreenUtil.getScreenType(context)
            val itemMargin = context.resources.getDimensionPixelSize(R.dimen.qb_px_4)
            val itemMarginSmall = context.resources.getDimensionPixelSize(R.dimen.qb_px_16)
            val wideScreenWith = context.resources.getDimensionPixelSize(R.dimen.qb_px_410)
            val wholeScreenWidth = context.resources.getDimensionPixelSize(R.dimen.qb_px_492)
            //图片显示区域宽度
            var showingAreaWidth = (ScreenUtil.getContextScreenWidth(context)
                    - itemMarginSmall * 2).toFloat()
            if (screenType >= 3) {
                showingAreaWidth = wholeScreenWidth.toFloat()
            } else if (screenType >= 2) {
                showingAreaWidth = wideScreenWith.toFloat()
            }
            val glideImageRadiusWith = 328
            val glideImageRadiusHeight = if (banners[0].mNewData) 160 else 225
            // The carousel height comes from ScreenUtil.scaleForWidth. It takes the reference box,
            // 328 wide and 160 tall for new data or 225 tall otherwise, and fits it to
            // showingAreaWidth.
            carousel.layoutParams.height = ScreenUtil.scaleForWidth(
                glideImageRadiusWith.toFloat(),
                glideImageRadiusHeight.toFloat(),
                showingAreaWidth
            )
            // When screenType is 2 or more, the carousel uses big mode with a fixed item width and
            // a minimum page scale of 1.0. Smaller screen types use small mode with the wider side
            // margin.
            if (screenType >= 2) {
                carousel.setItemMargin(itemMargin)
                //设置big模式
                carousel.setBigType(1)
                carousel.setBigScaleMode(1)
                carousel.setBigAspectRatio(spec)
                carousel.setItemWidth(
                    if (screenType >= 3) wholeScreenWidth else wideScreenWith
                )
                carousel.setViewPagerMinScale(1.0f)
            } else {
                //设置为small模式
                carousel.setItemMargin(itemMarginSmall)
                carousel.setType(0)
                carousel.setSmallScaleMode(1)
                carousel.setAspectRatio(spec)
            }
            val adapter = HomeBannerItemAdapter(banners)
            // A single banner gets neither the looping adapter nor auto-scroll. With two or more,
            // both are turned on.
            val isLoopEnable = banners.size > 1
            carousel.setAdapterWithLoop(adapter, isLoopEnable)
            carousel.setAutoLoop(isLoopEnable)
            carousel.setForceShowDots(false)
            setupIndicator(banners.size)
            // The indicator is reset to the first page because the adapter has just been replaced.
            updateIndicatorPosition(banners, 0)
            carousel.setScrollTime(HOME_BANNER_SCROLL_TIME)
            carousel.restartBanner()
            // This tag is the marker that the early-return check in bindData looks for, so it must
            // only be set after the setup has fully run.
            itemView.tag = binding.banners
            carousel.setBannerStateListener(pageListener)
            // 设置完成后检查并上报可见的轮播图
            checkAndReportVisibleBanners()
        }

        /**
         * 设置指示器
         */
        private fun setupIndicator(size: Int) {
            // With fewer than two banners, the indicator is hidden and its drawables are never
            // loaded.
            if (size < 2) {
                binding.bannerIndicator.visibility = View.GONE
                return
            }
            binding.bannerIndicator.visibility = View.VISIBLE
            // requireNonNull throws a NullPointerException if a drawable cannot be resolved, so a
            // missing resource fails here rather than drawing nothing.
            binding.bannerIndicator.setActiveIndicator(
                Objects.requireNonNull(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.main_home_banner_active
                    )
                )
            )
            binding.bannerIndicator.setNomalIndicator(
                Objects.requireNonNull(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.main_home_banner_normal
                    )
                )
            )
            binding.bannerIndicator.setIndicatorMargin(
                context.resources.getDimensionPixelSize(R.dimen.qb_px_4), 0, 0, 0
            )
        }

        /**
         * 更新指示器位置
         */
        private fun updateIndicatorPosition(list: ArrayList<BannerBean>, position: Int) {
            // This applies the same two-banner threshold as setupIndicator, so the hidden
            // indicator is never updated.
            if (list.size < 2) {
                return
            }
            binding.bannerIndicator.updateIndicator(list.size, position)
        }

        /**
         * Handles carousel callbacks. Each position is bounds-checked against the current list,
         * because a callback may arrive after a rebind has swapped in a shorter list.
         */
        private val pageListener: BannerPageListener = object : BannerPageListener {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position >= 0 && position < banners.size) {
                    updateIndicatorPosition(banners, position)
                    checkAndReportVisibleBanners()
                }
            }

            override fun onItemClick(position: Int) {
                super.onItemClick(position)
                if (position >= 0 && position < banners.size) {
                    val clickBannerBean = banners[position]
                    // Placeholder entries (mIsEmptyData) neither navigate nor report a click.
                    if (clickBannerBean.mIsEmptyData) {
                        return
                    }
                    // The slot tag carries the page index, so a click on position 2 builds the
                    // link with "slot2".
                    val finallyJumpUrl = UtmUrlBuilder.buildCidUrl(
                        clickBannerBean.mBannerLinkUrl,
                        clickBannerBean.mBannerTitle,
                        "homepage",
                        "bigbanner",
                        "slot$position"
                    )
                    //跳转路径
                    NavigationUtils.jumpToDeepLink(context, finallyJumpUrl)
                    reportBannerClick(clickBannerBean, position)
                }
            }

            // A scroll state of 0 means idle. Exposure is checked once the pages settle, not while
            // they are moving.
            override fun onPageScrollStateChanged(i: Int) {
                super.onPageScrollStateChanged(i)
                // 当轮播图处于空闲状态时，检查并上报曝光
                if (i == 0) {
                    checkAndReportVisibleBanners()
                }
            }
        }

        private val eventListener: LocalBroadcastHelper.EventListener =
            LocalBroadcastHelper.EventListener { eventName: String?, event: LocalBroadcastHelper.Event2 ->
                onTalkbackFocusChanged(
                    eventName,
                    event
                )
            }

        private fun onTalkbackFocusChanged(
            eventName: String?,
            event: LocalBroadcastHelper.Event2
        ) {
            // A true argument means talkback focus is on a banner, so auto-scroll is stopped. A
            // false argument restarts it.
            if (EVENT_HOME_BANNER_TALKBACK_FOCUS_CHANGE == eventName) {
                if (event.mBooleanArgs) {
                    binding.banners.stopAutoLoop()
                } else {
                    binding.banners.startAutoLoop()
                }
            }
        }

        /**
         * Finds the banner indices that are actually on screen, reports those not yet in
         * reportedPositions, and then trims the set to what is visible. Any failure is logged and
         * swallowed.
         */
        private fun checkAndReportVisibleBanners() {
            try {
                if (banners.isEmpty()) {
                    return
                }
                val viewPager2 = binding.banners.viewPager2 ?: return
                // This relies on the ViewPager2's first child being its internal RecyclerView. If
                // that child is anything else, the check is skipped.
                val viewPager2CurrentView = viewPager2.getChildAt(0)
                if (viewPager2CurrentView !is RecyclerView) {
                    return
                }
                val recyclerView = viewPager2CurrentView
                val bannerSize = banners.size
                val visiblePositions = hashSetOf<Int>()
                val rect = Rect()
                for (i in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildAt(i) ?: continue
                    // Children with no on-screen area are ignored, such as a page that was laid
                    // out but scrolled fully off.
                    if (!child.getGlobalVisibleRect(rect)) {
                        continue
                    }
                    var adapterPosition = recyclerView.getChildAdapterPosition(child)
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        continue
                    }
                    if (binding.banners.isLoopEnabled) {
                        // The looping adapter repeats the list, so adapter positions are folded
                        // back into range. For example, with 3 banners, adapter position 7 becomes
                        // 7 % 3 = 1.
                        adapterPosition %= bannerSize
                    }
                    if (adapterPosition in 0 until bannerSize) {
                        visiblePositions.add(adapterPosition)
                    }
                }
                if (visiblePositions.isEmpty()) {
                    return
                }
                // Only newly visible positions are reported. A position is recorded only when the
                // report went out, so an empty-data banner is never recorded and is re-checked on
                // each pass.
                val diff = (visiblePositions subtract reportedPositions)
                diff.forEach { position ->
                    val bannerBean = banners[position]
                    if (reportBannerExposure(bannerBean, position)) {
                        reportedPositions.add(position)
                    }
                }
                // Dropping positions that are no longer visible means a banner that scrolls away
                // and comes back counts again. For example, with reported {0} and visible {1},
                // position 1 is reported and the set ends as {1}.
                reportedPositions.retainAll(visiblePositions)
            } catch (e: Exception) {
                AppLog.error("HomeBannerViewHolder", "checkAndReportVisibleBanners error:" + e.message)
            }
        }

        /**
         * Sends the click event with the banner id, title, page index and unmodified link URL.
         */
        fun reportBannerClick(clickBannerBean: BannerBean, position: Int) {
            val positionMap = HashMap<String, String>()
            positionMap["banner_id"] = clickBannerBean.mBannerId.toString()
            positionMap["banner_name"] = clickBannerBean.mBannerTitle
            positionMap["position"] = position.toString()
            positionMap["url"] = clickBannerBean.mBannerLinkUrl
            ReportFacade.reportAsync(
                "005|002|01|009",
                ReportFacade.sSecondStatus,
                positionMap
            )
        }

        /**
         * Returns false and sends nothing for placeholder data. The caller uses the result to
         * decide whether to mark the position as reported.
         */
        fun reportBannerExposure(showBannerBean: BannerBean, position: Int): Boolean {
            if (showBannerBean.mIsEmptyData) {
                return false
            }
            val positionMap = HashMap<String, String>()
            positionMap["banner_id"] = showBannerBean.mBannerId.toString()
            positionMap["banner_name"] = showBannerBean.mBannerTitle
            positionMap["position"] = position.toString()
            positionMap["url"] = showBannerBean.mBannerLinkUrl
            ReportFacade.reportAsync(
                "005|002|02|009",
                ReportFacade.sFirstStatus,
                positionMap
            )
            return true
        }

        companion object {
            private const val RATE = 1.4577777f
            private const val RATE_NEW_DATA = 2.05f
            private const val HOME_BANNER_SCROLL_TIME = 5000
            /**
             * The adapter broadcasts under this same string, so the two constants must stay equal
             * or talkback focus will not pause auto-scroll.
             */
            private const val EVENT_HOME_BANNER_TALKBACK_FOCUS_CHANGE =
                "EVENT_HOME_BANNER_TALKBACK_FOCUS_CHANGE"
        }
    }
}
