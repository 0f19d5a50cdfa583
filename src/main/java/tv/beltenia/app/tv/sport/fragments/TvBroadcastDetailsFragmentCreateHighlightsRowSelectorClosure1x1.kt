package tv.beltenia.app.tv.sport.fragments

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.beltenia.app.tv.sport.models.TvSportHintItem

class TvBroadcastDetailsFragmentCreateHighlightsRowSelectorClosure1x1(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (TvSportHintItem) -> Unit {
    /**
     * Bound function reference; the receiver is the fragment it was created for.
     */
    override fun invoke(item: TvSportHintItem) {
        // Throws ClassCastException if bound to anything but TvBroadcastDetailsFragment.
        val receiver = this.receiver as TvBroadcastDetailsFragment
        receiver.showHiddenContent(item)
    }
}
