/*
 * Builds a new AlarmClock.AlarmEvent from just the given event's id.
 */
package com.misavel.prevention

class MessageCopy(message: AlarmClock.AlarmEvent) : AlarmClock.AlarmEvent(message.id)
