/*
 * A function object that returns the activity's viewModelStore each time it is invoked, reading it
 * only then.
 */
package com.vivo.website.unit.support.branotro.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda8(private val activity: ComponentActivity) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
