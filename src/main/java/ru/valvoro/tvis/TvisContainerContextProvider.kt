/*
 * Supplies the context of the SDK's container view, reading it on each call.
 */
package ru.valvoro.tvis

import android.content.Context

internal class TvisContainerContextProvider(private val sdk: TvisSDK) : () -> Context {
    override fun invoke(): Context = sdk.container.context
}
