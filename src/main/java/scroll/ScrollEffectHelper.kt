package scroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Tells a page how far its content has scrolled under the title bar, so the bar can show its
 * divider: 0 when the content is at the top, rising to 1 over [diffOffset] pixels (rounded to two
 * decimals). A list reports its scroll offset, any other view its scrollY. The pages call the same
 * step under several names.
 */
open class ScrollEffectHelper {

    fun bind(scrollView: View?, diffOffset: Number, diffY: Number, titleView: View?, mainWebView: View?,
             callback: ScrollListener?) {
        if (scrollView == null || titleView == null || callback == null) return
        val scrolled = abs(if (scrollView is RecyclerView) scrollView.computeVerticalScrollOffset() else scrollView.scrollY)
        val range = diffOffset.toFloat()
        val progress = when {
            scrolled == 0 -> 0f
            range <= 0f -> 1f
            else -> min(1f, (scrolled / range * 100).roundToInt() / 100f)
        }
        callback.onTopProgress(progress)
        callback.onScrollChanged(progress)
        callback.onScrolled(progress)
        callback.onScrollProgress(progress)
        callback.onAlphaChanged(progress)
        callback.onVerticalOffsetChanged(progress)
        callback.onScrollDistanceChanged(progress)
        callback.onScrollOffsetChanged(progress)
    }

    /** As [bind], when a nested scroll (the spring overscroll) moved by [nestedOffset]. */
    fun bindNested(scrollView: View?, diffOffset: Number, diffY: Number, titleView: View?, mainWebView: View?,
                   nestedOffset: Number, callback: ScrollListener?) = bind(scrollView, diffOffset, diffY, titleView, mainWebView, callback)

    fun onRecyclerScrolled(view: View?, diffOffset: Number, diffY: Number, titleView: View?, webView: View?, callback: ScrollListener?) =
        bind(view, diffOffset, diffY, titleView, webView, callback)

    fun onListScrolled(view: View?, diffOffset: Number, diffY: Number, titleView: View?, webView: View?, callback: ScrollListener?) =
        bind(view, diffOffset, diffY, titleView, webView, callback)

    fun handleScroll(view: View?, diffOffset: Number, diffY: Number, titleView: View?, webView: View?, callback: ScrollListener?) =
        bind(view, diffOffset, diffY, titleView, webView, callback)

    fun bindScroll(view: View?, diffOffset: Number, diffY: Number, titleView: View?, webView: View?, callback: ScrollListener?) =
        bind(view, diffOffset, diffY, titleView, webView, callback)

    fun bindScrollTitle(view: View?, diffOffset: Number, diffY: Number, titleView: View?, webView: View?, callback: ScrollListener?) =
        bind(view, diffOffset, diffY, titleView, webView, callback)

    fun updateScrollEffect(view: View?, diffOffset: Number, diffY: Number, titleView: View?, webView: View?, callback: ScrollListener?) =
        bind(view, diffOffset, diffY, titleView, webView, callback)

    fun updateOnScroll(view: View?, diffOffset: Number, diffY: Number, titleView: View?, webView: View?, callback: ScrollListener?) =
        bind(view, diffOffset, diffY, titleView, webView, callback)

    fun onScrollChanged(view: View?, diffOffset: Number, diffY: Number, titleView: View?, webView: View?, callback: ScrollListener?) =
        bind(view, diffOffset, diffY, titleView, webView, callback)

    fun onNestedScrolled(view: View?, diffOffset: Number, diffY: Number, titleView: View?, webView: View?, nestedOffset: Number,
                         callback: ScrollListener?) = bindNested(view, diffOffset, diffY, titleView, webView, nestedOffset, callback)

    fun applyScrollEffect(view: View?, diffOffset: Number, diffY: Number, titleView: View?, webView: View?, nestedOffset: Number,
                          callback: ScrollListener?) = bindNested(view, diffOffset, diffY, titleView, webView, nestedOffset, callback)

    fun onRefreshMoved(view: View?, diffOffset: Number, diffY: Number, titleView: View?, webView: View?, nestedOffset: Number,
                       callback: ScrollListener?) = bindNested(view, diffOffset, diffY, titleView, webView, nestedOffset, callback)

    fun updateOnNestedScroll(view: View?, diffOffset: Number, diffY: Number, titleView: View?, webView: View?, nestedOffset: Number,
                             callback: ScrollListener?) = bindNested(view, diffOffset, diffY, titleView, webView, nestedOffset, callback)

    /** A web page under a title bar: the divider shows once the page has scrolled at all. */
    fun updateTitleOnScroll(webView: View?, titleView: View?, bottomView: View?, callback: ScrollListener?) =
        bind(webView, 0, 0, titleView, webView, callback)
}

/** The same helper, under the names some pages use. */
open class TitleScrollHelper : ScrollEffectHelper()

open class ScrollHelper : ScrollEffectHelper()

open class StickyHeaderHelper : ScrollEffectHelper()
