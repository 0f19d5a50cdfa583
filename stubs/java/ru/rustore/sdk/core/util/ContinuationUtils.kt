// Stand-in for the RuStore SDK (ru.rustore.sdk:core), which the registry does not serve.
package ru.rustore.sdk.core.util

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
    if (isActive) resume(value)
}

fun <T> CancellableContinuation<T>.resumeWithExceptionIfActive(error: Throwable) {
    if (isActive) resumeWithException(error)
}
