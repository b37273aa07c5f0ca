/*
 * Runs the contact-us screen: onCreate inflates the binding, then init sets up the views and the
 * recycler and starts two lifecycle coroutines, one collecting the view model's state flow into
 * renderState and one calling loadData. renderState turns each UiState into a call on the
 * load-state helper or the pull-to-refresh layout, and passes successful data to the adapter.
 * Under the OS6 style, both recycler scrolling and pull progress feed the scroll helper, which
 * reports back through titleDividerListener. setupTitleBar runs again on every configuration
 * change, so the back button and title typography follow multi-window landscape.
 */
package com.vivo.website.unit.contact

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stats.ReportFacade
import com.torviria.core.utils.FeatureUtils2
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.BrandUtils
import com.vivo.website.core.utils.MultiWindowUtils
import com.vivo.website.core.utils.ResourcesUtil
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.LoadStateHelper
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainActivityContactUsContentBinding
import com.vivo.website.unit.contact.mvvm.ContactUsViewModel
import kotlinx.coroutines.flow.FlowCollector
import refresh.PullProgressListener
import scroll.ScrollEffectHelper
import scroll.ScrollListener

class ContactUsActivity : BaseActivity() {

    /**
     * Used only as the log tag in renderState.
     */
    private val tag = "ContactUsActivity"
    /**
     * Assigned in onCreate before init runs, and every listener below reads it lazily, so nothing
     * may touch it before setContentView.
     */
    private lateinit var binding: MainActivityContactUsContentBinding

    private val stateHelper = LoadStateHelper()
    private val viewModel: ContactUsViewModel by viewModels()
    private val scrollHelper = ScrollEffectHelper()
    private lateinit var adapter: ContactUsAdapter
    /**
     * Shows the title divider whenever scroll progress is non-zero: 0f hides it and 0.3f shows it.
     * The settled callback deliberately does nothing.
     */
    private val titleDividerListener = object : ScrollListener {
        override fun onScrollProgress(progress: Float) {
            binding.activityContactUsTitle.setTitleDividerVisibility(progress != 0f)
        }

        override fun onScrollSettled(progress: Float) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.initStatusBar(this)
        binding = MainActivityContactUsContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow setContentView because init and everything it wires read binding.
        init()
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including returns from other screens, not just the first display.
        ReportFacade.reportAsync(
            "016|001|28",
            ReportFacade.sFirstStatus,
            HashMap()
        )
    }

    private fun init() {
        setupViews()
        setupRecycler()

        // Collection runs only while the lifecycle is at least CREATED and ends with the lifecycle
        // scope.
        lifecycleScope.launchWhenCreated {
            viewModel.state.collect(StateCollector(this@ContactUsActivity))
        }

        // The block completes after one call, so data loads on the first resume only, and later
        // loads come from retryLoad.
        lifecycleScope.launchWhenResumed {
            viewModel.loadData()
        }
    }

    private fun setupTitleBar() {
        val titleBar = binding.activityContactUsTitle
        titleBar.setTitleText(R.string.fragment_support_item_contact_us)

        titleBar.setBackButtonOnClickListener { finish() }

        // The back button is hidden only for these brand builds in multi-window landscape; in that
        // case a non-OS6 title gets roboto-regular at 26sp instead of the usual 18sp.
        if ((BrandUtils.isGdprApp() || BrandUtils.isIqooGpApp()) && MultiWindowUtils.isMultiLandscape(
                this
            )
        ) {
            titleBar.setBackButtonVisibel(View.GONE)
            if (FeatureUtils2.isOs6Style(titleBar.context)) {
                titleBar.setTitleFontFamily("sans-serif-semibold")
                titleBar.setTitleTextSize(
                    TypedValue.COMPLEX_UNIT_SP, ResourcesUtil.getLimitedSize(
                        titleBar.context, 18f, 1.5f
                    )
                )
            } else {
                titleBar.setTitleFontFamily("roboto-regular")
                titleBar.setTitleTextSize(
                    TypedValue.COMPLEX_UNIT_SP, ResourcesUtil.getLimitedSize(
                        titleBar.context, 26f, 1.5f
                    )
                )
            }
        } else {
            // Visibility, font and size are all set again here because this method re-runs on
            // configuration change, and leaving landscape must undo the hidden button and 26sp
            // title.
            titleBar.setBackButtonVisibel(View.VISIBLE)
            if (FeatureUtils2.isOs6Style(titleBar.context)) {
                titleBar.setTitleFontFamily("sans-serif-semibold")
            } else {
                titleBar.setTitleFontFamily("sans-serif-medium")
            }
            titleBar.setTitleTextSize(
                TypedValue.COMPLEX_UNIT_SP, ResourcesUtil.getLimitedSize(
                    titleBar.context, 18f, 1.5f
                )
            )
        }
    }

