/*
 * Function object bound to a receiver that forwards a view and a broadcast to the adapter's
 * long-click callback.
 */
package tv.beltenia.app.sport.adapters

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import tv.beltenia.app.sport.models.Broadcast

/**
 * Function reference to the adapter's broadcast long click listener.
 */
class HighlightDetailsAdapterOnCreateViewHolderClosure2(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    descriptor: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, descriptor, flags), (View, Broadcast) -> Any? {

    /**
     * The callback is read on each call, so one set after this object was made is still used; the
     * cast throws if receiver is not a HighlightDetailsAdapter, and a null callback makes this a
     * no-op.
     */
    override fun invoke(view: View, broadcast: Broadcast) {
        (receiver as HighlightDetailsAdapter).onBroadcastLongClickListener?.invoke(view, broadcast)
    }
}
