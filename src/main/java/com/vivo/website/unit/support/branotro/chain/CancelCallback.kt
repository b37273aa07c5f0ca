package com.vivo.website.unit.support.branotro.chain

/**
 * Told when an activation chain ends without activating, so the page can take the next click.
 */
fun interface CancelCallback {
    fun cancel()
}
