/*
 * Binds the common concurrency declarations to their java.util.concurrent counterparts, so each
 * alias is the JVM class itself with its own thread-safety rules.
 */
package kotlinx.coroutines.internal

import java.util.concurrent.atomic.AtomicReference

internal actual typealias CopyOnWriteArrayList<E> = java.util.concurrent.CopyOnWriteArrayList<E>

internal actual typealias ConcurrentHashMap<K, V> = java.util.concurrent.ConcurrentHashMap<K, V>

internal actual typealias ConcurrentLinkedQueue<E> = java.util.concurrent.ConcurrentLinkedQueue<E>

internal actual typealias AtomicBoolean = java.util.concurrent.atomic.AtomicBoolean

internal actual typealias AtomicInt = java.util.concurrent.atomic.AtomicInteger

internal actual typealias AtomicLong = java.util.concurrent.atomic.AtomicLong

internal actual typealias AtomicRef<T> = java.util.concurrent.atomic.AtomicReference<T>

/**
 * Maps property access to get and set; inside the setter, set(value) resolves to the
 * AtomicReference member, not back to this property.
 */
internal actual var <T> AtomicRef<T>.value: T
    get() = this.get()
    set(value) { set(value) }
