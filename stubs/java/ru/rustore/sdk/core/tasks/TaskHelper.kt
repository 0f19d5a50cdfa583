// Stand-in for the RuStore SDK (ru.rustore.sdk:core), which the registry does not serve.
package ru.rustore.sdk.core.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object TaskHelper {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Runs [block] on the IO dispatcher; its value or exception becomes the result of the Task. */
    fun <T> wrap(block: suspend () -> T): Task<T> {
        val task = Task<T>()
        scope.launch {
            runCatching { block() }
                .onSuccess { task.resultProvider.setTaskResult(it) }
                .onFailure { task.resultProvider.setTaskResult(it) }
        }
        return task
    }
}
