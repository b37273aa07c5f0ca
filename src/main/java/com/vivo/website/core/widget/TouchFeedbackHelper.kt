package com.vivo.website.core.widget

import android.view.View

/** The press feedback of [ViewUtils.setTouchFeedback], under the names some pages use. */
object TouchFeedbackHelper {
    @JvmStatic
    fun apply(view: View?) = ViewUtils.setTouchFeedback(view)
}

object TouchEffectUtils {
    @JvmStatic
    fun apply(view: View?) = ViewUtils.setTouchFeedback(view)
}

object PressEffectUtils {
    @JvmStatic
    fun attach(view: View?) = ViewUtils.setTouchFeedback(view)
}

/** A bigger touch area for a small view (see [ViewUtils.expandTouchArea]). */
object ClickAreaUtils {
    @JvmStatic
    fun expandClickArea(view: View?) = ViewUtils.expandTouchArea(view)
}
