/*
 * Runs a one-tap hardware check screen. An AutoDetectHelper presenter tests each hardware type
 * from DetectItemBean.getDetectList and reports per-item start and result callbacks. The activity
 * moves those callbacks onto the UI thread, where they update the beans in detectItemMap and the
 * "n/N" progress text. A delayed message on timeoutHandler ends a run that never reaches
 * onAllDone. onAllDone instead cancels that message, builds a sorted result list with section
 * entries, and slides the result RecyclerView in over the progress list. Exposure reports for
 * result rows are sent as rows scroll into view.
 */
package com.vivo.website.hardwaredetect.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Application
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.curve.BezierAnimators
import app.curve.OverScrollDisabler
import app.dialog.CommonMaterialDialogBuilder
import app.stats.ReportFacade

import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.ConfigUtils
import com.vivo.website.core.utils.ResourcesUtil
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.core.utils.manager.LocaleManager
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.hardwaredetect.R
import com.vivo.website.hardwaredetect.adapter.AutoDetectAdapter
import com.vivo.website.hardwaredetect.data.DetectItemBean
import com.vivo.website.hardwaredetect.databinding.HardwaredetectDetectAutoBinding
import com.vivo.website.hardwaredetect.hardware.BatteryDetect
import com.vivo.website.hardwaredetect.itemdelegate.DetailSelfDetectDelegate

import lanvibex.AutoDetectDialogHelper
import lanvibex.AutoDetectHelper

import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet


/**
 * 一键自检Activity
 */
