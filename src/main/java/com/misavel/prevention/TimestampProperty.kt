package com.misavel.prevention

import kotlin.reflect.KProperty

class TimestampProperty {
    var value: Long = 0

    operator fun getValue(thisRef: ConfigStore, property: KProperty<*>): Long {
        return this.value
    }

    // Only the first timestamp is kept, and only while collection is enabled.
    operator fun setValue(
        thisRef: ConfigStore,
        property: KProperty<*>,
        timestamp: Long
    ) {
        // A timestamp of 0 reads as unset, so a later assignment can still replace it.
        if (thisRef.config.isCollectionEnabled && this.value == 0L) {
            this.value = timestamp
        }
    }
}
