/*
 * Yields the Value annotation's jsonKey when present and non-empty, otherwise the element's simple
 * name.
 */
package ru.valvonex.processor

import javax.lang.model.element.Element

object ElementExtensions {

    val Element.valueKey: String get() {
        val javaName = this.simpleName.toString()
        val jsonKey = this.getAnnotation(Value::class.java)?.jsonKey ?: ""
        return if (jsonKey.isEmpty()) javaName else jsonKey
    }
}
