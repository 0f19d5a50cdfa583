/*
 * Function object bound to a receiver that forwards a broadcast to the adapter's click callback.
 */
package tv.beltenia.app.sport.adapters

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.beltenia.app.sport.models.Broadcast

/**
 * Function reference to the adapter's broadcast click listener.
 */
class HighlightDetailsAdapterOnCreateViewHolderClosure(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    descriptor: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, descriptor, flags), (Broadcast) -> Any? {

    /**
     * The callback is read on each call, so one set after this object was made is still used; the
     * cast throws if receiver is not a HighlightDetailsAdapter, and a null callback makes this a
     * no-op.
     */
    override fun invoke(broadcast: Broadcast) {
        (receiver as HighlightDetailsAdapter).onBroadcastClickListener?.invoke(broadcast)
    }
}
