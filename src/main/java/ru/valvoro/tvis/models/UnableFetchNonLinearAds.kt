/*
 * Error tracking entry with fixed code 502 for unfetchable NonLinear resources.
 */
package ru.valvoro.tvis.models

internal class UnableFetchNonLinearAds : ErrorTracking() {
    override val code: Int get() = 502
    override val message: String get() = "Unable to fetch NonLinearAds/NonLinear resource"
}
