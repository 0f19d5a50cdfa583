/*
 * String helpers for ad data: one turns clock text into seconds, the other turns a flag into a
 * Boolean; JvmName names the Java facade class ExtensionKt.
 */
@file:JvmName("ExtensionKt")

package ru.valvoro.models

// Parses "[[hh:]mm:]ss" into seconds; malformed input yields 0.0.
fun String.timeInterval(): Double? {
    // Blank input gives null, not 0.0.
    if (this.isBlank()) return null

    // The parts are reversed so that seconds pair with multiplier 1. zip stops at the shorter
    // list, so "1:02:03" gives 3 + 2*60 + 1*3600 = 3723.
    val parts = split(":").reversed()
    if (parts.size > 3) return 0.0

    return try {
        listOf(1.0, 60.0, 3600.0).zip(
            parts
        ) { l, r -> r.toDouble() * l }.sum()
    } catch (e: Exception) {
        0.0
    }
}


/**
 * Matching is exact and case-sensitive, so "TRUE", "Yes" or " 1" give false.
 */
fun String.toBool(): Boolean {
    return when (this) {
        "1" -> true
        "true" -> true
        "yes" -> true
        else -> false
    }
}
