/*
 * Supplies the carousel pages. Each page inflates the banner item layout and loads mBannerPicUrl
 * through Glide, showing the loading drawable both while loading and on error. It then sets the
 * image's accessibility label, and the talkback callbacks broadcast a boolean under the event name
 * the floor view holder listens for, pausing or resuming auto-scroll.
 */
package com.vivo.website.unit.home.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vivo.rxui.view.banner.BannerAdapter
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerImageView
import com.vivo.website.module.main.R
import com.vivo.website.unit.home.banner.BannerListBean.BannerBean

class HomeBannerItemAdapter(bannerData: List<BannerBean>) :
    BannerAdapter<BannerBean, HomeBannerItemAdapter.HomeBannerItemHolder>(
        bannerData
    ) {

    class HomeBannerItemHolder(
            view: View,
            private val imageView: WebsiteG2CornerImageView
        ) : RecyclerView.ViewHolder(view) {

        /**
         * Exposes the image view that was passed in at creation, so it is found only once per
         * holder.
         */
        val imageView1: WebsiteG2CornerImageView
            get() = imageView
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): HomeBannerItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.main_home_banner_item, parent, false)
        val imageView = view.findViewById<WebsiteG2CornerImageView>(R.id.home_banner_image)
        return HomeBannerItemHolder(view, imageView)
    }

    override fun onBindView(
        holder: HomeBannerItemHolder,
        data: BannerBean,
        position: Int,
        size: Int
    ) {
        // dontAnimate turns off Glide's transition, so a recycled page swaps straight from the
        // placeholder to the new image.
        GlideUtils.getRequestManager(holder.imageView1.context)
            .load(data.mBannerPicUrl)
            .placeholder(R.drawable.main_home_image_loading_corner)
            .error(R.drawable.main_home_image_loading_corner)
            .dontAnimate()
            .into(holder.imageView1)
        ViewUtils.applyImageStyle(holder.imageView1)
        // The label is mDescription when it is non-empty, otherwise mBannerTitle, otherwise null.
        // The talkback callbacks forward focus changes to the broadcast helpers below.
        AccessAbilityUtils.setupAccessibility(
            holder.imageView1,
            if (!StringUtils.isEmpty(data.mDescription)) data.mDescription else if (!StringUtils.isEmpty(data.mBannerTitle)) data.mBannerTitle else null,
            "",
            { onTalkbackEnabled() },
            { onTalkbackDisabled() }
        )
    }

    /**
     * Sends true so the view holder stops auto-scroll while talkback focus is on a page.
     */
    private fun onTalkbackEnabled() {
        LocalBroadcastHelper.getInstance()
            .sendBoolean(EVENT_HOME_BANNER_TALKBACK_FOCUS_CHANGE, true)
    }

    /**
     * Sends false so the view holder restarts auto-scroll.
     */
    private fun onTalkbackDisabled() {
        LocalBroadcastHelper.getInstance()
            .sendBoolean(EVENT_HOME_BANNER_TALKBACK_FOCUS_CHANGE, false)
    }
    companion object {
        /**
         * This string must match the one in HomeBannerViewHolder, since the broadcast is routed by
         * event name.
         */
        private const val EVENT_HOME_BANNER_TALKBACK_FOCUS_CHANGE: String =
            "EVENT_HOME_BANNER_TALKBACK_FOCUS_CHANGE"
    }
}
