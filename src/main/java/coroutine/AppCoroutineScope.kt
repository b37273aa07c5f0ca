package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's own coroutine scope for background work that outlives a page: IO threads, and one
 * failed job does not cancel the others.
 */
object AppCoroutineScope {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun scope(): CoroutineScope = scope

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
