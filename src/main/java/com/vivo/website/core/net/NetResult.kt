package com.vivo.website.core.net

/**
 * State of one load as a flow emits it: Loading, then Success with the data or Error with the
 * cause.
 */
sealed class NetResult<out T> {
    object Loading : NetResult<Nothing>()
    data class Success<out T>(val data: T) : NetResult<T>()
    data class Error(val throwable: Throwable) : NetResult<Nothing>()
}
