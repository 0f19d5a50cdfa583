/*
 * Defines the tracking error reported with code 302 when the wrapper limit is reached.
 */
package ru.valvoro.tvis.models

class WrapperNestingLimitError: ErrorTracking() {
    override val code: Int = 302
    override val message: String = "Wrapper limit reached"
}
