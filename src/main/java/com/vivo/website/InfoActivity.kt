/*
 * Builds a debug information screen entirely in code: a title, a mock status button, a wrapping
 * row of colored action buttons and a card that shows a text report. refresh() gathers mock
 * settings, fixed build values, device performance, font, screen, device type and common request
 * parameters into one string and posts it to logData. The card's text view observes logData.
 * onCreate builds the views and then calls refresh(), and a configuration change calls refresh()
 * again so the screen and window values are read anew. Each action button runs one of the private
 * open methods, which start other activities, follow a deep link or finish this one.
 */
package com.vivo.website

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.torviria.core.utils.FontLevelUtils
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.vivo.CommonParamsBuilder
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.AppIconUtils
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.DeviceMemInfoManager
import com.vivo.website.core.utils.DevicePerformanceManager
import com.vivo.website.core.utils.MockConfig
import com.vivo.website.core.utils.MultiWindowUtils
import com.vivo.website.core.utils.ResourcesUtil
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.ScreenUtil.dpToPx
import com.vivo.website.core.utils.SystemInfoUtils
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import com.vivo.website.core.widget.FlowView
import com.vivo.website.faq.unit.question.hot.HotQuestionActivity
import com.vivo.website.hardwaredetect.ui.AutoDetectActivity
import com.vivo.website.unit.maintain.MaintainModeActivity

import kotlinx.coroutines.launch

