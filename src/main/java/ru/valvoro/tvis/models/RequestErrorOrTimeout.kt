/*
 * Error tracking entry with fixed code 301 for redirect timeouts.
 */
package ru.valvoro.tvis.models

internal class RequestErrorOrTimeout: ErrorTracking() {
    override val code: Int get() = 301
    override val message: String get() = "VAST redirect timeout reached"
}
