/*
 * Alarm event carrying a BaseEvent3 message, its timestamp and duration.
 */
package com.misavel.prevention

internal open class TimedMessage(
    alarmKey: Int,
    val timestamp: Long,
    val durationMillis: Long,
    val message: BaseEvent3
) : AlarmClock.AlarmEvent(alarmKey) {

}
