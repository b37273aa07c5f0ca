/*
 * Shows the title, subtitle and one action button for a new-arrival video banner, with the layout
 * inflated directly into this ConstraintLayout. bind fills or hides both text lines from the
 * banner bean. It then picks the right-side or bottom button slot from product completeness and
 * screen type, and aligns the text to match through horizontal bias. bindButtons fills the chosen
 * slot, and a click on it builds the jump URL, opens it as a deep link and reports the click.
 */
package com.vivo.website.unit.home.newArrival

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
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
import com.vivo.website.general.core.R.dimen
import com.vivo.website.module.main.R.color
import com.vivo.website.module.main.R.drawable
import com.vivo.website.module.main.databinding.MainNewArrivalVideoInfoBinding

/**
 * 新品首发 视频信息
 */
class HomeNewArrivalFloorVideoInfo constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    /**
     * attachToRoot is true, so the inflated children become direct children of this layout when
     * the view is constructed.
     */
    private val binding = MainNewArrivalVideoInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(bean: HomeNewArrivalFloorBean.NewArrivalBannerVideoBean, productBean: HomeNewArrivalFloorBean.NewArrivalVideoProductBean) {
        // title
        bean.mTitle?.takeIf { it.isNotEmpty() }?.let {
            binding.title.showView()
            // The dimension is adjusted by ResourcesUtil.getMinScaledSize with 2.0f and applied in
            // COMPLEX_UNIT_PX, so Android does not multiply it again by the font scale.
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtil.getMinScaledSize(context, resources.getDimensionPixelSize(dimen.sp_px_14).toFloat(), 2.0f))
            binding.title.text = bean.mTitle
            // mFontColor is resolved through ColorUtils2, with white as the fallback resource.
            binding.title.setTextColor(ColorUtils2.getColor(bean.mFontColor, context, color.white))
        }?: binding.title.hideView()

        // subTitle
        bean.mSubtitle?.takeIf { it.isNotEmpty() }?.let {
            binding.subTitle.showView()
            binding.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtil.getMinScaledSize(context, resources.getDimensionPixelSize(dimen.sp_px_10).toFloat(), 2.0f))
            binding.subTitle.text = bean.mSubtitle
            // The subtitle uses the same mFontColor source as the title, with an extra 0.8f
            // argument.
            binding.subTitle.setTextColor(ColorUtils2.getColor(bean.mFontColor, context, color.white, 0.8f))
        }?: binding.subTitle.hideView()

        // When both left and right products exist, the right slot is used whatever the screen
        // type.
        if (productBean.mNewArrivalProductsBean != null && productBean.mNewArrivalProductsBean!!.mLeftProductItemBean != null && productBean.mNewArrivalProductsBean!!.mRightProductItemBean != null) {
            // 如果存在左右product数据，左右结构，按钮在右边
            setTextBias(binding.title, binding.subTitle, 0f, 0f)
            binding.rightBtn.showView()
            // bindButtons can hide rightBtn again when the button text is empty, so the showView
            // above does not guarantee it stays visible.
            bindButtons(binding.rightBtn, binding.rightBtnIcon, binding.rightBtnText, bean, productBean)
            binding.bottomBtn.hideView()
        } else if (ScreenUtil.getScreenType(context) >= 2) {
            // 如果product数据不全且宽屏，上下结构，按钮在下边
            setTextBias(binding.title, binding.subTitle, 0.5f, 0.5f)
            binding.rightBtn.hideView()
            binding.bottomBtn.showView()
            bindButtons(binding.bottomBtn, binding.bottomBtnIcon, binding.bottomBtnText, bean, productBean)
        } else {
            // 如果product数据不全，窄屏左右结构，按钮在右边
            setTextBias(binding.title, binding.subTitle, 0f, 0f)
            binding.rightBtn.showView()
            bindButtons(binding.rightBtn, binding.rightBtnIcon, binding.rightBtnText, bean, productBean)
            binding.bottomBtn.hideView()
        }
    }

    /**
     * A bias of 0f pins a text view to its start constraint, and 0.5f centres it between its
     * constraints.
     */
    private fun setTextBias(tvTitle: TextView, tvSubTitle: TextView, titleHorizontalBias: Float, subTitleHorizontalBias: Float) {
        // ConstraintLayout expects a bias between 0 and 1, so both values are clamped to that
        // range.
        val safeTitleBias = titleHorizontalBias.coerceIn(0f, 1f)
        val safeSubTitleBias = subTitleHorizontalBias.coerceIn(0f, 1f)
        (tvTitle.layoutParams as? ConstraintLayout.LayoutParams)?.also { params ->
            params.horizontalBias = safeTitleBias
            // Assigning layoutParams back requests a new layout, so the changed bias is applied.
            // If the params are not ConstraintLayout params, nothing changes.
            tvTitle.layoutParams = params
        }

        (tvSubTitle.layoutParams as? ConstraintLayout.LayoutParams)?.also { params ->
            params.horizontalBias = safeSubTitleBias
            tvSubTitle.layoutParams = params
        }
    }

    private fun bindButtons(
        lyButton: WebsiteG2CornerLinearLayout,
        ivButton: ImageView,
        tvButton: TextView,
        bannerBean: HomeNewArrivalFloorBean.NewArrivalBannerVideoBean,
        productsBean: HomeNewArrivalFloorBean.NewArrivalVideoProductBean,
    ) {
        // A null or empty button text hides the whole slot, and in that case the icon, colours and
        // click listener are left as they were.
        bannerBean.mButtonText?.takeIf { it.isNotEmpty() }?.let { str ->
            lyButton.showView()
            if (!bannerBean.mButtonIconUrl.isNullOrEmpty()) {
                ivButton.showView()
                // The same drawable is used while loading and on error, and dontAnimate turns off
                // the transition when the image arrives.
                GlideUtils.getRequestManager(context)
                    .load(bannerBean.mButtonIconUrl)
                    .placeholder(drawable.main_home_image_loading_corner3)
                    .error(drawable.main_home_image_loading_corner3)
                    .dontAnimate()
                    .into(ivButton)
            } else {
                ivButton.hideView()
            }
            tvButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtil.getMinScaledSize(context, resources.getDimensionPixelSize(dimen.sp_px_12).toFloat(), 2.0f))
            tvButton.text = bannerBean.mButtonText
            tvButton.setTextColor(ColorUtils2.getColor(bannerBean.mButtonTextColor, context, color.white))
            // The button background falls back to common_color_4B5EA6 when mButtonColor does not
            // resolve.
            lyButton.setBackgroundColor(ColorUtils2.getColor(bannerBean.mButtonColor, context, color.common_color_4B5EA6))
            // Each bind replaces the listener, so a click always uses the beans from the latest
            // bind call.
            lyButton.setOnClickListener {
                // The URL combines the banner's mJumpUrl with the product's mActivityName and is
                // built at click time. The click is reported after the jump is started.
                val url = NewArrivalReporter.buildUrl(
                    bannerBean.mJumpUrl,
                    productsBean.mActivityName
                )
                DeeplinkUtils.jumpToDeepLink(context, url)
                NewArrivalReporter.reportItemClick(productsBean)
            }
            ViewUtils.addClickEffect(lyButton)
            // The accessibility label reads the button text set just above.
            AccessAbilityUtils.setButtonAccessibility(lyButton, tvButton.text)
        } ?: lyButton.hideView()
    }



}
