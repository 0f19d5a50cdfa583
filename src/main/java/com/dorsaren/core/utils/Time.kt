/*
 * Keeps one shared, mutable Time slot, starting null, exposed as a static field.
 */
package com.dorsaren.core.utils

internal class Time {

    companion object {

        @JvmField
        var instance: Time? = null
    }
}
