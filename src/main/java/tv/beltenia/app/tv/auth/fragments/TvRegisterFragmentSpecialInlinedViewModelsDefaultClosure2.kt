/*
 * Casts the producer's result, the fragment itself, to ViewModelStoreOwner, throwing
 * ClassCastException otherwise.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvRegisterFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: TvRegisterFragmentSpecialInlinedViewModelsDefaultClosure,
) : () -> Any? {
    override fun invoke(): Any {
        return ownerProducer() as ViewModelStoreOwner
    }
}
