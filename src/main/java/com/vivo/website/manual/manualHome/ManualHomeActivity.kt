/*
 * Shows the top level of a manual as a list and lets the user open a category, search it or change
 * its language. onCreate reads the manual language and captcha from the launching intent, builds
 * the title bar and list, subscribes to the view model's state flow and asks the view model for
 * data. Each state that arrives is rendered by refreshView, which toggles the title buttons, the
 * load-state placeholder and the adapter's items. The language and captcha fields are shared
 * state: every request and every outgoing intent carries them, and onNewIntent replaces them and
 * reloads.
 */
package com.vivo.website.manual.manualHome

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torviria.core.utils.CompatUtils
import com.torviria.core.utils.FeatureUtils2
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.MultiWindowUtils2
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.LocaleManager
import com.vivo.website.manual.R
import com.vivo.website.manual.databinding.ManualHomeActivityBinding
import com.vivo.website.manual.manualHome.mvvm.ManualHomeViewModel
import com.vivo.website.manual.manualLanguage.ManualLanguageSelectActivity
import com.vivo.website.manual.manualSearch.ManualSearchActivity
import com.vivo.website.manual.manualSub.ManualSubActivity
import device.DeviceStateUtils
import nestedscroll.NestedScrollListener as SimpleCallbacks
import scroll.ScrollEffectHelper
import scroll.ScrollListener
import com.vivo.website.core.widget.LoadStateHelper
import app.stats.ReportFacade

class ManualHomeActivity : BaseActivity(), ManualHomeViewBinder.ItemClickListener {

    companion object {
        private const val TAG = "ManualHomeActivity"
    }

    private lateinit var binding: ManualHomeActivityBinding

    private lateinit var adapter: ManualHomeAdapter
    /**
     * Starts as the current locale language and is replaced only by a non-empty intent extra.
     */
    private var manualLanguage = LocaleManager.getInstance().language
    /**
     * Empty until an intent supplies one; it is sent with every data request and forwarded to each
     * screen opened from here.
     */
    private var captcha = ""
    private val stateView = LoadStateHelper()
    private val viewModel: ManualHomeViewModel by viewModels()

    private val scrollHelper = ScrollEffectHelper()

    /**
     * Shows the title divider whenever the list has moved off the top, that is for any non-zero
     * top progress; it is attached only in paper style.
     */
    private val titleDividerListener = object : ScrollListener {
        override fun onTopProgress(percent: Float) {
            binding.titleView.setTitleDividerVisibility(percent != 0F)
        }

        override fun onBottomProgress(percent: Float) {}
    }

    private fun getDataFromIntent(intent: Intent?) {
        intent?.let {
            // A missing or empty extra keeps the earlier value, so an onNewIntent without a
            // language goes on using the language already set.
            it.getStringExtra("intentManualLanguage").let { language ->
                if (!language.isNullOrEmpty()) {
                    manualLanguage = language
                }
            }
            it.getStringExtra("intentCaptcha").let { authentication ->
                if (!authentication.isNullOrEmpty()) {
                    captcha = authentication
                }
            }
            // The captcha value itself is never logged, only "***" when one is present.
            WebSiteLog.info(
                TAG,
                "getDataFromIntent mManualLanguage=$manualLanguage, mCaptcha=${if (captcha.isEmpty()) "" else "***"}"
            )
        }
    }

