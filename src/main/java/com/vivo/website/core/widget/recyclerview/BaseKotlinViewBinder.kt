package com.vivo.website.core.widget.recyclerview

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list item's view holder over its view binding. The item's views are set up once, just before
 * the first bind (so the subclass's own fields are ready), then each bind hands the item on. The
 * pages name the set-up and bind hooks in several ways; each hook hands on to the next, so a
 * subclass overrides the one it uses.
 */
abstract class BaseKotlinViewBinder<T, VB : ViewBinding>(
    @get:JvmName("getItemViewBinding") val binding: VB
) : RecyclerView.ViewHolder(binding.root) {

    private var initialised = false
    private var attachedContext: Context? = null

    @get:JvmName("getItemContext")
    val context: Context
        get() = attachedContext ?: itemView.context

    fun getBinding(): VB = binding

    fun getViewBinding(): VB = binding

    fun getContext(): Context = context

    /** Uses [context] in place of the item view's own. */
    fun attachContext(context: Context) {
        attachedContext = context
    }

    /** Sets the item's views up on the first call, then binds [data]. */
    fun bind(data: T) {
        setUpOnce()
        bindData(data)
    }

    open fun bindData(data: T) {
        setUpOnce()
        onBindData(data)
    }

    private fun setUpOnce() {
        if (!initialised) {
            initialised = true
            initView(binding)
        }
    }

    protected open fun onBindData(data: T) = onBind(data)

    protected open fun onBind(data: T) = onBindItem(data)

    protected open fun onBindItem(data: T?) {}

    protected open fun initView(binding: VB) = onCreate(binding)

    protected open fun onCreate(binding: VB) = onInitView(binding)

    protected open fun onInitView(binding: VB) = initViews(binding)

    protected open fun initViews(binding: VB) = initRecyclerView(binding)

    protected open fun initRecyclerView(binding: VB) {}
}
