package ru.ralveto.sdk.businesslayer

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class GidProvider : Closeable {

    /**
     * Once closed, the cancelled scope starts no further work.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    override fun close() {
        scope.cancel()
    }
}
