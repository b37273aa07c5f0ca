/*
 * Supplies a ViewModelProvider.Factory on demand, using the default factory of the owner that the
 * producer returns when that owner has one.
 */
package com.vivo.website.unit.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SupportFragmentFactoryFallback(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = ownerProducer.invoke()
        val viewModelFactory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        // Owners that do not offer a default factory get the fragment's own default factory
        // instead.
        return viewModelFactory ?: fragment.defaultViewModelProviderFactory
    }
}
