/*
 * Serializable holder of three optional call event models, one for each incoming-call phase:
 * incoming, off-hook and ended; any may be null.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.WhoCallsCallListenerModel")
@PublicAPI
data class CallListener(
	val onIncomingCall: CallEventModel? = null,
	val onIncomingCallOffhook: CallEventModel? = null,
	val onIncomingCallEnded: CallEventModel? = null,
) {
	/**
	 * toString reports the serial class name, not CallListener, so log output shows the serialized
	 * type name.
	 */
	override fun toString(): String =
		"WhoCallsCallListenerModel(onIncomingCall=$onIncomingCall, onIncomingCallOffhook=$onIncomingCallOffhook, onIncomingCallEnded=$onIncomingCallEnded)"

	/**
	 * The empty companion lets callers attach extension functions.
	 */
	public companion object
}
