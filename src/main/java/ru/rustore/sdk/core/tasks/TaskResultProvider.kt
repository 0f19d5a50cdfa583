/*
 * Forwards a task's result or error to the matching registered callback; an unset callback drops
 * it.
 */
package ru.rustore.sdk.core.tasks

internal class TaskResultProvider<T : Any?> {

    var onDataTaskResult: ((T) -> Unit)? = null
    var onErrorTaskResult: ((Throwable) -> Unit)? = null

    fun setTaskResult(result: T) {
        onDataTaskResult?.invoke(result)
    }

    fun setTaskResult(error: Throwable) {
        onErrorTaskResult?.invoke(error)
    }
}
