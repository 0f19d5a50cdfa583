/*
 * Parses UTC timestamps with milliseconds, such as the pattern below, into Date, under a Java
 * class name of IsoDateParser.
 */
@file:JvmName("IsoDateParser")

package ru.rustore.sdk.pay.internal

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val ISO_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

fun parseDate(time: String): Date {
    val dateFormat = SimpleDateFormat(
        ISO_DATE_FORMAT,
        Locale("ru", "RU")
    ).apply {
        // Needed because the quoted 'Z' is matched as literal text, not read as an offset.
        timeZone = TimeZone.getTimeZone("UTC")
    }

    return requireNotNull(dateFormat.parse(time))
}
