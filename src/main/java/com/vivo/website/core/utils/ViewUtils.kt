package com.vivo.website.core.utils

import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout
import com.vivo.website.widget.SubTitleViewTabWidget

/** The common set-up of a list page's title bar and of its refresh layout. */
object ViewUtils {

    /** The plain title bar: back button and title, no action buttons, no divider until scrolled. */
    @JvmStatic
    fun setupTitleBar(titleView: SubTitleViewTabWidget) {
        titleView.initTitleBar()
    }

    /** A list that pages: no pull-down refresh, more items loaded at its end. */
    @JvmStatic
    fun setupRefreshLayout(refreshLayout: NestedScrollRefreshLoadMoreLayout) {
        refreshLayout.setRefreshEnabled(false)
        refreshLayout.setLoadMoreEnabled(true)
    }
}
