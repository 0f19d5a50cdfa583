package ru.valvoro.core

/**
 * Each element is wrapped as an already calculated Delayed, so no factory runs later.
 */
val <E : Any> Collection<E>.delayed: DelayedArray<E, E>
    get() {
        return DelayedArray(this.map{ Delayed(it) })
    }
