/*
 * Calls the fragment-returning producer and casts its result to ViewModelStoreOwner, so the
 * fragment serves as owner.
 */
package tv.beltenia.app.tv.channels.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvTelecastDetailsFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: TvTelecastDetailsFragmentSpecialInlinedViewModelsDefaultClosure
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
