// Stand-in for the RuStore SDK reactive library (ru.rustore.sdk:reactive), which the registry does not serve.
package ru.rustore.sdk.reactive.core

import java.util.concurrent.atomic.AtomicBoolean

interface Disposable {
    fun dispose()
    fun isDisposed(): Boolean
}

internal class BooleanDisposable(private val onDispose: () -> Unit = {}) : Disposable {
    private val disposed = AtomicBoolean(false)
    override fun dispose() {
        if (disposed.compareAndSet(false, true)) onDispose()
    }
    override fun isDisposed(): Boolean = disposed.get()
}
