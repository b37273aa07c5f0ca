/*
 * Holds a process-wide map of named CleanLiveData instances. It drops every entry whenever
 * ProcessLifecycleOwner reports onStop for the whole app. The observer is registered when the
 * object is first accessed.
 */
package com.vivo.website.core.utils.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.vivo.website.core.utils.AppLog

import java.util.concurrent.ConcurrentHashMap

object LiveDataBus {
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                liveDataMap.clear()
                AppLog.debug("website Application", "onStop")
            }
        })
    }

    //存储 LiveData实例map
    private val liveDataMap = ConcurrentHashMap<String, CleanLiveData<*>>()
}
