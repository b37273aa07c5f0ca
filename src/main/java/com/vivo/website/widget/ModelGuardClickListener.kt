/*
 * Splits a click into two steps: onBeforeClick runs for every non-null view, while onAfterClick
 * runs at once under the FULL strategy or, otherwise, only after the recall dialog's turn-on
 * button is pressed.
 */
package com.vivo.website.widget

import android.view.View
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy
import usermodel.UserModelManager

abstract class ModelGuardClickListener : View.OnClickListener {
    abstract fun onBeforeClick(v: View)

    abstract fun onAfterClick(v: View)

    override fun onClick(v: View?) {
        if (v == null) return
        onBeforeClick(v)
        if (shouldProceed(v)) {
            onAfterClick(v)
        }
    }

    private fun shouldProceed(v: View): Boolean {
        if (UserModelManager.getCurrentStrategy() == ModelStrategy.FULL) {
            return true
        }

        ModelRecallDialog.show(v.context,
            { dialog, which ->
                dialog.dismiss()
                onAfterClick(v)
            },
            { dialog, which -> dialog.dismiss() })
        // Returning false leaves onAfterClick to the dialog callback, so it cannot run twice.
        return false
    }
}
