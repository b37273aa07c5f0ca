/*
 * Fills the new-arrival title row from the floor's banner-or-video bean: the hot-area text shows
 * only when non-empty, and the more link only when the caller passes showMore and the bean has a
 * more URL. Both texts take the hot-area colour, white when it is missing, and a tap on more opens
 * the URL tagged with the activity name.
 */
package com.vivo.website.unit.home.newArrival

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.theme.ColorUtils2
import app.util.hideView
import app.util.showView
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.module.main.R

/**
 * The new-arrival floor's title row: the hot-area text, and the "more" link that opens the
 * floor's more page when the floor has one and the caller asks for it.
 */
class HomeNewArrivalFloorTitle(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val nameView: TextView
    private val moreView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.main_new_arrival_floor_title, this, true)
        nameView = findViewById(R.id.main_new_arrival_floor_name)
        moreView = findViewById(R.id.main_new_arrival_floor_more)
    }

    fun bind(bean: HomeNewArrivalFloorBean.NewArrivalBannerVideoBean, showMore: Boolean, activityName: String?) {
        val text = bean.mHotAreaText
        if (text.isNullOrEmpty()) {
            nameView.hideView()
        } else {
            nameView.showView()
            nameView.text = text
            nameView.setTextColor(ColorUtils2.getColor(bean.mHotAreaTextColor, context, R.color.white))
        }
        // Copied to a local val so the lambda below sees a String the null check has already ruled
        // out.
        val moreUrl = bean.mMoreJumpUrl
        if (!showMore || moreUrl.isNullOrEmpty()) {
            moreView.hideView()
            // The listener is cleared as well as hidden, so a reused row cannot open a link from
            // an earlier floor.
            moreView.setOnClickListener(null)
        } else {
            moreView.showView()
            moreView.setTextColor(ColorUtils2.getColor(bean.mHotAreaTextColor, context, R.color.white))
            moreView.setOnClickListener {
                DeeplinkUtils.jumpToDeepLink(context, NewArrivalReporter.buildUrl(moreUrl, activityName ?: ""))
            }
        }
    }

    fun bindData(bean: HomeNewArrivalFloorBean.NewArrivalBannerVideoBean, showMore: Boolean, activityName: String?) =
        bind(bean, showMore, activityName)
}
