/*
 * Error tracking entry with fixed code 901 for general VPAID failures.
 */
package ru.valvoro.tvis.models

internal class GeneralVpaidError: ErrorTracking() {
    override val code: Int get() = 901
    override val message: String get() = "General VPAID error"
}
