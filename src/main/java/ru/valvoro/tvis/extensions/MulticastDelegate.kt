/*
 * Keeps delegates through weak references. On invoke it first drops references already cleared by
 * the garbage collector, then calls the given block on each remaining delegate in insertion order.
 */
package ru.valvoro.tvis.extensions

import java.lang.ref.WeakReference

class MulticastDelegate<T : Any>() {
    val weakDelegates = arrayListOf<WeakReference<T>>()

    operator fun invoke(invocation: T.() -> Unit) {
        weakDelegates.retainAll { it.get() != null }
            .also { weakDelegates.forEach { weakRef -> weakRef.get()!!.invocation() } }
    }
}
