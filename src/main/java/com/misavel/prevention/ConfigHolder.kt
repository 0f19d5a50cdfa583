/*
 * Wraps a ProtectionConfig in an Event2 so it can travel as an event.
 */
package com.misavel.prevention

internal class ConfigHolder(val config: ProtectionConfig) : Event2()
