/*
 * Decides which home-page popup to show and tracks the one that is on screen. init stores the
 * activity and listener, subscribes to the activity lifecycle and fills the handler list.
 * showIfNeeded must run after init; it asks each handler in list order to show and keeps the first
 * that agrees as the current handler. Focus changes and dismiss requests go only to that current
 * handler. onDestroy releases every handler and drops the activity, so later calls return early.
 */
package com.vivo.website.unit.home.popup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.unit.home.popup.model.HomePopBean
import popup2.FloatingListener
import popup2.HomePopupManager
import home.popup.HomeNormalPopHandler
import newcomer.NewcomerGiftPopHandler

/**
 * 首页弹窗调度器，负责管理多个弹窗处理器的生命周期和显示调度。
 *
 * 核心功能：
 * 1. 管理多个弹窗处理器，按顺序尝试显示
 * 2. 同一时间只允许一个弹窗显示
 * 3. 监听生命周期，在 Activity 销毁时释放资源
 */
class HomeDialogScheduler : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "HomeDialogScheduler"
    }

    /** 当前正在显示的弹窗处理器 */
    private var currentHandler: HomePopupManager? = null

    /** 弹窗处理器列表 */
    private val handlers = mutableListOf<HomePopupManager>()

    private var activity: FragmentActivity? = null
    private var listener: FloatingListener? = null

    fun init(context: FragmentActivity, listener: FloatingListener?) {
        this.activity = context
        this.listener = listener

        context.lifecycle.addObserver(this)
        // Clearing first means a repeated init leaves exactly two handlers, and the normal popup
        // handler is always asked before the newcomer gift handler.
        handlers.clear()
        handlers.add(HomeNormalPopHandler())
        handlers.add(NewcomerGiftPopHandler())
    }

    fun dispatchFocusChanged(tabIndex: Int) {
        currentHandler?.setPosition(tabIndex)
    }

    fun dismissCurrent() {
        currentHandler?.dismiss()
    }

    fun showIfNeeded(dataBean: HomePopBean?) {
        WebSiteLog.info(TAG, "checkAndShow")

        val ctx = activity
        if (ctx == null) {
            WebSiteLog.info(TAG, "checkAndShow context is null")
            return
        }
        if (ctx.isFinishing || ctx.isDestroyed) {
            WebSiteLog.info(TAG, "checkAndShow context is destroyed")
            return
        }
        if (dataBean == null) {
            WebSiteLog.info(TAG, "checkAndShow dataBean is null")
            return
        }

        if (currentHandler?.isShowing == true) {
            WebSiteLog.info(TAG, "checkAndShow isShowing = true")
            return
        }

        // 2. 遍历处理器尝试显示
        // 只有当 handler.show() 返回 true 时，才更新 currentHandler
        val selectedHandler = handlers.firstOrNull { handler ->
            handler.show(ctx, dataBean)
        }

        val handlerToRegister = selectedHandler
        if (handlerToRegister == null) {
            WebSiteLog.info(TAG, "checkAndShow no handler matched")
            return
        }
        currentHandler = handlerToRegister
        // 3. 注册监听器
        val success = handlerToRegister.register(listener)
        // A failed register clears currentHandler, so the next showIfNeeded no longer sees a
        // showing handler and can try the handlers again.
        if (!success) {
            currentHandler = null
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        WebSiteLog.info(TAG, "onDestroy: release resources")
        handlers.forEach { it.release() }
        handlers.clear()
        currentHandler = null
        listener = null
        activity = null
    }
}
