/*
 * Holds the timer fields mapped from timer_timestamp, timer_text and timer_type. The timestamp is
 * 0 and the text and type are null until they are read.
 */
package ru.valvonex.models.popupnotification

import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.processor.Value

class VpkTimer: BaseValue() {

    @Value(jsonKey = "timer_timestamp")
    var timerTimestamp: Long = 0

    @Value(jsonKey = "timer_text")
    var timerText: String? = null

    @Value(jsonKey = "timer_type")
    var timerType: String? = null

}
