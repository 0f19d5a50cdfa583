/*
 * Defines an empty log entry type and a shared timestamp formatter.
 */
package ru.ok.tracer.lite.crash.report

import java.text.SimpleDateFormat
import java.util.Locale

class LogEntryLite

/**
 * Pattern gives millisecond times with a numeric zone offset, such as +0300.
 */
@JvmField
val BASE_FMT: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
