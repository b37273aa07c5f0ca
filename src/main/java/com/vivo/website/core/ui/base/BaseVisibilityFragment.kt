/*
 * Tracks whether a fragment is effectively visible by combining its own resumed state with its
 * parent's visibility and its added and hidden state. It tells registered child fragments whenever
 * that combined value flips. A child of the same type registers itself on its parent at attach, so
 * each change in the parent re-runs every child's check. Resume and pause set the self flag,
 * attach and hidden changes request a recheck, and detach unregisters and then rechecks toward
 * false.
 */
package com.vivo.website.core.ui.base

import android.content.Context

import visibility.VisibilityListener

/**
 * Fragment 可见性判断基类
 */
open class BaseVisibilityFragment : BaseFragment(), VisibilityListener {
    private var selfVisible = false
    private var visible = false
    private var parentVisibilityFragment: BaseVisibilityFragment? = null
    private val listeners = ArrayList<VisibilityListener>()

    private fun setSelfVisible(visible: Boolean) {
        selfVisible = visible
        checkVisibility(visible)
    }

    /**
     * 触发状态刷新
     *
     * @param expectValue 期望值
     */
    private fun checkVisibility(expectValue: Boolean) {
        logState("期望值:$expectValue 当前值:${visible}")
        // Skips the work when the caller's expected value already matches the stored state, so a
        // resume while already visible costs nothing.
        if (expectValue == visible) {
            return
        }
        // When a parent exists, its visibility replaces selfVisible entirely, so a child counts as
        // visible only while its parent does.
        val parent = parentVisibilityFragment?.isFragmentVisible() ?: selfVisible
        val superVisible = isAdded && !isHidden
        val result = parent && superVisible
        logState("==> checkVisibility = $result  ( parent = $parent, super = $superVisible )")
        if (result != visible) {
            // The field is updated before listeners run, because children call isFragmentVisible
            // on this parent during their own check.
            visible = result
            notifyVisibilityChanged(result)
        }
    }

    private fun notifyVisibilityChanged(visible: Boolean) {
        logState("==> onVisibilityChanged = $visible")
        for (listener in listeners) {
            listener.onVisibilityChanged(visible)
        }
    }

    fun isFragmentVisible() = visible

    private fun removeListener(listener: VisibilityListener) {
        listeners.remove(listener)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        checkVisibility(visible)
    }

    protected fun addListener(listener: VisibilityListener) {
        listeners.add(listener)
    }

    /**
     * 状态日志，当前不输出
     */
    protected fun logState(text: String) {
    }

    override fun onAttach(context: Context) {
        logState("onAttach")
        super.onAttach(context)
        (parentFragment as? BaseVisibilityFragment)?.let { parent ->
            this.parentVisibilityFragment = parent
            parent.addListener(this)
        }
        checkVisibility(true)
    }

    override fun onDetach() {
        logState("onDetach")
        // Unregisters before detaching so the parent stops forwarding changes to this fragment.
        parentVisibilityFragment?.removeListener(this)
        super.onDetach()
        checkVisibility(false)
        parentVisibilityFragment = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        checkVisibility(!hidden)
    }

    override fun onResume() {
        logState("onResume")
        super.onResume()
        setSelfVisible(true)
    }

    override fun onPause() {
        logState("onPause")
        super.onPause()
        setSelfVisible(false)
    }
}
