/*
 * Shows the detail page for one hardware detection item. A header explains the impact and
 * suggestions for the item's type, and a list of service entries loaded by DetailViewModel follows
 * it. onCreate inflates the binding, reads the intent extras and builds the views, then observes
 * serverItems before calling refreshData; each list it delivers goes to the adapter and schedules
 * exposure reporting. Exposure tracking keeps the set of visible adapter positions so that an item
 * is reported once each time it enters view. The "detect again" button and the dialog both open
 * AutoDetectActivity, and leaving the screen hands the item and flags back to the caller through
 * setResult.
 */
package com.vivo.website.hardwaredetect.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torviria.core.utils.FeatureUtils2
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.DeviceUtils
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.hardwaredetect.R
import com.vivo.website.hardwaredetect.adapter.DetectHelpAdapter
import com.vivo.website.hardwaredetect.data.DetectItemBean
import com.vivo.website.hardwaredetect.data.DetectItemServerSubItem
import com.vivo.website.hardwaredetect.databinding.HardwaredetectActivityDetailBinding
import app.curve.OverScrollDisabler
import lanvibex.AutoDetectDialogHelper
import scrolleffect.ScrollEffectHelper
import scrolleffect.ScrollListener
import app.stats.ReportFacade
import nestedscroll.NestedScrollListener as SimpleCallbacks

