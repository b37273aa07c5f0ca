/*
 * Lays out one new-arrival banner: a title row, a rounded image sized from the screen width and
 * screen type, and a HomeNewArrivalFloorBannerInfo placed either beside the image (rightInfo) or
 * above it (aboveInfo). bind picks the arrangement and calls bindImage for size, corners, loading
 * and description. It then wires the image click to the deep link and click report, and binds only
 * the visible info view.
 */
package com.vivo.website.unit.home.newArrival

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.hideView
import app.util.showView
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainNewArrivalBannerItemBinding
import kotlin.math.max

class HomeNewArrivalFloorBannerItem constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private var binding =
        MainNewArrivalBannerItemBinding.inflate(LayoutInflater.from(context), this, true)

    companion object

    /**
     * For screen type 2 or more, the image width is two thirds of the container left after the
     * 16dp outer margins and three 4dp gaps. Otherwise it is the screen width minus the outer
     * margins, less a further 8dp when not full width. Full-width images on screen types below 2
     * get 12dp corners; all others get 9dp.
     */
    private fun bindImage(
        isFullWidthLayout: Boolean,
        screenType: Int,
        url: String?,
        description: String,
    ) {
        val screenWidth = ScreenUtil.getRealScreenWidth(context)

        val mDimen4Dp = context.resources.getDimensionPixelSize(R.dimen.qb_px_4)
        val mDimen9Dp = context.resources.getDimensionPixelSize(R.dimen.qb_px_9)
        val mDimen12Dp = context.resources.getDimensionPixelSize(R.dimen.qb_px_12)
        val mDimen16Dp = context.resources.getDimensionPixelSize(R.dimen.qb_px_16)

        val itemMarginHorizontal = mDimen16Dp * 2
        val containerMargin = mDimen4Dp * 3
        val imageWidth = if (screenType >= 2) {
            val containerWidth = screenWidth - itemMarginHorizontal - containerMargin
            (containerWidth / 3) * 2
        } else {
            if (isFullWidthLayout) {
                screenWidth - itemMarginHorizontal
            } else {
                screenWidth - itemMarginHorizontal - mDimen4Dp * 2
            }
        }


        val cornerSize = if (isFullWidthLayout && screenType < 2) {
            mDimen12Dp
        } else {
            mDimen9Dp
        }
        binding.image.setCornerRadius(cornerSize)

        // Screen type 2 uses qb_px_244, 3 uses qb_px_324 and every other value uses qb_px_160 as
        // the floor for the image height.
        val minimumHeight = when (screenType) {
            2 -> {
                context.resources.getDimensionPixelSize(R.dimen.qb_px_244)
            }

            3 -> {
                context.resources.getDimensionPixelSize(R.dimen.qb_px_324)
            }

            else -> {
                context.resources.getDimensionPixelSize(R.dimen.qb_px_160)
            }
        }

        // Height comes from ScreenUtil.scaleForWidth with a 328 by 160 base pair for full width,
        // or 320 by 160 otherwise, and is then raised to minimumHeight if smaller.
        val height = if (isFullWidthLayout) {
            ScreenUtil.scaleForWidth(328.0f, 160.0f, imageWidth.toFloat())
        } else {
            ScreenUtil.scaleForWidth(320.0f, 160.0f, imageWidth.toFloat())
        }
        binding.image.layoutParams.let {
            it.height = max(height, minimumHeight)
            binding.image.layoutParams = it
        }

        GlideUtils.getRequestManager(context).load(url)
            .placeholder(R.drawable.main_home_image_loading_corner3)
            .error(R.drawable.main_home_image_loading_corner3)
            .dontAnimate()
            .into(binding.image)

        AccessAbilityUtils.setImageDescription(binding.image, description)
    }

    fun bind(data: HomeNewArrivalFloorBean.NewArrivalBannerProductBean) {
        // Without a video bean, nothing in this item is bound.
        val newArrivalBannerVideoBean = data.mNewArrivalBannerVideoBean ?: return

        binding.productFloorTitle.bind(newArrivalBannerVideoBean, false, data.mActivityName)

        val screenType = ScreenUtil.getScreenType(context)
        val isFullWidthLayout = data.mLayoutType == 1

        val newArrivalProductsBean = data.mNewArrivalProductsBean
        // This is the exact negation of showBottomButton in HomeNewArrivalFloorBannerInfo.bind, so
        // rightInfo always binds its right button and aboveInfo always binds its bottom button.
        val showRightButton =
            screenType >= 2 && (isFullWidthLayout || newArrivalProductsBean == null || newArrivalProductsBean.mLeftProductItemBean == null || newArrivalProductsBean.mRightProductItemBean == null)

        val imageUrl = newArrivalBannerVideoBean.mImageUrl
        // A null description falls back to the activity name for the image's accessibility text.
        val description =
            newArrivalBannerVideoBean.mDescription ?: data.mActivityName
        bindImage(
            isFullWidthLayout,
            screenType,
            imageUrl,
            description,
        )

        // The listener reads the jump URL from data's banner bean at click time, not from the
        // local copy taken above.
        binding.image.setOnClickListener {
            DeeplinkUtils.jumpToDeepLink(
                context,
                NewArrivalReporter.buildUrl(
                    data.mNewArrivalBannerVideoBean.mJumpUrl,
                    data.mActivityName
                )
            )
            NewArrivalReporter.reportItemClick(data)
        }
        ViewUtils.setAccessibleFocus(binding.image)
        if (showRightButton) {
            binding.rightInfo.showView()
            binding.rightInfo.bind(newArrivalBannerVideoBean, data)
            binding.aboveInfo.hideView()
        } else {
            binding.rightInfo.hideView()
            binding.aboveInfo.showView()
            binding.aboveInfo.bind(newArrivalBannerVideoBean, data)
        }
    }
}
