package com.misavel.prevention

/**
 * A message sent between the device check's components.
 */
abstract class BaseEvent : Event2()
