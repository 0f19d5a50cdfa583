// Stand-in for the RuStore SDK reactive library (ru.rustore.sdk:reactive), which the registry does not serve.
package ru.rustore.sdk.reactive.observable

import ru.rustore.sdk.reactive.core.BooleanDisposable
import ru.rustore.sdk.reactive.core.Dispatcher
import ru.rustore.sdk.reactive.core.Disposable

interface ObservableObserver<T> {
    fun onSubscribe(d: Disposable)
    fun onNext(item: T)
    fun onError(e: Throwable)
    fun onComplete()
}

/** A stream of values; each subscription gets its own Disposable through onSubscribe. */
abstract class Observable<T> {
    abstract fun subscribe(observer: ObservableObserver<T>)
}

/** The subscription made by [subscribe]; dispose it to stop receiving values. */
class ObservableSubscribeObserver internal constructor(
    private val onNext: (Any?) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val onComplete: () -> Unit,
) : ObservableObserver<Any?>, Disposable {
    private val self = BooleanDisposable { upstream?.dispose() }

    @Volatile
    private var upstream: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        upstream = d
        if (self.isDisposed()) d.dispose()
    }
    override fun onNext(item: Any?) {
        if (!self.isDisposed()) onNext.invoke(item)
    }
    override fun onError(e: Throwable) {
        if (!self.isDisposed()) onError.invoke(e)
    }
    override fun onComplete() {
        if (!self.isDisposed()) onComplete.invoke()
    }
    override fun dispose() = self.dispose()
    override fun isDisposed(): Boolean = self.isDisposed()
}

@Suppress("UNCHECKED_CAST")
fun <T> Observable<T>.subscribe(
    onNext: (T) -> Unit = {},
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {},
): ObservableSubscribeObserver {
    val observer = ObservableSubscribeObserver({ onNext(it as T) }, onError, onComplete)
    subscribe(observer as ObservableObserver<T>)
    return observer
}

fun <T> Observable<T>.subscribeOn(dispatcher: Dispatcher): Observable<T> {
    val upstream = this
    return object : Observable<T>() {
        override fun subscribe(observer: ObservableObserver<T>) {
            dispatcher.execute { upstream.subscribe(observer) }
        }
    }
}

/** Passes on the first value only, then completes. */
class ObservableTakeFirst<T>(private val upstream: Observable<T>) : Observable<T>() {
    override fun subscribe(observer: ObservableObserver<T>) {
        upstream.subscribe(object : ObservableObserver<T> {
            private var upstreamDisposable: Disposable? = null
            private var done = false
            override fun onSubscribe(d: Disposable) {
                upstreamDisposable = d
                observer.onSubscribe(d)
            }
            override fun onNext(item: T) {
                if (done) return
                done = true
                observer.onNext(item)
                observer.onComplete()
                upstreamDisposable?.dispose()
            }
            override fun onError(e: Throwable) {
                if (!done) observer.onError(e)
            }
            override fun onComplete() {
                if (!done) observer.onComplete()
            }
        })
    }
}
