package com.misavel.prevention

internal class AndroidRatMotionEvent2Event(
    amountTrustedGrippedFingers: Int,
    override val structVersion: Int,
    override val commonParameters: CommonParameters,
) : BaseEvent() {

    /**
     * This name string is fixed per event and separate from the payload's serial name.
     */
    override val eventName: String = "AndroidRatMotionEvent2"
    override val isRealtime: Boolean = false

    /**
     * The payload is built once, in the initializer, from values BaseEvent already holds, so later
     * changes to them are not reflected here.
     */
    override val payload: AndroidRatMotionEventModel = AndroidRatMotionEventModel(
        eventDateTime = eventDateTime,
        serverEventDateTime = serverEventDateTime,
        permissions = permissions,
        environmentData = environmentData,
        amountTrustedGrippedFingers = amountTrustedGrippedFingers,
    )
}
