/*
 * Renders one interweave banner row in a multitype RecyclerView list: the binder inflates a
 * MainHomeInterweaveBannerBinding for each holder and passes every bound item to that holder. The
 * holder's onBindData loads the banner image with rounded corners and shows a corner label only
 * when both the label text and the label image URL are present. It also wires a click that opens a
 * UTM-tagged deep link and then reports the click, and sets an accessibility description from the
 * banner name. Click and exposure reports share one parameter map built from the bean.
 * reportExposure is public and is not called in this file, so its caller decides when an exposure
 * is logged.
 */
package com.vivo.website.unit.home.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo

import androidx.constraintlayout.widget.ConstraintLayout

import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ResourcesUtil
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import app.ui.theme.ColorUtils2
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainHomeInterweaveBannerBinding

import shape.AdaptiveDimensionHelper

import me.drakeet.multitype.ItemViewBinder

import app.stats.ReportFacade
import app.stats.UtmUrlBuilder

import app.util.hideView
import app.util.showView

/**
 * 首页交错 banner 楼层
 */
class HomeInterweaveBannerFloorViewBinder :
    ItemViewBinder<InterweaveBannerBean, HomeInterweaveBannerFloorViewBinder.InterweaveBannerViewHolder>() {
    /**
     * All binding work is delegated to the holder's bind method; the binder itself keeps no
     * per-item state.
     */
    override fun onBindViewHolder(holder: InterweaveBannerViewHolder, item: InterweaveBannerBean) {
        holder.bind(item)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view to the parent itself.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): InterweaveBannerViewHolder =
        InterweaveBannerViewHolder(MainHomeInterweaveBannerBinding.inflate(inflater, parent, false))

    class InterweaveBannerViewHolder(itemBinding: MainHomeInterweaveBannerBinding) :
        BaseKotlinViewBinder<InterweaveBannerBean, MainHomeInterweaveBannerBinding>(itemBinding) {
        private val tag = "InterweaveBannerViewHolder"

        /**
         * 组装埋点参数
         */
        private fun buildReportParams(model: InterweaveBannerBean): HashMap<String, String> {
            // A fresh map is built on every call with the keys banner_id, banner_name, position
            // and url, so click and exposure events carry the same fields for one bean.
            val mapData = HashMap<String, String>()
            mapData["banner_id"] = model.mBannerId.toString()
            mapData["banner_name"] = model.mName
            mapData["position"] = model.mFloorPosition.toString()
            mapData["url"] = model.mJumpUrl
            return mapData
        }

        /**
         * 处理 banner 点击事件，拼接跳转链接并跳转，同时上报点击数据
         */
        private fun onBannerClick(
            model: InterweaveBannerBean,
            holder: InterweaveBannerViewHolder,
            item: InterweaveBannerBean,
            it: View,
        ) {
            // The raw jump URL is combined with the banner name and the fixed "homepage" and
            // "interweaveBanner" labels before navigation, while the click report still records
            // the unmodified mJumpUrl from buildReportParams.
            val jumpUrl = UtmUrlBuilder.buildCidUrl(
                model.mJumpUrl,
                model.mName,
                "homepage",
                "interweaveBanner",
            )
            DeeplinkUtils.jumpToDeepLink(holder.getContext(), jumpUrl)
            holder.reportClick(item)
        }

        /**
         * 上报曝光数据
         */
        fun reportExposure(model: InterweaveBannerBean?) {
            // A null model is a no-op: nothing is logged and nothing is reported.
            model?.let {
                val mapData = buildReportParams(it)
                WebSiteLog.info(tag, "exposureInterweaveBanner,mapData=$mapData")
                ReportFacade.reportAsync(
                    "005|032|02|009",
                    ReportFacade.sFirstStatus,
                    mapData,
                )
            }
        }

        override fun onBindData(model: InterweaveBannerBean) {
            getBinding().run {
                // Placeholder and error share one drawable, so a failed load looks the same as a
                // load still in progress; dontAnimate turns off Glide's transition when the image
                // arrives.
                GlideUtils.getRequestManager(getContext())
                    .load(model.mImgUrl)
                    .placeholder(R.drawable.main_home_image_loading_corner)
                    .error(R.drawable.main_home_image_loading_corner)
                    .dontAnimate()
                    .into(bannerImage)
                AdaptiveDimensionHelper.applyCornerRadius(getContext(), bannerImage, R.dimen.qb_px_12)
                // 角标
                val iconText = model.mIconText
                val iconImgUrl = model.mIconImgUrl
                // Both values must be non-empty; for example, text "NEW" with an empty image URL
                // hides the whole label.
                if (iconText.isNullOrEmpty() || iconImgUrl.isNullOrEmpty()) {
                    labelContainer.hideView()
                } else {
                    // Both branches set visibility explicitly, so a recycled row never keeps the
                    // label state of the item it showed before.
                    labelContainer.showView()
                    (labelContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // 根据屏幕类型计算角标边距
                        val margin = if (ScreenUtil.getScreenType(getContext()) <= 0) {
                            // On screen type 0 or below, the qb_px_8 pixel size is divided by
                            // density, so if it resolved to 24 px at density 3.0 the margin
                            // becomes 8. Otherwise the qb_px_16 pixel size is used unscaled; both
                            // results are truncated by toInt.
                            val scale = ResourcesUtil.getDensity(getContext())
                            getContext().resources.getDimensionPixelSize(R.dimen.qb_px_8).toFloat() / scale
                        } else {
                            getContext().resources.getDimensionPixelSize(R.dimen.qb_px_16).toFloat()
                        }.toInt()
                        // The same margin goes on top, start and end; the bottom margin is left as
                        // laid out.
                        topMargin = margin
                        marginStart = margin
                        marginEnd = margin
                    }
                    GlideUtils.getRequestManager(getContext())
                        .load(model.mIconImgUrl)
                        .placeholder(R.drawable.main_home_image_loading_corner3)
                        .error(R.drawable.main_home_image_loading_corner3)
                        .into(labelIcon)
                    // 刷新文字
                    val color = ColorUtils2.resolveColor(model.mIconTextColor, getContext(), R.color.white)
                    // resolveColor is given R.color.white as the default for the label text
                    // colour.
                    labelName.setTextColor(color)
                    labelName.text = model.mIconText
                    // 刷新背景
                    val bgColor =
                        ColorUtils2.resolveColor(
                            model.mIconBackgroundColor,
                            getContext(),
                            R.color.common_color_ED4D4,
                        )
                    // The label background is resolved the same way, with common_color_ED4D4
                    // passed as the default resource.
                    labelContainer.setBackgroundColor(bgColor)
                }
                // The listener captures this bind's model, and each rebind replaces it, so a click
                // always uses the item currently shown.
                container.setOnClickListener {
                    onBannerClick(model, this@InterweaveBannerViewHolder, model, it)
                }
                ViewUtils.setTouchFeedback(container)
                // A new delegate is set on every bind and captures the current model. When the
                // name is empty, the node keeps whatever the super call filled in.
                container.accessibilityDelegate =
                    object : View.AccessibilityDelegate() {
                        override fun onInitializeAccessibilityNodeInfo(
                            host: View,
                            info: AccessibilityNodeInfo,
                        ) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            // 设置UI控件的文字
                            if (!StringUtils.isEmpty(model.mName)) {
                                val text = model.mName
                                info.contentDescription = text
                                info.className = ""
                            }
                        }
                    }
            }
        }

        /**
         * 上报点击数据
         */
        fun reportClick(model: InterweaveBannerBean?) {
            // Same flow as reportExposure but with a different event code; a null model does
            // nothing.
            model?.let {
                val mapData = buildReportParams(it)
                WebSiteLog.info(tag, "reportInterweaveBannerClick,mapData=$mapData")
                ReportFacade.reportAsync(
                    "005|032|01|009",
                    ReportFacade.sFirstStatus,
                    mapData,
                )
            }
        }
    }
}
