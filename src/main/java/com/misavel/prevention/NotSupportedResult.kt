/*
 * Wraps another Event2 message inside an Event2. Equality and hashing delegate entirely to the
 * wrapped message, so wrappers of equal messages are equal.
 */
package com.misavel.prevention

internal class NotSupportedResult(val message: Event2) : Event2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotSupportedResult) return false
        val that = other as NotSupportedResult
        return message == that.message
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "NotSupported(message=$message)"
    }
}
