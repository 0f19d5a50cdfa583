/*
 * Sets a slot length in seconds; reading it back may return null.
 */
package ru.valvoro.interfaces

interface SlotLengthInterface {
    fun updateSlotLength(lengthSec: Long)
    fun getCurrentSlotLengthSec(): Long?
}
