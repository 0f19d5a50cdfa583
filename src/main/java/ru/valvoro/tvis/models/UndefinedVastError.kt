/*
 * Error tracking entry with fixed code 900 for otherwise undefined failures.
 */
package ru.valvoro.tvis.models

internal class UndefinedVastError: ErrorTracking() {
    override val code: Int get() = 900
    override val message: String get() = "Undefined VAST 3 error"
}
