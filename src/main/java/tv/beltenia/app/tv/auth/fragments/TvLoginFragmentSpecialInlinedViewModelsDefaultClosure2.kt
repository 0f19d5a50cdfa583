/*
 * Calls the fragment-returning producer and casts the result to ViewModelStoreOwner; a non-owner
 * result throws ClassCastException.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvLoginFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: tv.beltenia.app.tv.auth.fragments.TvLoginFragmentSpecialInlinedViewModelsDefaultClosure) : Function0<Any?> {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
