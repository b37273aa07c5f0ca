/*
 * Shows a list of manual languages and, when one is picked, opens the manual home screen with the
 * chosen code and closes itself. onCreate reads the language and captcha extras, builds the title
 * bar and list, starts collecting the view model's state and then requests data. Each state
 * emission goes through refreshView, which updates the load-state helper or, on success, fills the
 * adapter. The activity is also the item click listener, so row taps come back to onItemClick or
 * onNoNetwork, and on OS6 style both list and nested scrolling drive the title bar's scroll
 * effect.
 */
package com.vivo.website.manual.manualLanguage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torviria.core.utils.FeatureUtils2
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.widget.SubTitleViewTabWidget
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView
import com.vivo.website.manual.R
import com.vivo.website.manual.databinding.ManualLanguageSelectActivityBinding
import com.vivo.website.manual.manualHome.ManualHomeActivity
import com.vivo.website.manual.manualLanguage.mvvm.ManualLanguageViewModel
import nestedscroll.NestedScrollListener as SimpleCallbacks
import scrolleffect.ScrollEffectHelper
import scrolleffect.ScrollListener
import com.vivo.website.core.widget.LoadStateHelper

class ManualLanguageSelectActivity : BaseActivity(),
    ManualLanguageViewBinder.OnItemClickListener {

    private lateinit var mBinding: ManualLanguageSelectActivityBinding

    /**
     * Bound to the state view and nested layout in setupViews; its retry callback calls
     * requestData again.
     */
    private val stateLayout = LoadStateHelper()

    private lateinit var mManualLanguageAdapter: ManualLanguageAdapter

    private val viewModel: ManualLanguageViewModel by viewModels()

    /**
     * Stays empty unless the launching intent carries a non-empty value; it and captcha are sent
     * unchanged on every requestData call, including retries.
     */
    private var manualLanguage = ""

    private var captcha = ""

    private val scrollEffectHelper = ScrollEffectHelper()

    /**
     * Shows the title bar divider only while the reported overscroll offset is non-zero, and hides
     * it again when the offset returns to 0.
     */
    private val scrollListener = object : ScrollListener {
        override fun onScrollOffsetChanged(overScrollY: Float) {
            mBinding.titleBar.setTitleDividerVisibility(overScrollY != 0f)
        }

        override fun onScrollDistanceChanged(distance: Float) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.initStatusBar(this)

        mBinding = ManualLanguageSelectActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Extras are read before the first request, and collection starts before requestData so
        // the states it produces reach refreshView.
        getDataFromIntent()
        setupTitleBar()
        setupViews()
        observeUiState()
        requestData()
    }

    /**
     * A missing or empty extra leaves the field at its empty default.
     */
    private fun getDataFromIntent() {
        intent?.let { intent ->
            intent.getStringExtra("intentManualLanguage")?.let {
                if (it.isNotEmpty()) {
                    manualLanguage = it
                }
            }
            intent.getStringExtra("intentCaptcha")?.let {
                if (it.isNotEmpty()) {
                    captcha = it
                }
            }
            AppLog.info(
                TAG,
                "getDataFromIntent, mManualLanguage=$manualLanguage, mCaptcha=$captcha"
            )
        }
    }

    private fun setupTitleBar() {
        val titleBar = mBinding.titleBar
        titleBar.setTitleText(R.string.manual_change_lan)
        titleBar.setBackButtonOnClickListener { finish() }
        titleBar.applyDefaultStyle()
    }

    private fun setupViews() {
        val binding = mBinding
        StatusBarUtils.applyStatusBarTopPadding(binding.rootLayout)
        // On OS6 style the navigation bar and root layout get the same page background colour.
        if (FeatureUtils2.isOs6Style(this)) {
            val bgColor = ContextCompat.getColor(this, R.color.common_os6_page_bg_color)
            // 设置底层的页面背景色
            this.window.navigationBarColor = bgColor
            binding.rootLayout.setBackgroundColor(bgColor)
        }

        stateLayout.bind(binding.stateView, binding.nestedLayout) { requestData() }
        val recyclerView = binding.recyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        // The activity itself is passed to the adapter, since it implements the item click
        // listener.
        mManualLanguageAdapter = ManualLanguageAdapter(recyclerView, this)
        recyclerView.setAdapter(mManualLanguageAdapter)
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        recyclerView.setItemAnimator(null)
        // Both listeners below feed the same helper with the list, equal padding on both sides and
        // the title bar, so ordinary scrolling and the nested layout's offset update the title bar
        // alike.
        if (FeatureUtils2.isOs6Style(recyclerView.getContext())) {
            val paddingOfSurface =
                recyclerView.getResources().getDimensionPixelOffset(R.dimen.qb_px_10)
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollEffectHelper.onListScrolled(
                        binding.recyclerView,
                        paddingOfSurface,
                        paddingOfSurface,
                        mBinding.titleBar,
                        null,
                        scrollListener
                    )
                }
            })
            binding.nestedLayout.setNestedListener(object : SimpleCallbacks {
                override fun onNestedOffsetChanged(offset: Float) {
                    scrollEffectHelper.onNestedScrolled(
                        binding.recyclerView,
                        paddingOfSurface,
                        paddingOfSurface,
                        mBinding.titleBar,
                        null,
                        offset,
                        scrollListener
                    )
                }
            })
        }

    }

    private fun observeUiState() {
        // Each emission re-reads the current state value and passes it to refreshView; collection
        // runs in the activity's lifecycle scope.
        lifecycleScope.launchWhenCreated {
            viewModel.state.collect { refreshView(viewModel.state.value) }
        }
    }

    /**
     * Resets the load-state views before asking the view model again; results arrive through
     * observeUiState.
     */
    private fun requestData() {
        stateLayout.reset(false)
        viewModel.requestData(manualLanguage, captcha)
    }

    /**
     * Called from a row tapped without a network connection; only a toast is shown and no screen
     * opens.
     */
    override fun onNoNetwork() {
        ToastUtils.show(this, R.string.manual_network_error)
    }

    /**
     * Initial leaves the views untouched; every other state sets a load-state code, and only
     * Success also replaces the adapter's items.
     */
    fun refreshView(manualLanguageUiState: ManualLanguageViewModel.UiState) {
        AppLog.info(TAG, "refreshView, manualLanguageUiState=$manualLanguageUiState")
        when (manualLanguageUiState) {
            is ManualLanguageViewModel.UiState.Initial -> {}
            is ManualLanguageViewModel.UiState.Loading -> stateLayout.setState(1)
            is ManualLanguageViewModel.UiState.NoNetwork -> stateLayout.setState(4)
            is ManualLanguageViewModel.UiState.Empty -> stateLayout.setState(2)
            is ManualLanguageViewModel.UiState.Success -> {
                stateLayout.setState(17)
                mManualLanguageAdapter.updateItems(manualLanguageUiState.manualLanguageBeans)
            }
        }
    }

    /**
     * Joins language and area with an underscore, so codes en and US give en_US, under the same
     * extra key getDataFromIntent reads; this screen then finishes so back does not return to it.
     */
    override fun onItemClick(languageItemBean: ManualLanguageItemBean) {
        startActivity(Intent(this, ManualHomeActivity::class.java).apply {
            putExtra(
                "intentManualLanguage",
                "${languageItemBean.mLanguageCode}_${languageItemBean.mAreaCode}"
            )
        })
        finish()
    }

    companion object {
        private const val TAG = "ManualLanguageSelectActivity"
    }
}
