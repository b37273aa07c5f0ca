/*
 * Resolves a ViewModelProvider.Factory lazily: each call asks the owner producer afresh and
 * prefers that owner's default factory.
 */
package com.vivo.website.unit.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SupportFragmentFactoryProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = ownerProducer.invoke()
        val viewModelFactory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        // When the owner does not implement HasDefaultViewModelProviderFactory, the fragment's
        // default factory is returned, so a factory is always produced.
        return viewModelFactory ?: fragment.defaultViewModelProviderFactory
    }
}
