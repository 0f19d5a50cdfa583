/*
 * Error tracking entry with fixed code 500 for general NonLinearAds failures.
 */
package ru.valvoro.tvis.models

internal class GeneralNonLinearAdsError : ErrorTracking() {
    override val code: Int get() = 500
    override val message: String get() = "General NonLinearAds error"
}
