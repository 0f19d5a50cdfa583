/*
 * Immutable record of one call's number, state, receiver and start time.
 */
package com.misavel.prevention

internal data class CallSnapshot(
    val number: String?,
    val callState: CallState,
    val callReceiver: CallReceiver,
    val startTimeMillis: Long
)
