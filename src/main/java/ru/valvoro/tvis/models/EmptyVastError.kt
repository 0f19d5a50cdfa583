/*
 * Error for an empty VAST response, reported with code 303.
 */
package ru.valvoro.tvis.models

class EmptyVastError : ErrorTracking() {
    override val code: Int = 303
    override val message: String = "Empty VAST response returned"
}
