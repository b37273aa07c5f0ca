/*
 * Implements CancelCallback so that a cancel switches the activity's interest state off with
 * setInterestActive(false).
 */
package com.vivo.website.unit.support.branotro.detail

import com.vivo.website.unit.support.branotro.chain.CancelCallback

class NestedDetailCancelListener internal constructor(private val activity: BranotroDetailActivity) :
    CancelCallback {

    override fun cancel() {
        activity.setInterestActive(false)
    }
}
