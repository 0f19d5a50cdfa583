package com.misavel.prevention

/**
 * Event that carries only a string id.
 */
internal class IdentifiedEvent(val id: String) : Event()
