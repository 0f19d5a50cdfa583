/*
 * Forwards to the owner producer and returns the same fragment it yields, typed as a
 * ViewModelStoreOwner.
 */
package tv.beltenia.app.auth.fragments

import androidx.lifecycle.ViewModelStoreOwner

class RegisterPasswordFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: RegisterPasswordFragmentSpecialInlinedViewModelsDefaultClosure
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
