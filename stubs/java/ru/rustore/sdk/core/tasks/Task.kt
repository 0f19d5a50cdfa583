// Stand-in for the RuStore SDK (ru.rustore.sdk:core), which the registry does not serve.
package ru.rustore.sdk.core.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch

/**
 * Result of one asynchronous SDK call. Listeners run on the main thread; [await] blocks the calling
 * thread until the result is known, so it must not be called on the main thread.
 */
class Task<T> internal constructor() {

    private val lock = Any()
    private val done = CountDownLatch(1)
    private var result: Result<T>? = null
    private val listeners = mutableListOf<OnCompleteListener<T>>()

    internal val resultProvider = TaskResultProvider<T>().also { provider ->
        provider.onDataTaskResult = { complete(Result.success(it)) }
        provider.onErrorTaskResult = { complete(Result.failure(it)) }
    }

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> =
        addOnCompleteListener { result -> result.onSuccess(listener::onSuccess) }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> =
        addOnCompleteListener { result -> result.onFailure(listener::onFailure) }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        val known = synchronized(lock) {
            result ?: run {
                listeners.add(listener)
                null
            }
        }
        if (known != null) post { listener.onComplete(known) }
        return this
    }

    fun await(): T {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Task.await() must not be called on the main thread" }
        done.await()
        return synchronized(lock) { result!! }.getOrThrow()
    }

    private fun complete(value: Result<T>) {
        val toNotify = synchronized(lock) {
            if (result != null) return
            result = value
            listeners.toList().also { listeners.clear() }
        }
        done.countDown()
        toNotify.forEach { listener -> post { listener.onComplete(value) } }
    }

    private fun post(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
