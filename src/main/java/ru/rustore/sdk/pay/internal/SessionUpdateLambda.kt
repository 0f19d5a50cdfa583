/*
 * Given a new user session, runs the stored request again through the executor's session store
 * under that session's token.
 */
package ru.rustore.sdk.pay.internal

import kotlin.jvm.internal.Lambda

// Re-runs the request with the newly obtained session.
internal class SessionUpdateLambda(
    private val owner: SessionApiExecutor,
    private val request: ApiRequest,
) : Lambda<Any?>(1), (UserSession) -> Any? {

    override fun invoke(newSession: UserSession): Any? =
        owner.sessionStore.withSession(newSession.token(), RetryWithSession(owner, request, newSession))
}
