/*
 * Runs when a deferred provider becomes available. It casts the provided value to an
 * AnalyticsConnector and tries to register a listener, tries once more if that returns null, and
 * logs a warning if both attempts fail. Debug lines are written only when the tag is loggable at
 * level 3, which is Log.DEBUG. The class also checks that a value is a Double from 0.0 to 1.0.
 */
package com.misavel.prevention

import android.util.Log
import com.google.firebase.inject.Provider
import com.yandex.div.internal.parser.ValueValidator

public class AnalyticsConnectorHandler : com.google.firebase.inject.Deferred.DeferredHandler<Any>, ValueValidator<Any> {

    override fun handle(provider: Provider<Any>) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "AnalyticsConnector now available.", null)
        }

        // The cast throws ClassCastException if the provider yields any other type.
        val analyticsConnector = provider.get() as com.google.firebase.analytics.connector.AnalyticsConnector
        val handle = analyticsConnector.registerAnalyticsConnectorListener()
        if (handle != null) {
            return
        }

        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
        }

        // Reached only when the first registration returned null; if this one is also null,
        // control falls through to the warning.
        val fallbackHandle = analyticsConnector.registerAnalyticsConnectorListener()
        if (fallbackHandle != null) {
            return
        }

        Log.w("FirebaseCrashlytics", "Could not register Firebase Analytics listener; a listener is already registered.", null)

    }

    override fun isValid(value: Any): Boolean {
        val doubleValue = value as Double
        // Both bounds are inclusive, so 0.0 and 1.0 pass while 1.01 and -0.1 fail; a non-Double
        // throws on the cast above.
        return doubleValue >= 0.0 && doubleValue <= 1.0
    }

    companion object {
        fun logError(
            prefix: String,
            separator: Char,
            suffix: String,
            tag: String
        ) {
            // For example, logError("a", ':', "b", "T") logs "a:b" at error level under tag T.
            Log.e(tag, "$prefix$separator$suffix")
        }
    }
}
