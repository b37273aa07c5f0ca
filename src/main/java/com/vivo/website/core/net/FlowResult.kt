package com.vivo.website.core.net

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Emits Loading first, then one Success per value; an upstream exception
 * becomes a single Error.
 */
fun <T> Flow<T>.toResultFlow(): Flow<NetResult<T>> {
    return this.map<T, NetResult<T>> {
        NetResult.Success(it)
    }
        .onStart { emit(NetResult.Loading) }
        .catch { emit(NetResult.Error(it)) }
}
