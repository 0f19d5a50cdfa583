package com.misavel.prevention

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object DateFormatter {
    /**
     * Formats epoch milliseconds in the device's time zone.
     */
    fun format(milliseconds: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).format(Date(milliseconds))
}
