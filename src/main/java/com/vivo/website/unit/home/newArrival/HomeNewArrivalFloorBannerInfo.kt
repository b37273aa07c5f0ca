/*
 * Renders the text-and-button block that goes with a new-arrival banner image, in one of two
 * arrangements. bind derives widths from the screen width and screen type and decides whether the
 * button sits below the text or beside it. It then sets the title and subtitle and hands the
 * chosen button's views to bindButton while hiding the other button. setTextHorizontalBias aligns
 * the texts left for the bottom-button arrangement and centres them for the right-button one.
 * Dimensions and text sizes are read lazily once per instance and reused on every bind.
 */
package com.vivo.website.unit.home.newArrival

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.hideView
import app.util.showView
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ResourcesUtil
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.widget.AccessAbilityUtils
import app.ui.theme.ColorUtils2
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainNewArrivalBannerInfoBinding

class HomeNewArrivalFloorBannerInfo constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout as soon as it is constructed.
     */
    private var binding =
        MainNewArrivalBannerInfoBinding.inflate(LayoutInflater.from(context), this, true)

    private val mDimen4Dp by lazy {
        context.resources.getDimensionPixelSize(R.dimen.qb_px_4)
    }
    private val mDimen8Dp by lazy {
        context.resources.getDimensionPixelSize(R.dimen.qb_px_8)
    }
    private val mDimen12Dp by lazy {
        context.resources.getDimensionPixelSize(R.dimen.qb_px_12)
    }
    private val mDimen16Dp by lazy {
        context.resources.getDimensionPixelSize(R.dimen.qb_px_16)
    }

    /**
     * Title text size in pixels, from ResourcesUtil.getMinScaledSize applied to sp_px_18 with
     * factor 2.0. It is computed on first use and then stays fixed for this view.
     */
    private val mTitleTextLimitSize by lazy {
        ResourcesUtil.getMinScaledSize(
            context,
            resources.getDimensionPixelSize(R.dimen.sp_px_18).toFloat(),
            2.0f
        )
    }
    private val mButtonTextLimitSize by lazy {
        ResourcesUtil.getMinScaledSize(
            context,
            resources.getDimensionPixelSize(R.dimen.sp_px_12).toFloat(),
            2.0f
        )
    }

    /**
     * Configures one button, bottom or right, from the banner bean. A null or empty button text
     * hides the whole button. Otherwise the icon shows only for a non-empty icon URL, and the text
     * and background colours go through ColorUtils2.getColor with a default colour resource. The
     * label width is capped at buttonTextWidth, and a click opens the deep link built from
     * mJumpUrl and the activity name before reporting the click for data.
     */
    private fun bindButton(
        bottomButton: WebsiteG2CornerLinearLayout,
        bottomButtonIcon: ImageView,
        bottomButtonText: TextView,
        bean: HomeNewArrivalFloorBean.NewArrivalBannerVideoBean,
        data: HomeNewArrivalFloorBean.NewArrivalBannerProductBean,
        buttonTextWidth: Int,
    ) {
        val buttonText = bean.mButtonText
        if (buttonText == null || buttonText.isEmpty()) {
            bottomButton.hideView()
        } else {
            bottomButton.showView()
            val iconUrl = bean.mButtonIconUrl
            if (iconUrl == null || iconUrl.isEmpty()) {
                bottomButtonIcon.hideView()
            } else {
                bottomButtonIcon.showView()
                GlideUtils.getRequestManager(context).load(bean.mButtonIconUrl)
                    .placeholder(R.drawable.main_home_image_loading_corner3)
                    .error(R.drawable.main_home_image_loading_corner3)
                    .dontAnimate()
                    .into(bottomButtonIcon)
            }
            bottomButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mButtonTextLimitSize)
            bottomButtonText.text = bean.mButtonText
            bottomButtonText.setTextColor(
                ColorUtils2.getColor(
                    bean.mButtonTextColor,
                    context,
                    R.color.white
                )
            )
            bottomButtonText.maxWidth = buttonTextWidth
            bottomButton.setBackgroundColor(
                ColorUtils2.getColor(
                    bean.mButtonColor,
                    context,
                    R.color.common_color_4A75C3
                )
            )
            bottomButton.setOnClickListener {
                DeeplinkUtils.jumpToDeepLink(
                    context,
                    NewArrivalReporter.buildUrl(
                        bean.mJumpUrl,
                        data.mActivityName
                    )
                )
                NewArrivalReporter.reportItemClick(data)
            }
            ViewUtils.setAccessibleFocus(bottomButton)
            // The accessibility text reuses the label text set above, so it must come after that
            // assignment.
            AccessAbilityUtils.setAccessibilityText(bottomButton, bottomButtonText.text)
        }
    }

    /**
     * Clamps both biases into 0..1 and applies them only to views whose params are
     * ConstraintLayout.LayoutParams; other views are left unchanged. Reassigning layoutParams
     * makes the view request a new layout.
     */
    private fun setTextHorizontalBias(
        titleView: TextView,
        subTitleView: TextView,
        titleBias: Float,
        subTitleBias: Float,
    ) {
        val tmpTitle = titleBias.coerceIn(0.0f, 1.0f)
        val tmpSubTitle = subTitleBias.coerceIn(0.0f, 1.0f)
        ((titleView.layoutParams) as? ConstraintLayout.LayoutParams)?.let {
            it.horizontalBias = tmpTitle
            titleView.layoutParams = it
        }
        ((subTitleView.layoutParams) as? ConstraintLayout.LayoutParams)?.let {
            it.horizontalBias = tmpSubTitle
            subTitleView.layoutParams = it
        }
    }

    fun bind(
        newArrivalBannerVideoBean: HomeNewArrivalFloorBean.NewArrivalBannerVideoBean,
        data: HomeNewArrivalFloorBean.NewArrivalBannerProductBean,
    ) {
        val screenType = ScreenUtil.getScreenType(context)
        val screenWidth = ScreenUtil.getRealScreenWidth(context)

        // Horizontal space taken by two 16dp outer margins and three 4dp gaps. For example, on a
        // 1000 px screen where 16dp is 40 px and 4dp is 10 px, the margin is 110, containerWidth
        // is 890 and imageWidth is (890 / 3) * 2 = 592 with integer division.
        val itemMarginHorizontal =
            (mDimen16Dp * 2) + (mDimen4Dp * 3)
        val containerWidth = screenWidth - itemMarginHorizontal
        val imageWidth = (containerWidth / 3) * 2

        val newArrivalProductsBean = data.mNewArrivalProductsBean
        // Screen types below 2 always use the bottom button. Otherwise it is used only when the
        // layout type is not 1 and both the left and right product items exist.
        // HomeNewArrivalFloorBannerItem decides showRightButton with the opposite condition, so
        // the two must change together.
        val showBottomButton =
            screenType < 2 || (data.mLayoutType != 1 && newArrivalProductsBean?.mLeftProductItemBean != null && newArrivalProductsBean?.mRightProductItemBean != null)

        // With the bottom button, the text gets 44% of the screen width on screen types below 2,
        // or 44% of the image width otherwise. Beside the image, it gets what is left of the
        // container after the image and two 12dp gaps, e.g. 890 - 592 - 60 = 238 when 12dp is 30
        // px.
        val textWidth = when {
            showBottomButton && screenType < 2 -> {
                (screenWidth * 0.44).toInt()
            }

            showBottomButton -> {
                (imageWidth * 0.44).toInt()
            }

            else -> {
                containerWidth - imageWidth - (mDimen12Dp * 2)
            }
        }
        // In the right-button arrangement the button label shares the text width; otherwise it
        // gets 28% of the same base width used for textWidth.
        val buttonTextWidth = if (!showBottomButton) {
            textWidth
        } else if (screenType < 2) {
            (screenWidth * 0.28).toInt()
        } else {
            (imageWidth * 0.28).toInt()
        }

        val title = newArrivalBannerVideoBean.mTitle
        if (title == null || title.isEmpty()) {
            binding.titleView.hideView()
        } else {
            binding.titleView.showView()
            binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextLimitSize)
            binding.titleView.text = newArrivalBannerVideoBean.mTitle
            binding.titleView.setTextColor(
                ColorUtils2.getColor(
                    newArrivalBannerVideoBean.mFontColor,
                    context,
                    R.color.black
                )
            )
            binding.titleView.maxWidth = textWidth
        }

        // The subtitle is hidden whenever font scale times density exceeds 1.3, even when subtitle
        // text is present.
        val fontScaleDensity =
            ResourcesUtil.getFontScale(context) * ResourcesUtil.getDensity(context)

        val subTitle = newArrivalBannerVideoBean.mSubtitle
        if (subTitle == null || subTitle.isEmpty() || fontScaleDensity > 1.3) {
            binding.subTitleView.hideView()
        } else {
            binding.subTitleView.showView()
            binding.subTitleView.text = newArrivalBannerVideoBean.mSubtitle
            binding.subTitleView.setTextColor(
                ColorUtils2.getColor(
                    newArrivalBannerVideoBean.mFontColor,
                    context,
                    R.color.common_color_cc000000,
                    0.8f
                )
            )
            binding.subTitleView.maxWidth = textWidth
        }

        // Bottom arrangement: 8dp top and 12dp bottom padding, left-aligned texts and a hidden
        // right button. bindButton still hides the bottom button again when the button text is
        // empty.
        if (showBottomButton) {
            binding.rootConstraintLayout.setPadding(
                0,
                mDimen8Dp,
                0,
                mDimen12Dp
            )
            setTextHorizontalBias(
                binding.titleView,
                binding.subTitleView,
                0.0f,
                0.0f
            )
            binding.bottomButton.showView()
            binding.rightButton.hideView()
            bindButton(
                binding.bottomButton,
                binding.bottomButtonIcon,
                binding.bottomButtonText,
                newArrivalBannerVideoBean,
                data,
                buttonTextWidth
            )
        } else {
            // Right arrangement: no padding, centred texts and a hidden bottom button.
            binding.rootConstraintLayout.setPadding(
                0,
                0,
                0,
                0
            )
            setTextHorizontalBias(
                binding.titleView,
                binding.subTitleView,
                0.5f,
                0.5f
            )
            binding.bottomButton.hideView()
            binding.rightButton.showView()
            bindButton(
                binding.rightButton,
                binding.rightButtonIcon,
                binding.rightButtonText,
                newArrivalBannerVideoBean,
                data,
                buttonTextWidth
            )
        }
    }
}
