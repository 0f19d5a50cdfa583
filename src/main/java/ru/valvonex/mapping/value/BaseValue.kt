/*
 * Base for value models: hashCode, equals and toString go through ValueMapHolder to the ObjectMap
 * of the runtime class, and two objects can be equal only if their classes are exactly the same.
 */
package ru.valvonex.mapping.value

import java.io.Serializable

open class BaseValue : Serializable {
    open val isEmpty: Boolean
        get() = false

    override fun hashCode(): Int {
        return ValueMapHolder.hashCode(javaClass, this)
    }

    override fun equals(o: Any?): Boolean {
        return o === this || (o != null && o.javaClass == javaClass && ValueMapHolder.equals(
            this.javaClass,
            this,
            o
        ))
    }

    override fun toString(): String {
        // IS_DEBUG is false, so the default identity form is returned.
        return if (IS_DEBUG) ValueMapHolder.toString(
            javaClass,
            this
        ) else super.toString()
    }

    companion object {
        private val IS_DEBUG = false
    }
}
