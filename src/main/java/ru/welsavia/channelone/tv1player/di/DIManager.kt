/*
 * Keeps a process-wide registry of components in insertion order; getComponent finds only entries
 * registered under the Class object it is passed.
 */
package ru.welsavia.channelone.tv1player.di

object DIManager {

    val components = LinkedHashMap<Any, Any>()

    fun setComponent(key: Any, component: Any) {
        components[key] = component
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getComponent(key: Class<T>): T =
        components[key] as? T ?: throw IllegalStateException("No component ${key.simpleName}; call ValvoroSDK.init first")

}
