/*
 * A function object that returns the activity's defaultViewModelProviderFactory.
 */
package com.vivo.website.unit.support.branotro.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryLambda7(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    /**
     * The property is read only when invoked, not when the object is built.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
