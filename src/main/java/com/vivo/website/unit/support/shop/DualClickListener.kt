/*
 * Adapts two lambdas to ModelGuardClickListener: onBeforeClick runs beforeAction and onAfterClick
 * runs afterAction, ignoring the clicked view.
 */
package com.vivo.website.unit.support.shop

import android.view.View
import com.vivo.website.widget.ModelGuardClickListener

class DualClickListener(
    private val beforeAction: () -> Unit,
    private val afterAction: () -> Unit
) : ModelGuardClickListener() {
    override fun onBeforeClick(v: View) {
        beforeAction()
    }

    override fun onAfterClick(v: View) {
        afterAction()
    }
}
