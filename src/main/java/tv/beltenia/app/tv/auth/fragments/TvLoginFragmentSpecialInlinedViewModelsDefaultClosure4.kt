/*
 * Supplies creation extras from the lazily resolved owner: its defaultViewModelCreationExtras when
 * it implements HasDefaultViewModelProviderFactory, otherwise CreationExtras.Empty; a
 * non-ViewModelStoreOwner throws on the cast.
 */
package tv.beltenia.app.tv.auth.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class TvLoginFragmentSpecialInlinedViewModelsDefaultClosure4(private val owner: Lazy<Any?>) : Function0<Any?> {
    override fun invoke() = owner.value.run{ (this as ViewModelStoreOwner)
            .run{ this as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
}