class AutoDetectActivity : BaseActivity(), AutoDetectHelper.DetectCallback, AutoDetectDialogHelper.DialogListener,
    DetailSelfDetectDelegate.DetectPassedListener {

    /**
     * Incremented once per onItemResult call. It feeds the progress numerator and the
     * smooth-scroll target, and resetDetectState puts it back to 0.
     */
    private var detectedCount = 0 // 检测完成数量
    /**
     * Set to true by the timeout handler and at the end of the result slide-in, and set back to
     * false by resetDetectState. While it is true, back leaves without a confirmation dialog,
     * result rows react to clicks, and scroll-idle triggers exposure reporting.
     */
    var detecting = false // 为true时检测已结束（含超时），可直接退出
    /**
     * Written only by asVitReceiver. It is one of the conditions checked by shouldShowSelfDetect.
     */
    private var supportSelfDetect = false
    /**
     * Set at the start of initDetectItems. onAllDone reports the elapsed milliseconds since this
     * time as "duration".
     */
    private var startTime: Long = 0

    /**
     * The progress list and the result list use separate adapters, so both RecyclerViews can hold
     * content while they cross-fade.
     */
    private val adapter: AutoDetectAdapter by lazy { AutoDetectAdapter(this) } // 检测过程适配器
    private val resultAdapter: AutoDetectAdapter by lazy { AutoDetectAdapter(this) } // 检测结果适配器
    private val presenter: AutoDetectHelper by lazy { AutoDetectHelper() }
    /**
     * Keyed by hardware type and holding the same bean objects as detectItems, so a state change
     * looked up by type also changes the row the progress adapter shows. put replaces any earlier
     * bean stored for the same type.
     */
    private val detectItemMap = SparseArray<DetectItemBean>() // 检测类与对应Item关系

    private lateinit var binding: HardwaredetectDetectAutoBinding
    private var detectItems = ArrayList<DetectItemBean>() // 检测过程期间要检测的硬件
    /**
     * Assigned first thing in onCreate. Its values are used as indexes into the item name array.
     */
    lateinit var detectList: ArrayList<Int> // 要检测的硬件类型列表
    /**
     * Filled from the broadcast reply and forwarded unchanged to SelfDetectActivity.
     */
    private var notSupportIds = ArrayList<String>() // 不支持一键自检列表

    /**
     * Types whose result was abnormal. Its size is used for the error count text and for where the
     * section entries are inserted.
     */
    private val failedTypes = ArrayList<Int>() // 检测出错的硬件
    /**
     * Content of the result list: sorted beans plus inserted entries. Exposure reporting indexes
     * into this list by adapter position.
     */
    private val displayItems = ArrayList<DetectItemBean>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Positions that are currently on screen and already reported. A position that scrolls out is
     * removed, so it is reported again when it comes back.
     */
    private val reportedPositions = HashSet<Int>(30) // 已上报的位置，避免重复
    /**
     * Registered in registerReceivers and unregistered in onDestroy.
     */
    private val batteryReceiver by lazy { BatteryDetect.BatteryStateReceiver() }
    /**
     * Counts result callbacks per type. Only incrementClickCount writes to it.
     */
    private val clickCounts: HashMap<Int, Int> = HashMap()

    @SuppressLint("HandlerLeak")
    private val timeoutHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Marks the run as over, so back no longer asks for confirmation.
            detecting = true
            presenter.stopAutoDetect()
            cancelDetectingAnimation()
            binding.detectResultText.visibility = View.VISIBLE
            binding.detectResultText.setText(R.string.hardwaredetect_auto_detect_over_time_tips)
            ToastUtils.show(this@AutoDetectActivity, R.string.hardwaredetect_auto_detect_over_time_tips)
            // Items still at state 1 drop back to 0, so no row keeps showing as in progress. Items
            // that already have a result (2 or 3) keep it.
            for (bean in detectItems) {
                if (bean.detectState == 1) {
                    bean.detectState = 0
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The exit button calls handleBackPress directly, while the title bar's back arrow goes
     * through onBackPressed.
     */
    private val exitClickListener = View.OnClickListener { handleBackPress() }
    private val backClickListener = View.OnClickListener { onBackPressed() }

    // 重新统计可见元素并上报
    private val visibilityCheckTask = Runnable {
        reportedPositions.clear()
        refreshVisibleItems()
    }

    private val asVitReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            WebSiteLog.info(TAG, "mAsVitReceiver onReceive")
            if (intent == null) {
                return
            }
            WebSiteLog.info(TAG, "mAsVitReceiver onReceive, action = " + intent.action)
            if (intent.action == "WEBSITE_EVENT_SUPPORT_RESULT") {
                supportSelfDetect = intent.getBooleanExtra("support", false)
                // A missing extra becomes an empty list, so onCodeVerified never forwards null.
                notSupportIds = intent.getStringArrayListExtra("notSupportIdList") ?: ArrayList()
                // If results are already on screen without a view-type-103 entry, the entry is
                // appended now. The bottom-spacing flag moves from the old last row to the new
                // one. If results are not shown yet, only the flags are stored here, and
                // showDetectResult adds the entry later.
                var bean = displayItems.find { it.itemViewType == 103 }
                if (displayItems.isNotEmpty() && bean == null) {
                    if (shouldShowSelfDetect()) {
                        bean = DetectItemBean()
                        bean.itemViewType = 103
                        bean.mShowDetectedBottomEmpty = true
                        displayItems.last().mShowDetectedBottomEmpty = false
                        displayItems.add(bean)
                        resultAdapter.setItems(displayItems)
                    }
                }
                WebSiteLog.info(TAG, "asvit receiver onReceive mIsSupportSelfDetect = $supportSelfDetect, mNotSupportIdList = $notSupportIds")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initDetectItems and initViews, which both read detectList.
        detectList = DetectItemBean.getDetectList(this)
        // The matching reset runs in onStop, and onNewIntent skips the intercept again. If the
        // method is missing or throws, the error is only logged and setup carries on.
        skipSensorIntercept()
        binding = HardwaredetectDetectAutoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        registerReceivers()
        initDetectItems()
        initViews()
        startSelfDetectFlow()
    }

    // 跳过传感器拦截
    private fun skipSensorIntercept() {
        try {
            // getDeclaredMethod looks only at methods declared on android.app.Application itself,
            // not on the app's subclass. The call is made on this activity's application instance.
            val method = Application::class.java.getDeclaredMethod("skipMultiLandsSensorIntercept")
            method.isAccessible = true
            method.invoke(this.application)
        } catch (e: NoSuchMethodException) {
            WebSiteLog.error(TAG, "skipSensor: e=$e")
        } catch (e: IllegalAccessException) {
            WebSiteLog.error(TAG, "skipSensor: e=$e")
        } catch (e: InvocationTargetException) {
            WebSiteLog.error(TAG, "skipSensor: e=$e")
        }
    }

    // 恢复传感器拦截
    private fun resetSensorIntercept() {
        try {
            val method = Application::class.java.getDeclaredMethod("resetMultiLandsSensorIntercept")
            method.isAccessible = true
            method.invoke(this.application)
        } catch (e: NoSuchMethodException) {
            WebSiteLog.error(TAG, "resetSensor: e=$e")
        } catch (e: IllegalAccessException) {
            WebSiteLog.error(TAG, "resetSensor: e=$e")
        } catch (e: InvocationTargetException) {
            WebSiteLog.error(TAG, "resetSensor: e=$e")
        }
    }

    /**
     * Cancels animations and the pending timeout message, so handleMessage cannot touch views
     * after destruction. asVitReceiver is unregistered under the same SDK check used to register
     * it, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelDetectingAnimation()
        cancelResultAnimation()
        timeoutHandler.removeCallbacksAndMessages(null)
        unregisterReceiver(batteryReceiver)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            unregisterReceiver(asVitReceiver)
        }
    }

    override fun onStop() {
        super.onStop()
        resetSensorIntercept()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 跳过传感器拦截
        skipSensorIntercept()
        // 重置布局
        binding = HardwaredetectDetectAutoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 重置检测状态
        resetDetectState()
        // 重新检测
        initDetectItems()
        initViews()
        startSelfDetectFlow()
    }

    /**
     * Runs after the new binding is inflated, so the view resets apply to the new views. Removing
     * the old timeout message keeps the previous run's 90 s timer from ending the new run.
     */
    private fun resetDetectState() {
        detectedCount = 0
        detecting = false
        timeoutHandler.removeCallbacksAndMessages(null)
        detectItems.clear()
        failedTypes.clear()
        displayItems.clear()
        binding.animInner.visibility = View.GONE
        binding.imageMainBg.setImageResource(R.drawable.hardwaredetect_auto_detect_bg)
    }

    private fun registerReceivers() {
        var intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(batteryReceiver, intentFilter)
        // The reply receiver is registered only on API 33 and above. It is exported and requires
        // the sender to hold the calibration permission. Below that level no reply is received,
        // supportSelfDetect stays false, and the extra entry never appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intentFilter = IntentFilter()
            intentFilter.addAction("WEBSITE_EVENT_SUPPORT_RESULT")
            registerReceiver(asVitReceiver, intentFilter, "com.vivo.OFFICIAL_WEBSITE.calibration.function", null, Context.RECEIVER_EXPORTED)
        }
    }

    private fun initViews() {
        StatusBarUtils.applyStatusBarPadding(binding.simpleTitleBar)
        binding.simpleTitleBar.setTitleDividerVisibility(false)
        val typedValue = TypedValue()
        // Resolves the borderless attribute to a style resource, then reads
        // selectableItemBackground from that resource to use as the title bar background. The
        // TypedArray is recycled once the drawable and colour have been applied.
        applicationContext.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)
        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
        val typedArray = applicationContext.theme.obtainStyledAttributes(typedValue.resourceId, attrs)
        val backgroundResource = typedArray.getDrawable(0)
        binding.simpleTitleBar.background = backgroundResource
        binding.simpleTitleBar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        typedArray.recycle()
        binding.simpleTitleBar.setTitleText(R.string.hardwaredetect_title)
        binding.simpleTitleBar.setBackButtonOnClickListener(backClickListener)
        binding.btnDetectExit.setOnClickListener(exitClickListener)
        binding.recyclerView.layoutManager = SmoothLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Without an item animator, the frequent notifyDataSetChanged calls during a run redraw
        // rows without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerViewResult.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewResult.adapter = resultAdapter
        binding.recyclerViewResult.itemAnimator = null // 禁用item动画
        binding.recyclerViewResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Exposure is refreshed only once detecting is true, which happens after the
                // result list has finished sliding in.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && detecting) {
                    refreshVisibleItems()
                }
            }
        })
        OverScrollDisabler.disableOverScroll(binding.recyclerView)
        OverScrollDisabler.disableOverScroll(binding.recyclerViewResult)
        // On the first pass this reads detectItems filled by initDetectItems, which is why
        // initDetectItems must run before initViews.
        adapter.setItems(buildDetectingList())
        adapter.notifyDataSetChanged()
        StatusBarUtils.makeStatusBarTransparent(this)
        window.navigationBarColor = Color.TRANSPARENT
        StatusBarUtils.setStatusBarLight(this, false)
        binding.autoRateText.visibility = View.VISIBLE
        binding.autoRateSmallText.visibility = View.VISIBLE
        // At a font scale of 1.5 or more, a wider start margin is used for the small "/N" text.
        if (ResourcesUtil.getFontScale(this) >= 1.5f) {
            (binding.autoRateSmallText.layoutParams as RelativeLayout.LayoutParams).marginStart = binding.autoRateSmallText.resources.getDimensionPixelSize(R.dimen.qb_px_78)
        } else {
            (binding.autoRateSmallText.layoutParams as RelativeLayout.LayoutParams).marginStart = binding.autoRateSmallText.resources.getDimensionPixelSize(R.dimen.qb_px_70)
        }
        // Shows "0/N" before any result arrives, where N is detectList.size.
        updateProgressText()
    }

    private fun initDetectItems() {
        startTime = System.currentTimeMillis()
        presenter.setCallback(this)
        adapter.setLoadMoreEnabled(false).setEmptyEnabled(false).setItemClickListener { data, container, itemPosition, itemType ->
            if (detecting) {
                ToastUtils.show(this, R.string.hardwaredetect_auto_detect_over_time_tips)
            }
        }
        resultAdapter.setLoadMoreEnabled(false).setEmptyEnabled(false).setItemClickListener { data, container, itemPosition, itemType ->
            if (detecting && itemType == 101 && data is DetectItemBean) {
                if (data.detectState == 3) {// 检测结果为异常才可以点击，跳转二级界面
                    DetectDetailActivity.start(this, data.clone(), !AutoDetectDialogHelper.isAllowed(data.type))
                    val params = HashMap<String, String>()
                    params["item_name"] = data.name
                    ReportFacade.reportAsync("030|002|01|009", ReportFacade.SECOND_STATUS, params)
                }
            }
        }
        // Each type is used as an index into this array. A type outside the array's range throws
        // ArrayIndexOutOfBoundsException.
        val names = resources.getStringArray(R.array.hardwaredetect_item_name_list)
        for (type in detectList) {
            val bean = DetectItemBean()
            bean.type = type
            bean.name = names[type]
            bean.itemViewType = 101
            // The same bean instance goes into both the map and the list.
            detectItemMap.put(type, bean)
            detectItems.add(bean)
        }
        // 查询通道相关信息
        queryAsVitSupport()
    }

    /**
     * Sends an ordered broadcast to a fixed package, guarded by the calibration permission. Any
     * reply comes back through asVitReceiver.
     */
    private fun queryAsVitSupport() {
        val intent = Intent("com.vivo.OFFICIAL_WEBSITE.calibration.function")
        intent.setPackage("com.vos.as.vit")
        intent.putExtra("support", "isSupport")
        intent.putExtra("packageName", BaseApplication.getInstance().packageName)
        sendOrderedBroadcast(intent, "com.vivo.OFFICIAL_WEBSITE.calibration.function")
    }

    override fun onBackPressed() {
        if (handleBackPress()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Returns true when the press was handled here, by going back or by showing the exit
     * confirmation. While a run is
     * going, leaving needs confirmation, and confirming stops the presenter before finishing.
     */
    private fun handleBackPress(): Boolean {
        // Once the run has ended or timed out, the screen closes at once.
        if (detecting) {
            super.onBackPressed()
            return true
        }
        ReportFacade.reportAsync("030|001|01|009", ReportFacade.SECOND_STATUS, null)
        // Confirming stops the presenter before finishing, so no more callbacks arrive. Cancel
        // only dismisses the dialog.
        val dialog: Dialog = CommonMaterialDialogBuilder(this).setMessage(R.string.hardwaredetect_auto_detect_exit_tips).setPositiveButton(R.string.hardwaredetect_dialog_ok) { _, _ ->
            ReportFacade.reportAsync("030|004|01|009", ReportFacade.SECOND_STATUS, null)
            presenter.stopAutoDetect()
            super.onBackPressed()
        }.setNegativeButton(R.string.hardwaredetect_dialog_cancle, null).buildDialog()
        // show() is wrapped because showing a dialog can throw, for example when the window is no
        // longer valid. The failure is only logged.
        if (!dialog.isShowing) {
            try {
                dialog.show()
            } catch (e: Throwable) {
                WebSiteLog.warn("CommonMaterialDialogBuilder", e)
            }
        }
        return true
    }

    /**
     * 跳转自检
     */
    override fun onCodeVerified() {
        // Opens SelfDetectActivity with the ids from the broadcast reply, which is an empty list
        // if no reply has come.
        val intent = Intent(this, SelfDetectActivity::class.java)
        intent.putExtra("notSupportIdList", notSupportIds)
        startActivity(intent)
    }

    /**
     * 启动自检
     */
    override fun onDetectDismissed(sure: Boolean) {
        // Starts the run whatever value sure has. The 90 s timeout starts only at this point.
        startDetecting()
    }

    /**
     * 检测完成回调
     */
    override fun onItemResult(type: Int, normal: Boolean) {
        // runOnUiThread runs the block directly on the main thread or posts it from any other
        // thread, so bean and view updates always happen on the UI thread.
        runOnUiThread { onItemDetected(type, normal) }
    }

    private fun onItemDetected(type: Int, normal: Boolean) {
        incrementClickCount(type)
        // An unknown type changes no row but still counts toward detectedCount.
        detectItemMap[type]?.let {
            it.detectState = if (normal) 2 else 3 // 检测完成
            adapter.notifyDataSetChanged()
            if (!normal) {
                failedTypes.add(type)
            }
        }

        detectedCount++
        if (detectedCount <= detectList.size) {
            updateProgressText()
        }
        // The target position is twice the count, so after 3 results the list scrolls toward
        // position 6.
        binding.recyclerView.smoothScrollToPosition(detectedCount * 2)
    }

    /**
     * 检测次数加1
     */
    private fun incrementClickCount(type: Int) {
        if (clickCounts.containsKey(type)) {
            val count: Int = clickCounts[type]!! + 1
            clickCounts[type] = count
        } else {
            clickCounts[type] = 1
        }
    }

    /**
     * 正在检测
     */
    override fun onItemStart(type: Int) {
        runOnUiThread { onItemDetecting(type) }
    }

    private fun onItemDetecting(type: Int) {
        detectItemMap[type]?.let {
            it.detectState = 1 // 检测中
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 结果回调
     */
    override fun onAllDone() {
        // The duration is reported on the calling thread. Only the view work is posted to the UI
        // thread.
        val params = HashMap<String, String>()
        params["duration"] = (System.currentTimeMillis() - startTime).toString()
        ReportFacade.reportAsync("030|000|27|009", ReportFacade.FIRST_STATUS, params)
        runOnUiThread {
            // Removing the timeout first keeps it from later overwriting the result text and item
            // states.
            timeoutHandler.removeCallbacksAndMessages(null)
            showDetectResult()
            startResultEnterAnimation()
            scheduleVisibilityCheck()
        }
    }

    override fun onItemError(type: Int, source: String, msg: String) {}

    private fun showDetectResult() {
        binding.detectResultText.visibility = View.VISIBLE
        binding.autoRateText.visibility = View.GONE // 隐藏进度文本
        binding.autoRateSmallText.visibility = View.GONE // 隐藏进度文本

        // 停止检测中动画
        if (binding.animOuter.isAnimating) {
            binding.animOuter.loop(false)
        }

        if (failedTypes.isNotEmpty()) {
            binding.imageMainBgResult.setImageResource(R.drawable.hardwaredetect_auto_detect_error_bg_bg)
            binding.animInner.setAnimation("result_error.json")
            startResultAnimation()
            val sum = failedTypes.size
            // The count is passed twice: once to choose the plural form, and once as the format
            // argument.
            binding.detectResultText.text = resources.getQuantityString(R.plurals.hardwaredetect_auto_detect_main_result_error_new, sum, sum)
        } else {
            binding.imageMainBgResult.setImageResource(R.drawable.hardwaredetect_auto_detect_normal_bg)
            binding.animInner.setAnimation("result_normal.json")
            startResultAnimation()
            binding.detectResultText.setText(R.string.hardwaredetect_auto_detect_main_result_normal)
        }
        // Every bean is marked finished, and its state is recomputed from failedTypes alone. A
        // bean that never reported a result therefore also ends as state 2.
        for (bean in detectItems) {
            bean.mShowDetectingTopEmpty = false
            bean.mShowDetectingBottomEmpty = false
            bean.mShowDetectedBottomEmpty = false
            bean.setDetectFinish(true)
            if (failedTypes.contains(bean.type)) {
                bean.detectState = 3 // 异常
                continue
            }
            bean.detectState = 2 // 检测结果：正常
        }
        displayItems.addAll(detectItems)
        // Uses DetectItemBean's own ordering. The insert at index failedTypes.size depends on that
        // ordering placing failed beans first. With 3 failures out of 10, the normal section entry
        // goes to index 3, then the error section entry at 0 pushes it to 4, giving [error entry,
        // 3 failed, normal entry, 7 normal].
        displayItems.sort()
        if (displayItems.size - failedTypes.size > 0) {
            val bean = DetectItemBean()
            bean.itemViewType = 102
            bean.setTitleNormal(true)
            // Added only when at least one item is normal.
            displayItems.add(failedTypes.size, bean)
        }
        if (failedTypes.size > 0) {
            val bean = DetectItemBean()
            bean.itemViewType = 102
            bean.setTitleNormal(false)
            displayItems.add(0, bean)
        }
        // Appended last. If the broadcast reply arrives afterwards, asVitReceiver appends the
        // entry instead.
        if (shouldShowSelfDetect()) {
            val bean = DetectItemBean()
            bean.itemViewType = 103
            displayItems.add(bean)
        }
        if (displayItems.size > 0) {
            // Only the final row carries the bottom-spacing flag.
            displayItems[displayItems.size - 1].mShowDetectedBottomEmpty = true
        }
        resultAdapter.setItems(displayItems)
    }

    /**
     * Returns true only when the country is "EEA", the product name starts with the given prefix
     * or the supersize property is "europe", and the broadcast reported support. With country
     * "EEA", a null product name throws at the !! check.
     */
    private fun shouldShowSelfDetect(): Boolean {
        val localeManager = LocaleManager.getInstance()
        val country = localeManager.getCountry()
        val pdName = DeviceInfoManager.getInstance().getProductName()
        val region = ConfigUtils.getSystemProperty("ro.vivo.supersize.type", "")
        WebSiteLog.info(TAG, "self detect {country = $country pdName $pdName region = $region mIsSupportSelfDetect = $supportSelfDetect}")
        if (country == "EEA") {
            if ((pdName!!.startsWith("PD2420") || region == "europe") && supportSelfDetect) {
                return true
            }
        }
        return false
    }

    /**
     * 结果动画
     */
    private fun startResultAnimation() {
        // The isAnimating check prevents a restart of an animation that is already running.
        // Posting lets the visibility change take effect before playback starts.
        if (!binding.animInner.isAnimating) {
            binding.animInner.visibility = View.VISIBLE
            binding.animInner.post { binding.animInner.playAnimation() }
        }
    }

    /**
     * 检测中动画
     */
    private fun startDetectingAnimation() {
        if (!binding.animOuter.isAnimating) {
            binding.animOuter.post { binding.animOuter.playAnimation() }
        }
    }

    /**
     * 取消结果动画
     */
    private fun cancelResultAnimation() {
        if (binding.animInner.isAnimating) {
            binding.animInner.cancelAnimation()
        }
    }

    /**
     * 取消检测动画
     */
    private fun cancelDetectingAnimation() {
        if (binding.animOuter.isAnimating) {
            binding.animOuter.cancelAnimation()
        }
    }

    /**
     * 从下往上滑入结果动画
     */
    private fun startResultEnterAnimation() {
        // INVISIBLE hides the view but keeps its layout space, unlike GONE.
        binding.layoutMain.visibility = View.INVISIBLE
        val offset = resources.getDimensionPixelSize(R.dimen.qb_px_70)
        // Each frame's PointF y value is used as progress. At y = 0.25, the old background and
        // list sit at alpha 0.5, the result views at 0.25, and the list is offset by 0.75 ×
        // offset. Past y = 0.5 the old views are no longer updated, and they are hidden at the
        // end.
        val animator = BezierAnimators.createAnimator(0.25f, 0.1f, 0.25f, 1f, 300)
        animator.addUpdateListener { method ->
            val point = method.animatedValue as PointF
            if (point.y <= 0.5f) {// 前半段
                binding.imageMainBg.alpha = 1 - point.y * 2
                binding.recyclerView.alpha = 1 - point.y * 2
            }
            binding.imageMainBgResult.alpha = point.y
            binding.recyclerViewResult.alpha = point.y
            binding.recyclerViewResult.translationY = offset * (1 - point.y)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                binding.imageMainBgResult.visibility = View.VISIBLE
                binding.imageMainBgResult.alpha = 0f
                binding.recyclerViewResult.visibility = View.VISIBLE
                binding.recyclerViewResult.translationY = offset.toFloat()
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.imageMainBg.visibility = View.GONE
                binding.recyclerView.visibility = View.INVISIBLE
                binding.recyclerViewResult.translationY = 0f
                // Clicks and exposure reporting are enabled only once the result list is fully in
                // place.
                detecting = true
            }
        })
        animator.start()
    }

    /**
     * 刷新可见元素
     */
    private fun refreshVisibleItems() {
        // If there is no manager, the range stays 0..0.
        val manager = binding.recyclerViewResult.layoutManager as LinearLayoutManager?
        val visiblePositions = intArrayOf(0, 0)
        if (manager != null) {
            visiblePositions[0] = manager.findFirstVisibleItemPosition()
            visiblePositions[1] = manager.findLastVisibleItemPosition()
        }
        // 清理滑出屏幕的位置记录
        val iterator = reportedPositions.iterator()
        while (iterator.hasNext()) {
            val pos = iterator.next()
            if (pos < visiblePositions[0] || pos > visiblePositions[1]) {
                iterator.remove()
            }
        }
        // 上报新进入屏幕的位置
        for (pos in visiblePositions[0]..visiblePositions[1]) {
            if (!reportedPositions.contains(pos)) {
                reportedPositions.add(pos)
                if (pos > 0) {
                    reportItemExposure(pos)
                }
            }
        }
    }

    private fun reportItemExposure(position: Int) {
        if (displayItems.isEmpty() || position >= displayItems.size) {
            return
        }
        val bean = displayItems[position]
        // Reports only rows that are not view type 102, are not in state 2, and are marked
        // finished.
        if (bean.itemViewType != 102 && bean.detectState != 2 && bean.isDetectFinish) {
            val params = HashMap<String, String>()
            params["item_name"] = bean.name
            ReportFacade.reportAsync("030|002|02|009", ReportFacade.FIRST_STATUS, params)
        }
    }

    /**
     * 延迟检查
     */
    private fun scheduleVisibilityCheck() {
        // Removing before posting keeps at most one pending check, which runs 300 ms after the
        // latest call.
        mainHandler.removeCallbacks(visibilityCheckTask)
        mainHandler.postDelayed(visibilityCheckTask, 300)
    }

    private fun buildDetectingList(): ArrayList<DetectItemBean> {
        // With no items, the shared detectItems list itself is returned.
        if (detectItems.isEmpty()) {
            return detectItems
        }
        for (bean in detectItems) {
            bean.mShowDetectingTopEmpty = false
            bean.mShowDetectingBottomEmpty = false
            bean.mShowDetectedBottomEmpty = false
        }
        // A new list is built, but it holds the same bean objects, so state changes made through
        // detectItemMap still reach the adapter's rows.
        val result = ArrayList<DetectItemBean>()
        result.addAll(detectItems)
        result[0].mShowDetectingTopEmpty = true
        result[detectItems.size - 1].mShowDetectingBottomEmpty = true
        return result
    }

    private fun startSelfDetectFlow() {
        val checker = AutoDetectDialogHelper
        // If both checks pass, the run starts at once. Otherwise the dialog is shown, and its
        // onDetectDismissed callback starts the run.
        if (checker.isMobileDataAllowed() && checker.isWlanAllowed()) {
            startDetecting()
        } else {
            AutoDetectDialogHelper(this).showDetectDialog(this, -1)
        }
    }

    private fun startDetecting() {
        presenter.startAutoDetect(this)
        // Timeout of 90,000 ms, sent as message what = 0.
        timeoutHandler.sendEmptyMessageDelayed(0, 90000L)
        binding.animOuter.visibility = View.VISIBLE
        binding.detectResultText.setText(R.string.hardwaredetect_auto_detect_detecting)
        startDetectingAnimation()
    }

    /**
     * 更新进度文本
     */
    private fun updateProgressText() {
        // With 4 of 12 done, the two views read "4" and "/12".
        val continueText = "/" + detectList.size
        binding.autoRateText.text = detectedCount.toString()
        binding.autoRateSmallText.text = continueText
    }

    companion object {
        private const val TAG = "AutoDetectActivity"
    }
}
