/*
 * Runs one deferred action picked by classId: 0 clears a TvisSDK container's views, and any other
 * value flushes Sentry's current scopes.
 */
package ru.valvoro.tvis

import io.sentry.Sentry
import io.sentry.SentryOptions

class TvisSdkRunnable(
    private val classId: Int,
    private val target: Any,
) : Runnable {
    override fun run() {
        // The target must match the cast in the chosen branch, or run throws ClassCastException.
        when (classId) {
            0 -> {
                (target as TvisSDK).container.removeAllViews()
            }

            else -> {
                val flushTimeout = (target as SentryOptions).flushTimeoutMillis
                Sentry.getCurrentScopes().flush(flushTimeout)
            }
        }
    }
}
