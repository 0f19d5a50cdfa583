/*
 * Caches one instance per class and builds missing ones on demand from a list of factories. inject
 * returns the cached instance or caches the first non-null factory result; reset swaps the cache
 * for a fresh context and config.
 */
package ru.ralveto.sdk

import android.content.Context
import java.io.Closeable
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.objects.GidConfig

object GidServiceLocator {

    val implementations = ConcurrentHashMap<Any, Any>()

    val factories = LinkedList<IFactory>()

    init {
        addFactory(GidFactory())
    }

    fun addFactory(factory: IFactory) {
        // push adds to the front, so the newest factory is asked first and the GidFactory from
        // init is asked last.
        factories.push(factory)
    }

    // Drops all cached instances, registers the new context and config, then closes the dropped closeable ones
    internal fun reset(context: Context, config: GidConfig) {
        // Gathered before clearing and closed only once the map holds the new entries; a failing
        // close is logged and the rest still close.
        val closeables = implementations.values.filterIsInstance(Closeable::class.java)
        implementations.clear()
        implementations[Context::class.java] = context
        implementations[GidConfig::class.java] = config
        for (closeable in closeables) {
            try {
                closeable.close()
            } catch (e: Throwable) {
                GidLogger.e(e)
            }
        }
    }

    fun register(clazz: Class<*>, instance: Any) {
        implementations[clazz] = instance
    }

    inline fun <reified T> inject(): T = inject(T::class.java)

    @Suppress("UNCHECKED_CAST")
    fun <T> inject(clazz: Class<T>): T {
        val instance = implementations[clazz]
        if (instance == null) {
            // A factory returns null to decline; if every factory declines, the class has no
            // implementation.
            for (factory in factories) {
                val created = factory.create(clazz)
                if (created != null) {
                    implementations[clazz] = created
                    return created as T
                }
            }
            throw IllegalStateException("Implementation not found for $clazz")
        }
        return instance as T
    }

    interface IFactory {
        fun create(clazz: Class<*>): Any?
    }
}
