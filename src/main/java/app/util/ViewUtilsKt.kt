package app.util

import android.view.View

/**
 * GONE also releases the view's layout space, unlike INVISIBLE.
 */
fun View.hideView() {
    this.visibility = View.GONE
}
/**
 * Only VISIBLE counts; INVISIBLE and GONE both return false.
 */
fun View.isViewVisible(): Boolean =
    this.visibility == View.VISIBLE
fun View.showView() {
    this.visibility = View.VISIBLE
}

/** The same as [View.showView], for callers that pass the view; a null view is left alone. */
@JvmName("showViewOf")
fun showView(view: View?) {
    view?.showView()
}

/** The same as [View.hideView], for callers that pass the view; a null view is left alone. */
@JvmName("hideViewOf")
fun hideView(view: View?) {
    view?.hideView()
}
