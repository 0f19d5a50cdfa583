/*
 * Adapts a logout to the BaseEvent contract. It returns a fixed event name, the given parameters
 * and version, and a model built at construction.
 */
package com.misavel.prevention

internal class UserLogoutEvent(
        private val structVersion: Int,
        private val commonParameters: CommonParameters
) : BaseEvent() {

    override fun getEventName() = "UserLogoutEvent"

    /**
     * Initialized from fields inherited from BaseEvent, which must already be set when the
     * BaseEvent constructor finishes.
     */
    private val model = UserLogoutEventModel (
            eventDateTime = eventDateTime,
            serverEventDateTime = serverEventDateTime,
            permissions = permissions,
            environmentData = environmentData
    )

    override fun getModel(): BaseEvent2 = model
    override fun getCommonParameters() = commonParameters
    override fun getStructVersion() = structVersion
    override fun isSkippable() = false
}
