package com.vivo.website.general.ui.widget

import android.view.View
import com.vivo.website.core.widget.ViewUtils

/** The press feedback of [ViewUtils.setTouchFeedback], under the names the home floors use. */
object ViewFeedbackHelper {
    @JvmStatic fun apply(view: View?) = ViewUtils.setTouchFeedback(view)
    @JvmStatic fun applyFeedback(view: View?) = ViewUtils.setTouchFeedback(view)
    @JvmStatic fun addPressEffect(view: View?) = ViewUtils.setTouchFeedback(view)
    @JvmStatic fun setup(view: View?) = ViewUtils.setTouchFeedback(view)
}

/** The press feedback of [ViewUtils.setTouchFeedback] for the new-arrival images. */
object ImageStyleHelper {
    @JvmStatic fun apply(view: View?) = ViewUtils.setTouchFeedback(view)
}
