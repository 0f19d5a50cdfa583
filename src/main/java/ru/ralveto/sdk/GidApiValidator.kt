package ru.ralveto.sdk

internal object GidApiValidator {
    fun isValid(value: Any): Boolean {
        // Casting to Long throws ClassCastException for any non-Long value; zero or negatives
        // return false.
        return value as Long > 0
    }
}
