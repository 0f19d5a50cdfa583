// Stand-in for the RuStore SDK reactive library (ru.rustore.sdk:reactive), which the registry does not serve.
package ru.rustore.sdk.reactive.single

import java.util.concurrent.atomic.AtomicBoolean
import ru.rustore.sdk.reactive.core.BooleanDisposable
import ru.rustore.sdk.reactive.core.Dispatcher
import ru.rustore.sdk.reactive.core.Disposable

interface SingleObserver<T> {
    fun onSubscribe(d: Disposable)
    fun onSuccess(item: T)
    fun onError(e: Throwable)
}

interface SingleEmitter<T> {
    fun success(value: T)
    fun error(e: Throwable)
}

/** A lazy computation of one value or one error, started anew by each subscription. */
abstract class Single<T> {
    abstract fun subscribe(downstream: SingleObserver<T>)

    companion object {
        fun <T> create(source: (SingleEmitter<T>) -> Unit): Single<T> = SingleCreate(source)
    }
}

internal class SingleCreate<T>(private val source: (SingleEmitter<T>) -> Unit) : Single<T>() {
    override fun subscribe(downstream: SingleObserver<T>) {
        val emitter = OnceEmitter(downstream)
        downstream.onSubscribe(emitter)
        try {
            source(emitter)
        } catch (e: Throwable) {
            emitter.error(e)
        }
    }
}

/** Delivers at most one terminal event, and none after dispose. */
private class OnceEmitter<T>(private val downstream: SingleObserver<T>) : SingleEmitter<T>, Disposable {
    private val finished = AtomicBoolean(false)
    override fun success(value: T) {
        if (finished.compareAndSet(false, true)) downstream.onSuccess(value)
    }
    override fun error(e: Throwable) {
        if (finished.compareAndSet(false, true)) downstream.onError(e)
    }
    override fun dispose() {
        finished.set(true)
    }
    override fun isDisposed(): Boolean = finished.get()
}

class SingleFrom<T>(private val block: () -> T) : Single<T>() {
    override fun subscribe(downstream: SingleObserver<T>) {
        SingleCreate<T> { emitter -> emitter.success(block()) }.subscribe(downstream)
    }
}

class SingleMap<R> internal constructor(private val source: Single<R>) : Single<R>() {
    override fun subscribe(downstream: SingleObserver<R>) = source.subscribe(downstream)
}

class SingleSubscribeOn<T>(private val upstream: Single<T>, private val dispatcher: Dispatcher) : Single<T>() {
    override fun subscribe(downstream: SingleObserver<T>) {
        dispatcher.execute { upstream.subscribe(downstream) }
    }
}

private open class Relay<T, R>(
    private val downstream: SingleObserver<R>,
    private val onValue: Relay<T, R>.(T) -> Unit,
) : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) = downstream.onSubscribe(d)
    override fun onSuccess(item: T) = try {
        onValue(item)
    } catch (e: Throwable) {
        downstream.onError(e)
    }
    override fun onError(e: Throwable) = downstream.onError(e)
    fun emit(value: R) = downstream.onSuccess(value)
    fun fail(e: Throwable) = downstream.onError(e)
}

fun <T, R> Single<T>.map(mapper: (T) -> R): SingleMap<R> {
    val upstream = this
    return SingleMap(object : Single<R>() {
        override fun subscribe(downstream: SingleObserver<R>) {
            upstream.subscribe(Relay<T, R>(downstream) { emit(mapper(it)) })
        }
    })
}

fun <T, R> Single<T>.flatMap(mapper: (T) -> Single<R>): Single<R> {
    val upstream = this
    return object : Single<R>() {
        override fun subscribe(downstream: SingleObserver<R>) {
            upstream.subscribe(Relay<T, R>(downstream) { value ->
                mapper(value).subscribe(object : SingleObserver<R> {
                    override fun onSubscribe(d: Disposable) = Unit
                    override fun onSuccess(item: R) = emit(item)
                    override fun onError(e: Throwable) = fail(e)
                })
            })
        }
    }
}

fun <T> Single<T>.subscribeOn(dispatcher: Dispatcher): SingleSubscribeOn<T> = SingleSubscribeOn(this, dispatcher)

fun <T> Single<T>.observeOn(dispatcher: Dispatcher): Single<T> {
    val upstream = this
    return object : Single<T>() {
        override fun subscribe(downstream: SingleObserver<T>) {
            upstream.subscribe(object : SingleObserver<T> {
                override fun onSubscribe(d: Disposable) = downstream.onSubscribe(d)
                override fun onSuccess(item: T) = dispatcher.execute { downstream.onSuccess(item) }
                override fun onError(e: Throwable) = dispatcher.execute { downstream.onError(e) }
            })
        }
    }
}

fun <T> Single<T>.onErrorReturn(fallback: (Throwable) -> T): Single<T> {
    val upstream = this
    return object : Single<T>() {
        override fun subscribe(downstream: SingleObserver<T>) {
            upstream.subscribe(object : SingleObserver<T> {
                override fun onSubscribe(d: Disposable) = downstream.onSubscribe(d)
                override fun onSuccess(item: T) = downstream.onSuccess(item)
                override fun onError(e: Throwable) = try {
                    downstream.onSuccess(fallback(e))
                } catch (inner: Throwable) {
                    downstream.onError(inner)
                }
            })
        }
    }
}

/** Starts the Single; nothing is delivered after the returned Disposable is disposed. */
fun <T> Single<T>.subscribe(
    onSuccess: (T) -> Unit = {},
    onError: (Throwable) -> Unit = {},
): Disposable {
    val disposable = BooleanDisposable()
    subscribe(object : SingleObserver<T> {
        override fun onSubscribe(d: Disposable) = Unit
        override fun onSuccess(item: T) {
            if (!disposable.isDisposed()) onSuccess(item)
        }
        override fun onError(e: Throwable) {
            if (!disposable.isDisposed()) onError(e)
        }
    })
    return disposable
}
