/*
 * Exposes the fragment producer as a ViewModelStoreOwner producer by passing each call through to
 * it.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvLoginPasswordFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: TvLoginPasswordFragmentSpecialInlinedViewModelsDefaultClosure
) : Function0<ViewModelStoreOwner> {
    /**
     * Each call runs ownerProducer again, which always returns the same fragment.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
