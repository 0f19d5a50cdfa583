/*
 * A bound function reference whose call runs execute on its bound executor.
 */
package ru.rustore.sdk.pay.internal

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to SessionApiExecutor.execute.
internal class RequestFunctionRef(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (ApiRequest) -> Any? {

    /**
     * The receiver must be a SessionApiExecutor, or the cast throws ClassCastException.
     */
    override fun invoke(p0: ApiRequest): Any? =
        (receiver as SessionApiExecutor).execute(p0)
}