class DetectDetailActivity : BaseActivity(), View.OnClickListener,
    AutoDetectDialogHelper.DialogListener {

    companion object {
        private const val TAG = "DetectDetailActivity"
        private const val INTENT_DETECT_DATA = "intentDetectData"
        private const val INTENT_SHOW_DIALOG = "intentShowDialog"

        /**
         * 导航到详情界面
         *
         * @param activity     调用者界面
         * @param detectData   当前检测项
         * @param showDialog   是否弹出检测对话框
         */
        fun start(activity: Activity, detectData: DetectItemBean?, showDialog: Boolean) {
            // Request code 10 is the one the caller checks for in onActivityResult; initData reads
            // the item back with getSerializableExtra.
            val it = Intent(activity, DetectDetailActivity::class.java)
            it.putExtra(INTENT_DETECT_DATA, detectData)
            it.putExtra(INTENT_SHOW_DIALOG, showDialog)
            activity.startActivityForResult(it, 10)
        }
    }

    /**
     * These views are looked up in the header layout rather than the activity layout, so they can
     * be filled before the header is added to the adapter.
     */
    private val mTvTitle: TextView by lazy { mHeaderView.findViewById(R.id.tv_title) }
    private val mTvImpactContent: TextView by lazy { mHeaderView.findViewById(R.id.impact_content) }

    private val mTvSuggestContent: TextView by lazy { mHeaderView.findViewById(R.id.suggest_content) }

    /**
     * Inflated with no parent so the adapter can attach it as its header row, which is position 0.
     */
    private val mHeaderView: View by lazy {
        val inflate: LayoutInflater = LayoutInflater.from(this)
        inflate.inflate(R.layout.hardwaredetect_detail_header, null)
    }

    private val mAdapter: DetectHelpAdapter by lazy { DetectHelpAdapter() }

    private var mDetectItemBean: DetectItemBean? = null

    private var mShowDialog: Boolean = false

    /**
     * Written into the result only when it is above zero.
     */
    private var detectCount: Int = 0

    /**
     * Set when the user starts detection from the dialog, and returned to the caller as
     * intentRightOpen.
     */
    private var rightOpen: Boolean = false

    private val mHandler = Handler()

    /**
     * Adapter positions already reported in the current visible span, header included.
     */
    private val mExposurePosition: HashSet<Int> = HashSet(30)

    private val mViewModel: DetailViewModel by viewModels()

    /**
     * Kept so that reportExposedItems can map adapter positions back to list items.
     */
    private var serverSubItems: ArrayList<DetectItemServerSubItem>? = null

    private lateinit var binding: HardwaredetectActivityDetailBinding

    private val scrollEffect = ScrollEffectHelper()

    /**
     * The title divider shows whenever the list is scrolled away from the top, that is, whenever
     * progress is non-zero.
     */
    private val titleBarListener = object : ScrollListener {
        override fun onTopProgress(progress: Float) {
            binding.detailTitleBar.setTitleDividerVisibility(progress != 0f)
        }

        override fun onBottomProgress(progress: Float) {
        }
    }

    private val backClickListener = View.OnClickListener {
        onBackClicked(it)
    }

    /**
     * Positions that left the visible range are dropped first so they are reported again when they
     * scroll back in. For example, with the set {0,1,2,3} and visible range 2..5, it removes 0 and
     * 1 and then reports positions 4 and 5 as list items 3 and 4. With no layout manager the range
     * is 0..0, so only the header is marked and nothing is reported.
     */
    private fun reportExposedItems() {
        val layoutManager: LinearLayoutManager? =
            binding.recyclerView.layoutManager as LinearLayoutManager?
        var first = 0
        var last = 0
        if (layoutManager != null) {
            first = layoutManager.findFirstVisibleItemPosition()
            last = layoutManager.findLastVisibleItemPosition()
        }
        val it = mExposurePosition.iterator()
        while (it.hasNext()) {
            val postion = it.next()
            if (postion < first || postion > last) {
                it.remove()
            }
        }
        for (i in first..last) {
            if (mExposurePosition.contains(i)) {
                continue
            }
            mExposurePosition.add(i)
            // we not report header item
            if (i >= 1) {
                val position = i - 1
                val itemBean: DetectItemServerSubItem? = serverSubItems?.get(position)
                val map: HashMap<String, String> = HashMap()
                val t = itemBean?.title
                map.put("server_name", t ?: "")
                ReportFacade.reportAsync(
                    "031|002|02|009",
                    ReportFacade.sFirstStatus, map
                )
            }
        }
    }

    /**
     * Removing the pending runnable first means repeated calls restart the delay instead of
     * queuing several reports.
     */
    private fun postExposureTask(delayMs: Long) {
        // ensure mHandler is not null
        mHandler?.run {
            removeCallbacks(mExposureRunnable)
            postDelayed(mExposureRunnable, delayMs)
        }
    }

    private val mExposureRunnable = Runnable { resetExposure() }

    /**
     * Clearing the set makes every item visible right now count as newly exposed.
     */
    private fun resetExposure() {
        mExposurePosition.clear()
        reportExposedItems()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Both extras are optional; a missing item leaves the field null, and updateView, onClick
        // and the result in onBackPressed then do nothing.
        mDetectItemBean = intent.getSerializableExtra(INTENT_DETECT_DATA) as DetectItemBean?
        mShowDialog = intent.getBooleanExtra(INTENT_SHOW_DIALOG, false)
        AppLog.info(TAG, "initData name=${mDetectItemBean?.name}, showDialog=$mShowDialog")
    }

    private fun initRecyclerView() {
        mAdapter.setLoadMoreEnabled(false).setEmptyEnabled(false)

        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.let {
            it.layoutManager = layoutManager
            it.adapter = mAdapter
            it.itemAnimator = null
        }
        // The same pixel offset is passed as both offset arguments to the scroll effect helper.
        val spanOffset = resources.getDimensionPixelOffset(R.dimen.qb_px_20)
        binding.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reporting waits until scrolling settles, so rows that are only flung past are
                // not counted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposedItems()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The feature flag is checked on every scroll event here, while the nested
                // listener below is registered only if the flag was on during setup.
                if (FeatureUtils2.isScrollEffectEnabled(this@DetectDetailActivity)) {
                    scrollEffect.onRecyclerScrolled(binding.recyclerView,
                        spanOffset,
                        spanOffset,
                        binding.detailTitleBar,
                        null,
                        titleBarListener)
                }
            }
        })
        if (FeatureUtils2.isScrollEffectEnabled(this)) {
            binding.homeScrolllayout.setNestedListener(object : SimpleCallbacks {
                override fun onNestedScroll(progress: Float) {
                    scrollEffect.onNestedScrolled(binding.recyclerView,
                        spanOffset,
                        spanOffset,
                        binding.detailTitleBar,
                        null,
                        progress,
                        titleBarListener)
                }
            })

        }

        // Added last, the header becomes adapter position 0, which the exposure code relies on.
        mAdapter.addHeaderView(mHeaderView)
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        StatusBarUtil.initStatusBar(this)
        StatusBarUtils.applyStatusBarTopPadding(binding.rootLayout)
        binding.detailTitleBar.setBackButtonOnClickListener(backClickListener)
        if (mDetectItemBean != null)
            binding.detailTitleBar.setTitleText(mDetectItemBean!!.name)
        binding.detailTitleBar.applyDefaultStyle()
        binding.tvDetectAgain.setOnClickListener(this)

        OverScrollDisabler.disableOverScroll(binding.recyclerView)
        initRecyclerView()
        // Runs after initData, since the header texts depend on mDetectItemBean.
        updateView()
        // The dialog appears only when the caller asked for it and an item exists; its outcome
        // comes back through onDetectDismissed.
        if (mShowDialog && mDetectItemBean != null) {
            AutoDetectDialogHelper(this).showDetectDialog(this, mDetectItemBean!!.type)
        }
    }

    private fun initBinding() {
        binding = HardwaredetectActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun onBackClicked(v: View) {
        this.onBackPressed()
    }

    /**
     * 跳转到全盘检测页面
     */
    private fun goAutoDetect() {
        // Taps in quick succession are dropped, so one tap opens only one AutoDetectActivity.
        if (DeviceUtils.isFastClick()) {
            return
        }
        startActivity(Intent(this, AutoDetectActivity::class.java))
        ReportFacade.reportAsync(
            "031|003|01|009", ReportFacade.sFirstStatus, null
        )
    }

    /**
     * 数据加载成功
     */
    private fun onDataLoaded(detectItemServerSubList: ArrayList<DetectItemServerSubItem>?) {
        // Flags the last entry so the adapter can give it a bottom margin; a null or empty list
        // skips this.
        if (detectItemServerSubList != null && detectItemServerSubList.isNotEmpty()) {
            detectItemServerSubList[detectItemServerSubList.size - 1].mIsShowBottomMargin = true
        }
        // The adapter also receives null or empty lists, and serverSubItems is replaced at the
        // same time so report indexes match the rows.
        mAdapter.setItems(detectItemServerSubList)
        serverSubItems = detectItemServerSubList
        if (detectItemServerSubList == null || detectItemServerSubList.isEmpty()) {
            AppLog.info(TAG, "no detectItemServer data")
        } else {
            AppLog.info(TAG, "has detectItemServer data")
            // The delay lets the RecyclerView lay out the new rows before the visible positions
            // are read.
            postExposureTask(300)
        }
    }

    /**
     * 更新界面
     */
    private fun updateView() {
        if (mDetectItemBean == null) {
            AppLog.info(TAG, "updateView mDetectItemBean == null")
            return
        }
        AppLog.info(TAG, "updateView mDetectItemBean != null, type=${mDetectItemBean!!.type}")
        val bottomButton = binding.tvDetectAgain
        bottomButton.text = getText(R.string.hardwaredetect_detect_detail_detect_again)
        // Types 0 to 7 each select a pair of impact and suggestion strings; any other type leaves
        // the header texts as the layout defines them.
        when (mDetectItemBean!!.type) {
            0 -> {
                mTvImpactContent.setText(R.string.hardwaredetect_detail_impact_data_net)
                mTvSuggestContent.setText(R.string.hardwaredetect_detail_suggest_data_net)
            }
            1 -> {
                mTvImpactContent.setText(R.string.hardwaredetect_detail_impact_wlan)
                mTvSuggestContent.setText(R.string.hardwaredetect_detail_suggest_wlan)
            }
            2 -> {
                mTvImpactContent.setText(R.string.hardwaredetect_detail_impact_gps)
                mTvSuggestContent.setText(R.string.hardwaredetect_detail_suggest_gps)
            }
            3 -> {
                mTvImpactContent.setText(R.string.hardwaredetect_detail_impact_battery)
                mTvSuggestContent.setText(R.string.hardwaredetect_detail_suggest_battery)
            }
            4 -> {
                mTvImpactContent.setText(R.string.hardwaredetect_detail_impact_g_sensor)
                mTvSuggestContent.setText(R.string.hardwaredetect_detail_suggest_g_sensor)
            }
            5 -> {
                mTvImpactContent.setText(R.string.hardwaredetect_detail_impact_dis_sensor)
                mTvSuggestContent.setText(R.string.hardwaredetect_detail_suggest_dis_sensor)
            }
            6 -> {
                mTvImpactContent.setText(R.string.hardwaredetect_detail_impact_light_sensor)
                mTvSuggestContent.setText(R.string.hardwaredetect_detail_suggest_light_sensor)
            }
            7 -> {
                mTvImpactContent.setText(R.string.hardwaredetect_detail_impact_compass)
                mTvSuggestContent.setText(R.string.hardwaredetect_detail_suggest_compass)
            }
        }
        // The header title inserts the item's name into a format string.
        val title = StringUtils.formatString(
            resources,
            R.string.hardwaredetect_detail_title_right_error,
            mDetectItemBean!!.name
        )
        mTvTitle.setText(title)
    }

    /**
     * Only a dismissal through the detect action opens detection and sets the rightOpen flag.
     */
    override fun onDetectDismissed(isOnClickDetect: Boolean) {
        if (isOnClickDetect) {
            rightOpen = true
            goAutoDetect()
        }
    }

    /**
     * Without an item no result is set, so the caller receives the default cancelled result.
     */
    override fun onBackPressed() {
        if (mDetectItemBean != null) {
            val rs: Intent = Intent()
            rs.putExtra("intentResult", mDetectItemBean)
            if (detectCount > 0) {
                rs.putExtra("intentResultDetectCount", detectCount)
            }
            rs.putExtra("intentRightOpen", rightOpen)
            setResult(Activity.RESULT_OK, rs)
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        // Clicks are ignored when no item was passed in.
        if (mDetectItemBean == null) {
            return
        }
        when (v.id) {
            R.id.tv_detect_again -> goAutoDetect()
            else -> {

            }
        }
    }

    /**
     * The order matters: the binding must exist before initView touches it, and initData must run
     * before initView reads the item.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBinding()
        initData()
        initView()

        // The observer is registered before refreshData, so the first response is not missed; the
        // ViewModel outlives configuration changes and redelivers its latest list.
        mViewModel.serverItems.observe(this) {
            onDataLoaded(it)
        }
        mViewModel.refreshData()
    }

    override fun onResume() {
        super.onResume()
        // The set is not cleared here, so positions that stayed on screen are not reported a
        // second time.
        reportExposedItems()
    }
}
