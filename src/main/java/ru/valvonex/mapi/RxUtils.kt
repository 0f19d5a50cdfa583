/*
 * Holds shared Rx helpers: a placeholder result object, no-op consumer and action, and scheduler
 * accessors where a test scheduler, when set, replaces the default IO one.
 */
package ru.valvonex.mapi

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.IdentityHashMap

object RxUtils {
    private var sTestScheduler: Scheduler? = null
    /**
     * IdentityHashMap compares Disposables by reference, not by equals.
     */
    private val WATCHED_SUBSCRIPTIONS = IdentityHashMap<Disposable, Error>()

    private var sIsLogEnabled = true

    @JvmField
    val IGNORED: Any = object : Any() {
        override fun toString(): String {
            return "ignored rx result object"
        }
    }
    @JvmField
    val EMPTY_CONSUMER = Consumer<Any> { }

    private val EMPTY_ACTION = Action { }

    private val IO_SCHEDULER: Scheduler = Schedulers.io()
    private val COMPUTATION_SCHEDULER: Scheduler = Schedulers.computation()

    @JvmStatic
    fun io(): Scheduler {
        val testScheduler = sTestScheduler
        // Returns sTestScheduler when it is set, otherwise the cached Schedulers.io() instance.
        return testScheduler ?: IO_SCHEDULER
    }
}
