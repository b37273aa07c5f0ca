/*
 * Lets the user pick a country or region from a list that is loaded over the network, and then
 * applies the choice. At creation the view model is asked for regions, and its state flow drives
 * refreshView, which either shows a load state or fills the adapter. The selection is held in
 * currentRegionCode and currentRegionPosition. updateRegionItems writes it onto the beans, and
 * onItemClick changes it. The confirm button calls switchRegion, which compares the chosen code
 * with the locale's current one. If they differ, it saves the new code, may reactivate the user
 * model or log out, and restarts the app.
 */
package com.vivo.website.unit.selectregions

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stats.ReportFacade
import app.util.hideView
import app.util.showView
import account.UserInfoManager
import com.torviria.core.utils.VRomUtils
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import com.vivo.website.core.utils.manager.LocaleManager
import com.vivo.website.core.utils.userlevel.UserModelImp
import com.vivo.website.core.widget.LoadStateHelper
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainSelectRegionsActivityBinding
import com.vivo.website.unit.splash.SplashActivity
import nestedscroll.NestedScrollListener
import preferences.PrefsHelper
import scrolleffect.ScrollEffectHelper
import scrolleffect.ScrollListener
import usermodel.UserModelManager

/**
 * 国家或地区选择页面
 *
 */
class SelectRegionsActivity : BaseActivity(), SelectRegionsViewBinder.OnItemClickListener {

    private lateinit var mBinding: MainSelectRegionsActivityBinding

    /**
     * Holds the list from the last successful load; updateRegionItems changes its beans in place,
     * so the adapter and this field share the same objects.
     */
    private var regionItems: ArrayList<SelectRegionsBean.SelectRegionsItemBean>? = null
    private lateinit var mAdapter: SelectRegionsAdapter
    private val stateView = LoadStateHelper() // 视图状态管理对象
    private val viewModel by viewModels<SelectRegionsViewModel>()

    /**
     * Starts as the locale's current region and changes only when the user taps a different row;
     * switchRegion compares it with the locale to decide whether anything changed.
     */
    private var currentRegionCode: String = LocaleManager.getInstance().currentRegion // 选中的地区面板对应的地区码（非网络返回）
    /**
     * Stays -1 until updateRegionItems finds the current code in the list, and is left unchanged
     * when the code is not present.
     */
    private var currentRegionPosition = -1 // 选择的地区对应的位置（非网络返回）
    private val titleBarHelper: ScrollEffectHelper = ScrollEffectHelper() // 滚动时状态相关
    /**
     * Only the scroll distance is used: the title divider is shown whenever the list has scrolled
     * away from zero.
     */
    private val titleBarListener: ScrollListener = object : ScrollListener {
        override fun onScrollDistanceChanged(distance: Float) {
            mBinding.titleView.setTitleDividerVisibility(distance != 0f)
        }

        override fun onScrollAlphaChanged(alpha: Float) {
        }
    }

    /**
     * 页面初始化
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // mBinding is lateinit, so it must be inflated and set before setupTitleBar and
        // setupRecyclerView, which both read it.
        super.onCreate(savedInstanceState)
        StatusBarUtil.initStatusBar(this)
        mBinding = MainSelectRegionsActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // 初始化标题
        setupTitleBar()
        // 列表相关设置
        setupRecyclerView()
        // 视图状态观察
        observeUiState()
        // 请求网络地区数据
        viewModel.requestRegions()
    }


    private fun setupTitleBar() {
        mBinding.titleView.apply {
            setTitleText(R.string.main_select_region)
            setBackButtonOnClickListener { finish() }
            initTitleView()
        }
    }

    /**
     * Called for every state other than success, so the confirm button cannot be pressed while
     * there is no list to choose from.
     */
    private fun hideBottomViews() {
        mBinding.confirm.hideView()
        mBinding.divider.commonDivider.hideView()
    }

