// Stand-in for the RuStore SDK reactive library (ru.rustore.sdk:reactive), which the registry does not serve.
package ru.rustore.sdk.reactive.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

fun interface Dispatcher {
    fun execute(block: () -> Unit)
}

object Dispatchers {
    private val ioExecutor = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "rustore-reactive-io").apply { isDaemon = true }
    }

    val io: Dispatcher = Dispatcher { block -> ioExecutor.execute(block) }

    val main: Dispatcher = Dispatcher { block ->
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
