/*
 * Contract for looking up the ObjectMap that handles a given class, or null.
 */
package ru.valvonex.mapping.value

import ru.valvonex.mapping.ObjectMap

interface IObjectMapProvider {
    fun <T> getObjectMap(clz: Class<out T?>?): ObjectMap<T?>?
}
