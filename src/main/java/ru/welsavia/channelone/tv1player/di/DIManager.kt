package ru.welsavia.channelone.tv1player.di

/**
 * Holds components keyed by any object, iterated in insertion order.
 */
object DIManager {

    val components = LinkedHashMap<Any, Any>()

}
