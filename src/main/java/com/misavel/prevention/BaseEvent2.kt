package com.misavel.prevention

/**
 * The event models that are serialized into packets go by this name too.
 */
typealias BaseEvent2 = SerializableEvent
