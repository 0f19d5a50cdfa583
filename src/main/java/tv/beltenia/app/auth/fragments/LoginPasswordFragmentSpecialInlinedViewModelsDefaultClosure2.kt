/*
 * Adapts the fragment-returning function into a ViewModelStoreOwner producer; each call forwards
 * to it and returns that fragment.
 */
package tv.beltenia.app.auth.fragments

import androidx.lifecycle.ViewModelStoreOwner

class LoginPasswordFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: LoginPasswordFragmentSpecialInlinedViewModelsDefaultClosure
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
