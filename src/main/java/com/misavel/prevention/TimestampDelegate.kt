package com.misavel.prevention

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One millisecond timestamp; 0 until set.
 */
internal class TimestampDelegate : ReadWriteProperty<Any?, Long> {
    @Volatile
    private var value: Long = 0L

    override fun getValue(thisRef: Any?, property: KProperty<*>): Long = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
        this.value = value
    }
}
