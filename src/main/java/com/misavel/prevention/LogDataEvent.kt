/*
 * Non-batchable event that wraps a raw log list in a LogDataEventModel.
 */
package com.misavel.prevention

internal class LogDataEvent(
	logs: ArrayList<*>,
	override val eventType: Int,
	override val commonParameters: CommonParameters
) : BaseEvent() {

	override val isBatchable = false
	override val eventName = "LogDataEvent"

	/**
	 * Built once at construction, so the id, timestamp, session and tag are fixed then.
	 */
	override val logData = LogDataEventModel(
		eventId(),
		timestamp(),
		sessionId(),
		deviceTag(),
		logs
	)
}
