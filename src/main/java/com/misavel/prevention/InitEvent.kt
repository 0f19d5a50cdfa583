package com.misavel.prevention

/**
 * Asks the result handler for the KFP results.
 */
object InitEvent : Event2()