    private fun setupTitleBar() {
        binding.titleView.run {
            setTitleText(R.string.manual_title_name)
            setBackButtonOnClickListener {
                finish()
            }
            setSecondButtonImage(R.drawable.manual_change_language_icon_svg)
            // In multi-window mode the language button size follows the font scale, capped at
            // 1.15: a scale of 1.3 gives 22 × 1.15 = 25.3 dp, and 1.0 gives 22 dp. Outside
            // multi-window the size is left as it is.
            if (MultiWindowUtils2.isMultiWindowActive()) {
                // 多窗状态下，将原本的限制修改到1.15
                val fontScale =
                    context.resources.configuration.fontScale.let { if (it > 1.15F) 1.15F else it }
                binding.titleView.setSecondButtonSize(CompatUtils.dpToPx(22 * fontScale))
            }
            setSecondButtonOnClickListener {
                openLanguageSelect()
            }
            setSecondButtonContentDescription(getString(R.string.manual_change_lan))
            // Both title buttons start hidden and are revealed by refreshView once a state allows
            // it.
            setSecondButtonVisibel(View.GONE)
            setFirstButtonIcon(resources.getInteger(R.integer.SEARCH), R.drawable.ui_title_search_icon_svg)
            setFirstButtonOnClickListener {
                ReportFacade.reportAsync(
                    "032|002|01|009",
                    ReportFacade.sFirstStatus,
                    null
                )
                openSearch()
            }
            setFirstButtonContentDescription(getString(R.string.manual_search_instructions))
            setFirstButtonVisibel(View.GONE)
            updateButtonLayout()
        }
    }

