/*
 * Starts suspend blocks directly on the calling thread without a dispatcher, using internal
 * kotlinx.coroutines members, which is why the file-level suppression is needed. The two start
 * functions set the completion's thread context around the first run. They hand an immediate value
 * or a synchronous throw to the completion and leave suspended runs to resume it later. The two
 * undispatched functions instead return the value to their caller: they complete the given scope
 * coroutine once and return COROUTINE_SUSPENDED while it still waits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

fun <T> startCoroutineSafely(block: suspend () -> T, completion: Continuation<T>) {
    val completionEx: Continuation<T> = probeCoroutineCreated(completion)
    val result: Any? = try {
        val context: CoroutineContext = completion.context
        // Thread-context elements of the completion are visible to the synchronous part of the
        // block and are restored in finally even when it throws.
        val oldValue = updateThreadContext(context, null)
        try {
            // Returns COROUTINE_SUSPENDED when the block will resume completionEx itself later, or
            // otherwise the finished value.
            block.startCoroutineUninterceptedOrReturn(completionEx)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw reaches the completion as a failure instead of the caller; the
        // return skips the success path.
        completionEx.resumeWith(Result.failure(e))
        return
    }
    // Only a value produced without suspending is delivered here, so a suspended run is never
    // resumed twice.
    if (result !== COROUTINE_SUSPENDED) completionEx.resumeWith(Result.success(result as T))
}



/**
 * Same flow as startCoroutineSafely, with receiver passed to the block.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> startCoroutineWithArg(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    val completionEx: Continuation<T> = probeCoroutineCreated(completion)
    val result: Any? = try {
        val context: CoroutineContext = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(
                receiver,
                completionEx
            )
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        completionEx.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) completionEx.resumeWith(Result.success(result as T))
}


/**
 * Runs [block] with the given [receiver] in the current thread, using [y] as its continuation.
 * Returns [COROUTINE_SUSPENDED] if the block or [y] is not finished yet, otherwise the completed result;
 * a failure is rethrown.
 */
internal fun <T, R> undispatchedOrReturn(
    y: ScopeCoroutine<T>,
    receiver: R, block: suspend R.() -> T
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, y)
    } catch (e: Throwable) {
        // A throw becomes a completion state, so it goes through makeCompletingOnce like a normal
        // value.
        CompletedExceptionally(e)
    }

    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }else{
        // COMPLETING_WAITING_CHILDREN means children are still running, so it maps to suspension;
        // an exceptional final state is rethrown, and any other state is unboxed to the value.
        return y.makeCompletingOnce(result).let { update ->
            if (update === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
            if (update is CompletedExceptionally) throw update.cause
            update.unboxState()
        }
    }
}


/**
 * Like [undispatchedOrReturn], but a timeout of [y] itself is not rethrown:
 * the block's own result is returned instead, or its own exception thrown.
 */
internal fun <T, R> undispatchedOrReturnIgnoreTimeout(
    y: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result : Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, y)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }

    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    return y.makeCompletingOnce(result).let { update ->
        if (update === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        if (update is CompletedExceptionally) {
            val causeException = update.cause
            // Only a timeout raised by y itself is masked: if the block threw, its own exception
            // is rethrown, and otherwise the block's raw result is returned despite the timeout.
            // Any other exception, including a timeout from another coroutine, is rethrown.
            if (causeException is TimeoutCancellationException && causeException.coroutine === y) {
                if(result is CompletedExceptionally){
                    throw result.cause
                }
            }else{
                throw causeException
            }
            result
        }else
            update.unboxState()
    }
}
