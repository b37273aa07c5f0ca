/*
 * Binds one RecyclerView item of the new-arrival floor, made of a video player, an info block and
 * up to two product cards. initView runs the one-time player setup and creates the
 * VideoPlayerController stored in mController. bindData uses mController, so initView must run
 * first. For each item, bindData styles the container by layout type and sizes the player from the
 * screen width. It also configures the controller, starts playback through playVideo, and shows
 * exactly one of the three HomeNewArrivalFloorVideoInfo views, chosen by layout type, screen type
 * and whether both products exist.
 */
package com.vivo.website.unit.home.newArrival

import android.view.View
import app.util.hideView
import app.util.showView
import com.vivo.website.core.widget.ViewUtils
import com.vivo.playersdk.common.PlaySDKConfig
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.ScreenUtil
import app.ui.theme.ColorUtils2
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R.color
import com.vivo.website.module.main.R.dimen
import com.vivo.website.module.main.databinding.MainNewArrivalVideoProductBinding
import com.vivo.website.widget.VideoPlayerController

/**
 * 新品首发 视频 item
 */
class HomeNewArrivalFloorVideoViewHolder(itemBinding: MainNewArrivalVideoProductBinding)
    : BaseKotlinViewBinder<HomeNewArrivalFloorBean.NewArrivalVideoProductBean, MainNewArrivalVideoProductBinding>(itemBinding) {
    /**
     * Assigned only in initView. Reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mController: VideoPlayerController
    /**
     * bindData writes this field and playVideo reads it, so it must be assigned before playVideo
     * is called.
     */
    private var videoUrl: String? = null

    protected override fun initView(binding: MainNewArrivalVideoProductBinding) {
        super.initView(binding)
        PlaySDKConfig.getInstance().init(getContext())
        // The player is rewound and reset before the controller is attached, so the holder starts
        // without leftover playback state.
        binding.player.seekToStart()
        binding.player.reset()
        binding.player.setVideoRadius(dimen.qb_px_9)
        mController = VideoPlayerController(getContext())
        binding.player.setController(mController)
    }
    override fun bindData(data: HomeNewArrivalFloorBean.NewArrivalVideoProductBean) {
        val mainNewArrivalVideoProductItemBinding = getBinding()
        // Every later setting reads the banner bean, so nothing is bound when it is missing.
        val bannerBean = data.mNewArrivalBannerVideoBean ?: return

        val horizontalMargin = getContext().resources.getDimensionPixelSize(dimen.qb_px_4)
        val startEndMargin = getContext().resources.getDimensionPixelSize(dimen.qb_px_16)

        val screenType = ScreenUtil.getScreenType(getContext())
        val screenWidth = ScreenUtil.getRealScreenWidth(getContext())

        // Only layout type 3 makes the whole container a clickable jump target. The other types
        // make it non-clickable and use a different fallback background colour.
        if (data.mLayoutType == 3) {
            mainNewArrivalVideoProductItemBinding.container.setOnClickListener { v: View? ->
                val url = NewArrivalReporter.buildUrl(
                    data.mNewArrivalBannerVideoBean.mJumpUrl,
                    data.mActivityName
                )
                DeeplinkUtils.jumpToDeepLink(getContext(), url)
                NewArrivalReporter.reportItemClick(data)
            }
            mainNewArrivalVideoProductItemBinding.container.setClickable(true)
            ViewUtils.setTouchFeedback(mainNewArrivalVideoProductItemBinding.container)
            mainNewArrivalVideoProductItemBinding.container.setBackgroundColor(ColorUtils2.getColor(bannerBean.mBackgroundColor, getContext(), color.common_color_7185D1))
        } else {
            mainNewArrivalVideoProductItemBinding.container.setClickable(false)
            mainNewArrivalVideoProductItemBinding.container.setBackgroundColor(ColorUtils2.getColor(bannerBean.mBackgroundColor, getContext(), color.common_color_4B5EA6))
        }
        // 视频宽高
        val videoWidth = if (screenType >= 2) (screenWidth - startEndMargin * 2 - horizontalMargin * 3) / 3 * 2 else screenWidth - startEndMargin * 2 - horizontalMargin * 2
        // The minimum height grows with the screen type, and types above 3 or below 2 fall to the
        // smallest value.
        val minHeight = when (screenType) {
            3 -> getContext().resources.getDimensionPixelSize(dimen.qb_px_324)
            2 -> getContext().resources.getDimensionPixelSize(dimen.qb_px_244)
            else -> getContext().resources.getDimensionPixelSize(dimen.qb_px_160)
        }
        // The height computed from the 320 by 160 reference and videoWidth is set on the player
        // only if it is larger than minHeight.
        val videoHeight = ScreenUtil.scaleForWidth(320f, 160f, videoWidth.toFloat())

        // 播放器控制组件
        // 宽高
        mainNewArrivalVideoProductItemBinding.player.layoutParams.height = Math.max(videoHeight, minHeight)
        // 视频地址
        videoUrl = bannerBean.mVideoUrl
        // The mask colour set next passes true only when mLayoutType is not 3.
        mController.setVideoTitle(bannerBean, true, data.mActivityName)
        // 蒙层颜色
        mController.setMaskColor(ColorUtils2.getColor(bannerBean.mLayerColor, getContext(), color.black1), !data.mLayoutType.equals(3))
        // 主控件点击事件
        mController.setClickListener { v: View? ->
            val url = NewArrivalReporter.buildUrl(
                data.mNewArrivalBannerVideoBean.mJumpUrl,
                data.mActivityName
            )
            DeeplinkUtils.jumpToDeepLink(getContext(), url)
            NewArrivalReporter.reportItemClick(data)
        }
        // 是否缺少左右产品数据
        val isNoProduct = data.mNewArrivalProductsBean == null || data.mNewArrivalProductsBean!!.mLeftProductItemBean == null || data.mNewArrivalProductsBean!!.mRightProductItemBean == null
        mController.setVideoDesc(buildDescription(data))


        // This runs after videoUrl is assigned above, so the player receives the URL of the
        // current item.
        playVideo()

        // All three info views are hidden first, so a recycled holder shows only the one chosen
        // below.
        mainNewArrivalVideoProductItemBinding.rightInfo.hideView()
        mainNewArrivalVideoProductItemBinding.aboveInfo.hideView()
        mainNewArrivalVideoProductItemBinding.bottomInfo.hideView()

        // 根据布局类型与屏幕类型选择信息位置
        if (data.mLayoutType == 3 && screenType >= 2) {
            // Layout type 3 on a wide screen puts the info on the right and shows no product
            // cards.
            mainNewArrivalVideoProductItemBinding.rightInfo.showView()
            mainNewArrivalVideoProductItemBinding.rightInfo.bind(bannerBean, data)
            mainNewArrivalVideoProductItemBinding.itemOne.hideView()
            mainNewArrivalVideoProductItemBinding.itemTwo.hideView()
        } else if (data.mLayoutType == 3 && screenType < 2) {
            // Layout type 3 on a narrow screen puts the info below the video.
            mainNewArrivalVideoProductItemBinding.bottomInfo.showView()
            mainNewArrivalVideoProductItemBinding.bottomInfo.bind(bannerBean, data)
            mainNewArrivalVideoProductItemBinding.itemOne.hideView()
            mainNewArrivalVideoProductItemBinding.itemTwo.hideView()
        } else if (isNoProduct && screenType >= 2) {
            // Another layout type that lacks a product, on a wide screen, also uses the right-side
            // info.
            mainNewArrivalVideoProductItemBinding.rightInfo.showView()
            mainNewArrivalVideoProductItemBinding.rightInfo.bind(bannerBean, data)
            mainNewArrivalVideoProductItemBinding.itemOne.hideView()
            mainNewArrivalVideoProductItemBinding.itemTwo.hideView()
        } else {
            // Every remaining case shows the info above the video, with the product cards shown
            // only when both products exist.
            mainNewArrivalVideoProductItemBinding.aboveInfo.showView()
            mainNewArrivalVideoProductItemBinding.aboveInfo.bind(bannerBean, data)

            // 左右产品数据都存在时显示两个产品
            if (!isNoProduct) {
                mainNewArrivalVideoProductItemBinding.itemOne.showView()
                mainNewArrivalVideoProductItemBinding.itemTwo.showView()
                // The third argument gives the card position: 0 for the left product and 1 for the
                // right.
                mainNewArrivalVideoProductItemBinding.itemOne.bind(data.mNewArrivalProductsBean.mLeftProductItemBean, data, 0)
                mainNewArrivalVideoProductItemBinding.itemTwo.bind(data.mNewArrivalProductsBean.mRightProductItemBean, data, 1)
            } else {
                mainNewArrivalVideoProductItemBinding.itemOne.hideView()
                mainNewArrivalVideoProductItemBinding.itemTwo.hideView()
            }
        }
    }

    /**
     * The description starts from mDescription, or from mActivityName when mDescription is empty.
     * mHotAreaText is appended only when mMoreJumpUrl is empty, and mTitle and mSubtitle are
     * appended when present, each on a new line. For example, "A" with hot area "B" and title "C"
     * gives "A\nB\nC".
     */
    private fun buildDescription(data: HomeNewArrivalFloorBean.NewArrivalVideoProductBean): String {
        val bannerBean = data.mNewArrivalBannerVideoBean ?: return ""

        var description: String? = if (bannerBean.mDescription != null && bannerBean.mDescription!!.isNotEmpty()) {
            bannerBean.mDescription
        } else {
            data.mActivityName
        }
        if (bannerBean.mMoreJumpUrl == null || bannerBean.mMoreJumpUrl!!.isEmpty()) {
            if (bannerBean.mHotAreaText != null && bannerBean.mHotAreaText!!.isNotEmpty()) {
                description += "\n" + bannerBean.mHotAreaText
            }
        }
        if (bannerBean.mTitle != null && bannerBean.mTitle!!.isNotEmpty()) {
            description += "\n" + bannerBean.mTitle
        }
        if (bannerBean.mSubtitle != null && bannerBean.mSubtitle!!.isNotEmpty()) {
            description += "\n" + bannerBean.mSubtitle
        }
        return description!!
    }

    /**
     * setUp receives the URL before resumePlayback, so playback uses the current item's video.
     */
    private fun playVideo() {
        val player = getBinding().player
        player.setUp(videoUrl)
        player.resumePlayback()
    }
}