    private fun setupRecyclerView() {
        StatusBarUtils.fitNavigationBar(mBinding.container)
        if (VRomUtils.isOs6OrLater(this)) {
            val page_bg_color = ContextCompat.getColor(this, R.color.common_os6_page_bg_color)
            window.navigationBarColor = page_bg_color
            mBinding.container.setBackgroundColor(page_bg_color)
        }
        // 加载状态视图，点击重试时重新请求地区数据
        stateView.bindViews(mBinding.defaultLayout, mBinding.scrollLayout) { viewModel.requestRegions() }
        mBinding.recyclerView.apply {
            // 列表布局
            layoutManager = LinearLayoutManager(this@SelectRegionsActivity)
            // 列表适配器
            adapter = SelectRegionsAdapter(mBinding.recyclerView, this@SelectRegionsActivity).also {
                this@SelectRegionsActivity.mAdapter = it
            }
            overScrollMode = View.OVER_SCROLL_NEVER
            itemAnimator = null
        }

        // 滚动时联动标题栏效果
        if (VRomUtils.isOs6OrLater(this)) {
            val padding = mBinding.recyclerView.resources
                .getDimensionPixelOffset(R.dimen.qb_px_10)
            mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    titleBarHelper.onRecyclerScrolled(mBinding.recyclerView, padding, padding, mBinding.titleView, null, titleBarListener)
                }
            })
            mBinding.scrollLayout.setNestedListener(object : NestedScrollListener {
                override fun onNestedScroll(distance: Float) {
                    titleBarHelper.onNestedScrolled(mBinding.recyclerView, padding, padding, mBinding.titleView, null, distance, titleBarListener)
                }
            })
        }

        //点击确认按钮切换国家或地区
        mBinding.confirm.setOnClickListener {
            // The click is reported before the switch, because switchRegion may finish or restart
            // the activity.
            ReportFacade.reportAsync("053|001|01|009", ReportFacade.sSecondStatus, HashMap())
            switchRegion()
        }

    }

    private fun observeUiState() {
        lifecycleScope.launchWhenCreated {
            // Each emission triggers a refresh, but the view is built from the flow's current
            // value rather than the emitted one.
            viewModel.state.collect {
                refreshView(viewModel.state.value)
            }
        }
    }

    private fun refreshView(uiState: SelectRegionsViewModel.UiState) {
        WebSiteLog.info(tag, "refreshView, uiState=${uiState}")
        // Each non-success state shows its own load-state view and hides the bottom bar; only
        // Success shows the list and the confirm button.
        when (uiState) {
            is SelectRegionsViewModel.UiState.Idle -> {}
            is SelectRegionsViewModel.UiState.Loading -> {
                stateView.showState(1)
                hideBottomViews()
            }

            is SelectRegionsViewModel.UiState.NoNetwork -> {
                stateView.showState(4)
                hideBottomViews()
            }

            is SelectRegionsViewModel.UiState.Empty -> {
                stateView.showState(2)
                hideBottomViews()
            }

            is SelectRegionsViewModel.UiState.Success -> {
                stateView.showState(17)
                // A missing data or list leaves regionItems null, and the adapter is then given
                // null from updateRegionItems.
                regionItems = uiState.data?.mData?.mSelectRegionsBeans
                mAdapter.clearAndUpdate(updateRegionItems())
                mBinding.confirm.showView()
                mBinding.divider.commonDivider.showView()
            }
        }
    }

    /**
     * 国家或地区切换
     *
     */
    private fun switchRegion() {
        val oldRegionCode = LocaleManager.getInstance().currentRegion
        WebSiteLog.info(tag, "switchRegion, oldRegionCode=${oldRegionCode}")
        WebSiteLog.info(tag, "switchRegion, mCurrentRegionCode=${currentRegionCode}")
        // Choosing the region that is already active simply closes the page, without saving
        // anything or restarting.
        if (oldRegionCode == currentRegionCode) { // 国家或地区没有切换
            finish()
        } else {
            // A reactivation is needed when either the old or the new code is one of the two
            // listed codes; for example, going from "IN" to any other code reactivates, while
            // switching between two unlisted codes does not.
            if (oldRegionCode == "IN" ||
                oldRegionCode == "TW" ||
                currentRegionCode == "IN" ||
                currentRegionCode == "TW") {
                WebSiteLog.info(tag, "switchRegion, need reactivate")
                UserModelManager.reactivate(UserModelImp.ModelStrategy.DISABLED)
            }
            WebSiteLog.info(tag, "switchRegion, restart")
            // The chosen code and the tip flag are saved before the restart, so the restarted app
            // reads the new region.
            PrefsHelper.setSelectCountryCode(currentRegionCode)
            PrefsHelper.setCountryTips(false) // 设置不需要弹出国家或地区提示

            // A logout happens only when "IN" is the old or the new code and the device is not
            // flagged as an overseas device.
            if (("IN" == oldRegionCode ||
                    currentRegionCode == "IN")
                && !DeviceTypeInfoManager.getInstance().isVivoOverseasDevice
            ) {
                UserInfoManager.getInstance().logoutAccount()
            }

            // This is the last step: it applies the region change and relaunches through
            // SplashActivity.
            LocaleManager.dealRegionChangeAndRestart(this, SplashActivity::class.java)
        }
    }

    /**
     * 更新国家或地区相关数据，包括显示问题
     *
     */
    private fun updateRegionItems(): List<SelectRegionsBean.SelectRegionsItemBean>? {
        // Each bean gets its index as mPosition, and only beans whose area code equals
        // currentRegionCode are marked as selected. For example, with codes [A, B, C] and current
        // B, the flags become false, true, false and currentRegionPosition becomes 1.
        WebSiteLog.info(tag, "updateData, mCurrentRegionCode=${currentRegionCode}")
        WebSiteLog.info(tag, "updateData, mCurrentRegionPos=${currentRegionPosition}")
        regionItems?.forEachIndexed { index, regionBean ->
            regionBean.mPosition = index
            if (regionBean.mAreaCode == currentRegionCode) {
                regionBean.mIsSelected = true
                currentRegionPosition = index
                WebSiteLog.info(tag, "updateData, mCurrentRegionPos1=${index}")
            } else {
                regionBean.mIsSelected = false
            }
        }
        return regionItems
    }

    override fun onItemClick(regionsItemBean: SelectRegionsBean.SelectRegionsItemBean) {
        val regionItemCode = regionsItemBean.mAreaCode
        val regionItemPosition = regionsItemBean.mPosition
        // This copies the old position before updateRegionItems overwrites the field, so the
        // adapter receives both the old row and the newly tapped row to refresh.
        val currentRegionPosition = this.currentRegionPosition
        WebSiteLog.info(tag, "onRegionItemClick, regionItemName=${regionsItemBean.mDisplayName}")
        WebSiteLog.info(tag, "onRegionItemClick, regionItemCode=${regionItemCode}")
        WebSiteLog.info(tag, "onRegionItemClick, regionItemPosition=${regionItemPosition}")
        WebSiteLog.info(tag, "onRegionItemClick, mCurrentRegionCode=${currentRegionCode}")
        WebSiteLog.info(tag, "onRegionItemClick, mCurrentRegionPos=${this.currentRegionPosition}")
        // Tapping the row that is already selected changes nothing and does not touch the adapter.
        if (currentRegionCode != regionItemCode) {
            currentRegionCode = regionItemCode
            mAdapter.clearAndUpdateItem(updateRegionItems(), currentRegionPosition, regionItemPosition)
        }
    }

    companion object {
        private const val tag = "SelectRegionsActivity"
    }
}
