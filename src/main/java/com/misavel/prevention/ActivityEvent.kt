/*
 * Event that carries an ActivityHolder to whichever handler receives it.
 */
package com.misavel.prevention

internal class ActivityEvent(val activityWrapper: ActivityHolder) : Event()
