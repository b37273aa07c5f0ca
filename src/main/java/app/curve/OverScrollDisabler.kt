package app.curve

import android.view.View

import androidx.recyclerview.widget.RecyclerView

object OverScrollDisabler {
    @JvmStatic
    fun disableOverScroll(recyclerView: RecyclerView) {
        // This is set before the reflective call, so over-scroll stays off even when that call
        // fails.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        // The hidden method may be missing on some versions, so failures are ignored
        try {
            val method = RecyclerView::class.java.getDeclaredMethod("disableOverScroll")
            method.isAccessible = true
            method.invoke(recyclerView)
        } catch (ignore: Exception) {
        }
    }
}