    private fun setupRecyclerView() {
        StatusBarUtils.applyStatusBarTopPadding(binding.rootLayout)
        // paper背景
        when {
            FeatureUtils2.isPaperStyle(this) -> {
                val navigationBgColor =
                    ContextCompat.getColor(this, R.color.common_os6_page_bg_color)
                window.navigationBarColor = navigationBgColor
                binding.rootLayout.setBackgroundColor(navigationBgColor)
            }
        }

        // 添加recyclerview占位图（网络等异常），点击重新请求
        stateView.bind(binding.emptyLayout, binding.nestedScrollLayout) {
            requestManualData()
        }

        //recyclerview
        val recyclerView = binding.recyclerView
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ManualHomeActivity)
            adapter = ManualHomeAdapter(this, this@ManualHomeActivity)
            // Inside apply, adapter resolves to the RecyclerView's property, so this copies the
            // new adapter into the activity's lateinit field; refreshView needs that field set
            // before a Success state arrives.
            this@ManualHomeActivity.adapter = adapter as ManualHomeAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
            itemAnimator = null
        }

        // paper样式下随滚动切换标题栏分割线
        when {
            FeatureUtils2.isPaperStyle(recyclerView.context) -> {
                // px10
                val dividerAlphaOffsetPx = recyclerView.resources.getDimensionPixelOffset(R.dimen.qb_px_10)

                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        scrollHelper.updateOnScroll(
                            binding.recyclerView,
                            dividerAlphaOffsetPx,
                            dividerAlphaOffsetPx,
                            binding.titleView,
                            null,
                            titleDividerListener
                        )
                    }
                })

                // The nested scroll direction is fed to the same helper and listener, so the
                // divider is updated from both scroll paths.
                binding.nestedScrollLayout.setNestedListener(object : SimpleCallbacks {
                    override fun onNestedScroll(nestedScrollDirection: Float) {
                        scrollHelper.updateOnNestedScroll(
                            binding.recyclerView,
                            dividerAlphaOffsetPx,
                            dividerAlphaOffsetPx,
                            binding.titleView,
                            null,
                            nestedScrollDirection,
                            titleDividerListener
                        )
                    }
                })
            }
        }
    }

    private fun observeUiState() {
        // The collector runs while the activity is at least created; each emission triggers a
        // render of the flow's current value.
        lifecycleScope.launchWhenCreated {
            viewModel.state.collect { refreshView(viewModel.state.value) }
        }
    }

    private fun requestManualData() {
        WebSiteLog.info(TAG, "requestManualData")
        stateView.reset(false)
        // The device's multi-user and app-clone states go along with the language and captcha.
        viewModel.requestData(
            manualLanguage,
            captcha,
            DeviceStateUtils.getMultiUserState(this),
            DeviceStateUtils.getAppCloneState(this)
        )
    }

    /**
     * 进入语言切换页面
     */
    private fun openLanguageSelect() {
        val intent = Intent(
            this@ManualHomeActivity,
            ManualLanguageSelectActivity::class.java
        )
        // Hands over the current language and captcha under the same keys that getDataFromIntent
        // reads.
        intent.putExtra("intentManualLanguage", manualLanguage)
        intent.putExtra("intentCaptcha", captcha)
        startActivity(intent)
    }

    private fun openSearch() {
        val intent = Intent(this@ManualHomeActivity, ManualSearchActivity::class.java)
        intent.putExtra("intentManualLanguage", manualLanguage)
        intent.putExtra("intentCaptcha", captcha)
        startActivity(intent)
    }

    /**
     * The language button is shown only on Success. The search button becomes visible on Success
     * and ManualClosed and otherwise keeps its previous visibility.
     */
    fun refreshView(manualHomeUiState: ManualHomeViewModel.ViewState) {
        WebSiteLog.info(TAG, "refreshView manualHomeUiState=$manualHomeUiState")
        when (manualHomeUiState) {
            is ManualHomeViewModel.ViewState.Initial -> {
            }
            is ManualHomeViewModel.ViewState.Loading -> {
                binding.titleView.setSecondButtonVisibel(View.GONE)
                stateView.setState(1)
            }
            is ManualHomeViewModel.ViewState.Success -> {
                binding.titleView.setFirstButtonVisibel(View.VISIBLE)
                binding.titleView.setSecondButtonVisibel(View.VISIBLE)
                stateView.setState(17)
                // The loaded categories replace the list; the adapter ignores an empty list.
                adapter.setItems(manualHomeUiState.manualBean)
            }
            is ManualHomeViewModel.ViewState.NoNetwork -> {
                binding.titleView.setSecondButtonVisibel(View.GONE)
                stateView.setState(4)
            }
            is ManualHomeViewModel.ViewState.Empty -> {
                binding.titleView.setSecondButtonVisibel(View.GONE)
                binding.emptyLayout.setEmptyText(R.string.default_text_no_content)
                stateView.setState(2)
            }
            // 当前语言或无可替代语言下，手册处于关闭状态
            is ManualHomeViewModel.ViewState.ManualClosed -> {
                binding.titleView.setSecondButtonVisibel(View.GONE)
                binding.titleView.setFirstButtonVisibel(View.VISIBLE)
                binding.emptyLayout.setEmptyText(R.string.manual_to_be_update)
                stateView.setState(2)
            }
            // 语言异常或无可支持语言下，跳转到语言列表，且关闭当前页面
            is ManualHomeViewModel.ViewState.NoSuitableLanguage -> {
                // The language list is opened before this page finishes, so the user lands there
                // and Back does not return to this page.
                openLanguageSelect()
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.initStatusBar(this)
        // The binding must exist before any setup step. getDataFromIntent runs before
        // requestManualData so the first request uses the intent's language and captcha.
        // setupRecyclerView runs before observeUiState so the adapter field is set before any
        // state is rendered.
        binding = ManualHomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getDataFromIntent(intent)
        setupTitleBar()
        setupRecyclerView()
        observeUiState()
        requestManualData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        WebSiteLog.info(
            TAG, "onNewIntent"
        )
        // setIntent makes later getIntent calls return this intent rather than the one that
        // created the activity.
        setIntent(intent)
        getDataFromIntent(intent)
        requestManualData()
    }

    override fun onResume() {
        super.onResume()
        // Reports a page event on every resume, not only on first creation.
        ReportFacade.reportAsync(
            "032|000|28|009",
            ReportFacade.sFirstStatus,
            null
        )
    }

    /**
     * 一级目录点击
     * 直接整项传入二级目录数据
     */
    override fun onItemClick(manualHomeBean: ManualHomeBean) {
        // The tapped category's name is reported as the category parameter.
        val map = HashMap<String, String?>()
        map["category"] = manualHomeBean.mMenuName
        ReportFacade.reportAsync(
            "032|001|01|009",
            ReportFacade.sFirstStatus, map
        )

        val intent = Intent(this, ManualSubActivity::class.java)
        intent.putExtra(
            "intentManualSubTitle",
            manualHomeBean.mMenuName
        )
        // The category's second-level entries go into the intent as a parcelable list, together
        // with its title, language and captcha.
        intent.putParcelableArrayListExtra(
            "intentManualSubData",
            manualHomeBean.mManualSubBeans
        )
        intent.putExtra("intentManualLanguage", manualLanguage)
        intent.putExtra("intentCaptcha", captcha)
        startActivity(intent)
    }
}
