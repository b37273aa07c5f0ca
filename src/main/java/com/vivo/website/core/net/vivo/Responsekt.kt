package com.vivo.website.core.net.vivo

/**
 * One load result for coroutine callers: dataChange is false when the network data matched the
 * cache, code is the business or HTTP code, result the raw body, from where it came (1 cache,
 * 2 net server, 3 no response) and obj the parsed bean. Serializable so that a load result can be
 * handed on in a local broadcast (LocalBroadcastHelper.sendObject).
 */
class Responsekt<T>(
    val dataChange: Boolean,
    val code: Int,
    val msg: String?,
    val result: String?,
    val from: Int,
    val obj: T?
) : java.io.Serializable {
    override fun toString(): String {
        return "Responsekt(dataChange=$dataChange, code=$code, msg=$msg, from=$from)"
    }
}
