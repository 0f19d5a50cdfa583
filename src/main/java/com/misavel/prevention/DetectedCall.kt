/*
 * Holds one detected call's data; callerId may be null, other fields required.
 */
package com.misavel.prevention

internal data class DetectedCall(
    val callerId: String?,
    val callType: CallType,
    val callDateTimeMillis: Long,
    val contactExistsInContactsList: Boolean,
    val callReceiver: CallReceiver
)
