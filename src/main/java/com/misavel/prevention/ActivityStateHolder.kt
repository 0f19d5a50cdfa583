/*
 * Pairs an AppLifecycleState with an ActivityHolder as an immutable BaseEvent3 subtype.
 */
package com.misavel.prevention

class ActivityStateHolder(
    val state: AppLifecycleState,
    val activityWrapper: ActivityHolder
) : BaseEvent3()
