// Stand-in for the RuStore SDK reactive library (ru.rustore.sdk:reactive), which the registry does not serve.
package ru.rustore.sdk.reactive.subject

import java.util.concurrent.CopyOnWriteArrayList
import ru.rustore.sdk.reactive.core.BooleanDisposable
import ru.rustore.sdk.reactive.observable.Observable
import ru.rustore.sdk.reactive.observable.ObservableObserver

/** A state that can be read and watched, but not changed. */
interface ReadOnlySubject<T> {
    val value: T
    /** The current value first, then every later change. */
    fun observe(): Observable<T>
}

class MutableStateSubject<T>(initial: T) : ReadOnlySubject<T> {

    @Volatile
    override var value: T = initial
        private set

    private val observers = CopyOnWriteArrayList<ObservableObserver<T>>()

    fun updateState(newValue: T) {
        value = newValue
        observers.forEach { it.onNext(newValue) }
    }

    override fun observe(): Observable<T> = object : Observable<T>() {
        override fun subscribe(observer: ObservableObserver<T>) {
            observer.onSubscribe(BooleanDisposable { observers.remove(observer) })
            observers.add(observer)
            observer.onNext(value)
        }
    }
}

fun <T> MutableStateSubject<T>.asSubject(): ReadOnlySubject<T> {
    val subject = this
    return object : ReadOnlySubject<T> {
        override val value: T get() = subject.value
        override fun observe(): Observable<T> = subject.observe()
    }
}
