/*
 * Wraps a BaseEvent so it can be passed where a BaseEvent3 is expected.
 */
package com.misavel.prevention

internal class EventWrapper(val event: BaseEvent) : BaseEvent3()
