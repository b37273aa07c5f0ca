package com.vivo.website.core.utils.manager

import androidx.lifecycle.MutableLiveData

/** A LiveData that LiveDataBus keeps by key; the bus drops every one when the app goes to the background. */
class CleanLiveData<T> : MutableLiveData<T>()
