/*
 * Wraps an AlarmEvent with an id and passes its time to BaseMessageEvent.
 */
package com.misavel.prevention

internal class MessageEvent(id: Long, message: AlarmClock.AlarmEvent) : BaseMessageEvent(message.time, id, message)
