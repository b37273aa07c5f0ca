/*
 * Yields the view model store of whichever owner the producer returns, calling the producer again
 * on every invocation.
 */
package com.vivo.website.unit.support

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SupportFragmentStoreGetter(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }

}
