/*
 * Parses colon-separated time strings into seconds.
 */
package ru.valvoro.tvis.utils

internal object ParseUtils {
	fun timeInterval(value: String): Double? {
		if (value.isBlank()) return null

		val multiple = arrayOf(1.0, 60.0, 3600.0)
		// Reversed so index 0 is seconds: "1:02:03.5" gives 3.5+120+3600 = 3723.5; more than three
		// parts or bad numbers give 0.0.
		val split = value.split(":").toTypedArray().reversedArray()
		return if (split.size <= 3) {
			var result = 0.0
			try {
				for (i in split.indices) {
					result += split[i].toDouble() * multiple[i]
				}
				result
			}
			catch (error: Exception) {
				0.0
			}
		}
		else 0.0
	}
}
