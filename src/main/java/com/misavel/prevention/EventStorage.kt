package com.misavel.prevention

/**
 * Keeps one serialized string of pending events.
 */
internal interface EventStorage {
    fun readString(): Result<String>
    fun writeString(value: String)
}
