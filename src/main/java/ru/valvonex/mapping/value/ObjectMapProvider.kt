/*
 * Looks up ObjectMaps by class name, asking each ValueMap in list order and caching the first
 * non-null result in a concurrent map keyed by class name. A null class, Any, or a primitive
 * wrapper class yields null. A lookup that finds nothing is not cached, so later lookups ask every
 * ValueMap again.
 */
package ru.valvonex.mapping.value

import java.util.concurrent.ConcurrentHashMap

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.ValueHelper

class ObjectMapProvider(private val mValueMaps: MutableList<out ValueMap?>) : IObjectMapProvider {
    private val mValues: ConcurrentHashMap<String, ObjectMap<*>?> =
        ConcurrentHashMap<String, ObjectMap<*>?>()

    override fun <O> getObjectMap(clz: Class<out O?>?): ObjectMap<O?>? {
        var objectMap: ObjectMap<O?>? = null
        if (clz != null && clz != Any::class.java) {
            if (ValueHelper.isPrimitiveWrapperClass(clz)) {
                objectMap = null
            } else {
                var om = mValues[clz.name] as ObjectMap<O?>?
                if (om == null) {
                    om = this.createObjectMap(clz.name) as ObjectMap<O?>?
                    if (om == null) {
                        return objectMap
                    }
                    // Two threads may build a map for the same class at once; the later put
                    // replaces the earlier one.
                    mValues.put(clz.name, om)
                }
                objectMap = om
            }
        }

        return objectMap
    }

    private fun createObjectMap(className: String): ObjectMap<*>? {
        for (vm in mValueMaps) {
            val om = vm!!.createObjectMap(className)
            if (om != null) {
                return om
            }
        }

        return null
    }

}
