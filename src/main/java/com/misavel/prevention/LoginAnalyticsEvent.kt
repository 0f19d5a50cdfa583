/*
 * Builds a non-immediate login analytics event whose model is filled once, at construction, from
 * the user id and the login result. A null or empty user id becomes null, and a missing result is
 * recorded as UNKNOWN_ERROR.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.KfpLoginResult

internal class LoginAnalyticsEvent constructor(
    userId: String?,
    res: KfpLoginResult?,
    private val code: Int,
    private val commonParameters: CommonParameters
) : BaseEvent() {
    override fun eventName(): String = eventName
    override fun eventModel(): EventModel = eventModel
    override fun code(): Int = code
    override fun isImmediate(): Boolean = false
    override fun commonParameters(): CommonParameters = commonParameters

    private val eventModel: UserLoginEvent
    private val eventName = "UserLoginEvent"

    /**
     * The sixth model argument is always passed as null.
     */
    init {
        eventModel = UserLoginEvent(
            transactionId(),
            uuid(),
            accountNonce(),
            appId(),
            userId.takeUnless { it.isNullOrEmpty() },
            null,
            res?.name ?: "UNKNOWN_ERROR",
        )
    }
}
