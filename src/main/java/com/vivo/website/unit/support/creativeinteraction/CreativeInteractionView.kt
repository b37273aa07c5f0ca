/*
 * Shows the creative-interaction section: a title with an optional see-more link, a four-cell top
 * grid and an optional bottom grid. The layout is inflated into this LinearLayout at construction.
 * onFinishInflate then installs grid layout managers and adapters on both RecyclerViews. refresh
 * hides the whole section unless the community account is ready and the bean carries data.
 * Otherwise it fills the title, top grid and bottom list in that order, then calls checkExposure.
 * onExposed reports the module exposure with code "3", the same code passed with the see-more and
 * profile click reports.
 */
package com.vivo.website.unit.support.creativeinteraction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewCreativeInteractionBinding
import com.vivo.website.unit.support.datareport.BaseExposureLinearLayout
import com.vivo.website.unit.support.datareport.ExposureHelper
import com.vivo.website.widget.ModelGuardClickListener
import app.settings.AppPreferences
import app.util.hideView
import app.util.showView
import login.LoginManager
import shape.AdaptiveDimensionHelper

class CreativeInteractionView constructor(context: Context, attrs: AttributeSet?) :
    BaseExposureLinearLayout(context, attrs) {
    /**
     * Both adapters stay null until onFinishInflate runs, and the refresh methods call them with
     * ?. so grids stay empty before that.
     */
    private var topAdapter: CreativeInteractionTopAdapter? = null
    private var bottomAdapter: CreativeInteractionBottomAdapter? = null
    /**
     * attachToRoot is true, so the inflated views become children of this view itself.
     */
    private val binding: MainViewCreativeInteractionBinding =
        MainViewCreativeInteractionBinding.inflate(
            LayoutInflater.from(context), this, true
        )

    override fun onExposed() {
        WebSiteLog.info(TAG, "onExposure")
        ExposureHelper.reportModuleExposure("3")
    }

    fun refresh(creativeInteractionBean: CreativeInteractionBean?) {
        WebSiteLog.info(TAG, "refreshCreativeInteractionView")
        // Either condition hides the section: a missing bean, a bean with null mData, or a
        // community account that is not ready.
        if (!AppPreferences.isCommunityAccountReady() || creativeInteractionBean?.mData == null) {
            WebSiteLog.info(TAG, "refreshCreativeInteractionView gone")
            hideView()
        } else {
            WebSiteLog.info(TAG, "refreshCreativeInteractionView show")
            showView()
            creativeInteractionBean.mData?.let {
                refreshTitle(it)
                refreshTopGrid(it)
                refreshBottomList(it)
            }
            // Runs only after the view is shown and filled, so the exposure check sees the visible
            // content.
            checkExposure()
        }
    }

    private fun refreshTitle(data: CreativeInteractionBean.DataBean) {
        val titleBean = binding.title
        titleBean.title.text = data.mFloorName
        val allInteractionText = data.mAllInteractionText
        val allInteractionJumpUrl = data.mAllInteractionJumpUrl
        // The see-more link appears only when both text and URL are non-empty. The listener
        // captures these local values, so it keeps using the data from this refresh.
        if (allInteractionText.isNullOrEmpty() || allInteractionJumpUrl.isNullOrEmpty()) {
            titleBean.seeMoreWrapper.hideView()
        } else {
            titleBean.seeMoreWrapper.showView()
            titleBean.seeMore.text = allInteractionText
            ViewUtils.setPressFeedback(titleBean.seeMoreWrapper)
            titleBean.seeMoreWrapper.setOnClickListener(object : ModelGuardClickListener() {
                override fun onAfterClick(v: View) {
                    LoginManager.getInstance().launchLogin(context, allInteractionJumpUrl)
                }

                override fun onBeforeClick(v: View) {
                    ExposureHelper.reportButtonClick(
                        "3",
                        allInteractionText,
                        allInteractionJumpUrl
                    )
                }
            })
            // The accessibility description is taken from the text just set, so it matches what is
            // displayed.
            AccessAbilityUtils.setAccessibilityDescription(
                titleBean.seeMoreWrapper,
                titleBean.seeMore.text
            )
        }
    }


    private fun refreshTopGrid(data: CreativeInteractionBean.DataBean) {
        val layoutBinding = binding
        // The span is recomputed on every refresh and assigned only when it differs from the
        // current one.
        val gridSpan = ScreenUtil.getGridSpan(context)
        val gridLayoutManager = layoutBinding.topList.layoutManager
        if (gridLayoutManager is GridLayoutManager && gridLayoutManager.spanCount != gridSpan) {
            gridLayoutManager.spanCount = gridSpan
        }
        topAdapter?.setDataList(buildTopItems(data))
    }

    private fun refreshBottomList(data: CreativeInteractionBean.DataBean) {
        val layoutBinding = binding
        // A null or empty list hides the bottom grid, which also keeps a span of 0 from ever
        // reaching GridLayoutManager, since it rejects spans below 1.
        if (data.mInfos.isNullOrEmpty()) {
            layoutBinding.bottomList.hideView()
        } else {
            layoutBinding.bottomList.showView()
            data.mInfos?.let { infos ->
                // Up to three entries share one row; more entries use the screen's grid span
                val gridSpan = if (infos.size > 3) ScreenUtil.getGridSpan(
                    context
                ) else infos.size
                // For example, 2 infos give a span of 2, so both share one row, while 5 infos take
                // the span from ScreenUtil.getGridSpan.
                val gridLayoutManager = layoutBinding.bottomList.layoutManager
                if (gridLayoutManager is GridLayoutManager && gridLayoutManager.spanCount != gridSpan) {
                    gridLayoutManager.spanCount = gridSpan
                }
                bottomAdapter?.setDataList(infos)
            }
        }
    }

    /**
     * Builds the fixed four-cell order: fans, likes and posts as count cells with no jump URL,
     * then the profile cell with num 0 and the home page URL.
     */
    private fun buildTopItems(data: CreativeInteractionBean.DataBean): List<CreativeInteractionTopViewBinder.CreativeInteractionTopItemBean> {
        return listOf(
            CreativeInteractionTopViewBinder.CreativeInteractionTopItemBean(
                data.mFansCount, data.mFansCountText, "", false
            ),
            CreativeInteractionTopViewBinder.CreativeInteractionTopItemBean(
                data.mLikesCount, data.mLikesCountText, "", false
            ),
            CreativeInteractionTopViewBinder.CreativeInteractionTopItemBean(
                data.mPostCount, data.mPostCountText, "", false
            ),
            CreativeInteractionTopViewBinder.CreativeInteractionTopItemBean(
                0,
                data.mHomePageText, data.mHomePageJumpUrl, true
            )
        )
    }

    /**
     * The top grid starts at the screen's grid span and the bottom grid at 1; refresh later
     * adjusts both spans to the data.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val topList = binding.topList
        AdaptiveDimensionHelper.applyCornerRadius(context, topList, R.dimen.qb_px_9)
        topAdapter = CreativeInteractionTopAdapter(topList)
        topList.layoutManager = GridLayoutManager(context, ScreenUtil.getGridSpan(context))
        topList.adapter = topAdapter

        val bottomList = binding.bottomList
        bottomAdapter = CreativeInteractionBottomAdapter(bottomList)
        bottomList.layoutManager = GridLayoutManager(context, 1)
        bottomList.adapter = bottomAdapter
    }

    companion object {
        private const val TAG: String = "CreativeInteractionView"
    }
}
