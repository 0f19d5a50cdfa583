package com.misavel.prevention

/**
 * Tells the events counter that one more event has been handed on for sending.
 */
object CounterEvent : Event2()
