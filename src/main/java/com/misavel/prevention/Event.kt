package com.misavel.prevention

/**
 * A message one component of the device check sends another.
 */
abstract class Event : Event2()
