/*
 * Keeps log entries in a double-ended queue owned by one storage object.
 */
package ru.ok.tracer.lite.crash.report

import kotlin.collections.ArrayDeque

internal class LogStorageLite() {
    /**
     * Exposed as a plain field to Java callers; starts empty.
     */
    @JvmField
    val logsDeque = ArrayDeque<LogEntryLite>()
}
