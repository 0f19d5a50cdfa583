package ru.rustore.sdk.pay.internal

import android.content.Context

/**
 * Gives the application context used to check the store app's state.
 */
internal class RuStoreStatusProvider(context: Context) {
    val appContext: Context = context.applicationContext
}