class InfoActivity : BaseActivity() {
    /**
     * Holds the latest report text. createLogCard() observes it with this activity as lifecycle
     * owner, so the text view updates only while the activity is at least started, and the
     * observer is removed when the activity is destroyed.
     */
    private val logData = MutableLiveData<String>()
    /**
     * Captured by the button lambdas in onCreate and passed to each open method as its activity
     * argument.
     */
    private val activity = this // Save reference to outer scope

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Shows the new configuration as a short toast, then rebuilds the report so values such as
        // screen width and multi-window state match it.
        var string = "onConfigurationChanged $newConfig";
        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show()
        refresh();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        // The scroll view is the content root and holds a single vertical LinearLayout, so the
        // long report scrolls together with the buttons above it.
        val scrollView = ScrollView(this).apply {
            setBackgroundColor(Color.parseColor("#F5F5F5"))
        }

        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(16f), dpToPx(16f), dpToPx(16f), dpToPx(16f))
        }

        // 标题
        container.addView(createTitleView())

        // Mock状态按钮
        container.addView(createMockButton())

        // 操作按钮区域
        val verticalSpacing = dpToPx(1f)
        val horizontalSpacing = dpToPx(1f)

        val flowView = FlowView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, dpToPx(12f), 0, dpToPx(16f))
            }
        }

        // 设置间距
        val javaClass = FlowView::class.java

        // The spacing is written by reflection into FlowView's declared fields u, v, w and x: u
        // and v get the vertical value, w and x get the horizontal one. getDeclaredField throws
        // NoSuchFieldException if a field of that name is absent, which would abort onCreate.
        // isAccessible lets set() write the field even if it is private.
        val field = javaClass.getDeclaredField("u")
        field.isAccessible = true
        field.set(flowView, verticalSpacing)

        val field2 = javaClass.getDeclaredField("v")
        field2.isAccessible = true
        field2.set(flowView, verticalSpacing)

        val field3 = javaClass.getDeclaredField("w")
        field3.isAccessible = true
        field3.set(flowView, horizontalSpacing)

        val field4 = javaClass.getDeclaredField("x")
        field4.isAccessible = true
        field4.set(flowView, horizontalSpacing)

        // 按钮
        flowView.addView(createActionButton("返回", Color.parseColor("#FF6B6B")) { finishActivity(activity) })
        // The buttons appear in the order they are added. Each lambda is stored and run by
        // createActionButton's click listener.
        flowView.addView(createActionButton("常见问题", Color.parseColor("#4ECDC4")) { openHotQuestions(activity) })
        flowView.addView(createActionButton("硬件检测", Color.parseColor("#45B7D1")) { openAutoDetect(activity) })
        flowView.addView(createActionButton("维修模式", Color.parseColor("#45F3D1")) { openMaintainMode(activity) })
        flowView.addView(createActionButton("说明书", Color.parseColor("#9B59B6")) { openManual(activity) })
        flowView.addView(createActionButton("跳转Web", Color.parseColor("#E67E22")) { openWebPage(activity) })

        container.addView(flowView)

        // 日志显示
        container.addView(createLogCard())

        // The view tree is set as content before refresh() runs, and the log card already observes
        // logData, so the first report appears as soon as refresh posts it.
        scrollView.addView(container)
        setContentView(scrollView)

        refresh();
    }

    private fun createTitleView(): TextView {
        return TextView(this).apply {
            text = "开发调试信息"
            textSize = 20f
            setTextColor(Color.parseColor("#2C3E50"))
            gravity = Gravity.CENTER
            typeface = Typeface.DEFAULT_BOLD
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The 16dp bottom margin separates the title from the mock button.
                setMargins(0, 0, 0, dpToPx(16f))
            }
        }
    }

    /**
     * Label and color come from MockConfig when the button is created. Enabled gives an orange
     * background and the label 开启, disabled gives a grey one and 关闭, and the country follows in
     * brackets. The button has no click listener and refresh() does not rebuild it, so it keeps
     * that state until the view is created again.
     */
    private fun createMockButton(): Button {
        return Button(this).apply {
            text = "Mock状态: ${if (MockConfig.mockEnabled) "开启" else "关闭"}(${MockConfig.country})"
            textSize = 16f
            setTextColor(android.graphics.Color.WHITE)
            background = createRoundedBackground(
                if (MockConfig.mockEnabled) Color.parseColor("#FF9F43")
                else Color.parseColor("#778899")
            )
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(48f)
            ).apply {
                setMargins(0, dpToPx(12f), 0, dpToPx(16f))
            }
        }
    }

    /**
     * Creates one compact, rounded button for the flow row. action is invoked on every click.
     */
    private fun createActionButton(text: String, color: Int, action: () -> Unit): Button {
        return Button(this).apply {
            this.text = text
            textSize = 14f
            setTextColor(android.graphics.Color.WHITE)
            background = createRoundedBackground(color)
            // Zeroing the minimum size lets the button shrink to its text plus the 12dp horizontal
            // and 8dp vertical padding instead of the default Button minimum.
            minHeight = 0
            minWidth = 0
            setPadding(dpToPx(12f), dpToPx(8f), dpToPx(12f), dpToPx(8f))
            // Plain ViewGroup params are used because the button's parent is the FlowView, not a
            // LinearLayout.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setOnClickListener { action() }
        }
    }

    /**
     * Builds a white card with 8dp corners and 4dp elevation that holds one text view mirroring
     * logData.
     */
    private fun createLogCard(): CardView {
        return CardView(this).apply {
            radius = dpToPx(8f).toFloat()
            setCardBackgroundColor(android.graphics.Color.WHITE)
            cardElevation = dpToPx(4f).toFloat()
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val textView = TextView(context).apply {
                textSize = 14f
                setTextColor(Color.parseColor("#34495E"))
                setPadding(dpToPx(16f), dpToPx(16f), dpToPx(16f), dpToPx(16f))
            }
            // Each value posted by refresh() replaces the whole text. LiveData also delivers the
            // current value when the observer becomes active, so a report posted earlier is not
            // missed.
            logData.observe(this@InfoActivity) {
                textView.text = it
            }
            addView(textView)
        }
    }

    /**
     * Used by both the mock button and the action buttons. Each call returns a new drawable, so no
     * two buttons share one background instance.
     */
    private fun createRoundedBackground(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dpToPx(8f).toFloat()
            setColor(color)
        }
    }

    /**
     * Builds the full report and publishes it to logData. The coroutine runs on lifecycleScope,
     * which uses the main dispatcher and is cancelled when the activity is destroyed. Setting
     * value there satisfies LiveData's rule that setValue is called on the main thread. Each
     * section ends with an empty line.
     */
    private fun refresh() {
        lifecycleScope.launch {
            val sb = StringBuilder()

            sb.appendLine("━━━━━━━━ Mock状态 ━━━━━━━━")
            sb.appendLine("Mock状态：${MockConfig.mockEnabled}")
            sb.appendLine("Mock国家：${MockConfig.country}")
            sb.appendLine("Mock区域码：${MockConfig.defaultCountry}")
            sb.appendLine("")

            sb.appendLine("━━━━━━━━ 构建信息 ━━━━━━━━")
            // These build lines are fixed text, not values read at runtime.
            sb.appendLine("Flavor：overseaforgp")
            sb.appendLine("版本号：5.31.0.1")
            sb.appendLine("版本代码：53101")
            sb.appendLine("Git SHA：455a973e9")
            sb.appendLine("服务器：${ApiEndpoints.getWebsiteHost()}")
            sb.appendLine("")

            // 设备性能（运行时检测）
            sb.appendLine("━━━━━━━━ 设备性能 ━━━━━━━━")
            sb.appendLine("性能等级：${DevicePerformanceManager.getInstance().performanceLevel}")
            sb.appendLine("内存大小：${DeviceMemInfoManager.getInstance().getMemoryGb()}")
            sb.appendLine("CTS测试：${SystemInfoUtils.isInCtsTest()}")
            sb.appendLine("工厂测试：${SystemInfoUtils.isInFactoryTest()}")
            sb.appendLine("64位系统：${SystemInfoUtils.supportsArm64()}")
            sb.appendLine("图标更新：${AppIconUtils.isIconReplaceSupported()}")
            sb.appendLine("")

            sb.appendLine("━━━━━━━━ 字体设置 ━━━━━━━━")
            sb.appendLine("字体等级：${FontLevelUtils.getFontLevel(context)}")
            sb.appendLine("字体缩放：${ResourcesUtil.getFontScale(context)}")
            sb.appendLine("系统等级：${FontLevelUtils.getLevelScales().contentToString()}")
            sb.appendLine("显示缩放：${ResourcesUtil.getDensity(context)}")
            sb.appendLine("")

            sb.appendLine("━━━━━━━━ 屏幕信息 ━━━━━━━━")
            sb.appendLine("DPI：${resources.getDimension(R.dimen.base_dpi)}")
            sb.appendLine("密度名称：${ScreenUtil.getDensityBucket(context)}")
            sb.appendLine("密度DPI：${ScreenUtil.getScreenDensityDpi()}")
            sb.appendLine("密度：${ScreenUtil.getScreenDensity()}")
            // Converts the screen width in pixels to dp, so the result depends on the same density
            // that the 密度 line reports.
            sb.appendLine("宽度DP：${ScreenUtil.pxToDp(ScreenUtil.getScreenWidth().toFloat())}")
            sb.appendLine("物理尺寸：${ScreenUtil.getScreenSizeKey(this@InfoActivity)}")
            sb.appendLine("屏幕宽度：${ScreenUtil.getScreenWidth()}")
            // The width is read three ways: through the activity, through the application context
            // and from the activity's display.
            sb.appendLine("宽度(Activity)：${ScreenUtil.getContextScreenWidth(this@InfoActivity)}")
            sb.appendLine("宽度(Context)：${ScreenUtil.getContextScreenWidth(this@InfoActivity.application)}")
            sb.appendLine("宽度(Active)：${ScreenUtil.getDisplayScreenWidth(this@InfoActivity)}")
            sb.appendLine("真实高度：${ScreenUtil.getRealScreenHeight(this@InfoActivity)}")
            sb.appendLine("屏幕类型：${ScreenUtil.getScreenType(this@InfoActivity)}")
            sb.appendLine("")

            sb.appendLine("━━━━━━━━ 设备类型 ━━━━━━━━")
            sb.appendLine("平板设备：${DeviceTypeInfoManager.isTablet()}")
            sb.appendLine("平板SN：${DeviceInfoManager.getInstance().serialNumber}")
            sb.appendLine("折叠设备：${DeviceTypeInfoManager.isFoldable()}")
            sb.appendLine("折叠屏内屏状态：${MultiWindowUtils.isMultiWindowActive(this@InfoActivity)}")
            sb.appendLine("多窗状态：${MultiWindowUtils.isMultiLandscape(this@InfoActivity)}")
            sb.appendLine("小窗状态：${MultiWindowUtils.isInFreeFormMode(this@InfoActivity)}")
            sb.appendLine("分屏状态：${MultiWindowUtils.isInMultiWindow(this@InfoActivity)}")
            sb.appendLine("")

            sb.appendLine("━━━━━━━━ 公共参数 ━━━━━━━━")
            // The string form of the common parameters is split on commas, and each piece is
            // trimmed onto its own line. For example, "a=1, b=2" becomes the lines "a=1" and
            // "b=2". A value that itself contains a comma would be split across two lines.
            CommonParamsBuilder.addCommonParams(null)
                .toString().split(",")
                .forEach {
                    sb.appendLine(it.trim())
                }

            // Publishing once at the end means the card never shows a half-built report.
            logData.value = sb.toString()
        }
    }

    // 操作方法
    private fun openAutoDetect(activity: InfoActivity) {
        // Each open method uses the passed activity both as the Intent context and as the caller
        // of startActivity.
        activity.startActivity(Intent(activity, AutoDetectActivity::class.java))
    }

    private fun openMaintainMode(activity: InfoActivity) {
        activity.startActivity(Intent(activity, MaintainModeActivity::class.java))
    }

    private fun openManual(activity: InfoActivity) {
        // The manual screen is reached through a deep link handed to DeeplinkUtils rather than
        // through an activity class.
        val deepLink = "website://com.vivo.website/module_manual/manual_home"
        DeeplinkUtils.jumpToDeepLink(activity, deepLink)
    }

    private fun openWebPage(activity: InfoActivity) {
        val deepLink = ""
        DeeplinkUtils.jumpToDeepLink(activity, deepLink)
    }

    private fun finishActivity(activity: InfoActivity) {
        activity.finish()
    }

    private fun openHotQuestions(activity: InfoActivity) {
        activity.startActivity(Intent(activity, HotQuestionActivity::class.java))
    }

}
