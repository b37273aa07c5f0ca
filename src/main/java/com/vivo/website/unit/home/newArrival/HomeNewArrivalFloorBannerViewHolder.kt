/*
 * Binds one new-arrival banner item of a home floor into a recycled row, in one of two styles: an
 * image-only "simple" style or a composite style of a banner with up to two product cards.
 * bindData first branches on mConfigType and then on mLayoutType. The simple style goes to
 * bindVideoBanner for layout type 1 and to bindProductBanner for any other type. The composite
 * style calls updateBannerLayout to set padding, background and breakpoints, then hands the data
 * to bannerItem, productItemOne and productItemTwo. Because rows are reused, each branch hides the
 * views the other branches show, so no visibility carries over from an earlier bind.
 */
package com.vivo.website.unit.home.newArrival

import app.util.hideView
import app.util.showView
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.widget.AccessAbilityUtils
import app.ui.theme.ColorUtils2
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainNewArrivalBannerProductBinding
import shape.AdaptiveDimensionHelper

class HomeNewArrivalFloorBannerViewHolder(
    itemBinding: MainNewArrivalBannerProductBinding
) : BaseKotlinViewBinder<HomeNewArrivalFloorBean.NewArrivalBannerProductBean, MainNewArrivalBannerProductBinding>(itemBinding) {

    /**
     * The only entry point. A config type other than exactly "simple", including null, takes the
     * composite branch, and layout type 1 is the only special value in both styles.
     */
    override fun bindData(data: HomeNewArrivalFloorBean.NewArrivalBannerProductBean) {
        binding.run {
            val isSimple = (data.mConfigType == "simple")
            if (isSimple){
                rootRelativeLayout.apply {
                    // Clears padding and background that updateBannerLayout may have set when this
                    // row was last bound in composite style.
                    setPadding(0, 0, 0, 0)
                    setBackground(null)
                }
                productLayouts.hideView()
                if (data.mLayoutType == 1){
                    bindVideoBanner(data)
                } else {
                    bindProductBanner(data)
                }
            } else {
                // Hides the simple-style views in case an earlier simple bind made them visible.
                simpleOneImg.hideView()
                simpleTwoImg.hideView()
                bottomImgWrapper.hideView()
                productLayouts.showView()
                when (data.mLayoutType) {
                    1 -> {
                        // Only layout type 1 asks the screen type, and a value of 2 or more gets
                        // big-screen styling; every other layout type always gets big-screen
                        // styling.
                        val screenType = ScreenUtil.getScreenType(context)
                        updateBannerLayout(data, screenType >= 2)
                        bannerItem.bind(data)
                        productItemOne.hideView()
                        productItemTwo.hideView()
                    }
                    else -> {
                        updateBannerLayout(data, true)
                        bannerItem.bind(data)
                        // Both products must be present; if either one is null, both cards are
                        // hidden rather than showing a single card. The null check here is what
                        // the !! on the next lines relies on.
                        if (data.mNewArrivalProductsBean?.mLeftProductItemBean != null &&
                            data.mNewArrivalProductsBean?.mRightProductItemBean != null) {
                            productItemOne.showView()
                            productItemTwo.showView()
                            productItemOne.bind(data.mNewArrivalProductsBean?.mLeftProductItemBean!!, data, 0)
                            productItemTwo.bind(data.mNewArrivalProductsBean?.mRightProductItemBean!!, data, 1)
                        } else {
                            productItemOne.hideView()
                            productItemTwo.hideView()
                        }
                    }
                }
            }
        }
    }

    /**
     * 绑定视频/图片Banner（layoutType=1）
     */
    private fun bindVideoBanner(bean: HomeNewArrivalFloorBean.NewArrivalBannerProductBean) {
        binding.apply {
            // Without banner data the simple image views are hidden and nothing below runs.
            val bannerData = bean.mNewArrivalBannerVideoBean ?: run {
                simpleOneImg.hideView()
                simpleTwoImg.hideView()
                bottomImgWrapper.hideView()
                return
            }
            // The available width is the screen width minus a qb_px_16 margin on each side. It is
            // passed to scaleForWidth together with 328 and 160 to set the image height.
            val screenWidth = ScreenUtil.getScreenWidth() - (context.resources.getDimensionPixelSize(R.dimen.qb_px_16) * 2)
            simpleOneImg.layoutParams.height = ScreenUtil.scaleForWidth(328f, 160f, screenWidth.toFloat())
            simpleTwoImg.hideView()
            bottomImgWrapper.hideView()
            simpleOneImg.showView()
            GlideUtils.getRequestManager(context)
                .load(bannerData.mImageUrl)
                .placeholder(R.drawable.main_home_image_loading_corner)
                .error(R.drawable.main_home_image_loading_corner)
                .into(simpleOneImg)

            // 点击跳转
            simpleOneImg.setOnClickListener { view ->
                DeeplinkUtils.jumpToDeepLink(
                    context,
                    NewArrivalReporter.buildUrl(bannerData.mJumpUrl, bean.mActivityName)
                )
                NewArrivalReporter.reportItemClick(bean)
            }
            ViewUtils.setTouchFeedback(simpleOneImg)
            // A null or empty description falls back to the activity name. For example, a
            // description of "" gives mActivityName as the spoken label.
            val desc = bannerData.mDescription?.ifEmpty { null } ?: bean.mActivityName
            AccessAbilityUtils.setAccessibilityDescription(simpleOneImg, desc)
        }
    }

    /**
     * 绑定商品Banner（layoutType非1）
     */
    private fun bindProductBanner(bean: HomeNewArrivalFloorBean.NewArrivalBannerProductBean) {
        // Handles simple style for any layout type except 1. It shows the taller simpleTwoImg
        // banner and, when both products exist, a row of two product images below it.
        binding.apply {
            // The product banner reads the same mNewArrivalBannerVideoBean as the video banner;
            // without it, the simple image views are hidden and the product row is not bound either.
            val bannerData = bean.mNewArrivalBannerVideoBean ?: run {
                simpleOneImg.hideView()
                simpleTwoImg.hideView()
                bottomImgWrapper.hideView()
                return
            }
            val screenWidth = ScreenUtil.getScreenWidth() - (context.resources.getDimensionPixelSize(R.dimen.qb_px_16) * 2)
            // Uses 328 and 292 instead of the 328 and 160 used by the video banner, so this banner
            // is sized differently for the same available width.
            simpleTwoImg.layoutParams.height = ScreenUtil.scaleForWidth(328f, 292f, screenWidth.toFloat())
            simpleOneImg.hideView()
            simpleTwoImg.showView()
            GlideUtils.getRequestManager(context)
                .load(bannerData.mImageUrl)
                .placeholder(R.drawable.main_home_image_loading_corner)
                .error(R.drawable.main_home_image_loading_corner)
                .into(simpleTwoImg)

            // Banner点击跳转
            simpleTwoImg.setOnClickListener { view ->
                DeeplinkUtils.jumpToDeepLink(
                    context,
                    NewArrivalReporter.buildUrl(bannerData.mJumpUrl, bean.mActivityName)
                )
                NewArrivalReporter.reportItemClick(bean)
            }
            ViewUtils.setTouchFeedback(simpleTwoImg)
            val desc = bannerData.mDescription?.ifEmpty { null } ?: bean.mActivityName
            AccessAbilityUtils.setAccessibilityDescription(simpleTwoImg, desc)
            val productsBean = bean.mNewArrivalProductsBean
            // Like the composite style, the bottom row is shown only when both the left and the
            // right product exist.
            if (productsBean?.mLeftProductItemBean != null && productsBean.mRightProductItemBean != null) {
                // 有商品数据：显示两个商品
                bottomImgWrapper.showView()
                // 计算商品宽度
                val screenWidth = ScreenUtil.getScreenWidth() - (context.resources.getDimensionPixelSize(R.dimen.qb_px_16) * 2)
                // Two cards share the width minus three qb_px_4 gaps, using integer division. For
                // example, with 1000 px available and a 12 px gap, each card is (1000 - 36) / 2 =
                // 482 px wide.
                val productItemWidth = (screenWidth - context.resources.getDimensionPixelSize(R.dimen.qb_px_4) * 3) / 2
                // 左商品
                bottomImgLeft.layoutParams.height = ScreenUtil.scaleForWidth(
                    158f,
                    120f,
                    productItemWidth.toFloat()
                )
                // Both product images get the same height from 158, 120 and the shared card width,
                // so the row stays even.
                bottomImgRight.layoutParams.height = ScreenUtil.scaleForWidth(
                    158f,
                    120f,
                    productItemWidth.toFloat()
                )
                val leftProduct = productsBean.mLeftProductItemBean!!
                GlideUtils.getRequestManager(context)
                    .load(leftProduct.mImageUrl)
                    .placeholder(R.drawable.main_home_image_loading_corner)
                    .error(R.drawable.main_home_image_loading_corner)
                    .into(bottomImgLeft)
                // 左商品点击跳转
                bottomImgLeft.setOnClickListener { view ->
                    DeeplinkUtils.jumpToDeepLink(
                        context,
                        NewArrivalReporter.buildUrl(leftProduct.mDetailLinkUrl, bean.mActivityName)
                    )
                    // Position 0 marks the left product and 1 marks the right, matching the
                    // indices bindData passes to productItemOne and productItemTwo.
                    NewArrivalReporter.reportProductClick(
                        bean.mConfigType,
                        bean.mLayoutType,
                        0,
                        leftProduct.mSkuId,
                        leftProduct.mShortName,
                        leftProduct.mDetailLinkUrl
                    )
                }
                ViewUtils.setTouchFeedback(bottomImgLeft)
                val leftProductDesc = leftProduct.mDescription?.ifEmpty { null } ?: bean.mActivityName
                AccessAbilityUtils.setAccessibilityDescription(bottomImgLeft, leftProductDesc)

                // 右商品
                val rightProduct = productsBean.mRightProductItemBean!!
                GlideUtils.getRequestManager(context)
                    .load(rightProduct.mImageUrl)
                    .placeholder(R.drawable.main_home_image_loading_corner)
                    .error(R.drawable.main_home_image_loading_corner)
                    .into(bottomImgRight)
                // 右商品点击跳转
                bottomImgRight.setOnClickListener { view ->
                    DeeplinkUtils.jumpToDeepLink(
                        context,
                        NewArrivalReporter.buildUrl(rightProduct.mDetailLinkUrl, bean.mActivityName)
                    )
                    NewArrivalReporter.reportProductClick(
                        bean.mConfigType,
                        bean.mLayoutType,
                        1,
                        rightProduct.mSkuId,
                        rightProduct.mShortName,
                        rightProduct.mDetailLinkUrl
                    )
                }
                ViewUtils.setTouchFeedback(bottomImgRight)
                // As with the banner, an empty or null product description falls back to the
                // activity name.
                val rightProductDesc = rightProduct.mDescription?.ifEmpty { null } ?: bean.mActivityName
                AccessAbilityUtils.setAccessibilityDescription(bottomImgRight, rightProductDesc)

            } else {
                // 无商品数据：隐藏商品区域
                bottomImgWrapper.hideView()
            }
        }
    }

    /**
     * 更新Banner布局
     */
    private fun updateBannerLayout(
        bean: HomeNewArrivalFloorBean.NewArrivalBannerProductBean,
        isBigScreen: Boolean
    ) {
        // Sets the outer container style and the two breakpoints on productLayouts; it runs before
        // bannerItem and the product cards are bound.
        binding.apply {
            if (isBigScreen) {
                // 内边距
                val bannerData = bean.mNewArrivalBannerVideoBean
                // Padding, background colour and corner radius are applied only when banner data
                // exists.
                if (bannerData != null) {
                    // This is a dimension resource id, not a pixel value; it is passed as is to
                    // applyCornerRadius.
                    val radius = R.dimen.qb_px_12
                    val padding = context.resources.getDimensionPixelSize(R.dimen.qb_px_4)
                    rootRelativeLayout.setPadding(padding, padding, padding, padding)
                    // Resolves the banner's background colour string, with common_color_BFD6EF
                    // supplied as the fallback resource.
                    val parsedColor = ColorUtils2.resolveColor(
                        bannerData.mBackgroundColor,
                        context,
                        R.color.common_color_BFD6EF
                    )
                    rootRelativeLayout.setBackgroundColor(parsedColor)
                    AdaptiveDimensionHelper.applyCornerRadius(context, rootRelativeLayout, radius)
                }
                // 大屏断点
                productLayouts.apply {
                    // The receiver is qualified because inside productLayouts.apply a bare context
                    // would resolve to the view's own context.
                    setBreakpointOne(this@HomeNewArrivalFloorBannerViewHolder.context.resources.getDimensionPixelSize(R.dimen.qb_px_269))
                    setBreakpointTwo(this@HomeNewArrivalFloorBannerViewHolder.context.resources.getDimensionPixelSize(R.dimen.qb_px_597))
                }
            } else {
                // 清除内边距
                rootRelativeLayout.apply {
                    // Removes the big-screen padding and background so a reused row that was last
                    // bound on a big screen is shown flush.
                    setPadding(0, 0, 0, 0)
                    background = null
                }
                // 小屏断点
                productLayouts.apply {
                    // The small-screen breakpoints are qb_px_277 and qb_px_605, compared with
                    // qb_px_269 and qb_px_597 on big screens.
                    setBreakpointOne(this@HomeNewArrivalFloorBannerViewHolder.context.resources.getDimensionPixelSize(R.dimen.qb_px_277))
                    setBreakpointTwo(this@HomeNewArrivalFloorBannerViewHolder.context.resources.getDimensionPixelSize(R.dimen.qb_px_605))
                }
            }
        }
    }
}
