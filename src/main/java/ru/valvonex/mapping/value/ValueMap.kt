/*
 * Factory that builds an ObjectMap for a class name, or returns null.
 */
package ru.valvonex.mapping.value

import ru.valvonex.mapping.ObjectMap

abstract class ValueMap {
    abstract fun createObjectMap(clazzName: String): ObjectMap<*>?
}
