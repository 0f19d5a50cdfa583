package com.misavel.prevention

/**
 * A message sent to a device-check task.
 */
abstract class TaskEvent : Event2()
