/*
 * Wraps an AlarmClock.AlarmEvent as a BaseEvent, passing its eventTime, the given Long and the
 * event itself.
 */
package com.misavel.prevention

internal class TimedMessage2(l: Long, message: AlarmClock.AlarmEvent) :
    BaseEvent(message.eventTime, l, message)
