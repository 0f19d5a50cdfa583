package tv.valvoro.ads

import java.util.concurrent.atomic.AtomicLong

import ru.valvoro.interfaces.SlotLengthInterface

/**
 * Slot length shared by every VAST and NSK ad of one VtvAdSdk; a null counter means no slot length
 * was given.
 */
class SharedSlotLength : SlotLengthInterface {
    var freeTimeAdCounterSec: AtomicLong? = null

    override fun updateSlotLength(lengthSec: Long) {
        freeTimeAdCounterSec?.set(lengthSec)
    }

    override fun getCurrentSlotLengthSec(): Long? = freeTimeAdCounterSec?.get()
}
