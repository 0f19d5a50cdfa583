package ru.ralveto.sdk.datalayer

import android.content.Context
import io.sentry.IScopes
import io.sentry.Sentry

/**
 * Error reporting goes through the client's own Sentry when the app has one; the SDK starts none
 * of its own.
 */
internal object SentryManager {

    var clientUseSentry = false
        private set

    var scopes: IScopes? = null
        private set

    fun init(context: Context) {
        clientUseSentry = Sentry.isEnabled()
        scopes = if (clientUseSentry) Sentry.getCurrentScopes() else null
    }
}
