/*
 * A bound function reference whose call hands its input to StateProcessor.process.
 */
package ru.rustore.sdk.pay.internal

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to StateProcessor.process.
internal class ProcessorFunctionRef(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (ProcessorInput) -> Any? {

    /**
     * The bound receiver is passed with it, so it must be a StateProcessor, or the cast throws.
     */
    override fun invoke(p0: ProcessorInput): Any? =
        StateProcessor.process(receiver as StateProcessor, p0)
}
