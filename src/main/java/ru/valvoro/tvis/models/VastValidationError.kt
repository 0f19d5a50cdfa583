/*
 * Error tracking entry with fixed code 101 for schema validation failures.
 */
package ru.valvoro.tvis.models

internal class VastValidationError : ErrorTracking() {
    override val code: Int get() = 101
    override val message: String get() = "VAST schema validation error"
}