    private fun setupViews() {
        StatusBarUtils.applyStatusBarTopPadding(binding.activityContactUsContainer)
        // Under OS6, the navigation bar and container share one page colour so the screen reads as
        // a single surface.
        if (FeatureUtils2.isOs6Style(this)) {
            val pageBgColor = ContextCompat.getColor(this, R.color.common_os6_page_bg_color)
            window.navigationBarColor = pageBgColor
            binding.activityContactUsContainer.setBackgroundColor(pageBgColor)
        }
        setupTitleBar()

        // Ties the default image and refresh layout to the helper, whose retry action reloads
        // data.
        stateHelper.bind(binding.activityContactUsDefaultImage, binding.activityContactUsRefreshLayout) { retryLoad() }

        binding.activityContactUsRefreshLayout.setRefreshEnabled(true)
        binding.activityContactUsRefreshLayout.setLoadMoreEnabled(false)
        // Waits 500 ms on the main looper before reloading after a refresh-layout retry.
        binding.activityContactUsRefreshLayout.setOnRetryListener {
            Handler(mainLooper).postDelayed({
                retryLoad()
            }, 500)
        }
        if (FeatureUtils2.isOs6Style(this)) {
            // The same pixel offset is passed as both offset arguments to the scroll helper.
            val offset =
                resources.getDimensionPixelOffset(R.dimen.qb_px_10)
            // Each scroll recomputes the effect from the recycler's current position, while the
            // pull listener below passes the pull progress itself, and both drive the same divider
            // listener.
            binding.activityContactUsRecycleview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollHelper.updateScrollEffect(
                        binding.activityContactUsRecycleview,
                        offset,
                        offset,
                        binding.activityContactUsTitle,
                        null,
                        titleDividerListener
                    )
                }
            })
            binding.activityContactUsRefreshLayout.setOnPullProgressListener(object : PullProgressListener {
                override fun onPullProgress(progress: Float) {
                    scrollHelper.applyScrollEffect(
                        binding.activityContactUsRecycleview,
                        offset,
                        offset,
                        binding.activityContactUsTitle,
                        null,
                        progress,
                        titleDividerListener
                    )
                }
            })
        }
    }

    /**
     * Shared by both retry paths, it only re-requests data, and the result returns through the
     * collected state flow into renderState.
     */
    private fun retryLoad() {
        viewModel.loadData()
    }

    private fun setupRecycler() {
        // The adapter keeps its own item list, and setData is the only way items reach it.
        adapter = ContactUsAdapter(binding.activityContactUsRecycleview)
        binding.activityContactUsRecycleview.layoutManager = LinearLayoutManager(binding.activityContactUsRecycleview.context)
        binding.activityContactUsRecycleview.adapter = adapter
    }

    /**
     * While a pull-to-refresh is running, Loading, Empty and Error leave the state helper alone.
     * Empty and Error only stop the spinner, so a failed refresh keeps the current list, while a
     * failed first load calls showState(4).
     */
    private fun renderState(state: ContactUsViewModel.UiState) {
        WebSiteLog.debug(tag, "updateView CALLBACK from = $state")
        when (state) {
            is ContactUsViewModel.UiState.Idle -> Unit

            is ContactUsViewModel.UiState.Loading -> {
                if (!binding.activityContactUsRefreshLayout.isRefreshing()) {
                    stateHelper.showState(1)
                }
            }
            is ContactUsViewModel.UiState.Success -> {
                stateHelper.showState(17)
                if (binding.activityContactUsRefreshLayout.isRefreshing()) {
                    binding.activityContactUsRefreshLayout.setRefreshing(false)
                }
                // Null data leaves the adapter untouched, and so does a null or empty list,
                // because setData ignores it.
                state.data?.let { adapter.setData(it.mData?.mList) }
            }
            is ContactUsViewModel.UiState.Empty -> {
                if (!binding.activityContactUsRefreshLayout.isRefreshing()) {
                    stateHelper.showState(2)
                } else {
                    binding.activityContactUsRefreshLayout.setRefreshing(false)
                }
            }
            is ContactUsViewModel.UiState.Error -> {
                if (!binding.activityContactUsRefreshLayout.isRefreshing()) {
                    stateHelper.showState(4)
                } else {
                    binding.activityContactUsRefreshLayout.setRefreshing(false)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the title bar so the multi-window landscape check is evaluated against the new
        // configuration.
        setupTitleBar()
    }

    /**
     * Holds the activity directly, and its lifetime is bounded by the lifecycle coroutine that
     * collects with it.
     */
    private class StateCollector(
        private val activity: ContactUsActivity
    ) : FlowCollector<ContactUsViewModel.UiState> {

        override suspend fun emit(value: ContactUsViewModel.UiState) {
            // Renders the flow's current value rather than the emitted one
            activity.renderState(activity.viewModel.state.value)
        }
    }
}
